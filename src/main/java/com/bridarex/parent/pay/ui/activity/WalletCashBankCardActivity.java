/*
 * Shows the user's bank cards in a pull-to-refresh list. Depending on the launch "flag" extra, a
 * tap either deletes the card or returns it to the caller. Loading always goes through the
 * presenter's loadMerchantBankList, started on resume, on pull-to-refresh and on status-layout
 * retry. The presenter reports back through the success and fail callbacks, which rebuild allList
 * in place. The adapter and onItemClick both rely on allList. Deleting runs a confirm dialog, then
 * a pay-password dialog, then the presenter's delete; its success callback sets isDel and reloads
 * the list.
 */
package com.bridarex.parent.pay.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.pay.bean.BankCardListBean;
import com.bridarex.parent.pay.contract.WalletBankCardContract;
import com.bridarex.parent.pay.dialog.WalletCashDialog;
import com.bridarex.parent.pay.presenter.WalletBankCardPresenter;
import com.bridarex.parent.pay.ui.adapter.WalletBankCardAdapter;
import com.bridarex.pay.dialogs.DeleteBankCardDialog;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.ui.uibase.adapter.BaseRecyclerAdapter;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.api.RefreshLayout;
import com.quatevex.ui.uibase.widget.refreshlayout.listener.OnRefreshListener;
import com.quatevex.ui.uibase.widget.statusLayout.StatusLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class WalletCashBankCardActivity extends BaseParentActivity<WalletBankCardPresenter> implements WalletBankCardContract.IView, BaseRecyclerAdapter.OnItemHolderClickListener {

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private WalletCashDialog payDialog;
    private WalletBankCardAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled, never
     * reassigned.
     */
    private List<BankCardListBean.BankInfo> allList = new ArrayList<>();
    /**
     * The only result code this activity sets, so callers must compare against 101 rather than
     * RESULT_OK; leaving with back sets no result.
     */
    private final int RESULT_CODE = 101;
    private DeleteBankCardDialog mDeleteBankCardDialog;
    /**
     * Set true after a successful delete and reset to false when a load returns cards or a delete
     * fails. buildCustomStatusLayoutView picks the empty text from it.
     */
    private boolean isDel = false;

    /**
     * @param flag 1 点击银行卡删除，2 选择银行卡并返回结果
     */
    public static void startWalletCard(Context mcontext, int flag) {
        Intent intent = new Intent();
        intent.setClass(mcontext, WalletCashBankCardActivity.class);
        intent.putExtra("flag", flag);
        mcontext.startActivity(intent);
    }

    /**
     * Meant for flag 2, so that the selected card's extras reach the caller's onActivityResult.
     */
    public static void startWalletCardForResult(Activity mcontext, int flag, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mcontext, WalletCashBankCardActivity.class);
        intent.putExtra("flag", flag);
        mcontext.startActivityForResult(intent, requestCode);
    }

    @Override
    public void statusLayoutRetry(View view) {
        // The progress dialog is hidden again by whichever load callback answers.
        showProgressDialog();
        getBindBankCard();
    }


    @Override
    public StatusLayoutManager.StatusLayoutBuilder buildCustomStatusLayoutView(StatusLayoutManager.StatusLayoutBuilder statusLayoutBuilder) {
        // Both branches use the same empty image and differ only in the text.
        if (isDel) {
            return statusLayoutBuilder.setEmptyText(R.string.bind_sh_noOpbank).setEmptyImage(R.drawable.icon_pay_none_bankcard);
        } else {
            return statusLayoutBuilder.setEmptyText(R.string.bind_noOpbank).setEmptyImage(R.drawable.icon_pay_none_bankcard);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_wallet_bank_card;
    }

    @Override
    protected WalletBankCardPresenter initPresenter() {
        return new WalletBankCardPresenter();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        iniUI();
        initRecyclerView();
    }

    @Override
    public int getCoverStatusLayoutResId() {
        // Names the view that the base class covers with its status layouts.
        return R.id.refreshLayout;
    }

    private void iniUI() {
        setToolBarTitle(getString(R.string.bank_card));
        setToolBarRightText(getString(R.string.addfamilymember_btn_add));
        // A pull reloads without a progress dialog; refreshComplete in both load callbacks stops
        // the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getBindBankCard();
            }
        });
    }

    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType type) {
        super.onClickToolBarView(v, type);
        // The right text is the add action and the left image is back; other toolbar types only
        // get the base handling.
        if (ToolBarView.ViewType.RIGHT_TEXT == type) {
            EventTracker.track("33_01_04_AddBankCar");
            WalletNewAddBankCardActivity.start(this);
        } else if (ToolBarView.ViewType.LEFT_IMAGE == type) {
            finish();
        }
    }

    private void getBindBankCard() {
        getPresenter().loadMerchantBankList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes a card added in WalletNewAddBankCardActivity, or deleted
        // here, show up on return. It also performs the first load, whose callback dismisses the
        // dialog shown in initData.
        getBindBankCard();
    }

    @Override
    public void onloadMerchantBankListSuccess(BankCardListBean data) {
        hideProgressDialog();
        BuildUI(data);
    }

    /**
     * On failure the cards already shown stay visible. The empty layout appears only when nothing
     * is cached, and code 4 is handled the same as every other code.
     */
    @Override
    public void onloadMerchantBankListFail(int code, String message) {
        hideProgressDialog();
        refreshComplete();
        ToastUtils.showToast(this, message);
        hideStatusLayout();
        switch (code) {
            case 4:
                if (allList.size() <= 0) {
                    showEmptyLayout();
                }
                break;
            default:
                if (allList.size() <= 0) {
                    showEmptyLayout();
                }
                break;
        }


    }

    /**
     * The progress dialog is hidden before the reload, so the reload runs without it. With isDel
     * true, an empty result shows the post-delete empty text.
     */
    @Override
    public void onloadDeleteMerchantBankSuccess(Object data) {
        hideStatusLayout();
        hideProgressDialog();
        ToastUtils.showGlobalToast("删除银行卡成功");
        isDel = true;
        getBindBankCard();
    }

    @Override
    public void onloadDeleteMerchantBankFail(int code, String message) {
        ToastUtils.showGlobalToast(message);
        hideProgressDialog();
        // Resetting here makes later empty states use the normal empty text again.
        isDel = false;
    }

    private void BuildUI(BankCardListBean parser) {
        hideProgressDialog();
        refreshComplete();
        // A null bean, a null list and an empty list all show the empty layout, and allList is
        // emptied.
        allList.clear();
        // Notifying right after the clear keeps the adapter from showing stale rows behind the
        // empty layout.
        adapter.notifyDataSetChanged();
        if (parser == null) {
            showEmptyLayout();
        } else if (parser.getDataList() == null) {
            showEmptyLayout();
        } else if (parser.getDataList().size() == 0) {
            showEmptyLayout();
        } else{
            hideStatusLayout();
            // Cards are present again, so the post-delete empty text no longer applies.
            isDel = false;
            allList.addAll(parser.getDataList());
            adapter.notifyDataSetChanged();
        }


    }

    private void initRecyclerView() {
        getCommonToolBarView().setLeftImageVisible(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        adapter = new WalletBankCardAdapter();
        recyclerview.setAdapter(adapter);
        // BuildUI clears and refills this same list instead of replacing it, and onItemClick
        // indexes it by adapter position.
        adapter.setData(allList);
        adapter.setOnItemHolderClickListener(this);
    }

    private void showSeltoCpp(final Long accountBankId, final String bankName, final String cardNumber) {

        // Both the bank name and the card number must be non-empty before the confirm dialog
        // opens; otherwise only a toast is shown.
        if (!TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(bankName)) {
            // Keeps the last four characters, for example "123456789" gives "6789". The caller
            // passes getBankCardNumberEnd here.
            String cardTail = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
            mDeleteBankCardDialog = new DeleteBankCardDialog(this, bankName, cardTail);
            mDeleteBankCardDialog.show();
            // On confirm, the dialog closes and the flow moves on to the password check for the
            // same card id.
            mDeleteBankCardDialog.setListener(new DeleteBankCardDialog.DialogInterfaceListener() {
                @Override
                public void doCancle() {
                    mDeleteBankCardDialog.dismiss();
                }

                @Override
                public void doNext() {
                    EventTracker.track("33_01_05_DelBankCard");
                    mDeleteBankCardDialog.dismiss();
                    checkUPw(accountBankId);
                }
            });
        } else {
            ToastUtils.showGlobalToast(getResources().getString(R.string.cash_nosel_card));
        }
    }

    /**
     * Opens the pay-password dialog; only checkPasswordSuccess goes on to the actual delete.
     */
    private void checkUPw(final Long accountBankId) {
        payDialog = new WalletCashDialog(this, "0.02", "check");
        Window dialogWindow = payDialog.getWindow();
        // Together with the attributes below, this makes the dialog full width, wrap its content
        // in height and sit at the bottom with no padding.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        payDialog.show();
        payDialog.setDialogListener(new WalletCashDialog.DialogInterfaceListener() {
            @Override
            public void doCancle() {
                payDialog.dismiss();
                // Hides the soft keyboard only when some view has focus, since getCurrentFocus can
                // return null.
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void doForgetPpw() {
                payDialog.dismiss();
                // Forgetting the password abandons this delete and opens the password change
                // screen in "forget" mode.
                ChangePayPasswordActivity.start(WalletCashBankCardActivity.this, "forget");
            }

            @Override
            public void getPaypassword(String password) {

            }

            @Override
            public void checkPasswordSuccess() {
                payDialog.dismiss();
                showProgressDialog();
                // The id is sent as its decimal string, for example 42 becomes "42". The result
                // arrives in onloadDeleteMerchantBank success or fail.
                getPresenter().loadDeleteMerchantBank("" + String.valueOf(accountBankId));
            }

            @Override
            public void cancleDialog() {
                payDialog.dismiss();
            }

        });
    }

    @Override
    public void initData() {
        super.initData();
        // Shown before the first load, which onResume starts.
        showProgressDialog();
    }

    private void refreshComplete() {
        // Ends both the refresh and load-more animations, whichever was running.
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClick(BaseViewHolder holder, Object item, View view, int position) {
        // The double-click guard drops rapid repeat taps, so one tap opens a single dialog or
        // finishes once.
        if (!AppUtils.isDoubleClick()) {
            // The flag is read from the launch intent and defaults to 0, in which case taps do
            // nothing.
            if (getIntent().getIntExtra("flag", 0) == 1) {
                // The adapter position indexes allList directly, which works because the adapter
                // shares this list.
                BankCardListBean.BankInfo info = allList.get(position);
                showSeltoCpp(Long.valueOf(info.getAccountBankId()), info.getBankName(), info.getBankCardNumberEnd());
            } else if (getIntent().getIntExtra("flag", 0) == 2) {
                BankCardListBean.BankInfo info = allList.get(position);

                String BANKACCOUNT = info.getBankName();
                String BANKCARDNANO = info.getBankCardNumberEnd();
                Intent intent = new Intent();
                // BANKID carries the raw getAccountBankId value. The name and card-number end go
                // under BANKACCOUNT and BANKCARDNANO.
                intent.putExtra("BANKID", info.getAccountBankId());
                intent.putExtra("BANKACCOUNT", BANKACCOUNT);
                intent.putExtra("BANKCARDNANO", BANKCARDNANO);
                setResult(RESULT_CODE, intent);
                finish();
            }

        }
    }
}
