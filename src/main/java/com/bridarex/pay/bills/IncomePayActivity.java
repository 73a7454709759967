/*
 * Shows the details of one income, payout or transaction record fetched from the pay model, and
 * lets the user pull to refresh them. start passes id, type and flagType as extras. onCreate binds
 * the views and reads id and mType in initLayout, then prepare starts the first refresh. onRefresh
 * requests balance type 2 when type is "-1" and 1 otherwise. On success, handleRetData fills the
 * views, with flagType choosing the title and the rows shown and withDrawType choosing the remark
 * and time labels; a failure shows a toast and closes the screen.
 */
package com.bridarex.pay.bills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.pay.bean.BalanceDetailsBean;
import com.bridarex.pay.bean.BalanceDetailsBiz;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.quatevex.common.utils.ToastUtils;

/**
 * 收支详情
 */
public class IncomePayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener  {

    /**
     * Filled from the "id" extra, defaulting to 0; init reads the extra directly rather than this
     * field.
     */
    private long id;


    /**
     * Compared with the record's type to pick the amount caption; TYPE_DEAL is compared with mType
     * instead and also selects balance type 2.
     */
    public static final String TYPE_INCOME = "0";
    public static final String TYPE_OUTPAY = "1";
    public static final String TYPE_DEAL = "-1";

    private String mType;

    private TextView mTvAmount;
    private TextView mTvAmountTips;
    private TextView mTvType;
    private TextView mTvtRemark;
    private TextView mTvTime;
    private TextView tv_time_arrival;
    private TextView tv_bank_info;
    private TextView mTvNo;
    private TextView lastTime;
    private TextView tv_cashTime;
    private TextView mTvBalance;


    private SwipeRefreshLayout mSwipeRefreshLayout;

    private IPaymodel mPayModel;

    /**
     * Makes sure the focus-triggered refresh in onWindowFocusChanged runs only once per activity
     * instance.
     */
    private boolean mInit = false;

    private LinearLayout lin_force0ne;
    private RelativeLayout rel_force0ne;
    private RelativeLayout balance_group;
    private RelativeLayout rel_yj_time;
    private RelativeLayout rel_arrive_bank;
    private RelativeLayout rel_extral;
    private View view_t;
    private View view_s;


    private TextView mBeizhu;

    /**
     * The balance_group row; it is hidden when flagType is not 1 and for every withdrawal state.
     */
    private View mViewBalance;

