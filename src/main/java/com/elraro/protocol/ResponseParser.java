package com.elraro.protocol;

import com.bridarex.GuideManager;
import com.bridarex.model.GuideList;
import com.bridarex.msg.MsgManager;
import com.elraro.entity.ret.RetBabyList;
import com.elraro.entity.ret.RetBabyRelated;
import com.elraro.entity.ret.RetBasicsInfo;
import com.elraro.entity.ret.RetLogin;
import com.elraro.entity.ret.RetParentBasicsInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Reads the old start-up answers ({returncode, message, body:{...}}) that InitHomeInfo2 gets from
 * ApiRequest.send into their entities: the body's fields and the two codes at one level, as
 * HttpRequestServer reads the same answers.
 */
public class ResponseParser {

    private static final Gson GSON = new Gson();

    public static RetLogin parseLogin(JSONObject json) {
        return parse(json, RetLogin.class);
    }

    public static RetBasicsInfo parseBasicsInfo(JSONObject json) {
        return parse(json, RetBasicsInfo.class);
    }

    public static RetParentBasicsInfo parseParentBasicsInfo(JSONObject json) {
        return parse(json, RetParentBasicsInfo.class);
    }

    public static RetBabyList parseBabyList(JSONObject json) {
        return parse(json, RetBabyList.class);
    }

    public static RetBabyRelated parseBabyRelated(JSONObject json) {
        return parse(json, RetBabyRelated.class);
    }

    /**
     * The user-init answer of a baby (/user/init 1161): its guide list becomes the guides' state
     * (GuideManager), as the newer start-up does with the same answer.
     */
    public static void parseUserInit(JSONObject json, String babyId) {
        JsonObject flat = flatten(json);
        if (flat == null || !flat.has("returncode") || !"10000".equals(flat.get("returncode").getAsString())) {
            return;
        }
        GuideManager.getInstance().setGuideList(GSON.fromJson(flat, GuideList.class));
    }

    /**
     * The stored count of new messages of each baby ({babyId: count}): a baby with any gets the
     * new-message mark, the others lose it.
     */
    public static void parseBabyListMarkCount(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String babyId = keys.next();
            MsgManager.getInstance().setStudentMsgFlag(babyId, json.optInt(babyId) > 0);
        }
    }

    private static <T> T parse(JSONObject json, Class<T> type) {
        JsonObject flat = flatten(json);
        return flat == null ? null : GSON.fromJson(flat, type);
    }

    private static JsonObject flatten(JSONObject json) {
        if (json == null) {
            return null;
        }
        JsonObject answer = new JsonParser().parse(json.toString()).getAsJsonObject();
        JsonObject flat = new JsonObject();
        JsonElement inner = answer.get("body");
        if (inner != null && inner.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : inner.getAsJsonObject().entrySet()) {
                flat.add(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, JsonElement> e : answer.entrySet()) {
            if (!"body".equals(e.getKey())) {
                flat.add(e.getKey(), e.getValue());
            }
        }
        return flat;
    }
}
