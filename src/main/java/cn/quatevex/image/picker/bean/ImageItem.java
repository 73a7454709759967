/*
 * Holds one picked image or video. Equality is defined by a case-insensitive path plus the added
 * time, and the size is read from the file the first time it is needed.
 */
package cn.quatevex.image.picker.bean;

import java.io.File;
import java.io.Serializable;

/**
 * ================================================
 * 这个Bean是描述图片信息的，用来存放图片信息
 * ================================================
 */
public class ImageItem implements Serializable {
    public long addTime;//创建时间
    public int duration;
    public int height ;
    public int width ;
    public boolean isVideo;
    public boolean isOrigin;
    public boolean canVideoSelect;
    public String mimeType ;
    public String name ;

    /**
     * Starts empty rather than null, so getPath and equals do not meet null by default.
     */
    public String path = "";  
    public long size = 0 ;
    public ImageItem() {
        canVideoSelect = true;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        // A size of zero means unknown, so the file is measured and the result cached. A missing
        // file leaves the size at zero, so it is checked again on every call.
        if(this.size != 0){
            return this.size;
        }
        File file = new File(this.path);
        if(file.exists()){
            this.size = file.length();
        }
        return this.size;
    }


    @Override
    public boolean equals(Object o) {
        try {
            ImageItem other = (ImageItem) o;
            return this.path.equalsIgnoreCase(other.path) && this.addTime == other.addTime;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    /**
     * Based on addTime only, so it stays consistent with the case-insensitive path match in equals.
     */
    @Override
    public int hashCode() {
        return (int) (addTime ^ (addTime >>> 32));
    }
}
