/*
 * Sorts a child's photos into themed photo sets using the guide rules carried by a
 * GrowthUpGuideBean. The constructor parses the birthday, chooses the resident city and splits the
 * bean's rules into one list per numeric type. matchBirthdayGuide and matchStayGuide then pass
 * each photo through matchers. Each matcher adds the photo to the last set of a list held in a
 * fresh GrowthGroupPhotos, or opens a new set when that one refuses it. In matchStayGuide the
 * matchers run in a fixed priority order and the first one that returns true claims the photo. The
 * collected sets are filtered by minimum photo count and stamped with their newest photo time, and
 * sortByNewestPhoto can order them newest first.
 */
package com.bridarex.parent.home.utils;

import com.bridarex.base.params.AppParams;
import com.bridarex.parent.home.bean.GrowthUpGuideBean;
import com.bridarex.parent.home.bean.GrowthUpGuideRuleBean;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.bridarex.parent.home.db.GrowthPhotoBean;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 描述: 辅助类, 匹配照片集的规则
 */
public class GrowthGuideMatcher {
    public static final int MAX_AGE_YEARS = 3;
    private static final String TAG = "GrowthUpMatchGuideRule";
    private static final boolean ENABLE_LOG = true;
    /**
     * 入驻城市
     */
    private String stayCity;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 生日
     */
    private String birthday;
    /**
     * Month and day parts of birthday, set only when it splits on "-" into exactly three parts.
     * For example, "2021-05-09" gives "05" here and "09" in birthDay; any other shape leaves both
     * null.
     */
    private String birthMonth;
    private String birthDay;
    /**
     * 按年份的偏移毫秒数
     */
    private List<GrowthUpGuideBean.Millisvos> millisVos;
    /**
     * 生日指南匹配
     */
    private List<GrowthUpGuideRuleBean> birthdayRules;
    /**
     * 节日指南匹配
     */
    private List<GrowthUpGuideRuleBean> holidayRules;
    /**
     * 国内指南匹配
     */
    private List<GrowthUpGuideRuleBean> domesticRules;
    /**
     * 国外指南匹配
     */
    private List<GrowthUpGuideRuleBean> overseasRules;
    /**
     * 常驻地指南匹配
     */
    private List<GrowthUpGuideRuleBean> residentRules;
    /**
     * 寒暑假指南
     */
    private List<GrowthUpGuideRuleBean> vacationRules;
    /**
     * 周末指南
     */
    private List<GrowthUpGuideRuleBean> weekendRules;
    /**
     * 寒暑假指南匹配
     */
    private List<GrowthUpGuideRuleBean> winterSummerRules;
    /**
     * 季节指南匹配
     */
    private List<GrowthUpGuideRuleBean> seasonRules;
    /**
     * 日常指南匹配
     */
    private List<GrowthUpGuideRuleBean> dailyRules;
    /**
     * 运营指南匹配
     */
    private List<GrowthUpGuideRuleBean> operationRules;
    /**
     * 尚未使用到的规则
     */
    private List<GrowthUpGuideRuleBean> pendingRules;
    /**
     * 额外的规则
     */
    private List<GrowthUpGuideRuleBean> extraRules;

    /**
     * A null guideBean leaves every field null, so both match methods then find no rules and build
     * no sets. The birthday is read as year, month and day joined by "-", matching the yyyy-MM-dd
     * pattern matchBirthday parses it with.
     */
    public GrowthGuideMatcher(GrowthUpGuideBean guideBean, String birthdayParam, String cityParam) {
        if (guideBean != null) {
            this.birthday = birthdayParam;
            if (!StringUtils2.isBlank(this.birthday)){
                // When the string does not split into three parts, birthMonth and birthDay stay
                // null. matchBirthday then builds a date it cannot parse; the exception is caught
                // there and the photo is treated as unmatched.
                String[] birArr = this.birthday.split("-");
                if (birArr !=null && birArr.length==3) {
                    this.birthMonth = birArr[1];
                    this.birthDay= birArr[2];
                }
            }
            LogUtil.info(TAG, "宝宝生日，" + birthMonth + " 月，" + birthDay + " 日");
            // The nickname is passed to buildForIndex together with the age whenever a birthday
            // set is created.
            this.nickName = UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName();
            // A non-blank cityParam overrides the bean's stay city. stayCity is what matchDomestic
            // and matchResident test photo cities against by substring.
            if (StringUtils2.isBlank(cityParam)) {
                this.stayCity = guideBean.getStayCityName();
            } else {
                this.stayCity = cityParam;
            }
            // Per-year offsets searched by findMillisOfYear, used only for rules whose
            // isChangeAble() is false.
            this.millisVos = guideBean.getMillisVos();
            // Types 1 to 11 fill the eleven rule fields below. A type missing from the map leaves
            // its field null, and each matcher checks its list with CollectionUtils.isEmpty before
            // reading it.
            HashMap<Integer, List<GrowthUpGuideRuleBean>> typeMap = groupRulesByType(guideBean);
            // An empty map means the bean carried no rules, so every rule field keeps its null
            // value.
            if (typeMap.size() != 0) {
                /**
                 * 生日指南
                 */
                birthdayRules = typeMap.get(1);
                /**
                 * 节日指南匹配
                 */
                holidayRules = typeMap.get(2);
                /**
                 * 国内指南
                 */
                domesticRules = typeMap.get(3);
                /**
                 * 国外指南
                 */
                overseasRules = typeMap.get(4);
                /**
                 * 常驻地指南
                 */
                residentRules = typeMap.get(5);
                /**
                 * 寒暑假放假安排
                 */
                vacationRules = typeMap.get(6);
                /**
                 * 周末特色
                 */
                weekendRules = typeMap.get(7);
                /**
                 * 寒暑假特色
                 */
                winterSummerRules = typeMap.get(8);
                /**
                 * 季节指南
                 */
                seasonRules = typeMap.get(9);
                /**
                 * 日常指南
                 */
                dailyRules = typeMap.get(10);
                /**
                 * 运营指南
                 */
                operationRules = typeMap.get(11);
            }
            // These lines only report whether each list has rules and change no state.
            LogUtil.info(TAG, (CollectionUtils.isEmpty(birthdayRules) ? "没有" : "有") + "生日照片集规则!");
            LogUtil.info(TAG, (CollectionUtils.isEmpty(holidayRules) ? "没有" : "有") + "节日照片集规则!");
            LogUtil.info(TAG, (CollectionUtils.isEmpty(domesticRules) ? "没有" : "有") + "国内照片集规则!");
            LogUtil.info(TAG, (CollectionUtils.isEmpty(overseasRules) ? "没有" : "有") + "国外照片集规则!");
            LogUtil.info(TAG, (CollectionUtils.isEmpty(residentRules) ? "没有" : "有") + "常驻地照片集规则!");
            LogUtil.info(TAG, (CollectionUtils.isEmpty(weekendRules) ? "没有" : "有") + "周末照片集规则!");
            LogUtil.info(TAG, (CollectionUtils.isEmpty(winterSummerRules) ? "没有" : "有") + "寒暑假照片集规则!");
            LogUtil.info(TAG, (CollectionUtils.isEmpty(seasonRules) ? "没有" : "有") + "季节照片集规则!");
            LogUtil.info(TAG, (CollectionUtils.isEmpty(dailyRules) ? "没有" : "有") + "日常照片集规则!");
        }
    }

