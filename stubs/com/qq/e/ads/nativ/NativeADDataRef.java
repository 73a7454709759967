// Stand-in for the Tencent GDT ad SDK: one native ad's data.
package com.qq.e.ads.nativ;

import android.view.View;

import java.util.List;

public interface NativeADDataRef {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    void onExposured(View view);

    void onClicked(View view);
}
