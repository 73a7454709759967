/*
 * Holds one DocumentInfo in a process-wide instance and looks up text by id in it, falling back to
 * a caller-supplied default. saveDocument must run before any lookup can return something other
 * than the default. The TextView overloads resolve text the same way and set it only when it is
 * non-empty.
 */
package com.quatevex.subscription.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.quatevex.subscription.model.DocumentInfo;

public class DocumentUtil {
    private static DocumentUtil instance = null;
    private DocumentInfo mDocument;

    /**
     * Lazily creates the shared instance, checking again inside the class lock so that two threads
     * racing on first use create only one.
     */
    public static DocumentUtil getInstance() {
        if (instance == null) {
            synchronized (DocumentUtil.class) {
                if (instance == null) {
                    instance = new DocumentUtil();
                }
            }
        }
        return instance;
    }

    public boolean needLoadDocument(String version) {
        return true;
    }

    public void saveDocument(DocumentInfo document) {
        mDocument = document;
    }

    /**
     * Uses "" as the default, so a missing document or id yields an empty string. Exceptions are
     * swallowed and also yield "".
     */
    public String getDocumentById(String id) {
        String text = "";
        try {
            text = getDocumentById(id, "");
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * 按id取文案并设置到TextView
     */
    public void getDocumentById(String id, TextView textView) {
        try {
            String documentWordsString = getDocumentById(id);
            if (!TextUtils.isEmpty(documentWordsString) && textView != null) {
                textView.setText(documentWordsString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getDocumentById(String id, TextView textView, CharSequence def) {
        try {
            String documentWordsString = getDocumentById(id, def);
            if (!TextUtils.isEmpty(documentWordsString) && textView != null) {
                textView.setText(documentWordsString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * def must be non-null whenever the default is returned, because it is converted with
     * toString.
     */
    public String getDocumentById(String id, CharSequence def) {
        if (mDocument == null) {

        }
        if (mDocument == null) {
            return def.toString();
        } else {
            // Tries the documents under the empty industry type first and falls back to "A". If
            // neither exists, the default is returned.
            String industrytype = "";
            if (mDocument.findDocuments(industrytype) == null) {
                industrytype = "A";
            }
            if (mDocument.findDocuments(industrytype) == null) {
                return def.toString();
            }
            try {
                DocumentInfo.Documents documents = mDocument
                        .findDocuments(industrytype);
                if (documents.findIndusDes(id) != null) {
                    String textName = documents.findIndusDes(id);
                    // The backslash in the replacement makes the separator be taken literally, so
                    // each newline becomes the system line separator.
                    textName = textName.replaceAll("\n",
                            "\\" + System.getProperty("line.separator"));
                    return textName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return def.toString();
        }
    }
}
