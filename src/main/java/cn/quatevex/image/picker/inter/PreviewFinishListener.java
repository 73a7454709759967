/*
 * Callback interface that hands back an Intent when a preview ends.
 */
package cn.quatevex.image.picker.inter;

import android.content.Intent;

public interface PreviewFinishListener {
    /**
     * 预览结束时的回调
     * @param intent
     */
    void onPreViewFinishCallBack(Intent intent);
}
