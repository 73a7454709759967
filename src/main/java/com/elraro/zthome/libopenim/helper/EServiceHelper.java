/*
 * Wraps IM SDK access for customer-service chats: login and logout, login-state and unread
 * queries, online checks on service accounts, launching the contact activity, and sending text to
 * the service. Login records the user id in currentUserId, and isLoggedIn and getUnreadCount treat
 * an empty id as logged out, so they report false or zero until login has run on this instance.
 * SDK failures become callback errors with codes -30001 or -30002, or false and zero results,
 * instead of being thrown. The sending methods fetch routing data through ParamManager and choose
 * the service contact from it the same way the contact activity does.
 */
package com.elraro.zthome.libopenim.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWOnlineContact;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.login.YWLoginState;
import com.elraro.zthome.libopenim.IMSdkManager;
import com.elraro.zthome.libopenim.model.ConversationInfo;
import com.elraro.zthome.libopenim.model.StringPair;
import com.elraro.zthome.libopenim.model.YWEServiceContact;
import com.elraro.zthome.libopenim.util.AliYWSDKException;
import com.elraro.zthome.libopenim.util.MainThreadCallback;
import com.elraro.zthome.libopenim.util.ParamManager;
import com.elraro.zthome.libopenim.util.WxCallbackAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 专供客服用的Helper类
 */
public class EServiceHelper {

    private static final String TAG = EServiceHelper.class.getSimpleName();

    /**
     * Login timeout given to the SDK through the login parameters.
     */
    private static final long LOGIN_TIMEOUT = 30000;

    /**
     * 当前登录的账号名称（第三方App的用户名）
     */
    private String currentUserId;


