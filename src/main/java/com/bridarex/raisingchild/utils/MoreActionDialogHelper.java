/*
 * Builds action-menu dialogs for an activity and relays item taps to caller listeners by position.
 * Label strings are loaded once in the constructor. The two more-menu methods build paired label
 * and color lists that always end with a cancel entry, and show them in a MoreActionDialog.
 * showReportDialog lists report reasons in a BaseDialog, reloading them from the cached server
 * list when setReportFromServer(true) was called first. Exceptions while building a dialog are
 * printed and swallowed.
 */
package com.bridarex.raisingchild.utils;

import android.app.Activity;
import android.content.res.Resources;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.bean.NewUrlConfig;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.bridarex.parent.media.util.MoreActionDialog;
import com.calvorix.view.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class MoreActionDialogHelper {

    /**
     * When true, showReportDialog rebuilds reportConfigs from the cached list before showing. When
     * false, it shows whatever reportConfigs already holds, which may be nothing.
     */
    private boolean reportFromServer = false;

    private String pushExcellentText;

    private String reportText;

    private String deleteText;

    private String cancelText;

    private Activity activity;

    public interface OnMoreListener {
        /**
         * Receives the tapped index and its label; cancel is reported too, at the last position.
         */
        void onMoreItemClickListener(int position, String text);
    }

    public interface OnReportListener {
        /**
         * Receives the tapped index and the whole reason list; the index equals the list size when
         * cancel is tapped.
         */
        void onReportItemClickListener(int position, List<NewUrlConfig.ReportConfig> reportConfigs);
    }

    /**
     * Null until the first server reload; later reloads clear and refill the same list.
     */
    private List<NewUrlConfig.ReportConfig> reportConfigs;

    private Resources resources;

    /**
     * Labels are resolved here once and reused by every dialog this helper shows.
     */
    public MoreActionDialogHelper(Activity activity) {
        this.activity = activity;
        this.resources = activity.getResources();
        reportText = resources.getString(R.string.report);
        pushExcellentText = resources.getString(R.string.push_excellent);
        deleteText = resources.getString(R.string.delete);
        cancelText = resources.getString(R.string.cancel);
    }

    public void setReportFromServer(boolean reportFromServer) {
        this.reportFromServer = reportFromServer;
    }

    /**
     * Items keep a fixed order: push excellent, report, delete, then cancel, so positions shift
     * with the flags. For example, with only showDelete true, delete is 0 and cancel is 1. The
     * label passed to the listener identifies the item whatever its index.
     */
    public void showMoreDialog(boolean showPushExcellent,
                                boolean showReport, boolean showDelete,
                                OnMoreListener listener) {
        try {
            MoreActionDialog.Builder2 builder = new MoreActionDialog.Builder2(activity);
            List<String> labels = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            int labelColor = resources.getColor(R.color.color_454553);
            int labelColorRed = resources.getColor(R.color.color_ff5e68);
            if (showPushExcellent) {
                labels.add(pushExcellentText);
                colors.add(labelColor);
            }
            if (showReport) {
                labels.add(reportText);
                colors.add(labelColorRed);
            }
            if (showDelete) {
                labels.add(deleteText);
                colors.add(labelColor);
            }
            // Cancel is always added last, so the menu has at least one item even when every flag
            // is false.
            labels.add(cancelText);
            colors.add(labelColor);

            builder.setOnItemClickListener(new MoreActionDialog.OnItemClickListener() {
                @Override
                public void onItemClicked(int position) {
                    if (listener != null) {
                        // The position indexes the same labels list that was turned into the array
                        // given to setItems.
                        listener.onMoreItemClickListener(position, labels.get(position));
                    }
                }
            });

            int[] textSizes = new int[labels.size()];
            for (int i = 0; i < labels.size(); ++i) {
                textSizes[i] = 14;
            }
            builder.setItems(labels.toArray(new String[labels.size()]));
            // The builder takes a primitive int array, so the boxed colors are unboxed one by one.
            // Colors and labels stay the same length because every label add is paired with a
            // color add.
            Integer[] colorArray = new Integer[colors.size()];
            colors.toArray(colorArray);
            int[] color = new int[colorArray.length];
            for (int i = 0; i < colorArray.length; ++i) {
                color[i] = colorArray[i];
            }
            builder.setItemTextColors(color);
            builder.setItemTextSizes(textSizes);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showReportDialog(OnReportListener listener) {
        try {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(activity);
            // Reasons are reloaded only in server mode; otherwise previously loaded reportConfigs
            // are shown as they are.
            if (reportFromServer) {
                ReportUtilsBeanNew data = AppParams.getInstance().getParamsCache()
                        .getObject("key_report_list", ReportUtilsBeanNew.class, null);
                // With no cached list, no dialog is shown and reportConfigs keeps its earlier
                // contents.
                if (data == null) {
                    return;
                } else {
                    List<ReportUtilsBeanNew.ArticleBean> article = data.getArticle();
                    // A null or empty cached article list also leaves the previous reasons
                    // untouched.
                    if (article != null && article.size() > 0) {
                        if (reportConfigs == null) {
                            reportConfigs = new ArrayList<>();
                        } else {
                            reportConfigs.clear();
                        }
                        for (ReportUtilsBeanNew.ArticleBean articleBean: article) {
                            if (articleBean != null) {
                                // A failure on one entry is printed and skipped, so only that
                                // entry is dropped.
                                try {
                                    NewUrlConfig.ReportConfig reportConfig = new NewUrlConfig.ReportConfig();
                                    reportConfig.setId(articleBean.getReportType());
                                    reportConfig.setName(articleBean.getReportText());
                                    // New entries are appended to the field, which is emptied
                                    // above before reloading.
                                    reportConfigs.add(reportConfig);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            // Nothing is shown when no reasons exist, for example in non-server mode before any
            // load.
            if (reportConfigs != null && !reportConfigs.isEmpty()) {
                // Each array has one slot more than the reason count, for the trailing cancel
                // entry. With 3 reasons, indexes 0 to 2 are reasons and index 3 is cancel.
                String[] labels = new String[reportConfigs.size() + 1];
                int labelColor = resources.getColor(R.color.bg_22);
                int labelColorCancel = resources.getColor(R.color.font_9);
                int[] labelColors = new int[reportConfigs.size() + 1];
                int[] textSizes = new int[reportConfigs.size() + 1];
                for (int i = 0; i < reportConfigs.size(); ++i) {
                    labels[i] = reportConfigs.get(i).getName();
                    labelColors[i] = labelColor;
                    textSizes[i] = 15;
                }
                labels[reportConfigs.size()] = cancelText;
                labelColors[reportConfigs.size()] = labelColorCancel;
                textSizes[reportConfigs.size()] = 15;
                builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int index) {
                        if (listener != null) {
                            // The listener receives the field itself, so a later reload clears and
                            // refills the list it was given.
                            listener.onReportItemClickListener(index, reportConfigs);
                        }
                    }
                });
                builder.setItems(labels);
                builder.setItemColors(labelColors);
                builder.setItemTextSizes(textSizes);
                // Back-press cancel and outside-tap dismissal are both turned off, leaving the
                // listed items as the way to respond.
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.setDimAmount(0.65f);
                builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel is appended to the caller's own lists, so each call makes them one longer. Reusing
     * the same lists for a second call shows two cancel entries. colors must be as long as labels
     * for the colors to line up.
     */
    public void showMoreDialogWithItems(ArrayList<String> labels,
                               ArrayList<Integer> colors,
                               OnMoreListener listener) {
        try {
            MoreActionDialog.Builder2 builder = new MoreActionDialog.Builder2(activity);
            int labelColor = resources.getColor(R.color.color_454553);
            labels.add(cancelText);
            colors.add(labelColor);

            builder.setOnItemClickListener(new MoreActionDialog.OnItemClickListener() {
                @Override
                public void onItemClicked(int position) {
                    if (listener != null) {
                        listener.onMoreItemClickListener(position, labels.get(position));
                    }
                }
            });

            int[] textSizes = new int[labels.size()];
            for (int i = 0; i < labels.size(); ++i) {
                textSizes[i] = 14;
            }
            builder.setItems(labels.toArray(new String[labels.size()]));
            Integer[] colorArray = new Integer[colors.size()];
            colors.toArray(colorArray);
            int[] color = new int[colorArray.length];
            for (int i = 0; i < colorArray.length; ++i) {
                color[i] = colorArray[i];
            }
            builder.setItemTextColors(color);
            builder.setItemTextSizes(textSizes);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
