/*
 * Lists the family members and teachers of a class chat group and lets the user search them by
 * name. The parent and teacher lists arrive as intent extras. handleData flattens them into one
 * ChatMenber list, gives the first entry of each section its title, and stores the list in a
 * static map that searchBaby scans. Each change to the search text starts a background scan: a
 * volatile timestamp stops older scans, and a text check on the UI thread drops results that are
 * out of date. Tapping an entry opens a teacher screen or a family-details screen.
 */
package com.bridarex.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.chat.adapter.ChatAllMenberAdapter;
import com.bridarex.chat.adapter.SearchChatMenberAdapter;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.model.ChatMenber;
import com.bridarex.chat.util.IMModelUtil;
import com.bridarex.chat.util.groupmgr.bean.GroupRelation;
import com.bridarex.school.ui.activity.OtherFamilyDetailsActivity;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.utils.DocumentUtil;
import com.bridarex.utils.PinyinUtil;
import com.calvorix.log.JLog;
import com.calvorix.util.ActMSG;
import com.calvorix.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 
 * @despriction：班内所有家人及老师
 */
public class ChatAllMenberActivity extends SwipeBackActivity implements View.OnClickListener {

	public static ChatAllMenberActivity instance = null;
	private ChatAllMenberAdapter mAdapter;
	private ListView mListView;
	private GroupRelation mGroupRelation;
	private View headerView;
	private ArrayList<GroupMember> mListParent;
	private ArrayList<GroupMember> mListTeacher;
	private ArrayList<ChatMenber> mListChatMenber;
	/**
	 * Static, so it outlives the activity. handleData puts the list under key "1", replacing the
	 * previous list. An empty list replaces it as well.
	 */
	private static Map<String, ArrayList<ChatMenber>> mChatMenberMap = new HashMap<String, ArrayList<ChatMenber>>();
	private LinearLayout mViewSearchGroup;
	private EditText et_Search;
	private boolean mInited = false;
	/**
	 * Holds the IM provider from the group relation, or 0 when no "arg1" extra was passed. It is
	 * used to look up a parent's IM user on tap.
	 */
	private int mImType;
	/**
	 * Start time of the most recent search. A running scan stops as soon as this no longer equals
	 * the value it wrote.
	 */
	private volatile long mSeacherFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	protected void initView() {
		setContentView(R.layout.activity_chat_all_menber);
		initController();
		headerView = getLayoutInflater().inflate(R.layout.fragment_contact_head_view, null);
		mListView = (ListView) findViewById(R.id.allmenber_list);
		mGroupRelation = getIntent().getParcelableExtra(
				"arg1");
		mImType = mGroupRelation==null?0:mGroupRelation.getCurrentimprovider();
		// The order matters here. initData must fill the raw lists before handleData flattens
		// them, and handleData must finish before the adapter is built on mListChatMenber.
		initData();
		handleData();
		mAdapter = new ChatAllMenberAdapter(this, R.layout.chat_allmenber_item, mListChatMenber, getChatType());
				mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tap is skipped when AppUtil.doubleClick() reports a double click.
				if (!AppUtil.doubleClick()) {
					clickEnterDetails(position,mListChatMenber);
				}
			}
		});
        // A missing list counts as zero. For example, 12 parents and 3 teachers give a sum of 15
        // for flag 1, while flag 3 shows only the count of 3 teachers. For any other flag the
        // title is not changed here.
        int cnt1 = mListParent==null?0:mListParent.size();
        int cnt2 = mListTeacher==null?0:mListTeacher.size();
		int sum = cnt1+cnt2;
		if(getChatType() == 3){
			String sResult = "群内所有老师("+cnt2+")";
			mTitleHeaderBar.setTitle(sResult);
		}else if(getIntent().getIntExtra("flag", 0) == 1){
            String sFormat = getResources().getString(R.string.chat_allmenber_tv);
            String sResult = String.format(sFormat,sum);
            mTitleHeaderBar.setTitle(sResult);
        }
	}
	
	/**
	 * 获取聊天类型
	 */
	private int getChatType(){
		// Reads the "flag" extra, defaulting to 0. Flag 1 builds parents then teachers, flag 3
		// builds teachers only, and any other value leaves the member list empty.
		return getIntent().getIntExtra("flag",0);
	}

	@Override
	protected boolean needCountActivityPageEvent() {
		return true;
	}

	@Override
	public String buildClassName() {
		return getClassNameWithParam(getChatType());
	}
	
	private void initData(){
		// These are unchecked casts. A missing extra leaves the field null, and later code treats
		// null as an empty list.
		mListParent = (ArrayList<GroupMember>) getIntent().getSerializableExtra(
				"parentList");
		mListTeacher = (ArrayList<GroupMember>) getIntent().getSerializableExtra(
				"teacherList");
	}
	
	private void handleData(){
		mListChatMenber = new ArrayList<>();
		// Only the first member of each section gets a section title, taken from DocumentUtil with
		// a built-in default. The rest get an empty title. For example, 3 parents and 2 teachers
		// give 5 entries, with titles at positions 0 and 3.
		if(getChatType() == 1){
			if(mListParent != null && !mListParent.isEmpty()){
				for(int i = 0;i < mListParent.size();i++){
					if (i == 0) {
						mListChatMenber.add(new ChatMenber(mListParent.get(0), null, false,
								DocumentUtil.getInstance().getDocumentById("IMJ-0001", "宝宝家人")));
					} else {
						mListChatMenber.add(new ChatMenber(mListParent.get(i), null, false,""));
					}
				}
			}
			if (mListTeacher != null && !mListTeacher.isEmpty()) {
				for (int i = 0; i < mListTeacher.size(); i++) {
					if (i == 0) {
						mListChatMenber.add(new ChatMenber(null, mListTeacher.get(i),true,
								DocumentUtil.getInstance().getDocumentById("IMJ-0002", "宝宝老师")));
					} else {
						mListChatMenber.add(new ChatMenber(null, mListTeacher.get(i),true,""));
					}
					
				}
			}
		}else if(getIntent().getIntExtra("flag", 0) == 3) {			
			if (mListTeacher != null && !mListTeacher.isEmpty()) {
				for (int i = 0; i < mListTeacher.size(); i++) {
					if(i == 0){
						mListChatMenber.add(new ChatMenber(null, mListTeacher.get(0),true,
								DocumentUtil.getInstance().getDocumentById("IMJ-0002", "宝宝老师")));
					}else {
						mListChatMenber.add(new ChatMenber(null, mListTeacher.get(i),true,""));
					}
				}
			}
		}
		if(mListChatMenber != null) {
			// searchBaby reads only this map, so the list must be stored here before any search
			// runs.
			mChatMenberMap.put(String.valueOf(1), mListChatMenber);
		}
	}

	private void initController() {
		findViewById(R.id.btn_search_cancel).setOnClickListener(this);
		findViewById(R.id.rlClear).setOnClickListener(this);
		et_Search = (EditText) findViewById(R.id.et_search);
		mViewSearchGroup = (LinearLayout) findViewById(R.id.search_group);
		// Tapping anywhere on the search bar moves focus into the text field and opens the
		// keyboard.
		mViewSearchGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_Search.requestFocus();
                openKeyBoard();
            }
        });
		et_Search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// This flag belongs to the listener. The first time the field gains focus, one search
			// runs with a null query. Later focus gains keep the results already shown.
			private boolean initSearchResu = false;

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					findViewById(R.id.view_search).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_search_cancel).setVisibility(
							View.VISIBLE);
					// The full list is hidden while the search panel is shown. The cancel button
					// restores it.
					findViewById(R.id.allmenber_list).setVisibility(View.GONE);
					if (!initSearchResu) {
						initSearchResu = true;
						showSearchResult(null);
					}
					mViewSearchGroup.setGravity(Gravity.LEFT);
				}
			}
		});

		et_Search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// The clear button is shown only while there is text. Every change, including one
				// that empties the field, starts a new background search.
				if (!TextUtils.isEmpty(s.toString())) {
					findViewById(R.id.rlClear).setVisibility(View.VISIBLE);
				} else {
					findViewById(R.id.rlClear).setVisibility(View.GONE);
				}

				showSearchResult(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private void showSearchResult(final String strSearch) {
		// A new thread starts for each call, so several searches can overlap. Results reach the
		// views only through runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					ArrayList<ChatMenber> resu = new ArrayList<>();
					if(!TextUtils.isEmpty(strSearch)){
						resu.addAll(mListChatMenber);
					}
					// The results come only from searchBaby, which scans the static map and not
					// mListChatMenber directly.
					resu = searchBaby(strSearch);
					ArrayList<ChatMenber> selParentList = new ArrayList<ChatMenber>();
					ArrayList<ChatMenber> selTeacherList = new ArrayList<ChatMenber>();
					ArrayList<ChatMenber> newResultList = new ArrayList<ChatMenber>();
					// Results are regrouped with parents first and teachers second, keeping scan
					// order within each group. For example, [T1, P1, P2] becomes [P1, P2, T1],
					// with titles on P1 and T1.
					for(int i = 0;i < resu.size();i++){
						if(resu.get(i).isTeacher()){
							selTeacherList.add(resu.get(i));
						}else{
							selParentList.add(resu.get(i));
						}
					}
					if(selParentList.size() > 0){
						for(int p = 0;p < selParentList.size();p++){
							if(p == 0){
								// setTitle changes the same ChatMenber objects held in the static
								// map, so each search rewrites the titles on those shared entries.
								selParentList.get(0).setTitle(
										DocumentUtil.getInstance().getDocumentById("IMJ-0001", "宝宝家人"));
							}else{
								selParentList.get(p).setTitle("");
							}
							newResultList.add(selParentList.get(p));
						}
					}
					if(selTeacherList.size() > 0){
						for (int t = 0; t < selTeacherList.size(); t++) {
							if (t == 0) {
								selTeacherList.get(0).setTitle(
										DocumentUtil.getInstance().getDocumentById("IMJ-0002", "宝宝老师"));
							} else {
								selTeacherList.get(t).setTitle("");
							}
							newResultList.add(selTeacherList.get(t));
						}
					}
					final ArrayList<ChatMenber> resuLast = newResultList;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// A null query is compared as "". If the field text has changed
								// since this search started, a newer search is on its way and this
								// result is dropped.
								if (!TextUtils.equals(strSearch == null ? "" : strSearch, et_Search.getText().toString())) {
									return;
								}
								initSearchListView(resuLast, strSearch);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void initSearchListView(final ArrayList<ChatMenber> list, String sSearch) {
		ListView listView = (ListView) findViewById(R.id.list_search);
		// An empty result for a non-empty query shows the no-result text. An empty result for an
		// empty or null query shows an empty list instead.
		if (list != null && list.isEmpty() && !TextUtils.isEmpty(sSearch)) {
			JLog.d("searchBabyDebug", "no result");
			listView.setVisibility(View.GONE);
			findViewById(R.id.tv_noresult).setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_noresult).setVisibility(View.GONE);
		}
		SearchChatMenberAdapter adapter = new SearchChatMenberAdapter(this,R.layout.chat_allmenber_item, list,sSearch,getChatType());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The filtered list is passed, so the position indexes the search results and not
				// the full member list.
				clickEnterDetails(position,list);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.btn_search_cancel:
					v.setVisibility(View.GONE);
					findViewById(R.id.view_search).setVisibility(View.GONE);
					findViewById(R.id.allmenber_list).setVisibility(View.VISIBLE);
					findViewById(R.id.et_search).clearFocus();
					((EditText) findViewById(R.id.et_search)).setText("");
					JLog.d("searcherDebug", "cancel:");
					mViewSearchGroup.setGravity(Gravity.CENTER);
					hideKeyboard();
				break;
			case R.id.rlClear:
				et_Search.setText("");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<ChatMenber> searchBaby(String strSearch) {
		// Writing the start time cancels any earlier scan still running. The loop below checks
		// this value before each entry and each member.
		long lFlag = System.currentTimeMillis();
		mSeacherFlag = lFlag;
		ArrayList<ChatMenber> resu = new ArrayList<ChatMenber>();
		try {
			Iterator iterator = mChatMenberMap.entrySet().iterator();
			// With a null query, the first member that has a name makes contains(null) throw. The
			// catch then returns the empty list collected so far.
			while (iterator.hasNext() && lFlag == mSeacherFlag) {
				Map.Entry entry = (Map.Entry) iterator.next();
				ArrayList<ChatMenber> list = (ArrayList<ChatMenber>) entry
						.getValue();
				for (ChatMenber chatMenber : list) {
					if (lFlag == mSeacherFlag) {
						// Members whose name is empty are skipped. An exact match goes to the
						// front, a substring match goes to the end, and otherwise the query is
						// compared with the name's pinyin initials and then its full pinyin.
						if (chatMenber != null && chatMenber.isTeacher() && !TextUtils.isEmpty(chatMenber.getTeacher().getName())) {
							if (chatMenber.getTeacher().getName().equals(strSearch)) {
								resu.add(0, chatMenber);
							} else if (chatMenber.getTeacher().getName().contains(strSearch)) {
								resu.add(chatMenber);
							} else if (!strSearch.matches("[\u4e00-\u9fa5]")) {
								String firstSpell = PinyinUtil.toPinyinInitials(chatMenber.getTeacher().getName());
								if (firstSpell.contains(strSearch.toLowerCase())) {
									resu.add(chatMenber);
								} else {
									String pingYin = PinyinUtil.toFullPinyin(chatMenber.getTeacher().getName());
									if (pingYin.contains(strSearch.toLowerCase())) {
										resu.add(chatMenber);
									}
								}
							}
						} else if (chatMenber != null && !chatMenber.isTeacher() && !TextUtils.isEmpty(chatMenber.getParent().getName())) {
							if (chatMenber.getParent().getName().equals(strSearch)) {
								resu.add(0, chatMenber);
							} else if (chatMenber.getParent().getName().contains(strSearch)) {
								resu.add(chatMenber);
							} else if (!strSearch.matches("[\u4e00-\u9fa5]")) {
								String firstSpell = PinyinUtil.toPinyinInitials(chatMenber.getParent().getName());
								if (firstSpell.contains(strSearch.toLowerCase())) {
									resu.add(chatMenber);
								} else {
									String pingYin = PinyinUtil.toFullPinyin(chatMenber.getParent().getName());
									if (pingYin.contains(strSearch.toLowerCase())) {
										resu.add(chatMenber);
									}
								}
							}
						}
					} else {
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resu;
	}

	private void clickEnterDetails(int position, ArrayList<ChatMenber> listChatMenber){
		// Teachers with role 3 open as "leader" and all others as "teacher". The school id comes
		// from the current user's school info.
		if (listChatMenber.get(position).isTeacher()) {
			GroupMember teacherItem = listChatMenber.get(position).getTeacher();
			ActMSG.where(this, TeacherActivity.class)
					.put("userId", teacherItem.getUserId())
					.put("schoolId", SBApplication.getUserManager().getSchoolInfo().getSchoolid())
					.put("userType", (teacherItem.getRole() == 3)?"leader":"teacher")
					.start();
			JLog.d("allMenberDebug", "teacher position:" + position);
		} else {
			JLog.d("allMenberDebug", "teacher position:" + position);
			// This looks up the parent's IM user by provider, IM account and the "targetId" extra.
			GroupMember parentItem = listChatMenber.get(position).getParent();
			Intent intent = new Intent(this, OtherFamilyDetailsActivity.class);
			intent.putExtra("ParentsId", parentItem.getUserId());
			intent.putExtra("GroupId",
					getIntent().getStringExtra("GroupId"));
			intent.putExtra("BabyId",
					getIntent().getStringExtra("BabyId"));
			intent.putExtra("studentid",
					getIntent().getStringExtra("studentid"));
			GroupMember user = IMModelUtil.getInstance().getUser(mImType,parentItem.getImaccount(),
					getIntent().getStringExtra("targetId"));
			// Opens the family-details screen with the parent's user id, the "studentid" extra,
			// and the "BabyId" extra stored under the key "babayId".
			ActMSG.where(this, UserFamilyDetailsActivity.class)
					.put("userId", parentItem.getUserId())
					.put("studentid", getIntent().getStringExtra("studentid"))
					.put("babayId", getIntent().getStringExtra("BabyId"))
					.start();
			if (user != null) {
				intent.putExtra("ParentsLabel", user.getName());
			}
		}
	}

	private void openKeyBoard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// This toggles the keyboard rather than forcing it open, so it hides the keyboard if it is
		// already showing.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void hideKeyboard() {
		// Hiding needs the window token of a focused view. When nothing has focus, the call does
		// nothing.
		if (getCurrentFocus() != null) {
			((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
