/*
 * Shows the class and school ranking list in a pull-to-refresh RecyclerView backed by
 * SchoolRankPresenter. It also opens an invite share dialog when the presenter supplies invite
 * data. The fragment passes itself to the presenter as ITabListener.ISchoolView and gives the same
 * presenter to TabSchoolAdapter; a refresh clears the adapter and then asks the presenter to load.
 * showInviteInfo unpacks an InviteFamilyBean into showShareDlgHelper. That dialog offers a WeChat
 * web-page share and an in-app invite screen, logging tracking events at each step.
 */
package com.bridarex.video.tab.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragmentSep;
import com.bridarex.parent.invitefamily.stat.InviteFamilyTracker;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.ShareDlgHelper;
import com.bridarex.utils.ShareUtils;
import com.bridarex.video.tab.adapter.TabSchoolAdapter;
import com.bridarex.video.tab.presenter.SchoolRankPresenter;
import com.bridarex.video.tab.bean.SchoolRankBean;
import com.bridarex.video.tab.model.ITabListener;
import com.bridarex.video.webpay.InviteFamilyBean;
import com.calvorix.events.EventTracker;
import com.quatevex.sharesdk.ShareData;

import java.util.ArrayList;

import onekeyshare.BaseShareDlgHelper;
import onekeyshare.ShareHelper;
import onekeyshare.ShareTools;

/**
 * 小朋友校园 - 班级榜与校园榜
 *
 */
public class VideoSchoolFragment extends BaseFragmentSep implements SwipeRefreshLayout.OnRefreshListener,ITabListener.ISchoolView {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SchoolRankPresenter mPresenter;
    private TabSchoolAdapter mAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_school ,null ,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState);

        initView(view);
    }

    private void initView(View view){
        // Created before the adapter, which is constructed with this presenter.
        mPresenter = new SchoolRankPresenter(this); //通过本身传入
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_color ,R.color.red ,R.color.manage_on ,R.color.green);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity() ,LinearLayoutManager.VERTICAL ,false));

        mAdapter = new TabSchoolAdapter(mPresenter);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * setRefreshing(true) does not call the listener, so onRefresh is invoked directly.
     * Exceptions, such as calling this before the views exist, are printed and swallowed.
     */
    public void initData() {
        try {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getSchoolActivity() {
        return getActivity();
    }

    @Override
    public void showList(ArrayList<SchoolRankBean> schoolRankBeanArrayList) {
        // Replaces the adapter's rows with the loaded ranking list.
        mAdapter.setData(schoolRankBeanArrayList);
    }

    @Override
    public void setLoadingRefresh(boolean show) {
        mSwipeRefreshLayout.setRefreshing(show);
    }

    @Override
    public void showInviteInfo(InviteFamilyBean inviteFamilyBean) {
        try {
            // The bean's image URL, link and thumbnail URL map to saveImgUrl, url and thumbUrl, in
            // that order. A null anywhere in the chain, such as a missing sharewxinfo, is caught
            // and printed, and no dialog appears.
            showShareDlgHelper(inviteFamilyBean.getTitle() ,inviteFamilyBean.getContent(),
                    23 ,inviteFamilyBean.getSharewxinfo().getImageUrl()
                    ,inviteFamilyBean.getSharewxinfo().getLink()
                    ,inviteFamilyBean.getSharewxinfo().getThumbUrl() ,inviteFamilyBean.getSharerecordid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showInviteLoading() {
        // Invite loading reuses the base fragment's loading indicator; dismissInviteLoading hides
        // it again.
        showLoading();
    }

    @Override
    public void dismissInviteLoading() {
        hideLoading();
    }

    /**
     * 微信分享,直接发送网络上的图片
     * @param title 分享的标题
     * @param content 分享的描述
     * @param saveImgUrl 分享展示的图片
     * @param thumbUrl 分享展示的图片，缩略图
     * @param url 点击分享出去的图片后打开的url
     * @param sharerecordid 分享记录id
     */
    private void showShareDlgHelper(final String title ,final String content,
                                    final int shareImageType ,final String saveImgUrl ,
                                    final String url,final String thumbUrl ,final String sharerecordid){
        try {
            // Configures a share dialog with both the invite entry and the WeChat entry enabled,
            // plus its title, content and WeChat label.
            ShareDlgHelper helper = new ShareDlgHelper();
            helper.getDialogConfig().setShowInvite(true);

            helper.getTextConfig().setTitle(title);
            helper.getTextConfig().setContent(content);
            helper.getDialogConfig().setShowWeChat(true);
            helper.getTextConfig().setWeChatLabel("\u5fae\u4fe1\u597d\u53cb");

            // Starts from the empty listener so that only the callbacks below need overriding.
            BaseShareDlgHelper.EmptyShareClickListener listener = new BaseShareDlgHelper.EmptyShareClickListener(){
                @Override
                public void onWeChatClick() {
                    ShareUtils.recordEvent("ev_invite_step2_weixin_try", "babylive2");
                    InviteFamilyTracker.reportStep2WeixinTry(23);
                    EventTracker.onEvent("09_60_InviteInSchoolListWechat");

                    // The shared link is built from the share record id, the "A1" tag and the
                    // image type given to this method.
                    String shareUrl = H5UrlBuilder.getShareInviteUrl(sharerecordid,"A1", shareImageType);

                    ShareHelper shareHelper = new ShareHelper(getActivity(), -1);
                    // The web-page share gets the built link plus the image, target URL and
                    // thumbnail. Cancel and error are ignored; only success is recorded.
                    shareHelper.shareWebPage(shareUrl, saveImgUrl, url, thumbUrl, new ShareTools.ShareStateListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onShareSucc(ShareData data) {
                            ShareUtils.recordInviteWeixinSuccess("babylive2");
                            InviteFamilyTracker.reportStep2WeixinSuccess(23);
                        }

                        @Override
                        public void onShareError(ShareData data) {

                        }
                    });
                }

                @Override
                public void onBottomInviteClick() {
                    EventTracker.onEvent("09_61_InviteInSchoolListPhone");
                    // The in-app invite screen receives the same image type and "babylive2" source
                    // tag as the WeChat path.
                    AddFamilyMemberActivity.startActivity(getActivity() ,-1
                            ,shareImageType , "babylive2"
                            ,"" ,23);
                }

                @Override
                public void onShareSucc(ShareData shareData) {
                    // The dialog-level success callback records its own event, separate from the
                    // shareWebPage success handler above.
                    ShareUtils.recordEvent("ev_invite_step2_weixin_suc", "babylive2");
                }

                @Override
                public void onShow() {
                    // Step 1 display is logged when the dialog appears, before any choice is made.
                    ShareUtils.recordEvent("ev_invite_step1_display", "babylive2");
                    InviteFamilyTracker.reportStep1Display(23);
                }
            };
            helper.setShareClickListener(listener);
            // Shown with empty strings and 0 for the remaining arguments; title and content were
            // already put into the text config above.
            helper.show(getActivity() ,"" ,"" ,"" ,"" ,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Clears stale rows before the presenter loads the school list; exceptions are printed
            // and swallowed.
            mAdapter.clearDatas();
            mPresenter.loadSchoolList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
