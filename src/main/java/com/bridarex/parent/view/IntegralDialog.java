/*
 * A centred, non-focusable dialog that announces points and care values earned, closing itself two
 * seconds after it appears. It is built from an ActivityInterface, whose activity supplies the
 * context and whose destroyed state gates the timed close. initData fills the texts and must run
 * before showFirstGuideView. That method asks the PopupManagerListener for permission, shows the
 * dialog only if granted, and reports dismissal back to the same listener.
 */
package com.bridarex.parent.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.label.ScreenHelper;
import com.bridarex.parent.popup.PopupManagerListener;
import com.quatevex.common.integral.bean.IntegralAndCareBean;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

/**
 * 宝贝卡赠送积分提示Dialog
 */
public class IntegralDialog extends Dialog {


        private static final String TAG = "IntegralDialog";
        private TextView tvTaskName;
        private TextView tvTaskScore;
        private TextView tvTaskCare;
        private PopupManagerListener mPopupManagerListener;
        /**
         * Cleared once the timed close has run, whether or not it dismissed the dialog.
         */
        private ActivityInterface mActivityInterface;

        /**
         * The private constructor runs initView before this field is set, and initView does not
         * read it.
         */
        public IntegralDialog(@NonNull ActivityInterface mActivityInterface) {
            this(mActivityInterface.getActivity(), R.style.dialog_bg_trans);
            this.mActivityInterface = mActivityInterface;
        }


        private IntegralDialog(@NonNull Context context, @StyleRes int themeResId) {
            super(context, themeResId);
            initView();

        }

    protected void initView() {

        setContentView(R.layout.dialog_integral_card_task);
        tvTaskName =(TextView) findViewById(R.id.tv_title);
        tvTaskScore =(TextView) findViewById(R.id.tv_integral_score);
        tvTaskCare =(TextView) findViewById(R.id.tv_care_score);

        // The width is the screen width less 60dp. Example: a 1080 px screen at density 3 gives
        // 1080 - 180 = 900 px.
        int width = ScreenHelper.getScreenWidth(getContext()) - DisplayUtils.dpToPx(getContext(), 60f);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//设置显示居中
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;//宽
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.window_alpha_style);

    }

    public void initData(IntegralAndCareBean bean) {
        // Not focusable, so the dialog never takes key input focus from the page behind it. A null
        // bean sets only this flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        if(bean!=null){
            String title = bean.getTitle();
            int titleLenght=0;
            // With a subtitle, the text becomes title, newline, subtitle, and the 14dp span runs
            // from the end of the title to the end. Example: title "Done" and subtitle "Card" give
            // "Done\nCard", with the span from index 4 to the end at 9. A blank title counts as
            // length 0, so the whole text is 14dp.
            if(!StringUtils2.isBlank(bean.getSubTitle())) { //副标题有
                if (!StringUtils2.isBlank(title)){
                    titleLenght=title.length();
                }
                tvTaskName.setMaxLines(2);
                String show = (title == null ? "" : title) + "\n" + bean.getSubTitle();
                SpannableString spannableString = new SpannableString(show);
                spannableString.setSpan(new AbsoluteSizeSpan(14, true), titleLenght, show.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvTaskName.setText(spannableString);
            } else {   //副标题无
                tvTaskName.setText(title);
            }

            if(!StringUtils2.isBlank(bean.getIntegralScore())){
                tvTaskScore.setVisibility(View.VISIBLE);
                String showScore = String.format(getContext().getResources().getString(R.string.add_integral), bean.getIntegralScore());
                SpannableString showScoreString = new SpannableString(showScore);
                // The 18dp span covers all but the last two characters of the formatted string, so
                // the resource text must end in a two-character suffix. A 6-character result gets
                // the span on indices 0 to 3.
                showScoreString.setSpan(new AbsoluteSizeSpan(18, true), 0,showScoreString.length()-2 , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvTaskScore.setText(showScoreString);
            } else {
                tvTaskScore.setVisibility(View.GONE);
            }

            if(!StringUtils2.isBlank(bean.getCareScore())){
                tvTaskCare.setVisibility(View.VISIBLE);
                String showScore = String.format(getContext().getResources().getString(R.string.add_care), bean.getCareScore());
                SpannableString showScoreString = new SpannableString(showScore);
                // Same idea, with the last three characters left at normal size.
                showScoreString.setSpan(new AbsoluteSizeSpan(18, true), 0,showScoreString.length()-3 , Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvTaskCare.setText(showScoreString);
            } else {
                tvTaskCare.setVisibility(View.GONE);
            }

            // The wider right margin is added only when both values show; otherwise the layout's
            // margin stays.
            if(!StringUtils2.isBlank(bean.getIntegralScore()) && !StringUtils2.isBlank(bean.getCareScore())) { //两个都有的时候加大积分的右边距
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) tvTaskScore.getLayoutParams();
                params1.rightMargin = DisplayUtils.dpToPx(getContext(),31f);
                tvTaskScore.setLayoutParams(params1);
            }

        }

    }

    /**
     * The listener must be non-null. Only when onPopupPrepare returns true do onPopupShow, show
     * and the timed close run. The dismiss listener is attached either way and reports
     * onPopupDissmis with false.
     */
    public void showFirstGuideView(final String type, final String id, final PopupManagerListener popupListener) {
            mPopupManagerListener = popupListener;
            popupListener.onPopupStart(type, id);
            boolean prepear = popupListener.onPopupPrepare(type, id);
            if (prepear) {
                popupListener.onPopupShow(type, id, this);
                show();
                autoDiss();
            }

            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (popupListener != null) {
                        popupListener.onPopupDissmis(type, id, false);
                    }
                }
            });
        }


    /**
     * Posts on a view of the dialog, so the close runs on the UI thread after 2000 ms, and only if
     * the activity is still alive.
     */
    private void autoDiss() {
            if (tvTaskName != null) {
                tvTaskName.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mActivityInterface != null && !(mActivityInterface.isDestroyed())) {
                            IntegralDialog.this.dismiss();
                            mActivityInterface = null;
                        } else {
                            LogUtil.error(TAG, "积分弹窗 - 依附的页面已经 不存在或 Destroyed");
                            mActivityInterface = null;
                        }
                    }
                }, 2000);
            }
        }
    }
