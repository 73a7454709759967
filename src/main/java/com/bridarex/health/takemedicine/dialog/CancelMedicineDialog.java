/*
 * Shows a fixed-width dialog that the user cannot dismiss by pressing back or tapping outside. It
 * asks for a reason before an undo and passes the trimmed text to a registered Listener. Both
 * buttons are wired in initViews. The OK button never dismisses the dialog itself, so whoever owns
 * the listener decides when to close it.
 */
package com.bridarex.health.takemedicine.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.label.BigDecimalMath;
import com.bridarex.label.ScreenHelper;
import com.bridarex.pay.filter.PayUtils;
import com.bridarex.utils.dialog.BaseDialog2;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.ToastUtils;

import java.math.BigDecimal;

public class CancelMedicineDialog extends BaseDialog2 {

    /**
     * Optional. When it is unset, OK still checks the input, but the reason goes nowhere.
     */
    private Listener listener;
    private EditText reasonEdit;

    public CancelMedicineDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_medicine_cancel;
    }

    @Override
    protected void initViews() {
        reasonEdit = (EditText) findViewById(R.id.et_reason);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
        PayUtils.addNoSpaceFilter(reasonEdit);
        reasonEdit.setFilters(PayUtils.createInputFilters(context,100,""));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != dialog){
                    dialog.dismiss();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty, so it shows the toast
                // instead of calling the listener.
                String reason = reasonEdit.getText().toString().trim();
                if(TextUtils.isEmpty(reason)){
                    ToastUtils.showToast(context,"请输入撤销原因");
                   return;
                }
                if(listener != null){
                    listener.onSave(reason);
                }
            }
        });

        // Back presses and outside touches do not close the dialog, so only the two buttons act on
        // it.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.anim_dialog);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 72% of the screen width in dp, converted to pixels; a 360 dp screen gives
        // about 259.2 dp.
        int scrWidthDp = ScreenHelper.getScreenWidthDp(context);
        BigDecimal decimal = BigDecimalMath.multiply(new BigDecimal(scrWidthDp), new BigDecimal(0.72));
        lp.width = DisplayUtils.dpToPx(context,decimal.floatValue());
        dialog.getWindow().setAttributes(lp);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 接口
     */
    public interface Listener{
        /**
         * Receives the trimmed reason, which is never empty.
         */
        void onSave(String reason);
    }
}