    /**
     * Builds birthday sets only, in a GrowthGroupPhotos that lives for this call, so repeated
     * calls never share sets. An empty input is logged and answered with a new empty list rather
     * than null.
     */
    public List<GrowthGroupPhotoBean> matchBirthdayGuide(List<GrowthPhotoBean> imageItems) {
        if (CollectionUtils.isEmpty(imageItems)) {
            LogUtil.error(TAG, "matchBirthdayGuide() imageItems=" + imageItems);
            return new ArrayList<>();
        }
        // Holds every set built for this call; the matchers fill it and collectAllGroups reads it
        // afterwards.
        GrowthGroupPhotos groups = new GrowthGroupPhotos();
        for (GrowthPhotoBean photo : imageItems) {
            // Only birthday rules are tried, so a photo that no rule accepts is simply left out of
            // the result.
            if (matchBirthday(groups, photo)) {
                continue;
            }
        }
        List<GrowthGroupPhotoBean> childGroups = new ArrayList<>();
        // Sets with fewer photos than their minimum are dropped. The order follows HashMap
        // iteration over the per-year keys and is not fixed, so callers that need order can pass
        // the result to sortByNewestPhoto.
        childGroups.addAll(collectAllGroups(groups.getAgePhotos()));
        return childGroups;
    }

    /**
     * Places each photo in at most one themed set. An empty input is logged and returns a new
     * empty list.
     */
    public List<GrowthGroupPhotoBean> matchStayGuide(List<GrowthPhotoBean> imageItems) {
        if (CollectionUtils.isEmpty(imageItems)) {
            LogUtil.error(TAG, "matchStayGuide() imageItems=" + imageItems);
            return new ArrayList<>();
        }
        GrowthGroupPhotos groups = new GrowthGroupPhotos();
        // The matchers run in priority order and the first one that returns true claims the photo.
        // For example, a photo taken abroad during a holiday window joins the holiday set, not the
        // overseas one.
        for (GrowthPhotoBean photo : imageItems) {
            //1. 节日指南
            if (matchHoliday(groups, photo)) {
                continue;
            }
            //2. 国内指南
            if (matchDomestic(groups, photo)) {
                continue;
            }
            //3. 国外指南
            if (matchOverseas(groups, photo)) {
                continue;
            }
            // With a non-blank stayCity, matchResident takes exactly the city photos that
            // matchDomestic rejects because their city contains stayCity. A photo with a city
            // therefore reaches one of the two.
            if (matchResident(groups, photo)) {
                continue;
            }
            if (matchWeekend(groups, photo)) {
                continue;
            }
            if (matchWinterSummer(groups, photo)) {
                continue;
            }
            if (matchSeason(groups, photo)) {
                continue;
            }
            // matchDaily returns false on every path, even after placing the photo, so this
            // continue is never taken. Because it is the last matcher, that has no effect on
            // placement.
            if (matchDaily(groups, photo)) {
                continue;
            }
        }
        // Sets are appended category by category in the same order as the matchers run. The
        // map-backed categories go through collectAllGroups, while the flat lists used by
        // vacation, weekend and daily rules go through collectValidGroups.
        List<GrowthGroupPhotoBean> childGroups = new ArrayList<>();
        //1.节日指南
        childGroups.addAll(collectAllGroups(groups.getDayPhotos()));
        //2.国内
        childGroups.addAll(collectAllGroups(groups.getMonthPhotos()));
        //3.国外
        childGroups.addAll(collectAllGroups(groups.getWeekPhotos()));
        //4.常住地
        childGroups.addAll(collectAllGroups(groups.getYearPhotos()));
        //5.寒暑假放假安排
        childGroups.addAll(collectValidGroups(groups.getFavoritePhotos()));
        //6.周末
        childGroups.addAll(collectValidGroups(groups.getAllPhotos()));
        //7.寒暑假
        childGroups.addAll(collectAllGroups(groups.getTagPhotos()));
        //8.季节
        childGroups.addAll(collectAllGroups(groups.getTopicPhotos()));
        //9.日常
        childGroups.addAll(collectValidGroups(groups.getRecentPhotos()));
        return childGroups;
    }

