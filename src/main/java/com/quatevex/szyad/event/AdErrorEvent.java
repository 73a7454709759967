/*
 * Empty event carrying no error details; only its class identifies it.
 */
package com.quatevex.szyad.event;

import com.quatevex.common.bean.BaseEvent;

public class AdErrorEvent extends BaseEvent {
}
