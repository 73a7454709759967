/*
 * Turns a JSON menu of boolean flags into an ordered list of ShareDialogBean entries for a menu
 * dialog, and records whether any share entry was included. The constructor does all the work
 * once, and the two getters only read the list and the flag it leaves behind.
 */
package com.bridarex.parent.web.bean;

import com.bridarex.R;
import com.bridarex.parent.bean.ShareDialogBean;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreListAdapter extends BaseBean {
    /**
     * Filled only in the constructor. Item order follows the sequence of if-blocks below, not the
     * key order in the JSON.
     */
    private ArrayList<ShareDialogBean> moreList;
    private boolean hasShareItem;

    public MoreListAdapter(JSONObject menu) {
        moreList = new ArrayList<ShareDialogBean>();
        try {
            // Each flag defaults to false when its key is absent, so an empty JSON object yields
            // an empty list. A key that is present with a non-boolean value makes getBoolean throw
            // JSONException.
            boolean shareWcFriend = menu.has("shareWcFriend") ? menu.getBoolean("shareWcFriend") : false;
            boolean shareWcCircle = menu.has("shareWcCircle") ? menu.getBoolean("shareWcCircle") : false;
            boolean saveCloudAlbum = menu.has("cloudAlbum") ? menu.getBoolean("cloudAlbum") : false;
            boolean saveToPhone = menu.has("toPhone") ? menu.getBoolean("toPhone") : false;
            boolean edit = menu.has("edit") ? menu.getBoolean("edit") : false;
            boolean delete = menu.has("delete") ? menu.getBoolean("delete") : false;

            // These blocks fix the display order. With all six flags true, the list holds ids 2,
            // 1, 5, 4, 6, 7 in that sequence.
            if(shareWcCircle){
                moreList.add(new ShareDialogBean(2, R.drawable.icon_share_circle,"\u670b\u53cb\u5708"));
                hasShareItem = true;
            }
            if(shareWcFriend){
                moreList.add(new ShareDialogBean(1, R.drawable.icon_share_friend,"\u5fae\u4fe1\u597d\u53cb"));
                hasShareItem = true;
            }
            if(saveToPhone){
                moreList.add(new ShareDialogBean(5, R.drawable.icon_detail_down,"\u4fdd\u5b58\u5230\u624b\u673a"));
            }
            if(saveCloudAlbum){
                moreList.add(new ShareDialogBean(4, R.drawable.icon_detail_collection_album,"\u6536\u85cf\u5230\u76f8\u518c"));
            }
            if(delete){
                moreList.add(new ShareDialogBean(6, R.drawable.icon_detail_delete, "\u5220\u9664"));
            }
            if(edit){
                moreList.add(new ShareDialogBean(7,R.drawable.icon_child_edit,"\u7f16\u8f91"));
            }

        } catch (JSONException e) {
            // A throw while reading any flag skips every flag read and added after it. Items
            // already added stay in the list.
            e.printStackTrace();
        }
    }

    public ArrayList<ShareDialogBean> getMoreList() {
        // An empty list comes back as null rather than as an empty list, so callers must
        // null-check.
        return !CollectionUtils.isEmpty(moreList) ? moreList : null;
    }

    /**
     * True only when the circle or friend share item was added. Otherwise it keeps Java's default
     * of false.
     */
    public boolean hasShareItem(){
        return hasShareItem;
    }
}
