/*
 * Drives a tag-selection screen that shows default tags and the user's own tags in two flow
 * layouts. refreshListData asks the model for a TagBean and pushes it to the view. addTag fills
 * both layouts from such a bean, wiring each tag's select callback to checkTag and its delete
 * callback to the model. Each layout may end with an inflated add button, and this class shows or
 * hides it by treating the child at index getTagsNumb() as that button. editToggle flips the edit
 * flag that TagStatus reads, and confirm hands the selected names back to the calling activity.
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
import com.bridarex.label.view.TagAttr;
import com.bridarex.label.view.TagFlowLayout;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.bridarex.utils.CollectionUtils;
import com.calvorix.util.ToastUtil;
import com.calvorix.statistcs.ZTHStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the label type the model returns when a tag is added and the type expected in the bean's
 * lists.
 */
public class TagPresenter<T extends BaseLabel> {
    /**
     * Names handed to each layout along with the initially loaded tags; tags added later get null
     * instead.
     */
    private ArrayList<String> mListLabel;
    private Context ctx;
    private ITagView mView;

    private ITagModel mModel;
    //编辑状态
    private boolean isEditStatus;
    /**
     * ctx must be an Activity, because confirm casts it to set the result and finish.
     */
    public TagPresenter(Context ctx, ITagView view, ITagModel tagModel, ArrayList<String> labelsStr) {
        this.ctx = ctx;
        this.mView = view;
        this.mModel = tagModel;
        this.mListLabel = labelsStr;
    }

    /**
     * The loading indicator is dismissed on both paths. On success the data view is shown even
     * when the bean is null, just without data pushed.
     */
    public void refreshListData() {
        mView.showLoading();
        /**
         * 从服务器获取数据
         */
        mModel.getTagData(new BaseCallbackObject<TagBean>() {
            @Override
            public void onSuccess(TagBean oBeans) {
                mView.dismissLoading();
                if (oBeans != null) {
                    mView.pushData(oBeans);
                }
                mView.showDataView();
            }

            @Override
            public void onFail(String strMessage) {
                mView.dismissLoading();
                mView.showErrorView(strMessage);
            }
        });
    }

