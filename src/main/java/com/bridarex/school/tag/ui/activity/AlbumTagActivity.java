/*
 * Album-specific tag picker that preselects the tag names passed in by the caller. It keeps in
 * step with the create and edit screens it launches through EventBus events. A deleted tag is
 * dropped from the preselection, the flow layout and the presenter's label list, and the remaining
 * names are cached under label_list. A created tag joins the preselection while fewer than three
 * are checked, and the list is then reloaded. Registration runs from onCreate to onDestroy, so
 * events only reach the activity between those calls.
 */
package com.bridarex.school.tag.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bridarex.base.params.AppParams;
import com.bridarex.label.bean.BaseLabel;
import com.bridarex.label.bean.album.AlbumLabel;
import com.bridarex.school.tag.bean.TagCreatedEvent;
import com.bridarex.school.tag.bean.TagDeleteEvent;
import com.bridarex.school.tag.presenter.AlbumTagPresenter;
import com.bridarex.utils.CollectionUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlbumTagActivity extends BaseTagActivity<AlbumTagPresenter> {

    private final int REQUEST_CODE_EDIT_TAG = 0x214;

    private final int REQUEST_CODE_CREATE_TAG = 0x215;

    /**
     * Tag names treated as already selected; getAlreadySelectTags loads it from the launching
     * intent, and the event handlers change it in place.
     */
    private ArrayList<String> alreadySelectTags;


    public static void show(Activity activity, ArrayList<String> tagTitleList, int requestCode) {
        Intent intent = new Intent(activity, AlbumTagActivity.class);
        intent.putStringArrayListExtra(DATA_KEY_TAG_TITLE_LIST, tagTitleList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected AlbumTagPresenter createPresenter() {
        return new AlbumTagPresenter();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onTagDeleteEvent(TagDeleteEvent tagDeleteEvent) {
        // Ignores events that arrive before the flow layout is bound or that carry no tag name.
        if (defaultTag == null || tagDeleteEvent == null || TextUtils.isEmpty(tagDeleteEvent.getTag())) {
            return;
        }
        if (alreadySelectTags != null) {
            alreadySelectTags.remove(tagDeleteEvent.getTag());
        }
        defaultTag.deleteTag(tagDeleteEvent.getTag());
        // Removes only the first label with that name; the loop breaks right after the removal, so
        // the list is not changed while it is still being iterated.
        for (AlbumLabel albumLabel : getPresenter().getLabelList()) {
            if (tagDeleteEvent.getTag().equals(albumLabel.getLabelName())) {
                getPresenter().getLabelList().remove(albumLabel);
                break;
            }
        }
        // Caches the remaining names so the duplicate check in CreateAlbumTagActivity sees the
        // deletion.
        saveTag();
    }


    @Subscribe
    public void onTagCreatedEvent(TagCreatedEvent tagCreatedEvent) {
        if (defaultTag == null) {
            return;
        }
        AlbumLabel albumLabel = tagCreatedEvent.getAlbumLabel();
        if (albumLabel != null && !TextUtils.isEmpty(albumLabel.getLabelName())) {


            ArrayList<BaseLabel> checkTags = defaultTag.getSelTagsContent();
            // The new tag is preselected only while fewer than three tags are checked, matching
            // MAX_SELECT_COUNT; e.g. with two checked, the preselection becomes those two names
            // plus the new one.
            if (checkTags == null || checkTags.size() < 3){
            if (alreadySelectTags == null) {
                // The preselection is rebuilt from what is checked now, so earlier picks the user
                // unchecked are not restored.
                alreadySelectTags = new ArrayList<>();
            } else {
                alreadySelectTags.clear();
            }

            if (!CollectionUtils.isEmpty(checkTags)) {
                for (BaseLabel baseLabel : checkTags) {
                    alreadySelectTags.add(baseLabel.getLabelName());
                }
            }
            alreadySelectTags.add(albumLabel.getLabelName());
        }}
        // Reloads the tag data in every case, so the new tag appears even when it cannot be
        // preselected.
        initData();
    }


    /**
     * Writes the name of every label in the presenter's list to the app parameter cache under
     * label_list.
     */
    private void saveTag() {
        ArrayList<String> list = new ArrayList<>();
        for (AlbumLabel albumLabel : getPresenter().getLabelList()) {
            list.add(albumLabel.getLabelName());
        }
        AppParams.getInstance().getParamsCache().put("label_list", list);
    }

    /**
     * Returns true when a non-null label in the presenter's list has the same name; an empty name
     * or a null presenter gives false.
     */
    private boolean tagAlreadyExist(AlbumLabel albumLabel) {
        if (TextUtils.isEmpty(albumLabel.getLabelName()) || getPresenter() == null) {
            return false;
        }
        for (AlbumLabel label : getPresenter().getLabelList()) {
            if (label != null && albumLabel.getLabelName().equals(label.getLabelName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onClickEditTag() {
        ArrayList<String> userTagList = new ArrayList<>();
        for (AlbumLabel albumLabel : getPresenter().getLabelList()) {
            // Only labels of type 3 are passed to the edit screen; CreateAlbumTagActivity gives
            // that type to every tag it creates.
            if (albumLabel == null || albumLabel.getLabelType() != 3) {
                continue;
            }
            userTagList.add(albumLabel.getLabelName());
        }
        EditAlbumTagActivity.show(this, REQUEST_CODE_EDIT_TAG, userTagList);
    }


    @Override
    protected ArrayList<String> getAlreadySelectTags() {
        // Reads the list from the intent on each call, so the field is set back to the caller's
        // list whenever the tag list is shown.
        alreadySelectTags = getIntent().getStringArrayListExtra(DATA_KEY_TAG_TITLE_LIST);
        return alreadySelectTags;
    }


    @Override
    protected void onClickCreateTag() {
        // Counts the type 3 labels so the create screen can apply its limit of 99; e.g. with 99
        // such labels, creation is refused there.
        int createdUserLabelCount = 0;
        for (AlbumLabel albumLabel : getPresenter().getLabelList()) {
            if (albumLabel == null || albumLabel.getLabelType() != 3) {
                continue;
            }
            createdUserLabelCount += 1;
        }
        CreateAlbumTagActivity.show(this, createdUserLabelCount, REQUEST_CODE_CREATE_TAG);

    }


}
