/*
 * Supplies sticky section headers for the member list. Each position maps to its member's head id,
 * and a header row inflated from item_chatmember_header shows that member's role name and count
 * through a format string. The decoration's create and bind calls pass straight to inflateHeader
 * and bindHeader. The adapter reads from the same list object the caller passed in, so later
 * changes to that list are seen here.
 */
package com.bridarex.chat.allmember.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.chat.allmember.adapter.holder.ChatMemberHeaderHolder;
import com.bridarex.chat.bean.GroupMember;
import com.quatevex.ui.uibase.adapter.decoration.StickyHeaderDecoration;

import java.util.ArrayList;

public class ChatMemberHeaderAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter {

	private Context context;
	private LayoutInflater inflater;					
	private ArrayList<GroupMember> members;
	
	public ChatMemberHeaderAdapter(Context context, ArrayList<GroupMember> members) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.members = members;
	}

	@Override
	public long getHeaderId(int position) {
		// Returns -1 when the lookup throws, for example for a position past the end of the list.
		long roleId = -1;
		try {
			roleId = members.get(position).getHeadId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return roleId;
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return inflateHeader(parent);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHeader((ChatMemberHeaderHolder) holder, position);
	}

	public ChatMemberHeaderHolder inflateHeader(ViewGroup parent) {
		View v = inflater.inflate(R.layout.item_chatmember_header, parent, false);
		return new ChatMemberHeaderHolder(v);
	}

	public void bindHeader(ChatMemberHeaderHolder holder, int position) {
		try {
			// The resource string's format specifiers receive the role name, then the count; any
			// failure leaves the holder's previous text in place.
			String title = String.format(context.getString(R.string.teacher_type_item_title),
			members.get(position).getRoleName(), members.get(position).getCount());
			holder.tvHead.setText(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
