/*
 * Presenter for a "my courses" screen with three lists: play records, bought courses and
 * favorites. Play records are grouped into today, yesterday and earlier sections, each opened by a
 * header bean. The groups build up across pages in the presenter's own lists, and a request for
 * page 0 resets them. After grouping, the page's records are written to the local history store on
 * a background thread, and the view gets the whole merged list. Bought courses and favorites pass
 * to the view unchanged.
 */
package com.bridarex.parent.article.presenter;

import com.bridarex.parent.article.bean.CourseFavoriteBean;
import com.bridarex.parent.article.bean.CoursePlayRecordBean;
import com.bridarex.parent.article.contract.MyCourseContract;
import com.bridarex.parent.article.data.CourseModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.media.bean.SimpleSectionHeadBean;
import com.bridarex.parent.media.bean.VideoAudioHistoryBean;
import com.bridarex.parent.media.history.VideoAudioHistoryManager;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.ui.uibase.model.IBaseModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyCoursePresenter extends BaseParentPresenter implements MyCourseContract.IPresenter{
    private final static String TAG = "MyCoursePresenter";
    /**
     * These section lists last across pages; allRecords is rebuilt from the three sections, and
     * that same list object is what the view receives each time.
     */
    List<BaseBean> todayRecords = new ArrayList<>();
    List<BaseBean> yesterdayRecords = new ArrayList<>();
    List<BaseBean> earlierRecords = new ArrayList<>();
    List<BaseBean> allRecords = new ArrayList<>();

    /**
     * Each flag stays true until its section's header has been added, so each section gets a
     * single header across all pages until a page-0 load resets the flags.
     */
    boolean todayHeaderPending = true;
    boolean yesterdayHeaderPending = true;
    boolean earlierHeaderPending = true;


    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }


    protected CourseModel newModel() {
        return new CourseModel();
    }

    @Override
    public void getPlayRecordList(final int page){
        ((CourseModel)getModel()).getPlayRecordList(page,new DataCallBack(){
            @Override
            public void onError(int code, String msg) {
                if(!isViewDetached()){
                    ((MyCourseContract.IView)getAttachedView()).onGetListFail(code,msg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                handlePlayRecords((List<CoursePlayRecordBean>)o);
            }

            public void handlePlayRecords(List<CoursePlayRecordBean> playList){
                if(!isViewDetached()){
                    // Any page with at least one record reports more to come; only a null or empty
                    // page ends paging, so the end is found with one extra request.
                    boolean hasMore = false;
                    if(playList!=null){
                        hasMore = playList.size() > 0;
                    }
                    // Page 0 clears the sections and re-arms the headers before grouping; without
                    // this a refresh would append to the old sections and skip their headers.
                    if (page == 0) {
                        todayHeaderPending = true;
                        yesterdayHeaderPending = true;
                        earlierHeaderPending = true;
                        todayRecords.clear();
                        yesterdayRecords.clear();
                        earlierRecords.clear();
                        allRecords.clear();
                    }

                    List<BaseBean> dealData = buildSections(playList);
                    // The log reports the raw page size next to the merged size, which also counts
                    // headers and earlier pages.
                    LogUtil.info(TAG,"page=" +page+";data=" +(playList == null ? 0 : playList.size())+";dealData=" + dealData.size());

                    //保存视频课程的历史记录
                    saveHistory(playList);
                    ((MyCourseContract.IView)getAttachedView()).onGetListSuccess(dealData,hasMore);

                }
            }
        });

    }

    /**
     * Example: page 0 with records A (today), B (older) and C (today) gives [今天, A, C, 更早, B]; a
     * later page with a yesterday record D gives [今天, A, C, 昨天, D, 更早, B]. isToday is checked
     * before isYesterday, and anything else counts as earlier.
     */
    public List<BaseBean>  buildSections(List<CoursePlayRecordBean> playList){
        if(CollectionUtils.isEmpty(playList)){
            // An empty or null page leaves the sections untouched and returns the current merged
            // list, which is empty right after a page-0 reset.
            return allRecords;
        }

        for (CoursePlayRecordBean recordBean : playList) {
            long timestamp = recordBean.getUpdateTime();
            if (isToday(timestamp)) {
                if (todayHeaderPending) {
                    todayHeaderPending = false;
                    todayRecords.add(new SimpleSectionHeadBean("今天"));
                }
                todayRecords.add(recordBean);
            }else if(isYesterday(timestamp)){
                if (yesterdayHeaderPending) {
                    yesterdayHeaderPending = false;
                    yesterdayRecords.add(new SimpleSectionHeadBean("昨天"));
                }
                yesterdayRecords.add(recordBean);
            }else {
                if (earlierHeaderPending) {
                    earlierHeaderPending = false;
                    earlierRecords.add(new SimpleSectionHeadBean("更早"));
                }
                earlierRecords.add(recordBean);
            }
        }
        // The merged list is rebuilt rather than appended to, because a later page can add today
        // records that must come before yesterday and earlier records that are already shown.
        allRecords.clear();

        markLastLineNoPadding(todayRecords);
        markLastLineNoPadding(yesterdayRecords);
        markLastLineNoPadding(earlierRecords);

        allRecords.addAll(todayRecords);
        allRecords.addAll(yesterdayRecords);
        allRecords.addAll(earlierRecords);

        return allRecords;


    }

    /**
     * Clears the flag on every record, then sets it only on the section's final element when that
     * element is a record, so a record that ended the section on an earlier page loses the flag
     * once more records follow it.
     */
    private void markLastLineNoPadding(List<BaseBean> dataList) {
        if(!CollectionUtils.isEmpty(dataList)){
            for (BaseBean bean : dataList) {
                if (bean instanceof CoursePlayRecordBean) {
                    ((CoursePlayRecordBean) bean).setShowNoPaddingLine(false);
                }
            }
            BaseBean baseBean = dataList.get(dataList.size() - 1);
            if(baseBean instanceof CoursePlayRecordBean){
                CoursePlayRecordBean playRecordBean = (CoursePlayRecordBean)baseBean;
                playRecordBean.setShowNoPaddingLine(true);
            }
        }
    }

    private void saveHistory(final List<CoursePlayRecordBean> data){
        if(!CollectionUtils.isEmpty(data)){
            // A new thread is started for each non-empty page so the history writes do not block
            // the callback; null entries are skipped.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (CoursePlayRecordBean playRecordBean : data) {
                        if (playRecordBean!=null){
                            VideoAudioHistoryBean history = playRecordBean.copyToHistory();//历史记录保存
                            VideoAudioHistoryManager.getInstance(getAppContext()).save(history);
                        }
                    }
                }
            }).start();
        }

     }

    /**
     * Both the current time and the timestamp are cut back to midnight in the default time zone
     * and then compared, so 23:59 yesterday truncates to yesterday's midnight and is not today.
     */
    public boolean isToday(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        clearTimeFields(calendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
        calendar.add(Calendar.DAY_OF_MONTH,0); //0天前
        long today = calendar.getTimeInMillis();
        calendar.setTimeInMillis(timestamp);
        clearTimeFields(calendar, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
        timestamp = calendar.getTimeInMillis();
        boolean isToday = today == timestamp ;//一天的起始时间戳
        return isToday;
    }

    public boolean isYesterday(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        clearTimeFields(calendar,Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
        // Calendar rolls over month and year boundaries, so on 1 March yesterday's midnight falls
        // on the last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, -1); //1天前
        long yesterday = calendar.getTimeInMillis();
        calendar.setTimeInMillis(timestamp);
        clearTimeFields(calendar,Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
        timestamp = calendar.getTimeInMillis();
        boolean isYesterday = yesterday == timestamp ;//一天的起始时间戳
        return isYesterday;
    }

    /**
     * Each listed field is set to 0 on the given Calendar; clearing the hour, minute, second and
     * millisecond moves it to the start of its day.
     */
    private void clearTimeFields(Calendar calendar, int... fields) {
        for (int field : fields) {
            calendar.set(field, 0); //清空时分秒，毫秒等
        }
    }

    /**
     * Returns whole days between now and the timestamp in either direction, rounded down: 0 under
     * 24 hours, 1 for 36 hours, 2 for 49 hours.
     */
    private long daysSince(long timestamp) {
        long time = System.currentTimeMillis();
        long dDays = Math.abs(time - timestamp);
        if (dDays > 0 && dDays < 86400000L){//不足24小时算0天
            dDays = 0;
        }else if(dDays>= 86400000L){//大于24小时，天数大于1天计算
            dDays = dDays /86400000L;
        }
        return dDays;
    }

    @Override
    public void getBuyCourseList(final int page) {
        ((CourseModel)getModel()).getBoughtAllCourses(page,new DataCallBack(){

            @Override
            public void onError(int code, String msg) {
                if(!isViewDetached()){
                    ((MyCourseContract.IView)getAttachedView()).onGetListFail(code,msg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleCourses((List<CourseFavoriteBean>)o);
            }

            // Same paging rule as play records: any non-empty page means more may follow, and the
            // list, possibly null, goes to the view unchanged.
            public void handleCourses(List<CourseFavoriteBean> playList){
                if(!isViewDetached()){
                    boolean hasMore = false;
                    if (playList != null) {
                        hasMore = playList.size() > 0;
                    }
                    ((MyCourseContract.IView)getAttachedView()).onGetListSuccess(playList,hasMore);
                }
            }
        });
    }

    @Override
    public void getFavoriteList(final int page) {
        ((CourseModel)getModel()).getFavoriteList(page,new DataCallBack(){
            @Override
            public void onError(int code, String msg) {
                if(!isViewDetached()){
                    ((MyCourseContract.IView)getAttachedView()).onGetListFail(code,msg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleCourses((List<CourseFavoriteBean>)o);
            }

            public void handleCourses(List<CourseFavoriteBean> favoriteList){
                if(!isViewDetached()){
                    boolean hasMore = false;
                    if(favoriteList!=null){
                        hasMore = favoriteList.size() >0;
                    }
                    ((MyCourseContract.IView)getAttachedView()).onGetListSuccess(favoriteList,hasMore);
                }
            }
        });
    }

}
