/*
 * Builds the growth album's photo groups and decides which of them to recommend for upload. A load
 * reads the guide rules from a per-user file cache when their version matches the saved one, and
 * otherwise fetches them from the server, falling back to the cache if the request fails. It then
 * queries local photos added since the stored last-generation times, matches them into birthday
 * and stay groups, stores these in the photo database, and hands the caller the last seven days'
 * groups plus all stored groups. The loading flag, the context stored by loadGrowthUpPhotoGroup
 * and the guide texts are instance state shared by these steps. Recommendation rotation, guide
 * display dates and generation times live in preference keys for each user or each user and baby,
 * and the remaining methods wrap server requests, including a synchronous reverse-geocoding call.
 */
package com.bridarex.parent.home.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.base.SBApplication;
import com.bridarex.base.params.AppParams;
import com.bridarex.growupguide.GeoAddressRequestInfo;
import com.bridarex.http.HostConfig;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.http.callback.JsonRequestTask;
import com.bridarex.model.growupguide.GpsReverseInfoData;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.home.bean.GrowthInviteRemindBean;
import com.bridarex.parent.home.bean.GrowthUpGuideBean;
import com.bridarex.parent.home.bean.GrowthUpOperationBean;
import com.bridarex.parent.home.contract.GrowthUpContract;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.db.GrowthPhotoBean;
import com.bridarex.parent.home.db.GrowthPhotoDbManager;
import com.bridarex.parent.home.inter.LoadGrowthPhotoCallBack;
import com.bridarex.parent.home.utils.GrowthGuideMatcher;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.Const;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpConnectResult;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.cache.FileCache;
import com.quatevex.ui.uibase.model.IDataCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements GrowthUpContract.IModel. Everything it persists is keyed by the current user id, and
 * some keys also by the current baby id, so switching account or baby changes which stored times
 * and recommendations are read.
 */
public class GrowthUpModel extends BaseParentModel implements GrowthUpContract.IModel {
    private static final String LOG_TAG = "GrowthUpModel";
    private static final boolean DEBUG = false;

    //每个用户都有两个时间，一个是公共照片集最后一次生成的时间，另一个是宝宝生日照片集最后一次生成的时间。
    private static final String COMMON_LAST_PHOTO_TIME_KEY = "common_last_group_photo_time";//最后一次生成的公共照片集的时间
    /**
     * Built with buildUserBabyKey, so this time is kept for each user and baby, while the common
     * time above is kept for each user only.
     */
    private static final String BABY_LAST_PHOTO_TIME_KEY = "baby_last_group_photo_time";//最后一次生成生日照片集的时间
    /**
     * Compared with the current baby's birthday in generateGroupsSinceLastTime; a mismatch makes
     * birthday matching start over from time 0.
     */
    private static final String BABY_BIRTHDAY_PHOTO_TIME_KEY = "baby_birthday_group_photo_time";//生日照片集生成时宝宝的生日时间

    /**
     * Used as the FileCache file name after buildUserKey adds the user id, so each account has its
     * own cached rules.
     */
    private static final String LOCAL_GUIDE_CACHE_KEY = "local_cache_growth_guide";//当前用户的相册引导规则

    private static final String STAY_GUIDE_KEY = "close_or_upload_stay_guide";//常驻引导关闭或上传的时间
    private static final String CLOSE_REMIND_GUIDE_KEY = "close_remind_guide";//关闭提醒引导的时间
    /**
     * Written only after a successful server fetch in notifyGuideResult; checkGuideVersion
     * compares against it but never updates it.
     */
    private static final String GUIDE_VERSION_KEY = "guide_version";//相册引导规则版本号

    private static final String USER_STAY_CITY_KEY = "user_stay_city";//该用户的常驻城市

    /**
     * A round starts at 1 and grows by at most one per day while within seven days; at 3 or more,
     * pickRecommendGroups moves on to the next three groups.
     */
    private static final String RECOMMEND_UPLOAD_COUNT_KEY = "recommend_upload_count";//推荐相册上传引导本轮已经展示过的次数，满了三次就换一轮
    /**
     * Holds three ids when written by the rotation code; any other number of parts makes
     * pickRecommendGroups start again from the first three groups.
     */
    private static final String RECOMMEND_UPLOAD_IDS_KEY = "recommend_upload_ids";//推荐相册上传引导本轮展示过的id记录，用逗号分隔
    private static final String RECOMMEND_UPLOAD_SHOW_DATE_KEY = "recommend_upload_show_date";//推荐相册上传引导最近一次展示时间
    private static final String RECOMMEND_UPLOAD_FIRST_SHOW_DATE_KEY = "recommend_upload_first_show_date";//推荐相册上传引导第一次展示时间，用于七天的判断
    private static final String NEED_UPDATE_GUIDE_RULE_VERSION_KEY = "need_update_guide_rule_version";
    /**
     * Set to true by buildAndSaveGroups whenever a load produces new groups; only
     * setNewCreateGroupFlag can set it back, and hasNewCreateGroup reads it.
     */
    private static final String RECOMMEND_NEW_CREATE_GROUP_KEY = "recommend_new_create_group_photo";//标记最近一次是否有新相册集生成

    /**
     * Stored by loadGrowthUpPhotoGroup and later used by the photo loader and the photo database
     * during generation; the remove methods use Core.getContext() instead and do not depend on it.
     */
    private Context context;//缓存上下文

    /**
     * Set on the caller's thread in loadGrowthUpPhotoGroup and cleared on whichever thread
     * finishes generation, hence volatile; while it is true, further load requests return at once.
     */
    private volatile boolean loadingPhotoGroup = false;

    /**
     * This and the two fields below are filled by buildAndSaveGroups only when the database holds
     * at least one group; otherwise they keep the values of an earlier load, or null before any.
     */
    private String recommendDesc;//引导规则中的推荐描述
    private String guideSlogan;//引导规则中的Slogan
    private String guideTips; //引导规则中的提示

    /*获取引导规则中的推荐描述*/
    public String getRecommendDesc() {
        // Null until a load has found stored groups.
        return recommendDesc;
    }


    /*获取引导规则中的Slogan*/
    public String getGuideSlogan() {
        return guideSlogan;
    }

    /*获取引导规则中的提示*/
    public String getGuideTips() {
        return guideTips;
    }

    /**
     * Runs generation synchronously on the current thread; the anonymous callback forwards the
     * results and clears the loading flag, and generateGroups clears it again in its finally
     * block.
     */
    private void fetchPhotoGroups(final GrowthUpGuideBean guide, final LoadGrowthPhotoCallBack callBack) {
            generateGroups(guide,new GuideDataCallBack() {
                @Override
                public void doGuideData(boolean hasGroups, List<GrowthGroupPhotoBean> groups, List<GrowthGroupPhotoBean> allGroup) {
                    callBack.onCallPhotoGroup(hasGroups,groups,allGroup);
                    loadingPhotoGroup = false;
                }
            });
    }

    /**
     * 根据最后生成照片集的时间生成照片集
     */
    private void generateGroups(GrowthUpGuideBean guide,GuideDataCallBack guideDataCallBack) {
        /*根据最后生成的时间去挖掘最新的相册*/
        try {
            // Any exception from here on, including one from the birthday lookup, is turned by the
            // catch below into an empty result for the callback.
            String babyBirthDayStr = UserManager.getInstance().getCurrentBaby().getBirthday();//当前宝宝的生日
            long commonTime = getCommonLastGroupTime();
            // The stored common time reads as 0 when it was never saved, so 0 means no group set
            // was ever generated for this user and every local photo is scanned.
            if (commonTime == 0) {//若是第一次生成
                LogUtil.info(LOG_TAG, "此用户没有生成过照片集！");

                generateBirthdayGroups(babyBirthDayStr,guide,guideDataCallBack);//第一次生成，查询全部照片
                return;
            }


            LogUtil.info(LOG_TAG, "此用户有生成过照片集！");

            generateGroupsSinceLastTime(babyBirthDayStr,guide,guideDataCallBack);

        } catch (Exception e) {
            e.printStackTrace();
            // The callback still gets two empty non-null lists, so callers need not handle null.
            guideDataCallBack.doGuideData(false, new ArrayList<GrowthGroupPhotoBean>(), new ArrayList<GrowthGroupPhotoBean>());
        } finally {
            // Runs after the callback has returned, on both the normal and the error path, so the
            // flag is cleared even when generation fails.
            loadingPhotoGroup = false;
        }
    }

