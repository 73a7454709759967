/*
 * Full-screen, non-cancelable guide overlay for the discover page, drawn in code from three images
 * whose horizontal position depends on the number of shortcut icons, capped at five. Construction
 * builds the root layout and computes that column count. showFirstGuideView then either reports an
 * immediate dismissal when there are no icons, or builds the images and runs showDialog.
 * showDialog drives the PopupManagerListener in a fixed order: onPopupStart, then onPopupPrepare
 * as a gate, then onPopupShow, and finally onPopupDissmis when the dialog closes or when setup
 * throws. A tap anywhere on the overlay opens the first icon's target and closes the overlay.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.common.jump.JumpUtils;
import com.bridarex.parent.common.listener.JumpListener;
import com.bridarex.parent.find.bean.FindShortcutBean;
import com.bridarex.parent.find.bean.ShortcutBean;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.PathManager;

import java.util.ArrayList;

public class FindRepositoryDialog extends Dialog {
    private Context context;
    private RelativeLayout ll_ParentView;
    private PopupManagerListener listener;
    private String mPageName;
    /**
     * Popup code passed to every listener callback made by this overlay.
     */
    private String mPopupCode = "S0008";
    private FindShortcutBean findShortcutBean;
    /**
     * Column count used to space the guide images. initData replaces it with the icon count capped
     * at 5, and 0 means the list is empty.
     */
    private int defCol=5;
    public FindRepositoryDialog(@NonNull Context context, FindShortcutBean findShortcutBean) {
        this(context,findShortcutBean,R.style.comm_guide);
    }

    /**
     * The order matters: initView must create ll_ParentView before initData attaches the click
     * handler to it.
     */
    public FindRepositoryDialog(@NonNull Context context, FindShortcutBean findShortcutBean , @StyleRes int themeResId) {
        super(context, themeResId);
        this.context =context;
        this.findShortcutBean = findShortcutBean;
        initView();
        initData();
    }

    private void initView() {
        ll_ParentView = new RelativeLayout(getContext());
        ll_ParentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Neither the back key nor an outside tap closes the overlay, so the tap handler's dismiss
        // is the normal way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Examples: 3 icons give 3 columns, 8 icons give 5, and an empty list gives 0.
     */
    private int getColumns(ArrayList<ShortcutBean> shortCutList) {
        int size=shortCutList.size();
        if (size <= 5) {
            return size;
        }
        return 5;
    }
    private void initData() {
        defCol = getColumns(findShortcutBean.getIconList());
        ll_ParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转第一个图标对应的页面
                if(findShortcutBean.getIconList() != null){
                    // Only the first icon is followed, whatever spot was tapped, and dismiss runs
                    // even when the icon list is null.
                    goToRepository(findShortcutBean.getIconList().get(0));
                }
                dismiss();
            }
        });

    }

    /**
     * pageName and listener are kept in fields because the dismiss callback reports them later.
     */
    public void showFirstGuideView(String pageName,PopupManagerListener listener) {
        this.mPageName = pageName;
        this.listener = listener;
        // With no icons there is nothing to point at, so the listener is told the popup ended
        // without being shown, and no dialog appears. The same check also keeps generateView from
        // dividing by zero.
        if (defCol == 0) {
            if (listener != null) {
                listener.onPopupDissmis(mPageName, mPopupCode,false);
            }
            return;
        }
        // Clearing the root first keeps repeated calls from stacking duplicate images.
        ll_ParentView.removeAllViews();
        generateView();
        showDialog();
    }

    /**
     * Reports the click statistic and the page path, then jumps using the shortcut's data string.
     * A null shortcut does nothing, and the casts require context to be a BaseParentActivity.
     */
    public void goToRepository(ShortcutBean shortcutBean){
        if(shortcutBean!=null){
            FindStatistics.reportIconClick(shortcutBean.getId());
            PathManager.getInstance().updatePageInfo(((BaseParentActivity) context).getPathId(), StatisticsEventKeys.DISCOVER, "2",
                    "icon", "1");
            JumpUtils.jumpByString((Activity)context, shortcutBean.getData(),(JumpListener) null);
        }
    }

    private void generateView() {
        // 按列数计算引导图的左边距
        int colSpacLeft = DisplayUtils2.screenWidth / defCol;
        int colSpac = colSpacLeft / 2 - 20;

        ImageView imgviewTopSpace = new ImageView(context);
        // The fixed id lets the hint image anchor below this one through RelativeLayout.BELOW.
        imgviewTopSpace.setId(R.id.guide_find);
        RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(DisplayUtils2.dpToPx(108f), DisplayUtils2.dpToPx(80f));
        viewLP.setMargins(DisplayUtils2.dpToPx(colSpac), DisplayUtils2.dpToPx(50f), 0, 0);
        imgviewTopSpace.setLayoutParams(viewLP);
        imgviewTopSpace.setImageResource(R.drawable.ic_finddialog_guide);
        ll_ParentView.addView(imgviewTopSpace);

        ImageView imgView = new ImageView(context);
        RelativeLayout.LayoutParams imgViewRl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgViewRl.addRule(RelativeLayout.BELOW, imgviewTopSpace.getId());
        // The hint sits directly under the pointer image and is shifted 18 dp further right than
        // it.
        imgViewRl.setMargins(DisplayUtils2.dpToPx(colSpac + 18), 0, 0, 0);
        imgView.setLayoutParams(imgViewRl);
        imgView.setImageResource(R.drawable.ic_finddialog_hint);
        ll_ParentView.addView(imgView);

        ImageView imgviewButtom = new ImageView(context);
        RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The "go" image is pinned to the bottom centre, 180 dp above the bottom edge.
        imgLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imgLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgLP.setMargins(0, DisplayUtils2.dpToPx(50f), 0, DisplayUtils2.dpToPx(180f));
        imgviewButtom.setLayoutParams(imgLP);
        imgviewButtom.setImageResource(R.drawable.ic_finddialog_go);
        ll_ParentView.addView(imgviewButtom);
    }

    private void showDialog() {
        try {
            // onPopupStart is reported before any window setup, so a failure later in this block
            // is still paired with onPopupDissmis from the catch.
            listener.onPopupStart(mPageName, mPopupCode);
            // The dismiss listener is set before show, so every close, including the tap handler's
            // dismiss, reports onPopupDissmis.
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onPopupDissmis(mPageName, mPopupCode,false);
                    }
                }
            });

            Window window = getWindow();
            // Removing the decor padding and forcing MATCH_PARENT width and height makes the
            // overlay cover the whole screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params;
            window.setGravity(Gravity.CENTER);
            window.setContentView(ll_ParentView);
            params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // onPopupPrepare acts as a gate. When it returns false the dialog is not shown and no
            // dismissal is reported from here.
            if (listener.onPopupPrepare(mPageName, mPopupCode)){
                if (listener != null) {
                    listener.onPopupShow(mPageName, mPopupCode, this);
                }
                // The guide_find flag is written as false just before show, and only once the gate
                // has passed.
                AppParams.getInstance().getParamsCache().putBoolean("guide_find", false);
                show();
            }
        } catch(Exception e) {
            // Any exception during setup or show is reported as a dismissal, so the listener is
            // not left waiting for an end event.
            e.printStackTrace();
            if (listener != null) {
                listener.onPopupDissmis(mPageName, mPopupCode,false);
            }
        }
    }

}
