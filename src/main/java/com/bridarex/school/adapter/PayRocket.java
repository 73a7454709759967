package com.bridarex.school.adapter;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;

/**
 * One line of the class-video purchase ticker ("payrocket" of the video page config): its text,
 * colour ("#RRGGBB") and the seconds to wait before it shows.
 */
public class PayRocket implements KeepClass, Serializable {

    private String text;
    private String color;
    private int randomtime;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getRandomtime() {
        return randomtime;
    }

    public void setRandomtime(int randomtime) {
        this.randomtime = randomtime;
    }
}
