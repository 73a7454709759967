package com.bridarex.school.guide;

/**
 * Handlers compare their own level against getLevel to decide which one takes the request.
 */
public abstract class GuideRequest {
    private Object payload; // payload of the request

    public Object getPayload() {
        return payload;
    }

    /**
     * The level of handlers who should handle this request
     * **/
    protected abstract int getLevel();


}
