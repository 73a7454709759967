/*
 * Abstract base for a non-cancelable dialog with a title, a tips line, a bottom close icon and a
 * ViewStub that subclasses fill with their own layout. initViews binds the views, wires the close
 * icon, runs the stub hooks and sizes the window to 72% of the display width. The title and tips
 * setters work only once the views are bound. Tapping close dismisses the dialog and then calls
 * the IClickListener if one is set.
 */
package com.bridarex.utils.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;

public abstract class BaseDialogWithBottomClose extends BaseDialog2 {

    private TextView titleView, tipsView;
    private ViewStub stubView;
    private ImageView closeView;
    private IClickListener closeListener;

    public BaseDialogWithBottomClose(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_with_bottom_close;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        stubView = (ViewStub) findViewById(R.id.viewstub);
        closeView = (ImageView) findViewById(R.id.ivClose);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(closeListener != null) {
                    closeListener.onCloseClick();
                }
            }
        });

        // 子类提供布局时才填充 ViewStub
        if(getStubLayoutId() != 0) {
            // getStubLayoutId is called twice, so it must return the same id both times. The order
            // matters: prepareStub sees the stub before it has a layout, inflate then replaces the
            // stub with that layout, and onStubInflated runs only after that, when the subclass
            // views can be found.
            prepareStub(stubView);
            stubView.setLayoutResource(getStubLayoutId());
            stubView.inflate();
            onStubInflated();
        }
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        Display screen = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
        // On a 1080-pixel-wide display this gives a 777-pixel dialog.
        lay.width = (int) (screen.getWidth() * 0.72);
        dialog.getWindow().setAttributes(lay);
    }

    public void initDialog(int resId) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void setTips(int resId) {
        tipsView.setText(resId);
    }

    public void setTips(String content) {
        tipsView.setText(content);
    }

    public abstract void prepareStub(ViewStub stub);

    public abstract int getStubLayoutId();

    public abstract void onStubInflated();

    public void setCloseListener(IClickListener listener){
        closeListener = listener;
    }


    public interface IClickListener {
        void onCloseClick();
    }
}
