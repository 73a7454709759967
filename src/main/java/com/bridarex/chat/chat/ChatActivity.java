/*
 * Hosts a chat screen for one group whose id comes from the launching intent's "groupId" extra.
 * Most of the work is handed to a ChatPresenter built in initLayout, and the presenter talks back
 * through IChatView methods that forward refresh and scroll requests to the ChatMessageList.
 * initView needs the presenter already in place, because it asks it to load members, set up the
 * emoji input, the message list, pull-to-refresh and the extra menu items, and to mark the group
 * read. The lifecycle methods keep ChatRecordManager, the notifier and the block icon in step, and
 * onDestroy releases the SDK, the presenter's listeners and the broadcast receiver.
 */
package com.bridarex.chat.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.ixdetec.bqmmsdk.sdk.BQMM;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.voice.ForegroundMonitor;
import com.bridarex.chat.ChatSetActivity;
import com.bridarex.chat.adapter.MessageAdapter;
import com.bridarex.chat.util.ChatRecordManager;
import com.bridarex.chat.widget.ChatInputMenu;
import com.bridarex.chat.widget.ChatMessageList;
import com.bridarex.im.chat.voicerecord.VoiceRecorderView;
import com.elraro.entity.BabyInfo;
import com.elraro.util.EasemobUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.LogUtil;
import com.elraro.util.ToastUtil;

