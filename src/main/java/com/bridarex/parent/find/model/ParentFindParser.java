/*
 * Parses the parent discovery responses into UI beans and caches each successful raw body in the
 * "find" FileCache under find_parent_name and find_parent_banner_icon. It follows BabyFindParser's
 * flow with two differences: fillBlocks places each album directly after its block header instead
 * of pairing them into CombBean rows, and headers get no setShowLine call. parseBannerAndShortcut
 * filters banners with JumpUtils.isJumpable, caps shortcuts at ten and returns both under the
 * "banner" and "shortcut" keys.
 */
package com.bridarex.parent.find.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.find.bean.AlbumBannerBean;
import com.bridarex.parent.find.bean.AlbumBean;
import com.bridarex.parent.find.bean.AlbumHeaderSection;
import com.bridarex.parent.find.bean.FeedListBean;
import com.bridarex.parent.find.bean.ShortcutBean;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.cache.CachePath;
import com.quatevex.common.utils.cache.FileCache;
import com.quatevex.ui.uibase.bean.BaseBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ParentFindParser {
    /**
     * Status fields are set before the success check, so a failed response keeps its code, message
     * and return code but gets no data and no cache write.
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
            // The cache holds raw text so that a later read can run this method again. An empty
            // body is not written.
            if (!TextUtils.isEmpty(bodyStr)) {
                FileCache pathController = FileCache.getNamedIn("find", true);
                pathController.writeFile(CachePath.normalizePath("find_parent_name"), bodyStr);
            }

            JSONObject bodyJson = DataParserUtil.getJsonObject(root, "body");
            // A missing or empty block array leaves an empty list as the data.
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
        // Writes into list in place. For block A with two albums and block B with one, the
        // flattened output is [headerA, a1, a2, headerB, b1].
        if (null == blocks || blocks.size() <= 0) {
            return;
        }
        for (int i = 0; i < blocks.size(); i++) {
            JSONObject itemBlock = blocks.getJSONObject(i);
            AlbumHeaderSection headSection = new AlbumHeaderSection();
            String title = itemBlock.getString("name");
            String tag = itemBlock.getString("tag");
            // Adding "" turns a missing name into the text "null".
            headSection.setTitle(title + "");
            headSection.setTag(tag);
            JSONArray contentArr = itemBlock.getJSONArray("contentList");
            // A block without content adds nothing, not even its header.
            if (null == contentArr || 0 == contentArr.size()) {
                continue;
            }
            list.add(headSection);

            for (int j = 0; j < contentArr.size(); j++) {
                // Entries that parseAlbumItem rejects are dropped, so a block can end up as a
                // header with no items after it.
                BaseBean bean = parseAlbumItem(contentArr.getJSONObject(j));
                if (null != bean) {
                    if (j == (contentArr.size() - 1)) {

                    }
                    list.add(bean);
                }
            }
            //每个部分的最后一个item标记
            int size = list.size();
            // After each block, the last element of list is this block's last album, or its header
            // if none parsed. The flag is set only when that element is an AlbumBean with view
            // type 601, so a header-only block stays unflagged.
            if (size > 0) {
                int posSection = size - 1;
                BaseBean item = list.get(posSection);
                if (null != item
                        && item.getViewType() == 601
                        && item instanceof AlbumBean) {
                    AlbumBean albumBean = (AlbumBean) item;
                    albumBean.setListLast(true);
                }
            }
        }

    }

    /**
     * albumType 13 and 14 become AlbumBean. Every other value returns null, and the caller drops
     * that entry.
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
     * Uses the same status and cache handling as parseBlocks, with its own key so the banner and
     * icon text does not overwrite the block cache.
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
                pathController.writeFile(CachePath.normalizePath("find_parent_banner_icon"), bodyStr);
            }
            JSONObject bodyJson = DataParserUtil.getJsonObject(root, "body");
            JSONArray iconArr = DataParserUtil.getJsonArray(bodyJson, "shortcut");
            FeedListBean shortcutBeans = new FeedListBean();
            ArrayList<ShortcutBean> shortcuts = new ArrayList<>();

            FeedListBean bannerBeans = new FeedListBean();
            JSONArray bannerArr = DataParserUtil.getJsonArray(bodyJson, "banner");
            ArrayList<BaseTypeBean> banners = new ArrayList<>();

            // Null banner objects are skipped. A banner is kept only if JumpUtils.isJumpable
            // accepts its data string.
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
            // Icons keep server order and stop at ten: with twelve entries, the last two are
            // ignored.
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
            // Both keys are put on every successful parse, even when their lists are empty.
            shortcutBeans.setShortcutArrayList(shortcuts);
            bannerBeans.setBannerArrayList(banners);
            data.put("banner", bannerBeans);
            data.put("shortcut", shortcutBeans);
            bean.setData(data);
        }
        return bean;
    }
}
