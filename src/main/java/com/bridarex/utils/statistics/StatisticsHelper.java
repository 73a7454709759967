/*
 * Collects click and page-stay events in memory on one shared instance and sends them in a batch
 * through FunModelPresenter.commitStatistics. Clicks go straight into the click list. Page stays
 * are either added whole by page() or timed by pairing pageResume and pagePause on the same id,
 * which moves the finished page into the page list. commit() takes a snapshot of both lists and
 * empties them before the request, then puts the snapshot back when the server reports failure, so
 * those events are kept for the next commit.
 */
package com.bridarex.utils.statistics;

import android.util.Log;

import com.bridarex.http.OkResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.school.presenter.FunModelPresenter;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;
import com.calvorix.log.JLog;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticsHelper {
    private static final String LOG_TAG = "StatisticsHelper";
    private final ArrayList<StatisticsEvent.Click> clicks = new ArrayList();
    private final ArrayList<StatisticsEvent.Page> pages = new ArrayList();
    /**
     * Pages that have been resumed but not yet paused, keyed by the caller's id; an entry lives
     * only between pageResume and pagePause.
     */
    private final HashMap<String,StatisticsEvent.Page> tempPages = new HashMap<>();
    
    /**
     * Holder idiom: the instance is created when getInstance first touches Holder, relying on the
     * JVM initializing a class only once.
     */
    private static class Holder{
        private static StatisticsHelper instance = new StatisticsHelper();
    }

    public static StatisticsHelper getInstance(){
        return Holder.instance;
    }

    private final FunModelPresenter mFunModelPresenter = new FunModelPresenter(null);

    private StatisticsHelper(){
    }


    /**
     * Each call records one click with a count of 1 and the current time in milliseconds; nothing
     * is sent until commit().
     */
    public void click(String sessionId,String childId,StatisticsId.BtnId btnId){
        JLog.d(LOG_TAG ,"click="+btnId.toString());
        StatisticsEvent.Click click = new StatisticsEvent.Click();
        click.setSessionid(sessionId);
        click.setChildid(childId);
        click.setBtnid(btnId);
        click.setClicks(1);
        click.setCreatetime(System.currentTimeMillis());
        clicks.add(click);
    }

    public void pageResume(String id,String sessionId,String childId,StatisticsId.PageId pageId){
        JLog.d(LOG_TAG ,"pageResume = "+id+", page="+pageId.toString());
        try {
            StatisticsEvent.Page page = new StatisticsEvent.Page();
            page.setId(id);
            page.setSessionid(sessionId);
            page.setChildid(childId);
            page.setPageid(pageId);
            page.setCreatetime(System.currentTimeMillis());

            // Replacing the entry restarts timing, so a second resume with the same id before a
            // pause drops the earlier start time.
            tempPages.remove(id);
            tempPages.put(id,page);
        }catch (Exception e){

        }

    }

    /**
     * Stay time is now minus the resume time in milliseconds; e.g. resumed at 10000 and paused at
     * 13500 gives 3500. An unknown or already paused id does nothing.
     */
    public void pagePause(String id){
        JLog.d(LOG_TAG ,"pagePause = "+id);
        try {
            StatisticsEvent.Page page =  tempPages.get(id);
            if (page != null) {
                page.setStaytime(System.currentTimeMillis() - page.getCreatetime());
                tempPages.remove(id);

                // indexOf matches by Page.equals, so if an equal page is already queued, the new
                // stay time is added to it rather than queuing a second entry.
                int index = pages.indexOf(page);
                if (index != -1) {
                    StatisticsEvent.Page _page = pages.get(index);
                    _page.addStayTime(page.getStaytime());
                    JLog.d(LOG_TAG ,"pagePause = "+id+", stayTime="+_page.getStaytime());
                }else{
                    pages.add(page);
                }

            }
        }catch (Exception e){

        }

    }

    /**
     * Adds a page event whose stay time the caller has already measured, without the resume/pause
     * pairing.
     */
    public void page(String sessionId,String childId,StatisticsId.PageId pageId,long stayTime){
        StatisticsEvent.Page page = new StatisticsEvent.Page();
        page.setSessionid(sessionId);
        page.setChildid(childId);
        page.setPageid(pageId);
        page.setStaytime(stayTime);
        page.setCreatetime(System.currentTimeMillis());
        pages.add(page);
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect what commit() sends.
     */
    public ArrayList<StatisticsEvent.Click> getClicks(){
        return clicks;
    }

    public ArrayList<StatisticsEvent.Page> getPages(){
        return pages;
    }

    public synchronized void commit(){
        JLog.d(LOG_TAG ,"commit");
        if (clicks.size() <= 0 && pages.size() <= 0){
            return;
        }

        // The copies are taken and the shared lists cleared before the request, so events recorded
        // while it is in flight start a fresh batch and are not sent twice.
        final ArrayList<StatisticsEvent.Click> _clicks = new ArrayList<>(clicks);
        final ArrayList<StatisticsEvent.Page> _pages = new ArrayList<>(pages);
        clicks.clear();
        pages.clear();

        mFunModelPresenter.commitStatistics(_clicks, _pages,new HttpBack(new OkResponse()) {
            @Override
            public void onResponse(HttpResultModel result) {
                try {
                    ResultHelper helper = new ResultHelper(result);
                    if (!helper.isRequestSuccess()) {
                        Log.e("http", "commitStatistics failed:" + helper.getOkResponse().mCode);
                        // On a failed result the snapshot is appended after any events added
                        // meanwhile, so the next commit resends it.
                        clicks.addAll(_clicks);
                        pages.addAll(_pages);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
