/*
 * Shows a read-only profile of another family member and lets the user enlarge that member's
 * photo. The caller passes three extras through startActivity: a parent id, a baby id and a
 * display label. A pull-to-refresh view drives loading, and onRefreshing sends the request with
 * the ids taken from the intent. onResponse moves to the UI thread and fills the screen through
 * showFamilyInfo. showFamilyInfo also stores the full photo URL that the header dialog later uses.
 */
package com.bridarex.family;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.ret.RetFamilyInfo;
import com.elraro.util.Const;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;
import com.ui.base.MyShareImageView;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.widget.nestrefreshableview.NestRefreshableHelper;
import com.widget.nestrefreshableview.NestRefreshableView;

public class FamilyOtherActivity extends BaseActivity implements View.OnClickListener,NestRefreshableHelper{

    private NestRefreshableView mRefreshableView;

    private HttpRequestServer mHttpRequestServer;

    /**
     * Read once in initLayout and sent again with every refresh; when it is empty, initLayout
     * starts no refresh at all.
     */
    private String mStrParentId;

    /**
     * Null until the first successful load. showFamilyInfo stores the photo URL here without the
     * resize suffix, so the enlarged dialog loads the full image rather than the thumbnail.
     */
    private String mStrUrlHeader;

    /**
     * Kept so that a second tap while the dialog is showing does not stack another dialog, and so
     * the image's tap listener can dismiss it.
     */
    private Dialog mDialog;

    /**
     * The extra keys written here must match the ones read back in initLayout, showFamilyInfo and
     * onRefreshing. The application's record-start flag is cleared before launching.
     */
    public static void startActivity(Context ctx, String strParentId, String strBabyId, String strParentLabel){
        Intent intent = new Intent(ctx, FamilyOtherActivity.class);
        intent.putExtra("ParentsId", strParentId);
        intent.putExtra("BabyId", strBabyId);
        intent.putExtra("ParentsLabel", strParentLabel);
        KBBApplication.getInstance().setIsRecordStart(false);
        ctx.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_family_other);

