/*
 * Invite dialog with a close icon and a share view; it does not call showBottomAnim. Its title and
 * content come from the share bean only when they are non-blank. showFirstGuideView ties it to a
 * popup manager listener: the dialog reports start, shows only when preparation is approved, and
 * reports its dismissal.
 */
package com.bridarex.parent.invitefamily.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.parent.popup.PopupManagerListener;
import com.quatevex.common.utils.StringUtils2;

public class InviteFamilyAfterRegisterDialog  extends InviteFamilyBaseDialog{
    private PopupManagerListener mPopupManagerListener;
    private ImageView im_close;
    private TextView tv_title;
    private TextView tv_content;

    public InviteFamilyAfterRegisterDialog(@NonNull Context context) {
        super(context);
    }

    public InviteFamilyAfterRegisterDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_invitefamily_after_register);
        im_close=findViewById(R.id.im_close);
        tv_title=findViewById(R.id.tv_title);
        tv_content=findViewById(R.id.tv_content);
        // Assigned before the base initData runs, so the share click gets wired.
        vShareWx=findViewById(R.id.tv_share_to_wx);
    }

    @Override
    protected void initData() {
        super.initData();
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void refreshView(InviteFamilyShareBean mInviteFamilyShareBean) {
        super.refreshView(mInviteFamilyShareBean);
        // Precondition: a non-null bean, since getInvitedFamilyShareInfo is called on it directly.
        if(mInviteFamilyShareBean.getInvitedFamilyShareInfo()==null){
            return;
        }
        // Blank values are skipped, so whatever text the view already holds stays.
        if(!StringUtils2.isBlank(mInviteFamilyShareBean.getInvitedFamilyShareInfo().getTitle())){
            tv_title.setText(mInviteFamilyShareBean.getInvitedFamilyShareInfo().getTitle());
        }
        if(!StringUtils2.isBlank(mInviteFamilyShareBean.getInvitedFamilyShareInfo().getContent())){
            tv_content.setText(mInviteFamilyShareBean.getInvitedFamilyShareInfo().getContent());
        }
    }

    /**
     * firstshow is passed to the listener as the popup type. Calls run onPopupStart, then
     * onPopupPrepare, and only a true result leads to onPopupShow and show(). listener must be
     * non-null, since onPopupStart is called on it at once.
     */
    public void showFirstGuideView(String firstshow,String popupid, PopupManagerListener listener){
        mPopupManagerListener = listener;
        final String popupType_ = firstshow;
        final String popupId = popupid;
        listener.onPopupStart(popupType_, popupId);
        if (listener.onPopupPrepare(popupType_, popupId)) {
            listener.onPopupShow(popupType_, popupId, this);
            show();
        }
        // A Dialog keeps one dismiss listener, so this replaces any set earlier. It is set even
        // when the dialog was not shown, and any later dismissal reports onPopupDissmis with
        // false.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onPopupDissmis(popupType_, popupId, false);
                }
            }
        });
    }
}
