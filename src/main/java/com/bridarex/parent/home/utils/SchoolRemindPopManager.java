/*
 * Manages a single bubble tip. bind inflates the tip from a ViewStub and finds its views,
 * setBubbleMessage stores the message, and show reports a display, sets the text and plays a
 * bounce animation, after which a CountDownTimer runs for the message's show time. A tap reports a
 * click and calls hide, which fades the tip out, refreshes the bubble in BubbleManager and posts
 * SwitchSchoolTab; timer expiry only fades out and refreshes. bind must run before show, since
 * show writes to the views it finds, and unbind stops any pending timer.
 */
package com.bridarex.parent.home.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.common.bean.BubbleMessageBean;
import com.bridarex.parent.common.manager.message.BubbleManager;
import com.bridarex.parent.event.SwitchSchoolTab;
import com.bridarex.parent.schoolyard.statistics.SchoolStatistics;
import com.bridarex.widget.likebutton.SmallBangListener;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;

public class SchoolRemindPopManager {

    private static final String TAG = "SchoolRemindPopManager";
    private static final int TICK_INTERVAL_MS = 1000;

    private LinearLayout popLayout;
    private TextView tipText;
    private BubbleMessageBean bubbleBean;
    /**
     * Set true once show passes its checks and false as soon as dismissal starts, so repeated show
     * calls during the bounce are ignored and hide does nothing when no tip is up.
     */
    private boolean isPopShowing;
    private CountDownTimer countDownTimer;
    private Context context;

    public void bind(Context context, ViewStub viewStub) {
        LogUtil.error(TAG, "[showRemindPop] bind ...");
        try {
            // The context is stored before inflation because initLayoutView reads it for the dp
            // conversion; any exception from inflating or laying out is caught and printed, so
            // bind never throws.
            this.context = context;
            if (viewStub != null) {
                viewStub.setLayoutResource(R.layout.viewstub_remind_pop_layout);
                View popLayout = viewStub.inflate();
                if (popLayout != null) {
                    initLayoutView(popLayout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unbind() {
        LogUtil.error(TAG, "[showRemindPop] unBind ...");
        stopTimerTask();
    }

    public void initLayoutView(View view) {
        LogUtil.error(TAG, "[showRemindPop] initLayoutView ...");
        popLayout = view.findViewById(R.id.ll_pop_view);
        tipText = view.findViewById(R.id.tv_remind_tip);
        //两个tip中心对其，计算左边距
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tipText.getLayoutParams();
        // The short screen side is split into five equal columns and the 48 dp tip is offset so
        // its centre lands on the first column's centre. Example: shortSide 1080 gives 216 and a
        // half of 108; if dp2px returns 72 for 24 dp, the left margin is 36.
        int divideWidth = DisplayUtils2.shortSide / 5;
        int left = divideWidth / 2 - DeviceUtil.dp2px(context, 48 / 2);
        LogUtil.error(TAG, "[showRemindPop] left = " + left);
        lp.setMargins(left, 0, 0, 0);
        tipText.setLayoutParams(lp);

        tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.error(TAG, "[showRemindPop] remindPopView click ...");
                // The click is reported only when the message, its data and ext are all present;
                // hide runs regardless.
                if (bubbleBean != null && bubbleBean.getData() != null && bubbleBean.getData().getExt() != null) {
                    SchoolStatistics.reportSchoolBubbleClick(bubbleBean.getData().getExt().getOriginType());
                }
                hide();
            }
        });
    }

    public SchoolRemindPopManager setBubbleMessage(BubbleMessageBean bubbleBean) {
        LogUtil.error(TAG, "[showRemindPop] bubbleMessageBean " + bubbleBean);
        this.bubbleBean = bubbleBean;
        return this;
    }

    public void show() {
        LogUtil.error(TAG, "[showRemindPop] show " + bubbleBean);
        // Returns without changing state when already showing, when no message is set, or when
        // data, ext or content is missing.
        if (!isPopShowing && bubbleBean != null) {
            final BubbleMessageBean.Data data = bubbleBean.getData();
            if (data == null || data.getExt() == null) {
                return;
            }

            String content = data.getContent();
            if (TextUtils.isEmpty(content)) {
                return;
            }

            isPopShowing = true;
            SchoolStatistics.reportSchoolBubbleDisplay(data.getExt().getOriginType());
            tipText.setText(content);
            // The tip becomes visible and fully opaque only when the bounce starts, and the
            // countdown begins only after it ends, so the show time is measured from the end of
            // the animation.
            AnimUtils.playBounceAnimation(popLayout, new SmallBangListener() {
                @Override
                public void onAnimationStart() {
                    popLayout.setAlpha(1);
                    popLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd() {
                    startTimerTask(data.getShowTime());
                }
            });
        }
    }

    public void hide() {
        LogUtil.error(TAG, "[showRemindPop] hidden isShowPop " + isPopShowing);
        // Only a real dismissal stops the timer and posts the tab switch event, so calling hide
        // twice posts once.
        boolean dismiss = dismissIfShowing();
        if (dismiss) {//弹框消失，通知家园切换tab
            stopTimerTask();
            MessageUtil.post(new SwitchSchoolTab());
        }
    }

    private boolean dismissIfShowing() {
        if (isPopShowing) {
            isPopShowing = false;
            AnimUtils.playFadeOutAnimation(popLayout, new SmallBangListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    if (popLayout != null) {
                        popLayout.clearAnimation();
                        popLayout.setVisibility(View.GONE);
                    }
                }
            });

            // The bubble refresh uses the stored message's business id and runs right after the
            // fade starts, not when it ends.
            if (bubbleBean != null) {
                BubbleManager.getInstance().refreshBubble(bubbleBean.getBussinessId());
            }
            return true;
        }
        return false;
    }


    private void startTimerTask(long millisInFuture) {
        LogUtil.error(TAG, "[showRemindPop] startTimerTask ... ");
        // Any existing timer is cancelled and cleared, so each start uses its own millisInFuture.
        stopTimerTask();
        countDownTimer = new CountDownTimer(millisInFuture, TICK_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.error(TAG, "[showRemindPop] onTick ... ");
            }

            @Override
            public void onFinish() {
                LogUtil.error(TAG, "[showRemindPop] onFinish ... ");
                // Expiry calls dismissIfShowing rather than hide, so it fades out and refreshes
                // the bubble but posts no SwitchSchoolTab, and the finished timer stays referenced
                // until the next start or stop.
                dismissIfShowing();
            }
        };
        countDownTimer.start();
    }


    private void stopTimerTask() {
        LogUtil.error(TAG, "[showRemindPop] stopTimerTask ... ");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