        TextView tvTitle = (TextView)findViewById(R.id.topbarTv);
        tvTitle.setText(R.string.myselfdetails_title);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.riv_header).setOnClickListener(this);
        // setTextIsSelectable exists only from API 11. Older devices skip this block and the
        // fields stay non-selectable.
        if (Build.VERSION.SDK_INT >= 11) {
            ((TextView)findViewById(R.id.name)).setTextIsSelectable(true);
            ((TextView)findViewById(R.id.tv_tadxm)).setTextIsSelectable(true);
            ((TextView)findViewById(R.id.tv_tsbbd)).setTextIsSelectable(true);
            ((TextView)findViewById(R.id.tv_bbcht)).setTextIsSelectable(true);
            ((TextView)findViewById(R.id.tv_experience)).setTextIsSelectable(true);
        }

        mHttpRequestServer = new HttpRequestServer();
        mHttpRequestServer.setResponseListener(this);

        mRefreshableView = (NestRefreshableView) findViewById(R.id.refresh_root);
        mRefreshableView.setRefreshableHelper(this);

        // No request is made without a parent id. In that case the info panel stays hidden,
        // because only showFamilyInfo makes it visible.
        mStrParentId = getIntent().getStringExtra("ParentsId");
        if(!TextUtils.isEmpty(mStrParentId))
            mRefreshableView.onRefresh();
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    /**
     * A null info leaves the screen as it was. Otherwise it reveals the panel and copies each
     * field into its view. The label comes from the launching intent, not from the response.
     */
    public void showFamilyInfo(FamilyInfo info) {
        if(null == info) {
            return;
        }
        findViewById(R.id.family_info).setVisibility(View.VISIBLE);

        RoundedImageView ivHeadshot = (RoundedImageView) findViewById(R.id.riv_header);
        mStrUrlHeader = info.getPhotourl();
        // Appends a resize query that uses Const.avatarSize for both width and height. With a size
        // of 100 this gives "<photo>?imageView2/2/w/100/h/100".
        String strUrl = info.getPhotourl()+"?imageView2/2/w/"+Const.avatarSize+"/h/"+Const.avatarSize;
        ImageLoaderUtil.getInstance().displayImage(ivHeadshot, strUrl, R.drawable.default_avatar);
        //家庭成员历的称呼
        TextView tvFR = (TextView) findViewById(R.id.name);
        tvFR.setText(getIntent().getStringExtra("ParentsLabel"));

        //他/她的姓名
        TextView tvTadxm = (TextView) findViewById(R.id.tv_tadxm);
        tvTadxm.setText(info.getParentname());

        //@和宝宝的关系
        TextView tvTsybbd = (TextView) findViewById(R.id.tv_tsbbd);

        // The relation value is mapped to a display name by the application object rather than
        // shown raw.
        tvTsybbd.setText(KBBApplication.getInstance().getIdentityName(info.getFamilyrelation()));

        //宝宝昵称
        TextView tvBbcht = (TextView) findViewById(R.id.tv_bbcht);
        tvBbcht.setText(info.getFamilynick());

        // 经验值
        TextView tvExperience = (TextView)findViewById(R.id.tv_experience);
        // Appending "" turns the numeric experience value into text. Passing an int straight to
        // setText would be taken as a resource id.
        tvExperience.setText(info.getExp()+"");

        //等级
        TextView tbLevel = (TextView) findViewById(R.id.tv_level);
        tbLevel.setText(info.getLevelname());
        // The color string is expected as "R,G,B". For "255,128,0" the badge is tinted
        // Color.rgb(255,128,0). With fewer than three parts, or a non-numeric part, the exception
        // is caught and the badge keeps its layout color.
        GradientDrawable bgShape = (GradientDrawable)tbLevel.getBackground();
        if (!TextUtils.isEmpty(info.getColor())) {
            try {
                String[] arr = info.getColor().split(",");
                bgShape.setColor(Color.rgb(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), Integer.parseInt(arr[2])));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new full-screen dialog only when none is showing. It loads mStrUrlHeader and falls
     * back to the default avatar if no photo is known yet. Tapping the image dismisses the dialog.
     */
    private void showDlgHeader() {
        try {
            if(null == mDialog || !mDialog.isShowing()) {
                View dialogView = getLayoutInflater().inflate(R.layout.dlg_header, null);
                MyShareImageView iv = (MyShareImageView) dialogView.findViewById(R.id.iv_header);
                ImageLoaderUtil.getInstance().displayImage(iv, mStrUrlHeader, R.drawable.default_avatar);
                iv.setCustomTouchListener(new MyShareImageView.CustomTouchListener() {
                    @Override
                    public void onOnClick() {
                        mDialog.dismiss();
                    }
                });
                mDialog = new Dialog(this, R.style.Theme_dialog);
                mDialog.setContentView(dialogView);
                Window wind = mDialog.getWindow();
                wind.setWindowAnimations(R.style.anim_dialog);
                View contentView = getWindow().findViewById(android.R.id.content);
                // The dialog is sized to the activity's content view at the moment of the tap, so
                // it covers the screen below the system bars.
                mDialog.getWindow().setLayout(contentView.getWidth(), contentView.getHeight());
                mDialog.show();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()){
                case R.id.riv_header:
                    showDlgHeader();
                    break;
                case R.id.iv_back:
                    // The record-start flag is cleared on every exit path: the back arrow here and
                    // onBackPressed.
                    KBBApplication.getInstance().setIsRecordStart(false);
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onInitRefreshHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.nest_refresh_head, null);
    }

    @Override
    public boolean onInitRefreshHeight(int height) {

        // Multiplying by 0 makes the resting header height 0. An origin height of 150 gives
        // 150*0/3 = 0. The refreshing and arrived heights both equal the full origin height, so
        // the header is hidden until pulled and shown at full size while loading.
        mRefreshableView.setRefreshNormalHeight(mRefreshableView.getOriginRefreshHeight()*0/3);
        mRefreshableView.setRefreshingHeight(mRefreshableView.getOriginRefreshHeight());
        mRefreshableView.setRefreshArrivedStateHeight(mRefreshableView.getOriginRefreshHeight());
        return false;
    }

    @Override
    public void onRefreshing(View header) {
        // The baby id is read from the intent on each refresh. The first argument is always an
        // empty string here.
        mHttpRequestServer.requestFamilyInfo("",mStrParentId, getIntent().getStringExtra("BabyId"));
    }

    @Override
    public void onResponse(final int tag, final String retCode, final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (1038 == tag) {
                        // The refresh indicator is stopped before any result check, so it ends
                        // even when the call fails or data cannot be cast.
                        mRefreshableView.onCompleteRefresh();
                        if ("-30000".equals(retCode)) {
                            RetFamilyInfo ret = (RetFamilyInfo) data;
                            // Only a retCode of "-30000" leads to reading data as RetFamilyInfo.
                            // Return code "10000" fills the screen, "103802" shows the message and
                            // closes the screen, and any other code only shows the message.
                            if ("10000".equals(ret.getReturncode())) {
                                showFamilyInfo(ret.getUserinfo());
                            }
                            else if ("103802".equals(ret.getReturncode())) {
                                ToastUtil.showToast(FamilyOtherActivity.this, ret.getMessage());
                                finish();
                            } else {
                                ToastUtil.showToast(FamilyOtherActivity.this, ret.getMessage());
                            }
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        super.onResponse(tag, retCode, data);
    }
}
