/*
 * Turns two server responses for the baby discovery page into UI beans and caches each successful
 * raw response in the "find" FileCache. parseBlocks reads the status fields and writes the body
 * under find_baby_name. fillBlocks then lays each block out as a header section followed by rows
 * of at most two albums, each row wrapped in a CombBean with view type 601. parseBannerAndShortcut
 * writes under find_baby_banner_icon and returns a map with a "banner" entry of jump-capable
 * banners and a "shortcut" entry of at most ten icons. BabyVisualModel also runs both methods on
 * cached text.
 */
package com.bridarex.parent.find.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.find.bean.AlbumBannerBean;
import com.bridarex.parent.find.bean.AlbumBean;
import com.bridarex.parent.find.bean.AlbumHeaderSection;
import com.bridarex.parent.find.bean.CombBean;
import com.bridarex.parent.find.bean.FeedListBean;
import com.bridarex.parent.find.bean.ShortcutBean;
import com.bridarex.parent.common.jump.JumpUtils;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.cache.CachePath;
import com.quatevex.common.utils.cache.FileCache;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BabyFindParser {
    /**
     * Status fields are copied onto the ResponseBean first. The body is cached and parsed only
     * when isSuccess() holds, so a failed response carries its code and message but no data is
     * set.
     */
    public static ResponseBean<ArrayList<BaseBean>> parseBlocks(String bodyStr) {
        ResponseBean<ArrayList<BaseBean>> bean = new ResponseBean<>();
        ArrayList<BaseBean> arrayDatas = new ArrayList<>();
        JSONObject root = DataParserUtil.toJsonObject(bodyStr);
        int returnCode = DataParserUtil.getInt(root, "returncode");
        int errorCode = DataParserUtil.getInt(root, "code");
        String tip = DataParserUtil.getString(root, "message");
        bean.setCode(errorCode);
        bean.setMsg(tip);
        bean.setReturnCode(returnCode);
        if (bean.isSuccess()) {
            // The raw text, not the parsed list, is cached, so a later cache read re-runs this
            // same parsing. An empty body skips the write.
            if (!TextUtils.isEmpty(bodyStr)) {
                FileCache pathController = FileCache.getNamedIn("find", true);
                pathController.writeFile(CachePath.normalizePath("find_baby_name"), bodyStr);
            }
            JSONObject bodyJson = DataParserUtil.getJsonObject(root, "body");
            // fillBlocks returns early on a null or empty block array, which leaves an empty list
            // as the data.
            JSONArray blocks = DataParserUtil.getJsonArray(bodyJson, "block");
            ArrayList<BaseBean> list = new ArrayList<>();
            fillBlocks(blocks, list);
            arrayDatas.addAll(list);
            bean.setData(arrayDatas);
        }
        return bean;
    }

    /**
     * {
     * "name":"生长",
     * "tag":"growup",
     * "contentList":[]
     * }
     */
    private static void fillBlocks(JSONArray blocks, ArrayList<BaseBean> list) {
        // Appends to list in place. Each block adds a header followed by its album rows. A block
        // whose contentList is missing or empty adds nothing, not even its header.
        if (null == blocks || blocks.size() <= 0) {
            return;
        }
        for (int i = 0; i < blocks.size(); i++) {
            JSONObject itemBlock = blocks.getJSONObject(i);
            AlbumHeaderSection headSection = new AlbumHeaderSection();
            String title = itemBlock.getString("name");
            String tag = itemBlock.getString("tag");
            // Concatenating with "" turns a missing name into the text "null" rather than a null
            // title.
            headSection.setTitle(title + "");
            headSection.setTag(tag);
            headSection.setShowLine(true);
            JSONArray contentArr = itemBlock.getJSONArray("contentList");
            if (null == contentArr || 0 == contentArr.size()) {
                continue;
            }
            list.add(headSection);
            ArrayList<BaseBean> beans = new ArrayList<>();
            int count = 0;
            for (int j = 0; j < contentArr.size(); j++) {
                // parseAlbumItem returns null for unsupported entries, and those are skipped
                // without advancing count. Pairing therefore follows parsed items, not array
                // positions: entries [A, x, B] with x unsupported give one row [A, B].
                BaseBean bean = parseAlbumItem(contentArr.getJSONObject(j));
                if (null != bean) {
                    // Rows are paired by the count of parsed items. For example, five parsable
                    // items give rows [0,1], [2,3] and [4].
                    if ((count % 2) == 0) {
                        beans = new ArrayList<>();
                        beans.clear();
                    }
                    beans.add(bean);
                    count++;
                    // A row closes on every second parsed item; an odd count ends with a
                    // single-item row added after the loop.
                    if ((count % 2) == 0) {
                        CombBean domain = new CombBean();
                        domain.setViewType(601);
                        domain.setDatas(beans);
                        list.add(domain);
                    }
                }
            }
            if ((count % 2) != 0) {
                CombBean domain = new CombBean();
                domain.setViewType(601);
                domain.setDatas(beans);
                list.add(domain);
            }
            //每个部分的最后一个item标记
            int size = list.size();
            // list holds every block parsed so far. Its last element is this block's final row, or
            // its header when none of its entries parsed. Only a CombBean with view type 601 is
            // flagged, so a header-only block gets no flag.
            if (size > 0) {
                int posSection = size - 1;
                BaseBean item = list.get(posSection);
                if (null != item
                        && item.getViewType() == 601
                        && item instanceof CombBean) {
                    CombBean combBean = (CombBean) item;
                    combBean.setListLast(true);
                }
            }
        }
    }

    /**
     * Only albumType 13 and 14 are converted to AlbumBean. Any other value gives null, and
     * fillBlocks then drops the entry.
     */
    public static BaseBean parseAlbumItem(JSONObject object) {
        if (null == object) {
            return null;
        }
        BaseBean currentBean = null;
        int albumType = DataParserUtil.getInt(object, "albumType");

        switch (albumType) {
            case 13:
            case 14:
                currentBean = DataParserUtil.toBean(object, AlbumBean.class);
                break;
            default:
                break;
        }
        return currentBean;
    }


    /**
     * Handles status and caching the same way as parseBlocks, but writes under its own key so the
     * two cached bodies do not overwrite each other.
     */
    public static ResponseBean<Map<String, FeedListBean>> parseBannerAndShortcut(String bodyStr) {
        ResponseBean<Map<String, FeedListBean>> bean = new ResponseBean<>();
        Map<String, FeedListBean> data = new HashMap<>();
        JSONObject root = DataParserUtil.toJsonObject(bodyStr);
        int returnCode = DataParserUtil.getInt(root, "returncode");
        int errorCode = DataParserUtil.getInt(root, "code");
        String tip = DataParserUtil.getString(root, "message");
        bean.setCode(errorCode);
        bean.setMsg(tip);
        bean.setReturnCode(returnCode);
        if (bean.isSuccess()) {
            if (!TextUtils.isEmpty(bodyStr)) {
                FileCache pathController = FileCache.getNamedIn("find", true);
                pathController.writeFile(CachePath.normalizePath("find_baby_banner_icon"), bodyStr);
            }
            JSONObject bodyJson = DataParserUtil.getJsonObject(root, "body");
            JSONArray iconArr = DataParserUtil.getJsonArray(bodyJson, "shortcut");
            FeedListBean shortcutBeans = new FeedListBean();
            ArrayList<ShortcutBean> shortcuts = new ArrayList<>();

            FeedListBean bannerBeans = new FeedListBean();
            JSONArray bannerArr = DataParserUtil.getJsonArray(bodyJson, "banner");
            ArrayList<BaseTypeBean> banners = new ArrayList<>();

            // Null banner objects are skipped. A banner is kept only when JumpUtils.isJumpable
            // accepts its data field.
            if (bannerArr != null) {
                for (int i = 0; i < bannerArr.size(); i++) {
                    JSONObject m = bannerArr.getJSONObject(i);
                    if (m != null) {
                        AlbumBannerBean banner = new AlbumBannerBean();
                        banner.setId(DataParserUtil.getString(m, "id"));
                        banner.setTitle(DataParserUtil.getString(m, "title"));
                        banner.setImage(DataParserUtil.getString(m, "image"));
                        banner.setData(DataParserUtil.getString(m, "data"));//跳转信息
                        if (JumpUtils.isJumpable(banner.getData())) {
                            banners.add(banner);
                        }
                    }
                }
            }
            // Shortcuts keep server order and are capped at ten: with fifteen entries, the loop
            // breaks right after adding the tenth.
            if (iconArr != null) {
                for (int i = 0; i < iconArr.size(); i++) {
                    JSONObject m = iconArr.getJSONObject(i);
                    ShortcutBean icon = new ShortcutBean();
                    icon.setId(DataParserUtil.getString(m, "id"));
                    icon.setTitle(DataParserUtil.getString(m, "name"));
                    icon.setImage(DataParserUtil.getString(m, "image"));
                    icon.setTags(DataParserUtil.getString(m, "tags"));
                    icon.setType(DataParserUtil.getString(m, "type"));
                    icon.setSortBy(DataParserUtil.getInt(m, "sortBy"));
                    shortcuts.add(icon);
                    if (shortcuts.size() >= 10) {
                        break;
                    }
                }
            }
            // Both map entries are put on every successful parse, even when their lists are empty,
            // so callers can read "banner" and "shortcut" without checking for a missing key.
            shortcutBeans.setShortcutArrayList(shortcuts);
            bannerBeans.setBannerArrayList(banners);
            data.put("banner", bannerBeans);
            data.put("shortcut", shortcutBeans);
            bean.setData(data);
        }
        return bean;
    }
}
