/*
 * Hosts the community section: a view pager of child fragments (dynamic, topic, activities), with
 * a sliding tab strip and a publish button in the title bar. The tabs are built once the view
 * exists, in that fixed order, and each appears only if its function module is enabled. The title
 * and fragment lists stay parallel, index for index. Pressing publish asks the common presenter to
 * check the user's author rights, and the callback either opens the publish screen or shows a
 * toast. The fragment also registers as a view with the baby-change presenter and the message
 * manager, reports how long the tab stays visible, and marks the activities tab with a dot when
 * new activities arrive.
 */
package com.bridarex.community.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.common.presenter.CommonModelContract;
import com.bridarex.common.presenter.CommonModelPresenter;
import com.bridarex.community.ui.activity.PublishDynamicActivity;
import com.bridarex.model.ModelInfo;
import com.bridarex.modelex.TopicInfo;
import com.bridarex.modelex.UserAuthorState;
import com.bridarex.msg.MsgContract;
import com.bridarex.msg.MsgManager;
import com.bridarex.school.presenter.ChangeBabyContract;
import com.bridarex.school.presenter.ChangeBabyPresenter;
import com.bridarex.school.ui.views.GuideComponet_0;
import com.bridarex.utils.statistics.StatisticsEventId;
import com.bridarex.utils.statistics.StatisticsTools;
import com.calvorix.base.CubeFragment;
import com.calvorix.log.Logger;
import com.calvorix.log.TimingLogger;
import com.calvorix.message.HandlerMessage;
import com.calvorix.message.MessageUtil;
import com.calvorix.statistcs.ZTHStatistics;
import com.calvorix.util.ActMSG;
import com.calvorix.util.AppUtil;
import com.calvorix.util.Remember;
import com.calvorix.view.guiderelate.Guide;
import com.calvorix.view.guiderelate.GuideBuilder;
import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.bridarex.compiler.annotation.TrackName;

import java.util.ArrayList;

/**
 * Implements three view contracts so that the presenters and the message manager can call back
 * into this fragment; most fields below are filled during onViewCreated.
 */
@TrackName(name = "社区")
public class CommunityTabFragment extends BaseFragmentSep implements ChangeBabyContract.ChangeBabyView,CommonModelContract.UserAuthorView,MsgContract.MsgCommutityActivityTabView{



    /**
     * Written and later nulled by the generated view binder, which is why it is package-private
     * rather than private.
     */
    @Bind(R.id.viewpager_community_container)
    ViewPager  viewPager;

    /**
     * Created in onViewCreated; the publish click checks it for null, so a click before setup does
     * nothing.
     */
    private CommonModelPresenter commonModelPresenter;
    //tab的标题
    private String [] titles={"动态","话题","活动"};
    //容器的fragment
    private ArrayList<Fragment> communityFragments;
    private SlidingTabLayout mSlidingTabLayout;
    private RelativeLayout mLyRight;
    /**
     * Non-null only while the tip popup is showing, because its dismiss listener clears it.
     */
    private PopupWindow mSchoolTripPopup;
    /**
     * Cleared and refilled in initTab; entry i is the title of the fragment at index i in
     * communityFragments.
     */
    ArrayList<String> tabList=new ArrayList<>();

