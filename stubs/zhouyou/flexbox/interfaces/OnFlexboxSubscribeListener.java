// Stand-in for the flexbox tag library (zhouyou.flexbox): told the whole selection after each
// accepted tag click.
package zhouyou.flexbox.interfaces;

import java.util.List;

public interface OnFlexboxSubscribeListener<T> {
    void onSubscribe(List<T> selectedItem);
}
