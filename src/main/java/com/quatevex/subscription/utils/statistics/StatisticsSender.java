package com.quatevex.subscription.utils.statistics;

import android.text.TextUtils;

/**
 * Sends one statistics event of a screen to StatisticsTools (the buffered event log) as a click
 * on the given object.
 */
public class StatisticsSender {

    /** The event on objId, with ref as the record's reference (empty: none). */
    public static void send(String eventId, String objId, String ref) {
        StatisticsTools.getInstance().onClickEvent(eventId, objId, null, ref, null);
    }

    /**
     * A commodity click on the page's object (objId): the commodity's spu id and item id go in the
     * record's reference, joined by a comma (an empty one is left out).
     */
    public static void onEvent(String eventId, String objId, String spuId, String itemId) {
        StringBuilder ref = new StringBuilder();
        if (!TextUtils.isEmpty(spuId)) {
            ref.append(spuId);
        }
        if (!TextUtils.isEmpty(itemId)) {
            if (ref.length() > 0) {
                ref.append(',');
            }
            ref.append(itemId);
        }
        send(eventId, objId, ref.toString());
    }
}
