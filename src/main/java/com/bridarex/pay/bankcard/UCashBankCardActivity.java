/*
 * Shows the user's bound bank cards in a pull-to-refresh list and drives adding and deleting them.
 * Every reload goes through getBindBankCard, reached from onResume, a pull gesture, the
 * "update_banklist" message or a successful delete; its result replaces AllList and switches
 * between the list and the empty view. The "添加" title action asks for the pay password and then
 * opens the add-card screen. Tapping a row shows a delete confirmation, then a second password
 * check, then the delete request, which reloads the list when the server reports success.
 */
package com.bridarex.pay.bankcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.bean.CashResult;
import com.bridarex.pay.bean.bankmodel.newbindbankcard.BankCardBean;
import com.bridarex.pay.bean.bankmodel.newbindbankcard.Result;
import com.bridarex.pay.clippw.ChangePayPasswordActivity;
import com.bridarex.pay.dialogs.DeleteBankCardDialog;
import com.bridarex.pay.dialogs.InputPaypwDialog;
import com.bridarex.pay.dialogs.SplashDialog;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolBindBankCard;
import com.bridarex.pay.protocol.ProtocolDeleteBankCard;
import com.bridarex.pay.utils.MyUtils;
import com.bridarex.pay.views.ActionSheetDialog;
import com.bridarex.pay.views.CommonEmptyView;
import com.calvorix.message.HandlerAdapter;
import com.calvorix.message.HandlerFactory;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.ToastUtil;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 已绑定银行卡列表页面：添加或删除银行卡
 *
 */

