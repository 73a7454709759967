/*
 * Shows an invite-family screen with three parts: a tip banner, a grid of users already invited,
 * and a grid of member types with one extra entry. onViewCreated registers a receiver for
 * "add_parent" messages, builds the views and pull-to-refresh, creates the presenter and requests
 * the invite data. Pull-to-refresh, the message and the first load all call getInviteUserType. Its
 * answer comes back in onInviteUserType, which either fills all three parts or shows the error
 * page. The presenter must exist before the first request. The refresh handler and the receiver
 * read it only when they fire.
 */
package com.bridarex.school.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.InviteFamilyType;
import com.bridarex.model.InvitedUsersBean;
import com.bridarex.model.MembersTypeBean;
import com.bridarex.model.TipsBean;
import com.bridarex.school.adapter.FamilyTypeGridAdapter;
import com.bridarex.school.adapter.InvitedFamilyGridAdapter;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.FunModelPresenter;
import com.bridarex.school.ui.views.NoScrollGridView;
import com.bridarex.utils.JScrollView;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.DensityUtils3;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 邀请家长
 */
public class InviteFamilyFragment extends BaseFragment implements FunModelContract.InviteFamilyView {

    @Bind(R.id.fl_invite_family)
    PtrFrameLayout mFrameLayout;

    @Bind(R.id.fl_invite)
    FrameLayout mLinearLayout;
    @Bind(R.id.iv_tips_top)
    ImageView mIvTipImgView;
    @Bind(R.id.tv_tips)
    TextView mTvTips;
    @Bind(R.id.btn_invite)
    RoundTextView mBtnInvite;
    @Bind(R.id.sv_family)
    JScrollView mScrollView;
    @Bind(R.id.sgv_invited_family)
    NoScrollGridView mInvitedFamilyGridView;
    @Bind(R.id.ll_invite_family)
    LinearLayout llInviteFamily;
    @Bind(R.id.sgv_no_family)
    NoScrollGridView mTypeFamilyGridView;

    @Bind(R.id.statusTv)
    FontTextView statusTv;

