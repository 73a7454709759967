/*
 * Shows the face image captured after detection succeeds, with a hint naming the current baby, and
 * offers to redo detection or finish. The image URL comes in the "face_image_url_Action" extra
 * written by start. initView records the page view, and initData loads the image and fills the
 * text. pvEvent(1) on entry and pvEvent(0) in onDestroy bracket the visit for statistics.
 */
package com.bridarex.parent.face.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.face.statistics.FaceStatistics;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

/**
 * @说明 人脸识别成功，点击完成界面
 * @ClassName FaceSettingActivity
 */
public class FaceSettingActivity extends BaseParentActivity {
    /**
     * Intent extra key shared by start and initData.
     */
    public static final String FACE_IMAGE_URL_ACTION = "face_image_url_Action";

    @Bind(R.id.iv_face)
    ImageView ivFace;
    @Bind(R.id.tv_baby_name)
    TextView tvBabyName;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, FaceSettingActivity.class);
        intent.putExtra(FACE_IMAGE_URL_ACTION, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_face_setting;
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override public void initView(View rootView, Bundle savedInstanceState)
    {
        super.initView(rootView, savedInstanceState);
        setToolBarTitle(getResources().getString(R.string.face_recognition_title));
        PathManager.getInstance().updatePageInfo(getPathId(), "face_set_suc", "", "", "4");
        pvEvent(1);
    }

    @Override
    public void initData() {
        super.initData();
        String mBabyName = UserManager.getInstance().getCurrentBaby().getTruename();
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra(FACE_IMAGE_URL_ACTION);
            ValueHolder value = new ValueHolder(this);
            SBApplication.getInstance();
            // The image is requested at 130dp on both sides; width and height are each converted
            // separately to the same pixel value.
            int size = DisplayUtils.dpToPx(Core.getContext(), 130f);
            SBApplication.getInstance();
            ImageLoader.loadImage(value, ivFace, url, R.drawable.default_img, size, DisplayUtils.dpToPx(Core.getContext(), 130f));
        }
        // A null or empty baby name becomes "", so the sentence still reads whole without the
        // name.
        tvBabyName.setText("请关注老师发布的学校照片，可直接智能识别出"
                + (TextUtils.isEmpty(mBabyName) ? "" : mBabyName) + "的照片");
    }

    @OnClick({R.id.tv_reset_face, R.id.btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_face:
                FaceStatistics.trackPhotoFaceCollectClick("face_set_suc", "", "", "4");
                // Detection is started before finish, so this screen leaves the back stack and
                // redoing detection returns to a fresh result.
                FaceDetectionActivity.start(this);
                finish();
                break;
            case R.id.btn_finish:
                finish();
                break;
        }
    }

    @Override protected void onDestroy()
    {
        pvEvent(0);
        super.onDestroy();
    }

    /**
     * Type 1 also sends the Umeng page event; the stay time is sent for both types.
     */
    private void pvEvent(int type) {
        if (type == 1) {
            UmengStats.onEventId(this, "pv_face_set_suc");
        }
        FaceStatistics.trackFaceSetSucPv(type, getStayTime(), getPathId());
    }
}
