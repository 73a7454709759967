/*
 * Binds one pick-up person row. findViews caches the row's child views, then bindData fills them.
 * A null person gets an add placeholder; otherwise the row shows the person's name, avatar, card
 * number, pick-up count, install state and avatar state. findViews must run first on the row's
 * view, because bindData uses only the cached fields and the colours saved in the middle line's
 * tag. Taps and long presses go to the OnClickListener given to setClickListener, and each handler
 * checks that listener for null before calling it.
 */
package com.bridarex.school.adapter.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.model.PickUpPerson;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.Const;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DisplayUtils;

public class ItemPickUpPerson {

    private RoundedImageView avatarView;
    private TextView titleView;
    private TextView statusView;
    private TextView middleView;
    private TextView bottomView;
    private RoundTextView buttonView;
    private View iconView;
    private Context context;
    /**
     * This may stay null. Every click handler checks it before forwarding.
     */
    private OnClickListener clickListener;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Row action callbacks. Each receives the bound person, which is null only for onClickAdd
     * coming from the placeholder row.
     */
    public interface OnClickListener {
        void onClickAdd(PickUpPerson pickUpPerson);

        void onClickAvatar(PickUpPerson pickUpPerson);

        void onClickSelfAvatar(PickUpPerson pickUpPerson);

        void onClickInviteUploadAvatar(PickUpPerson pickUpPerson);

        void onClickInviteInstall(PickUpPerson pickUpPerson);

        void onLongClick(PickUpPerson pickUpPerson);
    }

    public ItemPickUpPerson(Context context) {
        this.context = context;
    }

    /**
     * Looks up the child views by id in the given row and keeps them for the following bindData
     * call.
     */
    public void findViews(@NonNull View view) {
        avatarView = (RoundedImageView) view.findViewById(R.id.iv_avatar);
        titleView = (TextView) view.findViewById(R.id.text_title);
        statusView = (TextView) view.findViewById(R.id.text_status);
        middleView = (TextView) view.findViewById(R.id.text_middle);
        // A new binder is made for every bind, so the row's first colours are kept on the view.
        if (middleView.getTag() == null) {
            middleView.setTag(middleView.getTextColors());
        }
        bottomView = (TextView) view.findViewById(R.id.text_bottom);
        buttonView = (RoundTextView) view.findViewById(R.id.tv_btn);
        iconView = view.findViewById(R.id.view_icon);
    }

