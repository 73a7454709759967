/*
 * Shows a two-page, full-screen guide over the home icon grid, pointing at the shortcut whose mid
 * is "jz042000". The constructor builds an empty root layout, then computes that shortcut's grid
 * row and column once from the bean. showFirstGuideView draws the first page at that position and
 * hands the dialog to the popup listener, which decides whether it is shown. A tap anywhere swaps
 * in the second page, and its button closes the guide and clears the "guide_school" flag. Every
 * dismissal is reported back to the listener.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.parent.schoolyard.bean.SchoolGuideBean;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;

public class InstalledSchoolGuideDialog extends Dialog {
    private Context context;
    private RelativeLayout ll_ParentView;
    private SchoolGuideBean schoolGuideBean;
    private int showPage = 0;
    private PopupManagerListener listener;
    private String mPageName;
    /**
     * Fixed popup code sent with every listener call.
     */
    private String mPopupCode = "S0009";

    public InstalledSchoolGuideDialog(@NonNull Context context, SchoolGuideBean schoolGuideBean) {
        this(context, schoolGuideBean, R.style.comm_guide);
    }

    public InstalledSchoolGuideDialog(@NonNull Context context, SchoolGuideBean schoolGuideBean, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.schoolGuideBean = schoolGuideBean;
        // initView must run first, because initData attaches its click listener to the root view
        // that initView creates.
        initView();
        initData();
    }

    private void initView() {
        // Both guide pages are built into this one container, and showDialog makes it the whole
        // window content.
        ll_ParentView = new RelativeLayout(getContext());
        ll_ParentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The guide cannot be closed by the back key or an outside tap, so only the second page's
        // button ends it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    // Index of the last school shortcut in the shortcut list, 0 if none
    private int getBeanPos() {
        int pos = 0;
        if (null == schoolGuideBean || null == schoolGuideBean.getShortCutList() || schoolGuideBean.getShortCutList().size() <= 0) {
            return pos;
        }

        for (int i = 0; i < schoolGuideBean.getShortCutList().size(); i++) {
            ModelInfo info = schoolGuideBean.getShortCutList().get(i);
            if (null != info && null != info.getMid() && info.getMid().equals("jz042000")) {
                pos = i;
            }
        }

        return pos;
    }

    /**
     * 1-based grid position of the target shortcut. It is set once in the constructor, so a later
     * change to the bean's list is not reflected.
     */
    private int row;
    private int col;

    // Maps the shortcut index to its row and column in the icon grid
    private void computeRowAndCol() {
        int pos = getBeanPos();
        // Only the index within a page of ten counts. Index 7 gives med 7, so row 2 and col 3.
        // Index 12 gives med 2, so row 1 and col 3.
        int med = pos % 10;
        if (med <= 4) {
            row = 1;
            col = med + 1;
        } else {
            row = 2;
            col = med - 4;
        }
    }

    private void initData() {
        computeRowAndCol();
        // The click listener sits on the root, so a tap anywhere on the first page moves to the
        // second.
        ll_ParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that AppUtils.isDoubleClick flags are dropped, so a fast second tap does
                // not rebuild the second page.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                showSecondGuideView();
            }
        });
    }

    private void showSecondGuideView() {
        // Clears the first page's images so the second layout does not draw on top of them.
        ll_ParentView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_schoolguideinstalled_two, ll_ParentView);
        ImageView iv_know = ll_ParentView.findViewById(R.id.iv_homeguide_know);
        iv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InstalledSchoolGuideDialog.this.dismiss();
                // Written only from this button, so the flag stays unchanged if the dialog is
                // dismissed any other way.
                AppParams.getInstance().getParamsCache().putBoolean("guide_school", false);
            }
        });
    }

    public void showFirstGuideView(String pageManager, PopupManagerListener l) {
        this.mPageName = pageManager;
        this.listener = l;
        // Empties the root first, so calling this twice does not stack a second set of images.
        ll_ParentView.removeAllViews();
        generateView();

        showDialog();

    }

    private void generateView() {

        // The screen width is split into five icon columns. A width of 360 gives 72 per column.
        int iconWidth = DisplayUtils2.dpWidth / 5;

        // Banner height from a 710:236 ratio, with integer division. For 360: (342 × 236) / 710 =
        // 113.
        int spaceToTop = (DisplayUtils2.dpWidth - 18) * 236 / 710;

        // Left offset of the pointer image. With col 3 and an icon width of 72: 72 × 2 − 32 = 112.
        int w = iconWidth * (col - 1) - 32;
        int h;

        int bannerheight = spaceToTop;
        h = bannerheight + (row - 1) * 80 + 50;

        ImageView iv_one = new ImageView(context);
        iv_one.setId(R.id.guide_one);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The banner height is added only when the bean reports a banner. For row 2 and a banner
        // of 113 that gives 243; without a banner it is 80 + 50 = 130.
        if (null != schoolGuideBean && schoolGuideBean.isHasBanner())
            h = bannerheight + (row - 1) * 80 + 50;
        else h = (row - 1) * 80 + 50;
        LogUtil.debug("bannerHeight", "schoolGuideBean.isHasBanner():" + ((null != schoolGuideBean && schoolGuideBean.isHasBanner())) + "==" + "left:" + w + "==" + "h:" + h);
        // w and h are dp values, converted to pixels for the margins.
        lp1.setMargins(DisplayUtils2.dpToPx(w), DisplayUtils2.dpToPx(h), 0, 0);
        iv_one.setLayoutParams(lp1);
        iv_one.setImageResource(R.drawable.ic_schoolguideinstalled_one);
        ll_ParentView.addView(iv_one);

        ImageView iv_two = new ImageView(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The BELOW rule needs iv_one to carry the id set above; without it, the rule would not
        // find iv_one.
        lp2.addRule(RelativeLayout.BELOW, iv_one.getId());
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_two.setLayoutParams(lp2);
        iv_two.setImageResource(R.drawable.ic_schoolguideinstalled_two);
        ll_ParentView.addView(iv_two);

        ImageView iv_three = new ImageView(context);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The page-indicator dot is pinned 36dp above the bottom edge.
        lp3.setMargins(0, 0, 0, DisplayUtils2.dpToPx(36f));
        iv_three.setLayoutParams(lp3);
        iv_three.setImageResource(R.drawable.ic_schoolguideinstalled_dot);
        ll_ParentView.addView(iv_three);
    }

    private void showDialog() {
        try {
            // l must be non-null. A null listener throws here, and the catch then reports nothing.
            listener.onPopupStart(mPageName, mPopupCode);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onPopupDissmis(mPageName, mPopupCode, false);
                    }
                }
            });
            Window window = this.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.CENTER);
            // The root fills the whole window, so the margins computed in generateView are
            // measured from the screen's top-left corner.
            window.setContentView(ll_ParentView);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            // The dialog is shown only when the listener allows it. Otherwise it stays built but
            // hidden, and no dismissal is reported.
            if (listener.onPopupPrepare(mPageName, mPopupCode)) {
                if (listener != null) {
                    listener.onPopupShow(mPageName, mPopupCode, this);
                }
                show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onPopupDissmis(mPageName, mPopupCode, false);
            }
        }
    }
}
