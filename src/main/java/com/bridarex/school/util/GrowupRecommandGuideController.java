/*
 * Builds suggested photo collections from a grouping guide supplied through the presenter and from
 * the photos loaded on the device. requestGuide asks the presenter for the guide. The answer
 * arrives in onGrowupRecommandGuide, which stores it and starts a GPS-aware image load whose
 * result comes back to onImagesLoaded. There each photo runs through a fixed chain of match rules,
 * from domestic city down to daily, and lands in at most one group inside a fresh
 * GrowupGuideStore. The collect methods turn groups holding at least MIN_IMAGE_COUNT photos into
 * GrowupRecommandItem entries, which are sorted newest first and passed to the listener. Every
 * match and collect step reads recommandGuide, so it must be set before they run.
 */
package com.bridarex.school.util;

import cn.quatevex.image.picker.bean.ImageItem;
import com.common.imagepicker.bean.ImageItemWithGps;
import com.bridarex.base.AppContext;
import com.bridarex.base.params.AppParams;
import com.bridarex.db.BabyDBManager;
import com.bridarex.growuprecommand.ImageDataSourceWithGps;
import com.bridarex.model.growupguide.GrowupRecommandGuide;
import com.bridarex.model.growupguide.GrowupRecommandItem;
import com.bridarex.school.presenter.RecordLifeContract;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.calvorix.base.XActivity;
import com.quatevex.common.utils.ListUtils;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.LogUtil2;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.common.utils.params.ParamsStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as both the image loader's callback and the presenter's view, so both asynchronous
 * results arrive on this object. A new guide overwrites recommandGuide, so one instance works from
 * one guide at a time.
 */