public class ChatActivity extends BaseActivity implements View.OnClickListener,IChatView {
	private ImageView mImgViewBack;
	private ImageView mImgViewRight;
	private InputMethodManager mInputManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ChatMessageList mMessageList;
    private ListView mListView;
    private ChatInputMenu mInputMenu;
    public  IChatPresenter mChatPresenter;
    private TextView mTvTitle;
    private VoiceRecorderView mVioceRecorder;
    private ImageView mIvNotify;
    private boolean mIsPause = false;
    public String playMsgId;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_chat);
        // Logs the chat SDK's configured version.
        LogUtil.info("hxversion","jiazhang ver::"+ EMClient.getInstance().getChatConfig().getVersion());
        // Must come before initView, which calls into the presenter.
        mChatPresenter = new ChatPresenter(getIntent(),this);
        initView();
        // Registered after the views exist and unregistered in onDestroy.
        registerReceiver(mReceiver, new IntentFilter("ztjy_y_cg_join_fail"));
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRefreshList() {
        this.mMessageList.refresh();
    }

    @Override
    public void onRefreshListToLast() {
        this.mMessageList.refreshSelectLast();
    }

    @Override
    public void onRefreshSeekTo(int position) {
        this.mMessageList.refreshSeekTo(position);
    }

    @Override
    public void onRefreshScrollTo(int postion) {
        this.mMessageList.refreshScrollTo(postion);
    }

    private void initView(){
        mTvTitle = (TextView) findViewById(R.id.chat_title);
        mIvNotify = (ImageView) findViewById(R.id.iv_notify);
        // The notify icon stays visible only for a group that EasemobUtil reports as blocked;
        // onResume repeats this check.
        if(!EasemobUtil.getInstance().isBlocked(getIntent().getStringExtra("groupId"))) {
            mIvNotify.setVisibility(View.GONE);
        }
        mImgViewRight = (ImageView) findViewById(R.id.iv_right);
        mImgViewRight.setOnClickListener(this);
        mImgViewBack = (ImageView) findViewById(R.id.iv_back);
        mImgViewBack.setOnClickListener(this);
        mVioceRecorder = (VoiceRecorderView) findViewById(R.id.voice_recorder);
        mMessageList = (ChatMessageList) findViewById(R.id.message_list);
        mListView = mMessageList.getListView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClickPicCleanColor();
            }
        });
        mInputMenu = (ChatInputMenu) findViewById(R.id.input_menu);
        mSwipeRefreshLayout = mMessageList.getSwipeRefreshLayout();
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);


        mInputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The presenter calls run in this order, and the message list is set up before the refresh
        // listener that is attached to it.
        mChatPresenter.initMemberData();
        mChatPresenter.initBQMMSDK(mInputMenu,mVioceRecorder);//for bqmm
        mChatPresenter.initMessageList(mMessageList);
        mChatPresenter.setRefreshLayoutListener(mSwipeRefreshLayout,mListView,mMessageList);
        mChatPresenter.registerExtendMenuItem(mInputMenu);
        mChatPresenter.markAllMessagesAsRead(getIntent().getStringExtra("groupId"));
        // Builds the title after initMemberData so that getListSize is available.
        setMenberSize();
    }

    /**
     * Formats the chat_title string with the baby's nick or true name (empty when no BabyInfo
     * extra was passed) and the presenter's list size. Any exception is swallowed, and the title
     * keeps its layout value.
     */
    public void setMenberSize(){
        try{
            String title = getResources().getString(R.string.chat_title);
            BabyInfo babyInfo = (BabyInfo) getIntent().getSerializableExtra("BabyInfo");
            String groupTitle = String.format(title, babyInfo != null ? babyInfo.getNickNameOrTrueName() : "", mChatPresenter.getListSize());
            if(!TextUtils.isEmpty(groupTitle)){
                mTvTitle.setText(groupTitle);
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter handles the result before the base class sees it.
        mChatPresenter.handleActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Tells ChatRecordManager which group is on screen; onStop calls its stop.
        ChatRecordManager.getInstance().setCurrentGroup(getIntent().getStringExtra("groupId"));
        // Cleared before the adapter replays what arrived during the pause, so isPause reports
        // false while that happens.
        mIsPause = false;
        if(getMessageAdapter()!=null){
            getMessageAdapter().handleReceiveAfterPause();
        }
        if(mChatPresenter!=null){
        }
        try {
            // Exceptions from resetting the notifier are caught, so they cannot stop the rest of
            // onResume.
            com.easemob.applib.controller.HXSDKHelper.getInstance().getNotifier().reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(mIvNotify!=null){
            if(!EasemobUtil.getInstance().isBlocked(getIntent().getStringExtra("groupId"))) {
                mIvNotify.setVisibility(View.GONE);
            }else{
                mIvNotify.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        mIsPause = true;
        super.onPause();
    }

    @Override
    protected void onStop() {
        ChatRecordManager.getInstance().stop();
        super.onStop();
    }

    public boolean isPause() {
        return mIsPause;
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after super, inside one try, so an exception from any step skips the steps
        // after it, including unregisterReceiver.
        super.onDestroy();
        try {
            BQMM.getInstance().destory();
            if(mChatPresenter!=null) {
                mChatPresenter.removeEventListener();
                mChatPresenter.removeProximitySensorUtil();
            }
            // Stops the voice that is playing, if any.
            if(ForegroundMonitor.currentPlayListener != null && ForegroundMonitor.isPlaying){
                ForegroundMonitor.currentPlayListener.stopPlayVoice();
            }
            unregisterReceiver(mReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens ChatSetActivity, passing babyId under "BabyId" and groupId under "targetId", and
     * clears the application's record-start flag before leaving.
     */
    public void toGroupDetails(){
        Intent intent = new Intent(ChatActivity.this, ChatSetActivity.class);
        intent.putExtra("BabyId", getIntent().getStringExtra("babyId"));
        intent.putExtra("targetId", getIntent().getStringExtra("groupId"));
        KBBApplication.getInstance().setIsRecordStart(false);
        startActivity(intent);
    }

    /**
     * Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or when no view
     * has focus, since the window token is taken from the focused view.
     */
    protected void hideKeyboard(){
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus()!=null)
                mInputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Clears the adapter's isLocationChangeColor flag and redraws the list, but only when the flag
     * was set, so taps on the list do not cause extra redraws.
     */
    public void onClickPicCleanColor() {
        if (getMessageAdapter()!=null && getMessageAdapter().isLocationChangeColor){
            getMessageAdapter().isLocationChangeColor = false;
            getMessageAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; repeated events go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            boolean isShowFace =mInputMenu.onBackPressed();
            // finish runs only when the input menu returns true; otherwise the press is used up by
            // the menu and the screen stays open.
            if(isShowFace) {
                finish();
            }
			// A first back press is always consumed, so the base class never handles it.
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

    @Override
    public void hideBQMMKeyboard(){
        // Lets the input menu handle a back action first, then hides the system keyboard.
        mInputMenu.onBackPressed();
        hideKeyboard();
    }

    public ListView getListView(){
        return mListView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                hideKeyboard();
                finish();
                break;
            case R.id.iv_right:
                toGroupDetails();
                break;
            default:
                break;
        }
    }

    @Override
    public MessageAdapter getMessageAdapter() {
        return mMessageList.mMessageAdapter;
    }

    /**
     * Reacts to the join-fail broadcast only when its "id" extra equals this screen's group id. It
     * shows the "arg2" text when present and closes the screen when "arg1" equals "106801". A
     * missing "id" throws and is caught.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if("ztjy_y_cg_join_fail".equals(intent.getAction())){
                    if(intent.getStringExtra("id").equals(getIntent().getStringExtra("groupId"))){
                        if(intent.hasExtra("arg2")){
                            ToastUtil.show(ChatActivity.this,intent.getStringExtra("arg2"));
                        }
                        if("106801".equals(intent.getStringExtra("arg1"))){
                            finish();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

}
