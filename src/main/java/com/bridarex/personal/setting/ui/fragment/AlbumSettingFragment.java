/*
 * Shows album settings: a photo grouping toggle, an auto-play music toggle and a row that opens
 * face image setup. initView reads both toggle states from the params cache, applies them and
 * writes each change back at once. A grouping change also posts a PhotoGroupSwitchEvent. The face
 * row appears only for a parent role with face features available. A click on it opens face
 * settings with the stored image path, or face detection when no path is stored.
 */
package com.bridarex.personal.setting.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.parent.face.statistics.FaceStatistics;
import com.bridarex.parent.face.ui.activity.FaceDetectionActivity;
import com.bridarex.parent.face.ui.activity.FaceSettingActivity;
import com.bridarex.parent.face.util.FaceEngineUtil;
import com.bridarex.parent.home.event.PhotoGroupSwitchEvent;
import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.view.ToggleButton;
import com.calvorix.view.roundview.RoundRelativeLayout;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.LogUtil;

/**
 * 相册设置页面
 *
 */
public class AlbumSettingFragment extends BaseFragment {

    @Bind(R.id.tb_photo_group_switch)
    ToggleButton tbPhotoGroupSwitch;
    @Bind(R.id.rll_photo_group_switch)
    RoundRelativeLayout rllPhotoGroupSwitch;//相册分组开关

    @Bind(R.id.tb_auto_play_music)
    ToggleButton tbAutoPlayMusic;
    @Bind(R.id.rll_auto_play_music)
    RoundRelativeLayout rllAutoPlayMusic;//自动播放音乐开关

    @Bind(R.id.rrl_upload_face_image)
    RoundRelativeLayout rllUploadFaceImage;//上传头像

    /**
     * Grouping state as loaded in initView, compared with switchState in saveStatus.
     */
    private Boolean oldSwitchState;//用于保存
    /**
     * Current grouping state, updated by the toggle callback.
     */
    private Boolean switchState;//相册分组开关状态

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_album_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * @desc 初始化界面
     */
    private void initView() {
        setHeaderTitle(R.string.album_setting);
        // Defaults to false when nothing is stored, so grouping starts off.
        oldSwitchState = AppParams.getInstance().getParamsCache().getValue("photo_group_switch", Boolean.class, false);
        switchState = oldSwitchState;
        if (switchState) {
            tbPhotoGroupSwitch.setToggleOn();
        } else {
            tbPhotoGroupSwitch.setToggleOff();
        }
        // Each toggle writes through right away, so the cached value follows the toggle without
        // waiting for onDestroy.
        tbPhotoGroupSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                switchState = on;
                AppParams.getInstance().getParamsCache().putBoolean("photo_group_switch", switchState);
                // Posts the new state so PhotoGroupSwitchEvent subscribers can react to it.
                MessageUtil.post(new PhotoGroupSwitchEvent(switchState));
            }
        });
        // Unlike grouping, auto-play music defaults to true when unset.
        Boolean autoPlayMusic = AppParams.getInstance().getParamsCache().getValue("auto_play_music_album", Boolean.class, true);
        if (autoPlayMusic) {
            tbAutoPlayMusic.setToggleOn();
        } else {
            tbAutoPlayMusic.setToggleOff();
        }
        tbAutoPlayMusic.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppParams.getInstance().getParamsCache().putBoolean("auto_play_music_album", on);
            }
        });

        // Both conditions must hold, otherwise the row is GONE and takes no space in the layout.
        if (FaceEngineUtil.isParentRole() && FaceEngineUtil.isFaceFeatureAvailable()) {
            rllUploadFaceImage.setVisibility(View.VISIBLE);
        } else {
            rllUploadFaceImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        saveStatus();
        super.onDestroy();
    }

    private void saveStatus() {
        try {
            if (switchState != oldSwitchState) {     //相册分组开关状态

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rrl_upload_face_image})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.rrl_upload_face_image:
                //打开上传头像页
                FaceStatistics.trackPhotoFaceCollectClick("setting_phtoto", "", "", "5");
                // The face image path is cached per baby under babyuid plus _key_face_image, so
                // babyuid abc gives the key abc_key_face_image.
                String babyuid = UserManager.getInstance().getCurrentBaby().getBabyuid();
                LogUtil.info("AlbumSetting", "key = " + babyuid + "_key_face_image");
                String p=AppParams.getInstance().getParamsCache().readValue(babyuid + "_key_face_image", String.class, "");
                // A non-empty path opens settings with that image, while an empty or missing one
                // starts detection to capture a new face.
                if(!TextUtils.isEmpty(p)){
                    FaceSettingActivity.start(getActivity(),p);
                }else {
                    FaceDetectionActivity.start(getActivity());
                }
                break;
        }
    }
}
