/*
 * Shows one education news item in the web screen it extends and offers sharing. start builds the
 * intent: the detail URL comes from the news item combined with the configured education notice
 * detail address, and the item travels as a serializable extra. Sharing is enabled only for the
 * primary user, and use_api is always set. initLayout reads those extras back after the base
 * layout is built, and showShare builds the share URL from the item in the same way.
 */
package com.bridarex.education.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.EducationNews;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.web.WebApiActivity;
import com.quatevex.bridarex.compiler.annotation.TrackName;

@TrackName(name = "教育局资讯详情")
public class EducationNewsDetailActivity extends WebApiActivity {
    public static final String EXTRA_EDUCATION_NEWS = "education_news";
    public static final String EXTRA_SHOW_SHARE = "show_share";
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";

    public static void start(Context context, String title, EducationNews EducationNews, boolean fromNotification) {
        Intent intent = new Intent();
        intent.setClass(context, EducationNewsDetailActivity.class);
        String url = EducationNews.getUrl(UserManager.getInstance().getSystemConfig().getUrlConfig().getEducationnoticedetail());
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra(EXTRA_EDUCATION_NEWS, EducationNews);
        // Decided at launch, so the share button reflects the user's status when the screen was
        // started.
        intent.putExtra(EXTRA_SHOW_SHARE, ModelInfoManager.getInstance().isPrimaryUser());
        intent.putExtra(EXTRA_FROM_NOTIFICATION, fromNotification);
        intent.putExtra("use_api", true);

        context.startActivity(intent);
    }

    private EducationNews mEducationNews;
    private boolean mShowShare;
    private boolean mFromNotification;

    private TextView mShareBtn;
    private ShareDlgHelper mShareDlgHelper;

    @Override
    protected void initLayout() {
        super.initLayout();

        // Read after super.initLayout, so the base layout, including statusTv, already exists.
        mEducationNews = (EducationNews) getIntent().getSerializableExtra(EXTRA_EDUCATION_NEWS);
        // Defaults to true when the extra is absent; start always sets it.
        mShowShare = getIntent().getBooleanExtra(EXTRA_SHOW_SHARE, true);
        mFromNotification = getIntent().getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);

        if (mShowShare) {
            mShareBtn = (TextView) findViewById(R.id.statusTv);
            mShareBtn.setVisibility(View.VISIBLE);
            mShareBtn.setText("");
            // mutate gives this screen its own drawable state, so setting bounds here does not
            // alter other users of the same resource.
            Drawable drawable = getResources().getDrawable(R.drawable.topbar_icon_share).mutate();
            // Width and height both use margin_80, making the icon square.
            drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.margin_80), getResources().getDimensionPixelSize(R.dimen.margin_80));
            mShareBtn.setCompoundDrawables(null, null, drawable, null);
            mShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare();
                }
            });
        }
    }

    @Override
    public void finish() {
        if (mFromNotification) {
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class tears down the rest of the screen.
        if (mWebView != null)
            mWebView.destroy();
        super.onDestroy();
    }

    private void showShare() {

        try {
            // The helper is created on first use and reused on later taps.
            if (mShareDlgHelper == null)
                mShareDlgHelper = new ShareDlgHelper();
            String url = mEducationNews.getShareUrl(UserManager.getInstance().getSystemConfig().getUrlConfig().getEducationnoticedetail());

            // Besides the channel buttons, the dialog's cancel and outside-touch behaviour each
            // depend on a separate module check.
            mShareDlgHelper.getDisplayOptions().setVisible(true);
            // Each channel's button is shown only when the user has the matching
            // module.
            mShareDlgHelper.getDisplayOptions().setCancelable(ModelInfoManager.getInstance().hasModelWithRelevancy("jz016001", "jz031000"));
            mShareDlgHelper.getDisplayOptions().setOutsideTouch(ModelInfoManager.getInstance().hasModelWithRelevancy("jz016002", "jz031000"));
            mShareDlgHelper.getDisplayOptions().setShowQq(ModelInfoManager.getInstance().hasModelWithRelevancy("jz016009", "jz031000"));
            mShareDlgHelper.getDisplayOptions().setShowQzone(ModelInfoManager.getInstance().hasModelWithRelevancy("jz016004", "jz031000"));

            // Any exception here, including a missing news item, is caught and printed; nothing is
            // rethrown.
            mShareDlgHelper.showShareDialog(this, url, mEducationNews.getImageurl(), mEducationNews.getTitle(), mEducationNews.getSummary(), 8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
