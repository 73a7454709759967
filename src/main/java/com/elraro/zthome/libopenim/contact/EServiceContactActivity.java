/*
 * Shows a loading screen that logs the user into the IM SDK when needed, fetches the
 * customer-service routing data, opens the chat activity for that service and then closes itself.
 * Control runs through chained callbacks: init either loads login data and calls autoLogin or
 * takes the current user directly, both lead to initArgument, and its result fills the server,
 * group and item fields before readyGoEServiceContact builds the contact and initTrack starts
 * tracking. Login failures show a tappable fail view that reruns init, while a routing failure
 * closes the screen after a second. The cancel flag and mHandler are shared with onBackPressed,
 * which drops pending posts and blocks a late chat launch.
 */
package com.elraro.zthome.libopenim.contact;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.utility.YWTrackUtil;
import com.elraro.zthome.libopenim.IMSdkManager;
import com.elraro.zthome.libopenim.R;
import com.elraro.zthome.libopenim.model.ConversationInfo;
import com.elraro.zthome.libopenim.model.StringPair;
import com.elraro.zthome.libopenim.util.MainThreadCallback;
import com.elraro.zthome.libopenim.util.ParamFetcher;

public class EServiceContactActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_UI = "extra_ui";
    public static final String EXTRA_PARAM = "extra_param";
    private static final String TAG = EServiceContactActivity.class.getSimpleName();

    private ParamFetcher mArgumentUtil;
    private View mViewBackground;
    private View mViewLoading;
    private View mViewFail;
    private TextView mTvFailMsg;

    private String mUserID;
    private int mGroupId;
    private String mServerId;
    private String mSubServerId;//阿里后台分流值
    private String mChildId;//商品详情id
    /**
     * Main-thread handler for the delayed finishes and the item-message post; onBackPressed clears
     * everything queued on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Set only by onBackPressed; once true, a routing result that arrives later no longer opens
     * the chat screen.
     */
    private boolean cancel = false;



	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.libopenim_activity_loading);
        mViewBackground = findViewById(R.id.view_background);
        mViewLoading = findViewById(R.id.ly_loading);
        mViewFail = findViewById(R.id.ly_fail);
        mTvFailMsg = (TextView) findViewById(R.id.tv_fail_message);

        // Starts in the loading state; only the error callbacks switch to the fail view.
        mViewFail.setVisibility(View.GONE);
        mViewLoading.setVisibility(View.VISIBLE);
        // Fades the background in and shrinks the loading view from 1.2 to normal scale.
        startAnimView(true);

        mArgumentUtil = new ParamFetcher();
        init();
    }

    private void init() {
        // With no IM login, login data is fetched first and autoLogin runs on it; with a login
        // already present, the current user id is read directly and the routing data is fetched at
        // once.
        if (!IMSdkManager.getInstance().getAccount().isLoggedIn()) {
            //初始化参数
            mArgumentUtil.loadLoginParam(new MainThreadCallback<StringPair>() {
                @Override
                public void onSuccess(StringPair loginInfo){
                    mUserID = loginInfo.getFirst();
                    autoLogin(loginInfo);
                }
                @Override
                public void onError(int code, String message) {
                    mViewLoading.setVisibility(View.GONE);
                    mViewFail.setVisibility(View.VISIBLE);
                    // Makes the fail view tappable so onClick reruns init from the start.
                    mViewFail.setOnClickListener(EServiceContactActivity.this);
                    mTvFailMsg.setText(getString(R.string.wx_init_retry, message));
                    //清空缓存数据信息
                    IMSdkManager.getInstance().getIMProvider().cleanAllCache();
                }
            });

        } else {
            mUserID = IMSdkManager.getInstance().getAccount().getCurrentUserId(); //当前登录用户帐号
            initArgument();
        }
    }

    /**
     * Success continues to initArgument; failure shows the same retryable fail view as a failed
     * login-data fetch.
     */
    private void autoLogin(StringPair loginInfo){
        Log.d(TAG,"开始登录");
        IMSdkManager.getInstance().getAccount().login(loginInfo, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                Log.d(TAG,"登录成功");
                initArgument();
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int errCode, String description) {
                mViewLoading.setVisibility(View.GONE);
                mViewFail.setVisibility(View.VISIBLE);
                mViewFail.setOnClickListener(EServiceContactActivity.this);
                mTvFailMsg.setText(getString(R.string.wx_init_retry, description));
                //清空缓存数据信息
                IMSdkManager.getInstance().getIMProvider().cleanAllCache();
            }
        });
    }


    private void initArgument(){
    	/**
    	 * 步骤1：获取分组等的参数
    	 */
        int unreadCount = IMSdkManager.getInstance().getAccount().getUnreadCount();
        // The unread count is reduced to a boolean for the fetch: 0 unread passes true, 3 unread
        // passes false.
        new ParamFetcher().loadCustomServerParam(unreadCount == 0, new MainThreadCallback<ConversationInfo>() {
               @Override
            public void onSuccess(ConversationInfo info){
               // Routing comes from ConversationInfo: subtitle is the server id, body the
               // sub-server id, priority the group id and iconUrl the item id that sendToItemId
               // later uses.
               mServerId = info.getSubtitle();
               mSubServerId = info.getBody();
               mGroupId = info.getPriority();
               mChildId = info.getIconUrl();
               readyGoEServiceContact();
           }

           @Override
           public void onError(int i, String s) {
               IMSdkManager.getInstance().getIMProvider().cleanAllCache();
               mViewLoading.setVisibility(View.GONE);
               mViewFail.setVisibility(View.VISIBLE);
               // Unlike the login failures, this one removes the click listener, so no retry is
               // offered; the screen closes after 1000 ms unless back is pressed first, because
               // onBackPressed removes that pending finish.
               mViewFail.setOnClickListener(null);
               mHandler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       finish();
                   }
               },1000);
           }
       });
    
    }

    private void readyGoEServiceContact(){
        // Skipped once back was pressed, so a late routing result does not open a chat after the
        // user left.
        if(!cancel){

            EServiceContact serviceContact;
            // A non-empty sub-server id wins: with "s1" the contact is ("s1", 0) with bypass off;
            // with an empty one it is (mServerId, mGroupId).
            if (!TextUtils.isEmpty(mSubServerId)) {
                serviceContact = new EServiceContact(mSubServerId, 0);
                serviceContact.setNeedByPass(false);
            } else {
                serviceContact = new EServiceContact(mServerId, mGroupId);
            }

            /**
             * 步骤2：直接从EServiceContact对象构造ChattingActivity
             */
            startActivity(IMSdkManager.getInstance().getIMKit().getChattingActivityIntent(serviceContact));

             // The same contact is handed on so the item message goes to this conversation.
             initTrack(serviceContact);

        }

    }

	/**
	 * Starts tracking for the lowercased user id and closes this screen at once with RESULT_OK,
	 * without waiting for the tracking result. On tracking success the extra parameters are
	 * submitted and sendToItemId is posted to the main-thread handler; tracking errors are
	 * ignored.
	 */
	private void initTrack(final EServiceContact contact) {
         final String appkey = IMSdkManager.getInstance().getConfigProvider().initAppKey();
         YWTrackUtil.init(mUserID.toLowerCase(), appkey, new IWxCallback() {
             @Override
             public void onSuccess(Object... objects) {
                 submitExtraParam();
                 mHandler.post(new Runnable() {
                     @Override
                     public void run() {
                         sendToItemId(contact);
                     }
                 });
             }

             @Override
             public void onError(int i, String s) {
             }

             @Override
             public void onProgress(int i) {
             }
         });
         setResult(RESULT_OK);
         finish();

	}

    private void sendToItemId(EServiceContact contact) {
        // Sends a goods-focus message only when an item id was fetched; an existing conversation
        // with the contact is reused, or one is created when getConversation returns null, and the
        // send result is ignored.
        if (!TextUtils.isEmpty(mChildId)) {
            final YWMessage message = YWMessageChannel.createGoodsFocusMessage(mChildId);
            IYWConversationService conversationService = IMSdkManager.getInstance().getIMKit().getConversationService();
            YWConversation conversation = conversationService.getConversation(contact);
            if (conversation == null) {
                conversation = conversationService.getConversationCreater().createConversation(contact);
            }
            conversation.getMessageSender().sendMessage(message, 30 * 1, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(int code, String info) {
                }
            });
        }
    }


    private void submitExtraParam(){

		/**
		 * 步骤3：和电商挂钩,增加会话页面对应各自接待策略的接入参数,可选步骤
		 */
		String extra_ui = getIntent().getStringExtra(EXTRA_UI);
		String extra_param = getIntent().getStringExtra(EXTRA_PARAM);
		
		// Missing extras become empty strings so the check below treats absent and empty alike: ui
		// absent and param "p" submits ("", "p"), while both absent submits nothing.
		if(extra_ui==null) extra_ui ="";
		if(extra_param==null) extra_param ="";
		
		if(!"".equals(extra_ui)||!"".equals(extra_param)){
			YWTrackUtil.updateExtraInfo(extra_ui,	extra_param, new IWxCallback() {
						@Override
						public void onSuccess(Object... result) {
							Log.d(TAG,"自定义参数提交成功");
						}
						@Override
						public void onProgress(int progress) {
						}
						@Override
						public void onError(int code, String info) {
							Log.d(TAG,"自定义参数提交失败");						
						}
			});
		}
		
		
	}

	@Override
    public void onBackPressed() {
        // Pending posts are removed before super.onBackPressed, which calls the overridden finish;
        // removing them afterwards would also drop the delayed finish that finish queues.
        mHandler.removeCallbacksAndMessages(null);
        cancel = true;
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        // Only the fail view is registered as a listener, and only by the login error paths.
        if (view.getId() == R.id.ly_fail) {
            mViewLoading.setVisibility(View.VISIBLE);
            mViewFail.setVisibility(View.GONE);

            init();
        }
    }

    private void startAnimView(boolean show) {
        // Property animators need API 11; below it no animation runs, yet finish still waits its
        // 200 ms.
        if (Build.VERSION.SDK_INT >= 11) {
            if (show) {
                ObjectAnimator anim1 = ObjectAnimator.ofFloat(mViewBackground,"alpha",0,1);

                ObjectAnimator animX = ObjectAnimator.ofFloat(mViewLoading, "scaleX",1.2f,1);
                ObjectAnimator animY = ObjectAnimator.ofFloat(mViewLoading, "scaleY",1.2f,1);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(anim1, animX, animY);
                animatorSet.setDuration(200);
                animatorSet.setInterpolator(new DecelerateInterpolator(0.8f));
                animatorSet.start();
            } else {
                // Fades the background, loading and fail views out together, whichever of them is
                // visible.
                ObjectAnimator animBg = ObjectAnimator.ofFloat(mViewBackground,"alpha",1,0);

                ObjectAnimator anim1 = ObjectAnimator.ofFloat(mViewLoading, "alpha",1,0);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(mViewFail, "alpha",1,0);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animBg, anim1, anim2);
                // 200 ms matches the delay in finish, so the fade completes before the activity
                // really closes.
                animatorSet.setDuration(200);
                animatorSet.setInterpolator(new AccelerateInterpolator(0.8f));
                animatorSet.start();
            }
        }
    }

    /**
     * finish activity with animation
     */
    @Override
    public void finish() {
        // Every finish, including the one reached from onBackPressed, first fades the views out.
        startAnimView(false);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The real finish runs after the 200 ms fade, and overridePendingTransition(0, 0)
                // keeps a window transition from playing over it.
                EServiceContactActivity.super.finish();
                overridePendingTransition(0, 0);
            }
        }, 200);
    }


}
