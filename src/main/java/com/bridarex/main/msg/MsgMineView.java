/*
 * Receives server, shop-hot and outbox tip updates for the mine screen.
 */
package com.bridarex.main.msg;

public interface MsgMineView
{
    void updateServerTip(int count);
    void updateShopHotTip(boolean isHot);
    void updateOutboxTip(int count);
}