    /**
     * 第一次生成照片集，使用全部本地照片
     */
    private void generateBirthdayGroups(String birthDay,GrowthUpGuideBean guide,GuideDataCallBack guideDataCallBack) {
        // Querying from 0 takes every local photo, and the same list feeds both birthday and
        // common matching on this first run.
        LocalPhotoLoader loader = new LocalPhotoLoader(context);
        ArrayList<GrowthPhotoBean> photos = loader.queryLocalPhotos(0);//从最小时间开始查询
        buildAndSaveGroups(true,birthDay,photos,photos,guide,guideDataCallBack);
    }

    /**
     * 从上次生成的时间之后生成照片集
     */
    private void generateGroupsSinceLastTime(String babyBirthDay,GrowthUpGuideBean guide,GuideDataCallBack guideDataCallBack) {
        boolean isBabyLastTime;//标记查询的时间是否宝宝生日照片集
        long queryTime;//查询时间
        long commonTime = getCommonLastGroupTime();//最后生成照片集时间
        long babyLastTime = 0;
        String babyBirthDayStr = getBirthdayGroupTime();
        // A blank stored birthday means no birthday matching has run yet, so the stored baby time
        // is used; only a non-blank birthday that differs from the current one resets it to 0.
        if (!StringUtils2.isBlank(babyBirthDayStr) && !TextUtils.equals(babyBirthDayStr, babyBirthDay)) {
            LogUtil.error(LOG_TAG, "宝宝生日不一样了，重置以前未上传的生日照片集，重新生成新的");
            babyLastTime = 0;
            //生日不一样了，重置以前的生日相册，重新生成新的
            GrowthPhotoDbManager.getInstance(context).updateBirthdayGroups();
        } else {
            babyLastTime = getBabyLastGroupTime();
        }

        // Picks the smaller of the two times so one query covers both sets; on a tie the baby time
        // is used. Example: common 1000 and baby 500 give a query from 500 with isBabyLastTime
        // true.
        if (babyLastTime > commonTime) {//查询时间为公共照片集上次生成时间
            isBabyLastTime = false;
            queryTime = commonTime;
        } else {//查询时间为宝宝生日照片集上次生成时间
            isBabyLastTime = true;
            queryTime = babyLastTime;
        }
        LogUtil.info(LOG_TAG, "使用最小的时间查询：" + queryTime + ";是宝宝时间：" + isBabyLastTime);

        LocalPhotoLoader loader = new LocalPhotoLoader(context);
        List<GrowthPhotoBean> photosNew = loader.queryLocalPhotos(queryTime);

        LogUtil.error(LOG_TAG, "查询时间："
                + (CollectionUtils.isEmpty(photosNew) ? queryTime : photosNew.get(0).addTime)
               + "-->"
                + (CollectionUtils.isEmpty(photosNew) ? queryTime : photosNew.get(photosNew.size() - 1).addTime)
                + ";总共照片个数："
                + photosNew.size());


        List<GrowthPhotoBean> babyPhotos = new ArrayList<>();
        List<GrowthPhotoBean> commonPhotos = new ArrayList<>();

        // Continuing the example: with the query from 500, every queried photo goes to the
        // birthday set, and only the leading photos newer than 1000 go to the common set.
        if (isBabyLastTime) {//查询时间为宝宝生日时间
            babyPhotos.addAll(photosNew);
            commonPhotos.addAll(selectPhotosNewerThan(photosNew,commonTime));
        } else {//查询时间为公共照片集上次生成时间
            // Here the common time was the older one, so the full query feeds the common set and
            // the birthday set takes only photos newer than babyLastTime.
            babyPhotos.addAll(selectPhotosNewerThan(photosNew,babyLastTime));
            commonPhotos.addAll(photosNew);
        }
            LogUtil.warn(LOG_TAG, "查询宝宝生日照片集开始时间：" + babyLastTime + ";照片个数：" + babyPhotos.size());
            LogUtil.warn(LOG_TAG, "查询公共照片集开始时间：" + commonTime + ";照片个数：" + commonPhotos.size());

        // isBirthday is false here, unlike the first-run path; the two lists differ whenever the
        // two stored times differ.
        buildAndSaveGroups(false,babyBirthDay,babyPhotos,commonPhotos,guide,guideDataCallBack);

    }

    /**
     * Collects the leading photos whose addTime is strictly greater than queryTs and stops at the
     * first one that is not, so it expects newest-first input. Example: times 1200, 1100, 900,
     * 1050 with queryTs 1000 yield only 1200 and 1100.
     */
    private List<GrowthPhotoBean> selectPhotosNewerThan(List<GrowthPhotoBean> photos, long queryTs) {
        List<GrowthPhotoBean> result = new ArrayList<>();
        for (GrowthPhotoBean cur : photos) {
            boolean photoNewer = queryTs < cur.addTime;
            if (photoNewer) {
                LogUtil.info(LOG_TAG, "照片时间：" + cur.addTime + ";最后查询时间：" + queryTs);
            }
            if (!photoNewer) {
                break;
            }
            result.add(cur);
        }
        return result;
    }

    private void buildAndSaveGroups(boolean isBirthday, String birthDay,List<GrowthPhotoBean> babyPhotos, List<GrowthPhotoBean> commonPhotos,GrowthUpGuideBean guide,GuideDataCallBack guideDataCallBack){
        // The stay city comes from preferences saved with the last server rules, and is "" if none
        // was ever saved.
        GrowthGuideMatcher matcher = new GrowthGuideMatcher(guide, birthDay, getUserStayCity());//匹配引导规则照片集生成器
        // Each call returns the groups matched this time; when the database insert succeeds, it
        // also advances the matching last-generation time.
        List<GrowthGroupPhotoBean> babyGroups = buildMatchedGroups(true,birthDay,matcher,babyPhotos);
        List<GrowthGroupPhotoBean> commonGroups = buildMatchedGroups(false,birthDay,matcher,commonPhotos);

            LogUtil.error(LOG_TAG,
                    "生成生日照片集:"+(CollectionUtils.isEmpty(babyGroups)?0:babyGroups.size())+"个;公共照片集:"+(CollectionUtils.isEmpty(commonGroups)?0:commonGroups.size())+";个");
        // True when either list is non-empty, even if its database insert failed, because
        // buildMatchedGroups returns its groups whatever the save result.
        boolean hasNewGroups = (CollectionUtils.isEmpty(babyGroups) ? 0 : babyGroups.size()) + (CollectionUtils.isEmpty(commonGroups) ? 0 : commonGroups.size()) > 0;

        if(hasNewGroups){//有新的照片集生成
            LogUtil.info(LOG_TAG,"当次有新的照片集生成，如果显示推荐上传时，需要显示小红点");

            setNewCreateGroupFlag(true);
        }
        // Reads every stored group, not only the new ones, so the result includes groups from
        // earlier loads.
        List<GrowthGroupPhotoBean> groups
                 = GrowthPhotoDbManager.getInstance(context).getPhotoGroups();
        LogUtil.info(LOG_TAG,"从数据库中获取照片集数量为："+groups.size());

        if(!CollectionUtils.isEmpty(groups)){//修改引导显示

            // Sorting here fixes the order of both lists handed to the callback, since
            // filterRecentGroups keeps its input order.
            matcher.sortByNewestPhoto(groups);
            // The guide texts are copied only when there are stored groups to show.
            guideSlogan = guide.getGuideSlogan();
            guideTips = guide.getGuideTips();
            recommendDesc = guide.getRecommendDesc();
            LogUtil.info(LOG_TAG,"解析规则中引导Slogan："+guideSlogan);
        }
        List<GrowthGroupPhotoBean> lastWeekGroups = filterRecentGroups(groups);//查询最近七天的照片集

        LogUtil.info(LOG_TAG,"七天内有新照片集："+(CollectionUtils.isEmpty(lastWeekGroups)?false:true));
        // hasNewGroups reflects this run only, while the two lists reflect the whole database.
        guideDataCallBack.doGuideData(hasNewGroups,lastWeekGroups,groups);
    }

