/*
 * Receiver of page-view and event statistics beans coming from a web bridge.
 */
package com.bridarex.parent.media.inter;

import com.elraro.trunk.libflog.statistical.bean.EventBean;
import com.elraro.trunk.libflog.statistical.bean.PvBean;

public interface DSBridWebCountListener {
     void dsBridWebPvCount(PvBean pvBean);

     void dsBridWebEventCount(EventBean eventBean);
}
