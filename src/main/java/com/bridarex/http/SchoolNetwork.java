/*
 * Implements the family-invite, message-count, cloud-photo and album-label calls. Requests are
 * built with either XMNewRequestParam or XMRequestParam. The photo-by-month and default-label
 * results go through HttpManager.requestParsed with a ParseTaskListener, while the others use
 * HttpManager.request. Where a string must be turned into a number, the work is wrapped in
 * try/catch: a bad value is logged and no request is sent.
 */
package com.bridarex.http;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bridarex.label.bean.album.RetAlbumDefaultLabel;
import com.bridarex.model.InviteFamily;
import com.bridarex.model.PicCloudList;
import com.bridarex.model.PicCloudMonth;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.AbstractHttpTaskListener;
import com.quatevex.common.request.ParseTaskListener;

public class SchoolNetwork implements SzyProtocolContract.ISchoolNetwork {


    /**
     * The keys differ from the parameter names: babyName goes as name, changetype as relationname,
     * and relationcode as accountsource. This is the only call here using XMNewRequestParam
     * (command 1043, "v2.0").
     */
    @Override
    public void inviteFamily(@NonNull String mobile, @NonNull String babyName, @NonNull String identityid,@NonNull String nickName,
                             String relationcode, String changetype, AbstractHttpTaskListener<InviteFamily> listener, ActivityInterface inf) {

        XMNewRequestParam param = new XMNewRequestParam("/family/baby/info/", 1043, "v2.0");
        param.put("phonenumber", mobile);
        param.put("name", babyName);
        param.put("identityid", identityid);
        param.put("relationname", changetype);
        param.put("nickname", nickName);
        param.put("accountsource",relationcode);
        HttpManager.request(param, listener);
    }

    @Override
    public void clearNewMsgCnt(String type, AbstractHttpTaskListener listener, ActivityInterface inf) {
        // Integer.valueOf throws on a null or non-numeric type. The catch below logs it, and in
        // that case the listener is never called.
        try{
            XMRequestParam param = new XMRequestParam("/message", 1027);
            param.put("msgtype", Integer.valueOf(type));
            HttpManager.request(param, listener);
        }catch (Exception e){
            Log.e("request","clearNewMsgCnt:"+e.getMessage());
        }
    }

    /**
     * 获取通道云按照月来分组
     */
    @Override
    public void getPicCloudMonthAll( @NonNull int arraysize,@NonNull int arrayindex, @NonNull String month,  String filterstate,
                                     @NonNull ParseTaskListener<PicCloudMonth> listener, ActivityInterface inf) {

        // The month argument is sent under childid, arraysize as number, and arrayindex as
        // pageindex. filterstate must parse as an integer, or the request is skipped and an info
        // log is written.
        try{
            XMRequestParam param = new XMRequestParam("/growup/getmonthgrouplist", 11300);
            param.put("childid", month);
            param.put("number", arraysize);
            param.put("pageindex", arrayindex);
            param.put("filetype", Integer.valueOf(filterstate));
            HttpManager.requestParsed(param, listener);
        }catch (Exception e){
            Log.i("reqeust","getPicCloudMonthAll:"+e.getMessage());
        }

    }

    @Override
    public void getPicCloud(@NonNull int arraysize, @NonNull int arrayindex, @NonNull String month,@NonNull int 	filterstate,  @NonNull String childid, @NonNull AbstractHttpTaskListener<PicCloudList> listener, ActivityInterface inf) {
        // Unlike getPicCloudMonthAll, this sends childid and month as separate fields, and
        // filterstate is already an int.
        XMRequestParam param = new XMRequestParam("/growup/phlistbyday", 1128);
        param.put("childid", childid);
        param.put("number", arraysize);
        param.put("pageindex", arrayindex);
        param.put("filetype", filterstate);
        param.put("month", month);
        HttpManager.request(param, listener);
    }

    @Override
    public void getAlbumDefaultLabel( ParseTaskListener<RetAlbumDefaultLabel> listener, ActivityInterface inf) {
        // Only the command is sent. Any exception is logged with the tag "request" and the
        // listener is not called.
        try {
            XMRequestParam param = new XMRequestParam("/growup/defaultlabel", 11331);
            HttpManager.requestParsed(param, listener);
        } catch (Exception e) {
            Log.e("request", "getAlbumLabel:" + e.getMessage());
        }
    }
}
