/*
 * Implements a chain of responsibility for guide requests: each handler either handles a request
 * itself or forwards it to the next handler given through setNextHandler.
 */
package com.bridarex.school.guide;

import android.util.Log;

public abstract class AbstractGuideHandler {

    private AbstractGuideHandler nextHandler;

    public final void handleRequest(GuideRequest request) {
        // A handler takes any request whose level is at or below its own; for example, a level 3
        // handler handles a level 2 request but passes a level 4 one along.
        if(getLevel() >= request.getLevel()) {
            doHandle(request);
        } else {
            if(nextHandler != null) {
                nextHandler.handleRequest(request);
            } else {
                // At the end of the chain an unhandled request is only logged and never thrown.
                Log.d(AbstractGuideHandler.class.getSimpleName(), "All handler can not handle the request");
            }
        }
    }

    public void setNextHandler(AbstractGuideHandler handler) {
        nextHandler = handler;
    }

    protected abstract int getLevel();

    protected abstract void doHandle(GuideRequest request);

}
