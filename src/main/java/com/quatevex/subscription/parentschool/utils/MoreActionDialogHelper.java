/*
 * Builds and shows two list dialogs for an Activity: a "more" menu whose rows are chosen by three
 * flags and which always ends with a cancel row, and a report menu whose reasons come from the
 * session's URL configuration. The constructor reads the label strings once, and each show call
 * reads the colors. Clicks go back to the caller by row index through the listener interfaces
 * declared at the end. Call setReportUser before showReportDialog to choose the user-report list.
 * Exceptions while building are caught and printed, so the caller gets no dialog and no error.
 */
package com.quatevex.subscription.parentschool.utils;

import android.app.Activity;
import android.content.res.Resources;

import com.bridarex.parent.media.util.MoreActionDialog;
import com.calvorix.view.BaseDialog;
import com.quatevex.subscription.R;
import com.quatevex.subscription.model.NewUrlConfig;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreActionDialogHelper {
    private Activity activity;
    private String reportText;
    private String pushExcellentText;
    private String deleteText;
    private String cancelText;
    private Resources resources;
    /**
     * Each showReportDialog call assigns this field, and the click callback reads it at click
     * time, so the listener gets the list from the most recent call.
     */
    private List<NewUrlConfig.ReportConfig> reportList;
    /**
     * While false, showReportDialog uses the general report list.
     */
    private boolean reportUser = false;
    public MoreActionDialogHelper(Activity activity){
        this.activity = activity;
        resources = activity.getResources();
        reportText = resources.getString(R.string.report);
        pushExcellentText = resources.getString(R.string.push_excellent);
        deleteText = resources.getString(R.string.delete);
        cancelText = resources.getString(R.string.cancel);
    }

    public void setReportUser(boolean report)
    {
        reportUser = report;
    }

    /**
     * Rows keep a fixed order: push-excellent, report, delete, cancel. Indexes shift with the
     * flags: with pushExcellent false and report and delete true, report is 0, delete is 1 and
     * cancel is 2.
     */
    public void showMoreDialog(boolean pushExcellent, boolean report, boolean delete, OnMoreListener listener){
        try {
            MoreActionDialog.Builder2 builder = new MoreActionDialog.Builder2(activity);
            final ArrayList<String> labels = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            // Only the report row is red; every other row, cancel included, uses the normal color.
            int color_normal = resources.getColor(R.color.color_454553);
            int color_red = resources.getColor(R.color.color_ff5e68);
            if (pushExcellent) {
                labels.add(pushExcellentText);
                colors.add(color_normal);
            }
            if (report) {
                labels.add(reportText);
                colors.add(color_red);
            }
            if (delete) {
                labels.add(deleteText);
                colors.add(color_normal);
            }
            // The cancel row is always appended, so labels is never empty and cancel always has
            // the last index.
            labels.add(cancelText);
            colors.add(color_normal);

            builder.setOnItemClickListener(new MoreActionDialog.OnItemClickListener() {
                @Override
                public void onItemClicked(int index) {
                    if(listener != null){
                        // The label text is passed along with the index, so callers can match by
                        // text instead of working out the index from the flags.
                        listener.onMoreItemClickListener(index, labels.get(index));
                    }
                }

            });
            // textsize
            int[] textSizes = new int[labels.size()];
            // There is one size entry per label, and all rows use 14.
            for(int i = 0; i < labels.size(); i++){
                textSizes[i] = 14;
            }
            builder.setItems(labels.toArray(new String[labels.size()]));
            // Each labels.add has a matching colors.add, so the lengths agree; the boxed list is
            // unpacked into the primitive array that setItemTextColors takes.
            Integer[] intTextColors = new Integer[colors.size()];
            colors.toArray(intTextColors);
            int[] textColors = new int[intTextColors.length];
            for (int i=0;i<intTextColors.length;i++) {
                textColors[i] = intTextColors[i].intValue();
            }
            builder.setItemTextColors(textColors);
            builder.setItemTextSizes(textSizes);
            builder.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When the chosen list is null or empty, no dialog is shown and the listener is never called.
     */
    public void showReportDialog(OnReportListener listener) {
        try {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(activity);
            if (reportUser)
            {
                reportList = ParentSchoolUtils.getSession().getUrlConfig().getReportUser();
            }
            else {
                reportList = ParentSchoolUtils.getSession().getUrlConfig().getReport();
            }
            if (reportList != null && !reportList.isEmpty()){
                // The arrays have one extra slot for a trailing cancel row at index
                // reportList.size(). With 3 reasons, cancel is index 3, so a listener can treat
                // index == list.size() as cancel.
                String[] labelList = new String[reportList.size()+1];
                int color_normal = resources.getColor(R.color.bg_22);
                int color_gray  = resources.getColor(R.color.font_9);
                final int[] textColor = new int[reportList.size()+1];
                final int[] textSize = new int[reportList.size()+1];
                for (int i = 0; i < reportList.size(); i ++) {
                     labelList[i] = reportList.get(i).getName();
                    textColor[i] = color_normal;
                    textSize[i] = 15;
                }
                labelList[reportList.size()] = cancelText;
                // The cancel row is gray, while reason rows use the normal color.
                textColor[reportList.size()] = color_gray;
                textSize[reportList.size()] = 15;
                builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int index) {
                        if (listener != null){
                            listener.onReportItemClickListener(index, reportList);
                        }
                    }
                });
                builder.setItems(labelList);
                builder.setItemColors(textColor);
                builder.setItemTextSizes(textSize);
                // Back presses and touches outside don't dismiss the dialog, so the rows,
                // including the trailing cancel, are the way out.
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.setDimAmount(0.65f);
                builder.show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Receives the clicked row index in the more menu, together with that row's label.
     */
    public interface OnMoreListener {
        void onMoreItemClickListener(int index, String title);
    }
    /**
     * Receives the clicked index and the reason list, where the index equals the list's size for
     * the cancel row.
     */
    public interface OnReportListener {
        void onReportItemClickListener(int index, List<NewUrlConfig.ReportConfig> list);
    }
}
