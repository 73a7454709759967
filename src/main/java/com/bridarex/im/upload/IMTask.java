/*
 * Runs one message upload as an RxJava chain: the message is prepared by type on a new thread, its
 * file is uploaded, and the outcome goes to the TaskListener given in addTask. addTask must run
 * before startTask, which reads the message and listener it stored. Compression and upload
 * progress are mapped onto one shared scale, and cancelTask sets a flag that the compress and
 * upload callbacks read from their worker threads.
 */
package com.bridarex.im.upload;

import com.bridarex.chat.util.ImLog;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.upload.utils.ImageUtils;
import com.bridarex.im.upload.utils.UploadException;
import com.bridarex.pay.hybrid.util.MyLog;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IMTask {

    private String taskId;
    private IMMsg imMsg;
    private Subscription subscription;
    private IMUploadInterface.TaskListener listener;
    /**
     * Volatile because cancelTask writes it while background threads read it through isCancelled.
     */
    private volatile boolean taskIsCancelled = false;

    public  IMTask addTask(IMMsg imMsg, IMUploadInterface.TaskListener l){
        MyLog.d("imdev","添加-任务id："+imMsg.getMsgId());
        setTaskId(imMsg.getMsgId());
        this.listener = l;
        this.imMsg = imMsg;
        return this;
    }

    public void startTask(){
       try {
           MyLog.d("imdev","开始上传逻辑-任务Id："+imMsg.getMsgId()+"-是不是环信："+imMsg.isHX());
           // The subscription is kept so that unSubscribe can stop the chain on cancel, failure or
           // success.
           subscription = Observable.just(this.imMsg)
                   .observeOn(Schedulers.newThread())
                   .flatMap(new Func1<IMMsg, Observable<? extends IMMsg>>() {
                       @Override
                       public Observable<? extends IMMsg> call(IMMsg imMsg) {
                           // Type 1 is treated as image, 2 as video and 7 as voice. Image and
                           // voice set the upload path here, while video goes through
                           // IMVideoCompress first.
                           if (imMsg.getMsgType() == 1) {
                               return initImage(imMsg);
                           } else if (imMsg.getMsgType() == 2) {
                               return initVideo(imMsg);
                           } else if (imMsg.getMsgType() == 7) {
                               return initVoice(imMsg);
                           } else {
                               return null;
                           }
                       }
                   })
                   .flatMap(new Func1<IMMsg, Observable<? extends IMMsg>>() {
                       @Override
                       public Observable<? extends IMMsg> call(IMMsg imMsg) {
                           return uploadFile(imMsg);
                       }
                   })
                   .subscribeOn(AndroidSchedulers.mainThread())
                   .subscribe(createSubscriber(this.imMsg));
       }catch (Exception e){
           // Exceptions thrown while building the chain are reported with the same code 106 that
           // is used for errors other than UploadException.
           listener.onFailure(imMsg,106,e.getLocalizedMessage());
       }
    }

    public void cancelTask(IMMsg imMsg){
        // The flag is set before the listener is told, so any failure that arrives afterwards is
        // dropped by failTask.
        taskIsCancelled = true;
        listener.onCancelled(imMsg);
        unSubscribe();
    }

    private Subscriber<IMMsg> createSubscriber(final IMMsg imMsg){
        Subscriber<IMMsg> subscriber = new Subscriber<IMMsg>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // An UploadException keeps its own code and message; any other error is reported
                // as 106 with the throwable's message.
                if (throwable instanceof UploadException){
                    failTask(imMsg, ((UploadException) throwable).getCode(), ((UploadException) throwable).getMessage());
                    ImLog.logError("imUpload", "上传失败 code:" + ((UploadException) throwable).getCode() + ", desc:" + ((UploadException) throwable).getMessage());
                }else{
                    failTask(imMsg,106,throwable.getMessage());
                    ImLog.logError("imUpload", "上传失败 code:" + 106 + ", desc:" + throwable.getMessage());
                }
            }

            @Override
            public void onNext(IMMsg imMsg) {
                imMsg.setNeedUpload(false);
                completedTask(imMsg);
            }
        };
        return subscriber;
    }

    private Observable<IMMsg> initImage(IMMsg imMsg){
        // A compressed copy is reused while its stored path still exists. Otherwise the local
        // image is zoomed again and the new path is saved on the message, so a later retry can
        // reuse it.
        if (imMsg.isCompress()) {
            String compressPath  = imMsg.getCompressPath();
            if (!FileExistUtils.fileExists(compressPath)) {
                compressPath = ImageUtils.zoomPic(imMsg.getLocalPath());
                imMsg.setCompressPath(compressPath );
            }
            imMsg.setUploadPath(compressPath);
        } else {
            imMsg.setUploadPath(imMsg.getLocalPath());
        }
        return Observable.just(imMsg);
    }

    private Observable<IMMsg> initVideo(final IMMsg imMsg){
        return IMVideoCompress.getInstance().compressVideo(imMsg, new IMUploadInterface.ModelCallback() {
            @Override
            public boolean isCancelled() {
                return taskIsCancelled;
            }

            @Override
            public void onProcess(double v) {
                // Compression fills the first third of the overall progress, e.g. compression at
                // 0.5 is reported as about 0.167 if v runs from 0 to 1.
                listener.onProcess(imMsg,v/3);
            }
        });
    }

    private Observable<IMMsg> initVoice(final IMMsg imMsg){
        // Voice files are uploaded as they are with no compression step, so their first progress
        // report already lies in the upload range.
        imMsg.setUploadPath(imMsg.getLocalPath());
        return Observable.just(imMsg);
    }

    private Observable<IMMsg> uploadFile(final IMMsg imMsg){
        return new IMUploadModel().uploadFile(imMsg, new IMUploadInterface.ModelCallback() {
            @Override
            public boolean isCancelled() {
                return taskIsCancelled;
            }

            @Override
            public void onProcess(double v) {
                // Upload progress is scaled by 2/3 and follows the third taken by compression.
                listener.onProcess(imMsg,1.0/3+v*2/3);
            }
        });
    }

    private void failTask(IMMsg imMsg,int code, String desc){
        unSubscribe();
        // The cancel path has already notified the listener through onCancelled, so a failure
        // after cancelTask is not reported a second time.
        if (!taskIsCancelled) {
            listener.onFailure(imMsg, code, desc);
        }
    }

    private void completedTask(IMMsg imMsg){
        unSubscribe();
        listener.onSuccess(imMsg);
    }

    private void unSubscribe(){
        // Can be called several times, or before startTask; a null or already unsubscribed
        // subscription is left alone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public String getTaskId() {
        return taskId;
    }

    private void setTaskId(String taskId) {
        this.taskId = taskId;
    }

}
