package com.elraro.util;

import com.bridarex.utils.DocumentUtil;

/**
 * The old name of the label (document text) store: texts by id for the school's industry type,
 * and whether the server's text version differs from the cached one. The texts themselves are
 * those of DocumentUtil.
 */
public class LabelManager {

    private static final LabelManager INSTANCE = new LabelManager();

    public static LabelManager getInstance() {
        return INSTANCE;
    }

    /** The text of the id; "" when there is none. */
    public String getLabel(String id) {
        return DocumentUtil.getInstance().getDocumentById(id);
    }

    public String getText(String id) {
        return getLabel(id);
    }

    /** True when the texts must be fetched again for this version. */
    public boolean isDocVersionChanged(String docVersion) {
        return DocumentUtil.getInstance().needLoadDocument(docVersion);
    }
}
