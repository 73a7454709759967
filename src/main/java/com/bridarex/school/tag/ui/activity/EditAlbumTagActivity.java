/*
 * Screen that lists the user's own tags for deletion. The names come from the launching intent and
 * are wrapped into one TagEditBean, which an EditTagAdapter shows in a RecyclerView. A delete tap
 * asks the presenter to delete the tag by its label name. When the presenter reports success, a
 * TagDeleteEvent is posted for AlbumTagActivity, the first matching label is removed from each
 * group, and the adapter is refreshed. The top hint depends on the current user's parent level in
 * the family.
 */
package com.bridarex.school.tag.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.label.bean.BaseLabel;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.FamilyInfo;
import com.bridarex.school.tag.bean.TagAttr;
import com.bridarex.school.tag.bean.TagDeleteEvent;
import com.bridarex.school.tag.bean.TagEditBean;
import com.bridarex.school.tag.contract.EditAlbumTagContract;
import com.bridarex.school.tag.presenter.EditAlbumTagPresenter;
import com.bridarex.school.tag.ui.adapter.EditTagAdapter;
import com.bridarex.school.tag.ui.view.TagFlowLayout;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditAlbumTagActivity extends BaseParentActivity<EditAlbumTagPresenter> implements EditAlbumTagContract.IView {


    private TextView tvTopHint;
    private static final String DATA_KEY_USER_TAG = "user_tag";
    private EditTagAdapter adapter;

    public static void show(Activity activity, int requestCode, ArrayList<String> tagList) {
        Intent intent = new Intent(activity, EditAlbumTagActivity.class);
        intent.putStringArrayListExtra(DATA_KEY_USER_TAG, tagList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected EditAlbumTagPresenter initPresenter() {
        return new EditAlbumTagPresenter();
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    @Override
    public void initImmersion(ImmersionBar immersionBar) {
        super.initWhiteToolBarImmersion(immersionBar);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_tag;
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        setToolBarTitle(R.string.tag);


        FamilyInfo familyInfo = UserManager.getInstance().getFamilyInfoByParentId(UserManager.getInstance().getUserInfo().getUserid());
        // Level 0 when no family info is found, which selects the family hint; only level 3
        // selects the admin hint.
        int level = familyInfo == null ? 0 : familyInfo.getParentlevel();
        String hint = level == 3 ? getString(R.string.admin_edit_tag_hint) : getString(R.string.family_edit_tag_hint);
        tvTopHint = findViewById(R.id.tv_top_hint);
        tvTopHint.setText(hint);

        ArrayList<String> userTagList = getIntent().getStringArrayListExtra(DATA_KEY_USER_TAG);
        List<TagEditBean> tagEditBeans = new ArrayList<>();
        // Without the extra, the adapter gets an empty list; with it, all names go into a single
        // group.
        if (userTagList != null) {
            TagEditBean tagEditBean = new TagEditBean();
            List<BaseLabel> list = new ArrayList<>();
            for (String tag : userTagList) {
                list.add(new BaseLabel(tag));
            }
            tagEditBean.setLabels(list);
            tagEditBeans.add(tagEditBean);
        }

        adapter = new EditTagAdapter();
        adapter.setOnDeleteTagListener(new EditTagAdapter.OnDeleteTagListener() {
            @Override
            public void onDeleteTag(TagFlowLayout layout, TagAttr tag, List<? extends BaseLabel> dataList, boolean isLabelFixed) {
                // Sends only the tag's name; the list itself is updated later, in onDeleteTag.
                getPresenter().deleteTag(tag.getT().getLabelName());
            }
        });
        adapter.setData(tagEditBeans);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Override
    public void onDeleteTag(String tag) {
        showToast(R.string.delete_tag_success);

        TagDeleteEvent tagDeleteEvent = new TagDeleteEvent();
        tagDeleteEvent.setTag(tag);
        // Posted before the local list is touched, so the picker updates even when this list is
        // empty.
        EventBus.getDefault().post(tagDeleteEvent);

        List<TagEditBean> data = adapter.getData();
        if (data.size() == 0) {
            return;
        }
        for (TagEditBean tagEditBean : data) {
            // Removes the first label with a matching name in each group and breaks right away, so
            // the list is not changed during iteration.
            for (BaseLabel baseLabel : tagEditBean.getLabels()) {
                if (baseLabel.getLabelName().equals(tag)) {
                    tagEditBean.getLabels().remove(baseLabel);
                    break;
                }
            }
        }
        // Refreshes the whole list because the position of the removed label is not tracked.
        adapter.notifyDataSetChanged();
    }


}
