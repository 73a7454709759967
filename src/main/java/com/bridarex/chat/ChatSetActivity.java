/*
 * Shows a group chat's settings screen: a switch that blocks or unblocks the group's notifications
 * through EasemobUtil, three grids of members split into parents, non-leader teachers and leaders,
 * a member count that opens the full member list, and a two-step prompt that clears the group's
 * messages. The group id arrives as the "targetId" extra and keys every lookup. initLayout fills
 * the grids from GroupMemberCache and, when any list is missing or empty, asks the server for the
 * members. onResponse then rebuilds the grids from the reply and writes it back to the cache.
 * mDo_Not_Disturb mirrors the last applied blocked state and guards the switch listener against
 * repeats.
 */
package com.bridarex.chat;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.ArchivesActivity;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.chat.activity.ChatAllMenberActivity;
import com.bridarex.chat.util.ChatRecordManager;
import com.bridarex.family.FamilyDetailsActivity;
import com.bridarex.db.ChatMediaCleaner;
import com.elraro.data.GroupMemberCache;
import com.elraro.entity.HxUserParent;
import com.elraro.entity.HxUserTeacher;
import com.elraro.entity.ret.RetGroupMember;
import com.elraro.util.EasemobUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;
import com.ui.adapter.ChatMemberGridAdapter;
import com.ui.base.SwitchButton;
import com.bridarex.utils.PopupWindowUtil;

import java.util.ArrayList;

