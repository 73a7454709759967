/*
 * Helpers that rebuild a displayable feed note from a stored upload record, classify family
 * relation codes, turn a code into a form of address relative to the current user, and assemble
 * invite SMS and mass-message text. Note building first parses a BrandDBBean into an
 * UploadDataBean, then createNoteBean picks the note subclass by upload file type and fills shared
 * fields. Text building fetches a template by key from DocumentManager, replaces bracketed tokens,
 * and falls back to a bundled string resource when the template is blank. Relation and message
 * helpers read the current user's family info and current baby from the UserManager singleton, so
 * they expect both to be available.
 */
package com.bridarex.parent.home.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.parent.bean.AudioNoteBean;
import com.bridarex.parent.bean.BaseMultiTypeBean;
import com.bridarex.parent.bean.BodyFeatureBean;
import com.bridarex.parent.bean.ContentAudioBean;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.bean.ContentVideoBean;
import com.bridarex.parent.bean.FeedContentBean;
import com.bridarex.parent.bean.HomePhyBean;
import com.bridarex.parent.bean.ImageNoteBean;
import com.bridarex.parent.bean.TextNoteBean;
import com.bridarex.parent.bean.VideoNoteBean;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.bean.UploadDataBean;
import com.bridarex.parent.home.upload.body.PublishRecordContent;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.bridarex.parent.home.upload.param.LifeRecordParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.DocumentManager;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeUtils {

    private static final String TAG = "HomeUtils";

    private static final String SEPARATOR = "#";

    private static final String ACTIVATION_DIALOG_KEY = "_is_show_activation_dialog";


    /**
     * Rebuilds the upload data by parsing the record's stored file list, content and publish
     * parameters with DataParserUtil, then uses the task ID as the note's content ID; a null
     * record gives null.
     */
    public static BaseMultiTypeBean toNoteBean(BrandDBBean dbBean) {
        if (dbBean == null) return null;
        UploadDataBean uploadData = new UploadDataBean();
        uploadData.setFileData(DataParserUtil.parseList(dbBean.getFilePath(),FileBean.class));
        uploadData.setContentType(dbBean.getContentType());
        uploadData.setUploadFileType(dbBean.getTaskFileType());
        uploadData.setUploadTaskType(dbBean.getTaskType());
        uploadData.setContent(DataParserUtil.parseObject(dbBean.getContent(),PublishRecordContent.class));
        uploadData.setLifeRecordParam(DataParserUtil.parseObject(dbBean.getPublishParam(),LifeRecordParam.class));
        uploadData.setVisible(dbBean.getVisible());
        return createNoteBean(dbBean.getTaskID(),uploadData);
    }

    /**
     * Returns null for null data; otherwise exactly one branch below creates the note, so
     * baseDataBean is never null past the chain.
     */
    public static BaseMultiTypeBean createNoteBean(String contentId, UploadDataBean uploadData) {
        if (uploadData == null) return null;
        BaseMultiTypeBean baseDataBean = null;
        // 3: 图片, 1: 音频, 2: 视频, 4: 体格, 0: 文字
        if (3 == uploadData.getUploadFileType()) {
            baseDataBean = new ImageNoteBean();
            FeedContentBean feedContent = new FeedContentBean();
            List<ContentImagesBean> images = new ArrayList<>();
            // Each file's original path becomes one image URL, keeping the file order.
            for (FileBean upload:uploadData.getFileDatas()) {
                ContentImagesBean iBean = new ContentImagesBean();
                iBean.setImageUrl(upload.getOriginalPath());
                images.add(iBean);
            }
            feedContent.setImages(images);
            baseDataBean.setContent(feedContent);
        } else if(1 == uploadData.getUploadFileType()){
            baseDataBean = new AudioNoteBean();
            FeedContentBean feedContent = new FeedContentBean();
            List<ContentAudioBean> audios = new ArrayList<>();
            ContentAudioBean aBean = new ContentAudioBean();
            long audioDration = 0l;
            // Only the first audio's duration is kept; with no audios the duration stays 0.
            if(uploadData.getContent().getAudios() != null && uploadData.getContent().getAudios().size() > 0){
                audioDration = uploadData.getContent().getAudios().get(0).getDuration();
            }
            ((AudioNoteBean) baseDataBean).setAudioSignId("temp_" + System.currentTimeMillis());
            aBean.setDuration(audioDration);
            aBean.setType(2);
            audios.add(aBean);
            feedContent.setAudios(audios);
            baseDataBean.setContent(feedContent);
        }else if(2 == uploadData.getUploadFileType()){
            baseDataBean = new VideoNoteBean();
            FeedContentBean feedContent = new FeedContentBean();
            List<ContentVideoBean> videos = new ArrayList<>();

            ContentVideoBean vBean = new ContentVideoBean();
            // Only the first file's original path becomes the video URL; with no usable file the
            // video entry is still added, just without a URL.
            if(!CollectionUtils.isEmpty(uploadData.getFileDatas()) && uploadData.getFileDatas().get(0) != null){
                vBean.setVideoUrl(uploadData.getFileDatas().get(0).getOriginalPath());
            }
            videos.add(vBean);
            feedContent.setVideos(videos);
            baseDataBean.setContent(feedContent);
        }else if(4 == uploadData.getUploadFileType()){
            baseDataBean = new HomePhyBean();
            FeedContentBean feedContent = new FeedContentBean();
            BodyFeatureBean bodyBean = new BodyFeatureBean();
            // For type 4 the body feature must be non-null.
            bodyBean.setHeight(uploadData.getContent().getBodyFeature().getHeight());
            bodyBean.setWeight(uploadData.getContent().getBodyFeature().getWeight());
            bodyBean.setSex(uploadData.getContent().getBodyFeature().getSex());
            ContentImagesBean babyPic = new ContentImagesBean();
            // The baby picture path is wrapped in a ContentImagesBean because the body bean stores
            // an image object, not a string.
            babyPic.setImageUrl(uploadData.getContent().getBodyFeature().getBabyPic());
            bodyBean.setBabyPic(babyPic);
            bodyBean.setType(uploadData.getContent().getBodyFeature().getType());
            feedContent.setBodyFeature(bodyBean);
            baseDataBean.setContent(feedContent);
        }else  if(uploadData.getUploadFileType() == 0){
            baseDataBean = new TextNoteBean();
        }else {
            baseDataBean = new TextNoteBean();
        }
        // Every branch reaches here, so uploadData must carry both a life record param and a
        // content object whatever its type.
        baseDataBean.setBabyId(uploadData.getLifeRecordParam().getBabyId());
        baseDataBean.setUploadStatus(4);
        baseDataBean.setContentType(uploadData.getContentType() + "");
        baseDataBean.setContentId(contentId);


        FeedContentBean contentBean = baseDataBean.getContent();
        // Only text notes arrive without content; they get a new FeedContentBean, and all types
        // then receive publish time and text.
        if(contentBean == null){
            contentBean = new FeedContentBean();
        }
        contentBean.setPublishTime(uploadData.getContent().getPublishTime());
        contentBean.setText(uploadData.getContent().getText());
        baseDataBean.setContent(contentBean);
        baseDataBean.setUploadContent(true);

        return baseDataBean;
    }

    public static boolean isParentRelation(String relationCode) {
        // TextUtils.equals accepts null, so a null code simply returns false.
        return TextUtils.equals(relationCode, "DAD") ||
                TextUtils.equals(relationCode, "MOM");
    }

    public static boolean isElderRelation(String relationCode) {
        // True only for the four listed codes; null or any other code gives false.
        return TextUtils.equals(relationCode, "NN") ||
                TextUtils.equals(relationCode, "YY") ||
                TextUtils.equals(relationCode, "LL") ||
                TextUtils.equals(relationCode, "LY");
    }


    public static String pickRandom(String... values) {
        // An empty array gives ""; otherwise each element is equally likely, e.g. three values
        // pick index 0, 1 or 2.
        if (CollectionUtils.isEmpty(values)) return "";

        int index = new Random().nextInt(values.length);
        return values[index];
    }

    public static String getRelationName(String relationCode) {
        String currentIdentityCode = UserManager.getInstance().getFamilyInfoOfCurrentUser().getRelationCode();
        String babyName = UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName("宝宝");

        String resultName = "";
        // Naming the current user's own code yields "" so no self-address is produced.
        if (TextUtils.equals(relationCode, currentIdentityCode)) {
            resultName = "";
        } else {
            // A DAD or MOM user gets a spouse term for the other parent and getRelationTitle for
            // everyone else; any other current user always gets baby name plus identity name.
            if (TextUtils.equals(currentIdentityCode, "DAD")) {
                if (TextUtils.equals(relationCode, "MOM")) {
                    resultName = "老婆";
                } else {
                    resultName = getRelationTitle(relationCode, babyName);
                }
            } else if (TextUtils.equals(currentIdentityCode, "MOM")) {
                if (TextUtils.equals(relationCode, "DAD")) {
                    resultName = "老公";
                } else {
                    resultName = getRelationTitle(relationCode, babyName);
                }
            } else {
                resultName = babyName + UserManager.getInstance().getIdentityName(relationCode);
            }
            LogUtil.debug(TAG, " -> : getTransformRelationName(): resultName = " + resultName);
        }
        return resultName;

    }

    private static String getRelationTitle(String relationCode, String babyName) {
        // Each of the four elder codes maps to a one-character title; any other code falls back to
        // baby name followed by the identity name UserManager reports for it.
        if (TextUtils.equals(relationCode, "YY")) {
            return "爸";
        } else if (TextUtils.equals(relationCode, "NN")) {
            return "妈";
        } else if (TextUtils.equals(relationCode, "LL")) {
            return "妈";
        } else if (TextUtils.equals(relationCode, "LY")) {
            return "爸";
        } else {
            return babyName + UserManager.getInstance().getIdentityName(relationCode);
        }
    }

    /**
     * 获取模板短信内容
     */
    public static String getSmsShareContent(Context context, String relationCode, String phone) {
        // Returns "" for a null context or blank code before touching UserManager or
        // DocumentManager.
        if (context == null || StringUtils2.isBlank(relationCode)) {
            return "";
        }
        Context appContext = context.getApplicationContext();
        String shareContent;
        String babyName = UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName("宝宝");
        // Parents use template key SMS-A0029, elders SMS-A0030 and every other relation SMS-A0031,
        // each with its own fallback resource.
        if (isParentRelation(relationCode)) {
            String tempContent = DocumentManager.getInstance().getDescription("SMS-A0029");
            // A blank template falls back to the resource filled positionally; this one takes the
            // baby name twice, between the address and the phone.
            if (StringUtils2.isBlank(tempContent)) {
                shareContent = appContext.getString(
                        R.string.activation_default_sms_parent,
                        getRelationName(relationCode),
                        babyName,
                        babyName,
                        phone
                );
            } else {
                // Tokens are replaced literally at every occurrence; replace does nothing for
                // tokens the template lacks.
                tempContent = tempContent.replace("[称呼]", getRelationName(relationCode));
                tempContent = tempContent.replace("[宝宝昵称]", babyName);
                tempContent = tempContent.replace("[手机号]", phone);
                shareContent = tempContent;
            }
        } else if (isElderRelation(relationCode)) {
            String tempContent = DocumentManager.getInstance().getDescription("SMS-A0030");
            if (StringUtils2.isBlank(tempContent)) {
                shareContent = appContext.getString(
                        R.string.activation_default_sms_lot_parent,
                        getRelationName(relationCode),
                        babyName,
                        phone
                );
            } else {
                tempContent = tempContent.replace("[称呼]", getRelationName(relationCode));
                tempContent = tempContent.replace("[宝宝昵称]", babyName);
                tempContent = tempContent.replace("[手机号]", phone);
                shareContent = tempContent;
            }
        } else {
            // Other relations are addressed by role instead: [家长角色] takes the identity name, and
            // no [称呼] replacement happens.
            String tempContent = DocumentManager.getInstance().getDescription("SMS-A0031");
            if (StringUtils2.isBlank(tempContent)) {
                shareContent = appContext.getString(
                        R.string.activation_default_sms_other,
                        babyName,
                        UserManager.getInstance().getIdentityName(relationCode),
                        babyName,
                        phone
                );
            } else {
                tempContent = tempContent.replace("[宝宝昵称]", babyName);
                tempContent = tempContent.replace("[家长角色]", UserManager.getInstance().getIdentityName(relationCode));
                tempContent = tempContent.replace("[手机号]", phone);
                shareContent = tempContent;
            }
        }
        LogUtil.debug(TAG, " -> : getSmsShareContent(): shareContent = " + shareContent);
        return shareContent;
    }

    /**
     * 获取群发消息内容
     */
    public static String getMassShareContent(Context context) {
        // Like the SMS path but with one template key, SMS-A0032, and only the baby nickname
        // token; a null context gives "".
        if (context == null) {
            return "";
        }
        Context appContext = context.getApplicationContext();
        String shareContent;
        String babyName = getBabyNickname();
        String tempContent = DocumentManager.getInstance().getDescription("SMS-A0032");
        if (StringUtils2.isBlank(tempContent)) {
            shareContent = appContext.getString(R.string.activation_default_mass_content, babyName);
        } else {
            tempContent = tempContent.replace("[宝宝昵称]", babyName);
            shareContent = tempContent;
        }
        return shareContent;
    }

    public static String getBabyNickname() {
        // Passes "宝宝" as the default to getNickNameOrTrueName, the same default the relation and
        // SMS helpers use.
        return UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName("宝宝");
    }
}
