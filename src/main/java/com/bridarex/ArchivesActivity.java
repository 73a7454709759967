/*
 * Shows a teacher's profile for the id in the "teacher_userid" extra: name, phone, school, profile
 * text, avatar, rotating presence photos, honour images and a level badge with experience. Two
 * requests fill it: the reply handled under code 1005 carries a RetTeacherArchives, and the one
 * under 1233 carries a RetMap with level data. Both are sent from the pull-to-refresh callback,
 * which first fires when the window gains focus after initLayout, and replies are applied on the
 * UI thread. A ShowPresence instance returns bitmaps through onShowPresence and follows the
 * activity's pause, resume and destroy. Tapping a photo opens PictureScanActivity at that photo's
 * index.
 */
package com.bridarex;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.picture.PictureScanActivity;
import com.elraro.entity.ret.RetMap;
import com.elraro.entity.ret.RetTeacherArchives;
import com.elraro.util.Const;
import com.elraro.util.DensityUtil;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;
import com.ui.base.MyShareImageView;
import com.ui.base.util.ShowPresence;
import com.ui.base.util.PopupWindowUtil;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.widget.nestrefreshableview.NestRefreshableHelper;
import com.widget.nestrefreshableview.NestRefreshableView;

public class ArchivesActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ShowPresence.ShowPresenceListener, NestRefreshableHelper {

    /**
     * Image view inside the avatar dialog, replaced each time a new dialog is built.
     */
    private MyShareImageView mShareImageView;
    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
    private HttpRequestServer mHttpRequest;
    private ShowPresence mShowPresence;
    /**
     * Stays null until a 1005 reply succeeds; initShowView and the click handlers use null to mean
     * nothing has loaded.
     */
    private RetTeacherArchives mTeacherArchives;
    private String mUserid;// 老师的ID
    private Dialog mDialog;
    /**
     * Set in initLayout and cleared after the first focus gain, so the sizing and first refresh in
     * onWindowFocusChanged run once per layout.
     */
    private boolean mInitUI = false;
    /**
     * Becomes true only after a level reply succeeds, so onResume refetches the level only after
     * it has loaded once.
     */
    private boolean firstFlag = false;
    private NestRefreshableView mRefreshableView;
    private TextView tv_exp;
    private TextView tv_level;

