/*
 * Carries a shared link card inside an IM message: business id, title, cover, description and a
 * business-specific param. A message built from the SDK parses the custom data into a JSON object
 * and reads its "body". getMsgInfo writes back the same shape under type 18, the value getMsgType
 * also returns. businessId is the switch for both directions: parseParam picks the BaseParam
 * subclass to build and assembleParam picks which subclass getters to write, so the two switches
 * must stay in step.
 */
package com.bridarex.im.bean.share;

import com.bridarex.im.IMMessageHelper;
import com.bridarex.im.IMMsgJsonParser;
import com.bridarex.im.bean.IMMsg;
import com.quatevex.common.utils.KeepClass;
import com.tencent.TIMMessage;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IMShareMsg extends IMMsg implements KeepClass,Serializable{
    /**
     * The base constructor runs first; only then is the parsed custom data read into the share
     * fields.
     */
    public IMShareMsg(TIMMessage message) {
        super(message);
        JSONObject info = IMMsgJsonParser.parseMsgInfo(IMMessageHelper.getCustomData(message));
        parseMsgInfo(info);
    }

    public IMShareMsg(){}

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(@ShareBusinessId int businessId) {
        this.businessId = businessId;
    }

    @Override
    protected String getMsg(){
        // Preview text is the link tag followed by the title.
        return "[链接]"+getTitle();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public BaseParam getParam() {
        return param;
    }

    public void setParam(BaseParam param) {
        this.param = param;
    }

    /**
     * Selects which BaseParam subclass param holds, both when reading and when writing.
     */
    @ShareBusinessId
    private int businessId;
    private String title;
    private String cover;
    private String desc;
    private BaseParam param;


    @Override
    public JSONObject getMsgInfo() {
        // Produces {"type":18,"body":{businessId,title,cover,desc,param}}, the same shape
        // parseMsgInfo reads; any JSONException makes the method return null rather than a partial
        // object.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("type", 18);
            JSONObject bodyObj = new JSONObject();
            bodyObj.put("businessId",businessId);
            bodyObj.put("title", title);
            bodyObj.put("cover", cover);
            bodyObj.put("desc", desc);
            bodyObj.put("param",assembleParam());
            obj.put("body", bodyObj);
        } catch (JSONException e) {
            e.printStackTrace();
            obj = null;
        }
        return obj;
    }

    @Override
    public int getMsgType() {
        return 18;
    }
    private void parseMsgInfo(JSONObject jsonObject){
        JSONObject jo;
        try {
            // getJSONObject throws when "body" is missing, and the catch leaves every field at its
            // default; the opt calls below turn absent keys into 0 or an empty string.
            jo = jsonObject.getJSONObject("body");
            // businessId has to be set before parseParam runs, because that switch reads it.
            setBusinessId(jo.optInt("businessId"));
            setTitle(jo.optString("title"));
            setCover(jo.optString("cover"));
            setDesc(jo.optString("desc"));

            JSONObject param = jo.optJSONObject("param");
            // Without a "param" object, param is left as it was, which is null for a freshly built
            // message.
            if (null != param) {
                parseParam(param);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseParam(JSONObject param){
        // For example businessId 7 builds a SchoolReportParam from pageType and pageUrl, and 6
        // builds a ShareNoticeActivityParam from id and msgType; any other value, including 1 to
        // 5, falls to a ShareParam holding only id.
        switch (businessId){
            case ShareBusinessId.NoticeActivity:
                ShareNoticeActivityParam noticeParma=new ShareNoticeActivityParam();
                noticeParma.setId(param.optString("id"));
                noticeParma.setMsgType(param.optInt("msgType"));
                setParam(noticeParma);
                break;
            case ShareBusinessId.SchoolReport:
                SchoolReportParam schoolReportParam=new SchoolReportParam();
                schoolReportParam.setPageType(param.optInt("pageType"));
                schoolReportParam.setPageUrl(param.optString("pageUrl"));
                setParam(schoolReportParam);
                break;
            default:
                ShareParam cParam=new ShareParam();
                cParam.setId(param.optString("id"));
                setParam(cParam);
                break;
        }
    }

    private JSONObject assembleParam(){
        // Mirrors parseParam's switch and casts param to the matching subclass; a null or
        // mismatched param throws before the first put, the exception is printed, and an empty
        // object is returned.
        JSONObject param=new JSONObject();
        try {
            switch (businessId) {
                case ShareBusinessId.NoticeActivity:
                    param.put("id",((ShareNoticeActivityParam)this.param).getId());
                    param.put("msgType",((ShareNoticeActivityParam)this.param).getMsgType());
                    break;
                case ShareBusinessId.SchoolReport:
                    param.put("pageType",((SchoolReportParam)this.param).getPageType());
                    param.put("pageUrl",((SchoolReportParam)this.param).getPageUrl());
                    break;
                default:
                    param.put("id",((ShareParam)this.param).getId());
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return param;
    }
}