    /**
     * 按最新照片的时间进行降序排列(最新的在前)
     */
    public List<GrowthGroupPhotoBean> sortByNewestPhoto(List<GrowthGroupPhotoBean> groupItems) {
        // Sorts the given list in place and returns that same list. Each group's first item is
        // taken as its newest photo, so every group must hold at least one item for get(0) to
        // succeed.
        Collections.sort(groupItems, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareNewest((GrowthGroupPhotoBean) o1, (GrowthGroupPhotoBean) o2);
            }

            /** 时间先后比较 */
            public int compareNewest(GrowthGroupPhotoBean a, GrowthGroupPhotoBean b) {
                // The long difference is mapped to -1, 0 or 1 rather than cast to int, since a
                // cast could drop or flip the sign. Example: a at 2000 and b at 1000 gives -1000,
                // so the result is -1 and a, the newer one, sorts first.
                long l = b.getItemList().get(0).addTime - a.getItemList().get(0).addTime;
                if (l > 0) {
                    return 1;
                }
                else if (l < 0) {
                    return -1;
                }
                return 0;
            }
        });
        return groupItems;
    }

    /**
     * Flattens every per-key list of the map into one list, keeping only sets whose photo count
     * reaches their minimum count. Under-filled sets are also removed from the map through the
     * iterator, so the GrowthGroupPhotos is changed as a side effect. Example: with a minimum of
     * 3, a set of 2 photos is dropped and a set of 5 is kept. Any exception is printed and the
     * sets gathered so far are returned.
     */
    private ArrayList<GrowthGroupPhotoBean> collectAllGroups(HashMap<String, ArrayList<GrowthGroupPhotoBean>> resultMap) {
        ArrayList<GrowthGroupPhotoBean> childGroups = new ArrayList<>();
        try {
            Collection<ArrayList<GrowthGroupPhotoBean>> allGroups = resultMap.values();
            for (ArrayList<GrowthGroupPhotoBean> groups : allGroups) {
                Iterator<GrowthGroupPhotoBean> iterator = groups.iterator();
                while (iterator.hasNext()) {
                    GrowthGroupPhotoBean next = iterator.next();
                    if (next.getItemList().size() < next.getItemList().getMinCount()) {
                        iterator.remove();
                    } else {
                        // The first item is treated as the newest photo, and its time is stored on
                        // the set so it can be shown or sorted later.
                        long newphotoTime = next.getItemList().get(0).addTime;
                        LogUtil.info(TAG, "最新一张照片的时间:" + newphotoTime);
                        next.setNewPhotoTime(newphotoTime);
                        childGroups.add(next);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return childGroups;
    }

    /**
     * Applies the same minimum-count filter as collectAllGroups to one flat list. Under-filled
     * sets are only skipped here, not removed from the list. An exception is printed and the
     * partial result is returned.
     */
    private ArrayList<GrowthGroupPhotoBean> collectValidGroups(ArrayList<GrowthGroupPhotoBean> groups) {
        ArrayList<GrowthGroupPhotoBean> childGroups = new ArrayList<>();
        try {
            for (GrowthGroupPhotoBean next : groups) {
                if (next.getItemList().size() >= next.getItemList().getMinCount()) {
                    long newphotoTime = next.getItemList().get(0).addTime;
                    LogUtil.info(TAG, "最新一张照片的时间:" + newphotoTime);
                    next.setNewPhotoTime(newphotoTime);
                    childGroups.add(next);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return childGroups;
    }

    /**
     * 按类别(int类型)分组
     */
    private HashMap<Integer, List<GrowthUpGuideRuleBean>> groupRulesByType(GrowthUpGuideBean guideBean) {
        // Groups the bean's rules by getType(), keeping their original order within each type. A
        // null bean or empty rule list yields an empty map. Example: rules of types 2, 9, 2 give
        // key 2 with the first and third rules and key 9 with the second.
        HashMap<Integer, List<GrowthUpGuideRuleBean>> typeMap = new HashMap<>();
        if (guideBean != null) {
            List<GrowthUpGuideRuleBean> guideRules = guideBean.getGuides();
            if (!CollectionUtils.isEmpty(guideRules)) {
                for (int i = 0; i < guideRules.size(); i++) {
                    int type = guideRules.get(i).getType();
                    List<GrowthUpGuideRuleBean> mapRules = typeMap.get(type);
                    if (mapRules == null) {
                        mapRules = new ArrayList();
                        typeMap.put(type, mapRules);
                    }
                    mapRules.add(guideRules.get(i));
                }
            }
        }
        return typeMap;
    }

    /**
     * 根据生日日期去匹配时间戳
     */
    private boolean matchBirthday(GrowthGroupPhotos groups, GrowthPhotoBean photo) {
        // Returns true once the photo is placed in a birthday set. For each rule, the birthday is
        // moved into the photo's own year, and the photo must fall inside a window around that day
        // bounded by the rule's start and end times.
        try {
            if (CollectionUtils.isEmpty(birthdayRules)) {
                return false;
            }
            LogUtil.info(TAG, "匹配生日：" + this.birthday);
            if (StringUtils2.isBlank(this.birthday)) {
                return false;
            }
            /**
             * 照片距今超过2年不再匹配生日指南
             */
            if (DateUtils.getYearsBetween(photo.addTime, System.currentTimeMillis()) > 2) {
                return false;
            }
            for (GrowthUpGuideRuleBean rule : birthdayRules) {
                // The photo date is formatted by DateUtils.formatDate with code 12 and split on
                // "-". Its first part is joined with birthMonth and birthDay into a yyyy-MM-dd
                // string. Example: a photo from 2023 and birthday 2021-05-09 give targetDate
                // 2023-05-09.
                String[] dayArr = DateUtils.formatDate(new Date(photo.addTime), 12).split("-");
                if (dayArr != null && dayArr.length == 3) {
                    StringBuilder dayStr = new StringBuilder(dayArr[0]);
                    dayStr.append("-").append(this.birthMonth).append("-").append(this.birthDay);
                    String targetDate = dayStr.toString();
                    LogUtil.info(TAG, "照片年份的生日：" + targetDate);
                    //照片生日毫秒数
                    long birthDayStart = new SimpleDateFormat("yyyy-MM-dd").parse(targetDate).getTime();
                    // Here the rule's start and end times are offsets around the birthday, unlike
                    // holiday and season rules, where they are absolute bounds. Example: offsets
                    // of 86400000 ms on each side give a window from midnight of the day before
                    // the birthday to midnight at the start of the day after.
                    long start = birthDayStart - rule.getStartTime();
                    long end = birthDayStart + rule.getEndTime();
                    LogUtil.info(TAG, "匹配生日开始时间：" + start + ";结束时间：" + end);
                    if (photo.addTime >= start && photo.addTime <= end) {
                        HashMap<String, ArrayList<GrowthGroupPhotoBean>> ageGroups = groups.getAgePhotos();
                        // Keying by targetDate gives each year's birthday its own list of sets
                        // inside the getAgePhotos map.
                        String key = targetDate;
                        ArrayList<GrowthGroupPhotoBean> ageChilds = ageGroups.get(key);
                        long birATMills = new SimpleDateFormat("yyyy-MM-dd").parse(this.birthday).getTime();
                        // The age between photo time and birth date, as DateUtils.getYearsBetween
                        // counts it, is passed to buildForIndex whenever a set is created.
                        int age = DateUtils.getYearsBetween(photo.addTime, birATMills);
                        if (CollectionUtils.isEmpty(ageChilds)) {
                            ageChilds = new ArrayList<>();
                            GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildForIndex(age, nickName);
                            ageChilds.add(child);
                            ageGroups.put(key, ageChilds);
                        }
                        // The photo is offered only to the newest set in the list. If refused, a
                        // new set is opened while the list holds no more than albumSetLimit sets,
                        // so with a limit of 2 a third set can still be opened. Otherwise the next
                        // rule is tried.
                        if (ageChilds.get(ageChilds.size() - 1).getItemList()
                                .setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo)) {
                            LogUtil.info(TAG, "匹配了生日【" + key + "," + ageChilds.get(ageChilds.size() - 1).getTitle() + " 】照片集, 进入下一张照片匹配");
                            return true;
                        } else if (ageChilds.size() <= rule.getAlbumSetLimit()) {
                            GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildForIndex(age, nickName);
                            child.getItemList().setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo);
                            LogUtil.info(TAG, "新建一个生日照片集【" + key + "," + child.getName() + "】并且把该照片加入该照片集");
                            ageChilds.add(child);
                            return true;
                        } else {
                            LogUtil.info(TAG, "年龄:【" + key + "】同规则照片集个数已经达到" + ageChilds.size() + "个," + "匹配下一个照片集");
                        }
                    }
                }

            }

        } catch (Exception e) {
            // Any exception, including a failed parse of the combined date, is printed and the
            // photo counts as unmatched.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据时间戳去匹配节日
     */
    private boolean matchHoliday(GrowthGroupPhotos groups, GrowthPhotoBean photo) {
        // Holiday rules carry absolute start and end times. The photo matches when it lies in that
        // range or, for rules that are not changeable, in the same range shifted back by the
        // offset millisVos gives for the photo's year.
        try {
            if (CollectionUtils.isEmpty(holidayRules)) {
                return false;
            }
            for (GrowthUpGuideRuleBean rule : holidayRules) {
                long start = rule.getStartTime();
                long end = rule.getEndTime();
                long addMills = 0;
                /**
                 * 不可变动的规则按照片年份取偏移毫秒数
                 */
                if (!rule.isChangeAble()) {
                    // Example: with start S, end E and offset D for the photo's year, the second
                    // window is S - D to E - D. A year missing from millisVos gives 0, which
                    // switches the second window off.
                    addMills = findMillisOfYear(photo, millisVos);
                }
                if ((photo.addTime >= start && photo.addTime <= end)||
                        (addMills>0&&(photo.addTime >= start-addMills && photo.addTime <= end-addMills ))) {
                    HashMap<String, ArrayList<GrowthGroupPhotoBean>> dayGroups = groups.getDayPhotos();
                    // Sets are keyed by the rule's guide id in the map returned by getDayPhotos,
                    // so each holiday rule keeps its own list of sets.
                    String key = "" + rule.getGuideId();
                    ArrayList<GrowthGroupPhotoBean> dayChilds = dayGroups.get(key);
                    if (CollectionUtils.isEmpty(dayChilds)) {
                        GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildPlain();
                        dayChilds = new ArrayList<>();
                        dayChilds.add(child);
                        dayGroups.put(key, dayChilds);
                    }
                    // This follows the same fill-the-last-set-then-open-a-new-one steps as the
                    // birthday sets, bounded by the rule's albumSetLimit.
                    if (dayChilds.get(dayChilds.size() - 1).getItemList()
                            .setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo)) {
                        LogUtil.info(TAG, "匹配了节日【" + dayChilds.get(dayChilds.size() - 1).getGuideId() + "," + dayChilds.get(dayChilds.size() - 1).getName() + "】照片集, 进入下一张照片匹配");
                        return true;
                    } else if (dayChilds.size() <= rule.getAlbumSetLimit()) {
                        GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildPlain();
                        child.getItemList().setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo);
                        dayChilds.add(child);
                        LogUtil.info(TAG, "新建一个节日照片集【" + child.getGuideId() + "," + child.getName() + "】并且把该照片加入该照片集");
                        return true;
                    } else {
                        LogUtil.info(TAG, "节日:【" + rule.getGuideId() + "】同规则照片集个数已经达到" + dayChilds.size() + "个，匹配下一个照片集");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the offset of the first entry whose year equals the photo's year as
     * DateUtils.getYear gives it. When the list is empty or holds no such year it returns 0, and
     * callers read 0 as no shifted window.
     */
    private long findMillisOfYear(GrowthPhotoBean photo, List<GrowthUpGuideBean.Millisvos> millisvos) {
        /**
         * 1.获得照片的年份
         */
        int photoYear = DateUtils.getYear(photo.addTime);
        if (!CollectionUtils.isEmpty(millisvos)) {
            for (GrowthUpGuideBean.Millisvos millisvo : millisvos) {
                if (photoYear == millisvo.getYear()) {
                    return millisvo.getTimeMillis();
                }
            }
        }
        return 0;
    }

    /**
     * 根据地理位置去匹配国内照片集
     */
    private boolean matchDomestic(GrowthGroupPhotos groups, GrowthPhotoBean photo) {
        // Accepts photos that are not overseas, have a city, and whose city does not contain
        // stayCity. A blank stayCity lets every such city through.
        try {
            if (CollectionUtils.isEmpty(domesticRules)) {
                return false;
            }
            if (photo.isOverSea() || StringUtils2.isBlank(photo.getCity())) {
                return false;
            } else if (!StringUtils2.isBlank(this.stayCity) && photo.getCity().contains(this.stayCity)) {
                /**
                 * 不是入驻城市生成国内照片集
                 */
                return false;
            }

            // Every domestic rule works on the same list keyed by city. A later rule is reached
            // only after an earlier one found that list at its set limit, and it then tries the
            // last set with its own limits.
            for (GrowthUpGuideRuleBean rule : domesticRules) {
                HashMap<String, ArrayList<GrowthGroupPhotoBean>> monthGroups = groups.getMonthPhotos();
                String key = photo.getCity();
                ArrayList<GrowthGroupPhotoBean> monthChilds = monthGroups.get(key);
                if (CollectionUtils.isEmpty(monthChilds)) {
                    // New domestic sets are built from the photo's city through buildWithPlace,
                    // and the list is stored under that same city string.
                    GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildWithPlace(photo.getCity());
                    monthChilds = new ArrayList<>();
                    monthChilds.add(child);
                    monthGroups.put(photo.getCity(), monthChilds);
                }
                if (monthChilds.get(monthChilds.size() - 1).getItemList()
                        .setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo)) {
                    LogUtil.info(TAG, "匹配了国内【" + photo.getCity() + "," + monthChilds.get(monthChilds.size() - 1).getName() + " 】照片集, 进入下一张照片匹配");
                    return true;
                } else if (monthChilds.size() <= rule.getAlbumSetLimit()) {
                    GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildWithPlace(photo.getCity());
                    child.getItemList().setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo);
                    LogUtil.info(TAG, "新建一个国内照片集【" + photo.getCity() + "," + child.getName() + "】并且把该照片加入该照片集");
                    monthChilds.add(child);
                    return true;
                } else {
                    LogUtil.info(TAG, "国内:【" + photo.getCity() + "】同规则照片集个数已经达到" + monthChilds.size() + "个,匹配下一个照片集");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据地理位置去匹配国外照片集
     */
    private boolean matchOverseas(GrowthGroupPhotos groups, GrowthPhotoBean photo) {
        // Mirrors matchDomestic for photos flagged overseas that have a non-blank country. Sets
        // are keyed by country in the getWeekPhotos map, and all overseas rules share that
        // per-country list.
        try {
            if (CollectionUtils.isEmpty(overseasRules)) {
                return false;
            }
            if (!photo.isOverSea() || StringUtils2.isBlank(photo.getCountry())) {
                return false;
            }
            for (GrowthUpGuideRuleBean rule : overseasRules) {
                HashMap<String, ArrayList<GrowthGroupPhotoBean>> weekGroups = groups.getWeekPhotos();
                String key = photo.getCountry();
                ArrayList<GrowthGroupPhotoBean> weekChilds = weekGroups.get(key);
                if (CollectionUtils.isEmpty(weekChilds)) {
                    // New sets are built through buildWithCity with the country string, which is
                    // also the map key.
                    GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildWithCity(photo.getCountry());
                    weekChilds = new ArrayList<>();
                    weekChilds.add(child);
                    weekGroups.put(photo.getCountry(), weekChilds);
                }
                if (weekChilds.get(weekChilds.size() - 1).getItemList()
                        .setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo)) {
                    LogUtil.info(TAG, "匹配了国外【" + photo.getCountry() + "," + weekChilds.get(weekChilds.size() - 1).getName() + " 】照片集, 进入下一张照片匹配");
                    return true;
                } else if (weekChilds.size() <= rule.getAlbumSetLimit()) {
                    GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildWithCity(photo.getCountry());
                    child.getItemList().setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo);
                    LogUtil.info(TAG, "新建一个国外照片集【" + photo.getCountry() + "," + child.getName() + "】并且把该照片加入该照片集");
                    weekChilds.add(child);
                    return true;
                } else {
                    LogUtil.info(TAG, "国外 【" + photo.getCountry() + "】同规则照片集个数已经达到" + weekChilds.size() + "个,匹配下一个照片集");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据地理位置去匹配常驻地照片集
     */
    private boolean matchResident(GrowthGroupPhotos groups, GrowthPhotoBean photo) {
        // Accepts photos whose city contains stayCity; for example, stayCity "Hangzhou" matches a
        // photo city "Hangzhou City". Sets are keyed by the full photo city in the getYearPhotos
        // map, so two different city strings containing stayCity form separate lists.
        try {
            if (CollectionUtils.isEmpty(residentRules)) {
                return false;
            }

            // A blank stayCity turns resident sets off entirely, and such photos stay with
            // matchDomestic.
            if (StringUtils2.isBlank(this.stayCity) || StringUtils2.isBlank(photo.getCity())) {
                return false;
            }
            if (!StringUtils2.isBlank(photo.getCity()) && !photo.getCity().contains(this.stayCity)) {
                return false;
            }
            for (GrowthUpGuideRuleBean rule : residentRules) {
                HashMap<String, ArrayList<GrowthGroupPhotoBean>> ageGroups = groups.getYearPhotos();
                String key = photo.getCity();
                ArrayList<GrowthGroupPhotoBean> ageChilds = ageGroups.get(key);
                if (CollectionUtils.isEmpty(ageChilds)) {
                    GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildWithSchool(photo.getCity());
                    ageChilds = new ArrayList<>();
                    ageChilds.add(child);
                    ageGroups.put(photo.getCity(), ageChilds);
                }
                if (ageChilds.get(ageChilds.size() - 1).getItemList()
                        .setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo)) {
                    LogUtil.info(TAG, "匹配了常住地【" + photo.getCity() + " 】, 进入下一张照片匹配");
                    return true;
                } else if (ageChilds.size() <= rule.getAlbumSetLimit()) {
                    GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildWithSchool(photo.getCity());
                    child.getItemList().setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo);
                    ageChilds.add(child);
                    LogUtil.info(TAG, "新建一个常住地【" + child.getName() + " 】照片集，并且加入该照片");
                    return true;
                } else {
                    LogUtil.info(TAG, "常住地:【" + photo.getCity() + "】同规则照片集个数已经达到" + ageChilds.size() + "个，匹配下一个照片集");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Places photos whose time lies between a rule's absolute start and end into one flat list
     * from getFavoritePhotos, shared by all vacation rules. It has no shifted window and no try
     * block, so an exception from a rule or builder reaches the caller.
     */
    private boolean matchVacation(GrowthGroupPhotos groups, GrowthPhotoBean photo) {
        if (!CollectionUtils.isEmpty(vacationRules)) {
            for (GrowthUpGuideRuleBean rule : vacationRules) {
                if (photo.addTime >= rule.getStartTime() && photo.addTime <= rule.getEndTime()) {
                    ArrayList<GrowthGroupPhotoBean> allChilds = groups.getFavoritePhotos();
                    // The first set goes straight into the list owned by groups, unlike the
                    // map-based matchers, which must put a new list under a key.
                    if (CollectionUtils.isEmpty(allChilds)) {
                        GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildRandomLink();
                        allChilds.add(child);
                    }
                    if (allChilds.get(allChilds.size() - 1).getItemList()
                            .setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo)) {
                        LogUtil.info(TAG, "匹配了寒暑假【" + allChilds.get(allChilds.size() - 1).getGuideId() + "," + allChilds.get(allChilds.size() - 1).getName() + "】照片集, 进入下一张照片匹配");
                        return true;
                    } else if (allChilds.size() <= rule.getAlbumSetLimit()) {
                        LogUtil.info(TAG, "寒暑假【" + allChilds.get(allChilds.size() - 1).getGuideId() + "," + allChilds.get(allChilds.size() - 1).getName() + " 】照片集已经满了");
                        GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildRandomLink();
                        child.getItemList().setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo);
                        allChilds.add(child);
                        LogUtil.info(TAG, "新建一个照片集【" + child.getGuideId() + "," + child.getName() + "】并且把该照片加入该照片集");
                        return true;
                    } else {
                        LogUtil.info(TAG, "寒暑假:【" + rule.getGuideId() + "】同规则照片集个数已经达到" + allChilds.size() + "个,匹配下一个照片集");
                    }
                }
            }
        }
        return false;
    }

    /**
     * 从周一至周五不匹对周末照片指南
     */
    private boolean matchWeekend(GrowthGroupPhotos groups, GrowthPhotoBean photo) {
        // Only photos that DateUtils.isWeekend accepts reach the rules. All weekend rules share
        // the flat list from getAllPhotos, so a later rule runs only when that list is already at
        // the earlier rule's set limit.
        try {
            if (CollectionUtils.isEmpty(weekendRules)) {
                return false;
            }
            if (!DateUtils.isWeekend(photo.addTime)) return false;

            for (GrowthUpGuideRuleBean rule : weekendRules) {
                ArrayList<GrowthGroupPhotoBean> tagChilds = groups.getAllPhotos();
                if (CollectionUtils.isEmpty(tagChilds)) {
                    GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildRandomTitle();
                    tagChilds.add(child);
                }
                // The photo is offered to the last set, then to a new one built by
                // buildRandomTitle while the list holds no more than albumSetLimit sets.
                if (tagChilds.get(tagChilds.size() - 1).getItemList()
                        .setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo)) {
                    LogUtil.info(TAG, "匹配了周末【" + tagChilds.get(tagChilds.size() - 1).getName() + " 】, 进入下一张照片匹配");
                    return true;
                } else if (tagChilds.size() <= rule.getAlbumSetLimit()) {
                    GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildRandomTitle();
                    child.getItemList().setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo);
                    tagChilds.add(child);
                    LogUtil.info(TAG, "新建一个周末照片集【" + child.getGuideId() + "," + child.getName() + "】并且把该照片加入该照片集");
                    return true;
                } else {
                    LogUtil.info(TAG, "周末:同规则照片集已经达到" + tagChilds.size() + "个,匹配下一个照片集");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 根据时间戳去匹配寒暑假
     */
    private boolean matchWinterSummer(GrowthGroupPhotos groups, GrowthPhotoBean photo) {
        // Uses the same absolute-range and shifted-range test as matchHoliday. Sets are kept per
        // guide id in the getTagPhotos map and created by buildRandomSubtitle.
        try {
            if (CollectionUtils.isEmpty(winterSummerRules)) {
                return false;
            }
            for (GrowthUpGuideRuleBean rule : winterSummerRules) {
                long start = rule.getStartTime();
                long end = rule.getEndTime();
                long addMills = 0;
                if (!rule.isChangeAble()) {
                    addMills = findMillisOfYear(photo, millisVos);
                }
                if ((photo.addTime >= start && photo.addTime <= end)||
                        (addMills > 0 && (photo.addTime >= start - addMills && photo.addTime <= end - addMills))) {
                    HashMap<String, ArrayList<GrowthGroupPhotoBean>> tagGroups = groups.getTagPhotos();
                    // The guide id is turned into a string key here and again in put below. Both
                    // must produce the same text, or each photo would start a new list.
                    ArrayList<GrowthGroupPhotoBean> tagChilds = tagGroups.get("" + rule.getGuideId());
                    if (CollectionUtils.isEmpty(tagChilds)) {
                        GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildRandomSubtitle();
                        tagChilds = new ArrayList<>();
                        tagChilds.add(child);
                        tagGroups.put(rule.getGuideId() + "", tagChilds);
                    }
                    if (tagChilds.get(tagChilds.size() - 1).getItemList()
                            .setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo)) {
                        LogUtil.info(TAG, "匹配了寒暑假【" + tagChilds.get(tagChilds.size() - 1).getGuideId() + "," + tagChilds.get(tagChilds.size() - 1).getName() + "】照片集, 进入下一张照片匹配");
                        return true;
                    } else if (tagChilds.size() <= rule.getAlbumSetLimit()) {
                        GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildRandomSubtitle();
                        child.getItemList().setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo);
                        tagChilds.add(child);
                        LogUtil.info(TAG, "新建一个寒暑假照片集【" + child.getGuideId() + "," + child.getName() + "】并且把该照片加入该照片集");
                        return true;
                    } else {
                        LogUtil.info(TAG, "寒暑假:【" + rule.getGuideId() + "】同规则照片集个数已经达到" + tagChilds.size() + "个,匹配下一个照片集");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 根据时间戳去匹配季节
     */
    private boolean matchSeason(GrowthGroupPhotos groups, GrowthPhotoBean photo) {
        // Uses the same range test as matchHoliday and matchWinterSummer. Season sets are kept per
        // guide id in the getTopicPhotos map and created by buildRandomName.
        try {
            if (CollectionUtils.isEmpty(seasonRules)) {
                return false;
            }
            for (GrowthUpGuideRuleBean rule : seasonRules) {
                long start = rule.getStartTime();
                long end = rule.getEndTime();
                long addMills = 0;
                if (!rule.isChangeAble()) {
                    addMills = findMillisOfYear(photo, millisVos);
                }
                // Example: a non-changeable rule with range S to E and a photo-year offset D also
                // accepts photos between S - D and E - D.
                if ((photo.addTime >= start && photo.addTime <= end) ||
                        (addMills > 0 && (photo.addTime >= start - addMills && photo.addTime <= end - addMills))) {
                    HashMap<String, ArrayList<GrowthGroupPhotoBean>> topicGroups = groups.getTopicPhotos();
                    ArrayList<GrowthGroupPhotoBean> topicChilds = topicGroups.get(rule.getGuideId() + "");
                    if (CollectionUtils.isEmpty(topicChilds)) {
                        GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildRandomName();
                        topicChilds = new ArrayList<>();
                        topicChilds.add(child);
                        topicGroups.put(rule.getGuideId() + "", topicChilds);
                    }
                    if (topicChilds.get(topicChilds.size() - 1).getItemList()
                            .setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo)) {
                        LogUtil.info(TAG, "匹配了季节【" + rule.getGuideId() + "," + topicChilds.get(topicChilds.size() - 1).getName() + "】照片集, 进入下一张照片匹配");
                        return true;
                    } else if (topicChilds.size() <= rule.getAlbumSetLimit()) {//没装满可以装
                        GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildRandomName();
                        child.getItemList().setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo);
                        topicChilds.add(child);
                        LogUtil.info(TAG, "新建一个季节照片集【" + child.getGuideId() + "," + child.getName() + "】并且把该照片加入该照片集");
                        return true;
                    } else {//装满了
                        LogUtil.info(TAG, "季节:【" + rule.getGuideId() + "】同规则照片集个数已经达到" + topicChilds.size() + "个，匹配下一个照片集");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Catches every photo that no earlier matcher claimed and always places it, either in the last
     * set of the getRecentPhotos list or in a new one. Any exception is printed.
     */
    private boolean matchDaily(GrowthGroupPhotos groups, GrowthPhotoBean photo) {
        try {
            if (CollectionUtils.isEmpty(dailyRules)) {
                return false;
            }
            // Only the first daily rule is used.
            GrowthUpGuideRuleBean rule = dailyRules.get(0);
            ArrayList<GrowthGroupPhotoBean> recentChilds = groups.getRecentPhotos();
            if (CollectionUtils.isEmpty(recentChilds)) {
                GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildRandomType();
                recentChilds.add(child);
            }
            // The first rule's picture limits are applied to the last set before the add, and a
            // refusal leads to the unbounded branch below.
            if (recentChilds.get(recentChilds.size() - 1).getItemList()
                    .setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo)) {
                LogUtil.info(TAG, "匹配了日常【" + recentChilds.get(recentChilds.size() - 1).getName() + " 】, 进入下一张照片匹配");
            } else {
                // When the last group is full, a new group is always opened, because daily groups
                // have no album-set limit.
                GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildRandomType();
                child.getItemList().setLimit(rule.getPicMaxCount(), rule.getPicMinCount()).add(photo);
                recentChilds.add(child);
                LogUtil.info(TAG, "新建一个日常照片集【" + child.getGuideId() + "," + child.getName() + "】并且把该照片加入该照片集");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This false is returned even when the photo was placed, so in matchStayGuide the loop
        // moves on as if nothing matched.
        return false;
    }


    /**
     * For each rule whose link has a non-blank image URL, compares that URL with the one cached
     * under a fixed prefix plus the current user id. A different URL is cached, and a set built
     * unchanged from the rule is added to the getMilestonePhotos list. The same URL therefore adds
     * a set only once per user until the cache holds another value. The result is always false.
     */
    private boolean matchOperation(GrowthGroupPhotos groups, GrowthPhotoBean photo) {
        if (!CollectionUtils.isEmpty(operationRules)) {
            for (GrowthUpGuideRuleBean rule : operationRules) {
                // The cache lookup falls back to an empty string, and a blank image URL never
                // reaches the comparison, so a URL not seen before for this user always differs.
                String operationUrl =
                        AppParams.getInstance().getParamsCache().get("growup_stay_yunying_photo" + UserManager.getInstance().getUserInfo().getUserid(), String.class, "");
                GrowthUpGuideRuleBean.Link link = rule.getLink();
                if (link != null && link.getImage() != null && !StringUtils2.isBlank(link.getImage().getImageUrl())) {
                    if (!link.getImage().getImageUrl().equals(operationUrl)) {
                        String url = link.getImage().getImageUrl();
                        /**
                         * 运营活动
                         */
                        ArrayList<GrowthGroupPhotoBean> predecessorChilds = groups.getMilestonePhotos();
                        LogUtil.info(TAG, "匹配到运营活动, 显示运营图片");
                        // Writing the URL to the cache before building the set means a later call
                        // with the same rule finds it equal and adds nothing.
                        AppParams.getInstance().getParamsCache().put("growup_stay_yunying_photo" + UserManager.getInstance().getUserInfo().getUserid(), url);
                        GrowthGroupPhotoBean child = new GrowthGuidePhotoBuilder(rule).buildAsIs();
                        predecessorChilds.add(child);
                    }
                }
            }
        }
        return false;
    }

    private boolean matchPending(GrowthGroupPhotos groups, GrowthPhotoBean photo) {
        if (!CollectionUtils.isEmpty(pendingRules)) {
            for (GrowthUpGuideRuleBean rule : pendingRules) {
            }
        }
        return false;
    }

    /**
     * 额外的规则
     */
    private boolean matchExtra(GrowthGroupPhotos groups, GrowthPhotoBean photo) {
        if (!CollectionUtils.isEmpty(extraRules)) {
            for (GrowthUpGuideRuleBean rule : extraRules) {
            }
        }
        return false;
    }
}
