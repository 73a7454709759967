/*
 * Holds recommendation data grouped by occasion: stay address, domestic and overseas finds,
 * birthday, festivals, weekend, holidays, seasons, daily items and millisecond/year pairs, plus a
 * version and button text. Most item types extend RecommandItem, which keeps a list of candidate
 * descriptions and one chosen description. initRandomDesc picks a candidate at random and may fill
 * its {0} placeholder. Each clone method calls it and then builds a new item that shares the
 * chosen Desc, and all but OutChina also copy the id. Birthday draws from its own two template
 * lists and fills year and month placeholders instead.
 */
package com.bridarex.model.growupguide;

import com.bridarex.school.util.RecommandItemList;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.utils.KeepClass;
import com.quatevex.common.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 成长引导推荐数据
 * */
public class GrowupRecommandGuide implements KeepClass, Serializable {

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Reads 0 until set; toString leaves it out, as it does millisvos.
     */
    private int version;

    public String getBtndesc() {
        return btndesc;
    }

    public void setBtndesc(String btndesc) {
        this.btndesc = btndesc;
    }

    private String btndesc;

    /**
     * Each section is null until set, and the list sections may be null rather than empty.
     */
    private StayAddress stayaddress;
    private InChina inchina;// 在国内发现_新
    private OutChina outchina;// 在美国发现_新
    private Birthday birthday;// 那天的美好
    private ArrayList<Festival> festival;// 岁月如歌
    private Weekend weekend;// 陪伴真好
    private ArrayList<Holiday> holiday;//夏时 秋意 冬韵 春韵
    private ArrayList<Season> season;//春季序曲 夏日物语 秋天来啦 冬天到了
    private Daily daily;//每日好时光
    private ArrayList<Millis> millisvos;//材料朵朵

    public StayAddress getStayaddress() {
        return stayaddress;
    }

    public void setStayaddress(StayAddress stayaddress) {
        this.stayaddress = stayaddress;
    }

    public InChina getInchina() {
        return inchina;
    }

    public void setInchina(InChina inchina) {
        this.inchina = inchina;
    }

    public OutChina getOutchina() {
        return outchina;
    }

    public void setOutchina(OutChina outchina) {
        this.outchina = outchina;
    }

    public Birthday getBirthday() {
        return birthday;
    }

    public void setBirthday(Birthday birthday) {
        this.birthday = birthday;
    }

    public ArrayList<Festival> getFestival() {
        return festival;
    }

    public void setFestival(ArrayList<Festival> festival) {
        this.festival = festival;
    }

    public Weekend getWeekend() {
        return weekend;
    }

    public void setWeekend(Weekend weekend) {
        this.weekend = weekend;
    }

    public ArrayList<Holiday> getHoliday() {
        return holiday;
    }

    public void setHoliday(ArrayList<Holiday> holiday) {
        this.holiday = holiday;
    }

    public ArrayList<Season> getSeason() {
        return season;
    }

    public void setSeason(ArrayList<Season> season) {
        this.season = season;
    }

    public Daily getDaily() {
        return daily;
    }

    public void setDaily(Daily daily) {
        this.daily = daily;
    }

    public ArrayList<Millis> getMillisvos() {
        return millisvos;
    }

    public void setMillisvos(ArrayList<Millis> millisvos) {
        this.millisvos = millisvos;
    }

    @Override
    public String toString() {
        // Prints each nested item through its own toString, so an unset section shows as null.
        return "GrowupRecommandGuide{" +
                "btndesc='" + btndesc + '\'' +
                ", stayaddress=" + stayaddress +
                ", inchina=" + inchina +
                ", outchina=" + outchina +
                ", birthday=" + birthday +
                ", festival=" + festival +
                ", weekend=" + weekend +
                ", holiday=" + holiday +
                ", season=" + season +
                ", daily=" + daily +
                '}';
    }

    public static class StayAddress extends RecommandItem implements Serializable {
        private String cityname;

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        @Override
        public String toString() {
            return "StayAddress{" +
                    "cityname='" + cityname + '\'' +
                    '}';
        }

        /**
         * Picks a new random description for this item, filling {0} with value. It then returns a
         * fresh StayAddress with the same city name and id and the very same Desc object as this
         * item. The copy gets no candidate list or count.
         */
        public StayAddress clone(String value) {

            // This must run before the copy is built, because the copy takes the Desc chosen here.
            this.initRandomDesc(value);
                StayAddress stayAddress = new StayAddress();

            stayAddress.setCityname(cityname);
            stayAddress.setId(getId());
            stayAddress.setRandomDesc(getRandomDesc());

            return stayAddress;
        }
    }

    public static class InChina extends RecommandItem implements Serializable {

        /**
         * Follows the same steps as StayAddress.clone without the city: it chooses a description,
         * then copies the id and the shared Desc into a new InChina.
         */
        public InChina clone(String value) {
            this.initRandomDesc(value);
            InChina inChina = new InChina();
            inChina.setRandomDesc(getRandomDesc());
            inChina.setId(getId());
            return inChina;
        }
    }

