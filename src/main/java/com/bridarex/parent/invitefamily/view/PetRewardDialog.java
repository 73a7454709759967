/*
 * Pet version of the reward dialog: initData fixes the title and highlight colour, and setData
 * fills in the pet's name, picture and unlock level, the parent's avatar, and a message naming the
 * baby and the pet.
 */
package com.bridarex.parent.invitefamily.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bridarex.R;
import com.bridarex.parent.usersystem.UserManager;

public class PetRewardDialog extends RewardDialog {

    public PetRewardDialog(@NonNull Context context) {
        super(context);
    }

    public PetRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void initData()
    {
        setTitleInfo("恭喜你获得一只");
        setContentTvColor(R.color.color_FFAF01);
    }

    @SuppressLint("ResourceType")
    public void setData(String contentName,String level,String imagePath) {
        setContentName(contentName);
        setDialogImagePath(imagePath);
        // Level is joined as given, so "5" gives 宝宝等级达到LV.5时解锁.
        setContextDes("宝宝等级达到LV."+level+"时解锁");
        String saveImgJson = UserManager.getInstance().getPictureUrl();
        int roleId = UserManager.getInstance().getAvatarResId("parent", UserManager.getInstance().getUserInfo().getUserid());
        String nickname = getStrRelationName();
        String babyName = UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName();
        // reward_pet takes the baby's name, then the pet name.
        setContent(nickname, mContext.getResources().getString(R.string.reward_pet,babyName,contentName));
        loadHeadImage(saveImgJson,roleId);
    }


}
