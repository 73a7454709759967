package com.bridarex.parent.article.report;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridarex.parent.article.bean.ArticleReportIntegralSuccessBean;
import com.quatevex.subscription.parentschool.utils.SubParamsCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rule of the article detail: an article's reading points are reported once a day. A report blocks the same
 * article for the rest of that day only; on a new day (and on logout) the record is cleared with "", and the next
 * article opened still reads the store (the typed read met that "" and the article page threw ClassCastException).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleIntegralReporterTest {

    private static final String KEY = "KEY_ARTICLE_INTEGRAL_SUCCESS";

    @Test
    public void aReportBlocksTheArticleForThatDayOnly() {
        SubParamsCache.getInstance().getParams().put(KEY, new ArticleReportIntegralSuccessBean());
        new ArticleIntegralReporter("read-today").onReportSuccess();
        assertFalse(new ArticleIntegralReporter("read-today").shouldReport());
        assertTrue(new ArticleIntegralReporter("other-article").shouldReport());

        ArticleReportIntegralSuccessBean yesterday = new ArticleReportIntegralSuccessBean();
        yesterday.setReprotTime(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        yesterday.getArticleList().add("read-yesterday");
        SubParamsCache.getInstance().getParams().put(KEY, yesterday);
        assertTrue(new ArticleIntegralReporter("read-yesterday").shouldReport());
        assertTrue(new ArticleIntegralReporter("read-yesterday").shouldReport());
        new ArticleIntegralReporter("read-yesterday").onReportSuccess();
        assertFalse(new ArticleIntegralReporter("read-yesterday").shouldReport());
    }
}
