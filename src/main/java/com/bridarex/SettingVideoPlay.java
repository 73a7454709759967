/*
 * Keeps one stored boolean, play_vedio_close_screen, in preferences and lets the user change it
 * with either a switch or a pair of images. The open and close images act as a single toggle: one
 * of them is visible, chosen from the stored value when the screen opens. Tapping the visible one
 * hides it, shows the other and writes the new value. The switch writes the same key with its
 * checked state.
 */
package com.bridarex;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elraro.util.LogUtil;
import com.elraro.util.PreferenceHelper;
import com.ui.base.SwitchButton;

// ---------------------------------------------------------------------
// 包路径   ：com.bridarex
// 内容简述 : 设置页面
// ----------------------------------------------------------
public class SettingVideoPlay extends BaseActivity {
    private TextView mTvTitle;//标题
    private SwitchButton mSwitchButton;
    private PreferenceHelper mSPUtil;
    private ImageView mImgOpen,mImgClose;
    @Override
    protected void initLayout() {
        setContentView(R.layout.videoplay_setting);
        initView();
    }

    private void initView(){
        // Preferences are created first because the listeners below read and write through
        // mSPUtil.
        mSPUtil = new PreferenceHelper(this);
        mTvTitle = (TextView) findViewById(R.id.topbarTv);
        mTvTitle.setText("视屏设置");
        mSwitchButton = (SwitchButton) findViewById(R.id.sbtn);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.d("settingplayDebug","isChecked" + isChecked);
                mSPUtil.putBoolean("play_vedio_close_screen",isChecked);
            }
        });

        mImgOpen = (ImageView) findViewById(R.id.iv_switch_open);
        // This listener uses mImgClose, which is assigned later in initView; it only runs on a
        // tap, after initView has finished.
        mImgOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgOpen.setVisibility(View.GONE);
                mImgClose.setVisibility(View.VISIBLE);
                // Tapping the open image stores true, so the close image is the one shown for the
                // true state.
                mSPUtil.putBoolean("play_vedio_close_screen",true);
                LogUtil.d("settingplayDebug","open:" + mSPUtil.getBoolean("play_vedio_close_screen",false));
            }
        });
        mImgClose = (ImageView) findViewById(R.id.iv_switch_close);
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgOpen.setVisibility(View.VISIBLE);
                mImgClose.setVisibility(View.GONE);
                mSPUtil.putBoolean("play_vedio_close_screen",false);
                LogUtil.d("settingplayDebug","close:" + mSPUtil.getBoolean("play_vedio_close_screen",false));
            }
        });

        // The initial images follow the stored value, which defaults to false: the open image for
        // false, the close image for true.
        if (mSPUtil.getBoolean("play_vedio_close_screen", false)){
            mImgOpen.setVisibility(View.GONE);
            mImgClose.setVisibility(View.VISIBLE);
        }else {
            mImgOpen.setVisibility(View.VISIBLE);
            mImgClose.setVisibility(View.GONE);
        }

    }
}
