package org.wordpress.android.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for WordPress-Editor-Android's EditorWebViewAbstract (the editor's WebView base; the
 * library is on no public registry). Only the error listener that hosts register is kept: the
 * stand-in editor runs no JavaScript, so nothing reports to it.
 */
public abstract class EditorWebViewAbstract extends WebView {

    public EditorWebViewAbstract(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ErrorListener {
        void onJavaScriptError(String sourceFile, int lineNumber, String message);

        void onJavaScriptAlert(String url, String message);
    }
}