    /**
     * Same handoff as the callback inside fetchPhotoGroups: pass the results on, then clear the
     * loading flag.
     */
    private void notifyPhotoGroups(boolean hasNewCreate, List<GrowthGroupPhotoBean> groups, List<GrowthGroupPhotoBean> groupsAll, LoadGrowthPhotoCallBack callBack) {
        callBack.onCallPhotoGroup(hasNewCreate, groups, groupsAll);
        loadingPhotoGroup = false;
    }

    /**
     * 根据照片构建并保存照片集，更新照片集最后的时间
     *
     * @param babyBirthDay 用户宝宝的生日
     * @param photos       需要进行规则匹配的照片
     * @param matcher      匹配器
     */
    private List<GrowthGroupPhotoBean> buildMatchedGroups(boolean isBirthday, String babyBirthDay, GrowthGuideMatcher matcher, List<GrowthPhotoBean> photos) {

        // Always a non-null list, empty when too few photos are given or nothing matches.
        List<GrowthGroupPhotoBean> groups = new ArrayList<>();

        //照片少于三张时不进行匹配
        if (CollectionUtils.isEmpty(photos) || photos.size() < 3) {
            // With fewer than three photos nothing is matched and no stored time moves, so these
            // photos are queried again on the next load.
            LogUtil.info(LOG_TAG,"不需要匹配！"+(isBirthday?"宝宝照片集":"公共照片集"));
            return groups;
        }

        if (isBirthday)//生日照片集
        {
            groups.addAll(matcher.matchBirthdayGuide(photos));
            // The birthday is recorded even when no group matches, so a later birthday change is
            // detected against the birthday used here.
            saveBirthdayGroupTime(babyBirthDay);
        } else {
            groups.addAll(matcher.matchStayGuide(photos));
        }
        // With no groups there is nothing to save and the stored time stays, so these photos are
        // tried again next time.
        if (CollectionUtils.isEmpty(groups)) {
            return groups;
        }
        //按最新照片排序后保存，第一个照片集的时间作为最后生成时间
        matcher.sortByNewestPhoto(groups);
        boolean saveSuccess = saveGroups(isBirthday, groups);
        if (saveSuccess) {
            // The save methods only move a stored time forward. Example: with 900 stored, a newest
            // group photo at 800 keeps 900, while 1200 replaces it.
            saveGroupTime(isBirthday, groups.get(0).getNewPhotoTime());
        } else {
            // On failure the time stays put, so the same photos are matched and inserted again on
            // the next load.
            LogUtil.error(LOG_TAG, "当次添加照片集到数据库失败!!!生日照片集：" + isBirthday);
        }
        return groups;
    }

    /**
     * 保存照片集
     *
     * @param groups 需要保存的照片集
     * @return 是否保存成功
     */
    private boolean saveGroups(boolean isBirthDay, List<GrowthGroupPhotoBean> groups) {
        // Only the empty case reaches the final return, so the result is false for no groups and
        // otherwise the database's insert result.
        boolean bingo = true;
        if (CollectionUtils.isEmpty(groups)) {
            bingo = false;
        } else {
            LogUtil.info(LOG_TAG, "需要保存到数据库数量为:" + groups.size());
            GrowthPhotoDbManager gpdm = GrowthPhotoDbManager.getInstance(context);
            return gpdm.insertGroups(isBirthDay, groups);
        }

        return bingo;
    }


    /**
     * The overload is chosen by the argument's static type: a primitive long reaches uploadGroup
     * here, while a boxed Long reaches closeGroup below. Example:
     * removeGroupsBefore(System.currentTimeMillis()) calls uploadGroup.
     */
    public void removeGroupsBefore(long closeOrUploadTime) {
        SBApplication.getInstance();
        GrowthPhotoDbManager.getInstance(Core.getContext()).uploadGroup(closeOrUploadTime);

    }
    /**
     * Reached only with a Long argument, such as a variable declared Long; it passes the time to
     * closeGroup.
     */
    public void removeGroupsBefore(Long closeOrUploadTime) {
        SBApplication.getInstance();
        GrowthPhotoDbManager.getInstance(Core.getContext()).closeGroup(closeOrUploadTime);

    }
    /**
     * Passes the ids to the database manager's addStampPhotos; it uses Core.getContext(), so it
     * does not need a context stored by a load.
     */
    public void removeGroupsByIds(List<String> ids){
        SBApplication.getInstance();
        GrowthPhotoDbManager.getInstance(Core.getContext()).addStampPhotos(ids);
    }
    /**
     * Routes to the baby time or the common time, each of which ignores times not newer than the
     * one stored.
     */
    private void saveGroupTime(boolean isBirthDay, long time) {
        if (isBirthDay) {
            saveBabyGroupTime(time);
        } else {
            saveCommonGroupTime(time);
        }
    }

    /**
     * 依次遍历照片，返回最后一张与当前时间相差不超过三天的照片的添加时间
     *
     * @param photos 照片列表
     * @return 照片的添加时间，没有时返回当前时间
     */
    private long findRecentPhotoTime(List<GrowthPhotoBean> photos) {
        // Empty input gives now. Otherwise it walks from the head, keeping the addTime of each
        // photo within three days of now, and stops at the first older one. Example: photos one
        // hour, two days and four days old give the two-day-old photo's time.
        long now = System.currentTimeMillis();
        if (CollectionUtils.isEmpty(photos)) {
            return now;
        }
        long result = now;
        for (GrowthPhotoBean cur : photos) {
            // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, which fits in an int, so the product does
            // not overflow before widening.
            if (now - cur.addTime > (3 * 24 * 60 * 60 * 1000)) {
                break;
            }
            result = cur.addTime;
        }
        return result;
    }

    /**
     * 过滤最近七天内生成的相册集
     *
     * @param newGroupPhotoBeanList 新生成的相册集
     */
    private List<GrowthGroupPhotoBean> filterRecentGroups(List<GrowthGroupPhotoBean> newGroupPhotoBeanList) {

        // Returns a new empty list for null or empty input, so callers always get a list.
        if (CollectionUtils.isEmpty(newGroupPhotoBeanList)) {
            return new ArrayList<>();
        }
        List<GrowthGroupPhotoBean> groups;
        Calendar calendar = Calendar.getInstance();

        // Anchors at 23:59:59 today; Calendar.set with these fields leaves the milliseconds
        // unchanged, so the anchor keeps the current millisecond value.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59);
        long now = calendar.getTimeInMillis();

        groups = new ArrayList<>();
        for (GrowthGroupPhotoBean cur : newGroupPhotoBeanList) {
            // 604,800,000 ms fits in an int. A group whose newest photo is 6.5 days before
            // tonight's anchor is kept and one 8 days before is dropped, while one dated after the
            // anchor gives a negative difference and is kept.
            if (now - cur.getNewPhotoTime() <= 7 * 24 * 60 * 60 * 1000) {
                groups.add(cur);
            }
        }

        LogUtil.error(LOG_TAG, "最近7天内有【" + groups.size() + "】个新照片集");
        return groups;
    }

