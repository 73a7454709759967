package com.bridarex.model;

import java.io.Serializable;

/**
 * The banner on the invite-family page: its text, its button's label and its background image.
 */
public class TipsBean implements Serializable {
    private String text;
    private String buttonName;
    private String bgImage;

    public String getText() {
        return text;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }
}
