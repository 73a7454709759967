/*
 * Holds GrowthGroupPhotoBean entries grouped two ways: flat lists for favorites, milestones,
 * recent and all photos, and string-keyed maps of lists by year, month, week, age, day, tag and
 * topic. The constructor allocates every collection empty and nothing reassigns them, so the
 * getters never return null. Each getter hands out the live collection rather than a copy, so
 * other code fills and reads them in place; this class neither populates nor synchronizes them.
 */
package com.bridarex.parent.home.utils;

import com.bridarex.parent.home.db.GrowthGroupPhotoBean;

import java.util.ArrayList;
import java.util.HashMap;

public class GrowthGroupPhotos {



    private ArrayList<GrowthGroupPhotoBean> favoritePhotos;
    /**
     * In each map, the key's format is decided by whoever fills it, and the value lists the photos
     * under that key.
     */
    private HashMap<String,ArrayList<GrowthGroupPhotoBean>> yearPhotos;//年
    private HashMap<String,ArrayList<GrowthGroupPhotoBean>> monthPhotos;//月份
    private HashMap<String,ArrayList<GrowthGroupPhotoBean>> weekPhotos;//周
    private HashMap<String,ArrayList<GrowthGroupPhotoBean>> agePhotos;//周岁
    private HashMap<String,ArrayList<GrowthGroupPhotoBean>> dayPhotos;//天
    private HashMap<String,ArrayList<GrowthGroupPhotoBean>> tagPhotos;//分组标签
    private HashMap<String,ArrayList<GrowthGroupPhotoBean>> topicPhotos;
    private ArrayList<GrowthGroupPhotoBean> milestonePhotos;//里程碑
    private ArrayList<GrowthGroupPhotoBean> recentPhotos;//最近
    private ArrayList<GrowthGroupPhotoBean> allPhotos;//所有
    /**
     * All eleven collections, four lists and seven maps, start empty here.
     */
    public GrowthGroupPhotos() {

        yearPhotos = new HashMap<>();
        monthPhotos = new HashMap<>();
        weekPhotos = new HashMap<>();
        agePhotos = new HashMap<>();
        dayPhotos = new HashMap<>();
        allPhotos = new ArrayList<>();
        tagPhotos = new HashMap<>();
        topicPhotos = new HashMap<>();
        recentPhotos = new ArrayList<>();
        favoritePhotos = new ArrayList<>();
        milestonePhotos = new ArrayList<>();
    }

    public ArrayList<GrowthGroupPhotoBean> getFavoritePhotos() {
        return favoritePhotos;
    }

    public HashMap<String, ArrayList<GrowthGroupPhotoBean>> getYearPhotos() {
        return yearPhotos;
    }

    public HashMap<String, ArrayList<GrowthGroupPhotoBean>> getMonthPhotos() {
        return monthPhotos;
    }

    public HashMap<String, ArrayList<GrowthGroupPhotoBean>> getWeekPhotos() {
        return weekPhotos;
    }

    public HashMap<String, ArrayList<GrowthGroupPhotoBean>> getDayPhotos() {
        return dayPhotos;
    }

    public HashMap<String, ArrayList<GrowthGroupPhotoBean>> getTagPhotos() {
        return tagPhotos;
    }

    public HashMap<String, ArrayList<GrowthGroupPhotoBean>> getTopicPhotos() {
        return topicPhotos;
    }

    public ArrayList<GrowthGroupPhotoBean> getAllPhotos() {
        return allPhotos;
    }

    public ArrayList<GrowthGroupPhotoBean> getMilestonePhotos() {
        return milestonePhotos;
    }

    public ArrayList<GrowthGroupPhotoBean> getRecentPhotos() {
        return recentPhotos;
    }

    public HashMap<String, ArrayList<GrowthGroupPhotoBean>> getAgePhotos() {
        return agePhotos;
    }
}
