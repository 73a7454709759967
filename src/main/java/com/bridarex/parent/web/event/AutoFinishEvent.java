/*
 * An event with no fields that is Serializable; its type alone is the signal.
 */
package com.bridarex.parent.web.event;

import java.io.Serializable;

public class AutoFinishEvent implements Serializable {
    public AutoFinishEvent() {
    }
}
