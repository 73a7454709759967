/*
 * A pull-to-refresh list screen whose title and empty-state text are picked from the int extra
 * "BANKBRANCE" once the layout is set. The refresh callbacks only update the pull-direction flag.
 * When the bottom flag is set, a pull-up posts a delayed "no more messages" toast through the list
 * view.
 */
package com.bridarex.pay;

import android.os.Bundle;
import com.widget.pulltorefresh.PullToRefreshBase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.fundamental.widget.refreshlist.PullToRefreshListView;
import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.records.RecordAdapter.CashRecordAdapter;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;

@TrackName(name = "余额收支明细 或 交易记录")
public class MyWalletERListActivity extends SwipeBackActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    //已到底部，上拉时提示没有更多
    boolean bFrushBottom = false;
    /**
     * True after a pull-down gesture; a pull-up while not at the bottom sets it back to false.
     */
    boolean bPullDown = false;
    int selIndex = -1;
    private PullToRefreshListView mListView;
    private CashRecordAdapter mAdapter;
    protected int mCurPageIndex = 1;//当前页码

    private int mTransferMsgId = Integer.MIN_VALUE;

    /**
     * Posted from onPullUpToRefresh. Any exception from showing the toast is caught and printed,
     * so it does not propagate out of the posted callback.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                ToastUtils.showToastById(MyWalletERListActivity.this, R.string.messagedetail_nomoremsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private int pram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }

    protected void initLayout() {
        setContentView(R.layout.fund_usual_listview);
        // A missing "BANKBRANCE" extra reads as 0. iniUI must run after this line because it
        // chooses its texts from pram.
        pram = getIntent().getIntExtra("BANKBRANCE",0);
        iniUI();
    }

    private void iniUI() {
       TextView tv_emtpy = (TextView) findViewById(R.id.tv_empty);
        // A value of 0 selects the fund_extral_list_tip title and fund_bp_empty text. Any other
        // value, for example 1 or -3, selects fund_exchange_record and fund_er_empty.
        if(pram == 0){
            mTitleHeaderBar.setTitle(getString(R.string.fund_extral_list_tip));
            tv_emtpy.setText(R.string.fund_bp_empty);
        }else{
            mTitleHeaderBar.setTitle(getString(R.string.fund_exchange_record));
            tv_emtpy.setText(R.string.fund_er_empty);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        bPullDown = true;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // At the bottom, the toast appears after a 1000 ms delay instead of loading more.
        // Otherwise only the direction flag is recorded.
        if (bFrushBottom) {
            mListView.postDelayed(mRunnable, 1000);
        } else {
            bPullDown = false;
        }
    }
}