    /**
     * 获取第一个照片集中第一张照片的添加时间
     *
     * @param groups 相册集
     */
    private long getNewestGroupTime(List<GrowthGroupPhotoBean> groups) {
        // Empty or null input returns the current time; otherwise the first group must hold at
        // least one item, because getNewestPhotoTime reads index 0 directly.
        if (CollectionUtils.isEmpty(groups)) {
            return System.currentTimeMillis();
        }
        return getNewestPhotoTime(groups.get(0).getItemList());
    }

    /**
     * 获取照片列表中第一张照片的添加时间
     *
     * @return
     */
    private long getNewestPhotoTime(List<GrowthPhotoBean> photos) {
        // Reads index 0 without a check, so the list must not be empty.
        long time = photos.get(0).addTime;
        LogUtil.info(LOG_TAG, "获取最新一张照片的时间:" + formatTime(time) + "time:" + time);
        return time;
    }

    /**
     * 格式化时间
     *
     * @param time
     * @return
     */
    private String formatTime(long time) {
        return DateUtils.formatDate(time, 12);
    }

    /**
     * 读取本地规则，转为Java对象{@link GrowthUpGuideBean}
     *
     * @return
     */
    private GrowthUpGuideBean readLocalGuide() {
        // Reads this user's cache file; blank or absent content means there are no usable rules.
        String cache = getLocalGuideCache();
        LogUtil.info(LOG_TAG, "获取本地缓存规则：" + cache);
        if (StringUtils2.isBlank(cache)) {
            return null;
        }
        GrowthUpGuideBean guide = DataParserUtil.parseObject(cache, GrowthUpGuideBean.class);
        // A parsed rule set with no guides is deleted from the cache and treated as missing, so
        // the next load fetches from the server.
        if (guide != null && CollectionUtils.isEmpty(guide.getGuides())) {
            clearLocalGuideCache();
            return null;
        }
        return guide;
    }

    /**
     * 与上次请求相册规则版本号比较，查询是否改变
     *
     * @param serverGuideVersion 服务器推送相册规则版本号
     */
    private void checkGuideVersion(int serverGuideVersion, String resetStayCity) {
        // The comparison only decides whether to drop the cache; the stored version is updated
        // later, when notifyGuideResult handles fresh server rules.
        int localGuideVersion = getGuideVersion();
        boolean guideRuleChanged = (localGuideVersion != serverGuideVersion);
        LogUtil.info(LOG_TAG, "相册引导规则是否改变:" + guideRuleChanged);
        if (guideRuleChanged) {//若规则有改变本地删掉，并在下次进入模块重新请求
            clearLocalGuideCache();//清除掉本地规则缓存
        }
        // saveUserStayCity ignores blank names, so a blank city from the server leaves the stored
        // one in place.
        if (!TextUtils.equals(getUserStayCity(), resetStayCity)) {
            saveUserStayCity(resetStayCity);
        }

    }

    /**
     * 查询当天引导是否显示并已经关闭或者上传
     *
     * @return
     */

    public boolean isStayGuideShownToday() {
        // The key is for each user only, and a value that was never saved reads as 0.
        long lastTime = getLongPref(buildUserKey(STAY_GUIDE_KEY));
        long now = System.currentTimeMillis();
        return DateUtils.isSameDay(lastTime, now);//是否同一天
    }

    /*查询今天是否关闭提醒*/
    public boolean isCloseRemindGuideToday() {
        // Unlike the stay-guide check, this key is for each user and baby, so closing the reminder
        // for one baby does not hide it for another.
        long lastTime = getLongPref(buildUserBabyKey(CLOSE_REMIND_GUIDE_KEY));
        long now = System.currentTimeMillis();
        return DateUtils.isSameDay(lastTime, now);//是否同一天
    }