    @Override
    protected void initLayout() {
        mInitUI = true;
        setContentView(R.layout.activity_archives);
        Intent mIntent = getIntent();
        mUserid = mIntent.getStringExtra("teacher_userid");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.riv_header).setOnClickListener(this);
        findViewById(R.id.imageView1).setOnClickListener(this);
        findViewById(R.id.imageView2).setOnClickListener(this);
        findViewById(R.id.imageView3).setOnClickListener(this);
        findViewById(R.id.tv_sjh).setOnClickListener(this);
        // Touch listeners only set mBackClose in onTouch; they return false, so clicks on these
        // views still go through.
        findViewById(R.id.llayout_byyx).setOnTouchListener(this);
        findViewById(R.id.llayout_grjj).setOnTouchListener(this);
        findViewById(R.id.ll_grry).setOnTouchListener(this);
        findViewById(R.id.show_fengcai).setOnTouchListener(this);
        findViewById(R.id.show_fengcai_not).setOnTouchListener(this);
        findViewById(R.id.ll_rytp).setOnTouchListener(this);
        findViewById(R.id.ll_content).setOnTouchListener(this);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_exp = (TextView) findViewById(R.id.tv_exp);
        // 网络数据请求
        mHttpRequest = new HttpRequestServer();
        mHttpRequest.setResponseHandle(this);
        //初始化风采展示
        mShowPresence = new ShowPresence();
        mShowPresence.setShowPresenceListener(this);
        mRefreshableView = (NestRefreshableView) findViewById(R.id.refresh_root);
        mRefreshableView.setRefreshableHelper(this);
    }

    @Override
    protected void initAfterLogin() {
        // Shows the popup and requests the profile; the 1005 reply dismisses the popup.
        if (mHttpRequest != null) {
            mPopupWindowUtil.show(this);
            mHttpRequest.getTeacherArchives("", mUserid);
        }

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Rotation of the presence photos is paused while the screen is hidden and resumed in
        // onResume.
        mShowPresence.setPaused(true);
    }

    @Override
    public void onBackPressed() {
        // 返回事件
        back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstFlag) {
            // Only the level is refetched here; the profile is reloaded only through a refresh.
            mHttpRequest.getTeacherLevel("", mUserid);
        }
        mShowPresence.setPaused(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopped again here as well as in back(), so rotation also ends when the activity is
        // destroyed without going back.
        mShowPresence.stop();
    }

    /**
     * 关闭页面
     */
    private void back() {
        // 停止风采滚动
        mShowPresence.stop();
        // Clears the application-wide record flag before finishing, as the picture-viewer launches
        // in onClick also do.
        KBBApplication.getInstance().setIsRecordStart(false);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The content root has a real size only once the window has focus, so the failure view
            // is sized to the full content area here before the first refresh starts.
            if (mInitUI) {
                // 设置View宽高
                int height = getWindow().findViewById(android.R.id.content).getHeight();
                int width = getWindow().findViewById(android.R.id.content).getWidth();
                LinearLayout layout = (LinearLayout) findViewById(R.id.ll_viewfailed);
                LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
                mLayoutParams.width = width;
                mLayoutParams.height = height;
                layout.setLayoutParams(mLayoutParams);
                // This triggers onRefreshing, which sends the two requests.
                mRefreshableView.onRefresh();
                mInitUI = false;
            }
        }
    }

    /**
     * 获取淡入动画
     *
     * @param time 动画时间大小
     * @return 动画
     */
    private AlphaAnimation getInAlphaAnimation(long time) {
        // Fades from 10% to full opacity rather than from 0.
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(time);
        return animation;
    }

    /**
     * 添加荣誉信息
     */
    private void addHonourView() {
        // With no honours, the honour strip is hidden and the honours row takes the bottom-item
        // background.
        if (mTeacherArchives.getHonourList().size() > 0) {
            findViewById(R.id.hsv_rytp).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_redtag_grry).setVisibility(View.GONE);
            findViewById(R.id.ll_grry).setBackgroundResource(R.drawable.bg_item_middle_selector);
            View view;
            ImageView imageview;
            // 得到屏幕的宽度
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics
                    (metrics);
            int width = metrics.widthPixels;
            LinearLayout layout = (LinearLayout) findViewById(R.id.ll_rytp);
            // Earlier images are cleared first, so a later refresh does not append duplicates.
            layout.removeAllViews();
            for (int i = 0; i < mTeacherArchives.getHonourList()
                    .size(); i++) {
                // 初始化View
                view = LayoutInflater.from(this).inflate(R.layout.honour_imageview, null);
                imageview = (ImageView) view.findViewById(R.id.iv_honour);
                //设置View宽高
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 3, width / 4);
                params.setMargins(DensityUtil.dip2px(this, 5.0f), 0, DensityUtil.dip2px(this, 5.0f), 0);
                imageview.setLayoutParams(params);
                // 设置Tag
                imageview.setTag(mTeacherArchives.getHonourList().get(i) + "?imageView/2/w/" + width / 3);
                // The plain tag holds the URL, and the tag keyed by R.id.iv_honour holds the list
                // position that onClick reads.
                imageview.setTag(R.id.iv_honour, i);
                // 设置监听事件
                imageview.setOnClickListener(this);
                imageview.setOnTouchListener(this);
                // 设置数据
                ImageLoaderUtil.getInstance().displayImage(imageview,
                        mTeacherArchives.getHonourList().get(i) + "?imageView/2/w/" + width / 3,
                        R.drawable.bg_load_default);
                layout.addView(imageview);
            }
        } else {
            findViewById(R.id.ll_grry).setBackgroundResource(R.drawable.bg_item_bottom_selector);
            findViewById(R.id.hsv_rytp).setVisibility(View.GONE);
        }
    }

    /**
     * 刷新老师信息
     */
    private void frushTeacherinfoUI() {
        // 加载风采
        initPresenceView();
        // 姓名
        TextView nameTv = (TextView) findViewById(R.id.tv_name);
        // 手机号
        TextView telTv = (TextView) findViewById(R.id.tv_sjh);
        // 毕业院校
        TextView schoolTv = (TextView) findViewById(R.id.tv_byyx);
        // 个人简介
        TextView resumeTv = (TextView) findViewById(R.id.tv_grjj);
        nameTv.setText(mTeacherArchives.getUsername());
        telTv.setText(mTeacherArchives.getPhone());
        telTv.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG);
        schoolTv.setText(mTeacherArchives.getGraduate());
        resumeTv.setText(mTeacherArchives.getProfile());

        // 添加HeaderView
        boolean pictruerurlFlag = TextUtils.isEmpty(mTeacherArchives.getPictureurl());
        RoundedImageView imageview = (RoundedImageView) findViewById(R.id.riv_header);
        // 设置数据
        String mUrl = null;
        // 添加头像
        if (mTeacherArchives.getSex() == 0) {
            mUrl = pictruerurlFlag ? "" : (mTeacherArchives.getPictureurl() + "?imageView2/2/w/" + Const.avatarSize + "/h/" + Const.avatarSize);
            ImageLoaderUtil.getInstance().displayImage(imageview, mUrl, R.drawable.info_headlogo_girl);
        } else {
            mUrl = pictruerurlFlag ? "" : (mTeacherArchives.getPictureurl() + "?imageView2/2/w/" + Const.avatarSize + "/h/" + Const.avatarSize);
            ImageLoaderUtil.getInstance().displayImage(imageview, mUrl, R.drawable.info_headlogo_boy);
        }
        // 添加荣誉信息
        addHonourView();
    }

    /**
     * 开始滚动风采
     */
    private void initPresenceView() {
        // The list is handed over before the display mode is read and before startPresence
        // receives the same list.
        mShowPresence.setImageList(mTeacherArchives.getPresence());
        findViewById(R.id.show_fengcai).setVisibility(View.VISIBLE);
        //模式一
        if (mShowPresence.getDisplayMode() == 0) {
            findViewById(R.id.show_fengcai_not).setVisibility(View.GONE);
            findViewById(R.id.show_fengcai2).setVisibility(View.GONE);
        }
        //模式二
        else if (mShowPresence.getDisplayMode() == 1) {
            findViewById(R.id.show_fengcai_not).setVisibility(View.GONE);
            findViewById(R.id.show_fengcai2).setVisibility(View.VISIBLE);
        }
        //模式三
        else {
            findViewById(R.id.show_fengcai).setVisibility(View.GONE);
            findViewById(R.id.show_fengcai_not).setVisibility(View.VISIBLE);
            findViewById(R.id.show_fengcai_not).setBackgroundResource(R.drawable.bk_home_fengcai2);
        }
        mShowPresence.startPresence(mTeacherArchives.getPresence(), this);
    }

    /**
     * 初始化UI
     */
    private void initShowView() {
        // The failure view appears only while no profile has loaded; after an earlier success, a
        // failed reply leaves the old content on screen.
        if (mTeacherArchives == null) {
            findViewById(R.id.ll_viewfailed).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_failed_logo).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_failed_tips).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_fengcai).setVisibility(View.GONE);
            findViewById(R.id.ll_infos).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.iv_failed_logo)).setImageResource(R.drawable.mood2);
            ((TextView) findViewById(R.id.tv_failed_tips)).setText(R.string.home_fail_load);
        } else {
            findViewById(R.id.ll_viewfailed).setVisibility(View.GONE);
            findViewById(R.id.rl_fengcai).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_infos).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示经验
     *
     * @param mResult ；数据
     */
    private void showLevelInfo(RetMap mResult) {
           /*设置背景颜色 */
        try {
            GradientDrawable drawable1 = (GradientDrawable) tv_level.getBackground();
            String l = (String) mResult.getHashMap().get("color");
            String[] c = l.split(",");
            // The "color" value must be three comma-separated integers; "255,128,0" becomes
            // Color.rgb(255, 128, 0). A missing key, a bad number or fewer parts is ignored and
            // the background keeps its color.
            drawable1.setColor(Color.rgb(Integer.valueOf(c[0]), Integer.valueOf(c[1]), Integer.valueOf(c[2])));
        } catch (Exception e) {
        }
            /*设置文本*/
        tv_level.setText((String) mResult.getHashMap().get("levelname"));

           /*设置经验*/
        tv_exp.setText("经验值：" + (Integer) mResult.getHashMap().get("exp"));
    }

    /**
     * 显示头像
     *
     * @param url ;头像地址
     */
    private void showDlgHeader(String url) {
        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
        if (mDialog == null || !mDialog.isShowing()) {
            View mContent = getLayoutInflater().inflate(R.layout.dlg_header, null);
            mShareImageView = (MyShareImageView) mContent.findViewById(R.id.iv_header);
            ImageLoaderUtil.getInstance().displayImage(mShareImageView, url, R.drawable.header_no_sex);
            mShareImageView.setCustomTouchListener(new MyShareImageView.CustomTouchListener() {

                @Override
                public void onOnClick() {
                    // The tap closes whichever dialog mDialog holds, which is the one built in
                    // this call.
                    mDialog.dismiss();
                }
            });
            // 弹出窗口
            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(mContent);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            View mRootView = getWindow().findViewById(android.R.id.content);
            // The dialog is sized to the activity's content area.
            mDialog.getWindow().setLayout(mRootView.getWidth(), mRootView.getHeight());
            mDialog.show();
        }
    }

    @Override
    public View onInitRefreshHeaderView() {
        return LayoutInflater.from(this).inflate(R.layout.nest_refresh_head, null);
    }

    @Override
    public boolean onInitRefreshHeight(int originHeight) {
        // The normal height is origin times 0 divided by 3, which is always 0; the refreshing and
        // arrived heights equal the origin height.
        mRefreshableView.setRefreshNormalHeight(mRefreshableView.getOriginRefreshHeight() * 0 / 3);
        mRefreshableView.setRefreshingHeight(mRefreshableView.getOriginRefreshHeight());
        mRefreshableView.setRefreshArrivedStateHeight(mRefreshableView.getOriginRefreshHeight());
        return false;
    }

    @Override
    public void onRefreshing(View headView) {
        // Without a teacher id no request is sent: the failure view is shown and the refresh ends
        // at once.
        if (TextUtils.isEmpty(mUserid)) {
            initShowView();
            mRefreshableView.onCompleteRefresh();
        } else {
            mHttpRequest.getTeacherArchives("", mUserid);
            // Only the 1005 reply ends the refresh; the level reply does not.
            mHttpRequest.getTeacherLevel("", mUserid);
        }
    }

    @Override
    public void onShowPresence(final Bitmap photo, final int index, final String url) {
        // Runs on the UI thread because it changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView imageview;
                // Positions 0 to 2 fill the three image views, and any other index is ignored. The
                // URL is stored as the tag so a click can find the photo's place in the presence
                // list.
                switch (index) {
                    case 0:
                        imageview = (ImageView) findViewById(R.id.imageView1);
                        imageview.setImageBitmap(photo);
                        imageview.startAnimation(getInAlphaAnimation(1500));
                        imageview.setTag(url);
                        break;
                    case 1:
                        imageview = (ImageView) findViewById(R.id.imageView2);
                        imageview.setImageBitmap(photo);
                        imageview.startAnimation(getInAlphaAnimation(1500));
                        imageview.setTag(url);
                        break;
                    case 2:
                        imageview = (ImageView) findViewById(R.id.imageView3);
                        imageview.setImageBitmap(photo);
                        imageview.startAnimation(getInAlphaAnimation(1500));
                        imageview.setTag(url);
                        break;
                    default:
                        break;

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            Intent mIntent = null;
            switch (v.getId()) {
                case R.id.imageView1:
                case R.id.imageView2:
                case R.id.imageView3:
                    // 扫描风采
                    if (mTeacherArchives != null) {
                        String url = (String) v.getTag();
                        int index = 0;
                        // Each mismatch sets the index to -1 and a match breaks out of the loop,
                        // so an unknown URL ends at -1. With an empty list the index stays 0,
                        // which fails the bound check because 0 is not below a size of 0.
                        for (int i = 0; i < mTeacherArchives.getPresence().size(); i++) {
                            if (mTeacherArchives.getPresence().get(i).equals(url)) {
                                index = i;
                                break;
                            } else {
                                index = -1;
                            }
                        }
                        if (index >= 0 && index < mTeacherArchives.getPresence().size()) {
                            mIntent = new Intent(ArchivesActivity.this, PictureScanActivity.class);
                            // The picture viewer receives the whole profile, the start index and
                            // the list to browse; honour taps send the same extras with the honour
                            // list.
                            mIntent.putExtra("falg_src", 1);
                            mIntent.putExtra("teacher_archives", mTeacherArchives);
                            mIntent.putExtra("picture_index", index);
                            mIntent.putStringArrayListExtra("picture_list", mTeacherArchives.getPresence());
                            KBBApplication.getInstance().setIsRecordStart(false);
                            startActivity(mIntent);
                        }
                    }
                    break;
                case R.id.iv_honour:
                    // 扫描荣誉
                    if (mTeacherArchives != null) {
                        // Reads the position stored by addHonourView under the R.id.iv_honour key.
                        int index = (int) v.getTag(R.id.iv_honour);
                        if (index >= 0 && index < mTeacherArchives.getHonourList().size()) {
                            mIntent = new Intent(ArchivesActivity.this, PictureScanActivity.class);
                            mIntent.putExtra("falg_src", 1);
                            mIntent.putExtra("teacher_archives", mTeacherArchives);
                            mIntent.putExtra("picture_index", index);
                            mIntent.putStringArrayListExtra("picture_list", mTeacherArchives.getHonourList());
                            KBBApplication.getInstance().setIsRecordStart(false);
                            startActivity(mIntent);
                        }
                    }
                    break;
                case R.id.tv_sjh:
                    if (!TextUtils.isEmpty(mTeacherArchives.getPhone())) {
                        mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTeacherArchives.getPhone()));
                        // The dial screen only shows the number; it does not place the call.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mIntent);
                    }
                    break;
                case R.id.iv_back:
                    // 返回
                    back();
                    break;
                case R.id.btn_reload:
                    findViewById(R.id.view_fail).setVisibility(View.GONE);
                    // Hides the failure panel and sends both requests again through onRefreshing.
                    mRefreshableView.onRefresh();
                    break;
                case R.id.riv_header:
                    if (mTeacherArchives != null)
                        showDlgHeader(mTeacherArchives.getPictureurl());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ll_rytp:
            case R.id.iv_honour:
                // mBackClose is false while the honour strip or an honour image is touched and
                // true for every other registered view.
                mBackClose = false;
                break;
            default:
                mBackClose = true;
        }
        return false;
    }

    @Override
    public void onResponse(final int requestCode, final String resultCode, final
    Object res) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every 1005 reply ends the refresh and dismisses the popup, whatever the
                    // result.
                    if (requestCode == 1005) {
                        mRefreshableView.onCompleteRefresh();
                        mPopupWindowUtil.dismiss();
                        if ("-30000".equals(resultCode)) {
                            RetTeacherArchives mResult = (RetTeacherArchives) res;
                            // The profile is stored only when both codes match, before
                            // initShowView, so the content view is shown and then filled.
                            if ("10000".equals(mResult.getReturncode())) {
                                mTeacherArchives = mResult;
                                initShowView();
                                frushTeacherinfoUI();
                            } else {
                                initShowView();
                                ToastUtil.show(ArchivesActivity.this, mResult.getMessage());
                            }
                        } else {
                            // A reply whose code is not "-30000" shows no message; initShowView
                            // shows the failure view only if nothing has loaded yet.
                            initShowView();
                        }
                    } else if (1233 == requestCode) {
                        if ("-30000".equals(resultCode)) {
                            RetMap m = (RetMap) res;
                            if ("10000".equals(m.getReturncode())) {
                                showLevelInfo(m);
                                // Set only on success, which enables the level refetch in
                                // onResume.
                                firstFlag = true;
                            } else {
                                ToastUtil.show(m.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The base class receives every response, after the UI work is queued.
        super.onResponse(requestCode, resultCode, res);
    }
}
