/*
 * Helpers for chat messages: building the JSON bodies of image and video messages, turning mixed
 * emoji and text lists into JSON or display strings and back, and managing local media files.
 * Local copies of media are linked to their source URLs through PathMapDao. generateMsgInfo copies
 * an upload into the original-media directory and records that link. onRemoveMessage later deletes
 * the file, but only once ChatMediaCleaner reports no other message using it. All storage paths
 * hang under a "chat_media" folder resolved by Utility.getPhotosDir.
 */
package com.bridarex.chat.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixdetec.bqmmsdk.bean.Emoji;
import com.bridarex.db.ChatMediaCleaner;
import com.bridarex.db.PathMapDao;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.pay.hybrid.util.MyLog;
import com.bridarex.utils.Utility;
import com.quatevex.chat.constant.MessageConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ChatUtils {

    /**
     * Used for thumbnails in generateMsgInfo, so the thumbnail object never carries a duration
     * key.
     */
    public static JSONObject generateBodyItemJson(String srcUrl, int width, int height, double length){
        // Double.MIN_VALUE marks "no duration"
        return generateBodyItemJson(srcUrl,width,height,length,Double.MIN_VALUE);
    }

    public static JSONObject generateBodyItemJson(String srcUrl, int width, int height, double length, double duration){
        // Every item is tagged sourceType 1. If any put fails, the caller gets null instead of a
        // partial object.
        JSONObject obj;
        try{
            obj = new JSONObject();
            obj.put("sourceType",1);
            obj.put("url",srcUrl);
            obj.put("width",width);
            obj.put("height",height);
            obj.put("length",length);
            // Comparing with the sentinel keeps the key out when no duration was given. For
            // example, a video passing 12.5 gets "duration":12.5, while an image passing
            // Double.MIN_VALUE gets none.
            if (duration != Double.MIN_VALUE){
                obj.put("duration",duration);
            }
        }catch (Exception e){
            e.printStackTrace();
            obj = null;
        }
        return obj;
    }

    //解析混合消息字符串成字符串
    public static String parseMsgData(JSONArray msg_Data){
        StringBuffer sendMsg = new StringBuffer();
        try {
            // The input is the format built by getMixedMessageCodes: one inner array per segment,
            // with the text or code at index 0 and a flag at index 1.
            for (int i = 0; i < msg_Data.length(); i++) {
                JSONArray childArray = msg_Data.getJSONArray(i);

                // Empty inner arrays are skipped. For example, [["smile","1"],["hi","0"]] becomes
                // "[smile]hi".
                if (childArray.length() > 0) {
                    // The flag is compared as the string "1", matching what getMixedMessageCodes
                    // writes.
                    if (childArray.get(1).equals("1")) {
                        sendMsg.append("[" + childArray.get(0) + "]");
                    } else {
                        sendMsg.append(childArray.get(0));
                    }
                }
            }
        }catch(Exception e) {
            // Any parse error ends the loop, and the text appended up to that point is still
            // returned.
            MyLog.e("345321", "e:" + e.toString());
            e.printStackTrace();
        }
        return sendMsg.toString();
    }

    //获取code和type的混合json字符串
    public static JSONArray getMixedMessageCodes(List<Object> emojis) {
        List<JSONArray> msgCodeList = new ArrayList<>();
        // Each element becomes a pair: an Emoji gives its code plus "1", and anything else gives
        // its toString() plus "0". Order is kept, so parseMsgData can rebuild the message.
        for (int i = 0; i < emojis.size(); i++) {
            JSONArray codeList = new JSONArray();
            if (emojis.get(i) instanceof Emoji) {
                codeList.put(((Emoji) emojis.get(i)).getEmoCode());
                codeList.put("1");
            }else{
                codeList.put(emojis.get(i).toString());
                codeList.put("0");
            }
            msgCodeList.add(codeList);
        }
        return new JSONArray(msgCodeList);
    }

    //获取混合消息字符串
    public static String getMixedMessageString(List<Object> emojis) {
        StringBuffer sendMsg = new StringBuffer();
        for (int i = 0; i < emojis.size(); i++) {
            // Emoji are written as their display text in brackets, not their code, so the result
            // is for showing rather than for parsing back.
            if (emojis.get(i) instanceof Emoji) {
                sendMsg.append("[" + ((Emoji) emojis.get(i)).getEmoText() + "]");
            } else {
                sendMsg.append(emojis.get(i).toString());
            }
        }
        return sendMsg.toString();
    }

    public static String wrapCompactMessage(String originalMessage) {
        // Appends a fixed notice suffix. unwrapCompactMessage is its inverse.
        return originalMessage + "（来自表情商城，可升级新版本掌通家园查看）";
    }

    public static String unwrapCompactMessage(String compactMessage) {
        // Removes every occurrence of the suffix, not only a trailing one.
        return compactMessage.replace("（来自表情商城，可升级新版本掌通家园查看）", "");
    }

    /**
     * 移除指定消息
     * 如果是图片或者视频消息的话，则将其对应的媒体文件也删了
     * 如果是语音文件的话，则直接删掉该文件
     */
    public static void onRemoveMessage(@NonNull IMMsg baseMessage) {
        // Any failure is logged and swallowed, so removing a message never throws to the caller.
        try {
            if (baseMessage.isImageOrVideo()) {
                // The database row goes first, so the reference check inside deleteMediaFile runs
                // without this message counted.
                ChatMediaCleaner.removeMessage(baseMessage.getMsgTo(), baseMessage.getMsgId());//移除数据库里的信息
                deleteMediaFile(baseMessage);
            } else if (baseMessage.isVoice() && baseMessage.getMsgType() == 7) {
                String localPath = baseMessage.getLocalPath();
                // Voice messages have only their local file deleted; no database row is removed
                // here.
                new File(localPath).delete();
            }
        } catch (Exception e) {
            MyLog.d("cmd_delete","onRemoveMessage catch exception");
            e.printStackTrace();
        }
    }

    /**
     * 删除媒体文件
     * 如果当前是一条图片信息，首先需要判断除去该消息之外，其他的消息是否有使用同一个地址
     */
    private static void deleteMediaFile(IMMsg imMsg) {
        String url;
        // The cast relies on isImage and isVideo matching the concrete class. Other types return
        // without touching files.
        if (imMsg.isImage()) {
            IMImageMsg imageMsg = (IMImageMsg) imMsg;
            url = imageMsg.getOriginal();
        } else if (imMsg.isVideo()) {
            IMVideoMsg videoMsg = (IMVideoMsg) imMsg;
            url = videoMsg.getOriginal();
        } else {
            return;
        }

        // 获取原图路径继续判断是否还有其他的消息在引用该原图路径，如果有，则不删，反之则删掉
        String filePath = PathMapDao.getMappedPath(url);
        // An empty mapping means no local copy was recorded for this URL, so nothing is deleted.
        if (!TextUtils.isEmpty(filePath)) {
            if (!ChatMediaCleaner.hasOtherExists(filePath)) {
                // The mapping is dropped before the file, so no URL keeps pointing at a deleted
                // path.
                PathMapDao.removeMapping(filePath);
                deleteFile(filePath);
            }
        }

    }

    public static void deleteFile(String filePath){
        try{
            // Null or empty paths are ignored. The boolean from delete is not checked, so a
            // missing file is silently accepted.
            if (!TextUtils.isEmpty(filePath)) {
                new File(filePath).delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String moveFileToUploadDir(String fromPath) {
        // A random UUID gives each copy its own file name in the target directory.
        String toPath = getUploadPath() + File.separator +UUID.randomUUID().toString();
        return moveFile(fromPath, toPath);
    }

    public static String moveFileToOriginalDir(String fromPath) {
        String toPath = getOriginalStoragePath() +File.separator+ UUID.randomUUID().toString();
        return moveFile(fromPath, toPath);
    }

    private static String moveFile(String fromPath, String toPath) {
        MyLog.d("333","moveFile fromPath:"+fromPath);
        MyLog.d("333", "moveFile toPath:" + toPath);
        // An empty source or target returns null with no file work.
        if (!TextUtils.isEmpty(fromPath) && !TextUtils.isEmpty(toPath)) {
            try {
                File fromFile = new File(fromPath);
                if (fromFile.exists()){

                    int byteRead;
                    // Bytes are copied; the source file is left in place.
                    InputStream inStream = new FileInputStream(fromPath);
                    FileOutputStream fs = null;
                    try {
                        fs = new FileOutputStream(toPath);
                        byte byteStream[] = new byte[1444];
                        while ((byteRead = inStream.read(byteStream)) != -1) {
                            fs.write(byteStream, 0, byteRead);
                        }
                        fs.flush();
                    } finally {
                        // The nested finally closes the input stream even when closing the output
                        // stream throws.
                        try {
                            if (fs != null) {
                                fs.close();
                            }
                        } finally {
                            inStream.close();
                        }
                    }
                    return toPath;
                }else{
                    MyLog.d("333","移动失败--文件不存在 path:"+fromPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached only after a missing source or a copy error. This removes any partial target
            // and returns null.
            try {
                new File(toPath).delete();
            }catch (Exception ioe){

            }
            return null;
        } else {
            return null;
        }
    }

    public static JSONObject generateMsgInfo(MessageConstant.MsgType msgType, String srcUrl, String uploadPath,
                                             String thumbUrl, int thumbWidth, int thumbHeight, double thumbSize,
                                             String originalUrl, int originalWidth, int originalHeight, double originalSize)throws Exception{
        // Uses the no-duration sentinel and moveComplete false, so uploadPath is copied into the
        // original-media directory when needed.
        return generateMsgInfo(msgType, srcUrl, uploadPath, thumbUrl, thumbWidth, thumbHeight, thumbSize, originalUrl, originalWidth, originalHeight, originalSize, Double.MIN_VALUE, false);
    }

    public static JSONObject generateMsgInfo(MessageConstant.MsgType msgType, String srcUrl, String uploadPath,
                                             String thumbUrl, int thumbWidth, int thumbHeight, double thumbSize,
                                             String originalUrl, int originalWidth, int originalHeight, double originalSize,
                                              double duration, boolean moveComplete) throws Exception {
            
        JSONObject msgInfo = new JSONObject();//消息主体
        msgInfo.put("type",msgType.value());

        //body
        JSONObject body = new JSONObject();
        //thumb
        JSONObject thumb = generateBodyItemJson(thumbUrl, thumbWidth, thumbHeight, thumbSize);
        body.put("thumbnail",thumb);
        //original
        JSONObject original = generateBodyItemJson(originalUrl, originalWidth, originalHeight, originalSize, duration);
        //保存原图,如果是视频类型，video可能已经存在本地，原图也可能同视频时已经保存过
        //图片,保存原图
        //判断src路径图片是否存在
        try{
            // Looks up the local file already linked to this source URL, which decides whether to
            // copy or to discard.
            String mapResult = PathMapDao.getMappedPath(srcUrl);
            //原图不存在
            if(!Utility.existsFile(mapResult)){
                // With moveComplete true, uploadPath is taken as already final. Otherwise it is
                // copied to a new UUID-named file.
                String moveResult = moveComplete ? uploadPath : moveFileToOriginalDir(uploadPath);
                MyLog.d("move",moveComplete+", move resu:"+moveResult);
                if (!TextUtils.isEmpty(moveResult)){
                    // The link is saved only when a path was produced, so a failed copy leaves no
                    // mapping.
                    PathMapDao.savePathMapping(srcUrl,moveResult);
                }
            }else if(moveComplete&&!mapResult.equals(uploadPath)){//如果图片已经存在，且上传文件已转存
                // A local original already exists at another path, so this second upload copy is
                // deleted to avoid a duplicate.
                new File(uploadPath).delete();//删除已上传文件
            }
        }catch (Exception e){
            // File errors here are swallowed, so the JSON message is still returned.
            e.printStackTrace();
        }
        body.put("original",original);
        msgInfo.put("body",body);

        return msgInfo;
    }


    /**
     * 图片和视频的原图路径，原图图片目录
     */
    public static String getOriginalStoragePath(){
        // Resolves to <photos dir>/chat_media/src, where copies made by moveFileToOriginalDir go.
        return getStorageRootPath("src");
    }

    /**
     *聊天媒体文件（图片和视频）目录
     */
    private static String getStorageRootPath(String childPath){
        // Builds "/chat_media/<child>" and lets Utility.getPhotosDir turn it into a full path.
        return Utility.getPhotosDir(File.separator+getStorageRootFileName()+File.separator+childPath);
    }

    public static String getStorageRootFileName(){
        return "chat_media";
    }

    public static String getUploadPath() {
        return ChatUtils.getStorageRootPath("tmpUpload" + File.separator);
    }

    public static String getMapImgsPath(){
        return getStorageRootPath("tempMapImgs" + File.separator);
    }

    /**
     * byte转Mb
     */
    public static String kbToMb(long kb,boolean isSend){
        MyLog.d("kbToMbDebug","kb:"+kb);

        double mb;
        // Sent sizes are divided by 1024*1024, others by 1024. For example, 1572864 with isSend
        // true gives 1.5, and 2048 with isSend false gives 2.0.
        if(isSend){
            mb = kb/(1024.0*1024.0);
        }else{
            mb = kb/(1024.0);
        }

        // Zero or negative input is shown as 0.1 rather than 0.0.
        if(mb<=0){
            mb = 0.1;
        }

        // Rounded to one decimal place, so 1.55 shows as "1.6M" in a locale that uses a dot.
        String mbStr= String.format("%.1f",mb);
        if(!TextUtils.isEmpty(mbStr)){
            return mbStr+"M";
        }

        return "";
    }

}
