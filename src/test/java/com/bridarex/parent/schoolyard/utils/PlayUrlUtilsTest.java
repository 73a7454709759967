/*
 * Checks PlayUrlUtils.buildPlayUrls on AVPlayPathBean values parsed from JSON shaped like the
 * server's answer.
 */
package com.bridarex.parent.schoolyard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bridarex.parent.media.bean.AVPlayPathBean;
import com.quatevex.common.utils.DataParserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayUrlUtilsTest {

    /**
     * fastjson parses the text, then DataParserUtil maps the object onto the bean. A null body is
     * never passed here; the null case calls buildPlayUrls directly.
     */
    private static AVPlayPathBean parse(String body) {
        return DataParserUtil.parseObject(com.alibaba.fastjson.JSON.parseObject(body), AVPlayPathBean.class);
    }

    @Test
    public void everyDomainIsJoinedWithEveryEncodingAsTheServerAnswers() {
        AVPlayPathBean bean = parse("{\"domainList\":[\"v1.example.org\",\"\",\"http://v2.example.org/\"],"
                + "\"avcodecList\":[{\"ossUri\":\"a/1.mp4\"},{\"ossUri\":\"/b/2.mp4\"},{\"ossUri\":\"https://cdn.example.org/c.mp4\"}]}");
        assertEquals(Arrays.asList(
                "http://v1.example.org/a/1.mp4",
                "http://v1.example.org/b/2.mp4",
                "https://cdn.example.org/c.mp4",
                "http://v2.example.org/a/1.mp4",
                "http://v2.example.org//b/2.mp4",
                "https://cdn.example.org/c.mp4"), PlayUrlUtils.buildPlayUrls(bean));
    }

    @Test
    public void noDomainsOrNoEncodingsGiveNoList() {
        // An empty domain list, a missing avcodecList and a null bean each give null, not an empty
        // list.
        assertNull(PlayUrlUtils.buildPlayUrls(parse("{\"domainList\":[],\"avcodecList\":[{\"ossUri\":\"a.mp4\"}]}")));
        assertNull(PlayUrlUtils.buildPlayUrls(parse("{\"domainList\":[\"v.example.org\"]}")));
        assertNull(PlayUrlUtils.buildPlayUrls(null));
    }
}
