package com.calvorix.view.tab.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvorix.view.tab.listener.CustomTabEntity;
import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.calvorix.view.tab.utils.UnreadMsgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tabs (icon above title, an unread badge at the top right). With setTabData(...,
 * activity, containerId, fragments) each tab shows its fragment in the container and hides the
 * others. A tap selects the tab and tells the listener (onTabReselect when it is already selected).
 */
public class CommonTabLayout extends LinearLayout {

    private final List<CustomTabEntity> tabEntities = new ArrayList<>();
    private final List<RelativeLayout> tabViews = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;
    private int textSelectColor = Color.parseColor("#FF4A90E2");
    private int textUnselectColor = Color.parseColor("#FF666666");
    private FragmentActivity fragmentActivity;
    private int containerViewId;
    private List<Fragment> fragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> entities) {
        tabEntities.clear();
        if (entities != null) {
            tabEntities.addAll(entities);
        }
        notifyDataSetChanged();
    }

    public void setTabData(ArrayList<CustomTabEntity> entities, FragmentActivity activity, int containerViewId,
                           ArrayList<Fragment> fragments) {
        this.fragmentActivity = activity;
        this.containerViewId = containerViewId;
        this.fragments = fragments;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) {
                transaction.add(containerViewId, fragment);
            }
            transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
        setTabData(entities);
        showFragment(currentTab);
    }

    /** Takes new titles and icons for the tabs in place, keeping the selection. */
    public void updateTabData(ArrayList<CustomTabEntity> entities) {
        tabEntities.clear();
        if (entities != null) {
            tabEntities.addAll(entities);
        }
        for (int i = 0; i < tabViews.size() && i < tabEntities.size(); i++) {
            getTitleView(i).setText(tabEntities.get(i).getTabTitle());
        }
        updateTabSelection(currentTab);
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        tabViews.clear();
        for (int i = 0; i < tabEntities.size(); i++) {
            RelativeLayout tab = createTab(i);
            tabViews.add(tab);
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabSelection(currentTab);
    }

    private RelativeLayout createTab(final int position) {
        Context context = getContext();
        RelativeLayout tab = new RelativeLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setId(View.generateViewId());
        ImageView icon = new ImageView(context);
        icon.setTag("tab_icon");
        content.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(context);
        title.setTag("tab_title");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        title.setText(tabEntities.get(position).getTabTitle());
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(content, contentParams);
        MsgView msg = new MsgView(context);
        msg.setVisibility(GONE);
        RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgParams.addRule(RelativeLayout.ALIGN_TOP, content.getId());
        msgParams.addRule(RelativeLayout.RIGHT_OF, content.getId());
        tab.addView(msg, msgParams);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabViews.size() && i < tabEntities.size(); i++) {
            boolean selected = i == position;
            CustomTabEntity entity = tabEntities.get(i);
            getTitleView(i).setTextColor(selected ? textSelectColor : textUnselectColor);
            getIconView(i).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
        }
    }

    private void showFragment(int position) {
        if (fragmentActivity == null || fragments == null || position >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabSelection(position);
        showFragment(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabEntities.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabSelection(currentTab);
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabSelection(currentTab);
    }

    /** The tab's own view (a RelativeLayout the caller may add views to). */
    public RelativeLayout getTabView(int position) {
        return tabViews.get(position);
    }

    public TextView getTitleView(int position) {
        return (TextView) tabViews.get(position).findViewWithTag("tab_title");
    }

    public ImageView getIconView(int position) {
        return (ImageView) tabViews.get(position).findViewWithTag("tab_icon");
    }

    public MsgView getMsgView(int position) {
        if (position >= tabViews.size()) {
            position = tabViews.size() - 1;
        }
        // The badge is the tab's second child; callers keep their own tag on it (MainActivity tags it 0/8).
        return (MsgView) tabViews.get(position).getChildAt(1);
    }

    /** Shows the count (a dot for 0 or less) on the tab's badge. */
    public void showMsg(int position, int num) {
        if (position >= tabViews.size()) {
            return;
        }
        UnreadMsgUtils.show(getMsgView(position), num);
    }

    public void showDot(int position) {
        showMsg(position, 0);
    }

    public void hideMsg(int position) {
        if (position >= tabViews.size()) {
            return;
        }
        getMsgView(position).setVisibility(GONE);
    }

    /** Moves the badge by the given dp from its place at the top right of the icon and title. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position >= tabViews.size()) {
            return;
        }
        MsgView msg = getMsgView(position);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msg.getLayoutParams();
        lp.leftMargin = dp(leftPadding);
        lp.bottomMargin = dp(bottomPadding);
        msg.setLayoutParams(lp);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
