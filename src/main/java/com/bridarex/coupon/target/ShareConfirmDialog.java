/*
 * Builds a confirmation dialog on BaseDialog2 that shows a title, a name line and a round header
 * image for one family member, then reports which of its two buttons was pressed. The setters
 * write into views looked up in initViews, so they depend on initViews having run. The right
 * button hands back the Parentlist stored by setParentlist; the left button passes nothing. Both
 * buttons dismiss the dialog before notifying the listener.
 */
package com.bridarex.coupon.target;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.coupon.FamilyGroupList;
import com.bridarex.utils.dialog.BaseDialog2;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class ShareConfirmDialog extends BaseDialog2 {


    private TextView view_title;
    private RoundedImageView iv_header;
    private TextView tv_name;

    private ShareConfirmDialogListener listener;
    /**
     * Held until the right button is tapped; it stays null if setParentlist was never called.
     */
    private FamilyGroupList.Parentlist parentlist;

    public void setListener(ShareConfirmDialogListener listener) {
        this.listener = listener;
    }

    public ShareConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.coupon_share_confirm;
    }

    @Override
    protected void initViews() {
        view_title = (TextView) findViewById(R.id.tv_title);
        iv_header = (RoundedImageView) findViewById(R.id.iv_header);
        tv_name = (TextView) findViewById(R.id.tv_name);

        // Dismiss runs before the listener is called, so the listener may show this same dialog
        // again without conflict.
        findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onLeftBtnClick();
                }
            }
        });
        findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.onRightBtnClick(parentlist);
                }
            }
        });

        // Not cancelable, so the back key cannot close the dialog and only the two buttons can.
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The width is 85% of the display width, truncated by the int cast. For example, 1080 px ×
        // 0.85 gives 918 px.
        p.width = (int) (display.getWidth() * 0.85);
        dialog.getWindow().setAttributes(p);
    }

    public void setTitleText(String text) {
        view_title.setText(text);
    }

    public void setNameText(String text) {
        tv_name.setText(text);
    }

    public void setParentlist(FamilyGroupList.Parentlist parentlist) {
        this.parentlist = parentlist;
    }

    public void loadHeader(String url) {
        // Loads the url into the header view, passing default_baby_chat_img as the image resource
        // argument.
        ImageLoader.load(new ValueHolder(context), iv_header, url, R.drawable.default_baby_chat_img);
    }

    public interface ShareConfirmDialogListener {
        void onLeftBtnClick();

        void onRightBtnClick(FamilyGroupList.Parentlist parentlist);
    }
}
