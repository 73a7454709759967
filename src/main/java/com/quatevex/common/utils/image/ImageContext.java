package com.quatevex.common.utils.image;

/**
 * The holder of the Fragment, Activity or Context an image load belongs to (a {@link ValueHolder}).
 */
public class ImageContext extends ValueHolder<Object> {

    public ImageContext(Object value) {
        super(value);
    }
}
