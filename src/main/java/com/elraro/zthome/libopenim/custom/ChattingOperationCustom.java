/*
 * Customizes the IM SDK's chat page. It routes clicked links to an activity found by an action
 * built from the host package name, offers call, add-to-contacts and copy choices for tapped phone
 * numbers, and draws location messages (sub type 8) with its own row layout. It also reshapes the
 * reply bar. Location features go through the geo message provider held by IMSdkManager; with no
 * provider there is no location button, and location clicks are consumed without doing anything.
 * Static fields cache the short-video check and the call-mode flag for every instance.
 */
package com.elraro.zthome.libopenim.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.elraro.zthome.libopenim.IMSdkManager;
import com.elraro.zthome.libopenim.R;

import java.util.ArrayList;
import java.util.List;

public class ChattingOperationCustom extends IMChattingPageOperateion {

    /**
     * 是否开启通话模式
     */
    private static boolean mUserInCallMode = false;

    /**
     * Item id given to the location button this class adds to the reply bar.
     */
    private static int ITEM_ID_1 = 1;


    //定义类型数量的常量
    private final int typeCount = 1;

    /**
     * View type returned by getCustomViewType for location messages and matched in getCustomView;
     * it must stay below typeCount, because the SDK is told there is only one custom type.
     */
    private final int type_0 = 0;

    public ChattingOperationCustom(Pointcut pointcut) {
        super(pointcut);
    }


    @Override
    public boolean onUrlClick(Fragment fragment, YWMessage message,
                              String url, YWConversation conversation) {
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        Intent intent = new Intent();
        // The action is the host package name plus ".web.webapi", so the host app must declare an
        // activity for it, or startActivity throws ActivityNotFoundException.
        intent.setAction(IMSdkManager.getInstance().getApplication().getPackageName() + ".web.webapi");
        intent.putExtra("url", url);
        fragment.startActivity(intent);
        return true;
    }


    @Override
    public boolean showDefaultBarItems(YWConversation conversation) {
        return true;
    }


    @Override
    public int getFastReplyResId(YWConversation conversation) {
        return R.drawable.aliwx_reply_bar_face_bg;
    }


