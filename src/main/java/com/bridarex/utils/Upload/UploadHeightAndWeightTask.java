/*
 * Task that initialises the uploader, registers itself as processor, and on run calls
 * submitLifeRecord. Its three upload callbacks do nothing.
 */
package com.bridarex.utils.Upload;

/**
 * 保存身高体重任务
 */
public class UploadHeightAndWeightTask extends UploadTask implements ITaskProcess {

    public UploadHeightAndWeightTask(){
        initUploader();
        setTaskProcessor(this);
    }

    @Override
    public void taskProcess() {
        submitLifeRecord();
    }

    @Override
    public void onTaskSucess(String key, String path) {

    }

    @Override
    public void onTaskProcess(String key, double percent) {

    }

    @Override
    public void onTaskFailure(int errCode) {

    }

}
