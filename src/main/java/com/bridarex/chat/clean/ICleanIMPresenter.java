/*
 * Actions the cleanup screen asks of its presenter: delete the selected items, toggle select-all,
 * and check whether anything is selected.
 */
package com.bridarex.chat.clean;

public interface ICleanIMPresenter {

    void doClean();

    void selectAll();

    boolean hasSelectedData();
}
