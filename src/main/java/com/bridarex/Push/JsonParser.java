package com.bridarex.Push;

import android.os.Bundle;

import com.calvorix.message.Message2;
import com.calvorix.message.MessageCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The old main shell's push hand-on: a pending push (msgcode + its JSON text, as PushTools keeps
 * it) is passed on to the page that shows it, on the message names those pages register.
 */
public class JsonParser {

    /**
     * Set once the push hand-on is set up (init, 600 ms after the main shell starts): until then
     * the main shell and the home tab run the camera-service check (CameraUtils) themselves.
     */
    public static boolean pushInited;

    /** The push code waiting for the refreshed baby list (m105 for another baby). */
    public static String pendingMsgCode;

    public static void init() {
        pushInited = true;
    }

    /** A chat push: the main shell opens the chat of the stored group ("what_transfer_message"). */
    public static void sendChat(String msgtext, String msgcode) {
        Map<String, Object> params = params(msgtext, msgcode);
        params.put("groupid", PushTools.getGroupId());
        MessageCenter.send(new Message2("what_transfer_message", params));
    }

    /** B1, a new question: its link is opened by the "new_question_msg" receiver. */
    public static void handleTeacherMsg(String msgtext, String msgcode) {
        QaquestionMsg msg = PushUtils.fromJson(msgtext, QaquestionMsg.class);
        if (msg != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", msg);
            MessageCenter.send(new Message2("new_question_msg", params(msgtext, msgcode), bundle));
            }
    }

    /** Any other push: the module page of the push ("what_transfer_select"). */
    public static void sendTransfer(String msgtext, String msgcode) {
        MessageCenter.send(new Message2("what_transfer_select", params(msgtext, msgcode)));
    }

    /** A home push: the home tab refreshes what it shows (signs, course/recipe, life records). */
    public static void sendHomeInfo(String msgtext, String msgcode) {
        String command;
        if ("m107".equals(msgcode) || "m112".equals(msgcode) || "m109".equals(msgcode) || "m110".equals(msgcode)
                || "m111".equals(msgcode) || "m195".equals(msgcode) || "m193".equals(msgcode)) {
            command = "baby_sing";
        } else if ("m120".equals(msgcode) || "m1201".equals(msgcode) || "m1202".equals(msgcode)) {
            command = "course_recipe";
        } else if ("m116".equals(msgcode) || "m117".equals(msgcode)) {
            command = "new_life_record";
        } else {
            return;
        }
        MessageCenter.send(new Message2(command, params(msgtext, msgcode)));
    }

    private static Map<String, Object> params(String msgtext, String msgcode) {
        Map<String, Object> params = new HashMap<>();
        params.put("msgcode", msgcode);
        params.put("data", msgtext);
        return params;
    }
}
