package com.quatevex.szyad.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.quatevex.szyad.bean.AdvBean;
import com.quatevex.szyad.iner.ADLoaderCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Native ads in feed lists: the feed's GDT slots (platform "10") are asked
 * of the GDT SDK; a slot it fills nothing for leaves the list, the feed's own ads stay, and the list comes
 * back to the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdLoaderTest {

    @Test
    public void unfilledGdtSlotsLeaveTheFeedAndOwnAdsStay() throws Exception {
        ArrayList<AdvBean> ads = new ArrayList<>();
        ads.add(JSON.parseObject("{\"ads\":{\"platform\":\"1\",\"advertId\":31}}", AdvBean.class));
        ads.add(JSON.parseObject("{\"ads\":{\"platform\":\"10\",\"advertId\":32}}", AdvBean.class));
        final AtomicReference<List<AdvBean>> back = new AtomicReference<>();

        new FeedAdLoader().load("pos-7", ads, null, new ArrayList<String>(), new ArrayList<String>(),
                new ADLoaderCallBack() {
                    @Override
                    public void onLoaderFinish(Object infos) {
                        back.set((List<AdvBean>) infos);
                    }
                });
        for (int i = 0; i < 300 && back.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(back.get());
        assertEquals(1, back.get().size());
        assertEquals(31, back.get().get(0).getAds().getAdvertId());
    }
}
