/*
 * Searches group members by name and lists the matches. searchAction filters a cached member list,
 * switches between the success and empty layouts, and hands the keyword and matches to the
 * adapter. Tapping a teacher or leader opens a teacher page. Tapping a parent opens a family
 * details page only when the group type or the current baby allows it; otherwise a toast is shown.
 */
package com.bridarex.chat.allmember.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.chat.allmember.adapter.ChatMemberSearchResultAdapter;
import com.bridarex.chat.allmember.model.ChatMemberArgs;
import com.bridarex.chat.allmember.presenter.ChatMemberSearchPresenter;
import com.bridarex.chat.allmember.ui.activity.ChatMemberSearchActivity;
import com.bridarex.chat.bean.GroupMember;
import com.bridarex.chat.widget.ChatHorizontalIndentDivider;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.ui.activity.TeacherActivity;
import com.bridarex.school.ui.activity.UserFamilyDetailsActivity;
import com.bridarex.utils.CollectionUtils;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

import java.util.ArrayList;

public class ChatMemberResultFragment extends BaseParentFragment implements BaseRecyclerAdapter.OnItemHolderClickListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Holds the search-result adapter, despite its name; it is created in initView.
     */
    private ChatMemberSearchResultAdapter historyKeywordsAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_member_search_result;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }


    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder builder) {
        return builder.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_find_search_empty_status,null));
    }

    @Override
    public void initView(View container, Bundle savedInstanceState) {

        try {
            historyKeywordsAdapter = new ChatMemberSearchResultAdapter();

            recyclerView.setAdapter(historyKeywordsAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // A divider is drawn between member rows.
            recyclerView.addItemDecoration(new ChatHorizontalIndentDivider(getContext()));
            historyKeywordsAdapter.setOnItemHolderClickListener(this);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onItemClick(BaseViewHolder viewHolder, Object data, View clickView, int position) {

        if (data != null) {
            try {
                // Items are expected to be GroupMember; a failing cast is caught below and the tap
                // is ignored.
                GroupMember member = (GroupMember) data;

                if(member.isTeacher() || member.isLeader()){
                    // Role 3 is sent as "leader" and any other role as "teacher".
                    IntentBuilder.createFromActivity(getActivity(), TeacherActivity.class).
                            putString("userId",member.getUserId()).putString("schoolId", UserManager.getInstance().getSchoolInfo().getSchoolid())
                            .putString("userType", member.getRole()==3?"leader":"teacher").start();
                }else if(member.isParent()){

                    // groupType stays 0 if the lookup fails, which leaves only the current-baby
                    // check to allow the details page.
                    int groupType = 0;
                    try {
                        // The lookup needs the host to be ChatMemberSearchActivity with a
                        // ChatMemberArgs model; any failure is caught.
                        ChatMemberSearchPresenter searchPresenter = ((ChatMemberSearchActivity)getActivity()).getPresenter();
                        ChatMemberArgs memberArgs = (ChatMemberArgs) searchPresenter.getModel();
                        groupType = memberArgs.getGroupBean().getGroupType();
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // Details open for group types 1 and 5, or when the member's student id
                    // matches the current baby's student id.
                    if(groupType == 1 || groupType == 5 || UserManager.getInstance().getCurrentBaby().getStudentid().equals(member.getStudentId())){

                        IntentBuilder.createFromActivity(getActivity(), UserFamilyDetailsActivity.class)
                                .putString("userId",member.getUserId())
                                .putString("studentid",member.getStudentId())
                                .putString("babayId",UserManager.getInstance().getCurrentBaby().getBabyuid()).start();
                    }else{
                        // For any other parent the fragment shows a toast instead of opening
                        // details.
                        ToastUtils.showToastById(getActivity(),R.string.go_member_info_fail);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void pushListData(String keyword,ArrayList<GroupMember> historyList)
    {
        try {
            // The keyword is set before the data, so rows are bound with the current keyword.
            historyKeywordsAdapter.setKeyWord(keyword);
            historyKeywordsAdapter.setData(historyList);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void searchAction(String keyword)
    {
        try {
            ArrayList<GroupMember> historyList = searchMember(keyword);

            // A null or empty match list shows the empty layout and leaves the adapter's old data
            // in place.
            if (!CollectionUtils.isEmpty(historyList))
            {
                showSuccessLayout();
                pushListData(keyword,historyList);
            }else
            {
                //展示空缺页
                showEmptyLayout();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    private ArrayList<GroupMember> searchMember(String keyword)
    {

        // Members come from the params cache key "im_teacher_member", with an empty list when
        // nothing is cached, so no cache means no matches.
        ArrayList<GroupMember> members = AppParams.getInstance().getParamsCache().getObject("im_teacher_member",new ArrayList<GroupMember>());
        ArrayList<GroupMember> result =new ArrayList<GroupMember>();

        try {
           // exact name matches go first
           for (GroupMember m:members)
           {
               // Members without a name are skipped, so equals and contains never run on null.
               if (m.getMemberName() == null)
               {
                   continue;
               }
               // Exact matches are inserted at index 0, so later exact matches come before earlier
               // ones. For example, with the keyword "Li" and members A "Li", B "Li", C "Lin", the
               // result goes from [A] to [B, A] and then to [B, A, C].
               if (m.getMemberName().equals(keyword))
               {
                   result.add(0,m);
                   continue;
               }
               if (m.getMemberName().contains(keyword))
               {
                   result.add(m);
               }

           }
        }catch (Exception e)
        {
            // An error inside the loop stops the search, so the matches found up to that
            // point are returned.
            e.printStackTrace();
        }

        // Partial matches keep the order of the cache, after all exact matches.
        return result;
    }

}
