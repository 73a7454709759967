/*
 * Full-screen, non-cancelable home-page mask built from the dialog_homeguide_buble layout; its add
 * icon opens a family-invite web page. showFirstGuideView inflates the layout into a freshly
 * cleared root and calls showDialog. showDialog reports onPopupStart, wires the dismiss and click
 * handlers, and then asks onPopupPrepare whether to continue. When allowed, it reports
 * onPopupShow, clears the home_guide_buble flag, shows the dialog, starts the icon animation 600
 * ms later and logs a show event. Any exception on this path is reported as a dismissal.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Activity;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.ServerAdr;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.home.statistics.HomeStatistics;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.quatevex.common.utils.PathManager;

public class HomeBubbleGuideDialog extends Dialog {
    private Context context;
    private RelativeLayout ll_ParentView;
    private PopupManagerListener listener;
    private String mPageName;
    /**
     * Popup code passed to every listener callback made by this mask.
     */
    private String mPopupCode = "S0012";

    public HomeBubbleGuideDialog(@NonNull Context context) {
        this(context, R.style.comm_guide);
    }

    /**
     * Only the empty root layout is built here; the content is inflated each time
     * showFirstGuideView runs.
     */
    public HomeBubbleGuideDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        ll_ParentView = new RelativeLayout(getContext());
        ll_ParentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void showFirstGuideView(String pageName, PopupManagerListener listener) {
        this.mPageName = pageName;
        this.listener = listener;
        // Clearing before inflating keeps a second call from adding the layout twice.
        ll_ParentView.removeAllViews();
        // Inflating with ll_ParentView as the root attaches the layout's views to it, which is why
        // iv_add can be found on ll_ParentView later.
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_homeguide_buble, ll_ParentView);
        showDialog();
    }

    private void showDialog() {
        try {
            listener.onPopupStart(mPageName, mPopupCode);
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onPopupDissmis(mPageName, mPopupCode, false);
                    }
                }
            });

            Window window = getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params;
            window.setGravity(Gravity.CENTER);
            window.setContentView(ll_ParentView);
            // The layout must contain an ImageView with the id iv_add. It is final so the click
            // handler and the delayed runnable can use it.
            final ImageView ivAdd = (ImageView) ll_ParentView.findViewById(R.id.iv_add);
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instanceof check guards only the path update; the cast to Activity below
                    // still needs an Activity context.
                    if(context instanceof BaseParentActivity) {
                        PathManager.getInstance().updatePageInfo((((BaseParentActivity) context).getPathId()), StatisticsEventKeys.HOME, "", "1", "1");
                    }
                    // The invite url is read from the params cache under h5_url_family_Invite_url,
                    // with ServerAdr.DSBridgeDefultURL.urlfamilyRank as the default.
                    String url = AppParams.getInstance().getParamsCache().get("h5_url_family_Invite_url",
                            String.class, ServerAdr.DSBridgeDefultURL.urlfamilyRank);
                    DSBridgeWebApiActivity.start((Activity) context, new DSParamBean(url, "", "home_top_inviteguide", false));
                    // dismiss fires the dismiss listener, so onPopupDissmis is reported after the
                    // web page is started and before the click event is logged.
                    dismiss();
                    HomeStatistics.reportEventWithPage("invite_mask_click","ev_invite_mask_click");
                }
            });
            params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            if (listener.onPopupPrepare(mPageName, mPopupCode)) {
                if (listener != null) {
                    listener.onPopupShow(mPageName, mPopupCode, this);
                }
                // The home_guide_buble flag is cleared only after the gate passes and before show.
                AppParams.getInstance().getParamsCache().putBoolean("home_guide_buble", false);
                show();
                // The rotate_buble_anim animation is posted on the icon to start 600 ms after show
                // is called.
                ivAdd.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation alphaAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_buble_anim);
                        if (ivAdd != null) {
                            ivAdd.startAnimation(alphaAnim);
                        }
                    }
                },600);
                HomeStatistics.reportEventWithPage("invite_mask_show","ev_invite_mask_show");
            }
        } catch (Exception e) {
            // An exception anywhere in setup, including a missing iv_add view, is reported as a
            // dismissal.
            e.printStackTrace();
            if (listener != null) {
                listener.onPopupDissmis(mPageName, mPopupCode, false);
            }
        }
    }

}