    @Override
    public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
        return false;
    }


    @Override
    public int getRecordResId(YWConversation conversation) {
        return 0;
    }


    @Override
    public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }


    @Override
    public boolean useInCallMode(Fragment fragment, YWMessage message) {
        // Read from a static flag, so the value is the same for every instance and every
        // conversation.
        return mUserInCallMode;
    }


    @Override
    public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
        int type = conversation.getConversationType().getValue();
        if (type == YWConversationType.P2P.getValue()) {
        } else if (type == YWConversationType.SHOP.getValue()) {
        }
        return null;
    }

    @Override
    public YWMessage ywMessageToSendWhenOpenChatting(Fragment fragment, final YWConversation conversation, boolean isAutoSend) {
        return null;
    }

    /**
     * 是否允许双击放大消息文字
     */
    @Override
    public boolean enableDoubleClickEnlargeMessageText(Fragment fragment) {
        return true;
    }

    @Override
    public boolean onNumberClick(
            final Activity activity, final String phone, final View anchorView) {
        // The labels stay in a list so that the click handler can map the tapped index back to its
        // label with items.get(which).
        final List<String> items = new ArrayList<String>();
        items.add("呼叫");
        items.add("添加到手机通讯录");
        items.add("复制到剪贴板");
        String[] itemsString = new String[items.size()];
        items.toArray(itemsString);
        Dialog dialog = new WxAlertDialog.Builder(activity)
                .setItems(itemsString, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The choice is made by label text, so each literal here must match the
                        // string added to the list exactly.
                        if (TextUtils.equals(items.get(which), "呼叫")) {
                            Intent intent = new Intent(
                                    Intent.ACTION_DIAL);
                            // ACTION_DIAL opens the dialer with the number filled in; it does not
                            // place the call.
                            intent.setData(Uri.parse("tel:" + phone));

                            activity.startActivity(intent);
                        } else if (TextUtils.equals(items.get(which), "添加到手机通讯录")) {
                            Intent intent = new Intent(
                                    Intent.ACTION_INSERT_OR_EDIT);
                            intent.setType("vnd.android.cursor.item/person");
                            intent.setType("vnd.android.cursor.item/contact");
                            // Each setType call replaces the type set before it, so only the
                            // raw_contact type is sent with the intent.
                            intent.setType("vnd.android.cursor.item/raw_contact");
                            intent.putExtra(
                                    android.provider.ContactsContract.Intents.Insert.PHONE,
                                    phone);
                            activity.startActivity(intent);
                        } else if (TextUtils.equals(items.get(which), "复制到剪贴板")) {
                            ClipboardManager clipboard = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(phone);
                        }
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // When the dialog closes, the tapped number's view is invalidated so it redraws.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                anchorView.invalidate();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
        return true;
    }

    @Override
    public int getCustomViewTypeCount() {
        return typeCount;
    }

    @Override
    public int getCustomViewType(YWMessage ywMessage) {

        // Sub type 8 marks a location message; every other sub type keeps the SDK's own view type.
        if (ywMessage.getSubType() == 8) {//地理位置消息
            return this.type_0;
        } else {
            return super.getCustomViewType(ywMessage);
        }

    }


    @Override
    public View getCustomView(Fragment fragment, YWMessage ywMessage, View convertView, int type, YWContactHeadLoadHelper contactHeadLoadHelper) {
        View view = null;
        if (type == this.type_0) {//地理位置消息
            GeoViewHolder holder;
            // Standard view holder reuse: a new row stores its TextView in the view tag, and a
            // recycled row reads it back. A convertView of this type must therefore have come from
            // this branch, or the cast fails.
            if (convertView == null) {
                //ListView每个item的布局
                view = View.inflate(fragment.getActivity(), R.layout.libopenim_geo_message_layout, null);
                holder = new GeoViewHolder();
                holder.addressView = (TextView) (view.findViewById(R.id.content));
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (GeoViewHolder) view.getTag();
            }
            // The cast holds because type_0 is only assigned to messages with sub type 8.
            YWGeoMessageBody msgBody = (YWGeoMessageBody) ywMessage.getMessageBody();
            holder.addressView.setText(msgBody.getAddress());
        } else {
            view = super.getCustomView(fragment, ywMessage, convertView, type, contactHeadLoadHelper);
        }
        return view;
    }

    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        // Sub type 0 falls through to return false. Sub type 8 returns true even when no provider
        // is set, so the click is consumed either way.
        if (message.getSubType() == 0) {

        } else if (message.getSubType() == 8) {
            if (IMSdkManager.getInstance().getGeoMessageProvider() != null) {
                IMSdkManager.getInstance().getGeoMessageProvider().onGeoMessageClick(fragment.getActivity(), message);
            }
            return true;
        }
        return false;
    }

    @Override
    public List<ReplyBarItem> getCustomReplyBarItemList(final Fragment fragment, final YWConversation conversation, List<ReplyBarItem> items) {
        List<ReplyBarItem> resultItems = new ArrayList<ReplyBarItem>();
        // Items are changed in place and keep their order. Items 6001 and 6002 are forced visible
        // and their click listeners are cleared. Item 6003 is hidden only when the short-video
        // class cannot be found; otherwise its visibility is left as it was.
        for (ReplyBarItem item : items) {
            if (item.getItemId() == 6001) {
                item.setNeedHide(false);
                item.setOnClicklistener(null);
            } else if (item.getItemId() == 6002) {
                item.setNeedHide(false);
                item.setOnClicklistener(null);
            } else if (item.getItemId() == 6003) {

                if (!haveShortVideoLibrary()) {
                    item.setNeedHide(true);
                }
            }
            resultItems.add(item);
        }

        //插入自定义的发送地理位置按钮
        if (IMSdkManager.getInstance().getGeoMessageProvider() != null) {
            // Built only when a provider exists; the insert at index 0 below puts this button
            // ahead of every SDK item.
            ReplyBarItem ext = new ReplyBarItem();
            ext.setItemId(ITEM_ID_1);
            ext.setItemImageRes(R.drawable.libopenim_reply_bar_location);
            ext.setItemLabel("位置");
            ext.setOnClicklistener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The provider is fetched again at click time instead of being captured, so a
                    // provider swapped in later is the one used.
                    IMSdkManager.getInstance().getGeoMessageProvider().sendGeoMessage(fragment.getActivity(), conversation);
                }
            });
            resultItems.add(0, ext);
        }

        return resultItems;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, List<YWMessage> list) {
        return false;
    }


    /**
     * Cached in the row's tag by getCustomView so that recycled location rows skip findViewById.
     */
    public class GeoViewHolder {
        TextView addressView;
    }

    /**
     * Static, so the reflection check below runs at most once for all instances in the process.
     */
    private static boolean compiledShortVideoLibrary = false;
    private static boolean haveCheckedShortVideoLibrary = false;

    private boolean haveShortVideoLibrary() {
        if (!haveCheckedShortVideoLibrary) {
            //检测是否集成了短视频库
            try {
                // Only a lookup by class name; the library is reported present if this class can
                // be loaded.
                Class.forName("com.im.IMRecordVideoActivity");
                compiledShortVideoLibrary = true;
                haveCheckedShortVideoLibrary = true;
            } catch (ClassNotFoundException e) {
                compiledShortVideoLibrary = false;
                // The flag is also set on failure, so a missing library is remembered and not
                // looked up again.
                haveCheckedShortVideoLibrary = true;
                e.printStackTrace();
            }
        }
        return compiledShortVideoLibrary;
    }

    @Override
    public String getCustomTimeString(Fragment fragment, YWConversation ywConversation, String content) {
        // An empty string is returned for every time label, whatever the input.
        return "";
    }

    @Override
    public String getSystemMessageContent(Fragment fragment, YWConversation ywConversation, String content) {
        return "";
    }
}
