/*
 * Shows the family-group message list for the current baby. onCreate creates the presenter and
 * then builds the views, and initView ends by starting a refresh whose handler asks the presenter
 * for the latest messages. The presenter answers through onMessageList, which sorts the records
 * and refills mListData, the list the adapter reads by position. Tapping a row tracks an event,
 * clears a new-message counter, opens MessageDetailActivity and marks the row read. onDestroy
 * detaches the activity from the presenter.
 */
package com.bridarex.message.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.quatevex.live.bean.LiveMsg;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.model.AfficheInfo;
import com.bridarex.model.DayOffNewMessageInfo;
import com.bridarex.model.NearByMessage;
import com.bridarex.model.RetSystemInfoLatest;
import com.bridarex.model.SystemInfoLatest;
import com.bridarex.model.TcBaseMessage;
import com.bridarex.model.coupon.CouponMessage;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.home.statistics.HomeStatisticsReporter;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.school.presenter.FunModelContract;
import com.bridarex.school.presenter.SchoolFunPresenter;
import com.bridarex.utils.Const;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MessageActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener, FunModelContract.MessageView {

    @Bind(R.id.msg_listviw)
    ListView mMsgListviw;

    @Bind(R.id.swipe_layout)
    PtrFrameLayout mSwipeLayout;

    @Bind(R.id.rl_page_status)
    RelativeLayout llStatus;

    @Bind(R.id.iv_status_icon)
    ImageView ivStatusIcon;

    @Bind(R.id.tv_status_msg)
    TextView tvStatusMsg;

    private MyListAdapter mAdapter;

    private SchoolFunPresenter mFunModelPresenter;

    /**
     * Backing store for the list, shared by the adapter, onMessageList and the row click handlers;
     * it starts empty and is never null.
     */
    private ArrayList<SystemInfoLatest> mListData = new ArrayList<>();

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Reports value 1 here and value 0 in onDestroy, each time with the current stay time and
        // pathId.
        pvCount(1);
        // The presenter is created before initView because initView ends with autoRefresh, whose
        // handler calls the presenter.
        initMessagePresenter();
        initView();
    }

    private void initMessagePresenter() {
        mFunModelPresenter = new SchoolFunPresenter(this);
        // The activity is registered as the MessageView, so the presenter's results come back
        // through the callback methods below.
        mFunModelPresenter.setMessageView(this);
    }

    private void pvCount(int value) {
        HomeStatisticsReporter.reportSystemNewsStay(value, getStayTime(), pathId);
    }

    protected void initView() {
        // 添加刷新组件
        MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // In Android, -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the header is full width and as
        // tall as its content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DisplayUtils2.dpToPx(15.0F), 0, DisplayUtils2.dpToPx(10.0F));
        header.setPtrFrameLayout(mSwipeLayout);

        mSwipeLayout.setLoadingMinTime(500);
        mSwipeLayout.setDurationToCloseHeader(1000);
        mSwipeLayout.setHeaderView(header);
        mSwipeLayout.addPtrUIHandler(header);
        mSwipeLayout.setPinContent(true);
        mSwipeLayout.disableWhenHorizontalMove(true); // 解决横向滑动

        // The status panel stays hidden until onMessageList decides whether the empty view is
        // needed.
        llStatus.setVisibility(View.GONE);

        // The title gets the baby's nickname, or the true name when the nickname is empty. For
        // example, nickname "" and true name N gives the family-group title followed by "(N)".
        // With no current baby, the title is left as it was.
        BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
        if (babyInfo != null){
            String user_baby_name = "";
            if (TextUtils.isEmpty(babyInfo.getNickname())){
                user_baby_name = babyInfo.getTruename();
            }else{
                user_baby_name = babyInfo.getNickname();
            }
            mTitleHeaderBar.setTitle(getString(R.string.message_family_group_text)+"("+user_baby_name+")");
        }

        mSwipeLayout.setPtrHandler(new com.lorreza.ptr.PtrDefaultHandler()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // The null check is needed because onDestroy sets the presenter to null while a
                // refresh may still be pending.
                if (mFunModelPresenter != null){
                    // The list comes from onMessageList (/family/group 1046), which loadTcInfo never reaches.
                    mFunModelPresenter.loadLatestMessages();
                }
            }
        });

        // The header's right button closes the screen.
        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The adapter's own ArrayAdapter item list is never filled. getCount and getView read
        // mListData, so calling notifyDataSetChanged after changing mListData is what redraws the
        // rows.
        mAdapter = new MyListAdapter(this, R.layout.msg_item);
        mMsgListviw.setAdapter(mAdapter);

        // The first load runs through the same refresh path as a pull, and onMessageList hides the
        // loading view again.
        showLoading();
        mSwipeLayout.autoRefresh();
    }

    class MyListAdapter extends ArrayAdapter<ListItem> {
        private LayoutInflater mInflater;

        public MyListAdapter(final Context context, final int textViewResourceId) {
            super(context, textViewResourceId);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its holder built only when there is no view to recycle;
            // the holder rides in the view's tag and is reused afterwards.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.msg_item, null);
                holder.headerImage = (ImageView) convertView.findViewById(R.id.img_header);
                holder.titleText = (TextView) convertView.findViewById(R.id.txt_title);
                holder.contentText = (TextView) convertView.findViewById(R.id.txt_content);
                holder.timeText = (TextView) convertView.findViewById(R.id.txt_time);
                holder.tagImage = (ImageView) convertView.findViewById(R.id.img_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The bounds and null checks skip binding for a position that mListData no longer
            // holds, or that holds null.
            if (position < mListData.size() && mListData.get(position) != null) {
                SystemInfoLatest targetItem = mListData.get(position);
                ValueHolder valueHolder = new ValueHolder(MessageActivity.this);
                //取整圆头像
                ImageLoader.loadImage(valueHolder, holder.headerImage, targetItem.getMsgpicurl(), R.drawable.msg_add_family_icon);
                // A hasread value of 0 means unread and shows the tag image; any other value hides
                // it.
                if (targetItem.getHasread() == 0) {
                    holder.tagImage.setVisibility(View.VISIBLE);
                } else {
                    holder.tagImage.setVisibility(View.GONE);
                }
                holder.titleText.setText(targetItem.getTitle());
                holder.contentText.setText(targetItem.getMsgtext());
                holder.timeText.setText(targetItem.getCreatetimeFormat());

                // A new listener is set on every bind, so a recycled row always opens the item at
                // its current position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The operatortype becomes the "type" extra and picks the tracking
                            // event. It is also offset by 7 for the counter to clear, so type 3
                            // clears counter 10.
                            int sec = mListData.get(position).getOperatortype();
                            onZTHEvent(sec);
                            //家庭圈消息清0
                            MsgManager.getInstance().clearNewMsg(sec + 7);

                            Intent intent = new Intent();
                            intent.setClass(MessageActivity.this, MessageDetailActivity.class);
                            intent.putExtra("type" , sec);
                            intent.putExtra("title" , mListData.get(position).getTitle());
                            startActivity(intent);

                            // The item is marked read only after the detail screen is launched,
                            // and the redraw hides its tag. The list is not re-sorted, so the row
                            // keeps its place until the next load.
                            mListData.get(position).setHasread(1);
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
            return convertView;
        }

        /**
         * Builds a thumbnail URL from the operator's picture, adding width and height query
         * parameters set to THUMB_SIZE. For example, picture u with size S becomes
         * "u?imageView2/2/w/S/h/S". The default image is the female avatar when sex is "female"
         * and the male one otherwise, and a null operator loads nothing.
         */
        private void displayHeader(SystemInfoLatest.Operator operator, final RoundedImageView header, String serial) {
            String size = Const.THUMB_SIZE;
            if (operator != null) {
                String srcUrl = operator.getUserpic() + "?imageView2/2/w/" + size + "/h/" + size;
                header.setTag(serial);
                int defHead = ("female".equals(operator.getSex())) ? R.drawable.ic_avart_defualt_morenwomen : R.drawable.ic_avart_defualt_morenman;
                ValueHolder valueHolder = new ValueHolder(MessageActivity.this);
                ImageLoader.loadImage(valueHolder, header, srcUrl, defHead);
            }
        }

        class ViewHolder {
            // An ImageView: msg_item is shared with the older com.bridarex screen, whose header view
            // is a RoundedImageView.
            ImageView headerImage;
            TextView titleText;
            TextView contentText;
            TextView timeText;
            ImageView tagImage;
        }
    }

    class ListItem {
        String picUrl;
        Bitmap bitmap;
        String title;
        String content;
    }

    /**
     * Only onMessageList does any work on this screen; this callback and the other MessageView
     * callbacks below are empty.
     */
    @Override
    public void onSystermMessage(String code, String msg, SystemInfoLatest systemInfoLatest) {

    }

    private Comparator<SystemInfoLatest> comp = new Comparator<SystemInfoLatest>() {
        @Override
        public int compare(SystemInfoLatest lhs, SystemInfoLatest rhs) {
            return compareLatest(lhs, rhs);
        }

        // Unread rows come first, because hasread 0 minus 1 is negative. Unread rows are ordered
        // by createtime, newest first. Read rows are ordered by createtime, newest first, then by
        // readtime, newest first, when both readtimes are non-empty; otherwise they tie. Times are
        // compared as strings with compareTo, so the order is lexicographic.
        private int compareLatest(SystemInfoLatest item1, SystemInfoLatest item2) {
            if (item1.getHasread() != item2.getHasread())
                return item1.getHasread() - item2.getHasread();
            else {
                if (item1.getHasread() == 0)
                    return item2.getCreatetime().compareTo(item1.getCreatetime());
                else {
                    if (!item1.getCreatetime().equals(item2.getCreatetime()))
                        return item2.getCreatetime().compareTo(item1.getCreatetime());
                    else {
                        if (!TextUtils.isEmpty(item1.getReadtime()) && !TextUtils.isEmpty(item2.getReadtime()))
                            return item2.getReadtime().compareTo(item1.getReadtime());
                        else
                            return 0;
                    }
                }
            }
        }
    };

    @Override
    public void onMessageList(String code, String msg, RetSystemInfoLatest retSystemInfoLatest) {
        // The refresh header and loading view are closed before the code is checked, so they stop
        // on failure as well.
        mSwipeLayout.refreshComplete();
        hideLoading();
        // The success branch is taken only when the code equals "10000", ignoring case.
        if ("10000".equalsIgnoreCase(code)) {
            // The list is cleared and redrawn before the null checks, so a null response or a null
            // list still leaves an empty list on a successful response.
            mListData.clear();
            mAdapter.notifyDataSetChanged();
            if (retSystemInfoLatest != null){
                ArrayList<SystemInfoLatest> listData = retSystemInfoLatest.getNewrecordlist();
                if (listData != null){
                    // The presenter's list is sorted in place and then copied into mListData.
                    Collections.sort(listData, comp);
                    mListData.addAll(listData);
                    mAdapter.notifyDataSetChanged();
                }
            }

            // The empty view is shown for a null response, a null record list or zero records;
            // otherwise the status panel is hidden.
            if (retSystemInfoLatest == null || retSystemInfoLatest.getNewrecordlist() == null || retSystemInfoLatest.getNewrecordlist().size() == 0){
                showEmptyView();
            } else {
                llStatus.setVisibility(View.GONE);
            }
        } else {
            // On failure mListData is not cleared, so previously loaded rows stay behind the
            // status panel, and the server message is shown as a toast.
            showEmptyView();
            toastor.showToast(msg);
        }
    }

    @Override
    public void onAfficheMessage(String code, String msg, AfficheInfo afficheInfo) {

    }

    @Override
    public void onCouponMessage(String code, String msg, CouponMessage couponMessage) {

    }

    @Override
    public void onTcMessage(String code, String msg, TcBaseMessage tcBaseMessage) {

    }

    @Override
    public void onNearByMessage(String code, String msg, NearByMessage nearByMessage) {

    }

    @Override
    public void onGetDayOffNewMessage(DayOffNewMessageInfo info) {

    }

    @Override
    public void onServiceMessage(String content, String date) {

    }

    @Override
    public void onGetLiveMsg(LiveMsg liveMsg) {

    }

    /**
     * Shows the status panel with a fixed empty-page icon and a fixed text.
     */
    private void showEmptyView() {
        llStatus.setVisibility(View.VISIBLE);
        ivStatusIcon.setImageResource(R.drawable.ic_page_empty);
        tvStatusMsg.setText("没有历史消息");
    }

    /**
     * Taps are handled by the row listeners set in getView; this method does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Types 1 to 5 each track their own event name, and any other type tracks nothing.
     */
    private void onZTHEvent(int type) {
        switch (type) {
            case 1://申请加入家庭
                EventTracker.track("02_14_05_intoJoinFamilyNotice");
                break;
            case 2://退出家庭
                EventTracker.track("02_14_06_intoOutFamilyNotice");
                break;
            case 3://修改家庭信息
                EventTracker.track("02_14_02_intoChangeFamilyDataNotice");
                break;
            case 4://修改宝宝个人信息
                EventTracker.track("02_14_03_intoChangeBabyDataNotice");
                break;
            case 5://申请召开家庭活动
                EventTracker.track("02_14_04_intoApplyActivityNotice");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Reports the closing value 0, the counterpart of pvCount(1) in onCreate.
        pvCount(0);
        super.onDestroy();

        // Detaching the view keeps later presenter callbacks from reaching the destroyed activity.
        // Nulling the field makes a pending refresh handler skip its request.
        if (mFunModelPresenter != null){
            mFunModelPresenter.setMessageView(null);
            mFunModelPresenter = null;
        }
    }
}
