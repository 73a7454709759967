/*
 * Shows a centered dialog announcing a lottery chance, with a close button and a share button that
 * opens a reward page chosen by rewardType. The constructor inflates the layout, binds the views
 * and configures the window, in that order. Callers then set the reward type and data before
 * calling show(). Clicking the share button opens the page, tells the OnRewardClickListener and
 * dismisses the dialog.
 */
package com.bridarex.parent.invitefamily.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.invitefamily.inter.OnRewardClickListener;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.bridarex.web.WebShopActivity;
import com.quatevex.common.utils.LogUtil;

public class RewardGetDialog extends Dialog implements View.OnClickListener{

    /**
     * Kept as an Activity because the reward pages are started from it.
     */
    protected Activity activity;

    protected TextView tvContent2;
    private TextView tvTitle,tvContent1;

    private int rewardType;
    private String rewardUrl;

    public RewardGetDialog(@NonNull Activity context) {
        this(context, R.style.net_prompt);
    }

    /**
     * setContentView must come before initView, whose findViewById calls need the inflated layout.
     * initView and getLayoutResId may be overridden, but they run inside this constructor, before
     * any subclass fields are initialized.
     */
    public RewardGetDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        activity = context;
        setContentView(getLayoutResId());
        initView();
        showBottomAnim();
    }

    protected void initView(){
        findViewById(R.id.im_close).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent1 = (TextView) findViewById(R.id.tv_content_1);
        tvContent2 = (TextView) findViewById(R.id.tv_content_2);
        findViewById(R.id.tv_share_btn).setOnClickListener(this);
    }

    protected int getLayoutResId(){
        return R.layout.dialog_get_reward;
    }

    /**
     *   标题
     * @param s
     */
    private void setTitleInfo(String s){
        tvTitle.setText(s);
    }

    /**
     *  内容1
     * @param s
     */
    private void setTvContent1(String s){
        tvContent1.setText(s);
    }

    /**
     *
     *  内容2
     * @param s
     */
    private void setTvContent2(String s){
        // Null or empty text hides the second line entirely instead of leaving a blank gap.
        if(TextUtils.isEmpty(s)){
            tvContent2.setVisibility(View.GONE);
        }else{
            tvContent2.setVisibility(View.VISIBLE);
            tvContent2.setText(s);
        }
    }

    /**
     *  设置抽奖机会次数、奖励名称和奖励地址
     * @param count
     * @param name
     * @param content
     */
    public void setData(String count, String name, String content,String rewardUrl){
        // For example, count "1" gives the title 获得1次抽奖机会; the URL is only stored here and is used
        // on click.
        setTitleInfo("获得"+count+"次抽奖机会");
        setTvContent1(name);
        this.rewardUrl = rewardUrl;
    }

    private OnRewardClickListener onGetRewardClickListener;

    protected void setOnRewardClickListener(OnRewardClickListener listener){
        onGetRewardClickListener = listener;
    }

    protected void showBottomAnim() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //获得窗口的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口的宽、高
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高
        //设置窗口的属性
        dialogWindow.setAttributes(lp);
        //设置窗口的动画效果
        dialogWindow.setWindowAnimations(R.style.anim_dlg_updown);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // A type other than 7 or 9 opens no page, but the listener still hears the click and
            // the dialog still closes.
            case R.id.tv_share_btn:
                onClickReward(v);
                if(onGetRewardClickListener != null){
                    onGetRewardClickListener.onClickListener();
                }
                this.dismiss();
                break;
            case R.id.im_close:
                this.dismiss();
                break;
        }
    }

    /**
     *   按奖励类型打开对应页面
     * @param v
     */
    private void onClickReward(View v){
        // rewardType 7 opens the URL in WebShopActivity and 9 opens it in DSBridgeWebApiActivity;
        // the default of 0, left when the type is never set, opens neither.
        if(rewardType == 7){
            LogUtil.info("alex","reward duiba:"+rewardUrl);
            WebShopActivity.startWebViewAct(activity,rewardUrl,"");
        }else if(rewardType == 9){
            LogUtil.info("alex","reward h5:"+rewardUrl);
            DSBridgeWebApiActivity.start(activity, new DSParamBean(rewardUrl, "", "",false));

        }
    }

    @Override
    public void show() {
        // Guarded, as dismiss is, so repeated show or dismiss calls do nothing instead of
        // re-showing a visible dialog or dismissing one that is not showing.
        if(!isShowing()){
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if(isShowing()){
            super.dismiss();
        }
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }
}
