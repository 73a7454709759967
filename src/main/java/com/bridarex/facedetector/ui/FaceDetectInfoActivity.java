/*
 * Shows the user's stored face picture and a button to capture a new one. On load the presenter
 * fetches the record; if no picture is stored, the presenter calls toFaceDetectorPage, which
 * replaces this page with capture. While alive, the page listens on EventBus for FaceImageEvent
 * and redraws the picture from it. Page-stay statistics are reported on entering in initView and
 * on leaving in onDestroy.
 */
package com.bridarex.facedetector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.facedetector.bean.FaceDetectorInfo;
import com.bridarex.facedetector.bean.FaceImageEvent;
import com.bridarex.facedetector.contract.FaceDetectorContract;
import com.bridarex.facedetector.presenter.FaceDetectorPresenter;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.school.ui.statistics.PageStatistics;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 人脸信息展示页
 */
public class FaceDetectInfoActivity extends BaseParentActivity<FaceDetectorPresenter> implements FaceDetectorContract.IInfoView {

    private ImageView ivFace;
    private TextView tvReset;

    public static void show(Activity activity){
        Intent intent = new Intent(activity,FaceDetectInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected FaceDetectorPresenter initPresenter() {
        return new FaceDetectorPresenter();
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_face_detect_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy; the pair must stay matched, since
        // registering the same object twice fails.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Stay time is reported before unregistering and before the base class tears down.
        reportPv(false);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onFaceChangeEvent(FaceImageEvent event){
        ImageLoader.display(new ValueHolder(this),ivFace,event.getImagePath());
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.PHOTO_FACE,"","","3");
        setToolBarTitle(R.string.face_detect);
        reportPv(true);
        ivFace = (ImageView)findViewById(R.id.iv_face);
        tvReset = (TextView)findViewById(R.id.tv_reset);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This page is not finished here; it stays underneath and is closed by
                // DetectCompleteActivity's finish.
                FaceDetectorActivity.show(FaceDetectInfoActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getPresenter().getFaceDetectorInfo(this);
    }

    @Override
    public void statusLayoutRetry(View v) {
        super.statusLayoutRetry(v);
        // Retrying from the error layout repeats the same fetch.
        getPresenter().getFaceDetectorInfo(this);
    }

    @Override
    public void onReturnFaceDetectorInfo(FaceDetectorInfo info) {
        String url = info.getUserPic();
        ImageLoader.display(new ValueHolder(this),ivFace,url);
    }

    @Override
    public void toFaceDetectorPage() {
        // With no picture on record, capture replaces this page instead of opening on top of it.
        FaceDetectorActivity.show(this);
        finish();
    }

    private void reportPv(boolean isEnter){
        if(isEnter){
            // Entry is reported with 1 and zero stay time; exit with 0 and the measured stay time.
            PageStatistics.trackPageStayI(getActivity(),1,0.0f,getPathId());
        }else{
            PageStatistics.trackPageStayI(getActivity(),0, getStayTime(),getPathId());
        }
    }
}