public class GrowupRecommandGuideController implements ImageDataSourceWithGps.OnImagesLoadedListener,
        RecordLifeContract.GrowupRecommandGuideView {
    /**
     * Smallest group size any collector keeps. A group holding a single photo is removed from the
     * store and never reaches the listener.
     */
    private static final  int           MIN_IMAGE_COUNT   = 2;
    private XActivity activity;
    /**
     * Created in the constructor with this registered as its view, which is how guide results
     * reach onGrowupRecommandGuide.
     */
    private RecordLifePresenter presenter;
    /**
     * Receives the final list. When null, the grouping work still runs but its result is
     * discarded.
     */
    private OnGrowupRecommandGuideListener listener;
    /**
     * Set only when a non-null guide arrives. While it is null, onImagesLoaded takes the
     * empty-result path.
     */
    private GrowupRecommandGuide recommandGuide;
    /**
     * Optional. When unset, the listener is given an empty title.
     */
    private OnGrowupRecommandTitleCallback titleCallback;

    /**
     * With this constructor private, the two-argument constructor is the only way to create an
     * instance from outside, so the presenter wiring always happens.
     */
    private GrowupRecommandGuideController() {
    }

    /**
     * Wires the presenter to this view at construction, so requestGuide can be called as soon as
     * the object exists.
     */
    public GrowupRecommandGuideController(XActivity activity, OnGrowupRecommandGuideListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.presenter = new RecordLifePresenter(activity);
        // Registering this as the view routes the presenter's guide result back to
        // onGrowupRecommandGuide. Without it, requestGuide would produce no callback here.
        this.presenter.setGrowupRecommandGuideView(this);
    }

    public void setTitleCallback(OnGrowupRecommandTitleCallback titleCallback) {
        this.titleCallback = titleCallback;
    }

    /**
     * Starts the whole flow but returns at once; results arrive later through the callbacks. If
     * the guide comes back null, nothing further happens and the listener is never called.
     */
    public void requestGuide() {
        presenter.loadGrowupRecommandGuide();
    }

    /**
     * A null guide is ignored entirely, which leaves any earlier guide in recommandGuide unchanged
     * and starts no image load.
     */
    @Override
    public void onGrowupRecommandGuide(GrowupRecommandGuide growupRecommandGuide) {
        if (growupRecommandGuide != null) {
            LogUtil2.debug("GrowupMatch", "获取推荐照片成功, 开始获取本地图片");
            // Stored before the image load starts, because every match rule run from
            // onImagesLoaded reads this field.
            this.recommandGuide = growupRecommandGuide;
            // The loader receives this as its listener, and the loaded photos come back through
            // onImagesLoaded.
            new ImageDataSourceWithGps(activity, null, this);
        }
    }

    /**
     * Groups photos only when a guide is stored and the photo list is non-empty. Otherwise the
     * listener receives an empty title, a null list and hasChange false.
     */
    @Override  //获取到本地照片数据
    public void onImagesLoaded(List<ImageItemWithGps> imageItems) {
        if(recommandGuide != null && !ListUtils.isEmpty(imageItems)){
            // hasChange compares the photo count remembered for the current user with the count
            // just loaded. Since nothing stored defaults to 0, the first non-empty load always
            // counts as a change. For example, stored 10 and loaded 12 sets hasChange and stores
            // 12, while stored 12 and loaded 12 leaves it false. Only the count is compared, so
            // replacing one photo with another is not detected.
            boolean hasChange = false;
            ParamsStore paramsStore = AppParams.getInstance().getParamsCache();
            // The key ends in the user id, so each user keeps a separate remembered count.
            int historyCount = paramsStore.get("growup_last_match_photo_count" + AppContext.getInstance().getUser().getUserid(),Integer.class,0);
            if (historyCount != imageItems.size()) {
                hasChange = true;
                paramsStore.put("growup_last_match_photo_count" + AppContext.getInstance().getUser().getUserid(),imageItems.size());
            }

            // Every loaded photo is written to the database before grouping, whether or not it
            // later ends up in a group that is shown.
            BabyDBManager.insertPhotos(imageItems);

            // A new store is built on each call, so groups never carry over from an earlier load.
            GrowupGuideStore buckets = new GrowupGuideStore();
            // Rules run in this fixed priority, and the first to return true claims the photo. A
            // rule also returns false when its groups for that key are at capacity or when it
            // throws, which lets the photo fall through to the next rule. Daily is the last rule,
            // so each photo ends in at most one group.
            for (ImageItemWithGps item : imageItems) {
                if (!matchDomesticCity(buckets,item)) {
                    if (!matchOverseasCountry(buckets,item)) {
                        if (!matchBirthday(buckets,item)) {
                            if (!matchFestival(buckets,item)) {
                                if (!matchStayAddress(buckets,item)) {
                                    if (!matchWeekend(buckets,item)) {
                                        if (!matchHoliday(buckets,item)) {
                                            if (!matchSeason(buckets,item)) {
                                                // 日常
                                                matchDaily(buckets,item);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            //在页面上显示照片的顺序是,根据该分组下最后一张照片的时间倒序排列的
            ArrayList<GrowupRecommandItem> items = new ArrayList<>();
            // Each collect call also deletes undersized groups from the store as it walks it. The
            // concatenation order here does not affect the result because the list is sorted next.
            items.addAll(collectDomesticGroups(buckets));
            items.addAll(collectOverseasGroups(buckets));
            items.addAll(collectBirthdayGroups(buckets));
            items.addAll(collectFestivalGroups(buckets));
            items.addAll(collectStayAddressGroups(buckets));
            items.addAll(collectWeekendGroups(buckets));
            items.addAll(collectHolidayGroups(buckets));
            items.addAll(collectSeasonGroups(buckets));
            items.addAll(collectDailyGroups(buckets));

            // Sorts newest first by the time of each item's last photo, read at index imageCount -
            // 1. For lhs last at 100 and rhs last at 200, the difference is 100, the result is 1,
            // and rhs goes first.
            Collections.sort(items, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByLastTime((GrowupRecommandItem) lhs ,(GrowupRecommandItem) rhs);
                }
                public int compareByLastTime(GrowupRecommandItem lhs,GrowupRecommandItem rhs){
                    ImageItemWithGps lastLhs = lhs.getImageItems().get(lhs.getImageCount() - 1);
                    ImageItemWithGps lastRhs = rhs.getImageItems().get(rhs.getImageCount() - 1);
                    // The long difference is reduced to -1, 0 or 1 rather than cast to int. A cast
                    // could overflow for times far apart and flip the order.
                    long compare = lastRhs.addTime - lastLhs.addTime;
                    return compare > 0?1 : compare < 0 ? -1 : 0;
                }
            });


            if (listener != null){
                // The title is read only when a listener exists. It stays empty when no
                // titleCallback was set.
                String title = "";
                if (titleCallback != null) {
                    title = titleCallback.getTitle();
                }
                listener.onRecommandItemSuccess(title,items,hasChange);
            }
        } else {
            if (listener != null) {
                // The empty path passes null rather than an empty list, so listeners must handle
                // both null and empty.
                listener.onRecommandItemSuccess("", null,  false);
            }
            LogUtil2.debug("GrowupMatch", "onImagesLoaded empty imageItems=" + imageItems + ",mRecommandGuide=" + recommandGuide);
        }

    }

    //匹配国内
    private boolean matchDomesticCity(GrowupGuideStore buckets,ImageItemWithGps imageInfo) {
        // Groups photos that are not overseas and have a city, keyed by city name. Each city keeps
        // a list of groups cloned from the guide's domestic rule, and only the last group in that
        // list takes new photos. A false return from that group's item-list add is treated as the
        // group being full. A full group gets a new sibling until the list holds getCount groups,
        // after which the photo is passed on. Any exception is printed and counts as no match.
        try {
            GrowupRecommandGuide.InChina inChina = recommandGuide.getInchina();
            if (inChina == null) {
                return false;
            }

            if (imageInfo.isOverSea() || StringUtils3.isEmpty(imageInfo.getCity())) {
                return false;
            }
            HashMap<String,ArrayList<GrowupRecommandGuide.InChina>> map = buckets.getInChina();
            ArrayList<GrowupRecommandGuide.InChina> chinaArrayList = map.get(imageInfo.getCity());
            // The first photo for a city seeds the list with one group cloned from the rule for
            // that city.
            if (ListUtils.isEmpty(chinaArrayList)) {
                chinaArrayList = new ArrayList<>();
                chinaArrayList.add(inChina.clone(imageInfo.getCity()));
                map.put(imageInfo.getCity(),chinaArrayList);
            }
            // Only the newest group is tried, so earlier groups under the same key never receive
            // photos again once a sibling exists.
            if (chinaArrayList.get(chinaArrayList.size() - 1).getItemList().add(imageInfo)){
                LogUtil2.debug("GrowupMatch", "匹配了国内【" + imageInfo.getCity() + "," + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getName() + " 】照片集, 进入下一张照片匹配");
                return true;
            } else {
                // Capacity check. With getCount 3, once a third group is full the size equals 3
                // and the photo falls through to the next rule. At size 1 or 2, a new group is
                // opened that already contains the photo.
                if (chinaArrayList.size() != inChina.getCount()) {
                    LogUtil2.debug("GrowupMatch", "国内【" + imageInfo.getCity() + "," + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getName() + "】照片集已经满了");
                    GrowupRecommandGuide.InChina match = inChina.clone(imageInfo.getCity());
                    match.getItemList().add(imageInfo);
                    LogUtil2.debug("GrowupMatch", "新建一个照片集【" + imageInfo.getCity() + "," + match.getRandomDesc().getName() + "】并且把该照片加入该照片集");
                    chinaArrayList.add(match);
                    return true;
                } else {
                    LogUtil2.debug("GrowupMatch", "国内:【" + imageInfo.getCity() + "】同规则照片集个数已经达到" + inChina.getCount() + "个,匹配下一个照片集");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    //匹配国外
    private boolean matchOverseasCountry(GrowupGuideStore buckets,ImageItemWithGps imageInfo) {
        // Mirrors the domestic rule for overseas photos, keyed by country instead of city. It also
        // calls initRandomDesc with the country on every group it creates, both the seed group and
        // each overflow group.
        try {
            GrowupRecommandGuide.OutChina outChina = recommandGuide.getOutchina();
            if (outChina == null) {
                return false;
            }
            // Only overseas photos with a country qualify. This isOverSea test is the exact
            // opposite of the domestic one, so a photo can be a candidate for only one of the two
            // rules.
            if (!imageInfo.isOverSea() || StringUtils3.isEmpty(imageInfo.getCountry())) {
                return false;
            }
            HashMap<String,ArrayList<GrowupRecommandGuide.OutChina>> map = buckets.getOutChina();
            ArrayList<GrowupRecommandGuide.OutChina> chinaArrayList = map.get(imageInfo.getCountry());
            if (ListUtils.isEmpty(chinaArrayList)) {
                chinaArrayList = new ArrayList<>();
                GrowupRecommandGuide.OutChina country = outChina.clone(imageInfo.getCountry());
                country.initRandomDesc(imageInfo.getCountry());
                chinaArrayList.add(country);
                map.put(imageInfo.getCountry(),chinaArrayList);
            }
            // A false add means the newest group for this country is full, which leads into the
            // same capacity handling as the domestic rule.
            if (chinaArrayList.get(chinaArrayList.size() - 1).getItemList().add(imageInfo)) {
                LogUtil2.debug("GrowupMatch", "匹配了国外【" + imageInfo.getCountry() + "," + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getName() + " 】照片集, 进入下一张照片匹配");
                return true;
            }  else {
                if (chinaArrayList.size() != outChina.getCount()) {
                    LogUtil2.debug("GrowupMatch", "国外【" + imageInfo.getCountry() + "," + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getName() + "】照片集已经满了");
                    GrowupRecommandGuide.OutChina outChina2 = outChina.clone(imageInfo.getCountry());
                    outChina2.initRandomDesc(imageInfo.getCountry());
                    outChina2.getItemList().add(imageInfo);
                    LogUtil2.debug("GrowupMatch", "新建一个照片集【" + imageInfo.getCountry() + "," + outChina2.getRandomDesc().getName() + "】并且把该照片加入该照片集");
                    chinaArrayList.add(outChina2);
                    return true;
                } else {
                    LogUtil2.debug("GrowupMatch", "国外 【" + imageInfo.getCountry() + "】同规则照片集个数已经达到" + outChina.getCount() + "个,匹配下一个照片集");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    //匹配生日

    private boolean matchBirthday(GrowupGuideStore buckets,ImageItemWithGps imageInfo) {
        // Groups photos taken after the guide's birthday that DateUtils.matchesBirthday accepts,
        // keyed by the formatted photo date held in photoYear. Each group is cloned with the
        // child's age at the photo in years and months. The same newest-group, capacity and
        // fall-through rules as the other matchers apply.
        try {

            GrowupRecommandGuide.Birthday birthday = this.recommandGuide.getBirthday();
            if (birthday == null) {
                return false;
            }
            String birthdayDate = birthday.getTime();
            if (StringUtils3.isEmpty(birthdayDate)) {
                return false;
            }
            // The birthday string must be in yyyy-MM-dd form. Any other form makes parse throw,
            // and the catch then turns every photo into no match.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDateFormat.parse(birthdayDate);


            // A photo at or before the birthday instant cannot carry an age, so it is passed on.
            if (imageInfo.addTime <= date.getTime()) {
                return false;
            }
            String photoYear = DateUtils.formatDate(new Date(imageInfo.addTime),12);
            if (photoYear == null) {
                return false;
            }
            // The formatted date must split into exactly three parts on '-', or the photo is
            // passed on.
            String[] dates = photoYear.split("-");
            if (dates == null || dates.length != 3) {
                return false;
            }
            if (!DateUtils.matchesBirthday(imageInfo.addTime,date.getTime())){
                return false;
            }
            HashMap<String,ArrayList<GrowupRecommandGuide.Birthday>> map = buckets.getBirthdays();
            // Groups are keyed by the whole formatted string, so each distinct value of photoYear
            // gets its own list of groups.
            ArrayList<GrowupRecommandGuide.Birthday> chinaArrayList = map.get(photoYear);

            // Age arguments for the clone. The same month gives clone(years). A later photo month
            // gives clone(years, month difference). An earlier photo month borrows a year: birth
            // month 9 and photo month 3 give clone(years - 1, 3 + 12 - 9), which is six months.
            int photoBirthdayYear = DateUtils.getYearsBetween(imageInfo.addTime,date.getTime());
            int photoMonth = DateUtils.getMonth(imageInfo.addTime);
            int birMonth = DateUtils.getMonth(date.getTime());
            if (ListUtils.isEmpty(chinaArrayList)) {
                chinaArrayList = new ArrayList<>();
                if (photoMonth == birMonth) {
                    chinaArrayList.add(birthday.clone(photoBirthdayYear));
                } else if (photoMonth > birMonth){
                    chinaArrayList.add(birthday.clone(photoBirthdayYear,photoMonth - birMonth));
                }  else {
                    chinaArrayList.add(birthday.clone(photoBirthdayYear - 1,photoMonth + 12 - birMonth));
                }
                map.put(photoYear,chinaArrayList);
            }


            // The newest group under this date key is tried first. A false add leads into the
            // capacity check against birthday.getCount().
            if (chinaArrayList.get(chinaArrayList.size() - 1).getItemList().add(imageInfo)) {
                LogUtil2.debug("GrowupMatch", "匹配了年龄【" + photoYear + "," + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getName() + " 】照片集, 进入下一张照片匹配");
                return true;
            } else {
                if (chinaArrayList.size() != birthday.getCount()) {
                    LogUtil2.debug("GrowupMatch", "年龄【" + photoYear + "," + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getName() + "】照片集已经满了");
                    GrowupRecommandGuide.Birthday birthday2;
                    // Overflow groups are cloned with the same age arguments as the seed group, so
                    // all groups under one key share one age label.
                    if (photoMonth == birMonth) {
                        birthday2 = birthday.clone(photoBirthdayYear);
                    } else if (photoMonth > birMonth){
                        birthday2 = birthday.clone(photoBirthdayYear,photoMonth - birMonth);
                    }  else {
                        birthday2 = birthday.clone(photoBirthdayYear - 1,photoMonth + 12 - birMonth);
                    }
                    birthday2.getItemList().add(imageInfo);
                    LogUtil2.debug("GrowupMatch", "新建一个照片集【" + photoYear + "," + birthday2.getRandomDesc().getName() + "】并且把该照片加入该照片集");
                    chinaArrayList.add(birthday2);
                    return true;
                } else {
                    LogUtil2.debug("GrowupMatch", "年龄:【" + photoYear + "】同规则照片集个数已经达到" + birthday.getCount() + "个,匹配下一个照片集");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //匹配节日
    private boolean matchFestival(GrowupGuideStore buckets,ImageItemWithGps imageInfo) {
        // Tries each festival window in list order. The first window that contains the photo and
        // still has room claims it. A window whose groups are at capacity lets the loop go on to
        // the next festival instead of returning.
        try {
            ArrayList<GrowupRecommandGuide.Festival> festivalArrayList = recommandGuide.getFestival();
            if (ListUtils.isEmpty(festivalArrayList)) {
                return false;
            }

            for (GrowupRecommandGuide.Festival item: festivalArrayList) {
                // A photo matches when addTime lies inside [starttime, endtime]. When the photo's
                // year has a positive offset from getYearMillis, it also matches inside that
                // window shifted back by the offset. For example, a window of 1000 to 2000 with
                // offset 500 also accepts 500 to 1500. All bounds are inclusive.
                long photoDay = getYearMillis(imageInfo);
                if((imageInfo.addTime >= item.getStarttime() &&  imageInfo.addTime <= item.getEndtime() )
                        || (photoDay > 0 && (imageInfo.addTime >= (item.getStarttime() - photoDay) &&  imageInfo.addTime <=(item.getEndtime() - photoDay)))){
                    HashMap<String, ArrayList<GrowupRecommandGuide.Festival>> map = buckets.getFestivals();

                    // Groups are keyed by festival id, so festivals that share an id also share
                    // one list of groups.
                    ArrayList<GrowupRecommandGuide.Festival> chinaArrayList = map.get(item.getId());

                    if (ListUtils.isEmpty(chinaArrayList)) {
                        chinaArrayList = new ArrayList<>();
                        chinaArrayList.add(item.clone());
                        map.put(item.getId(), chinaArrayList);
                    }

                    // The newest group for this festival id is tried first, and a false add is
                    // treated as that group being full.
                    if (chinaArrayList.get(chinaArrayList.size() - 1).getItemList().add(imageInfo)) {
                        LogUtil2.debug("GrowupMatch", "匹配了节日【" + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getId() +
                                "," + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getName() + "】照片集, 进入下一张照片匹配");
                        return true;
                    } else {
                        if (chinaArrayList.size() != item.getCount()) {
                            LogUtil2.debug("GrowupMatch", "节日【" + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getId() + ","
                                    + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getName() + " 】照片集已经满了");
                            GrowupRecommandGuide.Festival festival = item.clone();
                            festival.getItemList().add(imageInfo);
                            chinaArrayList.add(festival);
                            LogUtil2.debug("GrowupMatch", "新建一个照片集【" + festival.getRandomDesc().getId() + "," + festival.getRandomDesc().getName() + "】" +
                                    "并且把该照片加入该照片集");
                            return true;
                        } else {
                            LogUtil2.debug("GrowupMatch", "节日:【" + item.getId() + "," + item.getRandomDesc().getName()
                                    + "】同规则照片集个数已经达到" + item.getCount() + "个，匹配下一个照片集");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //匹配常住地所在城市
    private boolean matchStayAddress(GrowupGuideStore buckets,ImageItemWithGps imageInfo) {
        // Matches photos whose city equals the guide's home city name and groups them by township,
        // using the same newest-group, capacity and fall-through rules as the domestic matcher.
        // Because the domestic rule runs first, this rule only sees home-city photos that rule
        // declined, such as when it is not configured or its groups for that city are at capacity.
        try {
            GrowupRecommandGuide.StayAddress stayAddress = recommandGuide.getStayaddress();
            if (stayAddress == null) {
                return false;
            }

            if (StringUtils3.isEmpty(stayAddress.getCityname())) {
                return false;
            }

            // equals is called on the guide's city name, so a photo with a null city fails here
            // without throwing.
            if (!stayAddress.getCityname().equals(imageInfo.getCity())) {
                return false;
            }

            HashMap<String, ArrayList<GrowupRecommandGuide.StayAddress>> map = buckets.getStayAddresses();

            ArrayList<GrowupRecommandGuide.StayAddress> chinaArrayList = map.get(imageInfo.getTownship());
            if (ListUtils.isEmpty(chinaArrayList)) {
                chinaArrayList = new ArrayList<>();
                chinaArrayList.add(stayAddress.clone(imageInfo.getTownship()));
                map.put(imageInfo.getTownship(), chinaArrayList);
            }

            // The newest group for this township is tried first. A full group leads into the
            // capacity check against stayAddress.getCount().
            if (chinaArrayList.get(chinaArrayList.size() - 1).getItemList().add(imageInfo)) {
                LogUtil2.debug("GrowupMatch", "匹配了常住地【" + imageInfo.getTownship() + ","
                        + stayAddress.getRandomDesc().getName() + " 】, 进入下一张照片匹配");
                return true;
            } else {
                if (chinaArrayList.size() != stayAddress.getCount()) {
                    LogUtil2.debug("GrowupMatch", "常住地【" + imageInfo.getTownship() + ","
                            + stayAddress.getRandomDesc().getName() + " 】照片集已经满了");
                    GrowupRecommandGuide.StayAddress address = stayAddress.clone(imageInfo.getTownship());
                    address.getItemList().add(imageInfo);
                    chinaArrayList.add(address);
                    LogUtil2.debug("GrowupMatch", "新建一个【" + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getName() + " 】照片集，并且加入该照片");
                    return true;
                } else {
                    LogUtil2.debug("GrowupMatch", "常住地:【" + imageInfo.getTownship() + ","
                            + stayAddress.getRandomDesc().getName() + "】同规则照片集个数已经达到"
                            + stayAddress.getCount() + "个，匹配下一个照片集");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //匹配周末
    private boolean matchWeekend(GrowupGuideStore buckets,ImageItemWithGps imageInfo) {
        // Photos for which DateUtils.isWeekend is true share one unkeyed list of weekend groups.
        // The list is filled newest-group-first and capped at getCount groups, like the keyed
        // matchers.
        try {
            GrowupRecommandGuide.Weekend weekend = recommandGuide.getWeekend();
            if (weekend == null) {
                return false;
            }

            if (DateUtils.isWeekend(imageInfo.addTime)) {
                ArrayList<GrowupRecommandGuide.Weekend> weekends = buckets.getWeekends();
                // The first weekend photo seeds the single list with one clone of the weekend
                // rule.
                if (weekends.isEmpty()){
                    weekends.add(weekend.clone());
                }

                if (weekends.get(weekends.size() - 1).getItemList().add(imageInfo)) {
                    LogUtil2.debug("GrowupMatch", "匹配了周末【" + weekends.get(weekends.size() - 1).getRandomDesc().getName() + " 】, 进入下一张照片匹配");
                    return true;
                } else {
                    // Once the list holds getCount full groups, weekend photos fall through to the
                    // holiday, season and daily rules.
                    if (weekends.size() != weekend.getCount()) {
                        LogUtil2.debug("GrowupMatch", "周末【" + weekends.get(weekends.size() - 1).getRandomDesc().getId() + ","
                                + weekends.get(weekends.size() - 1).getRandomDesc().getName() + "】照片集已经满了");
                        GrowupRecommandGuide.Weekend weekend1 = weekend.clone();
                        weekend1.getItemList().add(imageInfo);
                        buckets.getWeekends().add(weekend1);
                        LogUtil2.debug("GrowupMatch", "新建一个照片集【" + weekend1.getRandomDesc().getId() + "," + weekend1.getRandomDesc().getName()
                                + "】并且把该照片加入该照片集");
                        return true;
                    } else {
                        LogUtil2.debug("GrowupMatch", "周末:【" + weekend.getRandomDesc().getName()
                                + "】同规则照片集已经达到" + weekend.getCount() + "个,匹配下一个照片集");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 照片所在年份对应的时间偏移量, 没有配置时为0
    private long getYearMillis(ImageItem imageInfo) {
        // Returns the timemillis of the first millisvos entry whose year equals the photo's
        // calendar year. Callers use the shift only when it is positive.
        int photoYear = DateUtils.getYear(imageInfo.addTime);
        if (!ListUtils.isEmpty(recommandGuide.getMillisvos())) {
            for (GrowupRecommandGuide.Millis item : recommandGuide.getMillisvos()) {
                if (photoYear == item.getYear()) {
                    return item.getTimemillis();
                }
            }
        }
        return 0;
    }

    //匹配假日
    private boolean matchHoliday(GrowupGuideStore buckets,ImageItemWithGps imageInfo) {
        // Applies the same window test, id keying and capacity rules as the festival matcher, over
        // the holiday list. It only sees photos that every earlier rule, including weekend,
        // declined.
        try {
            ArrayList<GrowupRecommandGuide.Holiday> holidayArrayList = recommandGuide.getHoliday();
            if (ListUtils.isEmpty(holidayArrayList)) {
                return false;
            }
            for (GrowupRecommandGuide.Holiday item: holidayArrayList) {
                long photoDay = getYearMillis(imageInfo);
                // This is the same inclusive window test as for festivals: the plain window, or
                // the window shifted back by a positive year offset.
                if((imageInfo.addTime >= item.getStarttime() &&  imageInfo.addTime <= item.getEndtime() )
                        || (photoDay > 0 && (imageInfo.addTime >= (item.getStarttime() - photoDay) &&  imageInfo.addTime <=(item.getEndtime() - photoDay)))){

                    HashMap<String, ArrayList<GrowupRecommandGuide.Holiday>> map = buckets.getHolidays();

                    ArrayList<GrowupRecommandGuide.Holiday> chinaArrayList = map.get(item.getId());


                    if (ListUtils.isEmpty(chinaArrayList)) {
                        chinaArrayList = new ArrayList<>();
                        chinaArrayList.add(item.clone());
                        map.put(item.getId(), chinaArrayList);
                    }

                    // A full newest group under this holiday id leads into the capacity check. At
                    // capacity, the loop moves on to the next holiday.
                    if (chinaArrayList.get(chinaArrayList.size() - 1).getItemList().add(imageInfo)) {
                        LogUtil2.debug("GrowupMatch", "匹配了寒暑假【" + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getId() +
                                "," + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getName() + "】照片集, 进入下一张照片匹配");
                        return true;
                    } else {
                        if (chinaArrayList.size() != item.getCount()) {
                            LogUtil2.debug("GrowupMatch", "寒暑假【" + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getId() + ","
                                    + chinaArrayList.get(chinaArrayList.size() - 1).getRandomDesc().getName() + " 】照片集已经满了");
                            GrowupRecommandGuide.Holiday festival = item.clone();
                            festival.getItemList().add(imageInfo);
                            chinaArrayList.add(festival);
                            LogUtil2.debug("GrowupMatch", "新建一个照片集【" + festival.getRandomDesc().getId() + "," + festival.getRandomDesc().getName() + "】" +
                                    "并且把该照片加入该照片集");
                            return true;
                        } else {
                            LogUtil2.debug("GrowupMatch", "寒暑假:【" + item.getId()
                                    + "】同规则照片集个数已经达到" + item.getCount() + "个,匹配下一个照片集");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //匹配季节
    private boolean matchSeason(GrowupGuideStore buckets,ImageItemWithGps imageInfo) {
        // Applies the same window test, id keying and capacity rules to the season list. It is the
        // last rule before daily.
        try {
            ArrayList<GrowupRecommandGuide.Season> seasons = recommandGuide.getSeason();
            if (ListUtils.isEmpty(seasons)) {
                return false;
            }

            for (GrowupRecommandGuide.Season item : seasons) {
                long photoDay = getYearMillis(imageInfo);
                // The season window is checked the same way as festival and holiday windows, with
                // inclusive bounds and an optional shift by the year offset.
                if((imageInfo.addTime >= item.getStarttime() &&  imageInfo.addTime <= item.getEndtime() )
                        || (photoDay > 0 && (imageInfo.addTime >= (item.getStarttime() - photoDay) &&  imageInfo.addTime <=(item.getEndtime() - photoDay)))){

                    HashMap<String, ArrayList<GrowupRecommandGuide.Season>> map = buckets.getSeasons();

                    ArrayList<GrowupRecommandGuide.Season> chinaArrayList = map.get(item.getId());

                    if (ListUtils.isEmpty(chinaArrayList)) {
                        chinaArrayList = new ArrayList<>();
                        chinaArrayList.add(item.clone());
                        map.put(item.getId(), chinaArrayList);
                    }

                    // A full newest group under this season id leads into the capacity check. At
                    // capacity, the loop moves on to the next season.
                    if (chinaArrayList.get(chinaArrayList.size() - 1).getItemList().add(imageInfo)) {
                        LogUtil2.debug("GrowupMatch", "匹配了季节【" + item.getRandomDesc().getId() +
                                "," + item.getRandomDesc().getName() + "】照片集, 进入下一张照片匹配");
                        return true;
                    } else {
                        if (chinaArrayList.size() != item.getCount()) {
                            LogUtil2.debug("GrowupMatch", "季节【" + item.getRandomDesc().getId() + ","
                                    + item.getRandomDesc().getName() + " 】照片集已经满了");
                            GrowupRecommandGuide.Season festival = item.clone();
                            festival.getItemList().add(imageInfo);
                            chinaArrayList.add(festival);
                            LogUtil2.debug("GrowupMatch", "新建一个照片集【" + festival.getRandomDesc().getId() + "," + festival.getRandomDesc() + "】" +
                                    "并且把该照片加入该照片集");
                            return true;
                        } else {
                            LogUtil2.debug("GrowupMatch", "季节:【" + item.getId()
                                    + "】同规则照片集个数已经达到" + item.getCount() + "个，匹配下一个照片集");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    //匹配日常
    public void matchDaily(GrowupGuideStore buckets,ImageItemWithGps imageInfo) {
        // Catch-all rule. When the guide has a daily rule, every photo reaching here joins the
        // newest daily group. A full group always gets a new one, because no getCount limit is
        // applied. With no daily rule, the photo is left out of every group.
        try {
            GrowupRecommandGuide.Daily daily = recommandGuide.getDaily();
            if (daily == null) {
                return;
            }
            ArrayList<GrowupRecommandGuide.Daily> daily2 = buckets.getDailies();
            // The first daily photo seeds the single daily list with one clone of the rule.
            if (daily2.isEmpty()){
                daily2.add(daily.clone());

            }

            if (daily2.get(daily2.size() - 1).getItemList().add(imageInfo)) {
                LogUtil2.debug("GrowupMatch", "匹配了日常【" + daily2.get(daily2.size() - 1).getRandomDesc().getName() + " 】, 进入下一张照片匹配");
            } else {
                LogUtil2.debug("GrowupMatch", "日常【" + daily2.get(daily2.size() - 1).getRandomDesc().getId() + ","
                        + daily2.get(daily2.size() - 1).getRandomDesc().getName() + "】照片集已经满了");
                GrowupRecommandGuide.Daily daily3 = daily.clone();
                daily3.getItemList().add(imageInfo);
                buckets.getDailies().add(daily3);
                LogUtil2.debug("GrowupMatch", "新建一个照片集【" + daily3.getRandomDesc().getId() + "," + daily3.getRandomDesc().getName()
                        + "】并且把该照片加入该照片集");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //国内
    public ArrayList<GrowupRecommandItem> collectDomesticGroups(GrowupGuideStore buckets){
        // Walks every city's list of groups. Groups under MIN_IMAGE_COUNT photos are removed from
        // the store itself, and the rest become items with status 0, the guide's shared button
        // text, and the group's own id as key. An exception stops the walk and returns the items
        // built so far.
        ArrayList<GrowupRecommandItem> recommandItems = new ArrayList<>();
        try {
            for (ArrayList<GrowupRecommandGuide.InChina> items: buckets.getInChina().values()) {
                Iterator<GrowupRecommandGuide.InChina> iterator = items.iterator();
                while (iterator.hasNext()) {
                    GrowupRecommandGuide.InChina domc = iterator.next();
                    // Removal goes through the iterator so the list can shrink while it is being
                    // walked. A plain list remove here would throw
                    // ConcurrentModificationException.
                    if (domc.getItemList().size() < MIN_IMAGE_COUNT) {
                        iterator.remove();
                        continue;
                    }
                    GrowupRecommandItem item = new GrowupRecommandItem();
                    item.setImageItems(domc.getItemList());
                    item.setImageCount(domc.getItemList().size());
                    item.setBtnDesc(recommandGuide.getBtndesc());
                    item.setStatus(0);
                    item.setKey(domc.getId());
                    item.setName(domc.getRandomDesc().getName());
                    recommandItems.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommandItems;
    }

    //国外
    public ArrayList<GrowupRecommandItem> collectOverseasGroups(GrowupGuideStore buckets){
        // Applies the same filtering and item building as the domestic collector to the
        // per-country lists of groups, keyed by the group id.
        ArrayList<GrowupRecommandItem> recommandItems = new ArrayList<>();
        try {
            for (ArrayList<GrowupRecommandGuide.OutChina> items: buckets.getOutChina().values()) {
                Iterator<GrowupRecommandGuide.OutChina> iterator = items.iterator();
                while (iterator.hasNext()) {
                    GrowupRecommandGuide.OutChina domc = iterator.next();
                    if (domc.getItemList().size() < MIN_IMAGE_COUNT) {
                        iterator.remove();
                        continue;
                    }
                    GrowupRecommandItem item = new GrowupRecommandItem();
                    item.setImageItems(domc.getItemList());
                    item.setImageCount(domc.getItemList().size());
                    item.setBtnDesc(recommandGuide.getBtndesc());
                    item.setStatus(0);
                    item.setKey(domc.getId());
                    item.setName(domc.getRandomDesc().getName());
                    recommandItems.add(item);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommandItems;
    }

    //生日
    public ArrayList<GrowupRecommandItem> collectBirthdayGroups(GrowupGuideStore buckets) {
        // Applies the same filtering and item building to the per-date birthday groups, logging
        // each group it drops for having too few photos.
        ArrayList<GrowupRecommandItem> recommandItems = new ArrayList<>();
        try {
            for (ArrayList<GrowupRecommandGuide.Birthday> items: buckets.getBirthdays().values()) {
                Iterator<GrowupRecommandGuide.Birthday> iterator = items.iterator();
                while (iterator.hasNext()) {
                    GrowupRecommandGuide.Birthday domc = iterator.next();
                    if (domc.getItemList().size() < MIN_IMAGE_COUNT) {
                        LogUtil2.debug("GrowupMatch", domc.getRandomDesc().getName() + "该照片集下的照片数不足2个，移除该照片集");
                        iterator.remove();
                        continue;
                    }
                    GrowupRecommandItem item = new GrowupRecommandItem();
                    item.setImageItems(domc.getItemList());
                    item.setImageCount(domc.getItemList().size());
                    item.setBtnDesc(recommandGuide.getBtndesc());
                    item.setStatus(0);
                    item.setKey(domc.getId());
                    item.setName(domc.getRandomDesc().getName());
                    recommandItems.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommandItems;

    }

    //节日
    public ArrayList<GrowupRecommandItem> collectFestivalGroups(GrowupGuideStore buckets) {
        // Applies the same filtering and item building to the festival groups under each festival
        // id, using the group's own id as key.
        ArrayList<GrowupRecommandItem> recommandItems = new ArrayList<>();
        try {
            for (ArrayList<GrowupRecommandGuide.Festival> items: buckets.getFestivals().values()) {
                Iterator<GrowupRecommandGuide.Festival> iterator = items.iterator();
                while (iterator.hasNext()) {
                    GrowupRecommandGuide.Festival domc = iterator.next();
                    if (domc.getItemList().size() < MIN_IMAGE_COUNT) {
                        LogUtil2.debug("GrowupMatch", domc.getRandomDesc().getName() + "该照片集下的照片数不足2个，移除该照片集");
                        iterator.remove();
                        continue;
                    }
                    GrowupRecommandItem item = new GrowupRecommandItem();
                    item.setImageItems(domc.getItemList());
                    item.setImageCount(domc.getItemList().size());
                    item.setBtnDesc(recommandGuide.getBtndesc());
                    item.setStatus(0);
                    item.setKey(domc.getId());
                    item.setName(domc.getRandomDesc().getName());
                    recommandItems.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommandItems;

    }

    //常住地
    public ArrayList<GrowupRecommandItem> collectStayAddressGroups(GrowupGuideStore buckets) {
        // Applies the same filtering and item building to the township groups of the home city.
        HashMap<String, ArrayList<GrowupRecommandGuide.StayAddress>> map = buckets.getStayAddresses();
        ArrayList<GrowupRecommandItem> recommandItems = new ArrayList<>();
        try {
            for (ArrayList<GrowupRecommandGuide.StayAddress> items: map.values()) {
                Iterator<GrowupRecommandGuide.StayAddress> iterator = items.iterator();
                while (iterator.hasNext()) {
                    GrowupRecommandGuide.StayAddress domc = iterator.next();
                    if (domc.getItemList().size() < MIN_IMAGE_COUNT) {
                        LogUtil2.debug("GrowupMatch", domc.getRandomDesc().getName() + "该照片集下的照片数不足2个，移除该照片集");
                        iterator.remove();
                        continue;
                    }
                    GrowupRecommandItem item = new GrowupRecommandItem();
                    item.setImageItems(domc.getItemList());
                    item.setImageCount(domc.getItemList().size());
                    item.setBtnDesc(recommandGuide.getBtndesc());
                    item.setStatus(0);
                    item.setKey(domc.getId());
                    item.setName(domc.getRandomDesc().getName());
                    recommandItems.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommandItems;

    }

    //周末
    public ArrayList<GrowupRecommandItem> collectWeekendGroups(GrowupGuideStore buckets){

        // Works on the single weekend list. Unlike the domestic, overseas, birthday, festival and
        // home-city collectors, it takes the item key from the random description's id rather than
        // from the group's id.
        ArrayList<GrowupRecommandGuide.Weekend> items = buckets.getWeekends();
        ArrayList<GrowupRecommandItem> recommandItems = new ArrayList<>();
        try {
            // An empty weekend list yields an empty result without entering the loop.
            if(!ListUtils.isEmpty(items)){
                Iterator<GrowupRecommandGuide.Weekend> iterator = items.iterator();
                while (iterator.hasNext()) {
                    GrowupRecommandGuide.Weekend domc = iterator.next();
                    if (domc.getItemList().size() < MIN_IMAGE_COUNT) {
                        LogUtil2.debug("GrowupMatch", domc.getRandomDesc().getName() + "该照片集下的照片数不足2个，移除该照片集");
                        iterator.remove();
                        continue;
                    }
                    GrowupRecommandItem item = new GrowupRecommandItem();
                    item.setKey(domc.getRandomDesc().getId());
                    item.setName(domc.getRandomDesc().getName());
                    item.setImageItems(domc.getItemList());
                    item.setBtnDesc(recommandGuide.getBtndesc());
                    item.setImageCount(domc.getItemList().size());
                    item.setStatus(0);
                    recommandItems.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return recommandItems;
    }

    //假日
    public ArrayList<GrowupRecommandItem> collectHolidayGroups(GrowupGuideStore buckets){
        // Applies the same filtering to the holiday groups. Like the weekend collector, it keys
        // items by the random description's id.
        ArrayList<GrowupRecommandItem> itemArrayList = new ArrayList<>();
        HashMap<String, ArrayList<GrowupRecommandGuide.Holiday>>  map = buckets.getHolidays();

        try {
            for (ArrayList<GrowupRecommandGuide.Holiday> items: map.values()) {
                Iterator<GrowupRecommandGuide.Holiday> iterator = items.iterator();
                while (iterator.hasNext()) {
                    GrowupRecommandGuide.Holiday domc = iterator.next();
                    if (domc.getItemList().size() < MIN_IMAGE_COUNT) {
                        LogUtil2.debug("GrowupMatch", domc.getRandomDesc().getName() + "该照片集下的照片数不足2个，移除该照片集");
                        iterator.remove();
                        continue;
                    }
                    GrowupRecommandItem item = new GrowupRecommandItem();
                    item.setImageItems(domc.getItemList());
                    item.setImageCount(domc.getItemList().size());
                    item.setBtnDesc(recommandGuide.getBtndesc());
                    item.setStatus(0);
                    item.setKey(domc.getRandomDesc().getId());
                    item.setName(domc.getRandomDesc().getName());
                    itemArrayList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemArrayList;
    }


    //季节
    public ArrayList<GrowupRecommandItem> collectSeasonGroups(GrowupGuideStore buckets){
        // Applies the same filtering to the season groups, keying items by the random
        // description's id.
        ArrayList<GrowupRecommandItem> itemArrayList = new ArrayList<>();
        HashMap<String, ArrayList<GrowupRecommandGuide.Season>>  map = buckets.getSeasons();
        try {
            for (ArrayList<GrowupRecommandGuide.Season> items: map.values()) {
                Iterator<GrowupRecommandGuide.Season> iterator = items.iterator();
                while (iterator.hasNext()) {
                    GrowupRecommandGuide.Season domc = iterator.next();
                    if (domc.getItemList().size() < MIN_IMAGE_COUNT) {
                        LogUtil2.debug("GrowupMatch", domc.getRandomDesc().getName() + "该照片集下的照片数不足2个，移除该照片集");
                        iterator.remove();
                        continue;
                    }
                    GrowupRecommandItem item = new GrowupRecommandItem();
                    item.setImageItems(domc.getItemList());
                    item.setImageCount(domc.getItemList().size());
                    item.setBtnDesc(recommandGuide.getBtndesc());
                    item.setStatus(0);
                    item.setKey(domc.getRandomDesc().getId());
                    item.setName(domc.getRandomDesc().getName());
                    itemArrayList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemArrayList;
    }

    //日常
    public ArrayList<GrowupRecommandItem> collectDailyGroups(GrowupGuideStore buckets){
        // Applies the same filtering to the single daily list, keying items by the random
        // description's id. Because daily groups have no cap, this collector can return any number
        // of items.
        ArrayList<GrowupRecommandItem> recommandItems = new ArrayList<>();
        ArrayList<GrowupRecommandGuide.Daily> items = buckets.getDailies();
        try {
            if(!ListUtils.isEmpty(items)){
                Iterator<GrowupRecommandGuide.Daily> iterator = items.iterator();
                while (iterator.hasNext()) {
                    GrowupRecommandGuide.Daily domc = iterator.next();
                    if (domc.getItemList().size() < MIN_IMAGE_COUNT) {
                        LogUtil2.debug("GrowupMatch", domc.getRandomDesc().getName() + "该照片集下的照片数不足2个，移除该照片集");
                        iterator.remove();
                        continue;
                    }
                    GrowupRecommandItem item = new GrowupRecommandItem();
                    item.setKey(domc.getRandomDesc().getId());
                    item.setName(domc.getRandomDesc().getName());
                    item.setImageItems(domc.getItemList());
                    item.setBtnDesc(recommandGuide.getBtndesc());
                    item.setImageCount(domc.getItemList().size());
                    item.setStatus(0);
                    recommandItems.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recommandItems;
    }

    /**
     * Single result callback. imageGroups is null on the empty path. Otherwise it is the sorted
     * list, which can be empty when no group reached MIN_IMAGE_COUNT. hasChange carries the result
     * of the per-user photo-count check.
     */
    public interface OnGrowupRecommandGuideListener {
        void onRecommandItemSuccess(String title , ArrayList<GrowupRecommandItem> imageGroups, boolean hasChange);
    }

}
