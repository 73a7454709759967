/*
 * Builds and shows action menus and report-reason dialogs for one Activity, and sends taps back
 * through small listener interfaces. The constructor resolves the praise, report, delete and
 * cancel labels once from the Activity's resources. Each show method then assembles parallel
 * arrays of labels, colors and text sizes, hands them to a dialog builder and shows it. The report
 * dialogs read their reasons from the parameter cache under key_report_list and keep the loaded
 * list in a field that is passed to the listener on a tap. Exceptions raised while building are
 * printed, and no dialog appears.
 */
package com.bridarex.parent.media.util;

import android.app.Activity;
import android.content.res.Resources;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.bean.NewUrlConfig;
import com.bridarex.parent.media.bean.ReportUtilsBeanNew;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreActionDialogHelper {
    private Activity activity;
    private Resources resources;
    private String praiseText;
    private String deleteText;
    private String reportText;
    private String cancelText;
    private boolean reportFlag = false;
    private List<NewUrlConfig.ReportConfig> reportConfigs;
    /**
     * Filled by showReportCommentDialog and handed to its listener; each call replaces it, and
     * articles works the same way for the article dialog.
     */
    private List<ReportUtilsBeanNew.CommentBean> comments;
    private List<ReportUtilsBeanNew.ArticleBean> articles;

    /**
     * Resolving the four labels here means every dialog from this helper reuses the same strings.
     */
    public MoreActionDialogHelper(Activity context){
        this.activity=context;
        resources = context.getResources();
        reportText = resources.getString(R.string.report);
        praiseText = resources.getString(R.string.push_excellent);
        deleteText = resources.getString(R.string.delete);
        cancelText = resources.getString(R.string.cancel);
    }

    /**
     * Gets the tapped position and its label. Because optional items shift positions, the label is
     * what tells the actions apart.
     */
    public interface OnMoreListener{
        void onMoreItemClickListener(int position,String text);
    }

    public interface OnReportListener{
        void onReportItemClickListener(int position,List<NewUrlConfig.ReportConfig> reportConfigs);
    }

    public interface OnReportCommentListener{
        void onReportItemClickListener(int position,List<ReportUtilsBeanNew.CommentBean> comments);
    }

    public interface OnReportArticleListener {
        void onReportItemClickListener(int position,List<ReportUtilsBeanNew.ArticleBean> articles);
    }

    /**
     * Items appear in the fixed order praise, report, delete, cancel, skipping any whose flag is
     * false, so positions vary. With only hasReport and hasDelete, report is 0, delete is 1 and
     * cancel is 2. Cancel is always present and reaches the listener like any other item.
     */
    public void showMoreDialog( final boolean hasPraise , final boolean hasReport , final boolean hasDelete , final OnMoreListener listener) {
        try {
            final MoreActionDialog.Builder2 builder = new MoreActionDialog.Builder2(activity);
            final List<String> items = new ArrayList<>();
            List<Integer> itemColors = new ArrayList<>();

            int color1 = resources.getColor(R.color.color_454553);
            int color2= resources.getColor(R.color.color_ff5e68);

            if(hasPraise){
                items.add(praiseText);
                itemColors.add(color1);
            }

            if(hasReport){
                items.add(reportText);
                // Only the report item uses the second color.
                itemColors.add(color2);
            }

            if(hasDelete){
                items.add(deleteText);
                itemColors.add(color1);
            }

            items.add(cancelText);
            itemColors.add(color1);


            builder.setOnItemClickListener(new MoreActionDialog.OnItemClickListener() {
                @Override
                public void onItemClicked(int position) {
                    // items is final and captured here, so a tapped position maps back to its
                    // label.
                    if(listener!=null)
                        listener.onMoreItemClickListener(position,items.get(position));
                }
            });

            // Every item uses text size 14.
            int item_sizes[] = new int[items.size()];
            for (int i = 0; i < items.size(); i++) {
                item_sizes[i] = 14;
            }

            builder.setItems(items.toArray(new String[items.size()]));
            // The boxed colors are unboxed into an int array, which is the type passed to
            // setItemTextColors.
            Integer[] colorIntegers = new Integer[itemColors.size()];
            itemColors.toArray(colorIntegers);
            int itemColor[]=new int[colorIntegers.length];
            for(int m=0;m<colorIntegers.length;m++){
                itemColor[m]=colorIntegers[m];
            }
            builder.setItemTextColors(itemColor);
            builder.setItemTextSizes(item_sizes);
            builder.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows each string as an item followed by cancel, all in the first color, so cancel's
     * position equals list.size(). A null or empty list shows nothing, and the listener is never
     * called.
     */
    public void showStringListDialog(final ArrayList<String> list, final OnMoreListener listener) {
        try {
            final MoreActionDialog.Builder2 builder = new MoreActionDialog.Builder2(activity);
            final List<String> items = new ArrayList<>();
            List<Integer> itemColors = new ArrayList<>();

            int color1 = resources.getColor(R.color.color_454553);
            int color2 = resources.getColor(R.color.color_ff5e68);

            if(list != null && list.size() > 0){
                for(int i = 0; i < list.size(); i ++){
                    items.add(list.get(i));
                    itemColors.add(color1);
                }

                items.add(cancelText);
                itemColors.add(color1);

                builder.setOnItemClickListener(new MoreActionDialog.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        if(listener != null)
                            listener.onMoreItemClickListener(position, items.get(position));
                    }
                });

                int[] item_sizes = new int[items.size()];
                for (int i = 0; i < items.size(); i++){
                    item_sizes[i] = 14;
                }

                builder.setItems(items.toArray(new String[items.size()]));
                Integer[] colorIntegers = new Integer[itemColors.size()];
                itemColors.toArray(colorIntegers);
                int itemColor[] = new int[colorIntegers.length];
                for(int m = 0; m < colorIntegers.length; m++){
                    itemColor[m] = colorIntegers[m];
                }
                builder.setItemTextColors(itemColor);
                builder.setItemTextSizes(item_sizes);
                builder.show();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the report reasons from the parameter cache, passing a fresh ReportUtilsBeanNew as the
     * fallback value. It shows nothing if there are no comment reasons.
     */
    public void showReportCommentDialog( final OnReportCommentListener listener){
        try {
            final BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(activity);
            ReportUtilsBeanNew reportUtilsBeanNew = AppParams.getInstance().getParamsCache().get("key_report_list", ReportUtilsBeanNew.class,new ReportUtilsBeanNew());
            if (reportUtilsBeanNew != null) {
                comments = reportUtilsBeanNew.getComment();
                if(comments == null || comments.isEmpty()){
                    return;
                }

                // The arrays are one slot longer than the reasons so the last slot holds cancel.
                // For example, three reasons take positions 0 to 2 and cancel takes 3.
                String[] oprate = new String[comments.size() + 1];
                String text = null;
                int itema = resources.getColor(R.color.bg_22);
                int cancel = resources.getColor(R.color.font_9);
                int ia[] = new int[comments.size() + 1];
                int sa[] = new int[comments.size() + 1];
                for (int i = 0; i < comments.size(); i++) {
                    text = comments.get(i).getReportText();
                    oprate[i] = text;
                    ia[i] = itema;
                    sa[i] = 16;
                }

                oprate[comments.size()] = cancelText;
                ia[comments.size()] = cancel;
                sa[comments.size()] = 16;

                builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        // The listener gets the comments field, so it can index a reason by
                        // position and must treat position comments.size() as cancel.
                        if (listener != null)
                            listener.onReportItemClickListener(position, comments);
                    }
                });
                builder.setItems(oprate);
                builder.setItemColors(ia);
                builder.setItemTextSizes(sa);
                // The dialog is made non-cancelable, including by outside touch, and dimmed to
                // 0.65, with each item at text size 16.
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.setDimAmount(0.65f);
                builder.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Mirrors showReportCommentDialog, using the article reasons and the articles field; cancel
     * sits at position articles.size().
     */
    public void showReportArticleDialog( final OnReportArticleListener listener){
        try {
            final BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(activity);
            ReportUtilsBeanNew reportUtilsBeanNew = AppParams.getInstance().getParamsCache().get("key_report_list", ReportUtilsBeanNew.class,new ReportUtilsBeanNew());
            LogUtil.debug("ReportDialog","showReportArticleDialog: " + reportUtilsBeanNew.toString());
            if (reportUtilsBeanNew != null) {
                articles = reportUtilsBeanNew.getArticle();
                if(articles == null || articles.isEmpty()){
                    return;
                }

                String[] oprate = new String[articles.size() + 1];
                String text = null;
                int itema = resources.getColor(R.color.bg_22);
                int cancel = resources.getColor(R.color.font_9);
                int ia[] = new int[articles.size() + 1];
                int sa[] = new int[articles.size() + 1];
                for (int i = 0; i < articles.size(); i++) {
                    text = articles.get(i).getReportText();
                    oprate[i] = text;
                    ia[i] = itema;
                    sa[i] = 16;
                }

                oprate[articles.size()] = cancelText;
                ia[articles.size()] = cancel;
                sa[articles.size()] = 16;

                builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
                    @Override
                    public void onItemClicked(int position) {
                        // Position articles.size() is the cancel item, not an index into articles.
                        if (listener != null)
                            listener.onReportItemClickListener(position, articles);

                    }
                });
                builder.setItems(oprate);
                builder.setItemColors(ia);
                builder.setItemTextSizes(sa);
                builder.setCancelable(false);
                builder.setCanceledOnTouchOutside(false);
                builder.setDimAmount(0.65f);
                builder.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
