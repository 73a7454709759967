/*
 * Groups media items under a folder identified by its path and name. Both are compared ignoring
 * case, so folders that differ only in letter case count as equal in sets and maps.
 */
package cn.quatevex.image.picker.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ================================================
 * 这个Bean是描述文件夹信息的，用来存放当前文件夹下，有多少张图片
 * ================================================
 */
public class ImageFolder implements Serializable {
    public String name;  //当前文件夹的名字
    public String path;  //当前文件夹的路径
    public ImageItem cover; //当前文件夹需要要显示的缩略图
    public ArrayList<ImageItem> images; //当前文件夹下所有的图片的集合

    @Override
    public boolean equals(Object o) {
        try {
            ImageFolder other = (ImageFolder) o;
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return 31 * ignoreCaseHash(path) + ignoreCaseHash(name);
    }

    private static int ignoreCaseHash(String s) {
        if (s == null) return 0;
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Each char is upper-cased and then lower-cased, the same per-char folding
            // equalsIgnoreCase uses, so strings it finds equal also hash alike. A null string
            // gives 0.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
