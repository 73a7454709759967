/*
 * Full data for one upload task. On top of the base fields it adds a visibility value, publish or
 * homework content, the LifeRecordParam, optional ExtraData, a task-commit bean and a page string.
 * As a ContentCallBack it reports a title and create time from whichever content matches the
 * upload task type: type 2 reads homework content and type 1 reads publish content.
 * UploadTaskUtils writes and reads these fields when turning a task into a stored row and back.
 */
package com.bridarex.parent.home.upload.bean;

import com.bridarex.parent.home.upload.body.HomeWorkContent;
import com.bridarex.parent.home.upload.body.PublishRecordContent;
import com.bridarex.parent.home.upload.inter.ContentCallBack;
import com.bridarex.parent.home.upload.param.LifeRecordParam;

public class UploadDataBean extends UploadDataBaseBean implements ContentCallBack {

    private ChildTaskCommitBean taskCommitBean;

    private int visible; //可见范围

    private PublishRecordContent content;

    private HomeWorkContent homeWorkContent;

    private LifeRecordParam lifeRecordParam;

    private ExtraData extraData;

    private String fPage;


    public ChildTaskCommitBean getTaskCommitBean() {
        return taskCommitBean;
    }

    public void setTaskCommitBean(ChildTaskCommitBean taskCommitBean) {
        this.taskCommitBean = taskCommitBean;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public PublishRecordContent getContent() {
        return content;
    }

    public void setContent(PublishRecordContent content) {
        this.content = content;
    }

    public LifeRecordParam getLifeRecordParam() {
        return lifeRecordParam;
    }

    public void setLifeRecordParam(LifeRecordParam lifeRecordParam) {
        this.lifeRecordParam = lifeRecordParam;
    }

    public HomeWorkContent getHomeWorkContent() {
        return homeWorkContent;
    }

    public void setHomeWorkContent(HomeWorkContent homeWorkContent) {
        this.homeWorkContent = homeWorkContent;
    }

    @Override
    public String getContentTitle() {
        // Task type 2 gives the homework text and type 1 the publish text. A null content or any
        // other task type gives an empty string.
        if (getUploadTaskType() == 2) {
            return homeWorkContent == null ? "" : homeWorkContent.getText();
        } else if (getUploadTaskType() == 1) {
            return content == null ? "" : content.getText();
        }
        return "";
    }

    @Override
    public long getCreateTime() {
        // Makes the same choice as getContentTitle and uses 0 for a missing content or another
        // task type, e.g. a type 1 task with null content returns 0.
        long time = 0;
        if (getUploadTaskType() == 2) {
            time = homeWorkContent == null ? 0 : homeWorkContent.getPublishTime();
        } else if (getUploadTaskType() == 1) {
            time = content == null ? 0 : content.getPublishTime();
        }
        return time;
    }

    public String getfPage() {
        return fPage;
    }

    public void setfPage(String fPage) {
        this.fPage = fPage;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public String getParm(){
        // Returns an empty string when no ExtraData is set. When ExtraData is present, its parm is
        // returned as is, which may be null.
        return extraData == null ? "" : extraData.getParm();
    }

    public void setParm(String parm) {
        // Creates the ExtraData on first use, so setting a parm always leaves extraData non-null.
        if(extraData == null){
            extraData = new ExtraData();
        }
        extraData.setParm(parm);
    }
}
