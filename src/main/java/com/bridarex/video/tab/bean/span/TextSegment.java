/*
 * Base of the segment types and the factory that turns a msg JSON array into them. Each entry's
 * type picks the subclass: 1 coloured text, 2 icon, 3 invite link, 4 text that may take a default
 * colour, 5 level badge; other types are skipped. Types 3 and 4 compare the message's user and
 * student ids with the current user from UserInfoUtils. Subclasses implement appendTo, which must
 * return start plus the characters it appended so the next segment begins at the right offset.
 */
package com.bridarex.video.tab.bean.span;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.bridarex.video.utils.UserInfoUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 属性文本
 */
public abstract class TextSegment {
    /**
     * 追加文本到指定的SpannableStringBuilder
     *
     * @param builder
     * @param start
     * @return 追加后的文本尾部位置
     */
    public abstract int appendTo(SpannableStringBuilder builder, int start);

    /**
     * Returns null for a missing or empty array or on any exception; otherwise a list that is
     * empty if every entry was skipped.
     */
    public static ArrayList<TextSegment> parseSegments ( String uid, String studentId, String defaultColor,
            JSONArray array ) {
        ArrayList<TextSegment> textSegments = null;
       try{
           if (array == null || array.length() <= 0) {
           } else {
               textSegments = new ArrayList<>();
               for (int j = 0; j < array.length(); j++) {
                   JSONObject jo = array.getJSONObject(j);
                   int segType = jo.optInt("type");
                   switch (segType) {
                       case 1:
                           String text = jo.optString("content");
                           String hex = jo.optString("remark");
                           textSegments.add(new ColorSegment(text, hex));
                           break;
                       case 2:
                           String hex_img = jo.optString("remark");
                           // A non-empty remark takes priority and becomes the icon's remark;
                           // otherwise content is mapped through iconResFor, which gives 0 for an
                           // unknown name.
                           if (TextUtils.isEmpty(hex_img)) {
                               String imgRes = jo.optString("content");
                               textSegments.add(new IconSegment(IconSegment.iconResFor(imgRes)));
                           } else {
                               textSegments.add(new IconSegment(hex_img));
                           }
                           break;
                       case 3:
                           // The invite link is added only when the message's sender differs from
                           // the current user but its student id matches the current student;
                           // otherwise the entry is dropped. The sender's uid is kept so the click
                           // can report it.
                           if (!UserInfoUtils.getUserId().equals(uid) && UserInfoUtils.getStudentId().equals(studentId)) {
                               String lite_img = jo.optString("content");
                               String lite_hex = jo.optString("remark");
                               textSegments.add(new InviteSegment(uid,lite_img, lite_hex));
                           }
                           break;
                       case 4:
                           String textContent = jo.optString("content");
                           // The default colour replaces the entry's own remark colour only when
                           // defaultColor is non-empty and the student matches; e.g. with
                           // defaultColor "#FFAA00" and a matching student the text is drawn in
                           // that colour, whatever remark says.
                           if (TextUtils.isEmpty(defaultColor) || !UserInfoUtils.getStudentId().equals(studentId)) {
                               String hex_color = jo.optString("remark");
                               textSegments.add(new ColorSegment(textContent, hex_color));//使用属性中的颜色
                           } else {
                               textSegments.add(new ColorSegment(textContent, defaultColor));
                           }
                           break;
                       case 5:
                           try{
                               String level = jo.optString("remark");
                               String levelType = jo.optString("content"); //viplevel|invitecount
                               LogUtil.error("lhh", "level:" + level + " levelType:" + levelType);
                               // Entries with a blank type or level, or a level of 0 or less, are
                               // skipped. A non-numeric level like "gold" throws
                               // NumberFormatException, which is caught just below, so only this
                               // entry is lost and the loop goes on.
                               if (StringUtils2.isBlank(levelType) || StringUtils2.isBlank(level) || Integer.valueOf(level) <= 0) {//不展示
                               } else {
                                   textSegments.add(new LevelSegment(levelType, level));
                               }
                           }catch (NumberFormatException e){
                               e.printStackTrace();
                           }
                           break;
                       default:
                           break;
                   }
               }
           }
       }catch (Exception e){
           e.printStackTrace();
           textSegments = null;
       }
        return textSegments;
    }
}
