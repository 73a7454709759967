/*
 * Shows a non-cancelable dialog with a title, a tips line, an animated GIF inside a tappable
 * rounded frame, and a close icon. getLayoutId names the layout, and initViews binds the views,
 * wires both taps and sizes the window. Callers fill in the text with setTitle, initDialog or
 * setTips and load the picture with loadImage, after initViews has bound the views. A tap on the
 * frame dismisses the dialog and then notifies the ShareClickListener. The close icon only
 * dismisses.
 */
package com.bridarex.utils.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.calvorix.view.roundview.RoundFrameLayout;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class BaseDialogGitWithBottomClose extends BaseDialog2 {

    private TextView titleView, tipsView;
    private ImageView shareImage,closeView;
    private RoundFrameLayout shareLayout;
    private ShareClickListener shareClickListener;

    public BaseDialogGitWithBottomClose(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_title_git_btn_with_close;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        shareImage = (ImageView) findViewById(R.id.dialog_git_image);
        shareLayout = (RoundFrameLayout) findViewById(R.id.rfl_share);
        closeView = (ImageView) findViewById(R.id.ivClose);
        // Dismisses first, then calls the share listener if one is set; with no listener, the tap
        // only closes the dialog.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (shareClickListener != null) {
                    shareClickListener.onShareClick();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // With cancel off, back presses and outside taps leave the dialog open, so only the close
        // icon or the share frame dismisses it.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        Display screen = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
        // The width is 72% of the display width, truncated: a 1080-pixel screen gives 777 pixels.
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

    /**
     * Draws nothing when called before initViews, since shareImage is still null then; the GIF is
     * loaded with the dialog's stored context.
     */
    public void loadImage(Context context, int id) {
        if (shareImage != null) {
            ImageLoader.loadGif(new ValueHolder(this.context), shareImage, id);
        }
    }

    public void setTips(int resId) {
        tipsView.setText(resId);
    }

    public void setTips(String content) {
        tipsView.setText(content);
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public interface ShareClickListener {
        void onShareClick();
    }

}
