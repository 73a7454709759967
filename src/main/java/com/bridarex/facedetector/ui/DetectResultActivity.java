/*
 * Shows whether a face capture was accepted, reading the outcome, image path and failure hint from
 * extras "arg1", "arg2" and "arg3" set by show. The toolbar is hidden and exactly one of the
 * success or failure layouts is made visible. Success offers retaking the picture or moving on to
 * DetectCompleteActivity with the same image. Failure shows the reason and offers only a retake.
 * Every button finishes this page after starting the next one.
 */
package com.bridarex.facedetector.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

/**
 * 人脸识别结果页
 */
public class DetectResultActivity extends BaseParentActivity implements View.OnClickListener {

    private TextView tvResultHint;
    private TextView tvFailReason;
    private ImageView ivFace;
    private LinearLayout layoutSuccess;
    private RoundTextView tvTakePictureAgain;
    private RoundTextView tvNext;
    private LinearLayout layoutFail;
    private RoundTextView tvTakePictureAgain2;

    private String faceUrl;

    /**
     * The keys written here must match those read in initView and setUpViewWithFail.
     */
    public static void show(Activity activity, boolean success, String imagePath, String failHint){
        Intent intent = new Intent(activity,DetectResultActivity.class);
        intent.putExtra("arg1", success);
        intent.putExtra("arg2", imagePath);
        intent.putExtra("arg3", failHint);
        activity.startActivity(intent);
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_detect_result;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        ivFace = (ImageView)findViewById(R.id.iv_face);
        tvResultHint = (TextView)findViewById(R.id.tv_result_hint);
        tvFailReason = (TextView)findViewById(R.id.tv_fail_reason);

        layoutSuccess = (LinearLayout)findViewById(R.id.layout_success);
        tvTakePictureAgain = (RoundTextView) findViewById(R.id.tv_take_picture_again);
        tvNext = (RoundTextView) findViewById(R.id.tv_next);

        layoutFail = (LinearLayout)findViewById(R.id.layout_fail);
        tvTakePictureAgain2 = (RoundTextView) findViewById(R.id.tv_take_picture_again2);

        faceUrl = getIntent().getStringExtra("arg2");
        // The image is shown for both outcomes, so the user sees the picture that was judged.
        ImageLoader.display(new ValueHolder(this),ivFace,faceUrl);

        // A missing extra defaults to false, so the failure layout is shown.
        boolean isSuccess = getIntent().getBooleanExtra("arg1",false);
        if (isSuccess){
            setUpViewWithSuccess();
        }else {
            setUpViewWithFail();
        }
    }

    private void setUpViewWithFail(){
        layoutFail.setVisibility(View.VISIBLE);
        layoutSuccess.setVisibility(View.GONE);
        tvResultHint.setTextColor(0xFFFF5E68);
        tvResultHint.setText(R.string.detect_fail);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_fail);
        // setCompoundDrawables uses the drawable's own bounds, so without setting them here the
        // icon would draw with zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvResultHint.setCompoundDrawables(drawable,null,null,null);

        String failReason = getIntent().getStringExtra("arg3");
        // failReason is substituted into the detect_fail_reason format string.
        tvFailReason.setText(String.format(getString(R.string.detect_fail_reason),failReason));

        // Only the retake button in the failure layout gets a listener; both layouts share
        // onClick.
        tvTakePictureAgain2.setOnClickListener(this);
    }

    private void setUpViewWithSuccess(){
        layoutFail.setVisibility(View.GONE);
        layoutSuccess.setVisibility(View.VISIBLE);
        tvResultHint.setTextColor(0xFF30BE71);
        tvResultHint.setText(R.string.detect_success);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_success);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvResultHint.setCompoundDrawables(drawable,null,null,null);

        // These buttons belong to the success layout and are wired only when it is shown.
        tvTakePictureAgain.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both retake buttons restart capture; next passes faceUrl on so the complete page shows
        // the same image.
        if (v == tvTakePictureAgain || v == tvTakePictureAgain2){
            FaceDetectorActivity.show(this);
            finish();
        }else if (v == tvNext){
            DetectCompleteActivity.show(this,faceUrl);
            finish();
        }
    }
}
