/*
 * An event with no fields; receivers learn everything from its type alone.
 */
package com.quatevex.libszyadview.ad.event;

import com.calvorix.eventbus.BaseEvent;

public class AdDismissedEvent extends BaseEvent {
    public AdDismissedEvent() {
    }
}
