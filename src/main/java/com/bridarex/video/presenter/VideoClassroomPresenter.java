/*
 * Presenter for the video classroom screen, which takes its data from the shared VideoEvent
 * instead of making requests of its own. initData registers it as an observer and onDestroy
 * removes it, so updates arrive only between those two calls. update ignores events while the view
 * is detached or when the payload is not an EventPayload. Otherwise it handles three event types:
 * scrolling the view, passing camera data to it, and storing page config before telling the view
 * to read it. endPage returns the stored config.
 */
package com.bridarex.video.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.school.adapter.VideoPageConfigInfo;
import com.bridarex.video.classroom.VideoClassroomModel;
import com.bridarex.video.contract.VideoClassroomContract;
import com.bridarex.video.event.VideoEvent;
import com.bridarex.video.live.bean.Camera;
import com.bridarex.video.live.bean.RetCameras;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class VideoClassroomPresenter extends BaseParentPresenter implements VideoClassroomContract.IPresenter,Observer{

    private VideoPageConfigInfo pageConfigInfo;

    @Override
    protected IBaseParentModel createParentModel() {
        // createParentModel and createModel each build a separate new VideoClassroomModel.
        return newModel();
    }
    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Protected so a subclass can supply a different model; both create methods go through it.
     */
    protected VideoClassroomModel newModel(){return new VideoClassroomModel();}
    @Override
    public void initData(){
        super.initData();
        VideoEvent.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        VideoEvent.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            // Checked before the switch, so no event reaches a detached view; types other than 8,
            // 9 and 10 are ignored.
            if (isViewDetached() || !(data instanceof VideoEvent.EventPayload)){
                return;
            }
            VideoEvent.EventPayload eventPayload = (VideoEvent.EventPayload) data;
            switch (eventPayload.getType()){
                // scroll the list to the given position
                case 8:
                    // Unboxes the payload; a payload that is not an Integer throws and is caught
                    // by the outer catch.
                    int position = (int) eventPayload.getData();
                    ((VideoClassroomContract.IView) getAttachedView()).smoothScrollToPosition(position);
                    break;
                // camera list arrived
                case 9:
                    try {
                        RetCameras retCameras = (RetCameras) eventPayload.getData();
                        if(retCameras != null){
                            // A new list is built so that a null camera list reaches the view as
                            // an empty list while the can-play count still comes through.
                            ArrayList<Camera> list = new ArrayList<>();
                            if (retCameras.getCameraInfoList() != null) {
                                list.addAll(retCameras.getCameraInfoList());
                            }
                            ((VideoClassroomContract.IView) getAttachedView()).setData(retCameras.getCanPlayNum(), list);
                            ((VideoClassroomContract.IView) getAttachedView()).setWebUrl(retCameras.getVideoImageTextUrl());
                        }else {
                            ((VideoClassroomContract.IView) getAttachedView()).setData(0, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // page config arrived
                case 10:
                    try {
                        VideoPageConfigInfo info = (VideoPageConfigInfo) eventPayload.getData();
                        // A null config leaves the stored value and the view unchanged.
                        if (info == null){
                            return;
                        }
                        try {
                            // The view call below takes no argument, so the config must be stored
                            // first for endPage to return it.
                            setPageConfigInfo(info);
                            ((VideoClassroomContract.IView) getAttachedView()).setVideoPageConfigInfo();
                        } catch (Exception e) {
                        }
                    }catch (Exception e){

                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until an event of type 10 with non-null data has arrived.
     */
    public VideoPageConfigInfo endPage() {
        return pageConfigInfo;
    }

    public void setPageConfigInfo(VideoPageConfigInfo pageConfigInfo) {
        this.pageConfigInfo = pageConfigInfo;
    }


}
