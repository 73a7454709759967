/*
 * Receives the baby count for the home screen's other-baby tip.
 */
package com.bridarex.main.msg;

public interface MsgHomeView
{
    void homeOtherBabyTip(int babyCount);
}
