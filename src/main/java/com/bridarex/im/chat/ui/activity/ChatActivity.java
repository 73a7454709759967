/*
 * Chat screen that forwards lifecycle, refresh and toolbar events to a ChatPresenter, which drives
 * the screen back through the ChatContract.View methods such as showMessage, setRefreshing,
 * scrollTo and updateTitle. The Intent extra "flag" (default 1; 3 marks a class group) selects the
 * title suffix, the statistics keys and the limit tip. dispatchTouchEvent writes each touch-down
 * position into one shared Point, which initData passes to the presenter. Two layout listeners
 * scroll to the newest message when the soft keyboard or the input menu opens. initData relies on
 * mBottomMenu, which initView creates.
 */
package com.bridarex.im.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.widget.BQMMEditView;
import com.bridarex.R;
import com.bridarex.baby.invite.InvitedFamilyShareInfo;
import com.bridarex.chat.widget.ChatInputMenu;
import com.bridarex.dialog.ClassClosedDialog;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.contract.ChatContract;
import com.bridarex.im.chat.presenter.ChatPresenter;
import com.bridarex.im.chat.ui.adapter.ChatAdapter;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.chat.voicerecord.VoiceRecorderView;
import com.bridarex.im.chat.widget.ChatInputHelper;
import com.bridarex.im.chat.widget.ReplyGuide;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.im.statistics.ImStatistics;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.home.statistics.HomeStatisticsReporter;
import com.bridarex.parent.invitefamily.bean.InviteFamilyShareBean;
import com.bridarex.parent.invitefamily.view.InviteDialogHelper;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.bridarex.utils.statistics.HitLogManager;
import com.bridarex.utils.statistics.ZtEventIds;
import com.calvorix.view.guiderelate.GuideBuilder;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.quatevex.ui.uibase.widget.ToolBarView;

import rx.functions.Action0;

@TrackName(name = "聊天页")
public class ChatActivity extends BaseParentActivity<ChatPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        ChatContract.View {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ChatInputHelper mBottomMenu;
    /**
     * Holds the raw screen coordinates of the latest ACTION_DOWN. The same instance goes to the
     * presenter in initData and is changed in place on every touch.
     */
    private Point point = new Point();
    private LinearLayout linearVersionTip;
    private TextView tvVersionTip;
    private ImageView imgVersionTip;
    private RelativeLayout rlLimitTip;
    private TextView tvLimitTip;
    private ImageView ivClose;
    private RelativeLayout mChatHintLayout;

    private ImageView mImgHintClost;

    private View bottomView;