    /**
     * Created in initModePresenter. The refresh handler and the "add_parent" receiver both call
     * it, so neither may fire before onViewCreated reaches initModePresenter.
     */
    private FunModelPresenter mFunModePresenter;
    private InvitedFamilyGridAdapter invitedFamilyGridAdapter;
    private FamilyTypeGridAdapter familyTypeGridAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_family, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records one page-view event each time the view is created, with an empty extra value.
        StatisticsManager.getInstance().onEvent(StatisticsEvent.PAGE_INVITE_FAMILY,"");
        initHandlerMessage();
        initView(view);
        // Must come before initLocalData, which calls mFunModePresenter straight away. initView
        // only captures the presenter inside listeners.
        initModePresenter();
        initLocalData();
        // The loading page stays up until onInviteUserType switches to the content or error page.
        showLoadPage();
    }

    private void initView(View view) {
        // The base title bar is hidden because this layout has its own top bar with a back button.
        mTitleHeaderBar.setVisibility(View.GONE);
        TextView topbarTv = (TextView) view.findViewById(R.id.topbarTv);
        topbarTv.setText(R.string.dlg_invite_parents);

        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteFamilyFragment.this.onBackPressed();
            }
        });

        final MaterialHeader mHeader=new MaterialHeader(getContext());
        int[] colors=getResources().getIntArray(R.array.refresh_colors);
        mHeader.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width and is
        // as tall as its content.
        mHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        mHeader.setPadding(0,DensityUtils3.dpToPx(15.0F), 0,DensityUtils3.dpToPx(10.0F));
        mHeader.setPtrFrameLayout(mFrameLayout);

        // The refresh spinner shows for at least 300 ms even on a fast reply, and the header takes
        // 800 ms to close.
        mFrameLayout.setLoadingMinTime(300);
        mFrameLayout.setDurationToCloseHeader(800);
        mFrameLayout.setHeaderView(mHeader);
        mFrameLayout.addPtrUIHandler(mHeader);
        mFrameLayout.setPinContent(true);
        mFrameLayout.disableWhenHorizontalMove(true);

        mFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when mScrollView is scrolled to its top. The check uses the
                // scroll view rather than the content view the frame passes in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mFunModePresenter.getInviteUserType();
            }
        });

        invitedFamilyGridAdapter = new InvitedFamilyGridAdapter(InviteFamilyFragment.this);
        mInvitedFamilyGridView.setAdapter(invitedFamilyGridAdapter);
        // Both grids start unfocusable and become focusable again in onInviteUserType once data
        // has arrived.
        mInvitedFamilyGridView.setFocusable(false);

        familyTypeGridAdapter = new FamilyTypeGridAdapter(InviteFamilyFragment.this);
        mTypeFamilyGridView.setAdapter(familyTypeGridAdapter);
        mTypeFamilyGridView.setFocusable(false);

        mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner opens AddFamilyMemberFragment with no arguments.
                getContext().pushFragmentToBackStack(AddFamilyMemberFragment.class, null);
            }
        });

        mLinearLayout.setFocusable(true);
    }

    private void initModePresenter() {
        mFunModePresenter = new FunModelPresenter(mActivity);
        mFunModePresenter.setInviteFamilyView(this);
    }

    private void initLocalData() {
        mFunModePresenter.getInviteUserType();
    }

    @Override
    public void onInviteUserType(String code, String msg, InviteFamilyType rootInfo) {
        // The refresh header is closed whatever the reply is, so a failed pull does not leave the
        // spinner running.
        if (mFrameLayout.isRefreshing()) {
            mFrameLayout.refreshComplete();
        }

        // Only the exact code "10000" counts as success. Any other code, including null, hides the
        // banner and shows the error page.
        if ("10000".equals(code)) {
            TipsBean mTipBean = rootInfo.getTips();
            // Without tips the banner is hidden, and the grids are still filled from the same
            // reply.
            if(mTipBean != null){
                mTvTips.setText(mTipBean.getText());
                mBtnInvite.setText(mTipBean.getButtonName());
                mLinearLayout.setVisibility(View.VISIBLE);

                // The image URL is built for the full screen width in pixels.
                int widthPx = DensityUtils3.screenWidth;
                String imgUrl = com.bridarex.utils.CommonUtils.buildImageUrlDefault(mTipBean.getBgImage(),widthPx,0);
                Glide.with(this).load(imgUrl).placeholder(R.drawable.default_image).into(mIvTipImgView);
            }else{
                mLinearLayout.setVisibility(View.GONE);
            }

            List<InvitedUsersBean> invitedUsers = rootInfo.getInvitedUsers();
            if(invitedUsers != null && !invitedUsers.isEmpty()){
                llInviteFamily.setVisibility(View.VISIBLE);
                // clearDatas before addDatas replaces the grid's contents, so each refresh shows
                // the latest list instead of appending to it.
                if (invitedFamilyGridAdapter != null) {
                    invitedFamilyGridAdapter.clearDatas();
                    invitedFamilyGridAdapter.addDatas(invitedUsers);
                }
            }else{
                llInviteFamily.setVisibility(View.GONE);
            }

            List<MembersTypeBean> membersType = rootInfo.getMembersType();
            // A null list becomes an empty one so the extra entry still shows. For example, two
            // types from the server give a grid of three, with "家人" last.
            if (membersType == null) {
                membersType = new ArrayList<>();
            }
            // This entry is appended after the server's types on every successful load, with the
            // name "家人" and the icon value "default".
            MembersTypeBean typeBean = new MembersTypeBean();
            typeBean.setTypeName("家人");
            typeBean.setTypeIcon("default");
            membersType.add(typeBean);
            if (familyTypeGridAdapter != null) {
                familyTypeGridAdapter.clearDatas();
                familyTypeGridAdapter.addDatas(membersType);
            }

            showContent();
        } else {
            mLinearLayout.setVisibility(View.GONE);
            showError();
        }
        // Runs after both success and failure, making the banner and both grids focusable again.
        mLinearLayout.setFocusable(true);
        mInvitedFamilyGridView.setFocusable(true);
        mTypeFamilyGridView.setFocusable(true);
    }

    /**
     * The receiver is keyed by this fragment's toString(). Every "add_parent" message reloads the
     * invite data through the presenter.
     */
    private void initHandlerMessage() {
        MessageCenter.addReceiver("add_parent", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> msgBody, Bundle bundle) {
                mFunModePresenter.getInviteUserType();
            }
        });

    }

    /**
     * The binder calls this on taps of statusTv, which it passes through a debouncing listener.
     */
    @OnClick(R.id.statusTv)
    void clickRight() {
    }
}