    public static class OutChina extends RecommandItem implements Serializable {
        public OutChina() {
            super();
        }
        /**
         * Chooses a description and returns a new OutChina that holds that Desc; the copy's id
         * stays at its default empty string.
         */
        public OutChina clone(String value) {
            this.initRandomDesc(value);
            OutChina inChina = new OutChina();
            inChina.setRandomDesc(getRandomDesc());
            return inChina;
        }
    }

    public static class Birthday extends RecommandItem implements Serializable {

        private String time;
        /**
         * The year and year-month templates live in descb and desca, separate from the inherited
         * desc list that initRandomDesc uses.
         */
        private ArrayList<Desc> desca;
        private ArrayList<Desc> descb;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public ArrayList<Desc> getDesca() {
            return desca;
        }

        public ArrayList<Desc> getDescb() {
            return descb;
        }

        public void setDesca(ArrayList<Desc> desca) {
            this.desca = desca;
        }

        public void setDescb(ArrayList<Desc> descb) {
            this.descb = descb;
        }

        /**
         * Picks a random entry of descb and writes it into this item's chosen Desc, replacing {0}
         * with the year, or with nothing when the year is 0. For a template "{0}" and year 2020,
         * the name becomes "2020". Unlike initRandomDesc, it edits the existing Desc in place
         * instead of creating a new one, so an earlier clone that shares that Desc sees the new
         * name too. When CollectionUtils.isEmpty reports descb as empty, the Desc is left
         * untouched, and any exception is printed and swallowed.
         */
        public void initRandomYear(int year) {
            try {
                if (!CollectionUtils.isEmpty(descb)) {
                    // Gives a random index from 0 to size-1. With 4 entries and Math.random() at
                    // 0.6, the product 2.4 truncates to 2.
                    int j = (int) (Math.random() * descb.size());
                    String name = descb.get(j).getName();
                    String id = descb.get(j).getId();

                    if (!StringUtils2.isBlank(name)) {
                        // Only {0} is replaced; a name without it passes through unchanged.
                        name = name.replace("{0}", year != 0 ? String.valueOf(year) : "");
                    }
                    // getRandomDesc first creates an empty Desc if none exists, so this never
                    // writes through null.
                    getRandomDesc().setName(name);
                    getRandomDesc().setId(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Works like initRandomYear but draws from desca and also replaces {1} with the month. The
         * month is always inserted even when it is 0, while a year of 0 becomes empty, so
         * "{0}-{1}" with year 0 and month 5 gives "-5".
         */
        public void initRandomYearAndMonth(int year, int month) {
            try {
                if (!CollectionUtils.isEmpty(desca)) {
                    int j = (int) (Math.random() * desca.size());
                    String name = desca.get(j).getName();
                    String id = desca.get(j).getId();

                    if (!StringUtils2.isBlank(name)) {
                        name = name.replace("{0}", year != 0 ? String.valueOf(year) : "");
                        name = name.replace("{1}", String.valueOf(month));
                    }
                    getRandomDesc().setName(name);
                    getRandomDesc().setId(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String toString() {
            // Prints the inherited candidate list, not the chosen description.
            return "Birthday{" +
                    "time='" + time + '\'' +
                    ",desc='" + this.getDesc() + '\'' +
                    ",id='" + this.getId() + '\'' +
                    '}';
        }

        /**
         * Fills the chosen Desc from descb for the given year, then returns a new Birthday with
         * this id and the same Desc object. The time field and both template lists are not copied.
         */
        public Birthday clone(int year) {
            this.initRandomYear(year);
            Birthday birthday = new Birthday();
            birthday.setId(getId());
            birthday.setRandomDesc(getRandomDesc());
            return birthday;
        }

        /**
         * Year-and-month variant of the clone above, drawing from desca. The copy likewise shares
         * the Desc and keeps only the id.
         */
        public Birthday clone(int year, int month) {
            this.initRandomYearAndMonth(year, month);
            Birthday birthday = new Birthday();
            birthday.setId(getId());
            birthday.setRandomDesc(getRandomDesc());
            return birthday;
        }
    }

    /**
     * One candidate or chosen description: an id, and a name that may contain {0} or {1}
     * placeholders.
     */
    public static class Desc implements KeepClass {
        /**
         * Both fields start as empty strings rather than null.
         */
        private String id = "";
        private String name = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Desc{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * Base class for the recommendation items. It holds the candidate descriptions, the one chosen
     * last, an id, a count and its own item list.
     */
    public static class RecommandItem implements KeepClass {
        // 与数据模型对象的id相关联
        private String id = "";
        private int count;
        /**
         * The chosen description; it is null until initRandomDesc picks one or getRandomDesc
         * creates an empty one.
         */
        private Desc randomDesc;
        private ArrayList<Desc> desc;

        /**
         * Each item gets its own RecommandItemList at construction, so getItemList returns null
         * only if setItemList was given null.
         */
        private RecommandItemList itemList = new RecommandItemList();

        public RecommandItemList getItemList() {
            return itemList;
        }

        public void setItemList(RecommandItemList itemList) {
            this.itemList = itemList;
        }

        public ArrayList<Desc> getDesc() {
            return desc;
        }

        public void setDesc(ArrayList<Desc> desc) {
            this.desc = desc;
        }

        /**
         * Picks an entry of desc at random. It replaces {0} with timeStr only when both the name
         * and timeStr are non-blank, then stores the result in a new Desc, leaving the picked
         * candidate unchanged. Because a new object is created, clones that took the previous Desc
         * keep their text. For three entries and Math.random() at 0.7, the index is (int) 2.1 = 2.
         * Failures are printed and ignored, which keeps the earlier choice.
         */
        public void initRandomDesc(String timeStr) {
            try {
                if (!CollectionUtils.isEmpty(desc)) {
                    int j = (int) (Math.random() * desc.size());
                    String name = desc.get(j).getName();
                    String id = desc.get(j).getId();

                    if (!StringUtils2.isBlank(name) && !StringUtils2.isBlank(timeStr)) {
                        name = name.replace("{0}", timeStr);
                    }
                    randomDesc = new Desc();
                    randomDesc.setName(name);
                    randomDesc.setId(id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs the same pick with an empty time string; the clone methods that take no argument
         * use this.
         */
        public void initRandomDesc() {
            initRandomDesc("");
        }

        public void setRandomDesc(Desc randomDesc) {
            this.randomDesc = randomDesc;
        }

        /**
         * Lazily creates an empty Desc so callers never receive null. The returned object is the
         * live one, so editing it changes this item and every clone that shares it.
         */
        public Desc getRandomDesc() {
            if (randomDesc == null) {
                randomDesc = new Desc();
            }
            return randomDesc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        @Override
        public String toString() {
            // Shows the candidate list; the chosen description and the count are not printed.
            return "RecommandItem{" +
                    "id='" + id + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }

    /**
     * An item with a start and end time stored as longs; nothing here checks that the start
     * precedes the end.
     */
    public static class Festival extends RecommandItem implements KeepClass, Serializable {
        private long starttime;
        private long endtime;

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        @Override
        public String toString() {
            return "Festival{" +
                    "starttime=" + starttime +
                    ", endtime=" + endtime +
                    ", desc=" + this.getDesc() +
                    ", id=" + this.getId() +
                    '}';
        }

        /**
         * Overrides Object.clone without calling super.clone, so it never throws
         * CloneNotSupportedException. It picks a fresh description, then returns a new Festival
         * with the id and the shared Desc, while the start and end times read 0.
         */
        @Override
        public Festival clone() {
            this.initRandomDesc();
            Festival festival = new Festival();
            festival.setId(getId());
            festival.setRandomDesc(getRandomDesc());
            return festival;
        }
    }

    public static class Weekend extends RecommandItem implements KeepClass, Serializable {
        @Override
        public Weekend clone() {
            // Picks a description, then copies the id and that Desc into a new Weekend.
            this.initRandomDesc();
            Weekend weekend = new Weekend();
            weekend.setId(getId());
            weekend.setRandomDesc(getRandomDesc());
            return weekend;
        }
    }

    public static class Holiday extends RecommandItem implements KeepClass, Serializable {
        private long starttime;// 开始时间
        private long endtime;// 结束时间

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        @Override
        public String toString() {
            return "Holiday{" +
                    "starttime=" + starttime +
                    ", endtime=" + endtime +
                    ", desc=" + this.getDesc() +
                    ", id=" + this.getId() +
                    '}';
        }

        /**
         * Works like Festival.clone: the start and end times are not copied and read 0 in the new
         * Holiday.
         */
        @Override
        public Holiday clone() {
            this.initRandomDesc();
            Holiday holiday = new Holiday();
            holiday.setId(getId());
            holiday.setRandomDesc(getRandomDesc());
            return holiday;
        }
    }

    public static class Season extends RecommandItem implements KeepClass, Serializable {

        private long starttime;
        private long endtime;

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }


        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        @Override
        public String toString() {
            return "Season{" +
                    "starttime=" + starttime +
                    ", endtime=" + endtime +
                    ", desc=" + this.getDesc() +
                    ", id=" + this.getId() +
                    '}';
        }

        @Override
        public Season clone() {
            // Chooses a fresh description first. The new Season gets the id and that Desc, while
            // its start and end times stay 0.
            this.initRandomDesc();
            Season season = new Season();
            season.setId(getId());
            season.setRandomDesc(getRandomDesc());
            return season;
        }
    }

    public static class Daily extends RecommandItem implements KeepClass, Serializable {
        @Override
        public Daily clone() {
            // Picks a description before building the copy, which then shares that Desc and the
            // id.
            this.initRandomDesc();
            Daily daily = new Daily();
            daily.setId(getId());
            daily.setRandomDesc(getRandomDesc());
            return daily;
        }

        @Override
        public String toString() {
            return "Daily{" +
                    " id=" + this.getId() +
                    '}';
        }
    }

    /**
     * A pair of a millisecond timestamp and a year, held without any link or check between them.
     */
    public static class Millis implements KeepClass, Serializable {
        private long timemillis;
        private int year;

        public int getYear() {
            return year;
        }

        public long getTimemillis() {
            return timemillis;
        }

        public void setTimemillis(long timemillis) {
            this.timemillis = timemillis;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }


}