    /**
     * Loaded from the params cache key "im_reply_guide". It is cleared and saved as false before
     * the guide appears, so the guide is shown only once.
     */
    boolean needShowChatGuide = false;  //判断是否需要显示引导

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType viewType) {
        // Only the left and right toolbar images react: the left one closes the screen, the right
        // one opens chat settings.
        switch (viewType) {
            case LEFT_IMAGE:
                finish();
                break;
            case RIGHT_IMAGE:
                getPresenter().openChatSettings();
                break;
            default:
                break;
        }
    }

    @Override
    protected ChatPresenter initPresenter() {
        return new ChatPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        // The default of true means the guide is shown when the key has never been stored.
        needShowChatGuide = com.bridarex.base.params.AppParams.getInstance().getParamsCache().get("im_reply_guide",boolean.class , true);
        GroupManager.getInstance();
        setToolBarTitle(getIntent().getStringExtra("title"));
        setToolBarRightImage(R.drawable.baby_more);
        linearVersionTip = (LinearLayout) findViewById(R.id.linear_version_tip);
        tvVersionTip = (TextView) findViewById(R.id.tv_version_tip);
        imgVersionTip = (ImageView) findViewById(R.id.img_version_tip);
        imgVersionTip.setOnClickListener(this);
        rlLimitTip = (RelativeLayout) findViewById(R.id.rlLimitTip);
        tvLimitTip = (TextView) findViewById(R.id.tvLimitTip);
        ivClose = (ImageView) findViewById(R.id.ivClose);

        mChatHintLayout = (RelativeLayout) findViewById(R.id.chat_play_hint);
        mImgHintClost   = (ImageView) findViewById(R.id.hint_close);
        mImgHintClost.setOnClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.common_color, R.color.red, R.color.manage_on, R.color.green);
        mSwipeRefreshLayout.measure(0, 0);
        // The spinner starts on and stays on until the presenter calls setRefreshing(false).
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // This must run before initKeyboardEvent, which puts a touch listener on mRecyclerView.
        initRecyclerView();

        mBottomMenu = new ChatInputHelper((ChatInputMenu) findViewById(R.id.input_menu));
        mBottomMenu.initChatInput((VoiceRecorderView) findViewById(R.id.voice_recorder));

        // The limit tip appears only for class groups (flag 3), only while flag five is unset and
        // only when notice text exists. Closing it in onClick sets flag five, so it stays hidden
        // on later visits.
        if (getIntent().getIntExtra("flag", 1) == 3 && !ChatPrefs.isFlagFive() && !ChatPrefs.getNoticeText().equals("")) {
            rlLimitTip.setVisibility(View.VISIBLE);
            tvLimitTip.setText(ChatPrefs.getNoticeText());
            ivClose.setOnClickListener(this);
        } else {
            rlLimitTip.setVisibility(View.GONE);
        }
        initKeyboardEvent();
        //添加PageID
        if (getIntent().getIntExtra("flag", 1) == 3) {
            PathManager.getInstance().updatePageInfo(this.getPathId(),StatisticsEventKeys.INFO_CLASS_IM,"","","4");
            UmengStats.onEventId(this, "pv_info_classIM");
            HomeStatisticsReporter.reportClassImStay(1,0,getPathId());
        } else {
            PathManager.getInstance().updatePageInfo(this.getPathId(),StatisticsEventKeys.INFO_TEACHER_IM,"","","4");
            UmengStats.onEventId(this, "pv_info_teacherIM");
        }
        HitLogManager.getInstance().logEvent(ZtEventIds.zt2610002,"");
        // Applies the presenter's current notify state to the input cover before any data loads.
        notifyMode(getPresenter().isNotifyEnabled());
        // Reports entry; onDestroy reports exit with pvIM(0).
        pvIM(1);

        if (needShowChatGuide) {
            needShowChatGuide = false;
            com.bridarex.base.params.AppParams.getInstance().getParamsCache().put("im_reply_guide",false);
            showChatGuide();
        }
    }

    private void showChatGuide() {

        // The Handler uses the looper of the calling thread, and the guide is built after a 200 ms
        // delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                GuideBuilder builder = new GuideBuilder();
                // Dims the screen with alpha 0x99 around the message edit box; a touch outside or
                // on the target dismisses the guide.
                builder.setTargetView(mBottomMenu.getEditView())
                        .setAlpha(0x99)
                        .setExitAnimationId(android.R.anim.fade_out)
                        .setOverlayTarget(true)
                        .setOutsideTouchable(true)
                        .setAutoDismiss(true)
                        .setClickable(true);

                final ReplyGuide guide = new ReplyGuide();
                builder.addComponent(guide);

                final com.calvorix.view.guiderelate.GuideController guideController = builder.createGuide();
                // The guide's next button closes the whole guide.
                guide.setOnNextListener(new ReplyGuide.OnNextListener() {
                    @Override
                    public void onNext() {
                        guideController.dismiss();
                    }
                });
                guideController.setCheckLocationInWindow(false);
                guideController.show(ChatActivity.this);

            }
        },200);
    }

    @Override
    public void initData() {
        // Any exception is printed and the rest of the block is skipped, so a failure in
        // onPrepared also skips showVersionTip and setPresenter.
        try {
            getPresenter().onPrepared(point);
            getPresenter().showVersionTip(getIntent().getIntExtra("flag", 1));
            mBottomMenu.setPresenter(getPresenter());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initKeyboardEvent() {

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A finger-down on the list closes the emoji panel and keyboard. Returning false
                // lets the list still scroll.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideBQMMKeyboard();
                }
                return false;
            }
        });

        final View rootLayout = findViewById(R.id.root_chat);


        rootLayout.setClickable(false);
        rootLayout.setEnabled(false);

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                     private boolean keyboardShown = false;

                     @Override
                     public void onGlobalLayout() {
                        /*记录rootLayout下view的高度一般来说可见高度
                         明显小于这个高度，所以设置这个临界值，
                          超过这个临界值就可判断键盘的打开/关闭*/
                         int rootInvisibleHeight = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
                         boolean shown = rootInvisibleHeight > DisplayUtils.dpToPx(getApplicationContext(), 100);
                         if (shown && !keyboardShown) {
                             scrollBottom();
                         }
                         keyboardShown = shown;
                     }
         });

        bottomView = findViewById(R.id.input_menu);
        findViewById(R.id.input_menu).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private boolean menuTall = false;

            @Override
            public void onGlobalLayout() {
                int bottomViewHeight = bottomView.getHeight();
                // When the input menu grows taller than 100 dp after a layout, the list is
                // scrolled to the bottom.
                boolean tall = bottomViewHeight > DisplayUtils.dpToPx(getApplicationContext(), 100);
                // menuTall stores the previous result, so the list scrolls once each time the menu
                // crosses the 100 dp mark, not on every layout.
                if (tall && !menuTall) {
                    scrollBottom();
                }
                menuTall = tall;
            }
        });

    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mLayoutManager = new LinearLayoutManager(this);
        // With reverse layout and stack-from-end, position 0 sits at the bottom. That is why
        // scrollBottom scrolls to 0 and getBottomVisiblePosition uses the first visible position.
        mLayoutManager.setStackFromEnd(true);
        mLayoutManager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public String buildClassName() {
        return getClassNameWithParam(getIntent().getIntExtra("flag", 1));
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the input menu returns true; otherwise the menu has taken
        // the back press and the screen stays open.
        if (mBottomMenu.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresenter().onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down first. pvIM(0) still asks it for the chat type afterwards.
        getPresenter().onDestroy();
        if(getIntent().getIntExtra("flag", 1) == 3){
            HomeStatisticsReporter.reportClassImStay(0,getStayTime(),getPathId());
        }
        pvIM(0);
        super.onDestroy();
    }

    /**
     * inOut is 1 on entry and 0 on exit. Any exception is printed and swallowed, so reporting
     * cannot interrupt the lifecycle.
     */
    private void pvIM(int inOut){

        try {
            ImStatistics.reportPvWithStay(getPresenter().getChatType(),inOut,getStayTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showMessage(ChatAdapter adapter) {

        mRecyclerView.setAdapter(adapter);


    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }


    @Override
    public void hideBQMMKeyboard() {
        // The input menu's back handling is called only for its side effect; its return value is
        // ignored before the soft keyboard is hidden.
        mBottomMenu.handleBackPressed();
        hideKeyboard();
    }

    @Override
    public void scrollBottom() {
        // The scroll is posted to the list's UI queue, so it runs after the current callback, such
        // as one of the layout listeners, returns.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0);
            }
        });
    }

    @Override
    public void scrollTo(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    @Override
    public void smoothScrollTo(int position) {
        mRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void scrollForLocation(final IMMsg message) {
        // A null message is ignored. Otherwise the message is highlighted, the list scrolls to the
        // position refreshMessage returns, and the first user drag removes the highlight, removes
        // this listener and refreshes the message again. setOnScrollListener replaces any listener
        // already set.
        if (message != null) {
            try {
                message.setChangeItemColor(true);
                int refreshPosition = getPresenter().refreshMessage(message);
                mRecyclerView.smoothScrollToPosition(refreshPosition);
                mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                    //RecyclerView滑动状态改变的时候回调的方法
                    public void onScrollStateChanged(RecyclerView view, int scrollState) {
                        super.onScrollStateChanged(view, scrollState);
                        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {//用户拖拽
                            message.setChangeItemColor(false);
                            mRecyclerView.setOnScrollListener(null);
                            getPresenter().refreshMessage(message);
                        }
                    }

                    //RecyclerView滑动的时候回调的方法
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        super.onScrolled(view, dx, dy);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getBottomVisiblePosition() {
        // In the reversed layout the first visible position is the item nearest the bottom.
        return mLayoutManager.findFirstVisibleItemPosition();
    }


    @Override
    public void setNotifyTagVisibility(boolean isNoticeFast) {
        TextView centerTextView = getCommonToolBarView().getCenterText();
        if (isNoticeFast) {
            // Bounds must be set because setCompoundDrawables draws with the drawable's own
            // bounds; the icon goes to the right of the title with 8 dp padding.
            Drawable drawable = getResources().getDrawable(R.drawable.msg_notify);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            centerTextView.setCompoundDrawables(null, null, drawable, null);
            centerTextView.setCompoundDrawablePadding(DeviceUtil.dp2px(this,8));
        } else {
            centerTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void updateTitle(String title, int totalCount) {
        // Example: title "A", flag 3 and totalCount 25 give "A班级群(25)". A count of 0 or less adds
        // no suffix. The title is applied on the main thread, so callers may be on any thread.
        if (getIntent().getIntExtra("flag", 1) == 3) {
            title = title + "班级群";
        }

        if (totalCount > 0) {
            title = title + "(" + totalCount + ")";
        }
        final String lastTitle = title;
        ChatUtils.runOnMainThread(new Action0() {
            @Override
            public void call() {
                setToolBarTitle(lastTitle);
            }
        });

    }

    @Override
    public void showClassClosed() {
        // Closing the dialog dismisses it, ends the screen and shows a toast.
        final ClassClosedDialog dialog = new ClassClosedDialog(this);
        dialog.setListener(new ClassClosedDialog.Listener() {
            @Override
            public void onCloseClick() {
                dialog.dismiss();
                finish();
                ToastUtils.showToast(ChatActivity.this, "这里关闭班级群");
            }
        });
        dialog.show();
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void onRefresh() {
        getPresenter().loadMoreHistory();
    }

    @Override
    public void showVoiceHint() {
        // The hint hides after 3000 ms, or earlier through the hint_close button in onClick.
        mChatHintLayout.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mChatHintLayout.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    public void visivleVersionTip(boolean visivleFlag, String content) {
        // When hidden, the text is cleared as well.
        linearVersionTip.setVisibility(visivleFlag ? View.VISIBLE : View.GONE);
        tvVersionTip.setText(visivleFlag ? content : "");
    }

    @Override
    public void notifyMode(boolean enabled) {
        try {
            // When notifications are enabled, the keyboards are closed first and then the cover is
            // shown over the input menu; when disabled, the cover is hidden.
            if (enabled) {
                hideBQMMKeyboard();
            }
            mBottomMenu.setCoverVisible(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void successShareInfo(String[] arrays, InvitedFamilyShareInfo ifsi, String accountSource, String currentBabyRelation) {
        InviteFamilyShareBean mInviteFamilyShareBean = new InviteFamilyShareBean();
        mInviteFamilyShareBean.setInvitedFamilyShareInfo(ifsi);
        mInviteFamilyShareBean.setRelationName(currentBabyRelation);
        mInviteFamilyShareBean.setType(Integer.valueOf(arrays[0]));
        mInviteFamilyShareBean.setAccountSource(Integer.valueOf(accountSource));
        InviteDialogHelper.create(this).setShareBean(mInviteFamilyShareBean).setInviteSource(arrays[1])
                .setInviteSourceType(Integer.valueOf(accountSource)).setShowShareIcon(ModelInfoManager.getInstance().hasModel("jz011000") &&
                ModelInfoManager.getInstance().hasModelWithRelevancy("jz016001", "jz01600102")).show();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.img_version_tip://点击更新版本
                    // The tip is hidden and then requested again with the same flag, so the
                    // presenter decides what to show after the click.
                    getPresenter().hideVersionTip(getIntent().getIntExtra("flag", 1));
                    getPresenter().showVersionTip(getIntent().getIntExtra("flag", 1));
                    break;
                case R.id.ivClose:
                    rlLimitTip.setVisibility(View.GONE);
                    // The saved flag keeps the initView condition false, so the limit tip stays
                    // hidden on later visits.
                    ChatPrefs.enableFlagFive();
                    break;

                case R.id.hint_close://隐藏播放提示
                    mChatHintLayout.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideKeyboard() {

        // The keyboard is hidden only when the window's soft-input mode is not the hidden state
        // and some view has focus to provide a window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter handles the result before the base class does.
        getPresenter().handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The touch is recorded before dispatch, so the point updates even when a child view
        // consumes the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            point.x = (int) event.getRawX();
            point.y = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onReEditClick(String message) {
        try {
            // Switches the menu to keyboard mode, appends the text after any existing input rather
            // than replacing it, then focuses the box and opens the keyboard.
            if (mBottomMenu != null && mBottomMenu.getEditView() != null) {
                mBottomMenu.setKeyboardMode();
                BQMMEditView mBQMMEditView = mBottomMenu.getEditView();
                mBQMMEditView.append(message);
                showKeyBoard(mBQMMEditView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @description 手动显示软键盘
     */

    public void showKeyBoard(View editText) {
        try {
            // The view is focused first, because showSoftInput targets the view that receives
            // input.
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
