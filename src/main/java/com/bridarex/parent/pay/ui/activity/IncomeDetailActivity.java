/*
 * Shows the detail of one fund record. start() passes an order id, an order type and a flag type
 * as extras, and getBundleExtras reads them back. initView binds the views and calls onRefresh,
 * which turns on the spinner and asks the presenter to load the record by orderId. The presenter
 * answers through onCallBalenceDetailSucc, which fills the layout through handleRetData and stops
 * the spinner, or through onCallBalenceDetailFail, which shows a toast and closes the screen.
 * flagType sets the toolbar title and which withdrawal rows are shown; orderType only changes the
 * amount caption for deals.
 */
package com.bridarex.parent.pay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.media.util.PriceFormatter;
import com.bridarex.parent.pay.presenter.IncomeDetailPresenter;
import com.bridarex.parent.pay.bean.BalanceDetailBean;
import com.bridarex.parent.pay.contract.IncomeDetailContract;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.ToastUtils;

/**
 * 资金明细
 */
public class IncomeDetailActivity extends BaseParentActivity<IncomeDetailPresenter> implements SwipeRefreshLayout.OnRefreshListener, IncomeDetailContract.IView{
    /**
     * Intent extra keys; start() writes them and getBundleExtras reads them, so the two must use
     * the same constants.
     */
    private final static String KEY_ID          = "key_id";
    private final static String KEY_TYPE        = "key_type";
	private final static String KEY_FLAGTYPE    = "key_flagType";
    /**
     * TYPE_INCOME and TYPE_OUTPAY are compared with the loaded bean's getType(), while TYPE_DEAL
     * is compared with orderType from the intent.
     */
    public  final static String TYPE_INCOME     = "0";
    public  final static String TYPE_OUTPAY     = "1";
	public  final static String TYPE_DEAL       = "-1";
	/**
	 * Withdrawal status codes compared with getWithDrawType(); any other non-null code leaves the
	 * remark, time label and balance group unchanged.
	 */
	public final static String WITHDRAWTYPE_REQUEST = "0";//提现进度---申请中
	public final static String WITHDRAWTYPE_FINISH = "1";//提现进度---到账
	public final static String WITHDRAWTYPE_FAIL = "2";//提现进度---提现失败
	/**
	 * Falls back to 0 when the intent carries no id.
	 */
	private long                orderId;
    private String              orderType;
	/**
	 * 1 shows the withdrawal rows with the detail title, 2 sets the transaction title, and any
	 * other value, including the default 0, keeps the current title and hides those rows.
	 */
	private int                 flagType;
	private TextView mTvAmountTips;
	private TextView tv_cashTime;
	private RelativeLayout rel_yj_time;
	private RelativeLayout rel_arrive_bank;
	private RelativeLayout rel_extral;
	private RelativeLayout rel_force0ne;
	private LinearLayout  lin_force0ne;

	private TextView tv_time_arrival;
	private TextView tv_bank_info;
    private TextView            mTvAmount;
    private TextView            mTvType;
    private TextView            mTvTime;
    private TextView            mTvNo;
    private TextView            mTvBalance;
    private View                mViewBalance;
    private SwipeRefreshLayout  mSwipeRefreshLayout;
	private TextView            mTvtRemark;
	private TextView            mBeizhu;
	private TextView            lastTime;
	private View view_t;
	private View view_s;
    /**
     * Set on the first window focus so the refresh in onWindowFocusChanged runs only once.
     */
    private boolean             mInit = false;

