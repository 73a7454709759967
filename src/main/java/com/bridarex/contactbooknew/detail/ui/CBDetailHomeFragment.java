/*
 * Shows an at-home performance entry and lets it be viewed or edited. initView inflates a header
 * and a footer into the adapter, and initData reads a serialized HomePerform and a title from the
 * arguments. onGetDetailSuccess then fills the list and footer from that bean, and it runs again
 * after the title-bar button switches modes. In edit state the footer holds a text box and a
 * picture picker, which needShowPop compares, together with the level snapshot in original,
 * against the loaded values. Saving hands the edits to the host CBDetailActivity.
 */
package com.bridarex.contactbooknew.detail.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.contactbooknew.ContactBookStats;
import com.bridarex.contactbooknew.detail.adapter.home.CBDetailHomeAdapter;
import com.bridarex.contactbooknew.main.bean.CBDetailBean;
import com.bridarex.contactbooknew.main.bean.CBDetailIconInfo;
import com.bridarex.contactbooknew.model.ui.CBCommentActivity;
import com.bridarex.health.takemedicine.widget.picture.add.PictureAddView;
import com.bridarex.health.takemedicine.widget.picture.list.PictureListListener;
import com.bridarex.health.takemedicine.widget.picture.list.PictureListView;
import com.bridarex.im.chat.utils.ChatUtils;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.preview.bean.PreviewImageBean;
import com.bridarex.parent.preview.ui.PreviewMoreImageActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;

import java.util.ArrayList;

/**
 * Can only be hosted by CBDetailActivity, because initView casts getActivity() to that type and
 * any other host fails there.
 */
public class CBDetailHomeFragment extends BaseParentFragment implements View.OnClickListener, CBDetailHomeAdapter.SelectClickListener {

    /**
     * Argument keys read in initData: KEY_HOME_DATA holds a serialized CBDetailBean.HomePerform
     * and KEY_HOME_TITLE the title for the toolbar and header.
     */
    public static String KEY_HOME_DATA = "home_data";
    public static String KEY_HOME_TITLE = "home_title";
    /**
     * Request code for the comment-template screen; onActivityResult matches it to decide whether
     * a result fills the text box.
     */
    public int REQUEST_CODE_COMMEN = 666;

