package com.bridarex.ding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ding list shows pinned notices first (the latest pin on top, a pin made on this phone
 * before the server's), then the others, newest first.
 */
public class DingListOrderTest {

    private static DingBean ding(long id, int ontop, String ontoptime, String sendtime) {
        DingBean bean = new DingBean();
        bean.setSendid(id);
        bean.setOntop(ontop);
        bean.setOntoptime(ontoptime);
        bean.setSendtime(sendtime);
        return bean;
    }

    private static List<Long> ids(List<DingBean> list) {
        List<Long> ids = new ArrayList<>();
        for (DingBean bean : list) {
            ids.add(bean.getSendid());
        }
        return ids;
    }

    @Test
    public void pinnedFirstThenNewestFirst() {
        List<DingBean> list = new ArrayList<>(Arrays.asList(
                ding(1, 0, "", "1545358200000"),
                ding(2, 1, "1545358000000", "1545350000000"),
                ding(3, 0, "", "1545358900000"),
                ding(4, 1, "1545358500000", "1545340000000")));

        DingUtils.sortDingList(list);
        assertEquals(Arrays.asList(4L, 2L, 3L, 1L), ids(list));

        // pinning notice 2 on the phone (local pin time, newer than any server pin) moves it up
        list.get(1).setLocalTime("1545359999000");
        DingUtils.sortDingList(list);
        assertEquals(Arrays.asList(2L, 4L, 3L, 1L), ids(list));
    }
}