    /**
     * flagType 1 gives the "收支详情" layout with all optional rows, 2 gives the "交易详情" layout with
     * fewer rows, and any other value keeps the layout's default visibility for the header rows.
     */
    public static void start(Context context, Long id, String type,int flagType) {
        context.startActivity(new Intent(context, IncomePayActivity.class)
                .putExtra("id", id)
                .putExtra("type", type)
                .putExtra("flagType", flagType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout has to come first because onRefresh uses mSwipeRefreshLayout and mType, which
        // it sets.
        initLayout();
        prepare();
    }

    private void prepare() {

        if ("-1".equals(mType)){
        }

        // Starts the first detail request as soon as the screen is built.
        onRefresh();

    }

    protected void initLayout() {
        setContentView(R.layout.pay_activity_income_pay);

        lin_force0ne=(LinearLayout)findViewById(R.id.lin_force0ne);
        rel_force0ne=(RelativeLayout)findViewById(R.id.rel_force0ne);
        tv_cashTime=(TextView)findViewById(R.id.tv_cashTime);
        rel_yj_time=(RelativeLayout)findViewById(R.id.rel_yj_time);
        rel_arrive_bank=(RelativeLayout)findViewById(R.id.rel_arrive_bank);
        rel_extral=(RelativeLayout)findViewById(R.id.rel_extral);
        view_s=findViewById(R.id.view_s);
        view_t=findViewById(R.id.view_t);


        mTvAmountTips = (TextView) findViewById(R.id.tv_amount_tips);
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvtRemark = (TextView) findViewById(R.id.tv_remark);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvNo = (TextView) findViewById(R.id.tv_no);

        mTvBalance=(TextView)findViewById(R.id.tv_balance);
        mViewBalance=findViewById(R.id.balance_group);
        mBeizhu=(TextView) findViewById(R.id.tv_beizhu);

        lastTime=(TextView) findViewById(R.id.tv_yj_time);
        tv_time_arrival=(TextView) findViewById(R.id.tv_time_arrival);
        tv_bank_info=(TextView) findViewById(R.id.tv_bank_info);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);//刷新条颜色设置
        mSwipeRefreshLayout.setOnRefreshListener(this);

        id = getIntent().getLongExtra("id",0);

        mType = getIntent().getStringExtra("type");
    }


    private void init(int balanceType) {

        // The model is created on first use and reused by later pull-to-refresh requests.
        if (mPayModel == null){
            mPayModel = new PayModelImpl();
        }

        BalanceDetailsBiz balanceDetailsBiz = new BalanceDetailsBiz();
        balanceDetailsBiz.setId(getIntent().getLongExtra("id",0));
        balanceDetailsBiz.setType(balanceType);

        mPayModel.getBalanceDetails(balanceDetailsBiz, new MtopCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        handleBalanceDetails((BalanceDetailsBean)object);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Only the exact message "网络错误" is replaced by the localized network-error
                        // string; any other message is shown as is.
                        if (msg.equals("网络错误")) {
                            ToastUtils.show(getString(R.string.mtop_net_error));
                        } else {
                            ToastUtils.show(msg);
                        }
                        // Any failure, including one from a pull-to-refresh, closes the detail
                        // screen instead of leaving stale data showing.
                        finish();
                    }

                    public void handleBalanceDetails(BalanceDetailsBean bean) {
                        handleRetData(bean);
                        // The spinner is stopped only after the views are filled, so it stays
                        // visible until data is shown.
                        if (mSwipeRefreshLayout.isRefreshing()) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        // Example: mType "-1" calls init(2); "0", "1" or a missing type (null) calls init(1).
        init("-1".equals(mType)?2:1);
    }


    private void handleRetData(BalanceDetailsBean bean) {

        // flagType 1 shows every optional row, and rows 517 to 529 then refine the time and bank
        // rows from the data. flagType 2 shows only the header groups and view_t. The cash-time
        // label says "提现时间" only when the purpose is exactly "提现".
        if(getIntent().getIntExtra("flagType",0)==1){
            mTitleHeaderBar.setTitle("收支详情");
            if(bean.getPurpose().equals("提现"))
            {
                tv_cashTime.setText("提现时间");
            }else{
                tv_cashTime.setText("时间");
            }


            lin_force0ne.setVisibility(View.VISIBLE);
            rel_force0ne.setVisibility(View.VISIBLE);
            rel_yj_time.setVisibility(View.VISIBLE);
            rel_arrive_bank.setVisibility(View.VISIBLE);
            rel_extral.setVisibility(View.VISIBLE);
            view_t.setVisibility(View.VISIBLE);

        }else if(getIntent().getIntExtra("flagType",0)==2){
            mTitleHeaderBar.setTitle("交易详情");
            if(bean.getPurpose().equals("提现"))
            {
                tv_cashTime.setText("提现时间");
            }else{
                tv_cashTime.setText("时间");
            }
            lin_force0ne.setVisibility(View.VISIBLE);
            rel_force0ne.setVisibility(View.VISIBLE);
            view_t.setVisibility(View.VISIBLE);
        }




        if (TYPE_INCOME.equals(bean.getType())) {
            mTvAmountTips.setText(getResources().getString(R.string.fund_de_income));
        } else if (TYPE_OUTPAY.equals(bean.getType())) {
            mTvAmountTips.setText(getResources().getString(R.string.fund_de_outpay));
        }

        // Runs after the type check, so a transaction record always gets the deal caption,
        // whatever the record's own type is.
        if (TYPE_DEAL.equals(mType)){
            mTvAmountTips.setText(getResources().getString(R.string.fund_de_deal));
        }
        mTvAmount.setText(bean.getAmount());
        mTvType.setText(bean.getPurpose());
        mTvTime.setText(bean.getCreateTimeStr());
        mTvNo.setText(bean.getSerialNumber());

        tv_time_arrival.setText(bean.getAccountTimeStr());
        tv_bank_info.setText(bean.getBankInfo());
        mTvBalance.setText(bean.getRemainning());
        // Example: flagType 1 with an empty account time and bank info "X" hides rel_yj_time and
        // shows rel_arrive_bank; for other flagType values, all three extra rows and the balance
        // row are hidden.
        if(getIntent().getIntExtra("flagType",0)==1) {
            if (TextUtils.isEmpty(bean.getAccountTimeStr())) {
                findViewById(R.id.rel_yj_time).setVisibility(View.GONE);
            } else {
                findViewById(R.id.rel_yj_time).setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(bean.getBankInfo())) {
                findViewById(R.id.rel_arrive_bank).setVisibility(View.GONE);
            } else {
                findViewById(R.id.rel_arrive_bank).setVisibility(View.VISIBLE);
            }

            findViewById(R.id.rel_extral).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.rel_yj_time).setVisibility(View.GONE);
            findViewById(R.id.rel_arrive_bank).setVisibility(View.GONE);
            findViewById(R.id.rel_extral).setVisibility(View.GONE);
            mViewBalance.setVisibility(View.GONE);
        }
        // A null withdrawal type shows the plain remark. States 0, 1 and 2 each set a fixed status
        // text and time label and hide the balance; state 2 moves the remark into mBeizhu. Any
        // other value leaves the remark and label unchanged.
        if(bean.getWithDrawType()==null) {
            mTvtRemark.setText(bean.getRemark());
        }else{
            if(bean.getWithDrawType()==0){
                mTvtRemark.setText("提现申请中");
            }else if(bean.getWithDrawType()==1){
                mTvtRemark.setText("提现申请已到账");
            }else if(bean.getWithDrawType()==2){
                mTvtRemark.setText("提现失败");
            }

            if(bean.getWithDrawType()==0){
                lastTime.setText("预计到账");
                mViewBalance.setVisibility(View.GONE);
            }else if(bean.getWithDrawType()==1){
                lastTime.setText("到账时间");
                mViewBalance.setVisibility(View.GONE);
            }else if(bean.getWithDrawType()==2){
                lastTime.setText("失败时间");
                mViewBalance.setVisibility(View.GONE);
                mBeizhu.setText(bean.getRemark());
            }
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // On the first gain of focus it shows the spinner and calls onRefresh, which sends another
        // detail request after the one started from onCreate.
        if (hasFocus && !mInit) {
            mInit = true;
            mSwipeRefreshLayout.measure(View.MEASURED_SIZE_MASK, View.MEASURED_HEIGHT_STATE_SHIFT);
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }


}
