/*
 * Callbacks the presenter uses to install the adapter, hide loading, report the selected and total
 * counts, and get a Context.
 */
package com.bridarex.chat.clean;

import android.content.Context;

public interface ICleanIMView {

    void setAdapter(CleanIMAdapter mAdapter);

    void dismissProgressView();

    Context getContext();

    void showSelectedCount(int count, int totals);

    void showEmpty();
}
