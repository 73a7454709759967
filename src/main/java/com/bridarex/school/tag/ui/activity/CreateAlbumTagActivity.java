/*
 * Screen for naming a new album tag. When the right toolbar text is tapped, it trims the input and
 * reuses a name already in the cached label_list without calling the presenter. It refuses when
 * the caller reported 99 user tags, and otherwise asks the presenter to create the tag. In both
 * the reuse and the create case, a TagCreatedEvent carrying a type 3 AlbumLabel is posted and the
 * screen finishes, so AlbumTagActivity learns of the tag through EventBus.
 */
package com.bridarex.school.tag.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.pay.filter.PayUtils;
import com.bridarex.school.tag.bean.TagCreatedEvent;
import com.bridarex.school.tag.contract.CreateAlbumTagContract;
import com.bridarex.school.tag.presenter.CreateAlbumTagPresenter;
import com.bridarex.dialog.WheelSingleItemDialog;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.view.immersion.ImmersionBar;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CreateAlbumTagActivity extends BaseParentActivity<CreateAlbumTagPresenter> implements CreateAlbumTagContract.IView {

    /**
     * Extra key for the number of type 3 tags the caller already has.
     */
    private static final String EXTRA_KEY_USEER_LABEL_COUNT = "userLabel";

    private EditText edtTagTitle;
    /**
     * Stays 0 when the extra is missing.
     */
    private int userLabelCount = 0;
    private ArrayList<String> tagTypesTitles;
    private WheelSingleItemDialog wheelDialog;

    /**
     * Names cached by AlbumTagActivity.saveTag; when this is null or empty, the duplicate check is
     * skipped.
     */
    private ArrayList<String> haveLabels;

    public static void show(Activity activity, int userLabelCount, int requestCode) {
        Intent intent = new Intent(activity, CreateAlbumTagActivity.class);
        intent.putExtra(EXTRA_KEY_USEER_LABEL_COUNT, userLabelCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected CreateAlbumTagPresenter initPresenter() {
        return new CreateAlbumTagPresenter();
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
        return R.layout.activity_create_tag;
    }

    @Override
    public void initView(View contentView, @Nullable Bundle savedInstanceState) {

        super.initView(contentView, savedInstanceState);
        // Setup is wrapped so that a failure here is printed instead of thrown; the fields set
        // below then keep their defaults.
        try {
            setToolBarTitle(R.string.create_tag);
            setToolBarRightText(com.bridarex.R.string.ok);
            edtTagTitle = findViewById(R.id.edt_tag_title);
            // Input is capped at 20 by filters built in PayUtils, which also receive the
            // tag_length_max string.
            edtTagTitle.setFilters((PayUtils.createInputFilters(CreateAlbumTagActivity.this, 20, getString(R.string.tag_length_max))));

            userLabelCount = getIntent().getIntExtra(EXTRA_KEY_USEER_LABEL_COUNT, 0);

            haveLabels = AppParams.getInstance().getParamsCache().get("label_list",null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean isAdmin(int level) {
        return level == 3;
    }

    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType type) {
        super.onClickToolBarView(v, type);
        try {
            if (type == ToolBarView.ViewType.RIGHT_TEXT) {
                // Trimmed, so a name made only of spaces counts as blank and shows the
                // input_tag_name toast.
                String title = edtTagTitle.getText().toString().trim();
                if (!StringUtils2.isBlank(title)) {

                    // An exact match with a cached name is treated as created: the event is posted
                    // at once and no request is sent, and the picker then handles it like a new
                    // tag.
                    if (haveLabels!=null&&haveLabels.size()>0){
                        for (String string:haveLabels) {
                            if (title.equals(string)){
                                onCreateTag(string);
                                return;
                            }
                        }
                    }

                    // The limit compares the caller's count with 99; at 99 the toast shows and no
                    // request is sent.
                    if (userLabelCount == 99) {
                        ToastUtils.showGlobalToast("最多创建99个标签");
                    } else {
                        getPresenter().createTag(title);
                    }
                } else {
                    showToast(R.string.input_tag_name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used for a cached duplicate name: builds a fresh type 3 label, posts it and finishes without
     * the success toast.
     */
    public void onCreateTag(String title) {
        TagCreatedEvent tagCreatedEvent = new TagCreatedEvent();
        AlbumLabel albumLabel = new AlbumLabel();
        albumLabel.setLabelName(title);
        albumLabel.setLabelType(3);
        tagCreatedEvent.setAlbumLabel(albumLabel);
        EventBus.getDefault().post(tagCreatedEvent);
        finish();
    }

    @Override
    public void onCreateTag(AlbumLabel albumLabel) {
        showToast(R.string.create_tag_sucess);
        albumLabel.setLabelType(3);
        TagCreatedEvent tagCreatedEvent = new TagCreatedEvent();
        tagCreatedEvent.setAlbumLabel(albumLabel);
        EventBus.getDefault().post(tagCreatedEvent);
        finish();
    }

}