    public static void start(Context context, long orderId, String type,int flagType){
        Intent intent = new Intent(context, IncomeDetailActivity.class);
        intent.putExtra(KEY_ID, orderId);
        intent.putExtra(KEY_TYPE, type);
		intent.putExtra(KEY_FLAGTYPE, flagType);
        context.startActivity(intent);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        initLayout();
        onRefresh();
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    protected IncomeDetailPresenter initPresenter() {
        return new IncomeDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pay_activity_income_pay;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        orderId = getIntent().getLongExtra(KEY_ID, 0);
        orderType = getIntent().getStringExtra(KEY_TYPE);
		flagType=getIntent().getIntExtra(KEY_FLAGTYPE,0);
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off only in the success callback; on failure the activity finishes
        // instead.
        mSwipeRefreshLayout.setRefreshing(true);
        getPresenter().loadBalenceDetailData(orderId);
    }

    /**
     * Fills every view from one loaded record; the rows for flagType 1 are set visible first and
     * then hidden again at the second flagType check when their data is empty.
     */
    private void handleRetData(BalanceDetailBean balanceDetailBean){
		// Only a purpose equal to the withdrawal label gets the withdrawal-time caption; every
		// other purpose gets the plain time caption.
		if("提现".equals(balanceDetailBean.getPurpose())){
			tv_cashTime.setText("提现时间");

		}else {
			tv_cashTime.setText("时间");
		}
		lin_force0ne.setVisibility(View.VISIBLE);
		rel_force0ne.setVisibility(View.VISIBLE);

		view_t.setVisibility(View.VISIBLE);
		if(flagType==1){
			setToolBarTitle(R.string.get_pay_detail);////详情
			rel_yj_time.setVisibility(View.VISIBLE);
			rel_arrive_bank.setVisibility(View.VISIBLE);
			rel_extral.setVisibility(View.VISIBLE);
		}else if(flagType==2){
			setToolBarTitle(R.string.transaction_detail);////详情
		}

		// A deal order always gets the deal caption, whatever the bean type is; for other orders,
		// a bean type that is neither "0" nor "1" leaves the caption as it was.
		if (TYPE_DEAL.equals(orderType)) {
            mTvAmountTips.setText(getResources().getString(R.string.fund_de_deal));
        } else {
            if (TYPE_INCOME.equals(balanceDetailBean.getType()))mTvAmountTips.setText(getResources().getString(R.string.fund_de_income));
            else if (TYPE_OUTPAY.equals(balanceDetailBean.getType()))mTvAmountTips.setText(getResources().getString(R.string.fund_de_outpay));
		}

		// A blank amount shows "0.00"; otherwise the string is parsed as a double and passed
		// through PriceFormatter.formatTwoDecimals.
		if(StringUtils2.isBlank(balanceDetailBean.getAmount())){
			mTvAmount.setText("0.00");
		}else {
			mTvAmount.setText(PriceFormatter.formatTwoDecimals(Double.parseDouble(balanceDetailBean.getAmount())));
		}
		mTvType.setText(balanceDetailBean.getPurpose());
		mTvTime.setText(balanceDetailBean.getCreateTimeStr());
		mTvNo.setText(balanceDetailBean.getSerialNumber());

		//到账时间
		tv_time_arrival.setText(balanceDetailBean.getAccountingTime());
		//到账银行
		tv_bank_info.setText(balanceDetailBean.getBankInfo());

		// The remaining balance follows the same rule: blank shows "0.00", anything else is parsed
		// and formatted.
		if(StringUtils2.isBlank(balanceDetailBean.getRemaining())){
			mTvBalance.setText("0.00");
		}else {
			mTvBalance.setText(PriceFormatter.formatTwoDecimals(Double.parseDouble(balanceDetailBean.getRemaining())));
		}

		// With flagType 1, the time row is hidden when createTimeStr is empty and the bank row is
		// hidden when the bank info is empty, while the extra row is always shown; every other
		// flag hides all three rows and the balance group.
		if(flagType==1){
			if(TextUtils.isEmpty(balanceDetailBean.getCreateTimeStr())){
				rel_yj_time.setVisibility(View.GONE);
			}else {
				rel_yj_time.setVisibility(View.VISIBLE);
			}
			if(TextUtils.isEmpty(balanceDetailBean.getBankInfo())){
				rel_arrive_bank.setVisibility(View.GONE);
			}else {
				rel_arrive_bank.setVisibility(View.VISIBLE);
			}
			rel_extral.setVisibility(View.VISIBLE);
		}else {
			rel_yj_time.setVisibility(View.GONE);
			// Finds the same rows again by id instead of using the fields that initLayout filled.
			findViewById(R.id.rel_arrive_bank).setVisibility(View.GONE);
			findViewById(R.id.rel_extral).setVisibility(View.GONE);
			mViewBalance.setVisibility(View.GONE);
		}
		// A null withdrawal type shows the bean's remark; a known code sets the status text and
		// the label of the last time row, and hides the balance group.
		if(balanceDetailBean.getWithDrawType()==null){
			mTvtRemark.setText(balanceDetailBean.getRemark());
		}else {
			//申请中
			if(WITHDRAWTYPE_REQUEST.equals(balanceDetailBean.getWithDrawType())){
				mTvtRemark.setText("提现申请中");
				lastTime.setText("预计到账");
			    mViewBalance.setVisibility(View.GONE);
				//已到账
			}else if(WITHDRAWTYPE_FINISH.equals(balanceDetailBean.getWithDrawType())){
				mTvtRemark.setText("提现申请已到账");
				lastTime.setText("到账时间");
				mViewBalance.setVisibility(View.GONE);
				//提现失败
			}else  if(WITHDRAWTYPE_FAIL.equals(balanceDetailBean.getWithDrawType())){

				mTvtRemark.setText("提现失败");
				lastTime.setText("失败时间");
				mViewBalance.setVisibility(View.GONE);
				// Only the failure state copies the bean's remark into the note field.
				mBeizhu.setText(balanceDetailBean.getRemark());
			}
		}




	}

	/**
	 * Runs only on the first gain of focus: mInit blocks later calls, and the layout is measured
	 * and the spinner started before onRefresh loads again.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus && !mInit){
			mInit = true;
			mSwipeRefreshLayout.measure(16777215, 16);
			mSwipeRefreshLayout.setRefreshing(true);
			onRefresh();
		}
	}

    @Override
    public void onCallBalenceDetailSucc(BalanceDetailBean balanceDetailBean) {
        handleRetData(balanceDetailBean);
		// Stops the spinner only when it is running.
		if(mSwipeRefreshLayout.isRefreshing()){mSwipeRefreshLayout.setRefreshing(false);}
    }

    @Override
    public void onCallBalenceDetailFail(ResultBean2 resultBean2) {
        if(StringUtils2.isBlank(resultBean2.getMsg())){
            ToastUtils.showGlobalToastById(R.string.mtop_net_error);
        }else {
            ToastUtils.showGlobalToast(resultBean2.getMsg());
        }
		finish();
    }

    /**
     * Binds every view field by id; the handlers use these fields, so this must run before any
     * refresh.
     */
    protected void initLayout() {
		lin_force0ne = (LinearLayout) findViewById(R.id.lin_force0ne);
		rel_force0ne = (RelativeLayout) findViewById(R.id.rel_force0ne);
		tv_cashTime = (TextView) findViewById(R.id.tv_cashTime);

		rel_yj_time = (RelativeLayout) findViewById(R.id.rel_yj_time);//到账时间
		rel_arrive_bank = (RelativeLayout) findViewById(R.id.rel_arrive_bank);//到账银行
		rel_extral = (RelativeLayout) findViewById(R.id.rel_extral);

		view_s = findViewById(R.id.view_s);//短的下划线
		view_t = findViewById(R.id.view_t);//长的下划线

		mTvAmountTips = (TextView) findViewById(R.id.tv_amount_tips);
        mTvAmount = (TextView) findViewById(R.id.tv_amount);
        mTvType = (TextView) findViewById(R.id.tv_type);//提现方式
		mTvtRemark = (TextView) findViewById(R.id.tv_remark);//提现进度
        mTvTime = (TextView) findViewById(R.id.tv_time);//提现时间
        mTvNo = (TextView) findViewById(R.id.tv_no);
        mTvBalance = (TextView) findViewById(R.id.tv_balance);
        mViewBalance = findViewById(R.id.balance_group);

		mBeizhu = (TextView) findViewById(R.id.tv_beizhu);//备注
		lastTime = (TextView) findViewById(R.id.tv_yj_time);
		tv_time_arrival = (TextView) findViewById(R.id.tv_time_arrival);//到账时间,这个是下面的
		tv_bank_info = (TextView)findViewById(R.id.tv_bank_info);


        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Four colour resources for the refresh spinner.
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        // A pull gesture calls onRefresh on this activity.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

}