    /**
     * The raw TagBean's lists are read as List<T>, so their elements must really be T. Default
     * tags go into defaultTag with type 888, and personal tags into myTag with type 999.
     */
    public void addTag(final TagBean bean, final TagFlowLayout defaultTag, final TagFlowLayout myTag) {
        // 默认标签的数据
        List<T> listDefaultTag = bean.getDefaultTag();

        //1.添加默认标签数据
        if (listDefaultTag != null && listDefaultTag.size() > 0) {
            for (final T tag : listDefaultTag) {
                // Each listener captures its own tag, so a delete request names the label that was
                // clicked.
                defaultTag.addTag(tag, mListLabel, 888, false, new TagFlowLayout.TagOnClickListener() {
                    @Override
                    public void onCheck(boolean isSelect, TagAttr tagAttr, TextView tvTag, int tagType) {
                        checkTag(isSelect, tagAttr, tvTag, tagType);
                    }

                    @Override
                    public void onDelele(final boolean isLastDelete, final View layout,final TagAttr tagAttr, final int tagType) {
                        // The tag is removed from the layout only after the server confirms
                        // deletion; on failure it stays and a toast shows the message.
                        mView.showLoading();
                        /**
                         * 删除默认标签
                         */
                        mModel.deleteTag(tag, new BaseCallbackObject<String>() {
                            @Override
                            public void onSuccess(String oBeans) {
                                ToastUtil.show(oBeans);
                                deleteTag(isLastDelete,defaultTag,layout,tagAttr, tagType);
                                mView.dismissLoading();
                            }

                            @Override
                            public void onFail(String strMessage) {
                                ToastUtil.show(ctx, strMessage);
                                mView.dismissLoading();
                            }
                        });
                    }
                });
            }
        }
        // After any change in the default layout, the view's confirm button state is refreshed
        // with whether at least one tag is selected.
        defaultTag.addTagRecordLitener(new TagFlowLayout.TagRecordListener() {
            @Override
            public void recordCheckedListener() {
                mView.confirmBtnStatus(true, mView.getTagSelNumb() > 0);
            }
        });


        // 个人标签数据
        List<T> listMyTag = bean.getUserTags();

        //2.添加个人标签数据
        if (listMyTag != null && listMyTag.size() > 0) {
            for (final T tag : listMyTag) {
                // Personal tags are wired the same way but with type 999. Their delete handlers
                // also pass the default layout to deleteTag, whose child count decides whether the
                // personal section gets hidden.
                myTag.addTag(tag, mListLabel, 999, false, new TagFlowLayout.TagOnClickListener() {
                    @Override
                    public void onCheck(boolean isSelect, TagAttr tagAttr, TextView tvTag, int tagType) {
                        checkTag(isSelect, tagAttr, tvTag, tagType);
                    }

                    @Override
                    public void onDelele(final boolean isLastDelete, final View layout,final TagAttr tagAttr, final int tagType) {
                        mView.showLoading();
                        /**
                         * 删除个人标签
                         */
                        mModel.deleteTag(tag, new BaseCallbackObject<String>() {
                            @Override
                            public void onSuccess(String oBeans) {
                                ToastUtil.show(oBeans);
                                deleteTag(isLastDelete,defaultTag,layout, tagAttr, tagType);
                                mView.dismissLoading();

                            }

                            @Override
                            public void onFail(String strMessage) {
                                ToastUtil.show(ctx, strMessage);
                                mView.dismissLoading();

                            }
                        });
                    }
                });
            }
            //自定义添加
            final View customTagViewForMy = LayoutInflater.from(ctx).inflate(R.layout.tag_custom_add_view, null);
            // The personal layout gets its add button only when the user already has tags; without
            // them, adding starts from the default layout's button in the else branch.
            myTag.addCustomTag(customTagViewForMy, new TagFlowLayout.CustomTagOnClickListener() {
                @Override
                public void onClick() {
                    showAddTagDialog(999,defaultTag, myTag);
                }
            });

            // With personal tags present, the personal section and the edit button are shown.
            mView.myTagShowStatus(true);
            mView.editBtnShowStatus(true);
            //默认标签的+ 展示
            final View customTagViewForDefault = LayoutInflater.from(ctx).inflate(R.layout.tag_custom_add_view, null);
            defaultTag.addCustomTag(customTagViewForDefault, new TagFlowLayout.CustomTagOnClickListener() {
                @Override
                public void onClick() {
                    showAddTagDialog(888,defaultTag, myTag);
                }
            });
            // The default layout's add button is hidden at once, so with personal tags the only
            // visible add button is the one in myTag.
            if (defaultTag.getChildCount() > defaultTag.getTagsNumb()) {
                defaultTag.getChildAt(defaultTag.getTagsNumb()).setVisibility(View.GONE);
            }

        }else{
            //默认标签的+ 展示
            final View customTagView = LayoutInflater.from(ctx).inflate(R.layout.tag_custom_add_view, null);
            // Without personal tags, only the default layout gets an add button, opening the
            // dialog as type 888.
            defaultTag.addCustomTag(customTagView, new TagFlowLayout.CustomTagOnClickListener() {
                @Override
                public void onClick() {
                    showAddTagDialog(888,defaultTag, myTag);
                }
            });

        }

        // Registered in both branches, so selection changes in the personal layout refresh the
        // confirm button the same way as the default layout.
        myTag.addTagRecordLitener(new TagFlowLayout.TagRecordListener() {
            @Override
            public void recordCheckedListener() {
                mView.confirmBtnStatus(true, mView.getTagSelNumb() > 0);
            }
        });

    }

    /**
     * 编辑开关
     * @param defaultTag 默认标签
     * @param myTag 自定义标签
     */
    public void editToggle(TagFlowLayout defaultTag ,TagFlowLayout myTag){
        // This is the only place isEditStatus changes, and TagStatus reads it, so the flip must
        // come before the TagStatus calls below.
        isEditStatus = !isEditStatus;

        if (isEditStatus) {
            defaultTag.editTag(false);
            myTag.editTag(true);
            mView.editBtnContent("完成");
            TagStatus(defaultTag,myTag);
            // Confirm is switched off while editing and, on leaving edit mode, restored from the
            // current selection count.
            mView.confirmBtnStatus(false, false);
        } else {
            defaultTag.completeTag();
            myTag.completeTag();
            mView.editBtnContent("编辑");
            TagStatus(defaultTag,myTag);
            mView.confirmBtnStatus(true, mView.getTagSelNumb() > 0);

        }
    }

