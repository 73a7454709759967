/*
 * Runs the family-invitation screen: on create it sets up a pull-to-refresh container, three grid
 * adapters and a command handler, then asks InvitedFamilyPresenter to load the family list. The
 * presenter reports back through the IView callbacks, chiefly successBean, which fills the head,
 * the share text and the three grids, and failPage, which switches to an error state. Taps on grid
 * items come back through onClickItem and, depending on the item's optype, load invite content
 * that opens a share dialog, start a recharge flow or open the add-family screen. A pull-down, an
 * "add_parent" command and an AddFamilyEvent with user info all trigger the same reload.
 */
package com.bridarex.baby.invite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.model.AppSwitch;
import com.bridarex.model.InviteParentInstallGuideInfo;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.school.event.AddFamilyEvent;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.ui.activity.AddFamilyMemberActivity;
import com.bridarex.school.ui.views.NoScrollGridView;
import com.bridarex.utils.CommonUtils;
import com.bridarex.utils.H5UrlBuilder;
import com.bridarex.utils.JScrollView;
import com.bridarex.utils.RechargePresenterHelper;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontTextView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.sharesdk.ShareBuilder;
import com.quatevex.sharesdk.SharePlatform;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import onekeyshare.ShareHelper;

import org.greenrobot.eventbus.Subscribe;

/**
 * 亲情邀请
 */
public class InvitedFamilyActivity extends BaseActivity implements View.OnClickListener, InvitedFamilyInterface.IListener, InvitedFamilyInterface.IView {

    @Bind(R.id.tvTopMsg)
    FontTextView tvTopMsg;
    @Bind(R.id.tvTopInvite)
    Button tvTopInvite;
    @Bind(R.id.viewInvitedFamily)
    PtrFrameLayout viewInvitedFamily;
    @Bind(R.id.viewTopContent)
    FrameLayout viewTopContent;
    @Bind(R.id.ivTopImage)
    ImageView ivTopImage;
    @Bind(R.id.jScrollView)
    JScrollView jScrollView;
    @Bind(R.id.viewOneFamily)
    LinearLayout viewOneFamily;
    @Bind(R.id.scrollOneView)
    NoScrollGridView scrollOneView;
    @Bind(R.id.viewTwoFamily)
    LinearLayout viewTwoFamily;
    @Bind(R.id.scrollTwoView)
    NoScrollGridView scrollTwoView;
    @Bind(R.id.viewThreeFamily)
    LinearLayout viewThreeFamily;
    @Bind(R.id.scrollThreeView)
    NoScrollGridView scrollThreeView;
    @Bind(R.id.viewSuccess)
    RelativeLayout viewSuccess;
    @Bind(R.id.viewDefault)
    RelativeLayout viewDefault;

    /**
     * One adapter per grid; successBean clears and refills each adapter on every load, so each
     * grid shows the lists from the latest response.
     */
    private InvitedFamilyAdapter oneAdapter;
    private InvitedFamilyAdapter twoAdapter;
    private InvitedFamilyAdapter threeAdapter;

    @Bind(R.id.old_invite_head_layout)
    View oldInviteHeadLayout;
    @Bind(R.id.new_invite_head_layout)
    View newInviteHeadLayout;
    @Bind(R.id.tv_invite_family)
    FontTextView tvInviteFamily;
    @Bind(R.id.tv_add_family)
    FontTextView tvAddFamily;
    @Bind(R.id.iv_invite_wxshare_recommend)
    RoundTextView ivInviteWxShareRecommend;
    /**
     * Created in onCreate after initView; the refresh and command callbacks only reach it when
     * they fire, but onPrepared needs it already set.
     */
    InvitedFamilyPresenter basePresenter;

    private static final int TYPE_WECHAT = 1;//微信
    private static final int TYPE_QQ = 2;//qq

    /**
     * Filled by successBean and used as the WeChat share title and text in successShareInfo; both
     * stay null until a load has succeeded.
     */
    String shareTitle;
    String shareContent;

    /**
     * Logs its own event and then opens the add-family screen; tvNewTopAddFamily calls this method
     * too, so that tap logs two events in a row.
     */
    @OnClick({R.id.tvTopInvite})
    void tvTopInvite() {
        EventTracker.onEvent("15_01_01_intoAddFamily");
        AddFamilyMemberActivity.startActivity(this);
    }

    @OnClick({R.id.tv_add_family})
    void tvNewTopAddFamily() {
        tvTopInvite();
        EventTracker.onEvent("15_01_13_clickAddFamily");
    }

