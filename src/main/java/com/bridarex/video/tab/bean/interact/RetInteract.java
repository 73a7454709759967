/*
 * Parses one page of the interaction list response into a RetInteract. The "hasmore" flag, refresh
 * delay and highlight colour come from the page body, and the highlight is also recorded through
 * VideoConfigRecorder. Each element of "data" is parsed with Interaction.parse using that shared
 * highlight, and elements that give null are dropped. firstPage is not read from JSON and must be
 * set by the caller.
 */
package com.bridarex.video.tab.bean.interact;

import com.bridarex.video.utils.VideoConfigRecorder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RetInteract {
    /**
     * Stays null when the response has no "data" array or an empty one, rather than becoming an
     * empty list.
     */
    private ArrayList<Interaction> interactions;
    private boolean hasMore;

    //刷新延时时间
    private int refreshDelayTime;



    private boolean firstPage = false;

    public ArrayList<Interaction> getInteractions() {
        return interactions;
    }

    public RetInteract setInteractions(ArrayList<Interaction> interactions) {
        this.interactions = interactions;
        return this;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public RetInteract setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        return this;
    }


    public int getRefreshDelayTime() {
        return refreshDelayTime;
    }

    public RetInteract setRefreshDelayTime(int refreshDelayTime) {
        this.refreshDelayTime = refreshDelayTime;
        return this;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public RetInteract setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
        return this;
    }

    public static RetInteract parse(JSONObject body) {
        RetInteract retInteract = null;
        try {
            retInteract = new RetInteract();
            // Only a value of exactly 1 counts as more pages; a missing key defaults to 0 and
            // gives false.
            retInteract.setHasMore(body.optInt("hasmore",0)==1);
            // A missing "refresh" key defaults to 300.
            retInteract.setRefreshDelayTime(body.optInt("refresh",300));
            String highlight = body.optString("highlight");
            VideoConfigRecorder recorder = new VideoConfigRecorder();
            recorder.recordColorHightLight(highlight);
            JSONArray jsonArray = body.optJSONArray("data");
            if(jsonArray!=null && jsonArray.length()>0){
                // The list is attached before it is filled, and the same reference is kept, so
                // adds in the loop are visible through getInteractions.
                ArrayList<Interaction> interactions = new ArrayList();
                retInteract.setInteractions(interactions);
                for(int i=0;i<jsonArray.length();i++){
                    // getJSONObject throws when an element is not an object, and the catch then
                    // discards the whole page by returning null.
                    JSONObject jsonItem = jsonArray.getJSONObject(i);
                    Interaction wrapper = Interaction.parse(highlight,jsonItem);
                    if(wrapper!=null){
                        interactions.add(wrapper);
                    }
                }
            }
        }catch (Exception e){
            retInteract = null;
            e.printStackTrace();
        }
        return retInteract;
    }
}
