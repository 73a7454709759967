/*
 * Shows the face image just accepted, passed in as extra "arg1", with buttons to finish or to
 * capture again. Every finish also closes FaceDetectInfoActivity through AppActivityManager, so
 * leaving this page returns past the info page.
 */
package com.bridarex.facedetector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.manager.AppActivityManager;

/**
 * 人脸采集完成
 */
public class DetectCompleteActivity extends BaseParentActivity {

    private ImageView ivFace;
    private RoundTextView tvComplete;

    /**
     * The extra key must match the one read in initView.
     */
    public static void show(Activity activity, String imagePath){
        Intent intent = new Intent(activity,DetectCompleteActivity.class);
        intent.putExtra("arg1",imagePath);
        activity.startActivity(intent);
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_detect_complete;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setToolBarTitle(R.string.setting_success);
        ivFace = (ImageView)findViewById(R.id.iv_face);

        String imagePath = getIntent().getStringExtra("arg1");
        ImageLoader.display(new ValueHolder(this),ivFace,imagePath);

        tvComplete = (RoundTextView) findViewById(R.id.tv_complete);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture restarts and this page finishes, which through the finish override also
                // closes the info page.
                FaceDetectorActivity.show(DetectCompleteActivity.this);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // This activity finishes first, then any open FaceDetectInfoActivity is closed as well.
        super.finish();
        AppActivityManager.getInstance().finishActivity(FaceDetectInfoActivity.class);
    }
}
