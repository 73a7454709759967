/*
 * Decides whether reading an article should report points, and records each successful report.
 * Both jobs use one cached record stored under KEY_ARTICLE_INTEGRAL_SUCCESS, which holds the last
 * report time and the ids of the reported articles. shouldReport returns false only when the
 * article is already in that record and the record's time falls on today. onReportSuccess adds the
 * article's id to the record and stamps it with the current time.
 */
package com.bridarex.parent.article.report;

import com.bridarex.parent.article.bean.ArticleReportIntegralSuccessBean;
import com.quatevex.common.integral.inter.IntegralCustomListener;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.subscription.parentschool.utils.SubParamsCache;

/**
 * Des:文章类 阅读上报积分回调
 */
public class ArticleIntegralReporter implements IntegralCustomListener  {

    private String articleId;

    public ArticleIntegralReporter(String articleId) {
        this.articleId = articleId;
    }

    @Override
    public void onReportSuccess() {
        LogUtil.error("tqh","上报成功 - 文章阅读" + articleId);
        // Loads the saved record. When nothing is stored, the next step starts a new record.
        ArticleReportIntegralSuccessBean reportIntegralSuccessBean =
                SubParamsCache.getInstance().getParams().get("KEY_ARTICLE_INTEGRAL_SUCCESS",
                        ArticleReportIntegralSuccessBean.class, null);
        if (null == reportIntegralSuccessBean){
            LogUtil.error("tqh","上报成功 - 文章阅读- sp中没有值 需要初始化");
            reportIntegralSuccessBean = new ArticleReportIntegralSuccessBean();
        }
        // The time is overwritten on every success, so shouldReport's day check compares against
        // the latest report, not the first one of the day.
        reportIntegralSuccessBean.setReprotTime(System.currentTimeMillis());
        // Ids are appended without a duplicate check, so one article can appear more than once if
        // it is reported twice.
        reportIntegralSuccessBean.getArticleList().add(articleId);
        SubParamsCache.getInstance().getParams().put("KEY_ARTICLE_INTEGRAL_SUCCESS",reportIntegralSuccessBean);
        LogUtil.error("tqh","上报成功 - 文章阅读- 保存sp之后 - " + reportIntegralSuccessBean);
    }

    public boolean shouldReport(){
        ArticleReportIntegralSuccessBean reportIntegralSuccessBean =
                SubParamsCache.getInstance().getParams().get("KEY_ARTICLE_INTEGRAL_SUCCESS",
                        ArticleReportIntegralSuccessBean.class, null);
        // A blank articleId also returns true at this point, before the day or list checks run.
        if (null == reportIntegralSuccessBean || StringUtils2.isBlank(articleId) ||
                CollectionUtils.isEmpty(reportIntegralSuccessBean.getArticleList())){
            //没有保存过积分数据 可以上报积分接口
            LogUtil.error("tqh","是否需要上报 - 没有检测到缓存 直接上报。。。");
            return true;
        }
        LogUtil.error("tqh","是否需要上报 - 基本条件满足 保存的队列长度 - " + reportIntegralSuccessBean.getArticleList().size());
        // This is the only branch that can return false. For example, suppose the record was saved
        // today and lists article A: A gives false, while B falls through to true. If the record
        // is from yesterday and lists A, A gives true and the record is reset.
        if (DateUtils.isSameDay(reportIntegralSuccessBean.getReprotTime(),System.currentTimeMillis())){
            LogUtil.error("tqh","是否需要上报 - 是同一天");
            //是同一天
            if (reportIntegralSuccessBean.getArticleList().contains(articleId)){
                //包含在队列中 不做上报
                LogUtil.error("tqh","是否需要上报 - 队列包含该文章 不做上报！！！！");
                return false;
            }
        }else {
            //不是同一天
            //清空sp 直接上报
            LogUtil.error("tqh","是否需要上报 - 不是同一天 - 删除sp中之前的记录");
            // The stored record is replaced with an empty string, and the method still returns
            // true.
            SubParamsCache.getInstance().getParams().put("KEY_ARTICLE_INTEGRAL_SUCCESS","");
        }
        LogUtil.error("tqh","是否需要上报 - 没有检测到缓存 直接上报。。。");
        return true;
    }


}
