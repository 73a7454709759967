package com.bridarex.parent.event;

import com.quatevex.common.bean.BaseEvent;

import java.io.Serializable;

/**
 * Posted when the user changes the font size mode, so the lists redraw their text.
 */
public class UpdateFontStyleEvent extends BaseEvent implements Serializable {

    private final int fontMode;

    public UpdateFontStyleEvent(int fontMode) {
        this.fontMode = fontMode;
    }
}
