package com.quatevex.common.utils.image;

/**
 * The holder of the Fragment, Activity or Context an image load belongs to (a {@link ValueHolder}).
 */
public class FragmentImageCallback extends ValueHolder<Object> {

    public FragmentImageCallback(Object value) {
        super(value);
    }
}
