/*
 * One chat-style message built from a JSON object: its msg array becomes TextSegments, which
 * buildText chains into one SpannableStringBuilder by passing each segment's returned end as the
 * next one's start. The message id, time, background colour and the raw JSON text are kept
 * alongside. getText stays null until buildText runs with at least one segment.
 */
package com.bridarex.video.tab.bean.span;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 消息文本信息
 *
 */
public class RichMessage {
    private CharSequence text;
    private int bgColor = Color.TRANSPARENT;
    private ArrayList<TextSegment> segments;
    private String raw;
    private long time, mid;

    public CharSequence getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    public RichMessage setTime(long time) {
        this.time = time;
        return this;
    }

    public long getMid() {
        return mid;
    }

    public RichMessage setMid(long mid) {
        this.mid = mid;
        return this;
    }

    public int getBgColor() {
        return bgColor;
    }

    public RichMessage setBgColor(String bgColor) {
        // Reset to transparent first so an empty or invalid colour string clears any earlier value
        // instead of keeping it.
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

    public ArrayList<TextSegment> getSegments() {
        return segments;
    }

    public RichMessage setSegments(ArrayList<TextSegment> segments) {
        this.segments = segments;
        return this;
    }

    public String getRaw() {
        return raw;
    }

    public RichMessage setRaw(String raw) {
        this.raw = raw;
        return this;
    }

    public void buildText() {
        if (segments == null || segments.isEmpty()) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (segments != null) {
            // start begins at 0 because the builder is new; e.g. a text segment "Hi " followed by
            // an icon segment returns ends 3 and 7, matching the builder's length after each
            // append.
            int start = 0;
            for (TextSegment segment : segments) {
                start = segment.appendTo(builder, start);
            }
        }
        this.text = builder;
    }

    public static RichMessage parse(String hexColor, JSONObject jsonObject) {
        RichMessage message = null;
        try {
            message = new RichMessage();
            ArrayList<TextSegment> parseSegments = TextSegment.parseSegments(
                    jsonObject.optString("userid"), jsonObject.optString("studentid"),
                    hexColor, jsonObject.optJSONArray("msg"));
            message.setSegments(parseSegments);
            // A message whose segment list is null or empty is discarded; this happens when msg is
            // missing or every entry was filtered out, e.g. an invite entry for a message from the
            // current user.
            boolean empty = parseSegments == null || parseSegments.isEmpty();
            if (empty) {
                message = null;
            } else {
                message.setMid(jsonObject.optLong("mid"));
                message.setTime(jsonObject.optLong("time"));
                message.setBgColor(jsonObject.optString("bgcolor"));
                // buildText runs after setSegments, so the built text reflects exactly the parsed
                // segments; raw keeps the whole JSON object as a string.
                message.buildText();
                message.setRaw(jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = null;
        }
        return message;
    }
}
