/*
 * Holds two flags. Both are false until set, so a missing answer offers neither live video nor a
 * card.
 */
package com.bridarex.school.bean;

import com.quatevex.common.utils.KeepClass;
import java.io.Serializable;

/**
 * What the baby's class offers (/parent/student/getBabyVideoAndCard): live video, and an attendance
 * card.
 */
public class LiveAndSignPremissionBean implements KeepClass, Serializable {

    private boolean hasVideo;
    private boolean hasEquipmentCard;

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isHasEquipmentCard() {
        return hasEquipmentCard;
    }

    public void setHasEquipmentCard(boolean hasEquipmentCard) {
        this.hasEquipmentCard = hasEquipmentCard;
    }
}
