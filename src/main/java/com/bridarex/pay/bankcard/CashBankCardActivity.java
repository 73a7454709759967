/*
 * Shows the user's bound bank cards in a pull-to-refresh list. The integer "flag" extra set by the
 * start methods decides what a tapped card does: flag 1 deletes it, flag 2 returns it to the
 * caller. getBindBankCard fetches the list on every onResume, on pull-down and after a successful
 * delete, and BuildUI puts the result into allList, which BankAdapter renders directly. mLoading
 * ties the fetch to the refresh header so a pull-down does not start a second request while one is
 * pending, and isDel picks the empty-state text when a delete leaves no cards. Deleting runs a
 * confirm dialog, then a payment-password dialog, then the delete request; adding a card first
 * passes a certificate check.
 */
package com.bridarex.pay.bankcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.manager.PayConfigManager;
import com.bridarex.pay.bean.CashResult;
import com.bridarex.pay.bean.CertificateModel;
import com.bridarex.pay.bean.bankmodel.newbindbankcard.BankCardBean;
import com.bridarex.pay.bean.bankmodel.newbindbankcard.Result;
import com.bridarex.pay.clippw.ChangePayPasswordActivity;
import com.bridarex.pay.dialogs.DeleteBankCardDialog;
import com.bridarex.pay.dialogs.SplashDialog;
import com.bridarex.pay.dialogs.WalletCashDialog;
import com.bridarex.pay.hybrid.HyBridWebJSActivity;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.MtopCallback;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.newbankcard.NewAddBankCardActivity;
import com.bridarex.pay.protocol.ProtocolBindBankCard;
import com.bridarex.pay.protocol.ProtocolDeleteBankCard;
import com.bridarex.pay.protocol.ProtocolisCertificate;
import com.bridarex.pay.views.CommonEmptyView;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.DensityUtils;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrHandler;
import com.lorreza.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

