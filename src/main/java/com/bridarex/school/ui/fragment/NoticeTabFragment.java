package com.bridarex.school.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bridarex.Push.BabyRecordMsg;
import com.bridarex.Push.PushUtils;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.model.ActInfo;
import com.bridarex.msg.MsgManager;
import com.bridarex.msg.MsgContract;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.ui.activity.DynamicDetailActivity;
import com.bridarex.utils.WebUrls;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.events.EventTracker;
import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.bridarex.model.ModelInfo;

import java.util.ArrayList;

/**
 * Holds up to two tabs, notice first and activity second. When entered with push data it opens the
 * matching detail.
 */
public class NoticeTabFragment extends BaseFragmentSep implements MsgContract.MsgActNoticeView, FunModelContract.ActInfoView {

    @Bind(R.id.viewpager_community_container)
    ViewPager viewPager;

    @Bind(R.id.slidingtablayout)
    SlidingTabLayout mSlidingTabLayout;

    @Bind(R.id.ly_title_tab_left)
    RelativeLayout mLeftLayout;

    private FunModelPresenter modelPresenter;

    private ArrayList<String> titles = null;
    private boolean isClearMsg = false;

    /**
     * Push JSON from onEnter, read again in checkTransfer and in onGetActInfo.
     */
    private String mMsgData = null;

    /**
     * Set in initView. Together they decide tab indices: the activity tab is 1 when both tabs
     * exist and 0 when it is the only tab.
     */
    private boolean mIsHasActivity;
    private boolean mIsHasNotice;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.framgent_communitytab, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        StatisticsManager.getInstance().record(StatisticsEvent.NOTICE_TAB_SHOW, "");

