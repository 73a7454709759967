/*
 * Adds the SUCCESS row type to the inherited base view types.
 */
package com.bridarex.homework.unsubmit.adapter;

import com.bridarex.homework.work.adapter.BaseViewType;

public interface UnsubmitViewType extends BaseViewType {
    int SUCCESS = 1;
}
