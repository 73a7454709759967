/*
 * Syncs the current user's group list for the current baby by paging the group-relation endpoint.
 * It collects active groups and the ids of inactive ones, and applies them locally only after the
 * last page, then stores the cursor returned on page one. A static running/pendingRerun pair,
 * guarded by the class lock, keeps start() from launching a second task while one runs. A start()
 * during a run only sets the flag, and onSyncFinished then repeats run() on the same thread. A
 * ConversationChangedEvent is posted once a run finishes with no rerun pending.
 */
package com.bridarex.im.groupmgr.sync;

import android.text.TextUtils;

import com.bridarex.chat.util.conversation.ConversationChangedEvent;
import com.bridarex.chat.util.conversation.ConversationManager;
import com.bridarex.http.OkResponse;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.im.chat.utils.ChatPrefs;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.im.events.StringSetHolder;
import com.bridarex.im.groupmgr.GroupBean;
import com.bridarex.im.groupmgr.GroupManager;
import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.http.HttpHelper;
import com.quatevex.common.thread.ThreadPoolManager2;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分页拉取所有的群数据
 * 并发调用时，先执行当前task，再重复一次执行
 * 拉完所有数据并保存到本地后再更新游标version
 */

public class GroupListSyncTask implements Runnable
{

	private String babyUid;

	private String userId;

	/**
	 * True from the start() that launches a task until onSyncFinished finds no rerun pending; read
	 * and written only under the class lock, which static synchronized start() also holds.
	 */
	private static boolean running = false;

	/**
	 * Collapses any number of start() calls made during a run into one extra run.
	 */
	private static boolean pendingRerun = false;

	/**
	 * Rebuilt at the start of each syncGroups call, so groups from an aborted or earlier run never
	 * carry over.
	 */
	private List<GroupBean> groupBeans;

	private Set<String> groupIds;

	/**
	 * Taken from the first page's body only and written to preferences after every page has been
	 * applied.
	 */
	private String version;

	public synchronized static void start()
	{
		if (running)
		{
			pendingRerun = true;
		}
		else
		{
			running = true;
			String babyuid = UserManager.getInstance().getCurrentBaby().getBabyuid();
			ThreadPoolManager2.getInstance().execute(new GroupListSyncTask(babyuid));
		}
	}

	private GroupListSyncTask(String babyUid)
	{
		this.babyUid = babyUid;
		// Captured once here, including for reruns, so isUserChanged can detect an account switch
		// during the sync.
		this.userId = UserManager.getInstance().getUserInfo().getUserid();
	}

	private void onSyncFinished()
	{
		boolean rerun;
		// When a rerun is due, running stays true, so start() calls made meanwhile keep setting
		// pendingRerun instead of launching another task.
		synchronized (GroupListSyncTask.class)
		{
			rerun = pendingRerun;
			pendingRerun = false;
			if (!rerun)
			{
				running = false;
			}
		}
		if (rerun)
		{
			String babyuid = UserManager.getInstance().getCurrentBaby().getBabyuid();
			// The rerun syncs whichever baby is selected now; userId is not refreshed, so after an
			// account switch the rerun stops at isUserChanged.
			if (!babyUid.equals(babyuid))
			{
				babyUid = babyuid;
			}
			// Runs on this same thread; since run() calls back into onSyncFinished, each rerun
			// nests one stack level deeper.
			run();
		}
		else
		{
			EventBus.getDefault().post(new ConversationChangedEvent());
		}
	}

	private boolean isUserChanged()
	{
		return !userId.equals(UserManager.getInstance().getUserInfo().getUserid());
	}

	@Override
	public void run()
	{
		// Skipped runs still go through onSyncFinished so that running is cleared or a pending
		// rerun is served.
		if (TextUtils.isEmpty(babyUid))
		{
			onSyncFinished();
			return;
		}
		if (isUserChanged())
		{
			onSyncFinished();
			return;
		}
		syncGroups(babyUid);
		onSyncFinished();
	}

	private void syncGroups(String babyUid)
	{
		try
		{
			groupBeans = new LinkedList<>();
			groupIds = new HashSet<>();
			int pageNo = 1;
			while (true)
			{
				XMNewRequestParam param = new XMNewRequestParam("/im/groupchat/grouprelation", "v1.0");
				// The cursor saved by the last completed sync for this user is sent on every page;
				// pageNo counts from 1.
				param.put("version", ChatPrefs.getUserCount(userId));
				param.put("pageno", pageNo);
				OkResponse response = new OkResponse();
				new HttpHelper().requestSync(param, response);
				// Any code other than the expected string ends the sync without touching local
				// data or the stored cursor.
				if (!"10000".equalsIgnoreCase(response.mJson.getAsJsonPrimitive("code").toString()))
				{
					return;
				}
				if (isUserChanged())
				{
					//账户变化了,不要更新没完没了
					return;
				}
				JSONObject object = new JSONObject(response.mJson.getAsJsonObject("body").toString());
				if (pageNo == 1)
				{
					version = object.getString("version");
				}
				parseGroups(object.getJSONArray("groups"), userId);
				boolean hasMore = object.getBoolean("hasmore");
				// The last page applies everything in order: drop conversations of inactive
				// groups, delete those groups, broadcast their ids, save active groups, and only
				// then store the cursor, so a failure earlier leaves the old cursor for the next
				// sync.
				if (!hasMore)
				{
					if (!ChatUtils.isEmpty(groupIds))
					{
						ConversationManager.getInstance().removeConversationMembers(userId, groupIds);
						GroupManager.getInstance().deleteByClassIds(userId, groupIds);
						EventBus.getDefault().post(new StringSetHolder(groupIds));
					}
					if (!ChatUtils.isEmpty(groupBeans))
					{
						GroupManager.getInstance().saveGroups(groupBeans);
					}
					ChatPrefs.setUserCount(userId, version);
					break;
				}
				pageNo++;
			}
		}
		catch (Exception e)
		{
			// Network and JSON errors are only logged; run() still calls onSyncFinished
			// afterwards.
			e.printStackTrace();
		}
	}

	/**
	 * 处理群的数据
	 */
	private void parseGroups(JSONArray data, String loginUsername)
	{
		if (data == null || data.length() == 0)
		{
			return;
		}
		for (int i = 0; i < data.length(); i++)
		{
			// Per-entry try, so one malformed entry is skipped while the rest of the page is kept.
			try
			{
				JSONObject object = data.getJSONObject(i);
				// optBoolean defaults to false, so an entry without "state" counts as inactive and
				// its groupid is queued for deletion.
				boolean state = object.optBoolean("state");
				if (state)
				{
					GroupBean bean = GroupManager.parseGroupBean(object, loginUsername);
					groupBeans.add(bean);
				}
				else
				{
					String classGroupKey = object.optString("groupid");
					if (!TextUtils.isEmpty(classGroupKey))
					{
						groupIds.add(classGroupKey);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