    /**
     * 根据记录的推荐照片集id和展示次数，决定本次推荐上传的三个照片集
     * 规则：
     * <p/>
     * A、第一次直接选取最新的三个，记录其id，并记录次数为1
     * B、记录的三组都存在：
     * （1）次数<3时继续展示这三组，七天内每天记录一次次数（{@link #isRecommendShownToday()}），不在七天内则从1开始
     * （2）次数>=3时取第三组之后的三组作为新的一组，次数为1
     * C、记录的三组都不存在，重新生成
     * D、只有一部分存在，从第一个存在的照片集开始补足三组
     * <p/>
     * 没有凑齐三组时重新生成
     *
     * @param groups
     * @return count
     */
    private List<GrowthGroupPhotoBean> pickRecommendGroups(List<GrowthGroupPhotoBean> groups) {
        // Marks that the scan has passed a stored group; both branches below that collect the
        // following groups use it.
        boolean found = false;
        List<GrowthGroupPhotoBean> finalGroupsIds = new ArrayList<>();

        // Fewer than three groups returns an empty list at once, without touching the stored
        // rotation or reaching the fallback below.
        if (CollectionUtils.isEmpty(groups) || groups.size() < 3) {
            return finalGroupsIds;
        }
        String ids = getRecommendUploadIds();//已经展示的照片集ids
        int count = getRecommendUploadCount();//已经展示的次数
        LogUtil.debug(LOG_TAG, "获取推荐列表开始，已经展示次数：" + count + ";已展示的id:" + ids);
        // Nothing stored yet counts as the first round.
        if (count == 0 && StringUtils2.isBlank(ids))
        {
            LogUtil.debug(LOG_TAG, "第一次生成三个推荐照片集！");
            finalGroupsIds.addAll(generateNewRecommend(groups));
            return finalGroupsIds;
        }
        // String.split drops trailing empty parts, so "1,2,3," as written by generateNewRecommend
        // still splits into three ids; a blank string splits into one part and goes to the
        // fallback at the end.
        String[] splits = ids.split(",");
        if (splits.length == 3) {
            String id1 = "";
            String id2 = "";
            String id3 = "";
            //从照片集中寻找记录的三组
            for (GrowthGroupPhotoBean group : groups) {
                // Each group id is checked against the three stored ids; the ones found are kept
                // in id1 to id3, and those not found stay "".
                String idTem = "" + group.getId();
                if (idTem.equals(splits[0])) {
                    id1 = idTem;
                } else if (idTem.equals(splits[1])) {
                    id2 = idTem;
                } else if (idTem.equals(splits[2])) {
                    id3 = idTem;
                }
            }
            LogUtil.debug(LOG_TAG, "从照片集列表中取出本地三组记录三组，id1=" + id1 + ";id2=" + id2 + ";id3=" + id3);
            //三组都存在
            boolean existThree = !StringUtils2.isBlank(id1) && !StringUtils2.isBlank(id2) && !StringUtils2.isBlank(id3);
            if (existThree) {//ABC都存在，取当前推荐次数
                LogUtil.info(LOG_TAG, "本地记录的三组都存在照片集中，已经展示过【" + count + "】次!");
                // While fewer than three counts have been made, the same three groups are shown
                // again, in the current list order rather than the stored order.
                if (count < 3) {
                    for (GrowthGroupPhotoBean group : groups) {
                        String idTem = "" + group.getId();
                        if (idTem.equals(id1)
                                || idTem.equals(id2)
                                || idTem.equals(id3)) {
                            finalGroupsIds.add(group);
                        }
                    }
                    // The count rises at most once a day inside the seven-day window; outside it,
                    // or when no first date was stored, the round restarts at 1 with today as its
                    // first day.
                    boolean inSevenDays = isWithinSevenDays();
                    if (inSevenDays) {//若七天内
                        LogUtil.debug(LOG_TAG, "此组照片集,没超过三次，在七天内,今天是否需要记录次数：" + !isRecommendShownToday());
                        /*每天只记录一次次数*/
                        if (!isRecommendShownToday()) {
                            // Example: count 1 on day one becomes 2 on day two and 3 on day three,
                            // and the call after that moves on to the following three groups.
                            saveRecommendUploadCount((getRecommendUploadCount() + 1));
                            markRecommendShownToday();
                        }

                    } else {//第一次展示或者已过七天，从头开始
                        saveRecommendUploadCount(1);
                        saveRecommendFirstShowDate();
                        markRecommendShownToday();
                    }

                } else {
                    //A、B、C ...找C之后的三组
                    StringBuilder sb = new StringBuilder();
                    // Takes up to three groups placed after id3 in the current list. Example: a
                    // list A, B, C, D, E, F with A,B,C stored gives D, E, F; with only D and E
                    // after C, the fallback starts again from the first three.
                    for (GrowthGroupPhotoBean group : groups) {
                        String idTem = "" + group.getId();
                        if (idTem.equals(id3)) {
                            found = true;//找到id3标记找了
                            continue;
                        }
                        if (found && finalGroupsIds.size() < 3) {
                            finalGroupsIds.add(group);
                            sb.append(idTem).append(",");
                        }
                    }
                    LogUtil.debug(LOG_TAG, "此组照片集,超过三次,生成了新的一组！" + finalGroupsIds.size());

                    // With fewer than three following groups the stored rotation is left as it
                    // was, and the fallback below replaces it.
                    if (finalGroupsIds.size() == 3) {
                        sb.deleteCharAt(sb.length() - 1);
                        saveRecommendUploadIds(sb.toString());
                        saveRecommendUploadCount(1);
                        saveRecommendFirstShowDate();//第一次展示起算时间
                        markRecommendShownToday();
                    }
                }
            } else {
                // None of the stored ids is still present, so a fresh round starts from the head
                // of the list.
                if (StringUtils2.isBlank(id1) && StringUtils2.isBlank(id2) && StringUtils2.isBlank(id3)) {
                    //一个都没有找到，取前三组
                    LogUtil.info(LOG_TAG, "记录的三组照片集都不存在，重新生成");
                    finalGroupsIds.addAll(generateNewRecommend(groups));
                } else {
                    StringBuilder sb = new StringBuilder();

                    // Every stored id still present is kept, and once one has been seen, other
                    // groups fill up to three. Example: A,B,C stored and a list A, X, Y, Z with
                    // only A left gives A, X, Y, stored as "A,X,Y".
                    for (GrowthGroupPhotoBean group : groups) {//从第一个存在的照片集开始补足三个
                        String idTem = "" + group.getId();
                        if (idTem.equals(id1)) {
                            finalGroupsIds.add(group);
                            sb.append(idTem).append(",");
                            found = true;
                        } else if (idTem.equals(id2)) {
                            finalGroupsIds.add(group);
                            sb.append(idTem).append(",");
                            found = true;
                        } else if (idTem.equals(id3)) {
                            finalGroupsIds.add(group);
                            sb.append(idTem).append(",");
                            found = true;
                        } else {
                            // Groups that come before the first stored one are skipped because
                            // found is still false.
                            if (found && finalGroupsIds.size() < 3) {
                                finalGroupsIds.add(group);
                                sb.append(idTem).append(",");
                            }
                        }
                    }
                    LogUtil.info(LOG_TAG, "三组中，只有一部分还存在照片集中：补足三组!" + finalGroupsIds.size());

                    // If the scan collected more or fewer than three groups, nothing is saved here
                    // and the fallback builds a new round.
                    if (finalGroupsIds.size() == 3) {
                        sb.deleteCharAt(sb.length() - 1);
                        saveRecommendUploadIds(sb.toString());
                        saveRecommendUploadCount(1);
                        saveRecommendFirstShowDate();
                        markRecommendShownToday();
                    }
                }

            }
        }
        //没有凑齐三组时重新生成
        if (finalGroupsIds.size() != 3) {

            // Reached for a wrong number of id parts, too few groups after the old round, or a
            // partial scan that did not end at exactly three.
            LogUtil.error(LOG_TAG, "没有找到合适的三组！重新开始循环!" + finalGroupsIds.size());
            finalGroupsIds.clear();
            // generateNewRecommend resets the ids, count and dates to a new round built from the
            // first three groups.
            finalGroupsIds.addAll(generateNewRecommend(groups));
        }
        return finalGroupsIds;
    }

    /**
     * 获取推荐上传列表
     *
     * @param groups 照片集列表
     */
    public void requestRecommendGroups(final boolean hasNewCreate, final List<GrowthGroupPhotoBean> groups, final RecommendCallBack callBack) {
        // The selection and its preference writes run through runThread, and the callback is
        // called from there with the chosen list.
        runThread(new Runnable() {
            @Override
            public void run() {
                callBack.onCallRecommend(getRecommendGroups(hasNewCreate, groups));
            }
        });
    }

    public List<GrowthGroupPhotoBean> getRecommendGroups(boolean hasNewCreate, List<GrowthGroupPhotoBean> groups) {
        List<GrowthGroupPhotoBean> recommendGroups;
        // A newly created group restarts the rotation with the first three groups, whatever round
        // was in progress.
        if (hasNewCreate) {//有新创建的照片集，重新生成推荐
            LogUtil.info(LOG_TAG, "有新创建的照片集，重新生成新的推荐引导！");
            recommendGroups = generateNewRecommend(groups);//有新的照片集生成，则生成三条推荐
        } else {
            LogUtil.info(LOG_TAG, "没有新创建的照片集，取上次的推荐照片集！");

            // pickRecommendGroups may itself fall back to a new round when the stored one no
            // longer fits the list.
            recommendGroups = pickRecommendGroups(groups);
        }
        return recommendGroups;
    }

    /*取前三个照片集作为新的推荐照片集，并重置展示记录*/
    private List<GrowthGroupPhotoBean> generateNewRecommend(List<GrowthGroupPhotoBean> groups) {
        LogUtil.info(LOG_TAG, "生成新的推荐引导开始！");
        List<GrowthGroupPhotoBean> newRecommends = new ArrayList<>();

        // An empty list, or one with fewer than three groups, leaves the stored values untouched
        // and returns an empty list.
        if (CollectionUtils.isEmpty(groups)) {
            return newRecommends;
        }
        if (groups.size() < 3)//不足三组时不生成
        {
            return newRecommends;
        }

        StringBuilder sb = new StringBuilder();
        for (GrowthGroupPhotoBean group : groups) {
            if (newRecommends.size() >= 3)//取前三条
            {
                // The trailing comma is removed only when a fourth group exists; with exactly
                // three groups the loop ends normally and the saved string keeps it, e.g.
                // "4,5,6,", which split still reads as three ids.
                sb.deleteCharAt(sb.length() - 1);
                break;
            }
            String id = "" + group.getId();
            sb.append(id).append(",");
            newRecommends.add(group);
        }
        String ids = sb.toString();
        LogUtil.info(LOG_TAG, "生成新的推荐引导ids=" + ids);
        // Saving the ids, today's show date, the first show date and count 1 together starts a
        // fresh round that pickRecommendGroups then continues.
        saveRecommendUploadIds(ids);

        markRecommendShownToday();
        saveRecommendFirstShowDate();

        saveRecommendUploadCount(1);
        return newRecommends;
    }

    /*设置是否有新照片集生成的标志*/
    public void setNewCreateGroupFlag(boolean hasNewCreate) {
        // Stored for each user, not for each baby.
        String key = buildUserKey(RECOMMEND_NEW_CREATE_GROUP_KEY);
        putBooleanPref(key, hasNewCreate);
    }

    /*是否有新创建的照片集*/
    public boolean hasNewCreateGroup() {
        // False when the flag was never set.
        String key = buildUserKey(RECOMMEND_NEW_CREATE_GROUP_KEY);
        return getBooleanPref(key);
    }


