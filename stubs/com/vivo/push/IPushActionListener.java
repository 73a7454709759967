// Stand-in for the vivo push SDK: result of a push call (0 success, 101 the phone has no vivo push).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
