package com.calvorix.view.tab.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.calvorix.view.tab.utils.UnreadMsgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs that follow a ViewPager: one title per page (the adapter's page titles or the given
 * ones), the selected one coloured and underlined, an unread badge beside each title. A tap
 * moves the pager to that page and tells the listener (onTabReselect when it is already shown).
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** A pager adapter that draws its own tab views (one that is a text view shows the page title). */
    public interface CustomTabProvider {
        View getCustomTabView(ViewGroup parent, int position);

        void tabSelect(View tab);

        void tabUnselect(View tab);
    }

    private final LinearLayout tabsContainer;
    private final List<RelativeLayout> tabViews = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;
    private int textSelectColor = Color.parseColor("#FF4A90E2");
    private int textUnselectColor = Color.parseColor("#FF666666");
    private float tabPadding = 20;
    private float tabWidth = -1;
    private boolean tabSpaceEqual;
    private float dividerWidth;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(textSelectColor);
        dividerPaint.setColor(Color.parseColor("#FFDDDDDD"));
    }

    public void setViewPager(ViewPager vp) {
        setViewPager(vp, null);
    }

    /** Gives the pager the fragments (titled by titles) under the activity's fragment manager. */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, ArrayList<Fragment> fragments) {
        setViewPager(vp, titles, fa.getSupportFragmentManager(), fragments);
    }

    /** Gives the pager the fragments (titled by titles) as children of the calling fragment. */
    public void setViewPager(ViewPager vp, String[] titles, Fragment parent, ArrayList<Fragment> fragments) {
        setViewPager(vp, titles, parent.getChildFragmentManager(), fragments);
    }

    private void setViewPager(ViewPager vp, String[] titles, FragmentManager fm, final ArrayList<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        setViewPager(vp, titles);
    }

    /** Titles given here win over the adapter's page titles. */
    public void setViewPager(ViewPager vp, String[] pageTitles) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = vp;
        titles.clear();
        PagerAdapter adapter = vp.getAdapter();
        int count = pageTitles != null ? pageTitles.length : (adapter == null ? 0 : adapter.getCount());
        for (int i = 0; i < count; i++) {
            CharSequence title = pageTitles != null ? pageTitles[i] : adapter.getPageTitle(i);
            titles.add(title == null ? "" : title.toString());
        }
        vp.removeOnPageChangeListener(this);
        vp.addOnPageChangeListener(this);
        currentTab = vp.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the titles (after the pages changed). */
    public void notifyDataSetChanged() {
        if (viewPager != null && viewPager.getAdapter() != null && titles.size() != viewPager.getAdapter().getCount()) {
            titles.clear();
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                CharSequence title = viewPager.getAdapter().getPageTitle(i);
                titles.add(title == null ? "" : title.toString());
            }
        }
        tabsContainer.removeAllViews();
        tabViews.clear();
        for (int i = 0; i < titles.size(); i++) {
            RelativeLayout tab = createTab(i, titles.get(i));
            tabViews.add(tab);
            LinearLayout.LayoutParams lp = tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(tabWidth > 0 ? dp(tabWidth) : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        if (currentTab >= titles.size()) {
            currentTab = 0;
        }
        updateTabSelection(currentTab);
    }

    private RelativeLayout createTab(final int position, String title) {
        Context context = getContext();
        RelativeLayout tab = new RelativeLayout(context);
        int padding = dp(tabPadding);
        tab.setPadding(padding, 0, padding, 0);
        CustomTabProvider provider = getCustomTabProvider();
        View titleView = provider != null ? provider.getCustomTabView(tab, position) : createTitleView(title);
        if (provider != null && titleView instanceof TextView) {
            // a custom tab that is a text view shows its page's title
            ((TextView) titleView).setText(title);
        }
        titleView.setId(View.generateViewId());
        titleView.setTag(provider != null ? "tab_custom" : "tab_title");
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(titleView, titleParams);
        MsgView msg = new MsgView(context);
        msg.setTag("tab_msg");
        msg.setVisibility(GONE);
        RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        msgParams.addRule(RelativeLayout.ALIGN_TOP, titleView.getId());
        msgParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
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

    private TextView createTitleView(String title) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setGravity(Gravity.CENTER);
        return titleView;
    }

    private CustomTabProvider getCustomTabProvider() {
        if (viewPager != null && viewPager.getAdapter() instanceof CustomTabProvider) {
            return (CustomTabProvider) viewPager.getAdapter();
        }
        return null;
    }

    private void updateTabSelection(int position) {
        CustomTabProvider provider = getCustomTabProvider();
        for (int i = 0; i < tabViews.size(); i++) {
            View custom = tabViews.get(i).findViewWithTag("tab_custom");
            if (custom != null && provider != null) {
                if (i == position) {
                    provider.tabSelect(custom);
                } else {
                    provider.tabUnselect(custom);
                }
            } else {
                getTitleView(i).setTextColor(i == position ? textSelectColor : textUnselectColor);
            }
        }
        invalidate();
    }

    public void setCurrentTab(int position) {
        setCurrentTab(position, true);
    }

    /**
     * Selects the tab and turns the pager to it, with or without the page scroll.
     */
    public void setCurrentTab(int position, boolean smoothScroll) {
        currentTab = position;
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        updateTabSelection(position);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabViews.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public TextView getTitleView(int position) {
        return (TextView) tabViews.get(position).findViewWithTag("tab_title");
    }

    public MsgView getMsgView(int position) {
        if (position >= tabViews.size()) {
            position = tabViews.size() - 1;
        }
        return (MsgView) tabViews.get(position).findViewWithTag("tab_msg");
    }

    /** Shows the count (a dot for 0 or less) on the tab's badge. */
    public void showMsg(int position, int num) {
        if (position < tabViews.size()) {
            UnreadMsgUtils.show(getMsgView(position), num);
        }
    }

    public void showDot(int position) {
        showMsg(position, 0);
    }

    public void hideMsg(int position) {
        if (position < tabViews.size()) {
            getMsgView(position).setVisibility(GONE);
        }
    }

    /** Moves the badge by the given dp from its place at the top right of the title. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position < tabViews.size()) {
            MsgView msg = getMsgView(position);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msg.getLayoutParams();
            lp.leftMargin = dp(leftPadding);
            lp.bottomMargin = dp(bottomPadding);
            msg.setLayoutParams(lp);
        }
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabSelection(currentTab);
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabSelection(currentTab);
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** Left and right padding of each tab, in dp. */
    public void setTabPadding(float padding) {
        tabPadding = padding;
        notifyDataSetChanged();
    }

    public float getTabPadding() {
        return tabPadding;
    }

    /** A fixed width for each tab, in dp. */
    public void setTabWidth(float width) {
        tabWidth = width;
        notifyDataSetChanged();
    }

    /** With true the tabs share the width equally. */
    public void setTabSpaceEqual(boolean equal) {
        tabSpaceEqual = equal;
        notifyDataSetChanged();
    }

    /** Width of the line between tabs, in dp (0: none). */
    public void setDividerWidth(float width) {
        dividerWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentTab < tabViews.size()) {
            View tab = tabViews.get(currentTab);
            int height = getHeight();
            canvas.drawRect(tab.getLeft() + tab.getPaddingLeft(), height - dp(2),
                    tab.getRight() - tab.getPaddingRight(), height, indicatorPaint);
        }
        if (dividerWidth > 0) {
            for (int i = 0; i < tabViews.size() - 1; i++) {
                View tab = tabViews.get(i);
                canvas.drawRect(tab.getRight(), getHeight() / 4f, tab.getRight() + dp(dividerWidth),
                        getHeight() * 3 / 4f, dividerPaint);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabSelection(position);
        if (position < tabViews.size()) {
            View tab = tabViews.get(position);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
