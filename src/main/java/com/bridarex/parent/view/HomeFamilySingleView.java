/*
 * Shows one family member as a round avatar with a nickname, a love-value count and a status
 * badge. setFamilyInfo stores the member, the per-relation default icons and the invite flag. It
 * then calls initViewContent, which fills the count, the nickname and a first avatar and finally
 * hands off to setOperateImage. That step chooses between the gift image in showGifImage and the
 * normal path, where resetHeadImageState, updateHeadImage and initStateView run in that order, so
 * the per-status visibility set last wins. All helpers read the fields set by setFamilyInfo, so it
 * must be called before any content appears.
 */
package com.bridarex.parent.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.HomeMaterialInfo;
import com.bridarex.model.InviteBean;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.parent.usersystem.bean.IdentityType;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.List;

public class HomeFamilySingleView extends RelativeLayout {
    private static final String TAG = "HomeFamilySingleView";
    private CircleImageView mImHead;
    private TextView mTvParentnick;
    private TextView mTvState;
    private TextView mTvLoveCount;
    private FamilyInfo mFamilyInfo;
    private Context mContext;
    /**
     * Per-relation invite pictures. It may be null, in which case getInvitePicByRelation returns
     * an empty string and the add-family icon is used instead.
     */
    private HomeMaterialInfo.DefaultIcon defaultIconBean;

    public HomeFamilySingleView(Context context) {
        this(context, null);
    }

    public HomeFamilySingleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFamilySingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LogUtil.debug(TAG, "HomeFamilySingleView  initView() 1");
        // Inflating with attachToRoot true makes the layout's views children of this
        // RelativeLayout, so the findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.view_home_family_single, this, true);
        LogUtil.debug(TAG, "HomeFamilySingleView  initView() 2");