    public void bindData(int pos, View view, final PickUpPerson pickUpPerson) {
        // A null person renders the add placeholder: a small append icon that calls onClickAdd, a
        // "not added" bottom line, a pick-up person title and the default male avatar. The avatar
        // and long-press listeners are removed, so a reused row does not keep the previous
        // person's handlers.
        if (pickUpPerson == null) {
            middleView.setVisibility(View.GONE);
            buttonView.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            setSmallIconLayout(iconView);
            iconView.setBackgroundResource(R.drawable.icon_append);
            iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickAdd(pickUpPerson);
                    }
                }
            });
            bottomView.setVisibility(View.VISIBLE);
            bottomView.setText(context.getString(R.string.not_add));
            titleView.setText(context.getString(R.string.pick_up_person));
            avatarView.setImageResource(R.drawable.common_avatar_moreman);
            avatarView.setOnClickListener(null);
            view.setOnLongClickListener(null);
        } else {
            titleView.setText(pickUpPerson.getUsername());
            if (pickUpPerson.isUploadAvatar()) {
                // Uploaded avatars load from the server URL at Const.AVATAR_SIZE. Otherwise a default
                // avatar is chosen by sex, and anything but "male" gets the female one.
                Glide.with(context).load(CommonUtils.buildImageUrlDefault(pickUpPerson.getUserpic(), Const.AVATAR_SIZE, Const.AVATAR_SIZE)).into(avatarView);
            } else {
                if ("male".equals(pickUpPerson.getSex())) {
                    Glide.with(context).load(Integer.valueOf(R.drawable.common_avatar_moreman)).into(avatarView);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.common_avatar_morewome)).into(avatarView);
                }
            }


            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the user's own entry reacts to an avatar tap; any other row ignores it.
                    if (pickUpPerson.getIsself() == 1) {
                        if (clickListener != null) {
                            clickListener.onClickSelfAvatar(pickUpPerson);
                        }
                    }
                }
            });
            middleView.setVisibility(View.VISIBLE);
            // Restores the colours saved in findViews, because a reused row may still be red from
            // the not-uploaded case below.
            middleView.setTextColor((ColorStateList) middleView.getTag());
            // Without a card number the middle text is cleared here. The no-avatar branch below
            // may set it.
            if (!TextUtils.isEmpty(pickUpPerson.getCardno())) {
                middleView.setText(String.format(context.getString(R.string.card_num), pickUpPerson.getCardno()));
            } else {
                middleView.setText("");
            }
            // The bottom line hides only when the count is 0 and there is no card number. With a
            // count of 0 and a card number of "123", for example, it shows the pick-up count as 0.
            if (pickUpPerson.getTaketimes() == 0 && TextUtils.isEmpty(pickUpPerson.getCardno())) {
                bottomView.setVisibility(View.GONE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
                bottomView.setText(String.format(context.getString(R.string.pick_up_count), pickUpPerson.getTaketimes()));
            }

            // The cases are checked in this order. An uploaded avatar on an active person shows
            // the large complete icon. An inactive person (isactive 0) gets the invite-install
            // button whatever the avatar state. Otherwise, a person without an avatar gets the
            // invite-upload button, unless this is the user's own entry, in which case both the
            // button and the icon are hidden.
            if (pickUpPerson.isUploadAvatar() && pickUpPerson.getIsactive() == 1) {
                buttonView.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                iconView.setBackgroundResource(R.drawable.icon_complete);
                setLargeIconLayout(iconView);
            } else if (pickUpPerson.getIsactive() == 0) {
                iconView.setVisibility(View.GONE);
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setText(context.getString(R.string.invite_install));
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onClickInviteInstall(pickUpPerson);
                        }
                    }
                });

            } else if (!pickUpPerson.isUploadAvatar()) {
                iconView.setVisibility(View.GONE);
                if (pickUpPerson.getIsself() == 1) {
                    buttonView.setVisibility(View.GONE);
                } else {
                    // For another person whose avatar is missing, this text and the red colour
                    // replace the card number line set above.
                    middleView.setText(context.getString(R.string.not_upload_avatar));
                    middleView.setTextColor(0xFFFF2C2D);
                    buttonView.setVisibility(View.VISIBLE);
                    buttonView.setText(context.getString(R.string.invite_upload));
                    buttonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onClickInviteUploadAvatar(pickUpPerson);
                            }
                        }
                    });
                }
            }

            // Tapping the status text goes to the same own-avatar callback as the avatar, and
            // again only for the user's own entry.
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pickUpPerson.getIsself() == 1) {
                        if (clickListener != null) {
                            clickListener.onClickSelfAvatar(pickUpPerson);
                        }
                    }
                }
            });

            // "Not installed" takes precedence over the user's own entry. For example, an own
            // entry with isactive 0 shows not_install in red rather than the blue upload_avatar
            // prompt.
            if (pickUpPerson.getIsactive() == 0) {
                statusView.setTextColor(0xFFFF2C2D);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(context.getString(R.string.not_install));
            } else if (pickUpPerson.getIsself() == 1) {
                statusView.setTextColor(0xFF00B6F8);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(context.getString(R.string.upload_avatar));
            } else {
                statusView.setVisibility(View.GONE);
            }

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        clickListener.onLongClick(pickUpPerson);
                    }
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
    }


    /**
     * Size for the complete icon: 60 by 48 dp with a 30 dp right margin. The icon's layout params
     * must be MarginLayoutParams, or the cast fails.
     */
    private void setLargeIconLayout(View v) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lp.height = DisplayUtils.dpToPx(context,48);
        lp.width = DisplayUtils.dpToPx(context,60);
        lp.rightMargin = DisplayUtils.dpToPx(context,30);
        v.setLayoutParams(lp);
    }

    /**
     * Size for the append icon: 32 dp square with a 39 dp right margin. The size is set on every
     * bind because a reused row may carry the large layout.
     */
    private void setSmallIconLayout(View v) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lp.height = DisplayUtils.dpToPx(context,32);
        lp.width = DisplayUtils.dpToPx(context,32);
        lp.rightMargin = DisplayUtils.dpToPx(context,39);
        v.setLayoutParams(lp);
    }

}
