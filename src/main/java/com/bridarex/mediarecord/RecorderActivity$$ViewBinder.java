/*
 * Binds the recorder screen's layout views to RecorderActivity's fields and clears them again, as
 * a ButterKnife view binder.
 */
package com.bridarex.mediarecord;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.quatevex.zth_camera.widget.ProgressView;

/**
 * The binder writes the package-private fields directly, which works because it sits in the same
 * package as RecorderActivity. The type bound lets one binder serve RecorderActivity and any
 * subclass of it.
 */
public class RecorderActivity$$ViewBinder<T extends RecorderActivity> implements ButterKnife.ViewBinder<T> { 
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) { 
        View view; 
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack'"); 
        target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'"); 
        view = finder.findRequiredView(source, R.id.flash, "field 'mViewFlash'"); 
        target.mViewFlash = finder.castView(view, R.id.flash, "field 'mViewFlash'"); 
        view = finder.findRequiredView(source, R.id.switch_camera, "field 'mSwitchCamera'"); 
        target.mSwitchCamera = finder.castView(view, R.id.switch_camera, "field 'mSwitchCamera'"); 
        view = finder.findRequiredView(source, R.id.rollback, "field 'mViewRollBack'"); 
        target.mViewRollBack = finder.castView(view, R.id.rollback, "field 'mViewRollBack'"); 
        view = finder.findRequiredView(source, R.id.record, "field 'mViewRecord'"); 
        target.mViewRecord = finder.castView(view, R.id.record, "field 'mViewRecord'"); 
        view = finder.findRequiredView(source, R.id.import_video, "field 'mIvImportVideo'"); 
        target.mIvImportVideo = finder.castView(view, R.id.import_video, "field 'mIvImportVideo'"); 
        view = finder.findRequiredView(source, R.id.finish, "field 'mViewFinish'"); 
        target.mViewFinish = finder.castView(view, R.id.finish, "field 'mViewFinish'"); 
        view = finder.findRequiredView(source, R.id.record_time, "field 'mViewRecordTime'"); 
        target.mViewRecordTime = finder.castView(view, R.id.record_time, "field 'mViewRecordTime'"); 
        view = finder.findRequiredView(source, R.id.surface, "field 'surfaceView'"); 
        target.surfaceView = finder.castView(view, R.id.surface, "field 'surfaceView'"); 
        view = finder.findRequiredView(source, R.id.progress_recorder, "field 'mViewProgress'"); 
        target.mViewProgress = finder.castView(view, R.id.progress_recorder, "field 'mViewProgress'"); 
        // mTopBar is declared as a plain View, so the found view is assigned without a cast.
        view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'"); 
        target.mTopBar = view; 
        view = finder.findRequiredView(source, R.id.guide, "field 'mGuide'"); 
        target.mGuide = finder.castView(view, R.id.guide, "field 'mGuide'"); 
    } 

    /**
     * Nulls the same twelve fields that bind sets, so the activity keeps no view references after
     * unbinding.
     */
    @Override public void unbind(T target) { 
        target.mIvBack = null; 
        target.mViewFlash = null; 
        target.mSwitchCamera = null; 
        target.mViewRollBack = null; 
        target.mViewRecord = null; 
        target.mIvImportVideo = null; 
        target.mViewFinish = null; 
        target.mViewRecordTime = null; 
        target.surfaceView = null; 
        target.mViewProgress = null; 
        target.mTopBar = null; 
        target.mGuide = null; 
    } 
}
