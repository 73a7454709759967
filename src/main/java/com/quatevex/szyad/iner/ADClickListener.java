/*
 * Reports a click's result: a timeout, or a link to open plus the clicked area.
 */
package com.quatevex.szyad.iner;

import com.quatevex.common.bean.Link;

public interface ADClickListener {
    void onADClickTimeOut();//超时回调

    void onADClickJump(Link link, String clickArea);
}
