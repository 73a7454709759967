/*
 * Shows a school performance entry. initView inflates a header and a footer into
 * CBDetailSchoolAdapter, and initData reads a serialized SchoolPerform and a title from the
 * arguments. onGetDetailSuccess then fills the list, the guide bar and the footer from that bean.
 * There is no text input or save path: in edit state the footer shows only its start block,
 * otherwise the teacher's name, remark and pictures. Clicks on back, title and the guide link go
 * to the host CBDetailActivity.
 */
package com.bridarex.contactbooknew.detail.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.contactbooknew.ContactBookStats;
import com.bridarex.contactbooknew.detail.adapter.school.CBDetailSchoolAdapter;
import com.bridarex.contactbooknew.main.bean.CBDetailBean;
import com.bridarex.contactbooknew.main.bean.CBDetailIconInfo;
import com.bridarex.health.takemedicine.widget.picture.list.PictureListListener;
import com.bridarex.health.takemedicine.widget.picture.list.PictureListView;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.bean.ContentImagesBean;
import com.bridarex.parent.preview.bean.PreviewImageBean;
import com.bridarex.parent.preview.ui.PreviewMoreImageActivity;
import com.quatevex.ui.uibase.manager.LinearLayoutManagerWrap;

import java.util.ArrayList;

/**
 * Can only be hosted by CBDetailActivity, because initView casts getActivity() to that type.
 */
public class CBDetailSchoolFragment extends BaseParentFragment implements View.OnClickListener, CBDetailSchoolAdapter.SelectClickListener {

    /**
     * Argument keys: KEY_SCHOOL_DATA holds a serialized CBDetailBean.SchoolPerform and
     * KEY_SCHOOL_TITLE the title, which is read only when that bean is present.
     */
    public static String KEY_SCHOOL_DATA = "school_data";
    public static String KEY_SCHOOL_TITLE = "school_title";

    private String headerStr;//头标题
    @Bind(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_click)
    TextView tvClick;
    @Bind(R.id.rv_school)
    RecyclerView rvSchool;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.redDotView)
    View redDotView;
    CBDetailSchoolAdapter mAdapter;
    ArrayList<CBDetailBean.Performance> mList;

    /**
     * Footer views, valid only after initView inflates the footer layout.
     */
    private RelativeLayout rlStart, rlEnd;
    private TextView tvName, tvTeacherSay, tvHeader;
    private PictureListView lvDetail;

    private CBDetailActivity mActivity;
    CBDetailBean.SchoolPerform bean;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_cb_detail_school;
    }

    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        mActivity = (CBDetailActivity) getActivity();
        // Header and footer are inflated with no parent and reach the screen only through the
        // adapter.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_cb_detail, null);
        tvHeader = (TextView) headerView.findViewById(R.id.tv_header);

        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.footer_cb_detail_school, null);
        rlStart = (RelativeLayout) footerView.findViewById(R.id.rl_start);
        rlEnd = (RelativeLayout) footerView.findViewById(R.id.rl_end);
        tvName = (TextView) footerView.findViewById(R.id.tv_name);
        tvTeacherSay = (TextView) footerView.findViewById(R.id.tv_teacher_say);
        lvDetail = (PictureListView) footerView.findViewById(R.id.lv_detail);
        mAdapter = new CBDetailSchoolAdapter(this);
        mAdapter.removeAllFooterView();
        mAdapter.addFooterView(footerView);
        mAdapter.addHeaderView(headerView);

        ivBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        footerView.findViewById(R.id.ll_content).setOnClickListener(this);
    }

    /**
     * With a bean, the title is set and the screen is built; without one, onGetDetailFail runs and
     * the title stays unset. Without arguments nothing happens.
     */
    @Override
    public void initData() {
        super.initData();
        Bundle data = getArguments();
        if (data != null) {
            bean = (CBDetailBean.SchoolPerform) data.getSerializable(KEY_SCHOOL_DATA);
            if (bean != null) {
                headerStr = data.getString(KEY_SCHOOL_TITLE);//头标题
                tvTitle.setText(headerStr);
                onGetDetailSuccess();
            } else {
                onGetDetailFail();
            }
        }
    }

    /**
     * Only redraws the list; the clicked item is not used.
     */
    @Override
    public void onItemClick(CBDetailBean.Performance bean) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Edit state shows only the start block. Otherwise the end block shows the teacher name joined
     * to the job name, the teacher's remark and the pictures. The picture list is initialised on
     * every call, not reused as on the home page.
     */
    public void initFooter() {
        try {
            if (bean.isEditState()) {
                rlStart.setVisibility(View.VISIBLE);
                rlEnd.setVisibility(View.GONE);
            } else {
                rlStart.setVisibility(View.GONE);
                rlEnd.setVisibility(View.VISIBLE);
                tvName.setText(bean.getTeachername() + bean.getTeacherjobname());
                tvTeacherSay.setText(bean.getTeachersay());
                lvDetail.init(mActivity, bean.getTeacherpic(), new PictureListListener() {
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

                    // The String parameter bean shadows the field, hence
                    // CBDetailSchoolFragment.this.bean. All teacher pictures go to the preview,
                    // which opens at the tapped position; tapping the third of four opens index 2.
                    public void previewImage(String bean, int position) {
                        try {
                            ArrayList<PreviewImageBean> list = new ArrayList<>();
                            for (int i = 0; i < CBDetailSchoolFragment.this.bean.getTeacherpic().size(); i++) {
                                PreviewImageBean prebean = new PreviewImageBean();
                                prebean.setCanCollect(true);
                                prebean.setCanDelete(false);
                                ContentImagesBean picbean = new ContentImagesBean();
                                picbean.setImageUrl(CBDetailSchoolFragment.this.bean.getTeacherpic().get(i));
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
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears and refills mList from the bean and shows the guide bar only when isNeedShowGuide is
     * true. It then reattaches the layout manager and adapter before setting the header and
     * footer. Any exception is printed and the rest is skipped.
     */
    public void onGetDetailSuccess() {
        try {
            if (mList == null) {
                mList = new ArrayList<>();
            } else {
                mList.clear();
            }
            if (bean.isNeedShowGuide()) {
                rlBottom.setVisibility(View.VISIBLE);
            } else {
                rlBottom.setVisibility(View.GONE);
            }
            // Registered here rather than in initView, so the guide link responds only once data
            // has loaded.
            tvClick.setOnClickListener(this);
            CBDetailIconInfo info = mActivity.getIconInfo();
            if (bean.getPerformance() != null) {
                mList.addAll(bean.getPerformance());
            }
            mAdapter.setData(mList);
            mAdapter.init(bean.isEditState(), info);
            rvSchool.setLayoutManager(new LinearLayoutManagerWrap(getActivity()));
            rvSchool.setAdapter(mAdapter);
            // The header is the title followed by 在园表现.
            tvHeader.setText(headerStr + "在园表现");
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
     * tv_click is the guide link and asks the activity to scroll to the next page; back and title
     * behave as on the home page. Exceptions are printed and swallowed.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.tv_click:
                    ContactBookStats.recordHomeFillRemindEvent();
                    mActivity.scrollNext();
                    break;
                case R.id.iv_back:
                    mActivity.onBackPressed();
                    break;
                case R.id.tv_title:
                    ContactBookStats.recordClickCatalogueEvent();
                    mActivity.showMenu(tvTitle);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dot's visibility is read from the activity before deleteRedDot is called, so the state
     * from before deletion decides what shows on this visit.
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
