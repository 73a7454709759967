/*
 * Callback interface that passes a URL string to its listener on a click.
 */
package com.bridarex.parenting.listeners;

public interface OnQAListener {
    void onQaClickListener(String url);
}
