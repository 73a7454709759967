/*
 * Turns a GrowthUpGuideRuleBean into GrowthGroupPhotoBean guide tiles. The nested GuideTextBuilder
 * keeps the rule's id, type, link, candidate names and title items; most build methods first call
 * fillTemplates, which picks a random name and a random item and substitutes nickname, age and
 * place placeholders into them, then createBasePhoto copies the builder's current text, id, type
 * and link image into a new bean. The filled text lives in the shared builder, so each result
 * depends on the last fill, and buildAsIs reuses it unchanged.
 */
package com.bridarex.parent.home.utils;

import com.bridarex.parent.home.bean.GrowthUpGuideRuleBean;
import com.bridarex.parent.home.bean.GrowthUpGuideRuleBean.GuideItems;
import com.bridarex.parent.home.bean.GrowthUpGuideRuleBean.Link;
import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:为本地合成的引导宫格图片数据，通过规则填充客户端显示的文案
 */
public class GrowthGuidePhotoBuilder {

    /**
     * Shared mutable state: each fill rewrites name, and title and subtitle only when a guide item
     * was picked.
     */
    GuideTextBuilder guideBuilder;

    /**
     * A null rule leaves guideId, items, names and link null and type 0; tiles then get an empty
     * image list and an empty name.
     */
    public GrowthGuidePhotoBuilder(GrowthUpGuideRuleBean rule) {
        guideBuilder = new GuideTextBuilder().applyRule(rule);
    }

    private GrowthGroupPhotoBean createBasePhoto() {
        // Each call makes a fresh bean, but its text is read from the builder at this moment.
        GrowthGroupPhotoBean photoBean = new GrowthGroupPhotoBean();
        photoBean.setGuideId(guideBuilder.getGuideId());
        photoBean.setName(guideBuilder.getName());
        photoBean.setTitle(guideBuilder.getTitle());
        photoBean.setSubTitle(guideBuilder.getSubTitle());
        photoBean.setType(guideBuilder.getType());
        fillImageUrls(photoBean);
        return photoBean;
    }

    private void fillImageUrls(GrowthGroupPhotoBean photoBean) {
        // A list is always set: empty without a link or link image, otherwise holding just that
        // image's URL.
        ArrayList<String> imageUrls = new ArrayList<>();
        if (guideBuilder.getLink() != null && guideBuilder.getLink().getImage() != null) {
            imageUrls.add(guideBuilder.getLink().getImage().getImageUrl());
        }
        photoBean.setImageUrls(imageUrls);
    }

    public GrowthGroupPhotoBean buildForIndex(int index, String babyNickname) {
        String content = "";
        // Index 0 becomes an empty string so {周岁} disappears; index 3 turns it into "3".
        if (index != 0) {
            content = index + "";
        }
        guideBuilder.fillTemplates(content, babyNickname, null);
        return createBasePhoto();
    }

    /**
     * 替换为纯文字
     */
    public GrowthGroupPhotoBean buildPlain() {
        guideBuilder.fillTemplates(null, null, null);
        return createBasePhoto();
    }

    /**
     * 替换为地点
     */
    public GrowthGroupPhotoBean buildWithPlace(String place) {
        guideBuilder.fillTemplates(null, null, place);
        return createBasePhoto();
    }
    /**
     * 替换为城市
     */
    public GrowthGroupPhotoBean buildWithCity(String city){
        // City and school both go into the same {地点} placeholder that buildWithPlace uses.
        guideBuilder.fillTemplates(null, null, city);
        return createBasePhoto();
    }
    /**
     * 替换为幼儿园
     */
    public GrowthGroupPhotoBean buildWithSchool(String school){
        guideBuilder.fillTemplates(null,null,school);
        return createBasePhoto();
    }

    /**
     * 随机获取Title
     */
    public GrowthGroupPhotoBean buildRandomTitle(){
        // Identical to buildPlain, as are the other buildRandom methods: every fill makes fresh
        // random picks of name and item whatever the method name.
        guideBuilder.fillTemplates(null,null,null);
        return createBasePhoto();
    }

    /**
     * 随机获取Subtitle
     */
    public GrowthGroupPhotoBean buildRandomSubtitle(){
        guideBuilder.fillTemplates(null,null,null);
        return createBasePhoto();
    }

    /**
     * 随机获取Name
     */
    public GrowthGroupPhotoBean buildRandomName(){
        guideBuilder.fillTemplates(null,null,null);
        return createBasePhoto();
    }

