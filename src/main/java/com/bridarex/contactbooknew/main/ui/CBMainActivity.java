/*
 * Shows the contact book cover for one term and lets the user switch terms, refresh, and open the
 * detail page. On start it asks CBMainPresenter for the term list. The presenter reports that list
 * through getTermListSuccess, which sets the current term and the title, and then reports the term
 * detail through getDetailSuccess, which fills the cover, the header and the tips bar. The title
 * menu, pull-to-refresh and the tips button all call back into the presenter with curretnTerm or
 * the cached detail. curretnTerm is the shared state that decides whether a refresh reloads
 * everything or only one term.
 */
package com.bridarex.contactbooknew.main.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.common.BubbleDialog.MenuBubbleDialog;
import com.bridarex.contactbooknew.ContactBookStats;
import com.bridarex.contactbooknew.detail.ui.CBDetailActivity;
import com.bridarex.contactbooknew.main.animation.Rotate3DAnimation;
import com.bridarex.contactbooknew.main.animation.ZoomAnimation;
import com.bridarex.contactbooknew.main.bean.CBMainBean;
import com.bridarex.contactbooknew.main.bean.CBTermBean;
import com.bridarex.contactbooknew.main.bean.CBTermListBean;
import com.bridarex.contactbooknew.main.contract.CBMainContract;
import com.bridarex.contactbooknew.main.presenter.CBMainPresenter;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.web.bean.DSParamBean;
import com.bridarex.parent.web.ui.activity.DSBridgeWebApiActivity;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class CBMainActivity extends BaseParentActivity<CBMainPresenter> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, Animation.AnimationListener, CBMainContract.View {
    public static void start(Context context) {
        Intent to = new Intent(context, CBMainActivity.class);
        context.startActivity(to);
    }
    /**
     * Toolbar centre text, used both as the term title and as the menu trigger.
     */
    private TextView tvTitle;
    /**
     * Pivot coordinates passed to both animations in initAnimation.
     */
    private int[] location = new int[2];

    private ZoomAnimation scaleAnimation;
    private Rotate3DAnimation threeDAnimation;
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_click)
    TextView tvClick;
    @Bind(R.id.rl_cover)
    RelativeLayout rlCover;
    @Bind(R.id.iv_cover)
    ImageView ivCover;
    @Bind(R.id.iv_school_logo)
    ImageView ivSchoolLogo;
    @Bind(R.id.tv_school_name)
    TextView tvSchoolName;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_term)
    TextView tvTerm;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.rl_help)
    RelativeLayout rlHelp;
    @Bind(R.id.img_content)
    RoundTextView mContent;
    /**
     * Reminder from the latest detail; read when the tips button is tapped.
     */
    private CBMainBean.CBTips tips;
    /**
     * Toggled by onAnimationEnd: false means the next finished pair of animations opens the detail
     * page, and true means it clears the cover effect.
     */
    private boolean isOpenBook = false;
    /**
     * Term last shown; null until the term list names a current term or the user picks one, and
     * onRefresh branches on it.
     */
    private CBTermBean curretnTerm;
    @Override
    protected CBMainPresenter initPresenter() {
        return new CBMainPresenter();
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cb_main;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // 1 records page entry; onDestroy records exit with 0.
        pvEvent(1);
        refreshLayout.setColorSchemeResources(R.color.common_color, R.color.red, R.color.manage_on, R.color.green);
        refreshLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        refreshLayout.setOnRefreshListener(this);
        tvTitle = getCommonToolBarView().getCenterText();
        Drawable drawable = this.getResources().getDrawable(R.drawable.common_topbar_triangle_down_icon);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvTitle.setCompoundDrawables(null, null, drawable, null);
        // 8dp gap between the title text and the down arrow on its right.
        tvTitle.setCompoundDrawablePadding(DeviceUtil.dp2px(this, 8.0F));
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        try{
            // Acts only after both animations have ended, whichever one triggered the callback.
            if (scaleAnimation.hasEnded() && threeDAnimation.hasEnded()) {
                if (!isOpenBook) {
                    isOpenBook = true;
                    CBDetailActivity.start(this,getPresenter().getCachedMainBean(),0);
                } else {
                    isOpenBook = false;
                    rlCover.clearAnimation();
                    mContent.clearAnimation();
                    mContent.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
    // 页面起止统计
    private void pvEvent(int enterOrExit) {
        try {
            ContactBookStats.recordEvaluateListPage(
                    enterOrExit,
                    getStayTime(),
                    getPathId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        pvEvent(0);
        super.onDestroy();

    }

    @Override
    public void initData() {
        getPresenter().loadTerms();
    }
    /**
     * Built once on first use, so its term names stay as they were at that time.
     */
    private MenuBubbleDialog menuDatePop;

    public void showMenu(View v) {
        if (menuDatePop == null) {
            final ArrayList<CBTermBean> terms = getPresenter().getCachedTermList();
            // No cached term list yet: start a load and show no menu; a later tap builds it.
            if (terms == null) {
                getPresenter().loadTermList();
                return;
            }
            menuDatePop = new MenuBubbleDialog(this);
            final List<String> termNames = new ArrayList<>();
            for (CBTermBean bean : terms) {
                termNames.add(bean.getTermname());
            }
            int[] location = new int[2];
            v.getLocationInWindow(location);
            // x lands at 19/20 of the title width: a title at x 100 that is 200 wide gives 100 +
            // 3800 / 20 = 290. y is fixed at 55dp plus twice the status bar height rather than
            // taken from the view.
            location[0] = location[0] + v.getWidth() * 19 / 20;
            location[1] = DisplayUtils.dpToPx(this, 55.0F) + DisplayUtils.getStatusBarHeight(this) * 2;

            menuDatePop.showMenu(location, termNames, null, null, MenuBubbleDialog.POSITION_CENTER, new BaseRecyclerAdapter.OnItemHolderClickListener() {
                @Override
                public void onItemClick(BaseViewHolder holder, Object data, View itemView, int position) {
                    try {
                        // Names and terms come from the same list, so position indexes both.
                        if (!ChatUtils.isEmpty(termNames)) {
                            setToolBarTitle(termNames.get(position));
                            curretnTerm = terms.get(position);
                            getPresenter().loadTermDetail(curretnTerm);
                        }
                        menuDatePop.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        menuDatePop.show();
    }

    @Override
    public void getDetailSuccess(CBMainBean bean) {
        try {
            if (bean != null) {
                tvSchoolName.setText(bean.getSchoolname());
                // Hides the logo view when there is no logo URL instead of loading an empty one.
                if (TextUtils.isEmpty(bean.getSchoollogo())) {
                    ivSchoolLogo.setVisibility(View.GONE);
                } else {
                    ivSchoolLogo.setVisibility(View.VISIBLE);
                    ImageLoader.loadLogo(new ValueHolder(this), ivSchoolLogo, bean.getSchoollogo());
                }
                tvTerm.setText(bean.getTermname());
                tvName.setText(bean.getStudentname());
                // Shows the grade and class joined by a hyphen, so grade "3" and class "2" give
                // "3-2".
                tvClass.setText(bean.getGradename() + "-" + bean.getClassname());
                ImageLoader.loadCover(new ValueHolder(this), ivCover, bean.getContactsurfacepic());
                ImageLoader.loadAvatar(new ValueHolder<>(this), ivHead, bean.getStudentpic(), UserManager.getDefaultBabyAvatarResId());
                // The cover, help and tips listeners are set only after a detail arrives, so taps
                // before then do nothing.
                rlCover.setOnClickListener(this);

                tips = bean.getTips();
                // The tips bar shows only when the reminder has non-empty info text.
                if (tips != null && !TextUtils.isEmpty(tips.getInfo())) {
                    rlBottom.setVisibility(View.VISIBLE);
                    tvClick.setOnClickListener(this);
                    tvTips.setText(tips.getInfo());
                    tvClick.setText(tips.getButtoninfo());
                } else {
                    rlBottom.setVisibility(View.GONE);
                }
                rlHelp.setOnClickListener(this);
                // Stops the pull-to-refresh spinner once new detail is shown.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getDataFail(String reason) {
        try {
            // Stops the spinner, then shows the reason as a toast.
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            ToastUtils.showGlobalToast(reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getTermListSuccess(final CBTermListBean termList) {
        // Posted to the main thread before touching the title view.
        ChatUtils.runOnMainThread(new Action0() {
            @Override
            public void call() {
                // A list without a current term leaves curretnTerm and the title as they were.
                if (termList != null && termList.getCurrentTerm() != null) {
                    curretnTerm = termList.getCurrentTerm();
                    tvTitle.setText(curretnTerm.getTermname());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_help:
                // Help page URL from the system config; nothing opens if it is empty.
                String url = UserManager.getInstance().getSystemConfig().getUrlConfig().getAffairsDetail();
                if (!TextUtils.isEmpty(url)) {
                    DSBridgeWebApiActivity.start(this, new DSParamBean(url, ""));
                }
                break;
            case R.id.rl_cover:
                // Opens the detail page at position 0 with the cached detail bean.
                CBDetailActivity.start(this,getPresenter().getCachedMainBean(),0);
                break;
            case R.id.tv_click:
                if (tips != null) {
                    try{
                        // Records the reminder type as a string before navigating.
                        ContactBookStats.recordReminderEvent("" + tips.getType());
                        // The reminder type is passed as bookStatus, so type 1 moves to the second
                        // position of the matching pair.
                        int pos = getPresenter().findAffairPosition(tips.getCommentid(), tips.getType());
                        if (2==tips.getType()){//点评的提醒，查看后删除对应缓存包内容
                            getPresenter().clearCache(tips.getCommentid());
                        }
                        // Opens the detail page at the computed position, which is 0 when the
                        // comment id is not found.
                        CBDetailActivity.start(this,getPresenter().getCachedMainBean(),pos);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * 动画初始化
     */
    private void initAnimation(View view) {
        try {
            //通讯录封面放大效果
            float scaleX = (float) DisplayUtils.getScreenWidth(this) / (float) view.getWidth();
            float scaleY = (float) DisplayUtils.getScreenHeight(this) / (float) view.getHeight();
            scaleAnimation = new ZoomAnimation(location[0], location[1], scaleX, scaleY, false);
            //3D翻转动画
            threeDAnimation = new Rotate3DAnimation(this, -90, 0, location[0], location[1], scaleX, scaleY, true);
            threeDAnimation.setAnimationListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefresh() {
        try{
            // Without a term, reloads the term list, which then loads the current term's detail;
            // otherwise reloads only this term's detail.
            if (curretnTerm==null) {
                initData();
            }else{
                getPresenter().loadTermDetail(curretnTerm);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