    /**
     * 返回上层页面 的方法
     * @param isClear 是否不使用标签
     */
    public void confirm(boolean isClear) {
        // With isClear an empty list is sent instead of the selection. Either way the list goes
        // under "arg1" with RESULT_OK and the activity finishes.
        ArrayList<String> listTagContent = mView.getTagSelContent();
        Intent intent = new Intent();
        intent.putExtra("arg1", isClear ? new ArrayList<String>() : listTagContent);
        Activity activity = (Activity) ctx;
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }


    /**
     * 重置添加按钮的显示状态
     */
    private void TagStatus(TagFlowLayout defaultTag, TagFlowLayout myTag) {
        // In edit mode both add buttons are hidden. The personal one is hidden only when that
        // layout has tags, since its button is added only then.
        if (isEditStatus) {
            if (defaultTag != null && defaultTag.getChildCount() > 0 && defaultTag.getChildCount() > defaultTag.getTagsNumb()) {
                defaultTag.getChildAt(defaultTag.getTagsNumb()).setVisibility(View.GONE);
            }
            if (myTag != null && myTag.getTagsNumb() > 0 && myTag.getChildCount() > myTag.getTagsNumb()) {
                myTag.getChildAt(myTag.getTagsNumb()).setVisibility(View.GONE);
            }

        } else {

            // Outside edit mode the default add button shows only while getTagsNumb() of myTag is
            // 0 or less, and the personal add button shows whenever that count is positive. With a
            // count of 0, for example after the last personal tag is deleted, the default add
            // button reappears and the edit button is hidden.
            if (defaultTag != null && defaultTag.getChildCount() > 0) {
                if (myTag != null && myTag.getTagsNumb() <= 0) {
                    if (defaultTag.getChildCount() > defaultTag.getTagsNumb())
                        defaultTag.getChildAt(defaultTag.getTagsNumb()).setVisibility(View.VISIBLE);
                } else {
                    if (defaultTag.getChildCount() > defaultTag.getTagsNumb())
                        defaultTag.getChildAt(defaultTag.getTagsNumb()).setVisibility(View.GONE);
                }
            }
            if (myTag != null && myTag.getTagsNumb() > 0) {
                if (myTag.getChildCount() > myTag.getTagsNumb())
                    myTag.getChildAt(myTag.getTagsNumb()).setVisibility(View.VISIBLE);
            } else {
                mView.editBtnShowStatus(false);
            }

        }
    }

    /**
     * 标签选择
     */
    public void checkTag(boolean isSelect, TagAttr tagAttr, TextView tvTag, int tagType) {

        // Once 99 or more tags are selected, both selecting and deselecting are refused with a
        // toast, and the view's selection is left unchanged.
        if (mView.getTagSelNumb() >= 99) {
            ToastUtil.show(ctx, ctx.getString(R.string.tag_max_numb));

        } else {
            if (isSelect) {
                mView.checkedTag(tagAttr, tvTag, tagType);
            } else {
                mView.unCheckTag(tagAttr, tvTag, tagType);
            }

            mView.confirmBtnStatus(true, mView.getTagSelNumb() > 0);
        }
    }

    /**
     * 展示添加标签的Dialog
     * @param tagType 标签类型
     * @param defaultTag 默认标签
     * @param myTag  自定义标签
     */
    private void showAddTagDialog(final int tagType,final TagFlowLayout defaultTag,final TagFlowLayout myTag) {
        // The statistics event is recorded on every request to open the dialog, including ones the
        // limit then blocks.
        ZTHStatistics.onEvent("53_13_albumlabel");
        ArrayList<BaseLabel> tagsContent = mView.getMyTagsContent();

        // The limit counts the view's personal tags: 99 or more keeps the dialog from opening.
        if (tagsContent.size() >= 99) {
            ToastUtil.show(ctx, ctx.getString(R.string.tag_max_numb_add));
        } else {
            final TagDialog tagDialog = new TagDialog(ctx);
            tagDialog.setListener(new TagDialog.Listener() {
                @Override
                public void onCancel() {
                    tagDialog.dismiss();
                }

                @Override
                public void onSave(String labelName) {

                    // The duplicate check is an exact, case-sensitive name comparison against all
                    // tags the view returns. A match keeps the dialog open and sends no request.
                    ArrayList<BaseLabel> tagAllContent = mView.getAllTagsContent();

                    if (!CollectionUtils.isEmpty(tagAllContent)) {
                        for (BaseLabel label : tagAllContent) {
                            if (label.getLabelName().equals(labelName)) {
                                ToastUtil.show(ctx, ctx.getString(R.string.tag_name_equal));
                                return;
                            }
                        }
                    }

                    // The dialog closes only after the name passes the duplicate check. The tag is
                    // added to the layout only when the server request succeeds.
                    mView.showLoading();
                    tagDialog.dismiss();
                    /**
                     * 添加个人标签
                     */
                    mModel.addTag(labelName, new BaseCallbackObject<T>() {
                        @Override
                        public void onSuccess(T oBeans) {
                            ZTHStatistics.onEvent("53_14_albumlabel");
                            // tagType carries which add button opened the dialog, because
                            // addTagSuccess hides the default add button only for 888.
                            addTagSuccess(oBeans,tagType, defaultTag, myTag);
                            mView.dismissLoading();
                        }

                        @Override
                        public void onFail(String strMessage) {
                            ToastUtil.show(ctx, strMessage);
                            mView.dismissLoading();
                        }
                    });

                }
            });

            tagDialog.show();
        }
    }

