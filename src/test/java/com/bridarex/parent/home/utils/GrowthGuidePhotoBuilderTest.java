/*
 * Parses one fixed album-guide answer with fastjson into a GrowthUpGuideBean and takes one rule
 * from it by index. One test checks that the rule keeps its counts, time window and image URLs.
 * The others pass a rule to GrowthGuidePhotoBuilder and check how its placeholders are filled. One
 * rule takes a number and a nickname, the other a place.
 */
package com.bridarex.parent.home.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.bridarex.parent.home.bean.GrowthUpGuideBean;
import com.bridarex.parent.home.bean.GrowthUpGuideRuleBean;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;

import org.junit.Test;

/**
 * A guide rule as the album-guide answer carries it becomes a photo-group card with its
 * placeholders filled.
 */
public class GrowthGuidePhotoBuilderTest {

    /**
     * Two rules: index 0 is type 1, with nickname and age placeholders and every limit and image
     * set; index 1 is type 3, with a place placeholder and only names and items.
     */
    private static final String GUIDE = "{\"guideSlogan\":\"s\",\"guides\":[{\"guideId\":12,\"type\":1,"
            + "\"names\":[\"{宝宝昵称}{周岁}岁生日\"],"
            + "\"guideItems\":[{\"title\":\"{宝宝昵称}的生日\",\"subTitle\":\"{周岁}岁啦\"}],"
            + "\"picMinCount\":3,\"picMaxCount\":9,\"albumSetLimit\":2,\"startTime\":1000,\"endTime\":2000,"
            + "\"changeAble\":true,\"btnDesc\":\"去拍照\",\"defaultImage\":{\"imageUrl\":\"http://img/d.png\"},"
            + "\"link\":{\"image\":{\"imageUrl\":\"http://img/l.png\"}}},"
            + "{\"guideId\":30,\"type\":3,\"names\":[\"{地点}游\"],"
            + "\"guideItems\":[{\"title\":\"在{地点}\",\"subTitle\":\"好玩\"}]}]}";

    /**
     * Parses the whole string again on each call, so every test works on its own rule objects.
     */
    private GrowthUpGuideRuleBean parseRule(int index) {
        GrowthUpGuideBean guide = JSON.parseObject(GUIDE, GrowthUpGuideBean.class);
        return guide.getGuides().get(index);
    }

    @Test
    public void ruleFromServerAnswerKeepsItsLimitsAndImages() {
        GrowthUpGuideRuleBean rule = parseRule(0);
        assertEquals(12, rule.getGuideId());
        assertEquals(3, rule.getPicMinCount());
        assertEquals(9, rule.getPicMaxCount());
        assertEquals(2, rule.getAlbumSetLimit());
        assertEquals(1000L, rule.getStartTime());
        assertEquals(2000L, rule.getEndTime());
        assertTrue(rule.isChangeAble());
        assertEquals("http://img/d.png", rule.getDefaultImage().getImageUrl());
        assertEquals("http://img/l.png", rule.getLink().getImage().getImageUrl());
    }

    @Test
    public void birthdayCardFillsNicknameAndAge() {
        // Traced: name "{宝宝昵称}{周岁}岁生日" with 3 and "豆豆" gives "豆豆3岁生日"; the int guideId 12 comes
        // back on the card as the string "12".
        GrowthGroupPhotoBean card = new GrowthGuidePhotoBuilder(parseRule(0)).buildForIndex(3, "豆豆");
        assertEquals("12", card.getGuideId());
        assertEquals(1, card.getType());
        assertEquals("豆豆3岁生日", card.getName());
        assertEquals("豆豆的生日", card.getTitle());
        assertEquals("3岁啦", card.getSubTitle());
        // A new group is ready to take photos.
        assertTrue(card.getItemList().isEmpty());
    }

    @Test
    public void placeCardFillsThePlace() {
        // "{地点}游" with "北京" gives "北京游"; the subtitle "好玩" has no placeholder and passes through
        // unchanged.
        GrowthGroupPhotoBean card = new GrowthGuidePhotoBuilder(parseRule(1)).buildWithPlace("北京");
        assertEquals("30", card.getGuideId());
        assertEquals(3, card.getType());
        assertEquals("北京游", card.getName());
        assertEquals("在北京", card.getTitle());
        assertEquals("好玩", card.getSubTitle());
    }
}
