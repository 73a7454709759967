/*
 * Builds and shows list dialogs for a feed item's "more" menu and for choosing a report reason,
 * and passes the clicked position to the caller's listener. In both dialogs cancel is the last
 * item and gets a different colour from the others. Every item uses size 15 text, and the dialog
 * can be closed only by choosing an item. The report dialog takes its reasons from the URL config
 * in AppContext, using the user list or the content list depending on setReportUser. The shown
 * labels are kept in fields, so the click handlers read whatever the latest call stored.
 */
package com.bridarex.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.calvorix.view.BaseDialog;
import com.bridarex.model.NewUrlConfig;

import java.util.List;

public class ReportDialogHelper {

    private List<NewUrlConfig.ReportConfig> reportConfigs;
    private Activity activity;

    private Resources resources;
    private String reportText;
    private String notLookText;
    private String deleteText;
    private String cancelText;
    /**
     * Labels of the most recent "more" dialog, read by its click handler. A later showMoreDialog
     * call replaces them.
     */
    private String[] items = null;

    public interface OnReportListener{
        void onReportItemClickListener(int position,List<NewUrlConfig.ReportConfig> reportGroups);
    }

    public interface OnMoreListener{
        void onMoreItemClickListener(int position,String text);
    }

    /** 是否是举报用户 */
    private boolean reportUser = false;


    public ReportDialogHelper(Activity activity) {
        this.activity = activity;
        resources = activity.getResources();
        reportText = resources.getString(R.string.report);
        notLookText = resources.getString(R.string.do_not_look_persion);
        deleteText = resources.getString(R.string.delete);
        cancelText = resources.getString(R.string.cancel);
    }

    public void setReportUser(boolean reportUser) {
        this.reportUser = reportUser;
    }

    /**
     * Items depend on who owns the content. For another user's content, report always appears, "do
     * not look" appears when isShowNotLookPersionItem is set, and delete appears when datatype is
     * "1", followed by cancel. Own content, or no logged-in user id, shows only delete and cancel
     * when ishasDelete is set, and otherwise shows nothing. Any exception is printed and no dialog
     * appears.
     */
    public void showMoreDialog(String targetUserId,
                               String datatype,
                               boolean isShowNotLookPersionItem,
                               boolean ishasDelete,
                               final OnMoreListener listener){

        try {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(activity);
            String currUserId = AppContext.getInstance().getUserInfo().getUserid();

            if(!TextUtils.isEmpty(currUserId) && !currUserId.equals(targetUserId)){ //当前用户不是创建者
                if(isShowNotLookPersionItem){ //是否显示不看此人选项
                    if("1".equals(datatype)){  //删除按钮显示与否
                        // Full menu: positions 0 to 3 are report, do not look, delete and cancel,
                        // so position 3 reaches the listener as the cancel text.
                        items = new String[] {reportText,notLookText,deleteText,cancelText};
                    }else{
                        items = new String[] {reportText,notLookText,cancelText};
                    }
                }else {
                    if("1".equals(datatype)){  //删除按钮显示与否
                        items = new String[] {reportText,deleteText,cancelText};
                    }else{
                        items = new String[] {reportText,cancelText};
                    }
                }

            }else {
                if(ishasDelete) {
                    items = new String[] {deleteText,cancelText};
                }else {
                    // With nothing to offer but cancel, no dialog is shown and the listener is
                    // never called.
                    return;
                }
            }

            builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
                @Override
                public void onItemClicked(int position) {
                    if(listener != null)
                        listener.onMoreItemClickListener(position,items[position]);
                }
            });

            int colorLack = resources.getColor(R.color.bg_22);
            int colorNormal = resources.getColor(R.color.font_9);

            int[] colors = new int[items.length];
            int[] font_sizes = new int[items.length];

            for (int i = 0; i < items.length; i++) {

                // Every item but the last, the cancel entry, uses the first colour.
                if(i < items.length -1){
                    colors[i] = colorLack;
                }else{
                    colors[i] = colorNormal;
                }

                font_sizes[i] = 15;
            }

            builder.setItems(items);
            builder.setItemColors(colors);
            builder.setItemTextSizes(font_sizes);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setDimAmount(0.65f);
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists one item per configured report reason plus cancel. The listener gets the clicked
     * position and the reason list, so a position equal to the list size means cancel. With two
     * reasons, positions 0 and 1 pick a reason and 2 is cancel. An empty or missing list shows
     * nothing.
     */
    public void showReportDialog(final OnReportListener listener){

        try {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(activity);

            if(reportUser) {
                // The reason list is stored in a field that the click handler reads when clicked,
                // so it reflects the latest call.
                reportConfigs = AppContext.getInstance().getUrlConfig().getReportUser();
            } else {
                reportConfigs = AppContext.getInstance().getUrlConfig().getReport();
            }

            if(reportConfigs == null || reportConfigs.isEmpty()){

                return;
            }
            String[] items = new String[reportConfigs.size() + 1];
            int colorLack = resources.getColor(R.color.bg_22);
            int colorNormal = resources.getColor(R.color.font_9);
            int[] colors = new int[reportConfigs.size() + 1];
            int[] font_sizes = new int[reportConfigs.size() + 1];
            for (int i = 0; i < reportConfigs.size(); i++) {
                items[i] = reportConfigs.get(i).getName();
                colors[i] = colorLack;
                font_sizes[i] = 15;
            }
            items[reportConfigs.size()] = cancelText;
            colors[reportConfigs.size()] = colorNormal;
            font_sizes[reportConfigs.size()] = 15;
            builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
                @Override
                public void onItemClicked(int position) {
                    if (listener != null)
                        listener.onReportItemClickListener(position, reportConfigs);
                }
            });
            builder.setItems(items);
            builder.setItemColors(colors);
            builder.setItemTextSizes(font_sizes);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setDimAmount(0.65f);
            builder.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
