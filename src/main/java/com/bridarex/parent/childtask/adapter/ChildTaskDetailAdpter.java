/*
 * Adapter for the task detail list that picks a holder class for each item view type and hands the
 * click listeners stored on the adapter to the holders that need them; types it does not handle go
 * to the base adapter. reSetMultiViewHolder keeps a single multi-state row in a data list: it
 * updates the first such row's state in place, or appends the given bean when none exists, then
 * refreshes the whole list.
 */
package com.bridarex.parent.childtask.adapter;

import android.view.ViewGroup;

import com.bridarex.parent.bean.MultiStateViewBean;
import com.bridarex.parent.childtask.holder.TaskArticleAroundViewHolder;
import com.bridarex.parent.childtask.holder.TaskArticleThreeImgHolder;
import com.bridarex.parent.childtask.holder.TaskBrandProgressViewHolder;
import com.bridarex.parent.childtask.holder.TaskChildCourseHolder;
import com.bridarex.parent.childtask.holder.TaskFeedHeadHolder;
import com.bridarex.parent.childtask.holder.TaskRecommendViewHolder;
import com.bridarex.parent.childtask.holder.TaskTitleHolder;
import com.bridarex.parent.childtask.holder.base.TaskMultiStateViewHolder;
import com.bridarex.parent.childtask.inter.TaskCourseOnItemListener;
import com.bridarex.parent.find.ui.adapter.holder.LoadingHolder;
import com.bridarex.parent.holder.AudioNoteViewHolder;
import com.bridarex.parent.holder.ImageNoteViewHolder;
import com.bridarex.parent.holder.TextNoteViewHolder;
import com.bridarex.parent.holder.VideoNoteViewHolder;
import com.bridarex.parent.schoolyard.inter.OnMorePicListener;
import com.bridarex.parent.schoolyard.inter.OnMultiStateViewClickListener;
import com.bridarex.parent.schoolyard.inter.OnShowPhotoListener;
import com.quatevex.ui.uibase.adapter.BaseMultiRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.adapter.recycler.bean.IMultiItemBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

public class ChildTaskDetailAdpter<T extends IMultiItemBean> extends BaseMultiRecyclerAdapter<T, BaseViewHolder> {

    /**
     * The listener fields are read when a holder is created, so each setter must be called before
     * that holder type is first built; later changes miss holders that already exist.
     */
    private OnMultiStateViewClickListener mOnMultiStateViewClickListener;
    private OnShowPhotoListener onShowPhotoListener;
    private OnMorePicListener onMorePicListener;
    private TaskCourseOnItemListener taskCourseOnItemListener;

    @Override
    protected BaseViewHolder onCreateMultiViewHolder(final ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case 5:
                holder = new TaskChildCourseHolder(parent);
                ((TaskChildCourseHolder) holder).setTaskCourseOnItemListener(taskCourseOnItemListener);
                break;
            case 13:
                holder = new TaskFeedHeadHolder(parent);
                break;
            case 12:
                holder = new LoadingHolder(parent);
                break;
            case 6:
                holder = new TaskArticleAroundViewHolder(parent);
                break;
            case 7:
                holder = new TaskArticleThreeImgHolder(parent);
                break;
            case 4:
                holder = new TaskTitleHolder(parent);
                break;
            case 8:
                // Each of the four note holders takes its own type code and the value 2 as extra
                // constructor arguments.
                holder = new TextNoteViewHolder(parent, 8, 2);
                break;
            case 9:
                holder = new ImageNoteViewHolder(parent, 9, 2);
                ((ImageNoteViewHolder) holder).setShowPhotoListener(onShowPhotoListener);
                ((ImageNoteViewHolder) holder).setOnMorePicListener(onMorePicListener);
                break;
            case 10:
                holder = new VideoNoteViewHolder(parent, 10, 2);
                break;
            case 11:
                holder = new AudioNoteViewHolder(parent, 11, 2);
                break;
            case 1:
                holder = new TaskRecommendViewHolder(parent, viewType);
                break;
            case 39:
                holder = new TaskBrandProgressViewHolder(parent);
                break;
            // Type -1 is the multi-state row that reSetMultiViewHolder maintains, and it gets the
            // multi-state click listener.
            case -1:
                holder = new TaskMultiStateViewHolder(parent);
                ((TaskMultiStateViewHolder) holder).setOnMultiStateViewClickListener(mOnMultiStateViewClickListener);
                break;
            // Type codes with no case here are left to BaseMultiRecyclerAdapter to handle.
            default:
                holder = super.onCreateMultiViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    public void setOnShowPhotoListener(OnShowPhotoListener onShowPhotoListener) {
        this.onShowPhotoListener = onShowPhotoListener;
    }

    public void setOnMultiStateViewClickListener(OnMultiStateViewClickListener onMultiStateViewClickListener) {
        this.mOnMultiStateViewClickListener = onMultiStateViewClickListener;
    }


    public void setOnMorePicListener(OnMorePicListener onMorePicListener) {
        this.onMorePicListener = onMorePicListener;
    }

    public void setTaskCourseOnItemListener(TaskCourseOnItemListener taskCourseOnItemListener) {
        this.taskCourseOnItemListener = taskCourseOnItemListener;
    }

    /**
     * Returns the index of the first MultiStateViewBean, or -1 for a null list or one without such
     * a bean; for [title, note, state, state] it returns 2.
     */
    private int hasMultiViewHolder(List<BaseTypeBean> list) {
        int index = -1;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Object object = list.get(i);
                if (object instanceof MultiStateViewBean) {
                    return i;
                }
            }
        }
        return index;
    }

    public void reSetMultiViewHolder(MultiStateViewBean multiStateViewBean, List<BaseTypeBean> list) {
        try {
            int index = hasMultiViewHolder(list);
            // An existing row keeps its object and takes only the view state from the new bean,
            // and the bean is appended only when no row exists, so repeated calls do not add a
            // second row.
            if (index >= 0) {
                ((MultiStateViewBean) list.get(index)).setViewState(multiStateViewBean.getViewState());
            } else list.add(multiStateViewBean);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
