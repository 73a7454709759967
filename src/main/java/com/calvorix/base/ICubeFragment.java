/*
 * Navigation callbacks for a fragment page: enter, leave and back.
 */
package com.calvorix.base;

public interface ICubeFragment {

    public void onBack();

    public void onEnter(Object data);

    void onBackWithData(Object data);


    public boolean processBackPressed();

    public void onLeave();
}
