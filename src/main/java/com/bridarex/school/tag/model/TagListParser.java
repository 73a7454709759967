/*
 * Turns the label-list JSON reply into a ResponseBean. The top-level returncode, code and message
 * fill the bean, and body.tags is read only when the bean reports success. Each tag entry becomes
 * a LabelBean, blank and repeated names are dropped, and the rest become AlbumLabel objects
 * grouped by tag type and then joined into one list.
 */
package com.bridarex.school.tag.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.parent.home.bean.LabelBean;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.common.utils.DataParserUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TagListParser {

    /**
     * A failed response gets no data set; a successful one without a tags array gets an empty
     * list, not null.
     */
    public static ResponseBean<ArrayList<AlbumLabel>> parseTagList(String jsonString) {
        ResponseBean<ArrayList<AlbumLabel>> result =
                new ResponseBean<ArrayList<AlbumLabel>>();

        JSONObject object = DataParserUtil.parseObject(jsonString);
        int code = DataParserUtil.getInt(object, "returncode");
        int subCode = DataParserUtil.getInt(object, "code");
        String msg = DataParserUtil.getString(object, "message");

        result.setSubCode(subCode);
        result.setMsg(msg);
        result.setCode(code);

        if (result.isSuccess()) {
            ArrayList<AlbumLabel> tagList = new ArrayList<>();

            List<AlbumLabel> tagFour = new ArrayList<>();
            List<AlbumLabel> tagThree = new ArrayList<>();
            List<AlbumLabel> tagTwo = new ArrayList<>();
            List<AlbumLabel> tagOne = new ArrayList<>();

            JSONObject body = DataParserUtil.getJSONObject(object, "body");
            JSONArray params = DataParserUtil.getJSONArray(body, "tags");
            if (params == null) {
                result.setData(tagList);
                return result;
            }
            LabelBean itemBean = null;

            // Duplicates are detected on the untrimmed tag text, so the first entry with a name
            // wins whatever its type, and names differing only in surrounding spaces both stay.
            HashSet<String> sets = new HashSet<>();
            for (int i = 0; i < params.size(); i++) {
                itemBean = DataParserUtil.toBean(params.getJSONObject(i), LabelBean.class);
                if (itemBean == null || itemBean.getTag() == null || TextUtils.isEmpty(itemBean.getTag().trim())) {
                    continue;
                }
                if( !sets.add(itemBean.getTag())){
                    continue;
                }
                AlbumLabel albumLabel = new AlbumLabel();
                albumLabel.setLabelType(itemBean.getTagType());
                albumLabel.setLabelName(itemBean.getTag());



                // Types other than 1 to 4 are dropped here after their name has already been
                // claimed in the set. Example: tags a/3, b/1, a/4, blank/2 give [b(1), a(3)].
                if (itemBean.getTagType() == 4) {
                    tagFour.add(albumLabel);
                } else if (itemBean.getTagType() == 3) {
                    tagThree.add(albumLabel);
                } else if (itemBean.getTagType() == 2) {
                    tagTwo.add(albumLabel);
                } else if (itemBean.getTagType() == 1) {
                    tagOne.add(albumLabel);
                }
            }

            // 按类型 4、1、2、3 的顺序合并
            tagList.addAll(tagFour);
            tagList.addAll(tagOne);
            tagList.addAll(tagTwo);
            tagList.addAll(tagThree);
            result.setData(tagList);
        }
        return result;
    }


}
