/*
 * Shows a modal prompt with a title, a message and two buttons. The constructor inflates the
 * layout, finds the four text views and wires both buttons. A caller registers a
 * CommonDialogListener and then calls show with four strings. A tap on either button reports
 * onLeft or onRight to that listener, if one is set, and then dismisses the dialog.
 */
package cn.quatevex.jzvideoplayer_lib.videoplayer;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.quatevex.jzvideoplayer_lib.R;

public class BaseCommonDialog extends Dialog {
    private Context context;
    private TextView tv_title, tv_content, tv_left, tv_right;
    private CommonDialogListener mCommonDialogListener;

    public BaseCommonDialog(Context context) {
        this(context, R.style.net_prompt);
    }

    /**
     * initView must run before initData, because the click listeners go onto views that initView
     * looks up; in the other order tv_left would still be null. Back presses and touches outside
     * are disabled, so the dialog closes only through its two buttons or a call to dismiss.
     */
    public BaseCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        initView();
        initData();

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initData() {
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCommonDialogListener != null) {
                    mCommonDialogListener.onLeft();
                }
                dismiss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCommonDialogListener != null) {
                    mCommonDialogListener.onRight();
                }
                dismiss();
            }
        });
    }

    private void initView() {
        setContentView(R.layout.dialog_base_common);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
    }

    /**
     * Each null or empty argument is skipped, so that view keeps the layout's text or whatever an
     * earlier call set. For example, show("Tip", null, "", "OK") changes only the title and the
     * right button.
     */
    public void show(String title, String content, String left, String right) {
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        if (!TextUtils.isEmpty(left)) {
            tv_left.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            tv_right.setText(right);
        }
        show();
    }

    public void setCommonDialogListener(CommonDialogListener mCommonDialogListener) {
        this.mCommonDialogListener = mCommonDialogListener;
    }
}