        mImHead = (CircleImageView) this.findViewById(R.id.im_head);
        mTvParentnick = (TextView) this.findViewById(R.id.tv_parentnick);
        mTvLoveCount = (TextView) this.findViewById(R.id.tv_lovecount);
        mTvState = (TextView) this.findViewById(R.id.tv_state);
    }

    /**
     * When false, setOperateImage never shows the gift image, even when the invite data offers
     * one.
     */
    private boolean inviteState = false;

    /**
     * Rebinds the view to a member. A null familyInfo hides the count and badge but leaves the
     * nickname text from the previous bind.
     */
    public void setFamilyInfo(FamilyInfo familyInfo, HomeMaterialInfo.DefaultIcon defaultIconBean, boolean inviteState) {
        this.mFamilyInfo = familyInfo;
        this.defaultIconBean = defaultIconBean;
        this.inviteState = inviteState;
        mImHead.setBorderColor(getResources().getColor(R.color.white));
        mImHead.setBorderWidth(DisplayUtils2.dpToPx(1.2f));
        // Clearing the drawable first keeps the previous member's avatar from showing while the
        // new image loads.
        mImHead.setImageDrawable(null);
        initViewContent();
    }

    private void initViewContent() {
        // Any exception stops the fill at that point and leaves the view partly updated. An
        // example is missing user info.
        try {
            if (mFamilyInfo == null) {
                mTvLoveCount.setVisibility(INVISIBLE);
                mTvState.setVisibility(GONE);
            } else {
                if (mFamilyInfo.isNoActivate() || mFamilyInfo.isNotAdd()) {//未激活，未安装不显示贝壳数
                    mTvLoveCount.setVisibility(GONE);
                } else {
                    mTvLoveCount.setVisibility(VISIBLE);
                    if (!StringUtils2.isBlank(mFamilyInfo.getLovevalue())) {

                        // Digits beyond int range count as over the limit; other non-numeric
                        // values are shown as is. Example: "12000" shows "9999+", while "9999"
                        // is shown as is.
                        boolean overLimit;
                        try {
                            // Integer.valueOf accepts a sign, so "-12000" parses and is shown as
                            // is, while "+12000" becomes "9999+".
                            overLimit = Integer.valueOf(mFamilyInfo.getLovevalue()) > 9999;
                        } catch (NumberFormatException e) {
                            overLimit = TextUtils.isDigitsOnly(mFamilyInfo.getLovevalue());
                        }
                        if (overLimit) {
                            mTvLoveCount.setText("9999+");
                        } else {
                            mTvLoveCount.setText(mFamilyInfo.getLovevalue());
                        }
                    } else {
                        // A null or blank value shows as zero.
                        mTvLoveCount.setText("0");
                    }
                }
                // The signed-in user's own entry, matched on user id ignoring case, is labelled
                // with the text for "me" and skips the nickname lookup.
                if (UserManager.getInstance().getUserInfo().getUserid().equalsIgnoreCase(mFamilyInfo.getParentid())) {
                    mTvParentnick.setText("我");
                } else {
                    // Without a family nickname, the relation code is matched against the typeid
                    // of each identity type from the system config. The first match supplies the
                    // name; if nothing matches, the nickname text keeps its earlier value.
                    if (TextUtils.isEmpty(mFamilyInfo.getFamilynick())) {
                        List<IdentityType> identitypelist = UserManager.getInstance().getSystemConfig().getIdentitypelist();
                        if (identitypelist != null && identitypelist.size() > 0) {
                            for (IdentityType mIdentityType : identitypelist) {
                                if (!StringUtils2.isBlank(mIdentityType.getTypeid()) && mIdentityType.getTypeid().equals(mFamilyInfo.getFamilyrelation())) {
                                    mTvParentnick.setText(StringUtils2.ellipsize(mIdentityType.getTypename(), 3));
                                    break;
                                }
                            }
                        }
                    } else {
                        mTvParentnick.setText(StringUtils2.ellipsize(mFamilyInfo.getFamilynick(), 3));
                    }
                }
                // The relation's avatar resource is the fallback image, and the photo URL is built
                // for a 40dp square.
                int familyHeadImage = UserManager.getInstance().getRelationAvatarResId(mFamilyInfo.getFamilyrelation());
                String avaterUrl = ImageUrlUtils.emptyIfBlank(CommonUtils.buildImageUrlDefault(mFamilyInfo.getPhotourl(), DisplayUtils2.dpToPx(40.0f), DisplayUtils2.dpToPx(40.0f)));
                // Status 4 is the invite slot. It shows the relation's invite picture with no
                // border when both invite data and a picture exist, and the add-family icon
                // otherwise.
                if (mFamilyInfo.getParentstatus() != 4) {
                    if (mContext != null) {
                        mImHead.setBorderWidth(DisplayUtils2.dpToPx(1.2f));
                        mImHead.setBorderColor(getResources().getColor(R.color.white));

                        ImageLoader.loadImage(new ValueHolder(mContext), mImHead, avaterUrl, familyHeadImage);
                    }
                } else {
                    if (mContext != null) {
                        String invitePic = getInvitePicByRelation(mFamilyInfo.getFamilyrelation());
                        if (mFamilyInfo != null && mFamilyInfo.getInviteBean() != null && !TextUtils.isEmpty(invitePic)) {
                            mImHead.setBorderWidth(0);
                            ImageLoader.loadImage(new ValueHolder(mContext), mImHead, invitePic, R.mipmap.icon_add_family);
                        } else {
                            ImageLoader.loadResImage(new ValueHolder(mContext), R.mipmap.icon_add_family, mImHead);
                        }

                    }
                }

                // Runs last, and its avatar and visibility changes replace those made above.
                setOperateImage(mFamilyInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the relation codes MOM, DAD, NN, YY, LL and LY to the matching default icon. An empty
     * code, a null icon set or any other code yields an empty string. The isEmpty check also keeps
     * a null code out of the String switch, which would throw.
     */
    private String getInvitePicByRelation(String familyrelation) {
        String pic = "";
        if (!TextUtils.isEmpty(familyrelation) && defaultIconBean != null) {
            switch (familyrelation) {
                case "MOM":
                    pic = defaultIconBean.getMOM();
                    break;
                case "DAD":
                    pic = defaultIconBean.getDAD();
                    break;
                case "NN":
                    pic = defaultIconBean.getNN();
                    break;
                case "YY":
                    pic = defaultIconBean.getYY();
                    break;
                case "LL":
                    pic = defaultIconBean.getLL();
                    break;
                case "LY":
                    pic = defaultIconBean.getLY();
                    break;
            }
        }
        return pic;
    }

    /**
     * The gift image is shown only when invite data exists, inviteState is true, and both
     * isHaveGift and isShow equal 1; every other combination takes the normal path. Example:
     * isHaveGift 1 with isShow 0 shows the regular avatar and badge.
     */
    private void setOperateImage(FamilyInfo familyInfo) {
        InviteBean inviteBean = familyInfo.getInviteBean();
        if (inviteBean != null) {
            if (!inviteState) {
                normalStateImage(mFamilyInfo.getParentstatus());
                LogUtil.error("RedPack", "邀请关闭");
                return;
            }
            if (inviteBean.getIsHaveGift() == 1) {//有红包
                if (inviteBean.getIsShow() == 1) {
                    showGifImage(inviteBean);
                } else {
                    normalStateImage(familyInfo.getParentstatus());
                }
            } else {
                normalStateImage(familyInfo.getParentstatus());
            }
        } else {
            normalStateImage(familyInfo.getParentstatus());
        }
    }


    /**
     * Order matters: resetHeadImageState makes the texts visible, updateHeadImage reloads the
     * avatar, and initStateView then hides whatever the status calls for.
     */
    private void normalStateImage(int status) {
        resetHeadImageState(true);
        updateHeadImage();
        initStateView(status);
    }

    /**
     * 显示gif背景图片
     */
    private void showGifImage(InviteBean inviteBean) {
        // Hides all three texts while keeping their space, removes the border, and loads the gift
        // icon with the red activity drawable as placeholder. Any exception is only printed.
        try {
            resetHeadImageState(false);
            if (mContext != null) {
                ImageLoader.loadImageWithPlaceholder(new ValueHolder(mContext),mImHead,inviteBean.getGiftIcon(),R.drawable.icon_red_activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Per status: 0 shows the VIP badge with all texts. 3 puts the not-installed label in place of
     * the nickname and hides badge and count. 4 clears and hides the texts. 1 and 2 hide the
     * badge, show nickname and count, and restore the white border. Any other value only hides the
     * badge.
     */
    private void initStateView(int status) {
        LogUtil.warn(TAG, "initStateView ( ) " + status);
        mTvState.setVisibility(VISIBLE);
        if (status == 0) {
            mTvState.setText(" VIP ");
            mTvState.setTextColor(getContext().getResources().getColor(R.color.white));
            mTvState.setBackgroundResource(R.drawable.bg_home_state_vip);
            mTvState.setVisibility(VISIBLE);
            mTvLoveCount.setVisibility(VISIBLE);
            mTvParentnick.setVisibility(VISIBLE);
        } else if (3 == status) {
            mTvParentnick.setText("未安装");
            mTvParentnick.setVisibility(VISIBLE);
            mTvState.setVisibility(GONE);
            mTvLoveCount.setVisibility(GONE);
        } else if (4 == status) { //邀请状态
            mTvState.setText("");
            mTvLoveCount.setText("");
            mTvState.setVisibility(GONE);
            mTvLoveCount.setVisibility(GONE);
            // INVISIBLE rather than GONE keeps the nickname's space, so the surrounding layout
            // does not shift.
            mTvParentnick.setVisibility(View.INVISIBLE);
        } else if (1 == status) {
            mTvState.setVisibility(GONE);
            mTvLoveCount.setVisibility(VISIBLE);
            mTvParentnick.setVisibility(VISIBLE);
            mImHead.setBorderWidth(DisplayUtils2.dpToPx(1.2f));
            mImHead.setBorderColor(getResources().getColor(R.color.white));
        } else if (2 == status) {
            mTvState.setVisibility(GONE);
            mTvParentnick.setVisibility(VISIBLE);
            mTvLoveCount.setVisibility(VISIBLE);
            mImHead.setBorderWidth(DisplayUtils2.dpToPx(1.2f));
            mImHead.setBorderColor(getResources().getColor(R.color.white));
        } else {
            mTvState.setVisibility(GONE);
        }
    }

    /**
     * 更新头像
     */
    private void updateHeadImage() {
        // Same avatar choice as initViewContent, but for status 4 the border is removed whether or
        // not an invite picture is found.
        mImHead.setImageDrawable(null);
        try {
            if (mFamilyInfo.getParentstatus() != 4) {
                int familyHeadImage = UserManager.getInstance().getRelationAvatarResId(mFamilyInfo.getFamilyrelation());
                String avaterUrl = ImageUrlUtils.emptyIfBlank(CommonUtils.buildImageUrlDefault(mFamilyInfo.getPhotourl(), DisplayUtils2.dpToPx(40.0f), DisplayUtils2.dpToPx(40.0f)));
                if (mContext != null) {
                    mImHead.setBorderWidth(DisplayUtils2.dpToPx(1.2f));
                    mImHead.setBorderColor(getResources().getColor(R.color.white));
                    ImageLoader.loadImage(new ValueHolder(mContext),mImHead,avaterUrl,familyHeadImage);
                }
            } else {
                mImHead.setBorderWidth(0);
                if (mContext != null) {

                    String invitePic = getInvitePicByRelation(mFamilyInfo.getFamilyrelation());
                    if (mFamilyInfo != null && mFamilyInfo.getInviteBean() != null && !TextUtils.isEmpty(invitePic)) {
                        ImageLoader.loadImage(new ValueHolder(mContext),mImHead,invitePic,R.mipmap.icon_add_family);
                    } else {
                        ImageLoader.loadResImage(new ValueHolder(mContext),R.mipmap.icon_add_family,mImHead);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true restores the normal look: nickname and badge visible, a white 1.2dp border, and the
     * count shown unless the status is 3. false hides all three texts as INVISIBLE and drops the
     * border so the gift image stands alone.
     */
    private void resetHeadImageState(boolean state) {
        LogUtil.debug(TAG, "resetHeadImageState : state = " + state);
        if (state) {
            mTvState.setVisibility(View.VISIBLE);
            mTvParentnick.setVisibility(View.VISIBLE);
            mImHead.setBorderColor(getResources().getColor(R.color.white));
            mImHead.setBorderWidth(DisplayUtils2.dpToPx(1.2f));
            if (!isInstall()) {
                mTvLoveCount.setVisibility(View.VISIBLE);
            }
        } else {
            mTvParentnick.setVisibility(View.INVISIBLE);
            mTvState.setVisibility(View.INVISIBLE);
            mTvLoveCount.setVisibility(View.INVISIBLE);
            mImHead.setBorderColor(getResources().getColor(R.color.transparent));
            mImHead.setBorderWidth(0);
        }
    }

    /**
     * True exactly when the status is 3, the same value initStateView labels as not installed.
     */
    private boolean isInstall() {
        return mFamilyInfo.getParentstatus() == 3;
    }


    /**
     * Only logs after the normal detach handling.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.debug(TAG, "onDetachedFromWindow: ");
    }
}