public class ChatSetActivity extends BaseActivity implements View.OnClickListener {
    private Dialog mDialog;
    private SwitchButton mSwitchButton;
    private String mTargetId;
    /**
     * Static handle to the live screen, set in initLayout and cleared in onDestroy, so it is null
     * whenever no instance has been laid out.
     */
    public static ChatSetActivity self = null;
    private TextView mTvAllMenber, mTvTitle;
    private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
    /**
     * Last blocked state read from or written to EasemobUtil; switch changes equal to it are
     * ignored by the listener.
     */
    private boolean mDo_Not_Disturb = false;
    private HttpRequestServer mHttpRequestServer;
    private ChatMemberGridAdapter mAdapterLeader;
    private ChatMemberGridAdapter mAdapterParent;
    private ChatMemberGridAdapter mAdapterTeacher;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_chat_set);
        self = this;
        ((TextView) findViewById(R.id.topbarTv)).setText(R.string.chatset_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.clear_msg).setOnClickListener(this);
        mTargetId = this.getIntent().getStringExtra("targetId");

        mSwitchButton = (SwitchButton) findViewById(R.id.sbtn);

        // Runs before the listener is attached, so setting the switch from the stored state here
        // cannot call setBlocked.
        updateNotificationStatus();
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Skips changes that match the stored state, so setChecked calls that restore it,
                // as in errorHandle, don't apply the same setting again.
                if (isChecked == mDo_Not_Disturb) {
                    return;
                }
                try {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mPopupWindowUtil.showDialog(ChatSetActivity.this);
                        }
                    });

                    // If setBlocked throws, mDo_Not_Disturb keeps its old value, and errorHandle
                    // puts the switch back and closes the progress dialog shown just above.
                    EasemobUtil.getInstance().setBlocked(mTargetId, isChecked);
                    mDo_Not_Disturb = isChecked;

                    runOnUiThread(new Runnable() {
                        public void run() {
                            mPopupWindowUtil.dismissDialog();
                        }
                    });

                } catch (Exception e) {
                    errorHandle();
                    e.printStackTrace();
                }
            }
        });

        // With the activity as callback, server replies arrive in onResponse.
        mHttpRequestServer = new HttpRequestServer();
        mHttpRequestServer.setCallback(this);

        try {
            ArrayList<HxUserParent> listParent = new ArrayList<HxUserParent>();
            ArrayList<HxUserTeacher> listTeacher = new ArrayList<HxUserTeacher>();
            ArrayList<HxUserTeacher> listLeader = new ArrayList<HxUserTeacher>();
            RetGroupMember member = GroupMemberCache.get(mTargetId);
            if (member != null) {
                // 内存有缓存 获取家长列表
                listParent = member.getFamilyinfo();
                // The teacher list is split by isLeader into two grids; for example [A (leader),
                // B, C] gives teachers [B, C] and leaders [A].
                ArrayList<HxUserTeacher> tmpList = member.getTeachersHideLeaderIfNeed();
                listTeacher = separateTeacherList(tmpList);
                listLeader = separateLeaderList(tmpList);
            }
            /**
             * 进入设置界面 拉取一下好友列表 避免信息不及时
             */
            if (listParent == null || listTeacher == null || listLeader == null || listParent.isEmpty() || listTeacher.isEmpty() || listLeader.isEmpty()) {
                if (!TextUtils.isEmpty(mTargetId))
                    mHttpRequestServer.getGroupMembers("", mTargetId);
            }
            initGridView(listParent, listTeacher, listLeader);
        } catch (Exception e) {
            // Any exception while reading the cache or building the grids, including addAll on a
            // null list inside initGridView, lands here and still asks the server unless the group
            // id is empty.
            if (!TextUtils.isEmpty(mTargetId))
                mHttpRequestServer.getGroupMembers("", mTargetId);
            e.printStackTrace();
        }

        // Unregistered in onDestroy; mReceiver decides when such a broadcast closes this screen.
        registerReceiver(mReceiver, new IntentFilter(
                "ztjy_y_cg_join_fail"));

    }

    /**
     * Returns a new list holding the entries whose isLeader is false, in their original order;
     * null or empty input gives an empty list, never null.
     */
    private ArrayList<HxUserTeacher> separateTeacherList(ArrayList<HxUserTeacher> tmpList) {
        ArrayList<HxUserTeacher> tmp = new ArrayList<HxUserTeacher>();
        if (tmpList != null && !tmpList.isEmpty()) {
            int len = tmpList.size();
            for (int i = 0; i < len; i++) {
                HxUserTeacher item = tmpList.get(i);
                if (!item.isLeader()) {
                    tmp.add(item);
                }
            }
        }
        return tmp;
    }

    /**
     * Complement of separateTeacherList: keeps only entries whose isLeader is true, with the same
     * handling of null and empty input.
     */
    private ArrayList<HxUserTeacher> separateLeaderList(ArrayList<HxUserTeacher> tmpList) {
        ArrayList<HxUserTeacher> tmp = new ArrayList<HxUserTeacher>();
        if (tmpList != null && !tmpList.isEmpty()) {
            int len = tmpList.size();
            for (int i = 0; i < len; i++) {
                HxUserTeacher item = tmpList.get(i);
                if (item.isLeader()) {
                    tmp.add(item);
                }
            }
        }
        return tmp;
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        // A finish request routed here just closes the screen; the intent is not read.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Like the back button and the member taps, clears the record-start flag in KBBApplication
        // before leaving.
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        self = null;
        super.onDestroy();

        unregisterReceiver(mReceiver);
    }

    private void errorHandle() {
        // Posted to the UI thread because it touches the switch, the progress dialog and a toast.
        runOnUiThread(new Runnable() {
            public void run() {
                // Reverts the switch to mDo_Not_Disturb, the last blocked state that was applied.
                mSwitchButton.setChecked(mDo_Not_Disturb);
                mPopupWindowUtil.dismissDialog();
                ToastUtil.show(ChatSetActivity.this, R.string.chatset_set_fail);

            }
        });
    }

    /**
     * Maps a grid position to a member: positions below parentList.size() pick a parent, and the
     * rest index teacherList after subtracting that size. Each grid passes one real list and one
     * empty one, so position 2 in the teacher grid, with an empty parent list, opens teacherList
     * index 2.
     */
    class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        private ArrayList<HxUserParent> parentList;
        private ArrayList<HxUserTeacher> teacherList;

        public MyOnItemClickListener(ArrayList<HxUserParent> pList, ArrayList<HxUserTeacher> tList) {
            this.parentList = pList;
            this.teacherList = tList;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Parent taps open FamilyDetailsActivity with the parent id, the group id and
                    // the BabyId extra passed on from this screen's own intent.
                    if (position >= 0 && position < parentList.size() && parentList != null && !parentList.isEmpty()) {
                        // 进入家长
                        HxUserParent parent = parentList.get(position);
                        Intent intent = new Intent(ChatSetActivity.this, FamilyDetailsActivity.class);
                        intent.putExtra("ParentsId", parent.getParentid());
                        intent.putExtra("GroupId", mTargetId);
                        intent.putExtra("BabyId", getIntent().getStringExtra("BabyId"));
                        // The cached chat user's name; without a cached user (name "") no
                        // "ParentsLabel" extra is sent.
                        String parentsLabel = EasemobUtil.getInstance().getUserName(parent.getImaccount(), mTargetId);
                        if (!TextUtils.isEmpty(parentsLabel)) {
                            intent.putExtra("ParentsLabel", parentsLabel);
                        }
                        KBBApplication.getInstance().setIsRecordStart(false);
                        startActivity(intent);
                    } else if (position - parentList.size() >= 0 && position - parentList.size() < teacherList.size() && teacherList != null && !teacherList.isEmpty()) {
                        // 进入老师
                        Intent intent = new Intent(ChatSetActivity.this, ArchivesActivity.class);
                        // With an empty parent list the index is the position itself; the leader
                        // grid also lands here and opens ArchivesActivity with the leader's user
                        // id.
                        intent.putExtra("teacher_userid", teacherList.get(position - parentList.size()).getUserid());
                        KBBApplication.getInstance().setIsRecordStart(false);
                        startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * Builds the three adapters over copies of the lists, while the click listeners keep the lists
     * passed in; both hold the same members in the same order, so grid positions line up. The
     * third parameter carries the leaders. A null list makes addAll throw NullPointerException.
     * Called from initLayout and again from onResponse, each call replacing every adapter and
     * listener.
     */
    private void initGridView(ArrayList<HxUserParent> listParent, ArrayList<HxUserTeacher> listTeacher, ArrayList<HxUserTeacher> tmpList) {
        GridView gvParent = (GridView) findViewById(R.id.gridview_parent);
        GridView gvTeacher = (GridView) findViewById(R.id.gridview_teacher);
        GridView gvLeader = (GridView) findViewById(R.id.gridview_leader);
        ArrayList<HxUserParent> parentList = new ArrayList<HxUserParent>();
        ArrayList<HxUserTeacher> teacherList = new ArrayList<HxUserTeacher>();
        ArrayList<HxUserTeacher> leaderList = new ArrayList<HxUserTeacher>();
        parentList.addAll(listParent);
        teacherList.addAll(listTeacher);
        leaderList.addAll(tmpList);

        mAdapterParent = new ChatMemberGridAdapter(this, parentList, new ArrayList<HxUserTeacher>());
        mAdapterTeacher = new ChatMemberGridAdapter(this, new ArrayList<HxUserParent>(), teacherList);
        mAdapterLeader = new ChatMemberGridAdapter(this, new ArrayList<HxUserParent>(), leaderList);

        // Also refreshes the member count and the all-members row for the same lists.
        initData(listParent, listTeacher, tmpList);

        gvParent.setAdapter(mAdapterParent);
        gvParent.setOnItemClickListener(new MyOnItemClickListener(listParent, new ArrayList<HxUserTeacher>()));
        gvTeacher.setAdapter(mAdapterTeacher);
        gvTeacher.setOnItemClickListener(new MyOnItemClickListener(new ArrayList<HxUserParent>(), listTeacher));

        gvLeader.setAdapter(mAdapterLeader);
        gvLeader.setOnItemClickListener(new MyOnItemClickListener(new ArrayList<HxUserParent>(), tmpList));
    }

    private void initData(ArrayList<HxUserParent> listParent, ArrayList<HxUserTeacher> listTeacher, final ArrayList<HxUserTeacher> tmpList) {
        // Null lists count as 0; 5 parents, 3 teachers and 1 leader show 9 in both the member
        // label and the title, which overwrites the chatset_title text set in initLayout.
        int size = 0;
        size = listTeacher == null ? 0 : listTeacher.size();
        size += (tmpList == null ? 0 : tmpList.size());
        size += (listParent == null ? 0 : listParent.size());
        mTvAllMenber = (TextView) findViewById(R.id.tv_all_menber);
        mTvAllMenber.setText(String.format(getResources().getString(R.string.chat_allmenber_tv), size));
        mTvTitle = (TextView) findViewById(R.id.topbarTv);
        mTvTitle.setText(String.format(getResources().getString(R.string.chat_allmenber_info), size));
        final ArrayList<HxUserParent> parentList = listParent;
        // Teachers first, then leaders, merged into one list that ChatAllMenberActivity receives
        // beside the parent list; ArrayList extras go through the Serializable overload of
        // putExtra.
        final ArrayList<HxUserTeacher> teacherList = new ArrayList<HxUserTeacher>();
        // Unlike the counting above, these addAll calls have no null check.
        teacherList.addAll(listTeacher);
        teacherList.addAll(tmpList);
        findViewById(R.id.allmenber_group).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatSetActivity.this, ChatAllMenberActivity.class);
                intent.putExtra("parentList", parentList);
                intent.putExtra("teacherList", teacherList);
                intent.putExtra("targetId", mTargetId);
                // The same id is sent under both "targetId" and "GroupId".
                intent.putExtra("GroupId", mTargetId);
                intent.putExtra("BabyId", getIntent().getStringExtra("BabyId"));
                ChatSetActivity.this.startActivity(intent);
            }
        });
    }

    private void updateNotificationStatus() {
        // mDo_Not_Disturb is stored before setChecked so the listener, if attached and fired,
        // finds a match and returns.
        boolean isBlocked = EasemobUtil.getInstance().isBlocked(mTargetId);
        mDo_Not_Disturb = isBlocked;
        Log.d("444", "updateNotificationStatus :" + isBlocked);
        mSwitchButton.setChecked(isBlocked);
    }

    private void showDlgClearMsg() {
        // Shares mDialog with showDialog and only builds a new bottom dialog when none is showing,
        // so repeated taps while it is open do nothing.
        if (mDialog == null || mDialog.isShowing() == false) {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.dlg_chat_clear, null);
            layout.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before showDialog runs, whose guard builds the confirm dialog only
                    // when mDialog is not showing; the new dialog then replaces mDialog.
                    mDialog.dismiss();
                    switch (v.getId()) {
                        case R.id.btn_delete:
                            showDialog();
                            break;
                    }
                }
            });
            layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(layout);
            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            // Bottom-anchored and as wide as the default display.
            params.width = this.getWindowManager().getDefaultDisplay().getWidth();
            mDialog.getWindow().setAttributes(params);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
            mDialog.show();
        }
    }

    private void showDialog() {
        if (mDialog == null || mDialog.isShowing() == false) {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.dlg_confirm, null);
            ((TextView) layout.findViewById(R.id.btn_lxyry)).setText(R.string.ok);
            ((TextView) layout.findViewById(R.id.tv_content)).setText(R.string.chatset_clear_messages_prompt);
            layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            layout.findViewById(R.id.btn_lxyry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    mPopupWindowUtil.showDialog(ChatSetActivity.this);
                    // Clears three stores for the group id read again from the intent:
                    // EasemobUtil's group messages, ChatMediaCleaner's records for the group and
                    // the recent-contact entry in ChatRecordManager, with the progress dialog
                    // shown around these calls.
                    String targetId = getIntent().getExtras().getString("targetId");
                    EasemobUtil.getInstance().clearGroupMessages(targetId);
                    ChatMediaCleaner.clearMessageByGroupId(targetId);
                    // 清空最近联系人消息
                    ChatRecordManager.getInstance().removeRecord(targetId);
                    mPopupWindowUtil.dismissDialog();
                }
            });
            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(layout);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Ninety percent of the display width with wrapped height; a 1080 px wide screen gives
            // 972 px.
            mDialog.getWindow().setLayout((int) (dm.widthPixels * 0.9), LayoutParams.WRAP_CONTENT);
            mDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
                break;
            case R.id.clear_msg:
                showDlgClearMsg();
                break;
        }
    }

    /**
     * Closes the screen only when a broadcast with the registered action carries an "id" equal to
     * mTargetId and an "arg1" of "106801". Any exception, such as one from a missing "id" extra,
     * is printed and ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("ztjy_y_cg_join_fail"
                        .equals(intent.getAction())) {
                    String id = intent.getStringExtra("id");
                    String returnCode = intent.getStringExtra("arg1");
                    if (id.equals(mTargetId) && "106801".equals(returnCode)) {
                        finish();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    };

    @Override
    public void onResponse(final int requestId, final String returnCode, final Object objMore) {
        // Only request id 1146 is handled here, while super.onResponse still receives every
        // response. The work is posted to the UI thread because it rebuilds views.
        if (requestId == 1146) {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // Outer code "-30000" with member code "10000" takes the success path;
                        // other member codes show the member's message as a toast, and other outer
                        // codes are ignored.
                        if ("-30000".equals(returnCode)) {
                            RetGroupMember member = (RetGroupMember) objMore;
                            if ("10000".equals(member.getReturncode())) {
                                ArrayList<HxUserParent> listParent = member.getFamilyinfo();
                                ArrayList<HxUserTeacher> tmpList = member.getTeachersHideLeaderIfNeed();
                                ArrayList<HxUserTeacher> listTeacher = separateTeacherList(tmpList);
                                ArrayList<HxUserTeacher> listLeader = separateLeaderList(tmpList);
                                initGridView(listParent, listTeacher, listLeader);
                                String groupId = getIntent().getStringExtra("targetId");
                                // Users are cached from the full getTeachersinfo list rather than
                                // the hide-leader list used for the grids. The reply is then
                                // stored in GroupMemberCache, so the next initLayout can skip the
                                // fetch when all three lists are non-empty.
                                EasemobUtil.getInstance().cacheUsers(groupId, member.getFamilyinfo(), member.getTeachersinfo());
                                GroupMemberCache.put(groupId, member);
                            } else {
                                ToastUtil.show(ChatSetActivity.this, member.getMessage());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        super.onResponse(requestId, returnCode, objMore);
    }
}
