/*
 * Builds a popup shown over the status bar with no cancel-by-back or outside tap. It works in
 * invite mode or upload-avatar mode, chosen by the type passed to the constructor. The constructor
 * inflates the content, fills the text and icon for the mode, wires the buttons and builds the
 * CoverStatusBarLayout once. show and dismiss reuse that one popup. Button taps record a tracking
 * event and hand the invite or upload choice to the OnClickListener set through setListener.
 */
package com.bridarex.school.ui.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.PickUpPerson;
import com.bridarex.utils.DocumentManager;
import com.bridarex.widget.metal.Builder;
import com.bridarex.widget.metal.CoverStatusBarLayout;
import com.quatevex.subscription.model.MedalInfo;
import com.calvorix.events.EventTracker;

import java.util.List;

public class PickUpSettingPop {
    public static final int TYPE_INVITE = 0;
    public static final int TYPE_UPLOAD_AVATAR = 1;

    private View popView;
    private CoverStatusBarLayout popup;
    private Activity activity;
    private OnClickListener listener;
    private MedalInfo medalInfo;
    /**
     * Public state written only by the popup's visibility callbacks, not by show or dismiss
     * themselves.
     */
    public boolean isShowing = false;
    private int type;

    public PickUpSettingPop(Activity activity, List<PickUpPerson> pickUpList, int type) {
        setup(activity, pickUpList, type);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    private void setup(Activity activity, List<PickUpPerson> pickUpList, int type) {
        this.activity = activity;

        initView(pickUpList, type);

        // The content view must exist before build, which is why initView runs first.
        popup = new Builder(activity).setContentView(popView)
                .setEnterAnimRes(R.anim.cover_status_bar_window_enter_anim)//进入动画
                .setExitAnimRes(R.anim.cover_status_bar_window_exit_anim)//退出动画
                .setCancelable(false).setVisibilityStateListener(new Builder.VisibilityStateListener() {
            @Override
            public void onShow() {
                isShowing = true;
            }

            @Override
            public void onDissmiss() {
                isShowing = false;
            }
        }).build();
    }

    private void initView(List<PickUpPerson> pickUpList, int type) {
        popView = LayoutInflater.from(activity).inflate(R.layout.layout_pick_up_pop, null);
        View icon = popView.findViewById(R.id.icon);
        TextView textContent = (TextView) popView.findViewById(R.id.text_content);
        TextView btnSetting = (TextView) popView.findViewById(R.id.btn_setting);
        TextView textNextTime = (TextView) popView.findViewById(R.id.text_next_time);
        TextView tvNoShow = (TextView) popView.findViewById(R.id.tv_no_show);
        RelativeLayout rlWx = (RelativeLayout) popView.findViewById(R.id.rl_wx);
        LinearLayout llInvite = (LinearLayout) popView.findViewById(R.id.ll_invite);
        LinearLayout llPhoto = (LinearLayout) popView.findViewById(R.id.ll_photo);

        // Any type other than the two constants leaves both sections and the icon as the layout
        // defines them, and the text unset.
        if(type == TYPE_INVITE) {
            llInvite.setVisibility(View.VISIBLE);
            llPhoto.setVisibility(View.GONE);
            icon.setBackgroundResource(R.drawable.icon_banner_invite);
            // The family_relation string inside the looked-up invite text is replaced by the first
            // inactive person's username, or by "" when none is inactive. For TYPE_INVITE the list
            // must not be null, since getFirstInactiveUsername reads its size.
            textContent.setText(DocumentManager.getInstance().getDescription("QD-A0003", activity.getResources()
                    .getString(R.string.pick_up_invite)).replace(activity.getResources().getString(R.string.family_relation),getFirstInactiveUsername(pickUpList)));
        }else if(type == TYPE_UPLOAD_AVATAR) {
            llInvite.setVisibility(View.GONE);
            llPhoto.setVisibility(View.VISIBLE);
            icon.setBackgroundResource(R.drawable.icon_banner_upload);
            textContent.setText(DocumentManager.getInstance().getDescription("QD-A0004", activity
                    .getResources().getString(R.string.upload_avatar_hint)));
        }

        // The listener field is read at tap time, so a listener set after construction still
        // receives the taps. The mode used is the type argument captured here.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Invites the first inactive list entry, or the first entry when none is inactive,
                // and leaves the popup open. A null or empty list only records the event.
                if(view == rlWx){
                    EventTracker.onEvent("10_54_clickNowinvitebutton");
                    if(listener != null && pickUpList != null && pickUpList.size() > 0) {
                        PickUpPerson person = pickUpList.get(0);
                        for(PickUpPerson p : pickUpList) {
                            if(p.getIsactive() == 0) {
                                person = p;
                                break;
                            }
                        }
                        listener.onInvite(person);
                    }
                }else if(view == btnSetting){
                    // The upload request goes out only when a listener is set, but the popup
                    // closes either way.
                    EventTracker.onEvent("10_56_clickUploadavatar");
                    if(listener != null) {
                        listener.onUploadAvatar();
                    }
                    dismiss();
                } else if(view == textNextTime || view == tvNoShow){
                    // Both close buttons record the event for the popup's mode and then dismiss
                    // it. An unknown type records nothing but still dismisses.
                    if(type == TYPE_INVITE) {
                        EventTracker.onEvent("10_55_clickNextinvitationbutton");
                    } else if(type == TYPE_UPLOAD_AVATAR) {
                        EventTracker.onEvent("10_69_clickNexttime");
                    }
                    dismiss();
                }
            }
        };

        btnSetting.setOnClickListener(clickListener);
        textNextTime.setOnClickListener(clickListener);
        tvNoShow.setOnClickListener(clickListener);
        rlWx.setOnClickListener(clickListener);
    }

    /**
     * Returns the username of the first entry whose isactive is 0. An empty list, or one with no
     * such entry, gives "".
     */
    private String getFirstInactiveUsername(List<PickUpPerson> pickUpList) {
        String username = "";
        for(int i = 0; i < pickUpList.size(); i++) {
            if(pickUpList.get(i).getIsactive() == 0) {
                username = pickUpList.get(i).getUsername();
                break;
            }
        }

        return username;
    }

    public void show() {
        popup.show();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public interface OnClickListener {
        void onInvite(PickUpPerson person);

        void onUploadAvatar();
    }

}
