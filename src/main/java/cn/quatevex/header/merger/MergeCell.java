/*
 * Holds one avatar's square position and size, set by AvatarLayout, and the circular bitmap that
 * AvatarMerger stores after loading. drawCell skips a cell whose bitmap is still null. Setters
 * return the cell, so the layout code can chain them.
 */
package cn.quatevex.header.merger;

import android.graphics.Bitmap;

/**
 * Position, size and bitmap of one avatar in the merged grid.
 */
public class MergeCell {
    private int left, top;
    private int width, height;
    private Bitmap bitmap;

    public int getLeft() {
        return left;
    }

    public MergeCell setLeft(int left) {
        this.left = left;
        return this;
    }

    public int getTop() {
        return top;
    }

    public MergeCell setTop(int top) {
        this.top = top;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public MergeCell setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public MergeCell setHeight(int height) {
        this.height = height;
        return this;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public MergeCell setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }
}
