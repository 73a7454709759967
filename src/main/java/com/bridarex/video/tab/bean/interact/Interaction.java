/*
 * Holds one parsed interaction message: its id, time, background colour, content items, raw JSON
 * and the styled text built from the items. Interaction.parse reads a message object and delegates
 * the "msg" array to BaseItem.parse. It returns null when no items survive, and otherwise fills
 * the fields and calls generateSpan so getCharSequence has text to return.
 */
package com.bridarex.video.tab.bean.interact;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class Interaction {
    private long id;
    private long time;
    private ArrayList<BaseItem> content;
    /**
     * Remains null until generateSpan runs with non-empty content, so getCharSequence can return
     * null.
     */
    private SpannableStringBuilder spannableStringBuilder;
    private int bgColor = Color.TRANSPARENT;
    private String jsonData;


    public CharSequence getCharSequence() {
        return spannableStringBuilder;
    }

    public long getTime() {
        return time;
    }

    public Interaction setTime(long time) {
        this.time = time;
        return this;
    }

    public long getId() {
        return id;
    }

    public Interaction setId(long id) {
        this.id = id;
        return this;
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * Resets to transparent first, so an empty value, or one that Color.parseColor rejects, leaves
     * the background transparent instead of keeping an older colour.
     */
    public Interaction setBgColor(String bgColor) {
        this.bgColor = Color.TRANSPARENT;
        try {
            if (!TextUtils.isEmpty(bgColor)) {
                this.bgColor = Color.parseColor(bgColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public ArrayList<BaseItem> getContent() {
        return content;
    }

    public Interaction setContent(ArrayList<BaseItem> content) {
        this.content = content;
        return this;
    }

    public String getJsonData() {
        return jsonData;
    }

    public Interaction setJsonData(String jsonData) {
        this.jsonData = jsonData;
        return this;
    }

    /**
     * Builds a fresh builder by chaining each item's setSpan, feeding each returned end index into
     * the next item. For example, text "Hi" then an icon gives cursor 0 → 2 → 6. With null or
     * empty content, the previous builder is kept unchanged.
     */
    public void generateSpan() {

        if (content == null || content.isEmpty()) {
            return;
        }

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();

        int cursor = 0;
        if (content != null) {
            for (BaseItem baseItem : content) {
                cursor = baseItem.setSpan(spannableBuilder, cursor);
            }
        }

        this.spannableStringBuilder = spannableBuilder;

    }


    /**
     * Content is parsed and set before generateSpan is called, which needs it. Returns null when
     * the "msg" array yields no items or when anything throws, including a null body.
     */
    public static Interaction parse(String highlight, JSONObject body) {
        Interaction interaction = null;
        try {
            interaction = new Interaction();
            String userid = body.optString("userid");
            String studentid = body.optString("studentid");
            interaction.setContent(BaseItem.parse(userid, studentid, highlight, body.optJSONArray("msg")));
            if (interaction.getContent() == null || interaction.getContent().isEmpty()) {
                interaction = null;
            } else {
                interaction.setId(body.optLong("mid"));
                interaction.setTime(body.optLong("time"));
                interaction.setBgColor(body.optString("bgcolor"));
                interaction.generateSpan();
                // Keeps the whole message as its JSON string form alongside the parsed fields.
                interaction.setJsonData(body.toString());
            }
        } catch (Exception e) {
            interaction = null;
            e.printStackTrace();
        }
        return interaction;
    }
}
