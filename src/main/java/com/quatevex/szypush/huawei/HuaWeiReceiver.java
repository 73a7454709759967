/*
 * Empty broadcast receiver; onReceive accepts any intent and does nothing with it.
 */
package com.quatevex.szypush.huawei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HuaWeiReceiver extends BroadcastReceiver
{
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
