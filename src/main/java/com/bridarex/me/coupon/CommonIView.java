/*
 * Base view contract for screens showing error and empty states.
 */
package com.bridarex.me.coupon;

public interface CommonIView {

    void showError();

    void showEmpty();

}
