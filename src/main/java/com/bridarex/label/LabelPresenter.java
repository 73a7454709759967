/*
 * Drives a label picker screen: it asks the model for label data, hands it to the view, and fills
 * two TagFlowLayouts, one for system labels and one for the user's own labels. Adding and deleting
 * tags go through model callbacks with a loading indicator, and each success updates the layouts
 * and view state. The editMode flag, flipped by toggleEditMode, decides which add buttons
 * refreshAddButtons shows, and each layout's add button is read as the child at index
 * getTagsNumb(), just after its tags. finishWithResult returns the view's selected names to the
 * calling Activity.
 */
package com.bridarex.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.label.bean.BaseLabel;
import com.bridarex.label.view.TagFlowLayout;
import com.bridarex.label.view.TagItem;
import com.bridarex.pay.mtop.MainThreadCallback;
import com.bridarex.utils.CollectionUtils;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签 Presenter
 */
public class LabelPresenter<T extends BaseLabel> {

    /**
     * Must be an Activity by the time finishWithResult runs, since it is cast there; also used for
     * toasts and for inflating add buttons.
     */
    private Context context;
    private ITagView view;
    private ITagModel model;

    /**
     * Names passed to addTag for the initial tags of both layouts; tags created later get null
     * instead.
     */
    private ArrayList<String> selectedLabels;

    /**
     * Starts false, so the first toggleEditMode call enters edit mode.
     */
    private boolean editMode;


    public LabelPresenter(Context context, ITagView view, ITagModel model, ArrayList<String> selectedLabels) {
        this.context = context;
        this.view = view;
        this.model = model;
        this.selectedLabels = selectedLabels;
    }

    /**
     * 加载标签
     */
    public void loadData() {
        // The loading indicator is dismissed on both the success and the failure path.
        view.showLoading();
        model.getTagData(new MainThreadCallback() {
            @Override
            public void onSuccess(Object obj) {
                onLabelsLoaded((LabelData) obj);
            }

            public void onLabelsLoaded(LabelData obj) {
                view.dismissLoading();
                // A null LabelData skips pushData but still shows the data view, so the screen
                // leaves the loading state either way.
                if (null != obj) {
                    view.pushData(obj);
                }
                view.showDataView();
            }

            @Override
            public void onFail(String msg) {
                view.dismissLoading();
                view.showErrorView(msg);
            }
        });
    }

