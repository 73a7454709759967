/*
 * Checks the parser that turns message-server JSON into a ResponseBean holding a map of four
 * lists: red dots, red numbers, windows and bubbles. A success answer must give every key a list,
 * empty where the JSON had none, with bubbles as BubbleMessageBean. A failed answer must keep the
 * sub code and message and leave the data null.
 */
package com.bridarex.parent.common.manager.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridarex.parent.common.bean.BubbleMessageBean;
import com.quatevex.common.bean.ResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SystemUiMessageParserTest {

    @Test
    public void successAnswerGivesTheFourListsWithTheBubbleData() {
        // returncode and code are both 10000. The body has two red dots and one bubble, and no
        // red-number or window arrays at all.
        String json = "{\"returncode\":10000,\"code\":10000,\"message\":\"ok\",\"body\":{"
                + "\"bubble\":[{\"bussinessId\":\"school\",\"data\":{\"content\":\"New photos\",\"showTime\":3000,"
                + "\"ext\":{\"originType\":\"2\"}}}],"
                + "\"redDot\":[{\"bussinessId\":\"me\"},{\"bussinessId\":\"find\"}]}}";

        ResponseBean<Map<String, ArrayList>> response = SystemUiMessageParser.parseMessages(json);

        assertTrue(response.isSuccess());
        Map<String, ArrayList> map = response.getData();
        assertEquals(2, map.get(SystemUiMessageConstant.Key.MAP_RED_DOT).size());
        // Keys absent from the JSON still map to empty lists, not null, so these reads need no
        // null check.
        assertTrue(map.get(SystemUiMessageConstant.Key.MAP_RED_NUM).isEmpty());
        assertTrue(map.get(SystemUiMessageConstant.Key.MAP_WINDOW).isEmpty());
        ArrayList bubbles = map.get(SystemUiMessageConstant.Key.MAP_BUBBLE);
        assertEquals(1, bubbles.size());
        BubbleMessageBean bubble = (BubbleMessageBean) bubbles.get(0);
        assertEquals("school", bubble.getBussinessId());
        assertEquals("New photos", bubble.getData().getContent());
        // showTime is compared as a long and originType as a string, matching how the answer wrote
        // them.
        assertEquals(3000L, bubble.getData().getShowTime());
        assertEquals("2", bubble.getData().getExt().getOriginType());
    }

    @Test
    public void failedAnswerKeepsCodeAndMessageButNoData() {
        // returncode 20000 with code 20001. The body holds a bubble, yet the parser must return no
        // data for it.
        String json = "{\"returncode\":20000,\"code\":20001,\"message\":\"busy\",\"body\":{\"bubble\":[{\"bussinessId\":\"x\"}]}}";

        ResponseBean<Map<String, ArrayList>> response = SystemUiMessageParser.parseMessages(json);

        assertFalse(response.isSuccess());
        // getSubCode reports the code field, 20001, not the returncode.
        assertEquals(20001, response.getSubCode());
        assertEquals("busy", response.getMsg());
        assertNull(response.getData());
    }
}