    @Bind(R.id.rv_home)
    RecyclerView rvHome;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.redDotView)
    View redDotView;

    /**
     * These live in the footer layout, not the fragment layout, so they exist only after initView
     * inflates the footer; rlStart is the editable block and rlEnd the read-only block.
     */
    private RelativeLayout rlStart, rlEnd;
    private TextView tvModel;
    private TextView tvLimit, tvName, tvParentSay, tvHeader;
    private EditText etContent;
    private PictureListView lvDetail;
    private PictureAddView addView;
    CBDetailHomeAdapter mAdapter;
    /**
     * Reused across re-renders; after addAll it holds the same Performance objects as bean's list,
     * because addAll copies references.
     */
    ArrayList<CBDetailBean.Performance> mList;
    private String headerStr;//头标题

    private CBDetailActivity mActivity;

    /**
     * The entry being shown; its edit state picks the button label, adapter mode and footer block,
     * and onClick changes it before re-rendering.
     */
    CBDetailBean.HomePerform bean;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cb_detail_home;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        mActivity = (CBDetailActivity) getActivity();
        // Created here so needShowPop can loop over it even if no data ever arrives;
        // onGetDetailSuccess refills it.
        original = new ArrayList<>();
        mAdapter = new CBDetailHomeAdapter(this);
        // Inflated with no parent, so the footer reaches the screen only through the adapter
        // below.
        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.footer_cb_detail_home, null);
        rlStart = (RelativeLayout) footerView.findViewById(R.id.rl_start);
        tvModel = (TextView) footerView.findViewById(R.id.tv_model);
        tvModel.setOnClickListener(this);
        etContent = (EditText) footerView.findViewById(R.id.et_content);
        tvLimit = (TextView) footerView.findViewById(R.id.tv_limit);
        addView = (PictureAddView) footerView.findViewById(R.id.addVeiw);
        rlEnd = (RelativeLayout) footerView.findViewById(R.id.rl_end);
        tvName = (TextView) footerView.findViewById(R.id.tv_name);
        tvParentSay = (TextView) footerView.findViewById(R.id.tv_parent_say);
        lvDetail = (PictureListView) footerView.findViewById(R.id.lv_detail);

        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_cb_detail, null);
        tvHeader = (TextView) headerView.findViewById(R.id.tv_header);
        addView.init(mActivity);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the counter changes; typing 15 characters shows 15/200, and the watcher
                // does not trim the text.
                tvLimit.setText(s.toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdapter.removeAllFooterView();
        mAdapter.addFooterView(footerView);
        mAdapter.addHeaderView(headerView);
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        footerView.findViewById(R.id.ll_content).setOnClickListener(this);
    }

    /**
     * Without arguments nothing happens. With arguments, the title is set before the bean check,
     * so it shows even when the bean is missing and onGetDetailFail runs.
     */
    @Override
    public void initData() {
        super.initData();
        Bundle data = getArguments();
        if (data != null) {
            bean = (CBDetailBean.HomePerform) data.getSerializable(KEY_HOME_DATA);
            headerStr = data.getString(KEY_HOME_TITLE);
            tvTitle.setText(headerStr);
            if (bean != null) {
                onGetDetailSuccess();
            } else {
                onGetDetailFail();
            }
        }
    }

    /**
     * Runs last in onGetDetailSuccess, since it needs bean and the footer views. Edit state
     * prefills the editable block with the saved text and pictures. Otherwise the read-only block
     * shows the current baby's display name followed by the relation, then the saved text and a
     * picture list.
     */
    public void initFooter() {
        if (bean.isEditState()) {
            rlStart.setVisibility(View.VISIBLE);
            rlEnd.setVisibility(View.GONE);
            etContent.setText(bean.getParentsay());
            addView.updateData(bean.getParentpic());
        } else {
            rlStart.setVisibility(View.GONE);
            rlEnd.setVisibility(View.VISIBLE);
            tvName.setText(UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName() + bean.getParentrelation());
            tvParentSay.setText(bean.getParentsay());
            // The picture list is set up with its listener once; later re-renders only swap its
            // data.
            if (lvDetail.getAdapter() != null) {
                lvDetail.setData(bean.getParentpic());
            } else {
                lvDetail.init(mActivity, bean.getParentpic(), new PictureListListener() {
                    public String getUrl(String bean) {
                        return bean;
                    }

                    @Override
                    public String getImageUrl(Object bean) {
                        return getUrl((String) bean);
                    }

                    @Override
                    public void itemClick(Object ob, int position) {
                        previewImage((String) ob, position);
                    }

                    // The String parameter named bean shadows the field, which is why the loop
                    // reads CBDetailHomeFragment.this.bean. Every saved picture becomes a preview
                    // entry with size 0 by 0, collect allowed and delete not allowed. The viewer
                    // then opens at the tapped position, so with three pictures, tapping the
                    // second opens index 1 with all three available.
                    public void previewImage(String bean, int position) {
                        try {
                            ArrayList<PreviewImageBean> list = new ArrayList<>();
                            for (int i = 0; i < CBDetailHomeFragment.this.bean.getParentpic().size(); i++) {
                                PreviewImageBean prebean = new PreviewImageBean();
                                prebean.setCanCollect(true);
                                prebean.setCanDelete(false);
                                ContentImagesBean picbean = new ContentImagesBean();
                                picbean.setImageUrl(CBDetailHomeFragment.this.bean.getParentpic().get(i));
                                picbean.setWidth(0);
                                picbean.setHeight(0);
                                prebean.setSrcImage(picbean);
                                list.add(prebean);
                            }
                            ContactBookStats.recordViewPictureEvent();
                            PreviewMoreImageActivity.start(mActivity, list, position, 8);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 5);
            }
        }

    }

    /**
     * Levels of each Performance as loaded, index-aligned with bean.getPerformance().
     */
    private ArrayList<Integer> original;

    /**
     * Returns true only in edit state, and in three cases: the text differs from the saved text,
     * the picked pictures differ in count or include one not saved, or a level differs from its
     * snapshot. Picture order is ignored, so saved [a, b] and picked [b, a] count as unchanged.
     */
    public boolean needShowPop() {
        if (bean != null && bean.isEditState() && etContent != null && bean != null) {
            if (!etContent.getText().toString().equals(bean.getParentsay())) {
                return true;
            } else {
                if (addView != null) {
                    ArrayList<String> picList = addView.getRealPicList();
                    if (bean.getParentpic().size() != picList.size() || (!bean.getParentpic().containsAll(picList))) {
                        return true;
                    }
                }
                ArrayList<CBDetailBean.Performance> list = bean.getPerformance();
                // Example: snapshot [3, 2] and live levels [3, 1] differ at index 1, so the method
                // returns true.
                for (int i = 0; i < original.size(); i++) {
                    int current = original.get(i);
                    if (current != list.get(i).getLevel()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mActivity.onBackPressed();
                break;
            case R.id.tv_title:
                ContactBookStats.recordClickCatalogueEvent();
                mActivity.showMenu(tvTitle);
                break;
            case R.id.tv_right:
                // The button label doubles as the mode flag. onGetDetailSuccess writes 保存 in edit
                // state and 编辑 otherwise, so the two strings must stay identical in both places.
                if (tvRight.getText().equals("保存")) {
                    ContactBookStats.recordSaveHomeRemarkEvent();
                    // Saving requires non-empty text, and pictures alone are not enough; with an
                    // empty box a toast is shown and nothing is saved.
                    if (etContent != null && !TextUtils.isEmpty(etContent.getText().toString())) {
                        onSaveClick();
                    } else {
                        ToastUtils.showGlobalToast("请填写家长的话");
                    }
                } else {
                    ContactBookStats.recordModifyHomeRemarkEvent();
                    if (bean != null) {
                        // Sets operation type 2 and status 0 on the bean, then rebuilds the whole
                        // screen from it. The label, adapter mode and footer then follow whatever
                        // isEditState now reports.
                        bean.setOperationtype(2);
                        bean.setStatus(0);
                        onGetDetailSuccess();
                    } else {
                        onGetDetailFail();
                    }
                }
                break;
            case R.id.tv_model:
                //模板
                Intent intent1 = new Intent(mActivity, CBCommentActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_COMMEN);
                break;
        }

    }

    /**
     * Reads the live text and picked pictures at click time and forwards them to the activity's
     * onSaveClick, with the bean, its operation type and the picker's original flag.
     */
    public void onSaveClick() {
        mActivity.onSaveClick(bean.getOperationtype(), bean, etContent.getText().toString(), addView.getRealPicList(), addView.isOriginal());
    }


    /**
     * Only redraws the list; the clicked item and position are not used here.
     */
    @Override
    public void onItemClick(CBDetailBean.Performance bean, int position) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the screen from bean in a fixed order: reset the lists, snapshot the levels, set
     * the label, load the adapter, attach it, set the header and then the footer. An exception is
     * printed and the remaining steps are skipped.
     */
    public void onGetDetailSuccess() {
        try {
            // Cleared rather than replaced, so repeated calls from the edit button reuse the same
            // lists.
            if (mList == null) {
                mList = new ArrayList<>();
            } else {
                mList.clear();
            }

            if (original == null) {
                original = new ArrayList<>();
            } else {
                original.clear();
            }

            // The snapshot is retaken on every render, so after the edit button needShowPop
            // compares against the levels at that moment.
            if (bean != null && !ChatUtils.isEmpty(bean.getPerformance())) {
                for (int i = 0; i < bean.getPerformance().size(); i++) {
                    original.add(bean.getPerformance().get(i).getLevel());
                }
            }
            if (bean.isEditState()) {
                tvRight.setText("保存");
            } else {
                tvRight.setText("编辑");
            }

            CBDetailIconInfo info = mActivity.getIconInfo();
            if (!ChatUtils.isEmpty(bean.getPerformance())) {
                mList.addAll(bean.getPerformance());
            }
            mAdapter.setData(mList);
            mAdapter.init(bean.isEditState(), info);
            rvHome.setLayoutManager(new LinearLayoutManagerWrap(mActivity));
            rvHome.setAdapter(mAdapter);
            // The header is the title followed by 在家表现; a title X gives X在家表现.
            tvHeader.setText(headerStr + "在家表现");
            initFooter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty; missing data leaves the views as initView built them.
     */
    public void onGetDetailFail() {

    }

    /**
     * A template result with RESULT_OK replaces the text with the returned content extra. Every
     * other result, including a cancelled template, goes to the picture picker. Exceptions are
     * printed and swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE_COMMEN && resultCode == Activity.RESULT_OK) {
                String content = data.getStringExtra("content");
                etContent.setText(content);
            } else {
                //拍照和图库
                if (addView != null) {
                    addView.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each time the page becomes visible, the dot's visibility is read from the activity before
     * deleteRedDot is called, so the state from before deletion decides the dot.
     */
    @Override
    protected void onVisible() {
        try {
            super.onVisible();
            redDotView.setVisibility(mActivity.needShowDot() ? View.VISIBLE : View.GONE);
            mActivity.deleteRedDot();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