public class UCashBankCardActivity extends SwipeBackActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Assigned by the view binder, which is why this field and mPtrFrameLayout are package-private
     * rather than private.
     */
    @Bind(R.id.msg_listviw)
    ListView mMsgListviw;

    /**
     * Shown instead of the refresh layout when the loaded list has no cards.
     */
    private CommonEmptyView mEmpty;
    private InputPaypwDialog payDialog;
    /**
     * These three hold the values of the last tapped row, copied in onItemClick before the delete
     * flow starts.
     */
    private String bankAccout;
    private String bankCardNumber;
    private Long bankCardId;
    private TextView statusTv;
    private ActionSheetDialog actionSheetDialog;
    private List<Result> branceResult;
    /**
     * The adapter and onItemClick both read this field; it starts empty so getCount works before
     * the first load, and BuildUI later points it at the same list object as branceResult.
     */
    private List<Result> AllList = new ArrayList<>();
    private BankAdapter mBankAdapter;

    /**
     * Shared by the add and delete password flows; each listener dismisses whatever dialog this
     * field holds when the callback runs.
     */
    SplashDialog checkDialog;
    private DeleteBankCardDialog mDeleteBankCardDialog;

    @Bind(R.id.swipe_layout)
    PtrFrameLayout mPtrFrameLayout;

    /**
     * Opens this screen with an explicit intent and no extras.
     */
    public static void startUCashBankCardActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, UCashBankCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }


    /**
     * The content view must be set first, because iniUI looks up views inside it.
     */
    protected void initLayout() {
        setContentView(R.layout.cash_banklsit);
        iniUI();
        initHandlerMessages();
    }

    private void initHandlerMessages() {
        // Registered under this activity's toString; a message starts autoRefresh, which calls
        // onRefreshBegin and so getBindBankCard, skipped if the layout field is null.
        HandlerFactory.getInstance().regist("update_banklist", new HandlerAdapter(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> parameters, Bundle extraBundle) {
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.autoRefresh();
                }
            }
        });
    }

    private void getBindBankCard() {
        // Ends the refresh animation after 1000 ms whether or not the request has answered yet;
        // both callbacks below also end it when the response arrives.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrameLayout != null){
                    mPtrFrameLayout.refreshComplete();
                }
            }
        }, 1000);
        IPaymodel modelImpl = new PayModelImpl();
        ProtocolBindBankCard bindBankCardRequest = new ProtocolBindBankCard();
        modelImpl.getBindBankCardList(bindBankCardRequest, new BaseCallbackObject<BankCardBean>() {
            @Override
            public void onSuccess(BankCardBean bankCardBean) {
                mPtrFrameLayout.refreshComplete();
                BuildUI(bankCardBean);
            }

            @Override
            public void onFail(String msg) {
                mPtrFrameLayout.refreshComplete();
                // The fixed Chinese network-error text is swapped for the localized resource; any
                // other message is shown as it came back.
                if (msg.equals("网络错误")){
                    ToastUtil.show(getString(R.string.mtop_net_error));
                }else {
                    toastor.showToast(msg);
                }
            }
        });
    }



    /**
     * Example: a result with zero cards shows mEmpty and hides the list; a result with two cards
     * sets the adapter on the first load, or refreshes it on later loads, and shows the list.
     */
    private void BuildUI(final BankCardBean bankCardBean) {
        branceResult = bankCardBean.getResult();
        AllList = branceResult;
        if (branceResult.size() == 0){
            mEmpty.setVisibility(View.VISIBLE);
            mPtrFrameLayout.setVisibility(View.GONE);
        }else {
            BankAdapter();
            mPtrFrameLayout.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
        }
    }

    private void iniUI() {
        mTitleHeaderBar.setTitle(SBApplication.getInstance().getString(R.string.bank_card));
        mEmpty = (CommonEmptyView) findViewById(R.id.view_empty);
        mEmpty.setEmptyText(R.string.bind_noOpbank);
        mEmpty.setVisibility(View.GONE);
        mTitleHeaderBar.setCustomizedRightView(getRightTextView("添加"));

        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.refresh_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width and
        // takes its own height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, LocalDisplay.dp2px(15), 0, LocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrameLayout);
        // The spinner stays at least 500 ms once loading starts, and the header takes 1000 ms to
        // slide closed.
        mPtrFrameLayout.setLoadingMinTime(500);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPinContent(true);
        // Horizontal drags do not start a pull.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list itself rather than the content argument, so a pull starts only
                // when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mMsgListviw, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                getBindBankCard();

            }
        });

        mMsgListviw.setOnItemClickListener(this);

        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDialog();
            }
        });
    }


    //验证支付密码
    private void checkDialog() {
        // The success callback opens AddBankInfoActivity and "forgot password" opens the
        // change-password screen in "forget" mode; cancel paths only dismiss, and getPaypassword
        // and wrongPwd do nothing in this flow.
        checkDialog = new SplashDialog(UCashBankCardActivity.this, "1212", "check");
        checkDialog.show();
        checkDialog.setListener(new SplashDialog.DialogInterfaceListener() {
            @Override
            public void doCancle() {
                checkDialog.dismiss();
            }

            @Override
            public void checkPasswordSuccess() {
                checkDialog.dismiss();
                AddBankInfoActivity.startAddBankInfoActivity(UCashBankCardActivity.this);
            }

            @Override
            public void doForgetPpw() {
                checkDialog.dismiss();
                ChangePayPasswordActivity.startChangePayPwPwActivity(UCashBankCardActivity.this, "forget");
            }

            @Override
            public void getPaypassword(String newPaypws) {

            }

            @Override
            public void cancleDialog() {
                checkDialog.dismiss();
            }

            @Override
            public void wrongPwd(String money) {
            }
        });
    }

    /**
     * The position maps straight into AllList because the adapter renders that same list in order;
     * the id passes through intValue before being widened to long.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Result model = AllList.get(position);
        bankCardId = (long) model.getId().intValue();
        bankAccout = model.getBankAccount();
        bankCardNumber = model.getBankCardNumberEnd();

        showSeltoCpp(bankCardId, bankAccout, bankCardNumber);
    }

    private void showSeltoCpp(final Long bankCardId, String bankAccout, final String bankCardNumber) {
        // Both the bank name and the card number must be non-empty; otherwise only a "no card
        // selected" toast is shown.
        if (!TextUtils.isEmpty(bankCardNumber) && !TextUtils.isEmpty(bankAccout)) {
            // Keeps the last four characters, so "6222001234" gives "1234"; the number must have
            // at least four characters.
            String lastFourDigits = bankCardNumber.substring(bankCardNumber.length()-4,bankCardNumber.length());
            mDeleteBankCardDialog = new DeleteBankCardDialog(this, bankAccout, lastFourDigits);
            mDeleteBankCardDialog.show();
            mDeleteBankCardDialog.setListener(new DeleteBankCardDialog.DialogInterfaceListener() {
                @Override
                public void doCancle() {
                    mDeleteBankCardDialog.dismiss();
                }

                @Override
                public void doNext() {
                    // Confirming does not delete yet; it first opens a second pay-password check
                    // for this card id.
                    mDeleteBankCardDialog.dismiss();
                    checkUPw(bankCardId);
                }
            });
        } else {
            ToastUtil.show(getResources().getString(R.string.cash_nosel_card));
        }
    }



    // 验证支付密码
    private void checkUPw(final Long bankCardId) {
        // Unlike the add flow, getPaypassword also dismisses the dialog here, and only
        // checkPasswordSuccess goes on to the delete request.
        checkDialog = new SplashDialog(UCashBankCardActivity.this, "0.02", "check");
        checkDialog.show();
        checkDialog.setListener(new SplashDialog.DialogInterfaceListener() {
            @Override
            public void doCancle() {
                checkDialog.dismiss();
            }

            @Override
            public void checkPasswordSuccess() {
                checkDialog.dismiss();
                deltetCard(bankCardId);
            }

            @Override
            public void doForgetPpw() {
                checkDialog.dismiss();
                ChangePayPasswordActivity.startChangePayPwPwActivity(UCashBankCardActivity.this, "forget");
            }

            @Override
            public void getPaypassword(String newPaypws) {
                checkDialog.dismiss();

            }

            @Override
            public void cancleDialog() {
                checkDialog.dismiss();
            }

            @Override
            public void wrongPwd(String money) {
            }
        });
    }

    private void deltetCard(Long bankCardId) {
        // The loading indicator is hidden in both callbacks, so it clears on success and on
        // failure.
        showLoading();
        IPaymodel modelImpl = new PayModelImpl();
        ProtocolDeleteBankCard delete = new ProtocolDeleteBankCard();
        delete.setAccountBankId(bankCardId);
        modelImpl.deleteBankCard(delete, new BaseCallbackObject<CashResult>() {
            @Override
            public void onSuccess(CashResult bean) {
                hideLoading();
                // A response with a false result still arrives through onSuccess; only a true
                // result reloads the list, while both cases toast the server message.
                if (bean.getResult()) {
                    ToastUtil.show(bean.getMsg());
                    getBindBankCard();
                }else {
                    ToastUtil.show(bean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                if (msg.equals("网络错误")){
                    ToastUtil.show(getString(R.string.mtop_net_error));
                }else {
                    toastor.showToast(msg);
                }
            }
        });
    }


    /**
     * Creates and attaches the adapter once; later calls only notify it, because the adapter reads
     * AllList afresh each time and so sees the reassigned list.
     */
    private void BankAdapter() {
        if (mBankAdapter == null) {
            mBankAdapter = new BankAdapter();
            mMsgListviw.setAdapter(mBankAdapter);
        } else {
            mBankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner class reading the activity's AllList directly, so every row and the count follow
     * whatever list that field holds at draw time.
     */
    class BankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Both branches give AllList.size(), so an empty list yields zero rows.
            return AllList.size() == 0 ? 0 : AllList.size();
        }

        @Override
        public Object getItem(int position) {
            // onItemClick reads AllList by position instead of going through getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; only a null convertView inflates a new item layout.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_bindcard, null);
            }

            TextView tv_bankName = MyUtils.getViewFromVH(convertView, R.id.tv_bankName);
            TextView tv_bankCardNo = MyUtils.getViewFromVH(convertView, R.id.tv_bankCardNo);
            // Each row shows the bank name from getBankAccount and the card-number text from
            // getBankCardNumberEnd as returned by the server.
            Result result = AllList.get(position);
            String bankName = result.getBankAccount();
            String cardNo = result.getBankCardNumberEnd();


            tv_bankName.setText(bankName);
            tv_bankCardNo.setText(cardNo);

            return convertView;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        getBindBankCard();
    }
}