    /**
     * 标签绑定
     */
    public void bindTags(final LabelData data, final TagFlowLayout defaultLayout, final TagFlowLayout userLayout) {

        // 888：系统标签，999：我的标签
        List<T> defaultLabels = data.getDefaultLabels();
        // Each system tag is bound with the preselected names; its delete handler removes the tag
        // through the model and changes the layout only after success, using the success object as
        // the toast text.
        if (defaultLabels != null && defaultLabels.size() > 0) {
            for (final T label : defaultLabels) {
                defaultLayout.addTag(label, selectedLabels, 888,
                        false, new TagFlowLayout.TagOnClickListener() {
                            @Override
                            public void onCheck(boolean check, TagItem tagItem, TextView textView, int checkNumb) {
                                onTagChecked(check, tagItem, textView, checkNumb);
                            }

                            @Override
                            public void onDelele(final boolean isLast, final View itemTag, final TagItem tagItemContent, final int pos) {
                                view.showLoading();
                                // label is captured per loop iteration, so each delete request
                                // targets the tag that owns this listener.
                                model.deleteTag(label, new MainThreadCallback() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        deleteSucceeded((String) obj);
                                    }

                                    public void deleteSucceeded(String msg) {
                                        ToastUtils.showToast(context, msg);
                                        // onTagRemoved uses the layout only to check that it has
                                        // children; itemTag and pos identify the removed view.
                                        onTagRemoved(isLast, defaultLayout, itemTag, tagItemContent, pos);
                                        view.dismissLoading();
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        ToastUtils.showToast(context, msg);
                                        view.dismissLoading();
                                    }
                                });
                            }
                        });
            }
        }
        // After each recorded check change, confirmBtnStatus gets true plus whether the view
        // reports at least one selected tag.
        defaultLayout.addTagRecordLitener(new TagFlowLayout.TagRecordListener() {
            @Override
            public void recordCheckedListener() {
                view.confirmBtnStatus(true, view.getTagSelNumb() > 0 ? true : false);
            }
        });


        List<T> userLabels = data.getUserLabels();
        // With user labels present both layouts get an add button, the my-tags section and edit
        // button are shown, and the system layout's add button is then hidden; without them only
        // the system layout gets one, and it stays visible.
        if (userLabels != null && userLabels.size() > 0) {
            for (final T label : userLabels) {
                userLayout.addTag(label, selectedLabels, 999, false, new TagFlowLayout.TagOnClickListener() {
                    @Override
                    public void onCheck(boolean check, TagItem tagItem, TextView textView, int checkNumb) {
                        onTagChecked(check, tagItem, textView, checkNumb);
                    }

                    @Override
                    public void onDelele(final boolean isLast, final View itemTag, final TagItem tagItemContent, final int pos) {
                        view.showLoading();
                        model.deleteTag(label, new MainThreadCallback() {
                            @Override
                            public void onSuccess(Object obj) {
                                deleteSucceeded((String) obj);
                            }

                            public void deleteSucceeded(String msg) {
                                ToastUtils.showToast(context, msg);
                                onTagRemoved(isLast, defaultLayout, itemTag, tagItemContent, pos);
                                view.dismissLoading();
                            }

                            @Override
                            public void onFail(String msg) {
                                ToastUtils.showToast(context, msg);
                                view.dismissLoading();
                            }
                        });
                    }
                });
            }

            //添加“我的标签”中添加按钮
            userLayout.addCustomTag(LayoutInflater.from(context).inflate(R.layout.tag_custom_add_view, null), new TagFlowLayout.CustomTagOnClickListener() {
                @Override
                public void onClick() {
                    showAddTagDialog(999, defaultLayout, userLayout);
                }
            });
            //显示“我的标签”
            view.myTagShowStatus(true);
            view.editBtnShowStatus(true);
            //添加系统机器标签中添加按钮
            defaultLayout.addCustomTag(LayoutInflater.from(context).inflate(R.layout.tag_custom_add_view, null), new TagFlowLayout.CustomTagOnClickListener() {
                @Override
                public void onClick() {
                    showAddTagDialog(888, defaultLayout, userLayout);
                }
            });
            //系统机器标签中添加按钮样式控制
            if (defaultLayout.getChildCount() > defaultLayout.getTagsNumb()) {
                // The add button sits at index getTagsNumb(), directly after the tags; the
                // child-count check keeps getChildAt in range.
                defaultLayout.getChildAt(defaultLayout.getTagsNumb()).setVisibility(View.GONE);
            }
        } else {
            // No user tags yet, so the user layout gets no add button here; addTagToView adds one
            // when the first user tag arrives.
            defaultLayout.addCustomTag(LayoutInflater.from(context).inflate(R.layout.tag_custom_add_view, null), new TagFlowLayout.CustomTagOnClickListener() {
                @Override
                public void onClick() {
                    showAddTagDialog(888, defaultLayout, userLayout);
                }
            });
        }

        // Registered in both branches, so checks in the user layout also refresh the confirm
        // button.
        userLayout.addTagRecordLitener(new TagFlowLayout.TagRecordListener() {
            @Override
            public void recordCheckedListener() {
                view.confirmBtnStatus(true, view.getTagSelNumb() > 0 ? true : false);
            }
        });


    }

    /**
     * "编辑"、"完成"
     */
    public void toggleEditMode(TagFlowLayout defaultLayout, TagFlowLayout userLayout) {
        // Flipped first, so refreshAddButtons below reads the new mode.
        editMode = !editMode;
        if (editMode) {//编辑状态
            defaultLayout.editTag(false);
            userLayout.editTag(true);

            view.editBtnContent("完成");

            refreshAddButtons(defaultLayout, userLayout);

            // While editing, confirmBtnStatus gets false twice regardless of selection; leaving
            // edit mode restores the selection-based state.
            view.confirmBtnStatus(false, false);
        } else {//完成状态
            defaultLayout.completeTag();
            userLayout.completeTag();

            view.editBtnContent("编辑");
            refreshAddButtons(defaultLayout, userLayout);

            view.confirmBtnStatus(true, view.getTagSelNumb() > 0 ? true : false);
        }
    }

    /**
     * "确定"按钮事件，取消时返回空列表
     */
    public void finishWithResult(boolean isCanel) {

        // Read even on cancel, although a cancel sends an empty list instead.
        ArrayList<String> selContent = view.getTagSelContent();

        Intent intent = new Intent();
        // The result is always RESULT_OK under key "arg1"; the caller can tell a cancel apart only
        // by the empty list.
        intent.putExtra("arg1", isCanel ? new ArrayList<String>() : selContent);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();

    }

    /**
     * Sets add-button visibility for the current editMode; every branch touches the add button at
     * getTagsNumb() only when getChildCount() exceeds that index.
     */
    private void refreshAddButtons(TagFlowLayout defaultLayout, TagFlowLayout userLayout) {
        //添加按钮状态控制
        if (editMode) {
            // In edit mode both add buttons are hidden, the user one only when the user layout has
            // tags.
            if (defaultLayout != null && defaultLayout.getChildCount() > 0 && defaultLayout.getChildCount() > defaultLayout.getTagsNumb()) {
                defaultLayout.getChildAt(defaultLayout.getTagsNumb()).setVisibility(View.GONE);
            }
            if (userLayout != null && userLayout.getTagsNumb() > 0 && userLayout.getChildCount() > userLayout.getTagsNumb()) {
                userLayout.getChildAt(userLayout.getTagsNumb()).setVisibility(View.GONE);
            }
        } else {
            if (defaultLayout != null && defaultLayout.getChildCount() > 0) {
                // Outside edit mode the system add button shows only while the user layout has no
                // tags; one or more user tags, or a null userLayout, hide it.
                if (userLayout != null && userLayout.getTagsNumb() <= 0) {//我的标签无标签
                    if (defaultLayout.getChildCount() > defaultLayout.getTagsNumb()) {
                        defaultLayout.getChildAt(defaultLayout.getTagsNumb()).setVisibility(View.VISIBLE);
                    }
                } else {//我的标签有标签
                    if (defaultLayout.getChildCount() > defaultLayout.getTagsNumb()) {
                        defaultLayout.getChildAt(defaultLayout.getTagsNumb()).setVisibility(View.GONE);
                    }
                }
            }

            if (userLayout != null && userLayout.getTagsNumb() > 0) {
                if (userLayout.getChildCount() > userLayout.getTagsNumb()) {
                    userLayout.getChildAt(userLayout.getTagsNumb()).setVisibility(View.VISIBLE);
                }
            } else {
                // No user tags, or no user layout, also hides the edit button.
                view.editBtnShowStatus(false);
            }
        }
    }

    /**
     * 弹出自定义标签的弹窗
     */
    private void showAddTagDialog(final int tagType, final TagFlowLayout defaultLayout, final TagFlowLayout userLayout) {

        // Tracked on every add-button tap, including taps refused by the 99-tag limit.
        EventTracker.onEvent("53_13_albumlabel");
        // The limit counts the user's own tags as the view reports them, not the layout's
        // children.
        if (view.getMyTagsContent().size() >= 99) {
            ToastUtils.showToast(context, context.getString(R.string.tag_max_numb_add));
        } else {
            final TagDialog dialog = new TagDialog(context);
            dialog.setListener(new TagDialog.Listener() {
                @Override
                public void onCancel() {
                    dialog.dismissDialog();
                }

                @Override
                public void onSave(String tagName) {
                    List<T> allTagsContent = view.getAllTagsContent();
                    // The duplicate check is an exact, case-sensitive equals on names across every
                    // label getAllTagsContent returns; a match shows a toast and returns with the
                    // dialog still open, so the name can be edited.
                    if (!CollectionUtils.isEmpty(allTagsContent)) {
                        for (T label : allTagsContent) {
                            if (label.getLabelName().equals(tagName)) {
                                ToastUtils.showToast(context, context.getString(R.string.tag_name_equal));
                                return;
                            }
                        }
                    }

                    view.showLoading();
                    // The dialog closes before the request, so a failed add leaves only a toast
                    // and the user must open the dialog again.
                    dialog.dismissDialog();

                    model.addTag(tagName, new MainThreadCallback<T>() {
                        @Override
                        public void onSuccess(Object obj) {
                            onTagAdded((T) obj);
                        }

                        public void onTagAdded(T item) {
                            EventTracker.onEvent("53_14_albumlabel");
                            // tagType records which layout's add button was tapped; the new tag
                            // always goes into the user layout.
                            addTagToView(item, tagType, defaultLayout, userLayout);
                            view.dismissLoading();
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtils.showToast(context, msg);
                            view.dismissLoading();
                        }
                    });
                }
            });
            dialog.showDialog();
        }
    }

    /**
     * Places a newly created tag in the user layout with null instead of selectedLabels and true
     * where bindTags passes false, then makes sure the user layout has an add button.
     */
    private void addTagToView(final T label, int tagType, final TagFlowLayout defaultLayout, final TagFlowLayout userLayout) {
        // Adding from the system layout hides its add button and shows the my-tags section,
        // matching the state bindTags sets up when user tags exist.
        if (tagType == 888 && defaultLayout != null && defaultLayout.getChildCount() > 0) {
            if (defaultLayout.getChildCount() > defaultLayout.getTagsNumb()) {
                defaultLayout.getChildAt(defaultLayout.getTagsNumb()).setVisibility(View.GONE);
            }
            view.myTagShowStatus(true);
        }

        userLayout.addTag(label, null, 999, true, new TagFlowLayout.TagOnClickListener() {
            @Override
            public void onCheck(boolean check, TagItem tagItem, TextView textView, int checkNumb) {
                onTagChecked(check, tagItem, textView, checkNumb);
            }

            @Override
            public void onDelele(final boolean isLast, final View itemTag, final TagItem tagItemContent, final int pos) {
                view.showLoading();
                model.deleteTag(label, new MainThreadCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        deleteSucceeded((String) obj);
                    }

                    public void deleteSucceeded(String msg) {
                        ToastUtils.showToast(context, msg);
                        onTagRemoved(isLast, defaultLayout, itemTag, tagItemContent, pos);
                        view.dismissLoading();
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showToast(context, msg);
                        view.dismissLoading();
                    }
                });
            }
        });

        View customTagView = LayoutInflater.from(context).inflate(R.layout.tag_custom_add_view, null);
        // getTagsNumb() is 1 right after the first user tag, the case where bindTags gave the user
        // layout no add button; later additions keep the existing one.
        if (userLayout.getTagsNumb() == 1) {//第一个自定义标签
            userLayout.addCustomTag(customTagView, new TagFlowLayout.CustomTagOnClickListener() {
                @Override
                public void onClick() {
                    showAddTagDialog(999, defaultLayout, userLayout);
                }
            });
        }

        // The edit button is shown after every successful add, since at least one user tag now
        // exists.
        view.editBtnShowStatus(true);
    }

    /**
     * 标签选中事件
     */
    public void onTagChecked(boolean check, TagItem tagItem, TextView textView, int checkNumb) {
        // At 99 or more selected, checking another tag is refused; unchecking is always allowed.
        if (check && view.getTagSelNumb() >= 99) {
            ToastUtils.showToast(context, context.getString(R.string.tag_max_numb));
        } else {
            // Either branch updates the view's selection first, so getTagSelNumb() below sees the
            // new count.
            if (check) {
                view.checkedTag(tagItem, textView, checkNumb);
            } else {
                view.unCheckTag(tagItem, textView, checkNumb);
            }
            view.confirmBtnStatus(true, view.getTagSelNumb() > 0 ? true : false);
        }
    }

    private void onTagRemoved(boolean isLast, TagFlowLayout defaultLayout, View itemTag, TagItem tagItemContent, int pos) {
        // Removing the last user tag hides the my-tags section when the system layout has children
        // and lets the view handle the final-tag case; otherwise the view removes itemTag at pos.
        if (isLast) {//最后一个标签删除
            if (defaultLayout != null && defaultLayout.getChildCount() > 0) {
                view.myTagShowStatus(false);
            }
            view.deleteTagHasLast(tagItemContent, pos);

        } else {
            view.deleteTagUnLast(itemTag, tagItemContent, pos);
        }
    }


}
