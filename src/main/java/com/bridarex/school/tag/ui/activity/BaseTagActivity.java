/*
 * Shared base for the tag picker screens; subclasses supply the presenter, the preselected names
 * and the edit and create actions. initData asks the presenter for tags. showTagList rebuilds the
 * flow layout with those tags, checks the preselected names, appends an add button that calls
 * onClickCreateTag, and refreshes the confirm button. Checking is capped at MAX_SELECT_COUNT. The
 * selection goes back to the caller as the result extra arg1, and an empty list means no label was
 * chosen.
 */
package com.bridarex.school.tag.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.label.bean.BaseLabel;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.school.tag.bean.TagAttr;
import com.bridarex.school.tag.bean.TagMode;
import com.bridarex.school.tag.contract.BaseTagContract;
import com.bridarex.school.tag.presenter.BaseTagPresenter;
import com.bridarex.school.tag.ui.view.TagFlowLayout;
import com.bridarex.utils.ToastUtils;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTagActivity<T extends BaseTagPresenter> extends BaseParentActivity<T> implements BaseTagContract.IView {

    TextView tvNoUseLabel;
    /**
     * Flow layout holding the tags; package-private so the event handlers in AlbumTagActivity can
     * read and change its selection.
     */
    TagFlowLayout defaultTag;
    TextView tvConfirm;
    /**
     * Intent extra key for the preselected tag names; AlbumTagActivity both writes and reads it.
     */
    public static final String DATA_KEY_TAG_TITLE_LIST = "tag_titles";

    public final int MAX_SELECT_COUNT = 3;


    /**
     * Delegates so that subclasses implement createPresenter instead of initPresenter.
     */
    @Override
    protected T initPresenter() {
        return createPresenter();
    }

    protected abstract T createPresenter();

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
        return R.layout.activity_base_tag;
    }


    @Override
    public void initData() {
        super.initData();
        // Starts the tag load after the base setup; showTagList is what fills the layout.
        getPresenter().getTagData();
    }


    @Override
    public void statusLayoutRetry(View view) {
        super.statusLayoutRetry(view);
        // A retry after a failed load repeats the same request.
        getPresenter().getTagData();
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        setToolBarTitle(R.string.tag);
        tvNoUseLabel = findViewById(R.id.tv_no_use_label);
        //不使用标签
        tvNoUseLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list under arg1 tells the caller that no label is wanted; confirm uses
                // the same key for a real selection.
                Intent intent = new Intent();
                intent.putExtra("arg1", new ArrayList<AlbumLabel>());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        defaultTag = findViewById(R.id.default_tag);

        tvConfirm = findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is checked now; changeConfirmBtnUi keeps the button unclickable
                // while nothing is checked.
                ArrayList<BaseLabel> selTagsContent = defaultTag.getSelTagsContent();
                onClickConfirm(selTagsContent);
            }
        });
    }

    /**
     * Called on each showTagList, so the returned names decide which tags start checked after
     * every reload.
     */
    protected abstract ArrayList<String> getAlreadySelectTags();


    /**
     * Returns the selection under arg1 and closes the screen; subclasses may override it to change
     * what is returned.
     */
    protected void onClickConfirm(ArrayList<BaseLabel> selTagsContent) {
        Intent intent = new Intent();
        intent.putExtra("arg1", selTagsContent);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void checkTag(boolean isChecked, TagAttr tagAttr, TextView textView) {
        if (isChecked) {
            // A fourth check is refused with a toast, and the button state is left unchanged;
            // unchecking always goes through. With three checked, getSelTagsNumb equals 3, so the
            // method returns before checkedTag.
            if (defaultTag.getSelTagsNumb() == MAX_SELECT_COUNT) {
                ToastUtils.show("最多添加三个标签");
                return;
            }
            defaultTag.checkedTag(tagAttr, textView);
        } else {
            defaultTag.unCheckTag(tagAttr, textView);
        }
        changeConfirmBtnUi();
    }

    protected void changeConfirmBtnUi() {
        // The button is enabled only when at least one tag is checked: blue with white text when
        // enabled, and light grey and not clickable when disabled.
        boolean canConfirm = defaultTag.getSelTagsContent().size() > 0;
        if (canConfirm) {
            tvConfirm.setClickable(true);
            tvConfirm.setBackgroundColor(0xFF00AAFF);
            tvConfirm.setTextColor(0xFFFFFFFF);
        } else {
            tvConfirm.setClickable(false);
            tvConfirm.setBackgroundColor(0xFFF2F3F5);
            tvConfirm.setTextColor(0xFFD7D8DA);
        }
    }


    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType viewType) {
        super.onClickToolBarView(v, viewType);
        // The right toolbar text, set to the edit label in showTagList, opens the subclass's edit
        // flow.
        if (viewType == ToolBarView.ViewType.RIGHT_TEXT) {
            onClickEditTag();
        }
    }

    protected abstract void onClickEditTag();

    protected abstract void onClickCreateTag();

    @Override
    public void showTagList(List tagList) {
        setToolBarRightText(R.string.edit_tag);
        ArrayList<String> alreadySelectTags = getAlreadySelectTags();
        // Clears the old tag views before adding new ones, so repeated loads do not stack
        // duplicates.
        defaultTag.removeAllViews();
        defaultTag.addTags(tagList, alreadySelectTags, TagMode.NORMAL, false, new TagFlowLayout.TagOnClickListener() {
            @Override
            public void onCheck(boolean isChecked, TagAttr tagAttr, TextView tvChild, int checkNum) {
                checkTag(isChecked, tagAttr, tvChild);
            }

            @Override
            public void onDelele(boolean h, View mView, TagAttr mTagAttr, int postion) {

            }

        });

        // The add button is inflated against the layout without being attached, then added after
        // the tags through addCustomTag.
        View view = LayoutInflater.from(this).inflate(R.layout.tag_add_view_default, defaultTag, false);
        defaultTag.addCustomTag(view, new TagFlowLayout.CustomTagOnClickListener() {
            @Override
            public void onClick() {
                onClickCreateTag();
            }
        });
        // Refreshes the button because the preselected tags may already make confirming possible.
        changeConfirmBtnUi();
    }
}
