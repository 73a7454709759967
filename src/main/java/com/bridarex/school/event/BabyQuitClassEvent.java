/*
 * BaseEvent subclass with no fields of its own, so it signals by type alone.
 */
package com.bridarex.school.event;

import com.quatevex.common.bean.BaseEvent;

public class BabyQuitClassEvent extends BaseEvent {

    public BabyQuitClassEvent(){
    }
}
