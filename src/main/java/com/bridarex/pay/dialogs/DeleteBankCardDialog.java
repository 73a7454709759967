/*
 * Shows a bottom-anchored, screen-wide dialog titled with a bank name and card tail, and passes
 * taps on its two buttons to a DialogInterfaceListener. The base dialog inflates delete_dialog and
 * runs initViews, which wires the views and sets up the window. The constructor then writes the
 * title.
 */
package com.bridarex.pay.dialogs;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialog2;

public class DeleteBankCardDialog extends BaseDialog2 {

    private RelativeLayout rightLayout;
    private RelativeLayout cancelLayout;
    private TextView rightView;
    private TextView cancelView;
    private DialogInterfaceListener listener;
    private TextView titleView;
    private String bankName;
    private String cardTail;
    private String subtitle;

    /**
     * bankName and cardTail are assigned only after super returns, so the title is set here rather
     * than in initViews. For example, a bank name with tail "1234" gives "<bank>(尾号1234)".
     */
    public DeleteBankCardDialog(Context mContext, String bankName, String cardTail) {
        super(mContext);
        this.bankName = bankName;
        this.cardTail = cardTail;
        showCardTitle();
    }

    private void showCardTitle() {
        titleView.setText(bankName+"(尾号"+cardTail+")");
    }

    public void setListener(DialogInterfaceListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.delete_dialog;
    }

    @Override protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        rightView = (TextView) findViewById(R.id.tv_right);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        rightLayout = (RelativeLayout) findViewById(R.id.lin_right);
        cancelLayout = (RelativeLayout) findViewById(R.id.lin_cancle);
        // Both handlers call the listener without a check, so setListener must be called before
        // the user can tap. The cancel area reports doCancle and the right area reports doNext.
        cancelLayout.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                listener.doCancle();
            }
        });
        rightLayout.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                listener.doNext();
            }
        });
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.AnimBottom);
        // 获取屏幕的大小
        WindowManager wm = dialog.getWindow().getWindowManager();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Multiplying by 1.0 and truncating keeps the full display width, so a 1080 px display
        // gives a 1080 px wide dialog. Combined with bottom gravity, the dialog spans the lower
        // edge of the screen.
        lp.width = (int) (d.getWidth() * 1.0); // 宽度为屏幕宽度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public interface DialogInterfaceListener {
        public void doNext();

        public void doCancle();
    }
}
