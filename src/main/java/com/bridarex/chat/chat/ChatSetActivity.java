/*
 * Shows and edits the settings of one group chat: members split into parent, teacher and leader
 * grids, a mute toggle, clearing history, leaving the group and inviting parents. onCreate runs
 * initChatPresent and then initView. initView reads the intent extras "flag" (chat type), "arg1"
 * (a GroupRelation) and "targetId", loads the members stored locally, and asks ThirdToolPresenter
 * for them when a section is empty. The presenter's member replies come back through
 * onGetGroupMember or onGetClassGroupMember, and each reply rebuilds the grids through
 * initGridView. After an invite returns, onActivityResult, getIsCanAdd and the handler run in turn
 * to reload the members.
 */
package com.bridarex.chat.chat;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.chat.adapter.NewChatAllMemberAdapter;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.bean.RetBody;
import com.bridarex.chat.inviate.InviateParentActivity;
import com.bridarex.chat.activity.ChatAllMenberActivity;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.IMModelUtil;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.db.ChatMediaCleaner;
import com.bridarex.im.chat.ui.activity.ChatActivity;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.chat.utils.ChatTracker;
import com.bridarex.im.chat.utils.IMConfigRecorder;
import com.bridarex.parent.home.ui.fragment.TabMessageFragment;
import com.bridarex.model.RetGroupMember;
import com.bridarex.model.Task.TaskInfo;
import com.bridarex.model.third.FamilyGroupMsg;
import com.bridarex.school.presenter.ThirdToolContract;
import com.bridarex.school.presenter.ThirdToolPresenter;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.utils.dialog.ConfirmDialog;
import com.bridarex.utils.dialog.SingleBtnDialog;
import com.quatevex.common.utils.ListUtils;
import com.bridarex.utils.ConfigManager2;
import com.calvorix.events.EventTracker;
import com.calvorix.util.Remember;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.ToggleButton;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.manager.AppActivityManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Acts as the view for both ChatInfoPresenter (can-add status, exit) and ThirdToolPresenter
 * (member lists), and as click listener for the clear-history and exit controls.
 */