    public void login(StringPair loginInfo, final IWxCallback callback) {
        // An empty user id fails fast with -30001 and leaves currentUserId unchanged; an exception
        // from the SDK calls becomes -30002 with its message.
        if (TextUtils.isEmpty(loginInfo.getFirst())) {
            if (callback != null) {
                callback.onError(-30001, "userId is empty");
            }
            return;
        }
        // The id is stored before the SDK login starts, so it stays set even if that login later
        // fails; isLoggedIn still checks the SDK state.
        setCurrentUserId(loginInfo.getFirst());
        try {
            IYWLoginService loginService = IMSdkManager.getInstance().getIMKit().getLoginService();
            YWLoginParam loginParam = YWLoginParam.createLoginParam(loginInfo.getFirst(), loginInfo.getSecond());
            loginParam.setLoginTimeOut(LOGIN_TIMEOUT);
            loginService.login(loginParam, callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-30002, e.getMessage());
            }
        }
    }

    public void logout(final IWxCallback callback) {
        try {
            IMSdkManager.getInstance().getIMKit().getLoginService().logout(callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-30002, e.getMessage());
            }
        }
    }

    /**
     * 获取是否登录IM状态（如果登录IM返回了错误那么也是返回未登录）
     */
    public boolean isLoggedIn() {
        // True only when this helper holds a user id and the SDK reports success; any other state,
        // or an exception while looking it up, gives false.
        if (!TextUtils.isEmpty(getCurrentUserId())) {
            try {
                YWLoginState state = IMSdkManager.getInstance().getIMKit().getIMCore().getLoginState();
                return state == YWLoginState.success;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public YWLoginState queryLoginState() {
        YWLoginState state;
        try {
            state = IMSdkManager.getInstance().getIMKit().getIMCore().getLoginState();
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while reading the state is reported as fail instead of being thrown.
            state = YWLoginState.fail;
        }
        return state;
    }


    public String getCurrentUserId() {
        // Never returns null; an unset id reads as an empty string, which the other methods treat
        // as not logged in.
        return currentUserId == null ? "":currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * 获取未读消息数目
     */
    public int getUnreadCount() {
        int unreadCount = 0;
        // Zero is returned both when no user id is set and when the SDK lookup throws.
        if (!TextUtils.isEmpty(getCurrentUserId())) {
            try {
                unreadCount = IMSdkManager.getInstance().getIMKit().getConversationService().getAllUnreadCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return unreadCount;
    }

    /**
     * 客服在线状态下返回true
     */
    public void checkServiceOnline(final String serviceId, final IWxCallback callback) {
        // Checks one service id. The callback gets onSuccess with a boolean even on failure: true
        // only when the returned map holds the id with online status 0; a missing entry, a sync
        // error or a failed kit lookup all give false.
        List<IYWContact> contactList = new ArrayList<IYWContact>();
        contactList.add(new YWEServiceContact(serviceId));
        YWIMKit kit;
        try {
            kit = IMSdkManager.getInstance().getIMKit();
        } catch (AliYWSDKException e) {
            e.printStackTrace();
            callback.onSuccess(false);
            return;
        }
        kit.getContactService().syncContactsOnlineStatus(contactList, new WxCallbackAdapter() {
            @Override
            public void onSuccess(Object... result) {
                @SuppressWarnings("unchecked")
                Map<String, IYWOnlineContact> onlineContacts = (Map<String, IYWOnlineContact>) result[0];
                if (onlineContacts.containsKey(serviceId)) {
                    IYWOnlineContact serviceContact = onlineContacts.get(serviceId);
                    callback.onSuccess(serviceContact.getOnlineStatus() == 0);
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onError(int errCode, String description) {
                Log.d(TAG, "获取客服在线状态失败:" + description);
                callback.onSuccess(false);
            }
        });
    }

    /**
     * 在给定的范围中找出一个在线的客服，规则为：
     * 1. 存在客服在线
     * 2. 返回任意一个在线的客服账号即可
     */
    public void requestRandomOnlineService(final IWxCallback callback, String... serviceIds) {
        //用选中的客服名称构建成联系人列表
        List<IYWContact> contactList = new ArrayList<IYWContact>();
        // Each id becomes one contact; duplicates are kept, and with no ids the SDK is asked about
        // an empty list.
        for (String id : serviceIds) {
            contactList.add(new YWEServiceContact(id));
        }
        YWIMKit kit;
        try {
            kit = IMSdkManager.getInstance().getIMKit();
        } catch (AliYWSDKException e) {
            e.printStackTrace();
            callback.onError(-30002, "获取客服在线状态失败");
            return;
        }
        kit.getContactService().syncContactsOnlineStatus(contactList, new WxCallbackAdapter() {
            @Override
            public void onSuccess(Object... result) {
                @SuppressWarnings("unchecked")
                Map<String, IYWOnlineContact> onlineContacts = (Map<String, IYWOnlineContact>) result[0];
                //从在线列表中随机挑选出一个在线的客服
                for (Iterator<String> it = onlineContacts.keySet().iterator(); it.hasNext(); ) {
                    // Entries whose status is not 0 are removed through the iterator, editing the
                    // SDK's result map in place, so only online services remain.
                    IYWOnlineContact contact = onlineContacts.get(it.next());
                    if (contact.getOnlineStatus() != 0) {
                        it.remove();
                    }
                }
                if (onlineContacts.isEmpty()) {
                    // -1 marks that no service is online, apart from the SDK error codes passed
                    // through below.
                    callback.onError(-1, "当前无在线客服");
                } else {
                    // One remaining id is picked uniformly: with 3 online ids, nextInt(3) yields
                    // 0, 1 or 2, and the key at that position is passed as onSuccess's only
                    // argument.
                    int random = new Random().nextInt(onlineContacts.size());
                    Object onlineServiceId = onlineContacts.keySet().toArray()[random];
                    callback.onSuccess(onlineServiceId);
                }
            }

            @Override
            public void onError(int errCode, String description) {
                Log.d(TAG, "获取客服在线状态失败:" + description);
                // The SDK error code is passed on with a fixed message; the description only goes
                // to the log.
                callback.onError(errCode, "获取客服在线状态失败");
            }
        });
    }


    public void startEServiceContact(Context context) {
        // Starts without extras, so the activity submits no extra tracking parameters.
        Intent intent = new Intent(context, com.elraro.zthome.libopenim.contact.EServiceContactActivity.class);
        context.startActivity(intent);
    }

    public void startEServiceContactWithArgs(Context context, String ui, String param) {
        Intent intent = new Intent(context, com.elraro.zthome.libopenim.contact.EServiceContactActivity.class);
        // These literal keys equal EXTRA_UI and EXTRA_PARAM in the activity, which submits them
        // once tracking starts if at least one is non-empty.
        intent.putExtra("extra_ui", ui);
        intent.putExtra("extra_param", param);
        context.startActivity(intent);
    }

    public void startEServiceContactForResult(Activity activity, int requestCode, String ui, String param) {
        Intent intent = new Intent(activity, com.elraro.zthome.libopenim.contact.EServiceContactActivity.class);
        intent.putExtra("extra_ui", ui);
        intent.putExtra("extra_param", param);
        // The activity sets RESULT_OK only after opening the chat screen; on its other exits it
        // sets no result.
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 直接发送文本消息给后台客服
     *
     * @param text     发送给后台的文本
     * @param keepLocalMessage true 在消息列表保留最后一条的消息记录。false 不在列表保留消息。
     */
    public void sendTextMessageToEService(final String text, final boolean keepLocalMessage){

        // Routing data is fetched by ParamManager and delivered through MainThreadCallback;
        // nothing is sent until start runs and the fetch succeeds, and a fetch error is only
        // logged.
        new ParamManager(new MainThreadCallback<ConversationInfo>() {
            @Override
            public void onSuccess(ConversationInfo info) {
                // Null or empty text sends nothing.
                if(!TextUtils.isEmpty(text)){
                    EServiceContact serviceContact;
                    final YWMessage message = YWMessageChannel.createTextMessage(text);
                    // With keepLocalMessage false the message is hidden locally but still sent.
                    message.setLocallyHideMessage(!keepLocalMessage);

                    // Same contact choice as the contact activity: a non-empty body is a
                    // sub-server id with group 0 and bypass off, otherwise subtitle and priority
                    // give the server and group.
                    if (!TextUtils.isEmpty(info.getBody())) {
                        serviceContact = new EServiceContact(info.getBody(), 0);
                        serviceContact.setNeedByPass(false);
                    } else {
                        serviceContact = new EServiceContact(info.getSubtitle(), info.getPriority());
                    }
                    YWIMKit kit;
                    try {
                        kit = IMSdkManager.getInstance().getIMKit();
                    } catch (AliYWSDKException e) {
                        e.printStackTrace();
                        return;
                    }
                    // createConversation is called directly, without the getConversation lookup
                    // the activity uses; the send result is only logged.
                    kit.getConversationService().getConversationCreater().createConversation(serviceContact)
                            .getMessageSender().sendMessage(message, 30 * 1000, new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            Log.d(TAG , "主动消息发送成功");
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                        @Override
                        public void onError(int code, String info) {
                            Log.d(TAG , "主动消息发送失败");
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG,  code + " : " + msg);
            }
        }).start();
    }

    /** The notices of notifyPayResult: their texts are in no file (plain placeholders). */
    private static final String PAY_RESULT_SUCCESS = "Payment succeeded";
    private static final String PAY_RESULT_FAIL = "Payment failed";

    /**
     * Tells the customer service how a payment ended (the pay pages call it before they offer the
     * service): a text message to the service, as sendTextMessageToEService. Only a notice: it
     * settles nothing and verifies no payment.
     *
     * @param keepLocalMessage true 在消息列表保留最后一条的消息记录。false 不在列表保留消息。
     */
    public void notifyPayResult(boolean isSuccess, boolean keepLocalMessage) {
        // Only the fixed text differs; routing, hiding and sending are those of
        // sendTextMessageToEService.
        sendTextMessageToEService(isSuccess ? PAY_RESULT_SUCCESS : PAY_RESULT_FAIL, keepLocalMessage);
    }

    /**
     * 发送阿里后台预配置消息(label/url)到服务端。
     *
     * @param keepLocalMessage true 在消息列表保留最后一条的消息记录。false 不在列表保留消息。
     */
    public void sendConfiguredMessage(final boolean isUrl, final boolean keepLocalMessage){
        new ParamManager(new MainThreadCallback<ConversationInfo>() {
            @Override
            public void onSuccess(ConversationInfo info) {
                // A message goes out only when isQuiet() is true and the chosen field is
                // non-empty; since && binds before ||, isUrl true with an empty url returns, as
                // does isUrl false with an empty label.
                if(info.isQuiet()){
                    if(isUrl && TextUtils.isEmpty(info.getUrl()) || !isUrl && TextUtils.isEmpty(info.getLabel())){
                        return;
                    }
                } else {
                    return;
                }

                EServiceContact serviceContact;
                // The url or label is sent as a plain text message.
                final YWMessage message = YWMessageChannel.createTextMessage(isUrl ? info.getUrl() : info.getLabel());
                message.setLocallyHideMessage(!keepLocalMessage);

                if (!TextUtils.isEmpty(info.getBody())) {
                    serviceContact = new EServiceContact(info.getBody(), 0);
                    serviceContact.setNeedByPass(false);
                } else {
                    serviceContact = new EServiceContact(info.getSubtitle(), info.getPriority());
                }
                YWIMKit kit;
                try {
                    kit = IMSdkManager.getInstance().getIMKit();
                } catch (AliYWSDKException e) {
                    e.printStackTrace();
                    return;
                }
                // Same send path as sendTextMessageToEService: the conversation is created
                // directly and the outcome is only logged.
                kit.getConversationService().getConversationCreater().createConversation(serviceContact)
                        .getMessageSender().sendMessage(message, 30 * 1000, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        Log.d(TAG , "主动消息发送成功");
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                    @Override
                    public void onError(int code, String info) {
                        Log.d(TAG , "主动消息发送失败");
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                Log.d(TAG,  code + " : " + msg);
            }
        }).start();
    }



}