    /*是否可以使用该模块功能*/
    public boolean canUseGroupFeature() {
        // Requires both the imprint model from ModelInfoManager and at least one baby.
        boolean canPrint = ModelInfoManager.getInstance().hasModel(Const.MODEL_IMPRINT);
        boolean hasBaby = UserManager.getInstance().hasBabies();
        LogUtil.info(LOG_TAG, "能否发印记权限:" + canPrint + ";是否有宝宝:" + hasBaby);
        return hasBaby && canPrint;
    }

    /*是否关闭了推荐上传照片集*/
    public boolean isPhotoGroupSwitchOff() {
        // Read from the app parameter cache with false as the default, so groups count as not
        // switched off unless the parameter is true.
        Boolean closeGroupSwich = AppParams.getInstance().getParamsCache().getParamValue("photo_group_switch", Boolean.class, false);
        LogUtil.info(LOG_TAG, "是否关闭了推荐上传照片集:" + closeGroupSwich);
        return closeGroupSwich;
    }

    /*****************************保存和获取公共照片集最后生成时间**********************************/

    /*获取上次生成的照片集时间*/
    public long getCommonLastGroupTime() {
        // 0 when never saved, which generateGroups treats as a first run.
        String key = buildUserKey(COMMON_LAST_PHOTO_TIME_KEY);
        return getLongPref(key);
    }

    /**
     * 保存公共照片集最后时间
     *
     * @param lastTime 最后生成照片集时间
     */
    public void saveCommonGroupTime(long lastTime) {
        // Only a later time is stored, so the lower bound of the next photo query never moves
        // backwards.
        if (lastTime > getCommonLastGroupTime()) {
            LogUtil.info(LOG_TAG, "公共照片集更新时间:" + formatTime(lastTime) + ";时间戳：" + lastTime);

            String key = buildUserKey(COMMON_LAST_PHOTO_TIME_KEY);
            putLongPref(key, lastTime);
        } else {
            LogUtil.info(LOG_TAG, "该时间节点公共照片集已生成：" + formatTime(lastTime) + ";时间戳：" + lastTime);

        }
    }

    /*****************************保存和获取宝宝生日照片集最后生成时间**********************************/

    /*获取宝宝生日照片集最后时间*/
    public long getBabyLastGroupTime() {
        // Kept for each user and baby; 0 when never saved for this baby, which makes the next
        // query start from 0 for birthday matching.
        String key = buildUserBabyKey(BABY_LAST_PHOTO_TIME_KEY);
        return getLongPref(key);
    }

    ///宝宝生日照片集还需要保存宝宝的生日时间，以方便生日更新后，宝宝生日照片集相应的处理
    private void saveBirthdayGroupTime(String birthDay) {
        // Called on every birthday matching that gets at least three photos, even when no group
        // results.
        LogUtil.info(LOG_TAG, "当前生成生日照片集的宝宝生日时间：" + birthDay);

        String key = buildUserBabyKey(BABY_BIRTHDAY_PHOTO_TIME_KEY);
        putStringPref(key, birthDay);
    }

    /*获取生成生日照片集时保存的宝宝生日*/
    private String getBirthdayGroupTime() {
        // "" when nothing was saved; a blank value skips the birthday-change reset.
        String key = buildUserBabyKey(BABY_BIRTHDAY_PHOTO_TIME_KEY);
        return getStringPref(key);
    }

    /**
     * 保存生日照片集最后时间
     *
     * @param lastTime 最后生成照片集时间
     */
    public void saveBabyGroupTime(long lastTime) {
        // Same forward-only rule as saveCommonGroupTime, applied to the current baby's time.
        if (lastTime > getBabyLastGroupTime()) {
            LogUtil.info(LOG_TAG, "生日照片集更新时间:" + formatTime(lastTime) + ";时间戳：" + lastTime);

            String key = buildUserBabyKey(BABY_LAST_PHOTO_TIME_KEY);
            putLongPref(key, lastTime);
        } else {
            LogUtil.info(LOG_TAG, "该时间节点生日照片集已生成：" + formatTime(lastTime) + ";时间戳：" + lastTime);

        }
    }

    private void putLongPref(String key, long time) {
        AppParams.getInstance().getParamsCache().putValue(key, time);
    }


    /**
     * Missing keys read as 0L.
     */
    private long getLongPref(String key) {
        return AppParams.getInstance().getParamsCache().getValue(key, Long.class, 0L);
    }


    /**
     * 用户id+bbid+key，解决多宝宝问题
     *
     * @param key
     * @return
     */
    private String buildUserBabyKey(final String key) {
        // Gives "<userid>_<babyuid>_<key>", so values are separate for each baby of each user.
        return UserManager.getInstance().getUserInfo().getUserid() + "_" + UserManager.getInstance().getCurrentBaby().getBabyuid() + "_" + key;
    }

    /**
     * Gives "<userid>_<key>", shared by all babies of that user.
     */
    private String buildUserKey(final String key) {
        return UserManager.getInstance().getUserInfo().getUserid() + "_" + key;
    }


    /****************************************相册引导规则本地版本号查询和保存*******************************************/
    /*获取已经保存的引导规则版本号*/
    private int getGuideVersion() {
        // The version key has no user prefix, so it is shared by every account on the device,
        // while the rule cache it guards is per user: a load uses the cache only when the cached
        // rules carry this version.
        return getIntPref(GUIDE_VERSION_KEY);
    }

    /**
     * Called only from notifyGuideResult for rules that came from the server, whose body
     * requestEmptyGuide saved to the cache while parsing the answer.
     */
    private void saveGuideVersion(int currentVersion) {
        LogUtil.info(LOG_TAG, "保存本地引导版本号:" + currentVersion);
        putIntPref(GUIDE_VERSION_KEY, currentVersion);
    }

    /**
     * "" when no city was saved; the value goes to the matcher.
     */
    private String getUserStayCity() {
        String key = buildUserKey(USER_STAY_CITY_KEY);
        return getStringPref(key);
    }

    private void saveUserStayCity(String cityName) {
        if (!StringUtils2.isBlank(cityName)) {
            LogUtil.info(LOG_TAG, "保存此用户常驻城市：" + cityName);

            String key = buildUserKey(USER_STAY_CITY_KEY);
            putStringPref(key, cityName);
        }

    }

    /**
     * 标记常驻引导关闭或者上传更新过
     */
    public void markStayGuideShown() {
        // Stores now; isStayGuideShownToday compares it by calendar day.
        String key = buildUserKey(STAY_GUIDE_KEY);
        putLongPref(key, System.currentTimeMillis());
    }

    public void markCloseRemindGuideShown() {
        // Kept for each user and baby, and read by isCloseRemindGuideToday.
        String key = buildUserBabyKey(CLOSE_REMIND_GUIDE_KEY);
        putLongPref(key, System.currentTimeMillis());
    }


    /********************获取引导规则本地缓存******************************/
    private void saveLocalGuideCache(String cache) {
        // The file name carries the user id, so rules cached by one account are not read for
        // another.
        FileCache.getDefault().writeFile(buildUserKey(LOCAL_GUIDE_CACHE_KEY), cache);
    }

    private String getLocalGuideCache() {
        return FileCache.getDefault().readFile(buildUserKey(LOCAL_GUIDE_CACHE_KEY));
    }

    /**
     * Deleting forces the next load to ask the server, because readLocalGuide then returns null.
     */
    private void clearLocalGuideCache() {
        FileCache.getDefault().deleteCacheFile(buildUserKey(LOCAL_GUIDE_CACHE_KEY));
    }


    /**************************推荐引导展示允许规则******************************************/

    /*获取推荐照片集id清单*/
    private String getRecommendUploadIds() {
        String key = buildUserKey(RECOMMEND_UPLOAD_IDS_KEY);
        // "" when nothing was saved.
        return getStringPref(key);
    }


