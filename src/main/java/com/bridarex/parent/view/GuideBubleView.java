/*
 * Shows a guide bubble made of an arrow image and a text label inflated into this RelativeLayout,
 * with its text set from XML attributes. show() uses a cached flag and timestamp so the bubble
 * appears only when the flag allows; the flag is re-armed once the stored time is no longer today.
 * Each successful show logs a statistics event and posts a runnable that hides the view after a
 * delay.
 */
package com.bridarex.parent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.http.SzyCount;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

public class GuideBubleView extends RelativeLayout {
    /**
     * Mode values that show() compares against; HOME_BUBLE also swaps the arrow to a left-pointing
     * image.
     */
    public static int MINE_BUBLE = 1;
    public static int HOME_BUBLE = 2;

    private TextView tvContent;
    private ImageView ivBuble;
    private CharSequence strContent;
    private int bubleMode;
    private boolean bubleTimer;
    /**
     * Delay in milliseconds before the runnable hides the bubble.
     */
    private int TIME = 3000;

    /**
     * Hides the whole view; it is posted by show() and startTimer().
     */
    Runnable runnable = new Runnable() {
        public void run() {
            LogUtil.debug("commBuble", " setVisibility(View.GONE)");
            setVisibility(GONE);
        }
    };
    public GuideBubleView(Context context) {
            this(context, null);
        }

        public GuideBubleView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }
        public GuideBubleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initAttrs(context,attrs);
            initView(context);
            initData();
        }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // Attributes are read by index: 0 is the text, 1 an integer defaulting to 0, 2 a boolean
        // defaulting to false; the array must be recycled after reading.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GuideBubleViewStyle);
        strContent = array.getText(0);
        bubleMode = array.getInteger(1,0);
        bubleTimer = array.getBoolean(2,false);
        array.recycle();
    }

    private void initView(Context context){
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.common_homeguide_buble, this, true);
        ivBuble = ((ImageView) findViewById(R.id.iv_buble_arrow));
        tvContent = ((TextView) findViewById(R.id.tv_buble_content));
    }

    private void initData(){
        ivBuble.setImageResource(R.drawable.ic_homeguide_arrow);
        // When the text attribute is absent this is null and the layout's own text is kept.
        if(strContent != null){
            tvContent.setText(strContent);
        }
    }

    private void startTimer(){
        this.postDelayed(runnable,TIME);
    }
    public void setContent(String content){            //给TextView设置数据
        // Null or empty content leaves the current text unchanged.
        if (!TextUtils.isEmpty(content)){
            tvContent.setText(content);
        }
    }

    public float getContentWidth(String content){
        // Measures pixel width with the label's paint using at most 15 characters, so a
        // 20-character string is measured as its first 15; blank strings skip truncation.
        if (!StringUtils2.isBlank(content)){
            if (content.length()>15) {
                content = content.substring(0,15);
            }
        }
        return tvContent.getPaint().measureText(content);
    }

    public void setImageArrowIcon(int imageArrowId){
        ivBuble.setImageResource(imageArrowId);

    }

    public void show(int bubleMode){
        // The stored time defaults to 0, which is never today, so the first call re-arms the flag.
        if (!DateUtils.isToday(AppParams.getInstance().getParamsCache().get("comm_timeguide_buble",Long.class,0L))) {
            LogUtil.debug("commBuble", "bubleShowFlag:is not today");
            AppParams.getInstance().getParamsCache().put("comm_guide_buble", true);
        }
        // Defaults to true when the flag was never stored.
        Boolean bubleShowFlag = AppParams.getInstance().getParamsCache().get("comm_guide_buble",Boolean.class,true);
        LogUtil.debug("commBuble", "bubleShowFlag:" + bubleShowFlag);
        if (bubleShowFlag){
            // Clearing the flag and saving the time before showing makes later calls on the same
            // day skip the bubble.
            AppParams.getInstance().getParamsCache().put("comm_guide_buble", false);
            long currTime = System.currentTimeMillis();
            AppParams.getInstance().getParamsCache().put("comm_timeguide_buble", currTime);
            // Mode 2 sends type "1" with the home page key, and mode 1 sends "2"; any other mode
            // shows the bubble without sending an event.
            if (bubleMode == MINE_BUBLE ){
                onBubleGuideEvent("2", StatisticsEventKeys.MINE);
            }else if (bubleMode == HOME_BUBLE){
                onBubleGuideEvent("1",StatisticsEventKeys.HOME);
                ivBuble.setImageResource(R.drawable.ic_homeguide_arrow_left);

            }
            setVisibility(VISIBLE);
            this.postDelayed(runnable,TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtil.debug("commBuble", "onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    /**
     * 新手引导类型
     *   1 --"首页"
     *   2 --"我的"
     * @param type
     */
    public static void onBubleGuideEvent(String type,String url){
        EventBean eventBean = new EventBean();
        eventBean.setEvent_id("invite_bubble_show");
        eventBean.setObj_id("");
        eventBean.setObj_type("");
        eventBean.setParm(type);
        eventBean.setF_page(url);
        eventBean.setF_page_id("");
        eventBean.setF_page_location("");
        SzyCount.getDefault().addEventCount(eventBean);
        SBApplication.getInstance();
        UmengStats.onEventParam(Core.getContext(), "ev_invite_bubble_show", type);

    }
}
