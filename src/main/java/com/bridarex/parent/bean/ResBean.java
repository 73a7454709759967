/*
 * Holds the parsed resource description of the home head animation as a plain tree of beans. The
 * root carries two image URLs and one bean per animated element, and every element ends in
 * AnimBean, which holds the frame list, the interval and the image directory. Nothing is computed
 * here. Readers walk from the root through getPet(), getHatch() or a getButterfly_0N() getter to
 * getNormal() or getClick(), and then read the AnimBean fields. Every class in the tree implements
 * Serializable, so the whole description can be serialized as one object.
 */
package com.bridarex.parent.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home head's animation resource description (parsed from the unzipped package's JSON):
 * background and tree images, the pet (cover and its normal and click animations), the hatch
 * animation and six butterflies, each with a normal and a click animation. An animation names its
 * frames, the interval between them and the directory of its images.
 */
public class ResBean implements Serializable {
    /**
     * With no serialVersionUID declared, Java derives one from the class shape. Adding, removing
     * or renaming a field here or in a nested class therefore makes copies serialized before the
     * change fail to read back.
     */
    private String backgroundUrl;
    private String treeUrl;
    /**
     * Any element bean left unset stays null. Callers must check pet, hatch and each butterfly
     * before calling getNormal() or getClick() on it.
     */
    private PetBean pet;
    private AnimBean hatch;
    /**
     * The six butterfly fields use six separate classes of the same shape, so a value of one class
     * cannot be assigned to another field. Code that handles all six has to read each through its
     * own getter. If the JSON is bound by field name, renaming these underscored fields would
     * leave them null.
     */
    private Butterfly01Bean butterfly_01;
    private Butterfly02Bean butterfly_02;
    private Butterfly03Bean butterfly_03;
    private Butterfly04Bean butterfly_04;
    private Butterfly05Bean butterfly_05;
    private Butterfly06Bean butterfly_06;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getTreeUrl() {
        return treeUrl;
    }

    public void setTreeUrl(String treeUrl) {
        this.treeUrl = treeUrl;
    }

    public PetBean getPet() {
        return pet;
    }

    public void setPet(PetBean pet) {
        this.pet = pet;
    }

    public AnimBean getHatch() {
        return hatch;
    }

    public void setHatch(AnimBean hatch) {
        this.hatch = hatch;
    }

    public Butterfly01Bean getButterfly_01() {
        return butterfly_01;
    }

    public void setButterfly_01(Butterfly01Bean butterfly_01) {
        this.butterfly_01 = butterfly_01;
    }

    public Butterfly02Bean getButterfly_02() {
        return butterfly_02;
    }

    public void setButterfly_02(Butterfly02Bean butterfly_02) {
        this.butterfly_02 = butterfly_02;
    }

    public Butterfly03Bean getButterfly_03() {
        return butterfly_03;
    }

    public void setButterfly_03(Butterfly03Bean butterfly_03) {
        this.butterfly_03 = butterfly_03;
    }

    public Butterfly04Bean getButterfly_04() {
        return butterfly_04;
    }

    public void setButterfly_04(Butterfly04Bean butterfly_04) {
        this.butterfly_04 = butterfly_04;
    }

    public Butterfly05Bean getButterfly_05() {
        return butterfly_05;
    }

    public void setButterfly_05(Butterfly05Bean butterfly_05) {
        this.butterfly_05 = butterfly_05;
    }

    public Butterfly06Bean getButterfly_06() {
        return butterfly_06;
    }

    public void setButterfly_06(Butterfly06Bean butterfly_06) {
        this.butterfly_06 = butterfly_06;
    }

    /** One frame animation: its frames, the interval between them and its image directory. */
    public static class AnimBean implements Serializable {
        /**
         * Frames are typed only as Object, so readers must cast each element. For the enclosing
         * ResBean to serialize, the list and every element in it must also be Serializable, or
         * writing throws NotSerializableException.
         */
        private List<Object> frames;
        /**
         * An int left unset reads as 0, so a description without an interval yields 0 here rather
         * than failing.
         */
        private int interval;
        private String path;

        public List<Object> getFrames() {
            return frames;
        }

        public void setFrames(List<Object> frames) {
            this.frames = frames;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /** The pet: its cover image (as packaged and as a URL) and its two animations. */
    public static class PetBean implements Serializable {
        /**
         * cover and coverUrl are separate fields, and setting one does not fill the other. A
         * reader must choose which to use and handle either being null.
         */
        private String cover;
        private String coverUrl;
        private AnimBean normal;
        private AnimBean click;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public AnimBean getNormal() {
            return normal;
        }

        public void setNormal(AnimBean normal) {
            this.normal = normal;
        }

        public AnimBean getClick() {
            return click;
        }

        public void setClick(AnimBean click) {
            this.click = click;
        }
    }

    /**
     * Same normal and click pair as PetBean, but without a cover. The other five butterfly classes
     * repeat this shape field for field, so a change to one should be made to all six.
     */
    public static class Butterfly01Bean implements Serializable {
        private AnimBean normal;
        private AnimBean click;

        public AnimBean getNormal() {
            return normal;
        }

        public void setNormal(AnimBean normal) {
            this.normal = normal;
        }

        public AnimBean getClick() {
            return click;
        }

        public void setClick(AnimBean click) {
            this.click = click;
        }
    }

    public static class Butterfly02Bean implements Serializable {
        private AnimBean normal;
        private AnimBean click;

        public AnimBean getNormal() {
            return normal;
        }

        public void setNormal(AnimBean normal) {
            this.normal = normal;
        }

        public AnimBean getClick() {
            return click;
        }

        public void setClick(AnimBean click) {
            this.click = click;
        }
    }

    public static class Butterfly03Bean implements Serializable {
        private AnimBean normal;
        private AnimBean click;

        public AnimBean getNormal() {
            return normal;
        }

        public void setNormal(AnimBean normal) {
            this.normal = normal;
        }

        public AnimBean getClick() {
            return click;
        }

        public void setClick(AnimBean click) {
            this.click = click;
        }
    }

    public static class Butterfly04Bean implements Serializable {
        private AnimBean normal;
        private AnimBean click;

        public AnimBean getNormal() {
            return normal;
        }

        public void setNormal(AnimBean normal) {
            this.normal = normal;
        }

        public AnimBean getClick() {
            return click;
        }

        public void setClick(AnimBean click) {
            this.click = click;
        }
    }

    public static class Butterfly05Bean implements Serializable {
        private AnimBean normal;
        private AnimBean click;

        public AnimBean getNormal() {
            return normal;
        }

        public void setNormal(AnimBean normal) {
            this.normal = normal;
        }

        public AnimBean getClick() {
            return click;
        }

        public void setClick(AnimBean click) {
            this.click = click;
        }
    }

    public static class Butterfly06Bean implements Serializable {
        private AnimBean normal;
        private AnimBean click;

        public AnimBean getNormal() {
            return normal;
        }

        public void setNormal(AnimBean normal) {
            this.normal = normal;
        }

        public AnimBean getClick() {
            return click;
        }

        public void setClick(AnimBean click) {
            this.click = click;
        }
    }
}
