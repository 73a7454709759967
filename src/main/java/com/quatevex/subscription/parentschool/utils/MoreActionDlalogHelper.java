/*
 * Builds the "more" menu shown for a user: an optional main-page row, a follow or unfollow row,
 * and a cancel row. The constructor fixes the follow row's text once from is_attented, so a change
 * in follow state needs a new helper. createMoreDialog returns the dialog it showed so the caller
 * can keep a handle on it. If building throws, the exception is printed and null is returned. The
 * listener gets each click as a row index plus that row's label.
 */
package com.quatevex.subscription.parentschool.utils;

import android.app.Activity;
import android.content.res.Resources;

import com.bridarex.parent.media.util.MoreActionDialog;
import com.quatevex.subscription.R;
import com.quatevex.subscription.model.NewUrlConfig;

import java.util.ArrayList;
import java.util.List;

public class MoreActionDlalogHelper {
    private Activity activity;
    private String mainPageText;
    private String attentionText; //关注or取消关注
    private String cancelText;
    private Resources resources;
    private List<NewUrlConfig.ReportConfig> reportList;
    private boolean reportUser = false;
    public MoreActionDlalogHelper(Activity activity, boolean is_attented) {
        this.activity = activity;
        resources = activity.getResources();
        mainPageText = resources.getString(R.string.main_page);
        // The text is chosen here, not at show time, so later calls to createMoreDialog keep
        // showing this wording.
        if (is_attented) {
            attentionText = resources.getString(R.string.cancel_attention);
        } else {
            attentionText = resources.getString(R.string.attention);
        }

        cancelText = resources.getString(R.string.cancel);
    }

    /**
     * Row indexes depend on mainPage. When true, main page is 0, follow is 1 and cancel is 2. When
     * false, follow is 0 and cancel is 1.
     */
    public MoreActionDialog createMoreDialog(boolean mainPage, final String user_id, OnMoreListener listener) {
        MoreActionDialog moreActionDialog = null;
        try {
            MoreActionDialog.Builder2 builder = new MoreActionDialog.Builder2(activity);
            final ArrayList<String> labels = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            int color_normal = resources.getColor(R.color.color_454553);
            int color_red = resources.getColor(R.color.color_ff5e68);
            if (mainPage) {
                labels.add(mainPageText);
                colors.add(color_normal);
            }
            // The follow and cancel rows are always added, so the menu has at least two rows.
            labels.add(attentionText);
            colors.add(color_normal);
            labels.add(cancelText);
            colors.add(color_normal);
            builder.setOnItemClickListener(new MoreActionDialog.OnItemClickListener() {
                @Override
                public void onItemClicked(int index) {
                    // The label is passed so the caller can tell follow from unfollow by text.
                    if(listener != null){
                        listener.onMoreItemClickListener(index, labels.get(index));
                    }
                }

            });
            // textsize
            int[] textSizes = new int[labels.size()];
            // Every row gets text size 14, with one entry per label.
            for(int i = 0; i < labels.size(); i++){
                textSizes[i] = 14;
            }
            builder.setItems(labels.toArray(new String[labels.size()]));
            // The colors list is unpacked into the primitive array that setItemTextColors takes,
            // and its length matches labels.
            Integer[] intTextColors = new Integer[colors.size()];
            colors.toArray(intTextColors);
            int[] textColors = new int[intTextColors.length];
            for (int i=0;i<intTextColors.length;i++) {
                textColors[i] = intTextColors[i].intValue();
            }
            builder.setItemTextColors(textColors);
            builder.setItemTextSizes(textSizes);
            // The dialog from show() is kept for the return value. If an earlier step throws, it
            // stays null.
            moreActionDialog = builder.show();
        } catch (Exception e){
            e.printStackTrace();
        }
        return moreActionDialog;
    }

    /**
     * Receives the clicked row index and that row's label.
     */
    public interface OnMoreListener {
        void onMoreItemClickListener(int index, String title);
    }
    public interface OnReportListener {
        void onReportItemClickListener(int index, List<NewUrlConfig.ReportConfig> list);
    }
}