        // Created before checkTransfer, which may call getActInfo.
        modelPresenter = new FunModelPresenter(mActivity);
        modelPresenter.setActInfoView(this);
        // Must run before checkTransfer, because it sets mIsHasNotice and mIsHasActivity.
        initView();
        initNoticeTabPresenter();
        checkTransfer();
        MsgManager.getInstance().loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (modelPresenter != null) {
            modelPresenter.setActInfoView(null);
            modelPresenter = null;
        }
    }

    @Override
    public void onEnter(Object data) {
        super.onEnter(data);

        // data must be a String or null; any other type throws ClassCastException.
        mMsgData = (String) data;
    }

    private void checkTransfer() {
        if (mMsgData != null) {
            BabyRecordMsg msg = PushUtils.fromJson(mMsgData, BabyRecordMsg.class);
            if (msg != null) {
                // msgtype must be a decimal integer, or parseInt throws. 3 takes the activity
                // path; every other value opens a notice.
                int msgtype = Integer.parseInt(msg.getMsgtext().getMsgtype());
                if (msgtype == 3) {
                    if (mIsHasActivity && mIsHasNotice) {
                        viewPager.setCurrentItem(1);
                    } else if (mIsHasActivity) {
                        viewPager.setCurrentItem(0);
                    } else {
                        // Without an activity tab, nothing is opened.
                        return;
                    }

                    // The detail opens later, in onGetActInfo.
                    modelPresenter.getActInfo(AppContext.getInstance().getLoginUser().getUserid(), msg.getMsgtext().getChildid(), Integer.parseInt(msg.getMsgtext().getMsgId()));
                } else {
                    if (mIsHasNotice) {
                        viewPager.setCurrentItem(0);
                        String urlStr = WebUrls.buildNewsUrl(msg.getMsgtext().getMsgId(), msg.getMsgtext().getChildid());
                        int type = 0;
                        // Maps msgtype 1 to 3 and 2 to 4; any other value passes 0.
                        if (msgtype == 1) {
                            type = 3;
                        } else if (msgtype == 2) {
                            type = 4;
                        }

                        ModelInfo model = AppContext.getInstance().getModelManager().getModel("jz000001");
                        // A missing model or empty name gives just "通知"; otherwise the name plus
                        // the detail suffix.
                        DynamicDetailActivity.showNewsDetail(mActivity, Integer.parseInt(msg.getMsgtext().getMsgId()), urlStr, null == model || TextUtils.isEmpty(model.getMname()) ? "通知" : model.getMname() + getString(R.string.yrydt_detail), "", "", "", type);
                    }
                }

            }
        }
    }

    private void initNoticeTabPresenter() {
        MsgManager.getInstance().registerView(this);
    }

    protected boolean enableDefaultBack() {
        return false;
    }

    private void initView() {
        mLeftLayout.setVisibility(View.VISIBLE);
        mLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });

        titles = new ArrayList<>();
        ArrayList<Fragment> communityTabs = new ArrayList<>();
        ModelInfo model = AppContext.getInstance().getModelManager().getModel("jz000001");
        // A tab needs both hasModel and a non-null model, and the order of adding fixes its index.
        mIsHasNotice = AppContext.getInstance().hasModel("jz000001");
        if (mIsHasNotice && model != null) {
            NoticeFragment fragment = new NoticeFragment();
            communityTabs.add(fragment);
            titles.add(TextUtils.isEmpty(model.getMname()) ? "通知" : model.getMname());
        }

        mIsHasActivity = AppContext.getInstance().hasModel("jz000003");
        model = AppContext.getInstance().getModelManager().getModel("jz000003");
        if (mIsHasActivity && model != null) {
            EventsFragment fragment = new EventsFragment();
            communityTabs.add(fragment);
            titles.add(TextUtils.isEmpty(model.getMname()) ? "活动" : model.getMname());
        }

        // With no tabs, the pager and tab listeners are never set.
        if (titles.size() == 0) {
            return;
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                changeSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mSlidingTabLayout.setViewPager(viewPager, titles.toArray(new String[titles.size()]), this, communityTabs);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 1 exists only when both tabs do, and then it is the activity tab.
                if (position == 1) {
                    try {
                        EventTracker.track("34_01_03_intoactivity");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                changeSelectTab(position);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    private void changeSelectTab(int position) {
        if (position == 1) {
            // The "jz000003" count is cleared at most once per fragment instance.
            if (!isClearMsg) {
                isClearMsg = true;
                ModelInfo model = AppContext.getInstance().getModelManager().getModel("jz000003");
                MsgManager.getInstance().clearNewMsgCnt("jz000003", model.getMsgNum());
                MsgManager.getInstance().clearNewMsg(3);
                mSlidingTabLayout.hideMsg(1);
            }
        }
    }

    @Override
    public void onGetActInfo(int code, String messsage, ActInfo actInfo) {
        if (mMsgData != null) {
            BabyRecordMsg msg = PushUtils.fromJson(mMsgData, BabyRecordMsg.class);
            // Opens only on code 10000 with parsable push data. The child id comes from the push
            // data, the message id from the response.
            if (10000 == code && msg != null) {
                String urlStr = WebUrls.buildActivityUrl(actInfo.getMsgid(), msg.getMsgtext().getChildid());
                DynamicDetailActivity.showNewsDetail(mActivity, Integer.parseInt(actInfo.getMsgid()), urlStr, "活动" + getString(R.string.yrydt_detail),
                        Integer.parseInt(actInfo.getMsgstate()), Integer.parseInt(actInfo.getSignuptype()), actInfo.getLinkman(), actInfo.getLinkphone(), "", "", "", 7);
            }
        }
    }

    @Override
    public void updateActivtyTip(int operator) {
        // -1 shows the dot; any other value hides it, on index 1 or 0 as set by the tab layout.
        if (operator == -1) {
            if (mSlidingTabLayout != null) {
                if (mIsHasActivity && mIsHasNotice) {
                    mSlidingTabLayout.showDot(1);
                } else if (mIsHasActivity) {
                    mSlidingTabLayout.showDot(0);
                }
            }
        } else {
            if (mSlidingTabLayout != null) {
                if (mIsHasActivity && mIsHasNotice) {
                    mSlidingTabLayout.hideMsg(1);
                } else if (mIsHasActivity) {
                    mSlidingTabLayout.hideMsg(0);
                }
            }
        }
    }

    @Override
    public void updateNoticeTip(int operator) {
        // The notice tab, when present, is always index 0.
        if (operator == -1) {
            if (mSlidingTabLayout != null && mIsHasNotice) {
                mSlidingTabLayout.showDot(0);
            }
        } else {
            if (mSlidingTabLayout != null && mIsHasNotice) {
                mSlidingTabLayout.hideMsg(0);
            }
        }
    }
}
