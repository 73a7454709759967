package com.bumptech.glide.load.resource.bytes;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A {@link Resource} wrapping a byte array.
 */
public class BytesResource implements Resource<byte[]> {
    private final byte[] bytes;

    /**
     * Constructor.
     *
     * @param bytes The content of this {@link Resource},
     * @throws NullPointerException If the given byte array is null.
     */
    public BytesResource(byte[] bytes) {
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public byte[] get() {
        // The same array is returned, not a copy, so a caller that changes its contents changes
        // this resource.
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    /**
     * Nothing is released here; once the array is no longer referenced, the garbage collector
     * reclaims it.
     */
    @Override
    public void recycle() {
        // Do nothing.
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }
}
