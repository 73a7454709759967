/*
 * Holds server-provided display texts, both in memory and in DataCache under a key built from a
 * fixed prefix, the app version name and the user's base key, so each app version and user get
 * their own copy. needLoadDocument and saveDocument keep that cache in step with the server
 * version. The getDocumentById overloads pick the text set for the school's industry type, fall
 * back to type "A", and return the caller's fallback when no text exists.
 */
package com.bridarex.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.bridarex.base.SBApplication;
import com.bridarex.model.DocumentInfo;
import com.calvorix.util.PackageUtil;
import com.elraro.common.cache.DataCache;

public class DocumentUtil {

    private DocumentInfo mDocument;
    private static DocumentUtil instance;

    public static DocumentUtil getInstance() {
        if (instance == null) {
            synchronized (DocumentUtil.class) {
                if (instance == null)
                    instance = new DocumentUtil();
            }
        }
        return instance;
    }

    /**
     * 检测是否需要重新拉取文案数据
     */
    public boolean needLoadDocument(String currVerName) {
        // Only a cached copy whose docversion equals currVerName counts; on a match it is also
        // kept in memory, so later lookups skip the cache read.
        boolean isNeed = true;
        DocumentInfo cache = DataCache.getInstance().get("1248" + PackageUtil.getVerName(SBApplication.getInstance()) + SBApplication.getUserManager().generalBaseKey(), DocumentInfo.class);
        if (null != cache && cache.getDocversion().equals(currVerName)) {
            mDocument = cache;
            isNeed = false;
        }
        return isNeed;
    }

    /**
     * 保存当前文案数据至缓存
     */
    public void saveDocument(DocumentInfo document) {
        mDocument = document;
        DataCache.getInstance().put("1248" + PackageUtil.getVerName(SBApplication.getInstance()) + SBApplication.getUserManager().generalBaseKey(), document, 1);
    }

    /**
     * Passes an empty fallback, so the result is "" when no text exists or the lookup throws.
     */
    public String getDocumentById(String itemId) {
        String textName = "";
        try {
            textName = getDocumentById(itemId, "");
        } catch (Exception e) {
        }
        return textName;
    }

    /**
     * iniName 文案的id
     *
     * @param tv  需要设置文案 textview
     * @param iniName
     */
    public void getDocumentById(String iniName, TextView tv) {
        try {
            String textName = getDocumentById(iniName);
            // An empty result leaves the view's current text untouched.
            if (!TextUtils.isEmpty(textName)&&tv != null) {
                tv.setText(textName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tv      需要设置的textview
     * iniName 文案的id
     * tvName  当无法获取到who类型和文案id对应的文案时，使用tvName设置textview的text
     *
     * @param tv
     * @param iniName
     * @param tvName  允许传入一个汉字来代替
     */
    public void getDocumentById(String iniName, TextView tv, CharSequence tvName) {
        try {
            String textName = getDocumentById(iniName, tvName);
            if (!TextUtils.isEmpty(textName)&&tv != null) {
                tv.setText(textName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * iniName 文案的id
     * tvName  当无法获取到who类型和文案id对应的文案时，使用tvName设置textview的text
     *
     * @param iniName
     * @param tvName  允许传入一个汉字来代替
     */
    public String getDocumentById(String iniName, CharSequence tvName) {
        if (null == mDocument) {
            // This reads the same version- and user-specific key written by saveDocument.
            mDocument = DataCache.getInstance().get("1248" + PackageUtil.getVerName(SBApplication.getInstance()) + SBApplication.getUserManager().generalBaseKey(), DocumentInfo.class);
        }

        // tvName must be non-null here, since its toString is what gets returned.
        if (null == mDocument) {
            return tvName.toString();
        } else {
            // When the school's type has no text set, the "A" set is used; if that is missing too,
            // the fallback is returned.
            String industrytype = SBApplication.getUserManager().getSchoolInfo().getIndustrytype();
            DocumentInfo.Documents doc = mDocument.findDocuments(industrytype);
            if (doc == null) {
                industrytype = "A";
                doc = mDocument.findDocuments(industrytype);
            }
            if (doc == null)
                return tvName.toString();

            try {
                doc = mDocument.findDocuments(industrytype);
                String textName = "";
                if (doc.findIndusDes(iniName) != null) {
                    textName = doc.findIndusDes(iniName);
                    // In the regex replacement, the backslash escapes the separator, so each
                    // newline character becomes the system line separator. Where that separator is
                    // "\n", the text comes back unchanged.
                    return textName.replaceAll("\n", "\\" + System.getProperty("line.separator"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the id has no text in the chosen set, or when the lookup threw.
        return tvName.toString();
    }


}
