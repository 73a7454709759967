/*
 * Callbacks that give each item's image URL and receive taps on items along with their positions.
 */
package com.bridarex.health.takemedicine.widget.picture.list;

public interface PictureListListener<T> {
    String getImageUrl(T t);

    void itemClick(T t, int position);
}
