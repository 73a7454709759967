/*
 * Holds quick-reply texts and keyword lists for notice, homework and leave, and converts them to
 * and from one JSON string. toJSONString writes a quickreply object with a text key and a keyword
 * object with three keys. parse reads the same layout back, turning each stored array into a list
 * of strings through toList or an inline loop.
 */
package com.bridarex.chat.bean;

import android.text.TextUtils;

import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyDocument extends BaseBean {

    public static class QuickReplyBean extends BaseBean {
        private ArrayList<String> text;

        public ArrayList<String> getText() {
            return text;
        }

        public void setText(ArrayList<String> text) {
            this.text = text;
        }
    }

    public static class KeyWordBean extends BaseBean {
        private ArrayList<String> notice;
        private ArrayList<String> homework;
        private ArrayList<String> leave;

        public ArrayList<String> getNotice() {
            return notice;
        }

        public void setNotice(ArrayList<String> notice) {
            this.notice = notice;
        }

        public ArrayList<String> getHomework() {
            return homework;
        }

        public void setHomework(ArrayList<String> homework) {
            this.homework = homework;
        }

        public ArrayList<String> getLeave() {
            return leave;
        }

        public void setLeave(ArrayList<String> leave) {
            this.leave = leave;
        }
    }

    private QuickReplyBean quickreply;
    private KeyWordBean keyword;

    public QuickReplyBean getQuickreply() {
        return quickreply;
    }

    public void setQuickreply(QuickReplyBean quickreply) {
        this.quickreply = quickreply;
    }

    public KeyWordBean getKeyword() {
        return keyword;
    }

    public void setKeyword(KeyWordBean keyword) {
        this.keyword = keyword;
    }

    /**
     * Each section is written only when its bean is non-null, and Android's JSONObject.put drops a
     * key whose list is null. Any exception makes the method return "" instead of partial JSON.
     */
    public String toJSONString() {
        String string = "";
        try {
            JSONObject jsonObject = new JSONObject();
            if (getQuickreply() != null){
                JSONObject jsonObject_01 = new JSONObject();
                jsonObject_01.put("text", getQuickreply().getText());
                jsonObject.put("quickreply", jsonObject_01);
            }

            JSONObject jsonObject_02 = new JSONObject();
            if (getKeyword() != null){
                jsonObject_02.put("notice", getKeyword().getNotice());
                jsonObject_02.put("homework", getKeyword().getHomework());
                jsonObject_02.put("leave", getKeyword().getLeave());
                jsonObject.put("keyword", jsonObject_02);
            }

            string = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Never returns null: on failure the exception is logged and whatever was set before it
     * remains. Because getJSONObject and getString throw on a missing key, a document without
     * "quickreply" also loses its keyword section. A keyword object without "leave" is skipped
     * entirely, notice and homework included.
     */
    public static ReplyDocument parse(String content) {
        ReplyDocument replyDocument = new ReplyDocument();
        try {
            JSONObject jsonObject = new JSONObject(content);

            JSONObject jsonObject_quickreply = jsonObject.getJSONObject("quickreply");
            if (!TextUtils.isEmpty(jsonObject_quickreply.toString())){
                QuickReplyBean quickReplyBean = new QuickReplyBean();

                // The value is fetched as a string and re-parsed, so this accepts either a nested
                // array or a string that contains array text.
                JSONArray jsonArray = new JSONArray(jsonObject_quickreply.getString("text"));
                if (!TextUtils.isEmpty(jsonArray.toString())){
                    ArrayList<String> lst = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        lst.add(jsonArray.optString(i));
                    }
                    quickReplyBean.setText(lst);

                    replyDocument.setQuickreply(quickReplyBean);
                }
            }

            JSONObject jsonObject_keyword = jsonObject.getJSONObject("keyword");
            if (!TextUtils.isEmpty(jsonObject_keyword.toString())){
                KeyWordBean keyWordBean = new KeyWordBean();

                // Notice, homework and leave are read back; a missing notice or homework stays null.
                JSONArray jsonArray = new JSONArray(jsonObject_keyword.getString("leave"));
                if (!TextUtils.isEmpty(jsonArray.toString())){
                    ArrayList<String> lst = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        lst.add(jsonArray.optString(i));
                    }
                    keyWordBean.setLeave(lst);

                }
                if (jsonObject_keyword.has("notice")) {
                    keyWordBean.setNotice(toList(new JSONArray(jsonObject_keyword.getString("notice"))));
                }
                if (jsonObject_keyword.has("homework")) {
                    keyWordBean.setHomework(toList(new JSONArray(jsonObject_keyword.getString("homework"))));
                }
                replyDocument.setKeyword(keyWordBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return replyDocument;
    }

    /**
     * Copies each element as text, keeping its order. An empty array gives an empty list, never
     * null.
     */
    private static ArrayList<String> toList(JSONArray jsonArray) {
        ArrayList<String> lst = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            lst.add(jsonArray.optString(i));
        }
        return lst;
    }

}
