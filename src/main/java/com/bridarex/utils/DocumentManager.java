/*
 * Keeps one DocumentInfo per app version and user. It loads lazily from DataCache under a key
 * built from HTML_DOC_KEY, the version name and the user's cache key, so a new version or another
 * user misses the cached copy. Text lookups prefer the school's industry entry, then the shared
 * entry, then the caller's default.
 */
package com.bridarex.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bridarex.base.SBApplication;
import com.bridarex.model.DocumentInfo;
import com.bridarex.parent.usersystem.UserManager;
import com.elraro.common.cache.DataCache;
import com.quatevex.common.utils.AppUtils;

public class DocumentManager {

    private static final String HTML_DOC_KEY = "1248";
    private DocumentInfo documentInfo;
    private static DocumentManager instance;

    public static DocumentManager getInstance() {
        if (instance == null) {
            synchronized (DocumentManager.class) {
                if (instance == null) {
                    instance = new DocumentManager();
                }
            }
        }
        return instance;

    }

    /**
     * Returns false only when a cached document has exactly this version, and in that case also
     * adopts it as the in-memory copy. A cached "3" checked against "4" returns true and keeps the
     * current copy.
     */
    public boolean needsUpdate(final String documentVersion) {
        boolean needsUpdate = true;
        final String cacheKey = HTML_DOC_KEY + AppUtils.getVersionName(SBApplication.getInstance()) + UserManager.getInstance().buildCacheKey();
        final DocumentInfo localInfo = DataCache.getInstance().get(cacheKey, DocumentInfo.class);
        if (null != localInfo && localInfo.getDocversion().equals(documentVersion)) {
            needsUpdate = false;
            documentInfo = localInfo;
        }
        return needsUpdate;
    }

    /**
     * Updates memory and the cache together, so later lookups use the new document without
     * reloading it.
     */
    public void saveDocumentInfo(final DocumentInfo doc) {
        documentInfo = doc;
        final String cacheKey = HTML_DOC_KEY + AppUtils.getVersionName(SBApplication.getInstance()) + UserManager.getInstance().buildCacheKey();
        DataCache.getInstance().put(cacheKey, doc, 1);
    }

    /**
     * Exceptions are swallowed here, so callers get rst's initial value instead of a throw.
     */
    public String getDescription(final String key)
    {
        String rst = "";
        try
        {
            rst = getDescription(key, "");
        }
        catch(Exception ex)
        {
        }
        return rst;
    }

    /**
     * The TextView is left unchanged when no text is found, so whatever it already shows stays as
     * the fallback.
     */
    public void setDescriptionText(final String key, final TextView textView)
    {
        try
        {
            String txt = getDescription(key);
            if(!TextUtils.isEmpty(txt) && textView != null)
            {
                textView.setText(txt);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void setDescriptionText(final String key, final TextView textView, CharSequence defaultText)
    {
        try
        {
            String txt = getDescription(key, defaultText);
            if(!TextUtils.isEmpty(txt) && textView != null)
            {
                textView.setText(txt);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The in-memory copy is loaded from the cache on first use. If the school's industry type is
     * empty or has no documents, the lookup switches to the shared entry used for every industry.
     * A key missing from the industry entry is retried in the shared entry before defaultText is
     * returned.
     */
    public String getDescription(final String key, CharSequence defaultText) {

        if (null == documentInfo)
            documentInfo = DataCache.getInstance().get(HTML_DOC_KEY + AppUtils.getVersionName(SBApplication.getInstance()) + UserManager.getInstance().buildCacheKey(), DocumentInfo.class);

        if(null == documentInfo)
            return defaultText.toString();

        String industryType = UserManager.getInstance().getSchoolInfo().getIndustrytype();

        if (TextUtils.isEmpty(industryType) ||
                documentInfo.findDocuments(industryType) == null) {
            industryType = "";
        }

        if(documentInfo.findDocuments(industryType) == null)
            return defaultText.toString();

        String description = findIndusDescription(industryType, key);
        if(description == null)
        {
            description = findIndusDescription("", key);
            if(description == null)
            {
                return defaultText.toString();
            }
        }
        return  description;
    }

    /**
     * Returns null for a missing or empty text, or on any exception, so getDescription can fall
     * back. The backslash makes replaceAll insert the separator literally, so each newline becomes
     * the system line.separator.
     */
    @Nullable
    private String findIndusDescription(String industryType, String key)
    {
        try
        {
            String description = documentInfo.findDocuments(industryType).findIndusDes(key);
            if(!TextUtils.isEmpty(description))
            {
                return description.replaceAll("\n", "\\" + System.getProperty("line.separator"));
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }



}