@TrackName(name = "银行卡")
public class CashBankCardActivity extends SwipeBackActivity
        implements AdapterView.OnItemClickListener {
    /**
     * Both bound fields are assigned by the generated view binder and set back to null by its
     * unbind.
     */
    @Bind(R.id.swipe_layout)
    PtrFrameLayout mSwipeLayout;
    @Bind(R.id.msg_listviw)
    ListView mMsgListviw;

    private BankAdapter mBankAdapter;
    /**
     * Starts empty so getCount returns 0 before the first response; BuildUI and
     * BankAdapter.setData replace it with each response's list, and item clicks index into it by
     * position.
     */
    private List<Result> allList=new ArrayList<Result>();

    /**
     * Result code handed to the caller when a card is picked in flag 2 mode.
     */
    private final int RESULT_CODE=101;
    private DeleteBankCardDialog mDeleteBankCardDialog;

    private Dialog mDialog;
    private SplashDialog checkDialog;
    private WalletCashDialog payDialog;

    /**
     * Set after a successful delete so an empty reload shows the post-delete empty text; cleared
     * when a reload returns cards or a delete fails.
     */
    private boolean isDel=false;

    /**
     * True while a card list request is pending.
     */
    private boolean mLoading=false;

    /**
     * Looked up in iniUI rather than bound, and hidden until a load finishes with no cards.
     */
    private CommonEmptyView mEmpty;

    @Override
    protected boolean needCountActivityPageEvent(){
        return true;
    }

    /**
     * Starts the list with the given flag in the intent only, without touching PayConfigManager,
     * unlike startWalletCardForResult.
     */
    public static void startWalletCard(Context context, int type) {
        Intent intent= new Intent();
        intent.setClass(context, CashBankCardActivity.class);
        intent.putExtra("flag",type);
        context.startActivity(intent);
    }
    /**
     *  打开绑定银行卡list页面
     * @param context
     * @param type
     */
    public static void startWalletCardForResult(Activity context, int type,int requestCode) {
        Intent intent= new Intent();
        intent.setClass(context,CashBankCardActivity.class);
        intent.putExtra("flag",type);
        // Records the flag in the shared PayConfigManager as well as in the intent extra.
        PayConfigManager.getInstance().setFlag(type);
        context.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        initLayout();
    }

    /**
     * The layout must be set before iniUI, which looks up views and configures the refresh layout.
     */
    protected void initLayout() {
        setContentView(R.layout.cash_banklsit);
        iniUI();
    }

    private void getBindBankCard(){
        // The pull-to-refresh spinner starts after 500 ms if the request below, sent at once, is
        // still pending. The null check covers the binding being cleared before the delayed task runs.
        mLoading=true;
        mSwipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mSwipeLayout!=null && mLoading){
                    mSwipeLayout.autoRefresh(true);
                }
            }
        }, 500);

        // A new PayModelImpl is built per request; the callback routes success to BuildUI and
        // failure to the error path below.
        IPaymodel paymodel= new PayModelImpl();
        paymodel.getBindBankCardList(new ProtocolBindBankCard(), new MtopCallback() {
            @Override
            public void onSuccess(Object data) {
                handleBankCardList((BankCardBean)data);
            }

            public void handleBankCardList(BankCardBean mBankCardBean){
                BuildUI(mBankCardBean);
            }

            @Override
            public void onFail(String message) {
                // Clears the loading flag and stops the header so a later pull-down can fetch
                // again; the empty view is hidden and showError takes over.
                mLoading=false;
                mEmpty.setVisibility(View.GONE);
                mSwipeLayout.refreshComplete();
                showError();

                // A failure message equal to this fixed text is replaced by the localized
                // network-error string; any other message is shown as received.
                if(message.equals("网络错误")){
                    ToastUtils.show(getString(R.string.mtop_net_error));
                }else{
                    toastor.showToast(message);
                }
            }
        });
    }

    /**
     * The adapter reads allList directly, so the list and the adapter must be updated together.
     * A missing result list counts as no cards.
     */
    private void BuildUI(BankCardBean mBankCardBean){
        mLoading=false;
        mSwipeLayout.refreshComplete();
        if(mBankCardBean.getResult()==null){
            mBankCardBean.setResult(new ArrayList<Result>());
        }
        if(mBankCardBean.getResult().size()==0){
            allList=mBankCardBean.getResult();
            mBankAdapter.setData(allList);
            showCardEmpty();
        }else{
            // A non-empty reload ends delete mode, so a later empty list shows the ordinary empty
            // text.
            isDel=false;
            mEmpty.setVisibility(View.GONE);
            allList=mBankCardBean.getResult();
            mBankAdapter.setData(allList);
        }
    }

    private void showCardEmpty(){
        mEmpty.setVisibility(View.VISIBLE);
        // isDel chooses between the text for a list emptied by deleting and the text for having no
        // cards at all.
        if(isDel){
            mEmpty.setEmptyText(R.string.bind_sh_noOpbank);
        }else{
            mEmpty.setEmptyText(R.string.bind_noOpbank);
        }

        mEmpty.setEmptyIcon(R.drawable.icon_pay_none_bankcard);
    }

    private void iniUI(){
        mTitleHeaderBar.setTitle(getString(R.string.bank_card));

        mEmpty= (CommonEmptyView)findViewById(R.id.view_empty);
        mEmpty.setVisibility(View.GONE);

        mBankAdapter= new BankAdapter();
        mMsgListviw.setAdapter(mBankAdapter);

        // The right-hand add button tracks an event, then checks certification before any add-card
        // screen opens.
        mTitleHeaderBar.setCustomizedRightView(getRightTextView(R.string.addfamilymember_btn_add));
        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent("33_01_04_AddBankCar");
                checkAuth();
            }
        });

        final MaterialHeader header = new MaterialHeader(this);
        header.setColorSchemeColors(getResources().getIntArray(R.array.refresh_colors));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width header sized to its
        // content, padded 15dp above and 10dp below.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, DensityUtils.dip2px(15f), 0, DensityUtils.dip2px(10f));
        header.setPtrFrameLayout(mSwipeLayout);
        mSwipeLayout.setHeaderView(header);
        mSwipeLayout.addPtrUIHandler(header);
        mSwipeLayout.setPinContent(true);
        mSwipeLayout.disableWhenHorizontalMove(true);
        mSwipeLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the list itself, not the content argument, can be
                // pulled down, that is when it is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mMsgListviw, header);
            }
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // When autoRefresh from getBindBankCard triggers this, mLoading is already true,
                // so the header shows without a second request; a manual pull while idle starts a
                // new fetch.
                if(!mLoading){
                    getBindBankCard();
                }
            }
        });

        mMsgListviw.setOnItemClickListener(this);
    }

    //检查实名认证
    private void checkAuth(){
        showLoading();
        IPaymodel paymodel= new PayModelImpl();
        paymodel.checkIsCertificate(new ProtocolisCertificate(), new MtopCallback() {
            @Override
            public void onSuccess(Object data) {
                handleCertificate((CertificateModel)data);
            }

            public void handleCertificate(CertificateModel mCertificateModel){
                hideLoading();
                // A null model is reported as a network error, like a failed call.
                if (mCertificateModel==null) {
                    ToastUtils.show(getString(R.string.mtop_net_error));
                }else{
                    checkUI(mCertificateModel);
                }
            }

            @Override
            public void onFail(String message) {
                hideLoading();
                if(message.equals("网络错误")){
                    ToastUtils.show(getString(R.string.mtop_net_error));
                }else{
                    toastor.showToast(message);
                }
            }
        });
    }

    private void checkUI(CertificateModel mCertificateModel){
        // A true result opens the add-card flow; otherwise the user is offered the certificate
        // page at the URL returned in the same response.
        if(mCertificateModel.getResult()){
            NewAddBankCardActivity.startNewAddCardOneActivity(CashBankCardActivity.this);
        }else{
            showCheckDialog(mCertificateModel.getCertificateUrl());
        }
    }

    private void showCheckDialog(final String url){
        // Builds a new dialog unless mDialog exists and is showing; the positive button opens the
        // URL in the hybrid web activity, and the negative button's listener is empty.
        if ((mDialog==null)||(!mDialog.isShowing())) {
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
            builder.setContent(R.string.check_auth_content);
            builder.setPositiveButton(R.string.right_to_check, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HyBridWebJSActivity.startWebViewAct(CashBankCardActivity.this,url,"","");
                }
            });
            builder.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            builder.setCanceledOnTouchOutside(true);
            builder.setCancelable(true);
            builder.setWidthRatio(0.65f);
            builder.show();
        }
    }

    /**
     * flag为1时弹出删除银行卡对话框，flag为2时返回所选银行卡
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that isFastClick reports as too quick are ignored. The flag extra is read on each
        // tap with default 0, and any value other than 1 or 2 does nothing.
        if(!ClickUtils.isFastClick()){
            if (getIntent().getIntExtra("flag",0)==1) {
                // allList is read by position because BankAdapter.getItem returns null.
                Result mSingleBank = allList.get(position);
                showSeltoCpp(mSingleBank.getId().longValue(),mSingleBank.getBankAccount(),mSingleBank.getBankCardNumberEnd());
            }else if(getIntent().getIntExtra("flag",0)==2){
                Result mSingleBank = allList.get(position);
                Integer ID =mSingleBank.getId();
                String BANKACCOUNT=mSingleBank.getBankAccount();
                String BANKCARDNANO =mSingleBank.getBankCardNumberEnd();
                Intent intent = new Intent();
                intent.putExtra("BANKID",ID );
                intent.putExtra("BANKACCOUNT",BANKACCOUNT);
                intent.putExtra("BANKCARDNANO",BANKCARDNANO);
                // The caller receives the card's id, bank name and card-number tail under these
                // keys with result code 101.
                setResult(RESULT_CODE,intent);
                finish();//最后才关闭本界面
            }
        }
    }

    private void showSeltoCpp(final Long id,String bankaccount,String BankCardNo){
        // Cards missing the tail or the bank name get a toast instead of the delete dialog.
        if(TextUtils.isEmpty(BankCardNo)||TextUtils.isEmpty(bankaccount)){
            ToastUtils.show(getResources().getString(R.string.cash_nosel_card));
        }else{
            // Keeps the last four characters: a tail of "12345678" gives substring(4, 8) = "5678"
            // for the dialog.
            String bankcardId=BankCardNo.substring(BankCardNo.length() - 4, BankCardNo.length());
            mDeleteBankCardDialog= new DeleteBankCardDialog(this,bankaccount,bankcardId);
            mDeleteBankCardDialog.show();
            // Confirming closes this dialog and moves on to the password check; the card id was
            // captured when the dialog was built.
            mDeleteBankCardDialog.setListener(new DeleteBankCardDialog.DialogInterfaceListener() {
                @Override
                public void doCancle() {
                    mDeleteBankCardDialog.dismiss();
                }
                @Override
                public void doNext() {
                    EventTracker.trackEvent("33_01_05_DelBankCard");
                    mDeleteBankCardDialog.dismiss();
                    checkUPw(id);
                }
            });
        }
    }

    private void checkUPw(final Long id){
        // The dialog window is stretched edge to edge: zero decor padding, origin at 0,0, width -1
        // (MATCH_PARENT) and height -2 (WRAP_CONTENT), pinned to the bottom.
        payDialog = new WalletCashDialog(this,"0.02","check");
        Window window = payDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = 0;
        attributes.width = -1;
        attributes.height = -2;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);
        payDialog.show();
        payDialog.setDialogListener(new WalletCashDialog.DialogInterfaceListener() {

            @Override
            public void getPaypassword(String s) {

            }

            @Override
            public void doCancle() {
                payDialog.dismiss();
                // Cancelling hides the soft keyboard only when a view holds focus, since that
                // view's window token is needed.
                if (getCurrentFocus()!=null){
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void doForgetPpw() {
                payDialog.dismiss();
                ChangePayPasswordActivity.startChangePayPwPwActivity(CashBankCardActivity.this,"forget");
            }

            // The delete request is sent only after the password dialog reports success.
            @Override
            public void checkPasswordSuccess() {
                payDialog.dismiss();
                showLoading();
                IPaymodel paymodel= new PayModelImpl();
                ProtocolDeleteBankCard mProtocolDeleteBankCard = new ProtocolDeleteBankCard();
                mProtocolDeleteBankCard.setAccountBankId(id);
                paymodel.deleteBankCard(mProtocolDeleteBankCard,new MtopCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleDeleteResult((CashResult)o);
                    }

                    public void handleDeleteResult(CashResult mDeleteBankCard){
                        hideLoading();
                        // On success the server message is shown, isDel is set and the list
                        // reloads, so an emptied list shows the post-delete text; on failure the
                        // list stays as it was.
                        if (mDeleteBankCard.getResult()) {
                            ToastUtils.show(mDeleteBankCard.getMsg());//删除成功
                            isDel=true;
                            getBindBankCard();
                        }else{
                            ToastUtils.show(mDeleteBankCard.getMsg());//删除失败
                            isDel=false;
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // A failed request clears isDel and hides the loading indicator before
                        // reporting, using the same message rule as the list request.
                        isDel= false;
                        hideLoading();

                        if(message.equals("网络错误")){
                            ToastUtils.show(getString(R.string.mtop_net_error));
                        }else{
                            toastor.showToast(message);
                        }
                    }
                });
            }

            @Override
            public void cancleDialog() {
                payDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the add-card, web or
        // password screens this activity starts.
        getBindBankCard();
    }

    class BankAdapter extends BaseAdapter {

        /**
         * Assigns the activity's allList, so the adapter and the activity share one list, then
         * redraws.
         */
        public void setData(List<Result> data){
            allList=data;
            mBankAdapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The item count follows allList's size, so allList must not be null.
            return allList.size() == 0 ? 0 : allList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once and keep their ViewHolder in the tag; recycled rows reuse
            // it, so every field is set again on each call.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.new_bankcard_adapter,null);
                holder = new ViewHolder();
                holder.bankLogo = (ImageView) view.findViewById(R.id.img_bank_logo);
                holder.bankName = (TextView) view.findViewById(R.id.tv_bank);
                holder.cardNumber = (TextView) view.findViewById(R.id.tv_card_no);
                holder.cardType = (TextView) view.findViewById(R.id.tv_card_type);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            Result mSingleBank = allList.get(position);
            String Banknamea=mSingleBank.getBankAccount();
            String Cardnum=mSingleBank.getBankCardNumberEnd();
            holder.bankName.setText(Banknamea);
            holder.cardNumber.setText("尾号"+Cardnum);
            holder.cardType.setText(R.string.save_card);
            // Glide loads the logo URL, showing the default card icon while loading and if loading
            // fails.
            Glide.with(CashBankCardActivity.this).load(mSingleBank.getBankLogo()).dontAnimate().placeholder(R.mipmap.icon_normal_bankcard).error(R.mipmap.icon_normal_bankcard).centerCrop().into(holder.bankLogo);
            return view;
        }

        class ViewHolder {
            ImageView bankLogo;
            TextView bankName;
            TextView cardNumber;
            TextView cardType;
        }
    }

}
