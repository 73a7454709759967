/*
 * Creates holders for a sectioned course list. Type 1092 gives a header row, TYPE_COURSE_CONTENT a
 * course row, TYPE_HISTORY_CONTENT a history row, and any other type an empty holder.
 */
package com.bridarex.parent.article.ui.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.article.ui.adapter.holder.CourseContentViewHolder;
import com.bridarex.parent.article.ui.adapter.holder.CourseHeaderViewHolder;
import com.bridarex.parent.article.ui.adapter.holder.CourseHistoryContentViewHolder;
import com.quatevex.ui.uibase.adapter.BaseSectionRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.EmptyViewHolder;

public class MyCourseAdapter extends BaseSectionRecyclerAdapter {

    /**
     * Shares the switch with 1092 and TYPE_HISTORY_CONTENT, so each of these values must stay
     * distinct.
     */
    public static final int TYPE_COURSE_CONTENT = 1;

    public static final int TYPE_HISTORY_CONTENT = 2;

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder = null;
        switch (viewType){
            case 1092:
                baseViewHolder = new CourseHeaderViewHolder(parent);
                break;
            case TYPE_COURSE_CONTENT:
                baseViewHolder = new CourseContentViewHolder(parent);
                break;
            case TYPE_HISTORY_CONTENT:
             baseViewHolder = new CourseHistoryContentViewHolder(parent);
             break;
            default:
                // Unknown view types still get a holder, so the list never gets null from this
                // method.
                baseViewHolder = new EmptyViewHolder(parent);
                break;
        }
        return baseViewHolder;
    }

}