    /*保存推荐照片集id清单*/
    public void saveRecommendUploadIds(String ids) {
        LogUtil.info(LOG_TAG, "保存生成推荐上传照片集id:" + ids);

        String key = buildUserKey(RECOMMEND_UPLOAD_IDS_KEY);
        putStringPref(key, ids);
    }


    /*获取推荐照片展示逻辑次数*/
    private int getRecommendUploadCount() {
        String key = buildUserKey(RECOMMEND_UPLOAD_COUNT_KEY);
        // 0 when nothing was saved; together with blank ids this marks the first round.
        return getIntPref(key);
    }

    /**
     * 保存此组照片集展示次数
     *
     * @param count 此组照片集展示次数
     */
    public void saveRecommendUploadCount(int count) {
        LogUtil.debug(LOG_TAG, "此组照片集,在七天内,count=" + count);

        String key = buildUserKey(RECOMMEND_UPLOAD_COUNT_KEY);
        putIntPref(key, count);
    }

    /**
     * 标记推荐照片集今天已展示
     */
    public void markRecommendShownToday() {
        String key = buildUserKey(RECOMMEND_UPLOAD_SHOW_DATE_KEY);
        // Stores now; isRecommendShownToday compares it by calendar day.
        putLongPref(key, System.currentTimeMillis());
    }

    /*查看今天是否展示*/
    public boolean isRecommendShownToday() {
        long lastTime = getLongPref(buildUserKey(RECOMMEND_UPLOAD_SHOW_DATE_KEY));
        long now = System.currentTimeMillis();
        return DateUtils.isSameDay(lastTime, now);//是否同一天
    }

