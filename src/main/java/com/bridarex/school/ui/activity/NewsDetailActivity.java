/*
 * Opens a news detail page on top of DynamicDetailActivity and records page-view statistics keyed
 * by the message id. The static helpers build its launch intent. One variant uses a fixed status
 * of -100 along with sharing fields; the other adds notice status, sign-up type and contact
 * details. Both set use_api to true.
 */
package com.bridarex.school.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.utils.PathManager;

/**
 * Activity for news
 */
public class NewsDetailActivity extends DynamicDetailActivity {

    private long startTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the inherited mMsgId, appended to an empty string, as the page's id text.
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.SCH_NEWS, mMsgId + "", "", "3");
        pvEvent(1);
    }

    @Override
    protected void onDestroy() {
        // Closes the record opened in onCreate with the stay time, before the base teardown runs.
        pvEvent(0);
        super.onDestroy();
    }

    private void pvEvent(int status){
        CountSetting.pvThirdPageWithId(status,getStayTime(),mMsgId,getPathId());
    }

    /**
     * Show the news detail
     * 
     * @param activity
     *            The context.
     * @param id
     *            The news id.
     * @param title
     *            The news detail title.
     */
    public static void showNewsDetail(Context activity, int id, String url, String title, String purl, String ttext, String text, int share) {
        // Delegates to getIntentNewsDetail, so callers can also take the intent without starting
        // it.
        activity.startActivity(getIntentNewsDetail(activity, id, url, title, purl, ttext, text, share));
    }

    public static Intent getIntentNewsDetail(Context activity, int id, String url, String title, String purl, String ttext, String text, int share) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("msgid", id);
        intent.putExtra("url", url);
        intent.putExtra("purl", purl);
        intent.putExtra("title", title);
        intent.putExtra("ttext", ttext);
        intent.putExtra("text", text);
        // Fixed status -100 and no sign-up or contact extras, unlike the longer overload.
        intent.putExtra("status", -100);
        intent.putExtra("shareType", share);
        intent.putExtra("use_api",true);
        return intent;
    }

    /**
     * Builds the intent inline rather than through getIntentNewsDetail, since it carries the
     * notice status, sign-up type and contact extras.
     */
    public static void showNewsDetail(Context activity, int id, String url, String title, int NoticeStatus, int signUpType,
            String linkman, String linkphone, String purl, String ttext, String text, int share) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);

        intent.putExtra("msgid", id);
        intent.putExtra("url", url);
        intent.putExtra("purl", purl);
        intent.putExtra("title", title);
        intent.putExtra("ttext", ttext);
        intent.putExtra("text", text);
        intent.putExtra("status", NoticeStatus);
        intent.putExtra("signuptype", signUpType);
        intent.putExtra("linkman", linkman);
        intent.putExtra("linkphone", linkphone);
        intent.putExtra("shareType", share);
        intent.putExtra("use_api",true);
        activity.startActivity(intent);
    }

    @Override
    public String buildClassName() {
        // Returns the runtime class name, so a subclass reports its own name.
        return this.getClass().getName();
    }
}