    /**
     * Kept so the dynamic fragment can be handed the publish view as its highlight view.
     */
    private CommunityDynamicFragment mCommunityDynamicFragment;
    /**
     * Held while the guide overlay is on screen and released when it is dismissed.
     */
    private Guide mGuide ;
    private ImageView mCrossView;
    /**
     * Set when a publish click starts an author check and cleared in onCheckUserAuthor, so
     * repeated clicks cannot start a second check while one is pending.
     */
    private boolean isLoadingData;
    /**
     * Milliseconds when the tab was last shown; 0 means there is no open visit to report.
     */
    private long startTime;
    /**
     * Created in createView, so onViewCreated relies on createView having run first to add its
     * splits.
     */
    TimingLogger mTimings;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public CommunityTabFragment(){

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The logger must exist before onViewCreated, which adds its setup splits to it and then
        // dumps them.
        mTimings = new TimingLogger(getClass().getSimpleName(), "CommunityTabFragment--onCreate", Logger.Builder.newBuilder(getActivity(),"CommunityTabFragment").build());
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.framgent_communitytab,container,false);
        mTimings.addSplit(" 初始化view createView()");
        return view;
    }

    protected boolean enableDefaultBack() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTimings.addSplit(" super.onViewCreated()");
        // Registers with the shared presenter instance; onChangeBaby below is empty, so these
        // callbacks currently have no effect.
        ChangeBabyPresenter.getChangeBabyPresenter().setChangeBabyView(this);
        mTimings.addSplit(" ChangeBabyPresenter.getChangeBabyPresenter().setChangeBabyView(this)");
        // The presenter and its author-view link must be in place before the publish button can
        // trigger checkUserAuthor.
        commonModelPresenter = new CommonModelPresenter(mActivity);
        mTimings.addSplit(" new CommonModelPresenter(mActivity)");
        commonModelPresenter.setUserAuthorView(this);
        mTimings.addSplit(" commonModelPresenter.setUserAuthorView(this)");
        // initView must run before initTab, because initTab passes mCrossView to the dynamic
        // fragment and binds mSlidingTabLayout to the pager.
        initView(view);
        mTimings.addSplit(" initView(view)");
        initTab();
        mTimings.addSplit(" initTab()");
        initMsgCommutityTabPresenter();
        mTimings.addSplit(" initMsgCommutityTabPresenter()");
        // Writes every split collected since createView as one timing report.
        mTimings.dumpToLog();
    }

    private void initMsgCommutityTabPresenter() {
        // After this, the message manager can call updateCommunityActivitiesMsg on this fragment.
        MsgManager.getInstance().setCommunityActivityTabView(this);
    }

    private void showRightViewTrip(){
        // The counter is read once when the popup is built, so closing it stores this value plus
        // one; for example 2 becomes 3.
        final int currentNum = Remember.getInt("publish_button_trip",0);
        View tipView = mActivity.getLayoutInflater().inflate(R.layout.dlg_school_share_popup, null, false);
        // -2 is WRAP_CONTENT, so the popup takes the size of the inflated tip layout.
        mSchoolTripPopup = new PopupWindow(tipView,-2,-2);
        TextView view = (TextView)tipView.findViewById(R.id.txt);
        view.setTextSize(12);
        view.setText(getString(R.string.commuity_trip));
        tipView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                Remember.putInt("publish_button_trip",currentNum+1);

                mSchoolTripPopup.dismiss();
            }
        });
        mSchoolTripPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field on every dismiss, by button or otherwise, keeps it null
                // whenever no popup is showing.
                mSchoolTripPopup = null;
            }
        });
        mSchoolTripPopup.setTouchable(true);
        mSchoolTripPopup.setOutsideTouchable(true);

        mSchoolTripPopup.showAsDropDown(mCrossView, 0, 0);
    }

    private void showGuide(){
        int userid = 2103;
        String type = userid+"";
        // The key is the user manager's base key followed by the digits of the local number.
        boolean visited = Remember.getBoolean(SBApplication.getUserManager().generalBaseKey() + type, false);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mCrossView)
                .setAlpha(200)
                .setHighTargetGraphStyle(1)
                .setOverlayTarget(false)
                .setExitAnimationId(android.R.anim.fade_out)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Dismisses the guide and drops the reference, then writes false under the same
                // key that was read above.
                mGuide.dismiss();
                mGuide = null;
                Remember.putBoolean(SBApplication.getUserManager().generalBaseKey() + type, false);
            }
        });
        builder.addComponent(new GuideComponet_0());
        mGuide = builder.createGuide();

        // The guide is shown over the activity, with the publish view as its highlighted target.
        mGuide.setShouldCheckLocInWindow(false);
        mGuide.show(mActivity);

    }

    @Override
    protected boolean isNeedHandleChildFragmentVisbility(){
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds tabs in the order dynamic, topic, activities, adding each only when its function is
     * open. Each title is the model's name when one exists, or else a default. For example, with
     * only zt10001 and zt10003 open, the activities tab ends up at index 1.
     */
    private void initTab(){
        try {
            communityFragments = new ArrayList<>();
            tabList.clear();
            // The title and the fragment are added in the same branch, which keeps tabList and
            // communityFragments the same length.
            if (SBApplication.getInstance().isOpenFun("zt10001")) {
                ModelInfo modelInfo = SBApplication.getUserManager().getBabyRelateInfo().getModel("zt10001");
                if (modelInfo != null && !TextUtils.isEmpty(modelInfo.getMname()))
                    tabList.add(modelInfo.getMname());
                else
                    tabList.add("动态");

                // Kept in a field and given mCrossView, so the dynamic page can use the publish
                // button as its highlight view.
                mCommunityDynamicFragment=new CommunityDynamicFragment();
                mCommunityDynamicFragment.setHightView(mCrossView);
                communityFragments.add(mCommunityDynamicFragment);
            }
            if (SBApplication.getInstance().isOpenFun("zt10002")) {
                ModelInfo modelInfo = SBApplication.getUserManager().getBabyRelateInfo().getModel("zt10002");
                if (modelInfo != null && !TextUtils.isEmpty(modelInfo.getMname()))
                    tabList.add(modelInfo.getMname());
                else
                    tabList.add("话题");
                communityFragments.add(new CommunityTopicFragment());
            }
            if (SBApplication.getInstance().isOpenFun("zt10003")) {
                ModelInfo modelInfo = SBApplication.getUserManager().getBabyRelateInfo().getModel("zt10003");
                if (modelInfo != null && !TextUtils.isEmpty(modelInfo.getMname()))
                    tabList.add(modelInfo.getMname());
                else
                    tabList.add("活动");
                communityFragments.add(new ActivitiesFragment());
            }


            // With no enabled module, the tab layout is never bound to the pager and no
            // current child fragment is set.
            if (tabList == null || tabList.isEmpty()) {
                return;
            }
            // Setting the limit to the page count keeps every page alive; with three tabs, the
            // limit is 3.
            viewPager.setOffscreenPageLimit(communityFragments.size());
            // titles is replaced so that onPageSelected can index it with the same position as
            // communityFragments.
            titles = tabList.toArray(new String[tabList.size()]);
            // The tab layout gets the titles, this fragment and the child list together, so tab i
            // shows fragment i.
            mSlidingTabLayout.setViewPager(viewPager, titles, this, communityFragments);
            // Marks the first page as the current child, because no page-change event fires for
            // the initial page.
            if (!communityFragments.isEmpty())
                setCurrentChildFragment((CubeFragment) communityFragments.get(0));

        }catch (Exception e){
            // Any exception during setup is only printed, and the tabs stay in whatever state they
            // had reached.
            e.printStackTrace();
        }
    }


    private void initView(View view){

        // This image is the publish icon; it is also the anchor for the tip popup and the guide.
        mCrossView=(ImageView)view.findViewById(R.id.crossview);
        mCrossView.setImageResource(R.drawable.ic_publish_post);
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.slidingtablayout);

        //标签选择监听
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mLyRight =(RelativeLayout)view.findViewById(R.id.ly_tab_title_bar_right);
        // The publish area starts visible and is hidden only while the activities page is
        // selected.
        mLyRight.setVisibility(View.VISIBLE);
        mLyRight.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Repeat taps within the double-click window are ignored before any event or check
                // is sent.
                if (!AppUtil.doubleClick()){
                    ZTHStatistics.onEvent("35_01_04_clickReleaseDynamic");
                    // 发布动态要判断用户身份
                    if(!isLoadingData && commonModelPresenter!=null) {
                        // The flag is set before the request and cleared in onCheckUserAuthor
                        // whatever the result.
                        isLoadingData = true;
                        commonModelPresenter.checkUserAuthor();
                    }
                }

            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                try {
                    // Keeps the base class's current child in step with the page the user
                    // selected.
                    setCurrentChildFragment((CubeFragment) communityFragments.get(position));
                    String title = titles[position];
                    // On the activities tab the publish button is hidden, and any unread activity
                    // count is reset to 0. The notice to the app message handler goes out 500 ms
                    // later.
                    if (communityFragments.get(position) instanceof ActivitiesFragment) {
                        mLyRight.setVisibility(View.GONE);
                        if (MsgManager.getInstance().getCommunityActivityMsgCount() != 0) {
                            // Once the count is 0, later visits skip this block until a new count
                            // arrives.
                            MsgManager.getInstance().updateCommunityActivitiesMsg(0);
                            Bundle data = new Bundle();
                            HandlerMessage homeHandler = new HandlerMessage("new_communityactivity_msg", null, data);
                            MessageUtil.sendMessageDelay(SBApplication.getInstance().getMessageHandler(), homeHandler, 500);
                        }
                    } else {
                        mLyRight.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    // Errors from a position outside the lists are printed and otherwise ignored.
                    e.printStackTrace();
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    public void onChangeBaby() {

    }


    /**
     *
     * @param flag
     * @param msg
     * @param bean 判断当前用户是否能发布动态
     */
    @Override
    public void onCheckUserAuthor(String flag, String msg, UserAuthorState bean) {
        // Cleared first, so the publish button works again after success, refusal or failure.
        isLoadingData=false;
        // Only the flag "10000" counts as a successful check; any other flag shows the returned
        // message as a toast.
        if("10000".equals(flag)){
            // A type of "2" blocks publishing with a toast; any other type, or a null bean, goes
            // on to the publish screen.
            if(bean != null && "2".equals(bean.getType())){
                toastor.showToastById(R.string.publish_post_confinement);
                return;
            }else{
                int currentTab = mSlidingTabLayout.getCurrentTab();
                TopicInfo info=new TopicInfo();
                // The bound check keeps the lookup safe when the tab index is past the end of the
                // list, for example when no tabs were built.
                if(currentTab < communityFragments.size()){
                    Fragment fragment = communityFragments.get(currentTab);
                    if(fragment instanceof CommunityDynamicFragment){
                        // fromPos is set to 1 only when publishing from the dynamic tab; from the
                        // other tabs, the TopicInfo keeps its defaults.
                        info.setFromPos(1);
                    }
                }
                ActMSG.where(mActivity, PublishDynamicActivity.class).put("topicInfo",info).start();
                return;
            }
        }
        else{
            // An empty message falls back to the generic network-error text.
            if(TextUtils.isEmpty(msg)) msg = getString(R.string.net_error);
            toastor.showToast(msg);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A null tab layout means the view was never set up, so visibility changes are ignored.
        if(mSlidingTabLayout!=null){
            int currentTab = mSlidingTabLayout.getCurrentTab();
            // Guards the list lookup, since the tab layout index need not match the list when
            // no tab was set up.
            if(currentTab < communityFragments.size()){
                Fragment fragment = communityFragments.get(currentTab);

                if(!hidden){//不隐藏时
                    // Starts a visit, which is reported when the fragment is hidden again.
                    startTime = System.currentTimeMillis();
                    if(fragment!=null){
                        if(fragment instanceof CommunityDynamicFragment){
                            ((CommunityDynamicFragment) fragment).setHide(false);
                            ((CommunityDynamicFragment) fragment).intoPage();
                            ((CommunityDynamicFragment) fragment).recordStartTime();
                        }else if(fragment instanceof CommunityTopicFragment){
                            ((CommunityTopicFragment) fragment).setHide(false);
                            ((CommunityTopicFragment) fragment).intoPage();
                            ((CommunityTopicFragment) fragment).recordStartTime();
                        }else{
                            ((ActivitiesFragment) fragment).setHide(false);
                            ((ActivitiesFragment) fragment).intoPage();
                            ((ActivitiesFragment) fragment).recordStartTime();
                        }
                    }
                }else {
                    // A start time of 0 means there is no open visit, so hiding twice reports only
                    // once.
                    if(startTime>0){
                        long endTime = System.currentTimeMillis();
                        // Elapsed time is rounded up to whole seconds: 1500 ms gives 2 and 300 ms
                        // gives 1, so only a zero interval is skipped below.
                        long dTime = (long)Math.ceil((endTime - startTime)/1000.0);
                        if(dTime>0) {
                            StatisticsTools.getInstance().onEventStay(StatisticsEventId.community_tab_stay, "",String.valueOf(dTime));
                        }
                        // Resetting closes the visit, so the next report needs a new show.
                        startTime = 0;
                    }

                    if(fragment!=null){
                        if(fragment instanceof CommunityDynamicFragment){
                            ((CommunityDynamicFragment) fragment).sendEndTime();
                            ((CommunityDynamicFragment) fragment).setHide(true);
                        }else if(fragment instanceof CommunityTopicFragment){
                            ((CommunityTopicFragment) fragment).sendEndTime();
                            ((CommunityTopicFragment) fragment).setHide(true);
                        }else{
                            ((ActivitiesFragment) fragment).sendEndTime();
                            ((ActivitiesFragment) fragment).setHide(true);
                        }
                    }
                }
            }
        }

    }

    /**
     *新活动的提示
     */
    @Override
    public void updateCommunityActivitiesMsg(int tip) {
        // The index is looked up on every call, because the activities tab may sit at any position
        // or be absent.
        int index = getActivitiesTabIndex();
        if(mSlidingTabLayout !=null && index >= 0){
            // A positive count, or -1, shows a dot on the activities tab; 0 and other negatives hide it.
            // Nothing happens before the tab layout exists or without an activities tab.
            if(tip > 0 || tip == -1){
                mSlidingTabLayout.showDot(index);
            }else{
                mSlidingTabLayout.hideMsg(index);
            }
        }
    }

    /**
     * Returns the first position holding an ActivitiesFragment, or -1 when initTab has not built
     * the list yet or no such tab exists.
     */
    private int getActivitiesTabIndex() {
        if (communityFragments == null) return -1;
        for (int i = 0; i < communityFragments.size(); i++) {
            if (communityFragments.get(i) instanceof ActivitiesFragment) return i;
        }
        return -1;
    }
}