    @OnClick({R.id.tv_invite_family})
    void tvNewTopInviteFamily() {
        EventTracker.onEvent("15_01_12_clickInviteToFollow");
        // Asks the presenter for share info with the WeChat type; the answer arrives in
        // successShareInfo, which shares only for that type.
        basePresenter.loadInviteFamilyShareInfo(6, "", "", "", TYPE_WECHAT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageUtil.unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before initView reaches its views, the base
        // title bar is hidden in favour of the layout's own top bar, and the presenter must exist
        // before onPrepared asks it to load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invited_family_activity);
        MessageUtil.register(this);
        mTitleHeaderBar.setVisibility(View.GONE);
        initView();
        basePresenter = new InvitedFamilyPresenter(this);
        onPrepared();
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    private void initView() {
        // The layout's own top bar: its title is cleared, its status text is hidden but still
        // takes up space, and its back icon is routed to onClick, which finishes the activity.
        TextView topbarTv = (TextView) findViewById(R.id.topbarTv);
        topbarTv.setText("");
        TextView statusTv = (TextView) findViewById(R.id.statusTv);
        statusTv.setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(this);

        final MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width and
        // takes its own height, padded 15dp above and 10dp below.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DisplayUtils2.dpToPx(15.0F), 0, DisplayUtils2.dpToPx(10.0F));
        header.setPtrFrameLayout(viewInvitedFamily);
        viewInvitedFamily.setLoadingMinTime(300);
        viewInvitedFamily.setDurationToCloseHeader(800);
        viewInvitedFamily.setHeaderView(header);
        viewInvitedFamily.addPtrUIHandler(header);
        viewInvitedFamily.setPinContent(true);
        viewInvitedFamily.disableWhenHorizontalMove(true);
        // Pulling is allowed only when jScrollView can be pulled down, rather than the content
        // view the container passes in. A refresh reloads the whole list through the presenter and
        // is closed again in successBean or showToast.
        viewInvitedFamily.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, jScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                basePresenter.loadInviteFamily();
            }
        });
        // The three adapters differ only in the first one's third constructor argument, and each
        // reports item taps to onClickItem. The grids start unfocusable and become focusable once
        // successBean fills them.
        oneAdapter = new InvitedFamilyAdapter(this, false, true);
        oneAdapter.setListener(this);
        scrollOneView.setAdapter(oneAdapter);
        scrollOneView.setFocusable(false);
        twoAdapter = new InvitedFamilyAdapter(this, false, false);
        twoAdapter.setListener(this);
        scrollTwoView.setAdapter(twoAdapter);
        scrollTwoView.setFocusable(false);
        threeAdapter = new InvitedFamilyAdapter(this, false, false);
        threeAdapter.setListener(this);
        scrollThreeView.setAdapter(threeAdapter);
        scrollThreeView.setFocusable(false);
        initHandlerMessage();
        // Until the first successful load, the placeholder view is shown and the content view
        // stays invisible.
        viewSuccess.setVisibility(View.INVISIBLE);
        viewDefault.setVisibility(View.VISIBLE);
    }

    private void onPrepared() {
        basePresenter.loadInviteFamily();
    }

    @Override
    public void dismissLoading() {
        super.hideLoading();
    }

    @Override
    public void successAppSwitch(AppSwitch appSwitch) {

    }

    @Override
    public void successInviteParentInstallGuide(InviteParentInstallGuideInfo inviteParentInstallGuideInfo) {

    }

    @Override
    public void successInviteImproveParentInfoQrCode(InviteImproveParentInfoQrCode bean) {

    }

    @Override
    public void successBean(final InvitedFamilyBean bean) {
        // Swaps the placeholder for the content and picks a head: when isOpenInvite is true, the
        // new head layout shows and the top image is hidden; otherwise the old head layout and the
        // top image both show.
        viewSuccess.setVisibility(View.VISIBLE);
        viewDefault.setVisibility(View.GONE);
        if (bean.isOpenInvite()) {
            newInviteHeadLayout.setVisibility(View.VISIBLE);
            ivTopImage.setVisibility(View.GONE);
            oldInviteHeadLayout.setVisibility(View.GONE);
        } else {
            oldInviteHeadLayout.setVisibility(View.VISIBLE);
            ivTopImage.setVisibility(View.VISIBLE);
            newInviteHeadLayout.setVisibility(View.GONE);
        }
        // Ends the pull-to-refresh that triggered this load; on the initial load nothing is
        // refreshing and this step is skipped.
        if (viewInvitedFamily.isRefreshing()) {
            viewInvitedFamily.refreshComplete();
        }
        if (bean != null) {
            ivInviteWxShareRecommend.setVisibility(bean.isRecommend() ? View.VISIBLE : View.GONE);
            shareTitle = bean.getShareTitle();
            shareContent = bean.getShareContent();
            // The image URL is built from the background URL and the screen's short side, and
            // invited_family_bg is passed as the default drawable.
            int shortSide = DisplayUtils2.shortSide;
            String cut = CommonUtils.buildImageUrlDefault(bean.getBackgroundurl(), shortSide, 0);
            ImageLoader.displayImage(new ValueHolder(this), ivTopImage, cut, R.drawable.invited_family_bg);
            tvTopMsg.setText(bean.getContent());

            if (oneAdapter != null) {
                oneAdapter.clearList();
                // Each grid is cleared and refilled from its own list. The flag passed along is
                // true only when hasvideo equals "1" ignoring case, so "1" gives true and "0"
                // gives false.
                oneAdapter.addList(bean.getParentlistone(), bean.getHasvideo().equalsIgnoreCase("1"));
                scrollOneView.setFocusable(true);
            }
            if (twoAdapter != null) {
                twoAdapter.clearList();
                twoAdapter.addList(bean.getParentlisttwo(), bean.getHasvideo().equalsIgnoreCase("1"));
                scrollTwoView.setFocusable(true);
            }
            if (threeAdapter != null) {
                threeAdapter.clearList();
                threeAdapter.addList(bean.getParentlistthree(), bean.getHasvideo().equalsIgnoreCase("1"));
                scrollThreeView.setFocusable(true);
            }
        }
    }

    @Override
    public void showToast(String resString) {
        // A message from the presenter also closes a running refresh, so a reload that ends in a
        // message does not leave the refresh header open.
        if (viewInvitedFamily.isRefreshing()) {
            viewInvitedFamily.refreshComplete();
        }
        ToastUtils.showToast(this, resString);
    }

    @Override
    public void failPage() {
        // Brings back the title bar hidden in onCreate and gives it a back action before showing
        // the error state.
        mTitleHeaderBar.setVisibility(View.VISIBLE);
        mTitleHeaderBar.setTitle("");
        mTitleHeaderBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showError();
    }

    @Override
    public void successContent(FamilyBean bean, InvitedContent content) {
        // Reached after onClickItem has asked for invite content for optype 1 or 3; the SMS
        // template becomes the text that every channel in the dialog sends.
        showDialog(bean, content.getSmstemplate());
    }

    @Override
    public void successShareInfo(int source, int type, InvitedFamilyShareInfo info, String shareUrl) {
        try {
            // The link points at the share record returned in the response. Only the WeChat type
            // leads to a share, and any exception thrown while building the link or sharing is
            // printed rather than thrown on.
            String url = H5UrlBuilder.getShareInviteUrl(info.getShareRecordId(), "", 0);
            if (type == TYPE_WECHAT) {
                new ShareHelper(this, 0).shareWebPage(url, "", shareTitle, shareContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    private void initHandlerMessage() {

        // Any "add_parent" command reloads the list; the handler is tagged with this activity's
        // toString.
        MessageUtil.registerHandler("add_parent", new CommandHandler(this.toString()) {

            @Override
            public void onMessage(Map<String, Object> map, Bundle extra) {
                basePresenter.loadInviteFamily();
            }
        });

    }

    /**
     * 邀请好友相关方式
     */
    private void showDialog(final FamilyBean title, final String inviteContent) {
        final InvitedDialog dialog = new InvitedDialog(this);
        // The list starts with an item built by RadioItem.of from the relation name. The channel
        // items that follow carry indices 1 to 3, and the click listener switches on those
        // indices.
        List<InvitedDialog.RadioItem> itemList = new ArrayList();
        itemList.add(InvitedDialog.RadioItem.of(title.getRelationname() + "", ""));
        String type = "";
        if (title.getOptype() == 1) {
            type = "";
        } else if (title.getOptype() == 3) {
            type = "";
        }
        // Items 1 and 2 are added only for a primary user for whom hasModelWithRelevancy returns
        // true. Item 3 is added unconditionally, so the dialog always offers at least one channel.
        if (ModelInfoManager.getInstance().isPrimaryUser() && ModelInfoManager.getInstance().hasModelWithRelevancy("", type)) {
            InvitedDialog.RadioItem radioItem = InvitedDialog.RadioItem.ofTitle("");
            radioItem.setIndex(1);
            itemList.add(radioItem);
        }
        if (ModelInfoManager.getInstance().isPrimaryUser() && ModelInfoManager.getInstance().hasModelWithRelevancy("", type)) {
            InvitedDialog.RadioItem radioItem = InvitedDialog.RadioItem.ofTitle("");
            radioItem.setIndex(2);
            itemList.add(radioItem);
        }
        InvitedDialog.RadioItem radioItem = InvitedDialog.RadioItem.ofTitle("");
        radioItem.setIndex(3);
        itemList.add(radioItem);
        dialog.setItems(itemList);
        dialog.show();

        // Dispatch by index: 1 shares the text to WeChat friends with the app name as the title, 2
        // sends it to QQ, and 3 opens the SMS composer with the text as the body. For example, a
        // member with optype 3 who picks item 3 gets the SMS screen and the inviteUseBySMS event,
        // while choosing QQ logs no event.
        dialog.setRadioListener(new InvitedDialog.OnRadioItemClickListener() {
            @Override
            public void onItemClick(View view, int position, InvitedDialog.RadioItem item) {
                if (item != null) {
                    Uri smsToUri;
                    Intent intent;
                    switch (item.getIndex()) {
                        case 1:
                            ShareBuilder.with(InvitedFamilyActivity.this)
                                    .setTitle(getString(R.string.app_name))
                                    .setText(inviteContent)
                                    .setPlatform(SharePlatform.WECHAT_FRIENDS)
                                    .share();
                            if (title.getOptype() == 1) {
                                EventTracker.onEvent("15_01_04_inviteWatchMonitorByWeChat");
                            } else if (title.getOptype() == 3) {
                                EventTracker.onEvent("15_01_08_inviteUseByWeChat");
                            }
                            break;
                        case 2:
                            ShareBuilder.with(InvitedFamilyActivity.this).shareToQq(inviteContent);
                            break;
                        case 3:
                            // An smsto: URI with no number leaves the recipient for the user to
                            // choose, and the sms_body extra pre-fills the message.
                            smsToUri = Uri.parse("smsto:");
                            intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                            intent.putExtra("sms_body", inviteContent);
                            startActivity(intent);
                            if (title.getOptype() == 1) {
                                EventTracker.onEvent("15_01_05_inviteWatchMonitorBySMS");
                            } else if (title.getOptype() == 3) {
                                EventTracker.onEvent("15_01_09_inviteUseBySMS");
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // The entry event is logged once each time the dialog opens, after it is shown, and only
        // for optype 1 or 3.
        if (title.getOptype() == 1) {
            EventTracker.onEvent("15_01_03_intoInvitationWatchMonitor");
        } else if (title.getOptype() == 3) {
            EventTracker.onEvent("15_01_07_intoInviteToUse");
        }
    }

    @Override
    public void onClickItem(FamilyBean bean) {
        // Optype 1 and 3 fetch invite content and end in showDialog through successContent; 2
        // starts the recharge flow; 5 opens the add-family screen for that relation. Any other
        // value is ignored.
        switch (bean.getOptype()) {
            case 1:
                basePresenter.loadInviteContent(bean);
                break;
            case 2://视频监控
                goToVideoRecharge();
                break;
            case 3://使用
                basePresenter.loadInviteContent(bean);
                break;
            case 5:
                EventTracker.onEvent("15_01_10_intoAddFamily");
                AddFamilyMemberActivity.startActivity(this, bean.getRelationname());
                break;
        }
    }

    private void goToVideoRecharge() {
        // Without the required model, the purchase is refused with a toast and no loading
        // indicator appears.
        if (!ModelInfoManager.getInstance().hasModel("")) {
            ToastUtils.showToastById(this, R.string.mobile_pay_unavailable);
            return;
        }
        // The loading indicator shown here is hidden in both callbacks, so either outcome clears
        // it; only success logs the purchase event.
        showLoading();
        RechargePresenterHelper rechargePresenterHelper = new RechargePresenterHelper(this, new FunModelContract.RechargeView() {
            @Override
            public void onGetRechargeInfoFail() {
                hideLoading();
                ToastUtils.showToastById(InvitedFamilyActivity.this, R.string.mobile_pay_unavailable);
            }

            @Override
            public void onGetRechargeInfoSuccess() {
                EventTracker.onEvent("15_01_06_intoBuy");
                hideLoading();
            }
        });
        rechargePresenterHelper.loadRechargeInfo();
    }

    @Subscribe
    public void eventAddFamily(AddFamilyEvent event) {
        // The list is reloaded only for an event that carries added-user info, and only once the
        // presenter exists.
        if (null != event && event.getAddFamilyUserInfo() != null) {
            if (basePresenter != null) {
                basePresenter.loadInviteFamily();
            }
        }
    }
}
