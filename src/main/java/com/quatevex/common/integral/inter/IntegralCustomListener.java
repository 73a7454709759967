/*
 * Callback invoked when a report succeeds; it receives no details.
 */
package com.quatevex.common.integral.inter;

public interface IntegralCustomListener {

    void onReportSuccess();
}
