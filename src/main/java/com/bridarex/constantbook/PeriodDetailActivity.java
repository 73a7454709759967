/*
 * Opens the detail web page for one Period by building its URL with query parameters and passing
 * it to the WebApiActivity base. Pages launched through readyGo report back by result code: 1102
 * replaces this screen with a parent-mode copy of the detail, and 1103 reloads the page in place.
 */
package com.bridarex.constantbook;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.web.WebApiActivity;
import com.calvorix.view.NormalImageView;
import com.quatevex.bridarex.compiler.annotation.TrackName;

@TrackName(name = "联系册详情")
public class PeriodDetailActivity extends WebApiActivity {
    public static final String EXTRA_DATA = "data";
    private NormalImageView iv_back;
    private String reloadUrl;


    public static void start(Context context, String title, Period data, boolean isParent) {
        Intent intent = new Intent();
        intent.setClass(context, PeriodDetailActivity.class);
        // When isParent is true, the #parentMark fragment is appended to the configured base URL
        // before parseUrl adds the query.
        intent.putExtra("url", parseUrl(AppContext.getInstance().getAppConfig().getUrlConfig().getCommentdetail()+(isParent? "#parentMark" : ""), data));
        intent.putExtra("title", title);
        intent.putExtra(EXTRA_DATA, data);
        context.startActivity(intent);

    }

    public static String parseUrl(String url, Period item) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Uri.Builder keeps the fragment last, so a base of path#parentMark becomes
        // path?industrytype=…&commentid=5&usertype=parent#parentMark. An empty base returns an
        // empty URL.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("industrytype", AppContext.getInstance().getSchoolInfo().getIndustrytype());
        builder.appendQueryParameter("commentid", item.getCommentid() + "");
        builder.appendQueryParameter("usertype", "parent");
        return builder.build().toString();
    }

    @Override
    protected void initLayout() {
        super.initLayout();

        reloadUrl = getIntent().getStringExtra("url");
        getPresenter().setData((Period)getIntent().getSerializableExtra(EXTRA_DATA));
        iv_back = (NormalImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeriodDetailActivity.this.onBackPressed();
            }
        });
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    public void readyGo(Intent intent) {
        // Double taps are dropped, so only one result-returning page opens. It uses request code
        // 0.
        if(!com.quatevex.common.utils.ClickUtils.isFastDoubleClick()){
            startActivityForResult(intent,0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (resultCode == 1102) {
            // This screen closes first, and a new instance opens in parent mode. Its Period
            // carries only the commentid the editor returned.
            finish();
            start(this, "详情", new Period(data.getIntExtra("commentid",0)), true);

        } else if (resultCode == 1103) {
            mWebView.reload();
        }
    }

}
