/*
 * Builds a tabbed question-and-answer screen whose pages are all ParentingAnswerFragment
 * instances, with the launch extras choosing a four-page expert layout, a two-page layout, or a
 * four-page reordered layout. initData fills a fragment list, a parallel list of CommonBean page
 * indices and a title array in the same tab order, hands them to QaTabAdapter and links the pager
 * to the sliding tab strip. One page gets this activity as its OnAnswerListener, so its unanswered
 * count drives a dot on tab unAnsweredTab. Activity results reach the first page only in the
 * expert layout.
 */
package com.bridarex.parenting.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.parenting.listeners.OnAnswerListener;
import com.bridarex.parenting.model.CommonBean;
import com.bridarex.parenting.ui.fragment.ParentingAnswerFragment;
import com.bridarex.personal.adapter.QaTabAdapter;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontTextView;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class ParentingQaListActivity extends BaseActivity implements OnAnswerListener {
    /**
     * Overwritten in initData from the authEduQa extra; onActivityResult later checks it before
     * forwarding results.
     */
    private boolean isExpert = true;
    @Bind(R.id.slidingtablayout)
    SlidingTabLayout mSlidingtabLayout;
    @Bind(R.id.viewpager_parenting_container)
    ViewPager mViewPager;
    private ParentingAnswerFragment answerFragment;
    /**
     * Pages in tab order; onActivityResult also reads it and uses its size of 4 to recognise the
     * expert layout.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Tab position that gets the unanswered dot; it stays 0 unless the once-QA non-expert layout
     * moves the unanswered page to position 2.
     */
    private int unAnsweredTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData uses mViewPager and mSlidingtabLayout, so the content view has to be in place
        // before it runs.
        setContentView(R.layout.fragment_parenting_qa_tab);
        initData();
        initView();
        EventTracker.track("z06_06_01intoMyQandA");
    }


    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    private void initData() {
        try {
            // Both extras default to 0 when absent, which selects the non-expert layout and,
            // because 0 is not 1, its two-page variant.
            int authEduQa = actMSG.getInt("authEduQa", 0);
            int isOnceQa = actMSG.getInt("isOnceQa", 0);
            // Only exactly 1 counts as expert; any other value, including a missing extra, gives
            // false.
            if (authEduQa == 1) {
                isExpert = true;
            } else {
                isExpert = false;
            }
            // fragments, commonBeans and titles are filled in step, so position n of each
            // describes the same tab; the page-change listener depends on that.
            fragments = new ArrayList<>();
            List<CommonBean> commonBeans = new ArrayList<>();
            String[] titles = null;
            if (isExpert) {
                // Indices 1 and 2 are added before their fragments and 3 and 4 after, but all
                // three lists still end up in order 1, 2, 3, 4.
                commonBeans.add(new CommonBean(isExpert, 1));
                commonBeans.add(new CommonBean(isExpert, 2));
                ParentingAnswerFragment f1 = new ParentingAnswerFragment();
                // Only one page gets this activity as listener; onUnAnswerListener marks the tab at
                // unAnsweredTab.
                f1.setOnAnswerListener(this);
                fragments.add(f1);
                // This field is kept so onUnAnswerListener can call setPrepare on the answered page.
                // It stays null in the two-page non-expert layout, and that call is then skipped.
                answerFragment = new ParentingAnswerFragment();
                fragments.add(answerFragment);
                ParentingAnswerFragment f3 = new ParentingAnswerFragment();
                fragments.add(f3);
                ParentingAnswerFragment f4 = new ParentingAnswerFragment();
                fragments.add(f4);
                commonBeans.add(new CommonBean(isExpert, 3));
                commonBeans.add(new CommonBean(isExpert, 4));
                titles = new String[]{
                        "未回答",
                        "已回答", "我问", "我听"
                };
            } else {
                commonBeans.add(new CommonBean(isExpert, 3));
                commonBeans.add(new CommonBean(isExpert, 4));
                // Any isOnceQa other than 1 gives only the index 3 and 4 pages; unAnsweredTab
                // stays 0, so the dot goes on f4, the listener page at position 0.
                if (isOnceQa != 1) {
                    ParentingAnswerFragment f4 = new ParentingAnswerFragment();
                    f4.setOnAnswerListener(this);
                    fragments.add(f4);
                    ParentingAnswerFragment f5 = new ParentingAnswerFragment();
                    fragments.add(f5);
                    titles = new String[]{
                            "我问", "我听"
                    };
                } else {
                    // Here the index 3 and 4 pages come first and the index 1 and 2 pages are
                    // appended, which matches commonBeans order 3, 4, 1, 2.
                    ParentingAnswerFragment f4 = new ParentingAnswerFragment();
                    fragments.add(f4);
                    ParentingAnswerFragment f5 = new ParentingAnswerFragment();
                    fragments.add(f5);
                    ParentingAnswerFragment f3 = new ParentingAnswerFragment();
                    f3.setOnAnswerListener(this);
                    fragments.add(f3);
                    // The listener page f3 sits at position 2, after f4 and f5, so the dot
                    // position has to follow it there.
                    unAnsweredTab = 2;
                    ParentingAnswerFragment f1 = new ParentingAnswerFragment();
                    answerFragment = f1;
                    fragments.add(f1);
                    commonBeans.add(new CommonBean(isExpert, 1));
                    commonBeans.add(new CommonBean(isExpert, 2));
                    titles = new String[]{
                            "我问", "我听", "未回答", "已回答"
                    };
                }

            }
            // The limit equals the page count (2 or 4), so every page stays in memory while the
            // user swipes between tabs.
            mViewPager.setOffscreenPageLimit(fragments.size());
            QaTabAdapter tabAdapter = new QaTabAdapter(this, getSupportFragmentManager(), fragments, titles);
            tabAdapter.setCommonDatas(commonBeans);
            mViewPager.setAdapter(tabAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Maps the selected position to its CommonBean index and records one tracking
                    // event per tab kind; for example, in the once-QA layout position 2 holds
                    // index 1 and logs the unanswered event.
                    if (commonBeans != null && position < commonBeans.size()) {
                        CommonBean bean = commonBeans.get(position);
                        if (bean != null) {
                            int t = bean.getIndex();
                            if (t == 1) {
                                EventTracker.track("z06_06_04intounAnswered");
                            } else if (t == 2) {
                                EventTracker.track("z06_06_05intoAnswered");
                            } else if (t == 3) {
                                EventTracker.track("z06_06_02intoMyAsking");
                            } else {
                                EventTracker.track("z06_06_03intoMyListening");
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The same titles array is passed so the strip labels its tabs in the same order as
            // the adapter's pages.
            mSlidingtabLayout.setViewPager(mViewPager, titles);
        } catch (Exception e) {
            LogUtil2.d("LogUtil", e.getMessage());
        }

    }

    /**
     * Adds a white text button on the right of the inherited title bar that opens
     * MyIncomeActivity; a failure here is swallowed and the screen opens without the button.
     */
    private void initView() {
        try {
            Resources res = getResources();
            mTitleHeaderBar.setTitle(res.getString(R.string.qa));
            FontTextView headRigth = new FontTextView(this);
            headRigth.setText("收益");
            headRigth.setTextSize(16);
            headRigth.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            // The rules set just above align it right and vertically centred inside the header's
            // right container.
            mTitleHeaderBar.getRightViewContainer().addView(headRigth, layoutParams);
            mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isFastClick drops rapid repeat taps, so a double tap does not start the
                    // income screen twice.
                    if (!ClickUtils.isFastClick()) {
                        Intent intent = new Intent(activity, MyIncomeActivity.class);
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onUnAnswerListener(int un) {
        try {
            if (mSlidingtabLayout != null) {
                // A positive count shows a dot on tab unAnsweredTab; zero or less clears it.
                if (un > 0) {
                    mSlidingtabLayout.showDot(unAnsweredTab);
                } else {
                    mSlidingtabLayout.hideMsg(unAnsweredTab);
                }
            }
            if (answerFragment != null) {
                answerFragment.setPrepare(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the four-page expert layout forwards results, and only to position 0, the index 1
        // page that carries the listener; the other pages and layouts do not receive them here.
        if (isExpert && fragments != null && fragments.size() == 4) {
            final Fragment fragment1 = fragments.get(0);
            if (fragment1 != null) {
                fragment1.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
