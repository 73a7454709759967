/*
 * Offers a choice of three text sizes (normal, large and extra large) in a full-screen dialog that
 * cannot be cancelled. The radio group keeps the chosen mode in fontMode. The first press of the
 * OK button saves that mode, logs the change and switches the dialog to a confirmation view. The
 * second press closes it. setUiParam registers the popup listener and shows the dialog if the
 * listener allows it, recording the display first.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.parent.utils.FontUtils;
import com.quatevex.common.statistcs.UmengStats;

public class OlderLargeFontDialog extends Dialog {
    private static final String TAG = "OlderLargeFontDialog";
    private Context context;
    private ImageView iv_finish;
    private TextView tv_title;
    private RadioGroup rg_setfont;
    private RadioButton rb_normal;
    private RadioButton rb_large;
    private RadioButton rb_biglarge;
    private Button btn_ok;
    /**
     * False until the OK button's first press, so it tells the apply step apart from the close
     * step.
     */
    private boolean isClick;
    private PopupManagerListener listener;
    private String mPageName;
    private String mPopupCode = "R0003";
    /**
     * Starts at 1, so if the user never touches the radio group, the large size is saved.
     */
    private int fontMode = 1;


    public OlderLargeFontDialog(@NonNull Context context) {
        this(context, R.style.comm_guide);
    }

    public OlderLargeFontDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_olderlarge_font);
        // Clears the window background so only the layout's own shapes are visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        iv_finish = (ImageView) findViewById(R.id.iv_finish);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rg_setfont = (RadioGroup) findViewById(R.id.rg_setfont);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        rb_normal = (RadioButton) findViewById(R.id.rb_normal);
        rb_large = (RadioButton) findViewById(R.id.rb_large);
        rb_biglarge = (RadioButton) findViewById(R.id.rb_biglarge);
        setRadioBtnBound();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First click applies the chosen font size, second click closes
                if (!isClick) {
                    // Switches to the confirmation view: the choices are hidden, the finish icon
                    // is shown and the button text changes.
                    rg_setfont.setVisibility(View.GONE);
                    iv_finish.setVisibility(View.VISIBLE);
                    btn_ok.setText(context.getResources().getString(R.string.dialog_olderfont_know));
                    try {
                        SpannableStringBuilder spanText = new SpannableStringBuilder(context.getResources().getString(R.string.dialog_olderfont_title_suc));
                        // The success title must be at least 19 characters long. Characters 12 to
                        // 18 become black and bold. A shorter string makes setSpan throw, and the
                        // catch then also skips the save and event calls below.
                        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 12, 19, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        spanText.setSpan(new StyleSpan(Typeface.BOLD), 12, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tv_title.setText(spanText);
                        // fontMode holds the last radio selection, 0, 1 or 2.
                        FontUtils.saveFontMode(fontMode);
                        FontUtils.recordModifyFontSizeEvent("font_frame_display", "","",fontMode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    OlderLargeFontDialog.this.dismiss();
                }
                // Set even if the block above threw, so the next press always closes the dialog.
                isClick = true;
            }
        });
        rg_setfont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio id to its mode. Any other id leaves fontMode unchanged.
                switch (checkedId) {
                    case R.id.rb_normal:
                        fontMode = 0;
                        break;
                    case R.id.rb_large:
                        fontMode = 1;
                        break;
                    case R.id.rb_biglarge:
                        fontMode = 2;
                        break;
                }
            }
        });
        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap closes the dialog, so the OK button is the only
        // exit.
        setCancelable(false);
    }

    private void setRadioBtnBound() {
        Drawable nomal = context.getResources().getDrawable(R.drawable.radiobutton_selectfont);
        // Each button gets its own drawable instance with 45×45 pixel bounds. setCompoundDrawables
        // uses these bounds rather than the intrinsic size.
        nomal.setBounds(5, 5, 50, 50);
        Drawable large = context.getResources().getDrawable(R.drawable.radiobutton_selectfont);
        large.setBounds(5, 5, 50, 50);
        Drawable biglarge = context.getResources().getDrawable(R.drawable.radiobutton_selectfont);
        biglarge.setBounds(5, 5, 50, 50);
        rb_normal.setCompoundDrawables(nomal, null, null, null);
        rb_large.setCompoundDrawables(large, null, null, null);
        rb_biglarge.setCompoundDrawables(biglarge, null, null, null);
    }

    public void setUiParam(PopupManagerListener l, String pageName) {
        this.listener = l;
        this.mPageName = pageName;
        // l must be non-null, because it is used directly here and in the prepare check.
        this.listener.onPopupStart(mPageName, mPopupCode);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    // This dialog reports true on dismissal, where the other guide dialogs pass
                    // false.
                    listener.onPopupDissmis(mPageName, mPopupCode, true);
                }
            }
        });
        // The display statistics below are recorded only when the listener lets the dialog show.
        if (listener.onPopupPrepare(mPageName, mPopupCode)) {
            listener.onPopupShow(mPageName, mPopupCode, this);
            FontUtils.recordFontFrameDisplay();
            UmengStats.onEventId(context, "ev_font_frame_display");
            show();
        }
    }
}