public class ChatSetActivity extends SwipeBackActivity implements View.OnClickListener, ChatInfoListener.IView,
		ThirdToolContract.IMChatMemberView {
	private TextView mTvAllMenber;
	private NewChatAllMemberAdapter mAdapterTeacher;
	private NewChatAllMemberAdapter mAdapterParent;
	private NewChatAllMemberAdapter mAdapterLeader;
	private RelativeLayout rlMoreParent;
	private RelativeLayout rlMoreTeacher;
	private RelativeLayout rlMoreLeader;

	private TextView tvMoreParent;

	private TextView tvMoreTeacher;

	private TextView tvMoreLeader;

	private ImageView ivMoreParent;

	private ImageView ivMoreTeacher;

	private ImageView ivMoreLeader;

	private ChatInfoPresenter mChatInfoPresenter;

	private ThirdToolPresenter mThirdToolPresenter;

	/**
	 * Request code for InviateParentActivity; it is also sent to that activity as the "request"
	 * extra and checked in onActivityResult.
	 */
	public static int START_INVITE_PARENT = 111;

	/**
	 * Set from the "arg1" extra only when the chat type is 3, and used there to give the presenter
	 * the group id.
	 */
	private GroupRelation groupRelation;

	private Dialog mDialog;

	/**
	 * Read from "arg1" in initView for every chat type; member loading and the handler reload use
	 * its current group id and IM provider.
	 */
	private GroupRelation mGroupRelation;

	private ToggleButton mSwitchButton;

	private String mTargetId;

	/**
	 * Last mute state known to be applied; it changes only after setGroupMute returns, so
	 * errorHandle can put the toggle back to it.
	 */
	private boolean mDo_Not_Disturb = false;

	/**
	 * Passed to the parent adapter when a grid is built, so a change (from the chat type or
	 * getIsCanAdd) reaches the screen only with the next initGridView call.
	 */
	private boolean canInvate = true;

	private TextView btn_cash;

	private ConfirmDialog confirmDialog;

	private SingleBtnDialog singleBtnDialog;

	/**
	 * Closes the screen when a join-failure broadcast names this chat's target id and carries one
	 * particular "arg1" code. If the "id" extra is missing, the equals call throws and the catch
	 * absorbs it.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
		    if("ztjy_p_cg_join_fail".equals(intent.getAction())){
				if(intent.getStringExtra("id").equals(mTargetId)){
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
	/**
	 * Created on the main thread with the no-argument constructor, so messages are handled there.
	 * Message 0, sent by getIsCanAdd, rereads the locally stored members and passes them to
	 * onGetClassGroupMember.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what){
				case 0:
					List<GroupMember> members = IMModelUtil.getInstance().getMenber(mGroupRelation.getCurrentgroupid(), mGroupRelation.getCurrentimprovider());
					onGetClassGroupMember(members);
					break;
			}
		}
	};
	/**
	 * True between a successful invite result and the next can-add reply; only that reply triggers
	 * the reload, and showIsAddFailed clears the flag.
	 */
	private boolean hasActivityResult = false;
	/**
	 * Latest parent list; onGetGroupMember and onGetClassGroupMember replace it.
	 */
	ArrayList<GroupMember> mListParents;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Presenters must exist before initView, which may ask mThirdToolPresenter for members.
		initChatPresent();
		initView();
	}

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    public String buildClassName() {
        // Adds the chat type to the page name, so page events for each chat type stay apart.
        return getClassNameWithParam(getChatType());
    }

    private void initChatPresent() {
		mThirdToolPresenter = new ThirdToolPresenter(this);
		mThirdToolPresenter.setMemberView(this);
		if (mChatInfoPresenter == null) {
			mChatInfoPresenter = new ChatInfoPresenter(this);
		}
		int chatType = getChatType();
		// For class-group chats the presenter gets the group id and the can-add status is
		// requested; the reply arrives in getIsCanAdd.
		if (chatType == 3) {
			groupRelation = getIntent().getParcelableExtra("arg1");

			mThirdToolPresenter.setGroupInfo(chatType, groupRelation.getCurrentgroupid());
			mChatInfoPresenter.getCanAddStatus();
		}
	}

	protected void initView() {
		setContentView(R.layout.activity_chat_set);
		mTitleHeaderBar.setTitle(getString(R.string.chatset_title));
		findViewById(R.id.clear_msg).setOnClickListener(this);
		// May be empty; remote member loading below is skipped in that case.
		mTargetId = getIntent().getStringExtra("targetId");
		mSwitchButton = (ToggleButton) findViewById(R.id.sbtn);

		btn_cash = (TextView) findViewById(R.id.btn_cash);
		btn_cash.setOnClickListener(this);
		((TextView) findViewById(R.id.lblParents)).setText(ConfigManager2.getInstance().getText("TY-A0017", "孩子家人"));
		((TextView) findViewById(R.id.lblTeacher)).setText(ConfigManager2.getInstance().getText("TY-A0018", "老师"));
		((TextView) findViewById(R.id.lblLeader)).setText(ConfigManager2.getInstance().getText("TY-A0005", "校长"));

		rlMoreParent = (RelativeLayout) findViewById(R.id.rlMoreParent);
		rlMoreTeacher = (RelativeLayout) findViewById(R.id.rlMoreTeacher);
		rlMoreLeader = (RelativeLayout) findViewById(R.id.rlMoreLeader);

		tvMoreParent = (TextView) findViewById(R.id.tvMoreParent);
		tvMoreTeacher = (TextView) findViewById(R.id.tvMoreTeacher);
		tvMoreLeader = (TextView) findViewById(R.id.tvMoreLeader);

		ivMoreParent = (ImageView) findViewById(R.id.ivMoreParent);
		ivMoreTeacher = (ImageView) findViewById(R.id.ivMoreTeacher);
		ivMoreLeader = (ImageView) findViewById(R.id.ivMoreLeader);

		// Type 1 hides the exit button and turns off inviting; type 3 shows it and allows
		// inviting; any other type keeps the field default and the layout's visibility.
		int chatType = getChatType();
		if (chatType == 1) {
			canInvate = false;
			btn_cash.setVisibility(View.GONE);
		} else if (chatType == 3) {
			canInvate = true;
			btn_cash.setVisibility(View.VISIBLE);
		}

		// showMember later replaces these listeners with expand/collapse handlers when a section
		// has more than ten members; until then onClick has no case for these ids.
		rlMoreParent.setOnClickListener(this);
		rlMoreTeacher.setOnClickListener(this);
		rlMoreLeader.setOnClickListener(this);

		// Syncs the toggle and mDo_Not_Disturb with the stored mute state for mTargetId.
		updateNotificationStatus();
		mGroupRelation = getIntent().getParcelableExtra("arg1");
		mSwitchButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showLoading();
						}
					});
					// The mute call runs on the toggle callback's thread, while showLoading is
					// posted to the UI thread. The new state is recorded and tracked only if the
					// call does not throw; otherwise errorHandle reverts the toggle.
					ImManager.getInstance().setGroupMute(mTargetId, on);
					hideLoading();
					mDo_Not_Disturb = on;
					if (on) {
						ChatTracker.trackNoDisturbOpen(getChatType());
					} else {
						ChatTracker.trackNoDisturbClose(getChatType());
					}
				} catch (Exception e) {
					errorHandle();
					e.printStackTrace();
				}
			}
		});

		// Read once: it removes leaders from the local split below and hides the leader section
		// for type 3.
		boolean hideLeaders = IMConfigRecorder.needHideLeaderOnMember(mGroupRelation.getCurrentgroupid());
		
		try {
			List<GroupMember> members = IMModelUtil.getInstance().getMenber(mGroupRelation.getCurrentgroupid(), mGroupRelation.getCurrentimprovider());
			ArrayList<GroupMember> mListParents = new ArrayList<>();
			ArrayList<GroupMember> mListTeacher = new ArrayList<>();
			ArrayList<GroupMember> mListLeader = new ArrayList<>();
			// Leader is tested first, so a member flagged as both leader and teacher lands only in
			// leaders, or nowhere when leaders are hidden; members matching no role are dropped.
			for(GroupMember groupMember : members){
				if(groupMember.isLeader()){
					if(!hideLeaders){
						mListLeader.add(groupMember);
					}
				}else if(groupMember.isTeacher()){
					mListTeacher.add(groupMember);
				}else if(groupMember.isParent()){
					mListParents.add(groupMember);
				}
			}
			this.mListParents = mListParents;

			initGridView(mListParents, mListTeacher, mListLeader);
			// The lists were just created, so this comes down to "any section empty"; a group
			// without leaders, for example, fetches from the server every time. Type 3 asks for
			// class-group members, other types for group members.
			if (mListParents == null || mListTeacher == null || mListLeader == null ||  mListParents.isEmpty() || mListTeacher.isEmpty() || mListLeader.isEmpty()) {
				if (!TextUtils.isEmpty(mTargetId)) {
				    if (getChatType() == 3){
                        mThirdToolPresenter.loadClassGroupMembers(mGroupRelation.getCurrentgroupid());
                    } else {
                        mThirdToolPresenter.getGroupMember(mGroupRelation.getCurrentgroupid(), mGroupRelation.getCurrentimprovider());
                    }
				}
			}
		} catch (Exception e) {
			if (!TextUtils.isEmpty(mTargetId)) {
                if (getChatType() == 3){
                    mThirdToolPresenter.loadClassGroupMembers(mGroupRelation.getCurrentgroupid());
                } else {
                    mThirdToolPresenter.getGroupMember(mGroupRelation.getCurrentgroupid(), mGroupRelation.getCurrentimprovider());
                }
			}
			e.printStackTrace();
		}

		if (getChatType() == 3) {
			if (hideLeaders) {
				findViewById(R.id.llLeader).setVisibility(View.GONE);
			}
		}
		
		registerReceiver(mReceiver, new IntentFilter("ztjy_p_cg_join_fail"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the window goes away, and the presenter stops holding
		// this activity as its member view, so replies arriving later do not reach it.
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
		unregisterReceiver(mReceiver);
		mThirdToolPresenter.setMemberView(null);
		super.onDestroy();
	}

	private int getChatType() {
		// Chat type from the "flag" extra, 1 when absent; only types 1 and 3 get special handling
		// in this class.
		return getIntent().getIntExtra("flag", 1);
	}


	/**
	 * Posted to the UI thread because the toggle callback may run elsewhere. The toggle goes back
	 * to mDo_Not_Disturb, which still holds the state from before the failed call.
	 */
	private void errorHandle() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mDo_Not_Disturb) {
					mSwitchButton.setToggleOn();
				} else {
					mSwitchButton.setToggleOff();
				}
				hideLoading();
				ToastUtils.showToastById(ChatSetActivity.this, R.string.chatset_set_fail);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private void initGridView(ArrayList<GroupMember> mListParent, ArrayList<GroupMember> mListTeacher, ArrayList<GroupMember> mListLeader) {

		// Rebuilt on every member reply: new adapters each time. The adapters get copied lists,
		// while the click listeners and initData keep the caller's lists; the copies share the
		// same GroupMember objects.
		GridView mGvParent = (GridView) findViewById(R.id.gridview_parent);
		GridView mGvTeacher = (GridView) findViewById(R.id.gridview_teacher);
		GridView mGvLeder = (GridView) findViewById(R.id.gridview_leader);

		ArrayList<GroupMember> parentList = new ArrayList<GroupMember>();
		ArrayList<GroupMember> teacherList = new ArrayList<GroupMember>();
		ArrayList<GroupMember> leaderList = new ArrayList<GroupMember>();
		parentList.addAll(mListParent);
		teacherList.addAll(mListTeacher);
		leaderList.addAll(mListLeader);

		// The numbers 1, 2 and 3 give the section type, matching showMember's type; only the
		// parent grid can show an invite entry, governed by canInvate.
		mAdapterParent = new NewChatAllMemberAdapter(this, parentList, canInvate, 1, getChatType());
		mAdapterTeacher = new NewChatAllMemberAdapter(this, teacherList, false, 2, getChatType());
		mAdapterLeader = new NewChatAllMemberAdapter(this, leaderList, false, 3, getChatType());
		// Runs before the adapters are attached, so the full names it sets on the shared members
		// are already in place when the grids draw.
		initData(mListParent, mListTeacher, mListLeader);
		mGvParent.setAdapter(mAdapterParent);
		// The parent grid maps positions to list1 and leaves list2 empty; the staff grids do the
		// reverse, so their positions index list2 directly.
		mGvParent.setOnItemClickListener(new MyOnItemClickListener(mAdapterParent, mListParent, new ArrayList()));
		mGvTeacher.setAdapter(mAdapterTeacher);
		mGvTeacher.setOnItemClickListener(new MyOnItemClickListener(mAdapterTeacher, new ArrayList(), mListTeacher));
		mGvLeder.setAdapter(mAdapterLeader);
		mGvLeder.setOnItemClickListener(new MyOnItemClickListener(mAdapterLeader, new ArrayList(), mListLeader));

		showMember(parentList, 1);
		showMember(teacherList, 2);
		showMember(leaderList, 3);

	}

	/**
	 * 
	 * @param list
	 * @param type
	 *            1 parent ;2 teacher ;3 leader
	 */
	private void showMember(final ArrayList<GroupMember> list, int type) {
		// More than ten members shows the "more" row, whose click flips the adapter's expanded
		// state, label and arrow; ten or fewer hides it. For example, 11 parents show the row, 10
		// do not.
		if (list.size() > 10) {
			if (type == 1) {
				rlMoreParent.setVisibility(View.VISIBLE);
				rlMoreParent.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mAdapterParent.getHasExpand()) {
							mAdapterParent.setHasExpand(false);

							tvMoreParent.setText("查看更多");
							ivMoreParent.setBackgroundResource(R.drawable.chat_allmember_down);
						} else {
							mAdapterParent.setHasExpand(true);
							tvMoreParent.setText("收起显示");
							ivMoreParent.setBackgroundResource(R.drawable.chat_allmember_up);
						}
					}
				});

			} else if (type == 2) {
				rlMoreTeacher.setVisibility(View.VISIBLE);
				rlMoreTeacher.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mAdapterTeacher.getHasExpand()) {
							mAdapterTeacher.setHasExpand(false);

							tvMoreTeacher.setText("查看更多");
							ivMoreTeacher.setBackgroundResource(R.drawable.chat_allmember_down);
						} else {
							mAdapterTeacher.setHasExpand(true);
							tvMoreTeacher.setText("收起显示");
							ivMoreTeacher.setBackgroundResource(R.drawable.chat_allmember_up);
						}
					}
				});

			} else if (type == 3) {
				rlMoreLeader.setVisibility(View.VISIBLE);
				rlMoreLeader.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mAdapterLeader.getHasExpand()) {
							mAdapterLeader.setHasExpand(false);

							tvMoreLeader.setText("查看更多");
							ivMoreLeader.setBackgroundResource(R.drawable.chat_allmember_down);
						} else {
							mAdapterLeader.setHasExpand(true);
							tvMoreLeader.setText("收起显示");
							ivMoreLeader.setBackgroundResource(R.drawable.chat_allmember_up);
						}
					}
				});

			}

		} else if (type == 1) {
			rlMoreParent.setVisibility(View.GONE);
		} else if (type == 2) {
			rlMoreTeacher.setVisibility(View.GONE);
		} else if (type == 3) {
			rlMoreLeader.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("deprecation")
	private void initData(final ArrayList<GroupMember> mListParent, final ArrayList<GroupMember> mListTeacher, final ArrayList<GroupMember> mListLeader) {
		// Type 1 shows the total member count; type 3 shows only teachers plus leaders. For 20
		// parents, 3 teachers and 1 leader, type 1 shows 24 and type 3 shows 4.
		int teacherCount = mListTeacher == null ? 0 : mListTeacher.size();
		int leaderCount = mListLeader == null ? 0 : mListLeader.size();
		int parentCount = mListParent == null ? 0 : mListParent.size();
		int userCount = teacherCount + leaderCount + parentCount;

		mTvAllMenber = (TextView) findViewById(R.id.tv_all_menber);
		if (getChatType() == 1) {
			String str = String.format(getResources().getString(R.string.chat_allmenber_tv), userCount);
			mTvAllMenber.setText(str);
		} else if (getChatType() == 3) {
			String str = "查看群内所有老师(" + (teacherCount + leaderCount) + ")";
			mTvAllMenber.setText(str);
		}
		// Replaces the title set in initView with fixed text.
		mTitleHeaderBar.setTitle("聊天信息");

		// Leaders come before teachers in the combined staff list, which the all-members screen
		// receives as "teacherList".
		final ArrayList<GroupMember> listAllMenber = new ArrayList<GroupMember>();
		listAllMenber.addAll(mListLeader);
		listAllMenber.addAll(mListTeacher);
		if (!ListUtils.isEmpty(mListParent)) {
			for (GroupMember groupMember : mListParent) {
				// Parent names are built from the stored baby name, "的" and the relation name;
				// staff names below are name followed by job name.
				groupMember.setFullName(Remember.getString("baby_name", "") + "的" + groupMember.getRelationname());
			}
		}
		if (!ListUtils.isEmpty(listAllMenber)) {
			for (GroupMember groupMember : listAllMenber) {
				groupMember.setFullName(groupMember.getName() + groupMember.getJobname());
			}
		}
		// The listener captures the lists of this call, so each rebuild gives the all-members
		// screen the newest data.
		findViewById(R.id.allmenber_group).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtils.isFastDoubleClick()) {
					String babyId = getIntent().getStringExtra("BabyId");
					String studentid = getIntent().getStringExtra("studentid");
					Intent intent = new Intent(ChatSetActivity.this, ChatAllMenberActivity.class);
					intent.putExtra("parentList", mListParent);
					intent.putExtra("teacherList", listAllMenber);
					intent.putExtra("targetId", mTargetId);
					intent.putExtra("GroupId", mTargetId);
					intent.putExtra("BabyId", babyId);
					intent.putExtra("studentid", studentid);
					intent.putExtra("arg1", mGroupRelation);
					intent.putExtra("flag", getChatType());
					startActivity(intent);
					ChatTracker.trackMembersList(getChatType());
				}
			}
		});
	}

	@Override
	public void onGetGroupMember(String code, String msg, RetGroupMember data) {
		// Only the success code (compared ignoring case) updates the grids; any other code shows
		// the server message, and a null body does nothing.
		if ("10000".equalsIgnoreCase(code)) {
			if (data != null) {
				ArrayList<GroupMember> listTeacher = new ArrayList<>();
				ArrayList<GroupMember> listLeader = new ArrayList<>();
				mListParents = data.getFamilyinfo();
				// This list already drops leaders when they must be hidden; leaders are split out
				// first, and members that are neither leader nor teacher are dropped.
				List<GroupMember> mListTeacher = data.getTeachersHideLeaderIfNeed();
				for (GroupMember groupMember : mListTeacher) {
					if(groupMember.isLeader()){
						listLeader.add(groupMember);
					}else if(groupMember.isTeacher()){
						listTeacher.add(groupMember);
					}
				}
				initGridView(mListParents, listTeacher, listLeader);
			}
		} else {
			toastor.showToast(msg);
		}
	}

	/**
	 * May arrive off the main thread, so only the list split happens here and the grid rebuild is
	 * posted to the main thread. A null list is ignored. The parents go into a new list, which
	 * replaces the mListParents field on the main thread.
	 */
	@Override
	public void onGetClassGroupMember(List<GroupMember> list) {
		if (list != null) {
			boolean hideLeader = IMConfigRecorder.needHideLeaderOnMember(mGroupRelation.getCurrentgroupid());
			final ArrayList<GroupMember> listTeacher = new ArrayList<>();
			final ArrayList<GroupMember> listLeader = new ArrayList<>();
			final ArrayList<GroupMember> listParents = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				// Parent is tested first and teacher before leader, so a member flagged as both
				// teacher and leader goes to teachers here, unlike the local split in initView.
				if (list.get(i).isParent()) {
					listParents.add(list.get(i));
				} else if (list.get(i).isTeacher()) {
					listTeacher.add(list.get(i));
				} else if (list.get(i).isLeader() && !hideLeader) {
					listLeader.add(list.get(i));
				}
			}
			ChatUtils.runOnMainThread(new Action0() {
				@Override
				public void call() {
					mListParents = listParents;
					initGridView(mListParents, listTeacher, listLeader);
				}
			});
		}
	}

	@Override
	public void onGetChatIntegralTaskInfo(String code, String msg, TaskInfo data) {

	}

	@Override
	public void onGetFamilyGroupHistoryMsg(String code, String msg, FamilyGroupMsg data) {

	}

	@Override
	public void dismissLoading() {
		this.hideLoading();
	}

	@Override
	public void showIsAddFailed(String str) {
	    // A failed status request drops the pending reload that an invite result would have
	    // triggered.
	    hasActivityResult = false;
		ToastUtils.show(str);
	}

	@Override
	public void showExitFailed(String str) {
		ToastUtils.show(str);
	}

	@Override
	public void getIsCanAdd(RetBody data) {
		// For class groups the server flag sets canInvate. If an invite just succeeded, message 0
		// reloads the members, and the rebuilt parent grid picks up the new flag.
		if (getChatType() == 3) {
			if (data.isAppearaddparent()) {
				canInvate = true;
			}else{
				canInvate = false;
			}
			if (hasActivityResult){
                hasActivityResult = false;
                handler.sendEmptyMessage(0);
            }
		}
	}

	@Override
	public void exitClassSuccess(String str) {
		// Removes the group from the class-group and group stores and from the message tab; any
		// failure there is logged, and both this screen and the chat screen are still closed.
		try{
			GroupRelation groupRelation = getIntent().getParcelableExtra("arg1");
			ClassGroupManager.getInstance().removeGroup(groupRelation.getCurrentgroupid());
			GroupManager.getInstance().deleteByClassId(groupRelation.getCurrentgroupid());
			TabMessageFragment.onRemoveClassGroup();
		}catch (Exception e){
			e.printStackTrace();
		}
		AppActivityManager.getInstance().finishActivity(ChatSetActivity.class);
		AppActivityManager.getInstance().finishActivity(ChatActivity.class);
	}

	private void startAddParent() {
		// The request code is sent both as an extra and as the result code, so onActivityResult
		// can recognise the reply.
		Intent intent = new Intent(this, InviateParentActivity.class);
		GroupRelation groupRelation = getIntent().getParcelableExtra("arg1");
		intent.putExtra("arg1", groupRelation);
		intent.putExtra("GroupId", mTargetId);
		intent.putExtra("flag", getChatType());
		intent.putExtra("request", START_INVITE_PARENT);
		activity.startActivityForResult(intent, START_INVITE_PARENT);
	}

	/**
	 * Maps a grid position to list1 first, then to list2 offset by list1's size. In a parent grid
	 * with 3 parents, positions 0–2 open parents and position 3 (the size) opens the invite
	 * screen; in a staff grid list1 is empty, so position 2 opens list2's third member.
	 */
	class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		private NewChatAllMemberAdapter adapter;
		private ArrayList<GroupMember> list1;
		private ArrayList<GroupMember> list2;

		public MyOnItemClickListener(NewChatAllMemberAdapter adapter, ArrayList<GroupMember> list1, ArrayList<GroupMember> list2) {
			this.adapter = adapter;
			this.list1 = list1;
			this.list2 = list2;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			if (!ClickUtils.isFastDoubleClick()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							GroupMember mGroupMember = adapter.getDataItem(position);
							// An item the adapter does not mark as the add-member entry goes
							// through position mapping; the add-member entry opens the invite
							// screen directly.
							if (mGroupMember == null || !mGroupMember.isAddMember()) {
								if (position >= 0 && position < list1.size()) {
									if (list1 != null && !list1.isEmpty()) {
										GroupMember groupMember = list1.get(position);
										// For type 1 any parent opens; for other types only
										// parents of the current baby's student id do, and others
										// get a toast.
										if (!(getChatType() != 1) || groupMember.getStudentId().equals(AppContext.getInstance().getBabyInfo().getStudentid())) {
											//点击聊天信息查看家人 成员简介介绍
											IntentBuilder.create(ChatSetActivity.this, UserFamilyDetailsActivity.class)
													.putExtra("userId", groupMember.getUserId())
													.putExtra("babayId", getIntent().getStringExtra("BabyId"))
													.start();
											ChatTracker.trackSettingParentDetail(getChatType());
										} else {
											ToastUtils.show(getApplicationContext(), "只能查看自己的家人哦");
										}
									}
								} else if (position - list1.size() >= 0 && position - list1.size() < list2.size() && list2 != null && !list2.isEmpty()) {
									// Role 3 is sent as "leader"; every other role is sent as
									// "teacher".
									IntentBuilder.create(ChatSetActivity.this, TeacherActivity.class).putExtra("userId", list2.get(position - list1.size()).getUserId())
											.putExtra("userType", list2.get(position - list1.size()).getRole() == 3 ? "leader" : "teacher")
											.putExtra("schoolId", AppContext.getInstance().getSchoolInfo().getSchoolid()).start();
									ChatTracker.trackSettingTeacherDetail(getChatType());
								} else if (position == list1.size()) {
									startAddParent();
									EventTracker.onEvent("02_24_13_clickChatSetting_AddParents");
								}
							} else if (mGroupMember != null && mGroupMember.isAddMember()) {
                                if (mGroupMember.isAddMember()) {
                                    startAddParent();
                                    EventTracker.onEvent("02_24_13_clickChatSetting_AddParents");
                                } else if (mGroupMember.isParent()) {
                                    if (getChatType() == 1 || mGroupMember.getStudentId().equals(AppContext.getInstance().getBabyInfo().getStudentid())) {
                                        //点击聊天信息查看家人 成员简介介绍
                                        IntentBuilder.create(ChatSetActivity.this, UserFamilyDetailsActivity.class)
                                                .putExtra("userId", mGroupMember.getUserId())
                                                .putExtra("babayId", getIntent().getStringExtra("BabyId"))
                                                .start();
                                        ChatTracker.trackSettingParentDetail(getChatType());
                                    } else {
                                        ToastUtils.show(getApplicationContext(), "只能查看自己的家人哦");
                                    }
                                } else if (mGroupMember.isTeacher() || mGroupMember.isLeader()) {
                                    IntentBuilder.create(ChatSetActivity.this, TeacherActivity.class).putExtra("userId", list2.get(position - list1.size()).getUserId())
                                            .putExtra("userType", list2.get(position - list1.size()).getRole() == 3 ? "leader" : "teacher")
                                            .putExtra("schoolId", AppContext.getInstance().getSchoolInfo().getSchoolid()).start();
                                    ChatTracker.trackSettingTeacherDetail(getChatType());
                                }
                            }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the clear-history row and the exit button are handled; the "more" rows have their
		// own listeners.
		switch (v.getId()) {
		case R.id.clear_msg:
			showDlgClearMsg();
			break;
		case R.id.btn_cash:
			showExit();
			EventTracker.onEvent("02_24_16_clickChatSetting_ExitGroup");
			break;

		default:
			break;
		}
	}

	/**
	 * Built once and reused; confirming asks the presenter to leave the group given by "arg1", and
	 * the outcome arrives in exitClassSuccess or showExitFailed.
	 */
	private void showExit() {
		if (confirmDialog == null) {
			confirmDialog = new ConfirmDialog(this);
			confirmDialog.setTitle("提示");
			confirmDialog.setTips("退出后无法接收群消息，确定要退出吗？");
			confirmDialog.setCancelText("取消");
			confirmDialog.setOkText("确定");
			confirmDialog.setListener(new ConfirmDialog.Listener() {
				@Override
				public void onLeftBtnClick() {
					confirmDialog.dismiss();
				}

				@Override
				public void onRightBtnClick() {
					confirmDialog.dismiss();
					mChatInfoPresenter.toExit((GroupRelation) getIntent().getParcelableExtra("arg1"));
				}
			});
		}
		confirmDialog.show();
	}

	private void showUnExit() {
		if (singleBtnDialog == null) {
			singleBtnDialog = new SingleBtnDialog(this);
			singleBtnDialog.setTitle("提示");
			singleBtnDialog.setTips("为了保证学校通知等信息的准确传达，请至少保留一位宝宝家长在班级群内。您家宝宝只有您在班级群内，您无法退出该群");
			singleBtnDialog.setListener(new SingleBtnDialog.Listener() {
				@Override
				public void onOkBtnClick() {
					singleBtnDialog.dismiss();
				}
			});
			singleBtnDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful invite result triggers the can-add request, and that reply in turn
		// triggers the member reload.
		if (requestCode == START_INVITE_PARENT && resultCode == RESULT_OK) {
		    hasActivityResult = true;
			mChatInfoPresenter.getCanAddStatus();
		}
	}

	private void updateNotificationStatus() {

		boolean bNoDisturb = ImManager.getInstance().isGroupMuted(mTargetId);
		mDo_Not_Disturb = bNoDisturb;
		Log.d("444","updateNotificationStatus :"+bNoDisturb);
		if (bNoDisturb) {
            mSwitchButton.setToggleOn();
        } else {
            mSwitchButton.setToggleOff();
        }
	}

	// 聊天信息面板 清空聊天记录
	private void showDlgClearMsg() {
		// One dialog field serves both the option list and the confirmation. The list is dismissed
		// before showDialog runs, so showDialog's showing check passes, and onDestroy only has to
		// dismiss one dialog.
		if (mDialog == null || !mDialog.isShowing()) {
			BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
			String str[] = { getString(R.string.chatset_clear_messages), getString(R.string.cancel) };
			builder.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
				@Override
				public void onItemClicked(int position) {
					mDialog.dismiss();
					switch (position) {
					case 0:
						showDialog();
						break;
					}
				}
			});
			builder.setItems(str);
			builder.setCancelable(false);
			builder.setCanceledOnTouchOutside(false);
			builder.setWidthScale(0.8f);
			mDialog = builder.show().getDialog();
		}
	}

	/**
	 * Confirming clears, in order, the IM SDK conversation for the relation's group id, the stored
	 * media and the local messages for targetId. This runs on the click thread between showLoading
	 * and hideLoading; a missing relation skips only the SDK step.
	 */
	private void showDialog() {
		if (mDialog == null || !mDialog.isShowing()) {
			BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(ChatSetActivity.this);
			builder.setMessage(R.string.chatset_clear_messages_prompt).setOnConfirmListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoading(true);
					Bundle bundle = getIntent().getExtras();
					String targetId = bundle.getString("targetId");
					Bundle bundle2 = getIntent().getExtras();
					GroupRelation groupRelation = bundle2.getParcelable("arg1");
					// The IM SDK conversation of the relation's current group
					if (groupRelation != null) {
						ImManager.getInstance().clearTimHistory(groupRelation.getCurrentgroupid());
					}

					// The stored chat media of the group, as the chat-info screen clears them
					ChatMediaCleaner.clearMessageByGroupId(targetId);

					// 清空本地数据库
					ImManager.getInstance().clearMessages(targetId);

					hideLoading();
					ChatTracker.trackEmptyMessageRecord(getChatType());
				}
			});
			mDialog = builder.show().getDialog();
		}
	}

}