    /**
     * 标记照片集第一次展示时间，
     * 保存的是当天零点的时间戳
     */
    public void saveRecommendFirstShowDate() {

        //保存当天零点时间，作为七天的起点
        Calendar instance = Calendar.getInstance();
        // Midnight of today, read back by isWithinSevenDays; set() leaves the milliseconds as they
        // are, so the value is midnight plus the current millisecond count.
        instance.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE), 0, 0, 0);
        long zeroTime = instance.getTimeInMillis();
            LogUtil.info(LOG_TAG,"第一次显示推荐引导的时间："+zeroTime
        +";date:"+formatTime(zeroTime));
        String key = buildUserKey(RECOMMEND_UPLOAD_FIRST_SHOW_DATE_KEY);
        putLongPref(key, zeroTime);
    }

    /*查看第一次展示时间是否在七天之内*/
    public boolean isWithinSevenDays() {
        long firstTime = getLongPref(buildUserKey(RECOMMEND_UPLOAD_FIRST_SHOW_DATE_KEY));
        Calendar instance = Calendar.getInstance();
        // Measures from the end of today, so the window counts whole calendar days: a round first
        // shown on day D is inside through day D+6 (6 days 23:59:59 apart) and outside on day D+7
        // (7 days 23:59:59 apart).
        instance.set(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DATE), 23, 59, 59);
        long now = instance.getTimeInMillis();
        boolean lastShowTime = now - firstTime <= 7 * 24 * 60 * 60 * 1000;
        LogUtil.info(LOG_TAG,"是否在七天范围内："+lastShowTime);
        return lastShowTime;
    }

    private boolean getBooleanPref(String key) {
        // false when the key is missing.
        return AppParams.getInstance().getParamsCache().getValue(key, Boolean.class, false);
    }

    private void putBooleanPref(String key, boolean bool) {
        AppParams.getInstance().getParamsCache().putValue(key, bool);
    }

    private int getIntPref(String key) {
        // 0 when the key is missing.
        return AppParams.getInstance().getParamsCache().getValue(key, Integer.class, 0);
    }

    private void putIntPref(String key, int value) {
        AppParams.getInstance().getParamsCache().putValue(key, value);
    }

    private String getStringPref(String key) {
        // "" when the key is missing.
        return AppParams.getInstance().getParamsCache().getValue(key, String.class, "");
    }

    private void putStringPref(String key, String value) {
        AppParams.getInstance().getParamsCache().putValue(key, value);
    }


    /***************************************************请求网络****************************************************/

    /**
     * 优先使用本地缓存的引导规则，没有时再向服务器获取
     *
     * @param callBack
     */
    @Override
    public void loadGrowthUpPhotoGroup(Context context, LoadGrowthPhotoCallBack callBack) {
        // A second load while one is running returns without calling its callback, so only the
        // first caller receives results.
        if (loadingPhotoGroup) {
            LogUtil.info(LOG_TAG, "已经在加载相册引导！");
            return;
        }
        // Overwrites the context for the whole instance; generation reads it later inside
        // runThread.
        this.context = context;
        loadingPhotoGroup = true;//访问相册的入口处置为true，在生成完照片集后置为false
        runThread(new Runnable() {
            @Override
            public void run() {
                // readLocalGuide may delete a cache that has no guides; the version checks below
                // then choose between the cache and the server.
                GrowthUpGuideBean localGuide = readLocalGuide();
                // Version 0 is the default when none was saved. A version is only written after a
                // successful server fetch, so a cache without one, or whose rules carry another
                // version (one saved since by another account), is not used and is fetched again.
                if (localGuide != null && getGuideVersion() != 0 && localGuide.getVersion() == getGuideVersion()) {
                    fetchPhotoGroups(localGuide, callBack);
                } else {//本地没有规则，服务器获取
                    requestEmptyGuide(callBack);
                }
            }
        });

    }

    /**
     * Callback shape for receiving a stay guide bean.
     */
    public static interface OnGetGrowthUpStayListener {
        void onGrowthUpStayGuideSuccess(GrowthUpGuideBean growthUpBean);
    }

    /*从服务器获取相册引导规则，并解析出需要的照片集*/
    private void requestEmptyGuide(final LoadGrowthPhotoCallBack callBack) {
        // Posts the user id, the baby id and the baby birthday, reformatted through parseDate and
        // toDateString, to the empty album guide endpoint.
        String url = HostConfig.getInstance().getApiUrl() + "/albumguide/family/empty/v1.0";
        CommonRequestParam c = new CommonRequestParam(url, 1, false);
        c.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        c.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        c.put("babyBirthday", DateUtils.toDateString(DateUtils.parseDate(UserManager.getInstance().getCurrentBaby().getBirthday(), 12)));
        HttpManager.requestPostingToMainThread(c, new JsonRequestTask<GrowthUpGuideBean>(GrowthUpGuideBean.class) {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public ResponseBean parseBody(String s) throws Exception {
                // Runs before the standard parse; any failure while caching is swallowed, so the
                // request result is unaffected.
                try {
                    JSONObject object = DataParserUtil.parseJSONObject(s);
                    int code = DataParserUtil.getInt(object, "code");
                    // Only code 10000 caches the body; other answers leave the existing cache as
                    // it was.
                    if (10000 == code) {
                        String body = DataParserUtil.getJSONObject(object, "body").toJSONString();
                        LogUtil.info(LOG_TAG, "保存引导规则到缓存中：" + body);
                        saveLocalGuideCache(body);
                    }
                } catch (Exception ex) {
                    //缓存失败不影响解析
                }
                // Parsing into GrowthUpGuideBean is left to the base task.
                return super.parseBody(s);
            }

            @Override
            public void onResult(GrowthUpGuideBean d) {
                // For server rules, notifyGuideResult saves their version and stay city before
                // generating groups.
                notifyGuideResult(false, d, callBack);
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                LogUtil.info(LOG_TAG, "从服务器获取引导规则失败：" + resultBean.getCode() + ";msg:" + resultBean.getMsg());
                // The fallback runs on a ThreadPoolManager2 task and reads the cache without the
                // version check used in loadGrowthUpPhotoGroup.
                ThreadPoolManager2.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        GrowthUpGuideBean localGuide = null;
                        try {

                            String localCache = getLocalGuideCache();
                            LogUtil.info(LOG_TAG, "使用本地缓存：" + localCache);
                            if (!StringUtils2.isBlank(localCache)) {
                                // the cache holds the answer's body (saved above), as readLocalGuide reads it
                                localGuide = DataParserUtil.parseObject(localCache, GrowthUpGuideBean.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Called from finally, so the load continues even when reading or
                            // parsing throws; a null guide then ends it with empty results.
                            notifyGuideResult(true, localGuide, callBack);

                        }
                    }
                });
            }
        });
    }

    /**
     * Reached with either a server result or a cache fallback; fromLocal keeps cached rules from
     * overwriting the saved version and city.
     */
    private void notifyGuideResult(final boolean fromLocal, final GrowthUpGuideBean guide, final LoadGrowthPhotoCallBack callBack) {
        // A null guide ends the load here, synchronously, with empty lists and the flag cleared.
        if (null == guide) {
            LogUtil.error(LOG_TAG, "引导规则没有，不匹配任何数据!");
            callBack.onCallPhotoGroup(false, new ArrayList<GrowthGroupPhotoBean>(), new ArrayList<GrowthGroupPhotoBean>());
            loadingPhotoGroup = false;
        } else {
                // Generation is handed to runThread rather than run directly in the request
                // callback.
                runThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fromLocal) {
                            LogUtil.info(LOG_TAG, "从服务器获取引导规则失败，从缓存中获取规则!");
                        } else {
                            LogUtil.info(LOG_TAG, "从服务器获取引导规则成功!");
                            // Saving the version here is what lets the next load accept the cached
                            // rules.
                            saveGuideVersion(guide.getVersion());
                            saveUserStayCity(guide.getStayCityName());
                        }
                        fetchPhotoGroups(guide, callBack);
                    }
                });
        }
    }

    /**
     * Handoff from buildAndSaveGroups: whether this run made new groups, the groups of the last
     * seven days, and all stored groups.
     */
    public static interface GuideDataCallBack{

        public void doGuideData(boolean hasNewCreate, List<GrowthGroupPhotoBean> groups,List<GrowthGroupPhotoBean> groupsAll);
    }

    /**
     * Receives the three recommended groups, or an empty list when fewer than three exist.
     */
    public  static interface  RecommendCallBack{
        public void onCallRecommend(List<GrowthGroupPhotoBean> recommendGroups);
    }

    /*向服务器上报显示常驻引导*/
    @Override
    public void loadGrowthUpStayRule(final IDataCallBack callBack) {
        // Same parameters as requestEmptyGuide, sent to the stay endpoint; the answer is not
        // cached here.
        String url = HostConfig.getInstance().getApiUrl() + "/albumguide/family/stay/v1.0";
        CommonRequestParam c = new CommonRequestParam(url, 1, false);
        c.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        c.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        c.put("babyBirthday", DateUtils.toDateString(DateUtils.parseDate(UserManager.getInstance().getCurrentBaby().getBirthday(), 12)));

        HttpManager.requestPostingToMainThread(c, new JsonRequestTask<GrowthUpGuideBean>(GrowthUpGuideBean.class) {

            @Override
            public void onTaskFailed(ResultBean2 resultBean) {
                LogUtil.error(LOG_TAG, "向服务器上报显示常驻引导失败! code:" + resultBean.getCode() + ";msg:" + resultBean.getMsg());
                callBack.onFail(resultBean.getCode(), resultBean.getMsg());
            }

            @Override
            public void onResult(GrowthUpGuideBean guideBean) {
                LogUtil.info(LOG_TAG, "向服务器上报显示常驻引导成功!" + guideBean);
                if (guideBean != null) {
                    // The version is compared only to drop a stale cache, and the stay city is
                    // refreshed; the stored version stays until the next empty-guide fetch.
                    checkGuideVersion(guideBean.getVersion(), guideBean.getStayCityName());
                }
                // Called even when the bean is null.
                callBack.onSuccess(guideBean);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }

    /**
     * 反向解析地理位置信息
     *
     * @param geoAddressRequestInfoList
     */
    public GpsReverseInfoData reverseGeocode(ArrayList<GeoAddressRequestInfo> geoAddressRequestInfoList) {
        // Null or empty input returns null without a request.
        if (CollectionUtils.isEmpty(geoAddressRequestInfoList)) {
            return null;
        }
        XMNewRequestParam param = new XMNewRequestParam("/lbs/geocoder/reverse", 14001, "v1.0");

        JSONArray jsonArray = new JSONArray();
        // Each location becomes an object with seq, lat and lng; an exception for one entry skips
        // only that entry.
        for (GeoAddressRequestInfo info : geoAddressRequestInfoList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("seq", info.getSeq());
                jsonObject.put("lat", info.getLat());
                jsonObject.put("lng", info.getLng());
                jsonArray.add(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Put on every pass with the same array and the first entry's coordinate type, so the
            // final values are the full array and that type.
            param.put("locations", jsonArray);
            param.put("coordtype", geoAddressRequestInfoList.get(0).getCoordtype());
        }
        LogUtil.info(LOG_TAG, "getGeoCoderReverse param:" + param.toString());
        GpsReverseInfoData parseBody;
        try {
            // The result is returned directly, so the caller waits for the request to finish.
            HttpConnectResult result = HttpManager.requestNetSync(param);
            ResponseBean parse = DataParserUtil.parseResponse(result);
            LogUtil.info(LOG_TAG, "从服务器获取的照片位置信息 parse:" + parse);
            // The response data is cast to String and then parsed as GpsReverseInfoData.
            String body =  (String)parse.getData();
            String message = parse.getMsg();
            LogUtil.info(LOG_TAG, "从服务器获取的照片位置信息 returncode:"+parse.getCode()+";message:" + message + ";body:" + body);
            parseBody = DataParserUtil.parseObject(body, GpsReverseInfoData.class);
        } catch (Exception e) {
            e.printStackTrace();
            parseBody = null;
        }
        LogUtil.info(LOG_TAG, "从服务器获取的照片位置信息:" + parseBody);
        return parseBody;
    }


    /*向服务器获取邀请和提醒引导信息*/
    public void requestInviteRemind(final DataCallBack callBack) {
        // Posts the user and baby ids and passes the server's result, or its error code and
        // message, straight to the callback.
        String url = HostConfig.getInstance().getApiUrl() + "/albumguide/family/inviteandremind/v1.0";
        CommonRequestParam c = new CommonRequestParam(url, 1, false);
        c.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        c.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        HttpManager.requestPostingToMainThread(c, new IntegralRequestTask<GrowthInviteRemindBean>(GrowthInviteRemindBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                callBack.onError(resultBean2.getCode(), resultBean2.getMsg());
            }

            @Override
            public void onResult(GrowthInviteRemindBean growthInviteRemindBean) {
                callBack.onSuccess(growthInviteRemindBean);
            }
        });
    }

    /*向服务器获取运营信息*/
    public void requestOperationGuide(final DataCallBack callBack) {
        // Same pattern as requestInviteRemind, sent to the activity endpoint.
        String url = HostConfig.getInstance().getApiUrl() + "/albumguide/activity/v1.0";
        CommonRequestParam c = new CommonRequestParam(url, 1, false);
        c.put("userId", UserManager.getInstance().getUserInfo().getUserid());
        c.put("babyId", UserManager.getInstance().getCurrentBaby().getBabyuid());
        HttpManager.requestPostingToMainThread(c, new IntegralRequestTask<GrowthUpOperationBean>(GrowthUpOperationBean.class) {
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 resultBean2) {
                LogUtil.info(LOG_TAG,"从服务器获取运营引导失败！");
                callBack.onError(resultBean2.getCode(), resultBean2.getMsg());
            }

            @Override
            public void onResult(GrowthUpOperationBean operaInfo) {
                LogUtil.info(LOG_TAG,"从服务器获取运营引导成功:"+operaInfo);
                callBack.onSuccess(operaInfo);
            }
        });
    }


}