    /**
     * 标签添加成功时的方法
     * @param tag 标签数据
     * @param tagType 标签类型
     * @param defaultTag 默认标签
     * @param myTag 自定义标签
     */
    private void addTagSuccess(final T tag,int tagType, final TagFlowLayout defaultTag, final TagFlowLayout myTag) {

        // Adding from the default layout's button hides that button and shows the personal
        // section. This matches the state addTag sets up when personal tags already exist.
        if (tagType == 888) {
            if (defaultTag != null && defaultTag.getChildCount() > 0) {
                if (defaultTag.getChildCount() > defaultTag.getTagsNumb()) {
                    defaultTag.getChildAt(defaultTag.getTagsNumb()).setVisibility(View.GONE);
                }
                mView.myTagShowStatus(true);
            }
        }

        // The new tag always goes into the personal layout with type 999 and no name list,
        // whichever button was used.
        myTag.addTag(tag,null, 999, true, new TagFlowLayout.TagOnClickListener() {
            @Override
            public void onCheck(boolean isSelect, TagAttr tagAttr, TextView tvTag, int tagType) {
                checkTag(isSelect, tagAttr, tvTag, tagType);
            }

            @Override
            public void onDelele(final boolean isLastDelete, final View layout,final TagAttr tagAttr, final int tagType) {
                mView.showLoading();
                /**
                 * 删除个人标签
                 */
                mModel.deleteTag(tag, new BaseCallbackObject<String>() {
                    @Override
                    public void onSuccess(String oBeans) {
                        ToastUtil.show(oBeans);
                        deleteTag(isLastDelete,defaultTag,layout, tagAttr, tagType);
                        mView.dismissLoading();
                    }

                    @Override
                    public void onFail(String strMessage) {
                        ToastUtil.show(ctx, strMessage);
                        mView.dismissLoading();
                    }
                });

            }
        });
        View customTagView = LayoutInflater.from(ctx).inflate(R.layout.tag_custom_add_view, null);
        // The personal add button is appended only when the count is 1 after adding, i.e. this is
        // the first personal tag; later tags reuse the button already there.
        if (myTag.getTagsNumb() == 1) {
            myTag.addCustomTag(customTagView, new TagFlowLayout.CustomTagOnClickListener() {
                @Override
                public void onClick() {
                    showAddTagDialog(999,defaultTag, myTag);
                }
            });
        }
        // Any successful add makes the edit button visible.
        mView.editBtnShowStatus(true);
    }

    /**
     * 删除标签
     * @param isLastDelete true  是否是最后一个删除的选项
     * @param defaultTag 默认标签
     * @param layout 当前删除标签的view
     * @param tagAttr 当前删除标签的个性修饰标签
     * @param tagType 标签类型
     */
    private void deleteTag(boolean isLastDelete,TagFlowLayout defaultTag,View layout,TagAttr tagAttr, int tagType) {

        //自定义标签个数为0
        if (isLastDelete) {
            // The last personal tag removed hides the personal section (when the default layout
            // has children) and lets the view handle that case; otherwise the view removes just
            // that tag's layout.
            if (defaultTag != null && defaultTag.getChildCount() > 0) {
                mView.myTagShowStatus(false);
            }
            mView.deleteTagHasLast(tagAttr,tagType);
        } else {
            mView.deleteTagUnLast(layout , tagAttr, tagType);
        }
    }

}
