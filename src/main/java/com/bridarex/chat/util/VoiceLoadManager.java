/*
 * Fetches the audio of voice messages, at most one download per message, keyed by target plus
 * message id. download returns early if the local file exists, registers the key in pendingKeys to
 * drop duplicate requests, then sends Tencent messages either to the SDK sound download or to an
 * HTTP download for custom elements. HX and other kinds are marked failed at once. Each path ends
 * by setting status 1 or 2 through updateStatus, which notifies the listener hub, and by removing
 * the key.
 */
package com.bridarex.chat.util;

import com.bridarex.im.bean.IMVoiceMsg;
import com.bridarex.pay.base.util.LogUtil;
import com.bridarex.pay.base.util.TaskExecutor;
import com.bridarex.utils.DownloadFile;
import com.tencent.TIMCallBack;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMSoundElem;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 语音下载管理
 */
public class VoiceLoadManager {
    private static final String TAG = "VoiceLoadManager";
    private static VoiceLoadManager instance = null;

    /**
     * Also its own lock; a key stays from the start of a download until its callback finishes.
     */
    private final Set<String> pendingKeys = new HashSet<>();

    public static VoiceLoadManager getInstance(){
        if(instance == null) {
            synchronized (VoiceLoadManager.class) {
                if(instance == null) {
                    instance = new VoiceLoadManager();
                }
            }
        }
        return instance;
    }

    public void download(final IMVoiceMsg msg){
        try{
            // A bad path only logs, and the download still proceeds.
            File file = new File(msg.getLocalPath());
            if(file.exists()){
                return;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        try {
            synchronized (pendingKeys){
                // Key is msgTo and msgId concatenated with no separator.
                String key = msg.getMsgTo()+msg.getMsgId();
                if(pendingKeys.contains(key)){//已经在下载中，不再进行下载，避免重复
                    LogUtil.debug(TAG,"已经在下载中，不再进行下载，避免重复");
                    return;
                }
                pendingKeys.add(key);
            }
            if(msg.isHX()){
                // HX messages are marked failed with status 2 and released straight away.
                updateStatus(msg,2);
                removePending(msg);
            } else if(msg.isTX()){
                downloadSound(msg);
            } else {
                updateStatus(msg,2);
                removePending(msg);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            try {
                // The key is removed so a later call can retry.
                removePending(msg);
                updateStatus(msg,2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void removePending(IMVoiceMsg msg){
        synchronized (pendingKeys){
            String key = msg.getMsgTo()+msg.getMsgId();
            pendingKeys.remove(key);
        }
    }

    private void downloadSound(final IMVoiceMsg msg){
        // Only the first element is inspected; a custom element means the audio is fetched by URL.
        TIMElem elem = msg.getTIMMessage().getElement(0);
        if(elem instanceof TIMCustomElem){
            downloadCustom(msg);
        } else {
            final TIMSoundElem soundElem = (TIMSoundElem)elem;
            // The file is named by the sound's uuid inside the voice directory for the target,
            // which is a different path from msg.getLocalPath checked in download.
            String path = ImManager.getInstance().getVoiceDir(false,msg.getMsgTo())+soundElem.getUuid();
            File voiceFile = new File(path);
            if(voiceFile.exists()) {
                // An existing file counts as success without downloading.
                updateStatus(msg,1);
                removePending(msg);
            }else{
                // Status 3 is set directly, without notifying the hub, while the SDK download
                // runs.
                msg.setMsgStatus(3);
                soundElem.getSoundToFile(path, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        updateStatus(msg,2);
                        removePending(msg);
                    }

                    @Override
                    public void onSuccess() {
                        updateStatus(msg,1);
                        removePending(msg);
                    }
                });
            }
        }
    }

    private void downloadCustom(final IMVoiceMsg msg){
        DownloadFile downloadFile = new DownloadFile(msg.getVoiceUrl(), msg.getLocalPath(), new DownloadFile.DownloadListener() {
            @Override
            public void onSuccess(String path) {
                updateStatus(msg, 1);
                removePending(msg);
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onFail(String e) {
                updateStatus(msg,2);
                removePending(msg);
            }
        });
        // DownloadFile runs on the TaskExecutor, and its progress callbacks are ignored.
        TaskExecutor.getInstance().execute(downloadFile);
    }

    private void updateStatus(IMVoiceMsg msg,int status) {
        msg.setMsgStatus(status);
        // Status 1 reports success to the hub, status 2 reports failure with code 2000, and other
        // values only set the status.
        if (status == 1) {
            ImManager.getInstance().getMessageListenerHub().onLoadVoiceSuccess(msg.getMsgTo(), msg.getMsgId());
        } else if(status == 2){
            ImManager.getInstance().getMessageListenerHub().onFail(msg.getMsgTo(), msg.getMsgId(), 2000);
        }
    }
}