    /**
     * 随机获取Type
     */
    public GrowthGroupPhotoBean buildRandomType(){
        guideBuilder.fillTemplates(null,null,null);
        return createBasePhoto();
    }


    /**
     * 随机获取Link
     */
    public GrowthGroupPhotoBean buildRandomLink(){
        guideBuilder.fillTemplates(null,null,null);
        return createBasePhoto();
    }

    /**
     * 沿用规则，文本不变
     */
    public GrowthGroupPhotoBean buildAsIs() {
        // Skips fillTemplates; before any fill, name, title and subtitle are still null.
        return createBasePhoto();
    }


    /**
     * Holds the rule's raw candidates plus the most recently filled name, title and subtitle that
     * the getters return.
     */
    public static class GuideTextBuilder {

        private String guideId;
        private String title;
        private String subTitle;
        private List<GuideItems> guideItems;

        /**
         * Matched literally, braces included, by String.replace.
         */
        private String nicknamePlaceholder = "{宝宝昵称}";
        private String agePlaceholder = "{周岁}";
        private String placePlaceholder = "{地点}";

        private int type;
        private String name;
        private List<String> names;

        private Link link;

        public String getGuideId() {
            return guideId;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public Link getLink() {
            return link;
        }

        public GuideTextBuilder applyRule(GrowthUpGuideRuleBean rule) {
            if (rule != null) {
                // Concatenating with "" stores the id in string form, e.g. 12 becomes "12".
                guideId = rule.getGuideId() + "";
                guideItems = rule.getGuideItems();
                names = rule.getNames();
                type = rule.getType();
                link = rule.getLink();
            }
            return this;
        }

        /**
         * ageOrIndex fills {周岁}, babyNickname fills {宝宝昵称} and extra fills {地点}; every text passes
         * through nickname, age and place substitution in that order.
         */
        public void fillTemplates(String ageOrIndex, String babyNickname, String extra) {

            GuideItems guideItem = pickRandomItem();
            String builtName = pickRandomName();
            String builtTitle = null;
            String builtSubTitle = null;

            //宝宝名称替换
            builtName = replacePlaceholder(builtName, nicknamePlaceholder, babyNickname);
            //周岁替换
            builtName = replacePlaceholder(builtName, agePlaceholder, ageOrIndex);
            //地点替换
            builtName = replacePlaceholder(builtName, placePlaceholder, extra);
            // With no guide items, title and subtitle keep their previous values instead of being
            // cleared, while name is always overwritten.
            if (guideItem != null) {
                builtTitle = guideItem.getTitle();
                builtSubTitle = guideItem.getSubTitle();
                //宝宝名称替换
                builtTitle = replacePlaceholder(builtTitle, nicknamePlaceholder, babyNickname);
                //周岁替换
                builtTitle = replacePlaceholder(builtTitle, agePlaceholder, ageOrIndex);
                //地点替换
                builtTitle = replacePlaceholder(builtTitle, placePlaceholder, extra);
                //宝宝名称替换
                builtSubTitle = replacePlaceholder(builtSubTitle, nicknamePlaceholder, babyNickname);
                //周岁替换
                builtSubTitle = replacePlaceholder(builtSubTitle, agePlaceholder, ageOrIndex);
                //地点替换
                builtSubTitle = replacePlaceholder(builtSubTitle, placePlaceholder, extra);

                title = builtTitle;
                subTitle = builtSubTitle;
            }
            name = builtName;
        }


        private String replacePlaceholder(String original, String placeholder, String fill) {
            // Blank or null text yields "", so a missing name template ends up as "" rather than
            // null.
            if (StringUtils2.isBlank(original)) {
                return "";
            }
            if (original.contains(placeholder)) {
                // Every occurrence of the placeholder is replaced, not only the first.
                return original.replace(placeholder, fill);
            }
            return original;
        }

        private String pickRandomName() {
            String name = "";
            if (!CollectionUtils.isEmpty(names)) {
                // Math.random() is in [0,1), so the index stays within 0 to size-1; with 3 names,
                // 0.7 gives index 2.
                int index = (int) (Math.random() * names.size());
                name = names.get(index);
            }
            return name;
        }

        private GuideItems pickRandomItem() {
            GuideItems item = null;
            if (!CollectionUtils.isEmpty(guideItems)) {
                // Same uniform pick as for names; an empty list yields null, which leaves title
                // and subtitle untouched.
                int index = (int) (Math.random() * guideItems.size());
                item = guideItems.get(index);
            }
            return item;
        }
    }
}
