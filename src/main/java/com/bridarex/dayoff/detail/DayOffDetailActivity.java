/*
 * Opens the detail screen for one day-off document, asks a DayOffPresenter for its details, and
 * then fills the container with one of three fragments chosen by the record's status. The loading
 * page stays up from creation until the presenter calls back onGetDayOffDetail. A failing code
 * swaps it for the error page. The chosen fragment receives the whole detail bean in its arguments
 * under "dayoffdetailbean", which each fragment reads back in createView.
 */
package com.bridarex.dayoff.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.dayoff.entity.BabyDayOffDetailBean;
import com.bridarex.dayoff.presenter.DayOffContract;
import com.bridarex.dayoff.presenter.DayOffPresenter;

public class DayOffDetailActivity extends BaseActivity implements DayOffContract.IDayOffDetailView {

    private DayOffPresenter mDayOffPresenter;
    private String mDocId;

    /**
     * Builds the launch intent with the document id under the "docid" extra, the key onCreate
     * reads back.
     */
    public static void start(Context context,String docId){
        Intent intent = new Intent(context,DayOffDetailActivity.class);
        intent.putExtra("docid",docId);
        context.startActivity(intent);
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dayoff_detail_container);
        setHeaderTitle(R.string.dayoff_detail_title);
        // getStringExtra gives null when the activity was launched without the extra, and that
        // null is passed unchanged to the presenter.
        mDocId = getIntent().getStringExtra("docid");
        showLoadPage();
        // The presenter must exist and have this activity registered as its detail view before
        // initData calls it, because initData dereferences mDayOffPresenter.
        initPresenter();
        initData();
    }

    public void initPresenter() {
        mDayOffPresenter = new DayOffPresenter(this);
        mDayOffPresenter.setBabyDayOffDetailView(this);
    }

    private void initData(){
        mDayOffPresenter.getDayOffDetail(mDocId);
    }

    @Override
    public void onGetDayOffDetail(String code, String message, BabyDayOffDetailBean detailBean) {
        // Only the code "10000", compared ignoring case, counts as success. Any other code shows
        // the error page, and the message is not used. On success with a null bean the content
        // page shows but the container stays empty.
        if("10000".equalsIgnoreCase(code)){
            showContent();
            if(detailBean != null){
                BaseFragment fragment = null;
                // Status 0 maps to the pending fragment and 3 to its follow-up subclass. Statuses
                // 1, 2, 4, 5, 6 and 7 all map to the reviewed fragment, which tells them apart
                // itself.
                if(detailBean.getStatus() == 0){
                    fragment = new DayOffDetailReviewPendingFragment();
                }else if(detailBean.getStatus() == 3){
                    fragment = new ReDayOffDetailReviewPendingFragment();
                }else if(detailBean.getStatus() == 1 // 同意
                        || detailBean.getStatus() == 2 // 拒绝
                        || detailBean.getStatus() == 6
                        || detailBean.getStatus() == 4// 消假已同意
                        || detailBean.getStatus() == 5 //消假已拒绝
                        || detailBean.getStatus()== 7
                        ){
                    fragment = new DayOffDetailReviewedFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("dayoffdetailbean",detailBean);
                fragment.setArguments(bundle);
                // replace rather than add, so a repeated callback swaps out the earlier fragment
                // in the container instead of stacking a second one on top.
                getSupportFragmentManager().beginTransaction().replace(R.id.dayoff_detail_container,fragment).commit();
            }

        }else{
            showError();
        }
    }
}
