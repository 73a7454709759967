/*
 * Holds growth-guide recommendation data grouped by kind. Seven kinds sit in HashMaps from a
 * String key to a list, and weekends and dailies are plain lists. Each getter returns the field
 * itself rather than a copy, so callers fill and read the store by changing these collections
 * directly, and every caller holding the same instance sees the same contents. All the collections
 * start empty and are never replaced, so the getters never return null.
 */
package com.bridarex.school.util;

import com.bridarex.model.growupguide.GrowupRecommandGuide;

import java.util.ArrayList;
import java.util.HashMap;

public class GrowupGuideStore {
    /**
     * Each map value is a list, so several entries of one kind can share a key.
     */
    private HashMap<String, ArrayList<GrowupRecommandGuide.StayAddress>> stayAddresses = new HashMap<String, ArrayList<GrowupRecommandGuide.StayAddress>>();
    private HashMap<String, ArrayList<GrowupRecommandGuide.InChina>> inChina = new HashMap<String, ArrayList<GrowupRecommandGuide.InChina>>();
    private HashMap<String, ArrayList<GrowupRecommandGuide.OutChina>> outChina = new HashMap<String, ArrayList<GrowupRecommandGuide.OutChina>>();
    private HashMap<String, ArrayList<GrowupRecommandGuide.Birthday>> birthdays = new HashMap<String, ArrayList<GrowupRecommandGuide.Birthday>>();
    private HashMap<String, ArrayList<GrowupRecommandGuide.Festival>> festivals = new HashMap<String, ArrayList<GrowupRecommandGuide.Festival>>();
    /**
     * Weekends are kept in one list with no key, unlike most kinds here.
     */
    private ArrayList<GrowupRecommandGuide.Weekend> weekends = new ArrayList<GrowupRecommandGuide.Weekend>();
    private HashMap<String, ArrayList<GrowupRecommandGuide.Holiday>> holidays = new HashMap<String, ArrayList<GrowupRecommandGuide.Holiday>>();
    private HashMap<String, ArrayList<GrowupRecommandGuide.Season>> seasons = new HashMap<String, ArrayList<GrowupRecommandGuide.Season>>();
    /**
     * Dailies, like weekends, are a single list without keys.
     */
    private ArrayList<GrowupRecommandGuide.Daily> dailies = new ArrayList<GrowupRecommandGuide.Daily>();

    public HashMap<String, ArrayList<GrowupRecommandGuide.StayAddress>> getStayAddresses() {
        return stayAddresses;
    }

    public HashMap<String, ArrayList<GrowupRecommandGuide.InChina>> getInChina() {
        return inChina;
    }

    public HashMap<String, ArrayList<GrowupRecommandGuide.OutChina>> getOutChina() {
        return outChina;
    }

    public HashMap<String, ArrayList<GrowupRecommandGuide.Festival>> getFestivals() {
        return festivals;
    }

    public HashMap<String, ArrayList<GrowupRecommandGuide.Holiday>> getHolidays() {
        return holidays;
    }

    public HashMap<String, ArrayList<GrowupRecommandGuide.Season>> getSeasons() {
        return seasons;
    }

    public ArrayList<GrowupRecommandGuide.Weekend> getWeekends() {
        return weekends;
    }

    public ArrayList<GrowupRecommandGuide.Daily> getDailies() {
        return dailies;
    }

    public HashMap<String, ArrayList<GrowupRecommandGuide.Birthday>> getBirthdays() {
        return birthdays;
    }

}
