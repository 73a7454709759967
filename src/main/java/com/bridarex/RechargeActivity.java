/*
 * Runs an account recharge screen that loads a recharge list, shows its services as tiles two per
 * row and the chosen service's packages as tiles four per row, and then takes the user to payment.
 * The indices in mTagRechargeName and mTagRechargeTime select from mRechargeList. Every builder
 * and click handler reads them back with range checks. For services whose recharge type is 2, a
 * list of chosen accounts is also kept, either picked automatically or replaced by a broadcast
 * from RechargeAccountActivity. That list's size multiplies the package price into the displayed
 * total. Paying goes from the type dialog to an order request, then to an Alipay SDK object that
 * holds mHandler, whose messages open the result dialog that may broadcast success and finish.
 */
package com.bridarex;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.e.c;
import com.http.request.a_2;
import com.elraro.entity.OrderInfo;
import com.elraro.entity.RechargeAccount;
import com.elraro.entity.RechargeAccountList;
import com.elraro.entity.RechargePackage;
import com.elraro.entity.RechargeService;
import com.elraro.entity.ret.RetOrderInfo;
import com.elraro.entity.ret.RetRechargeList;
import com.elraro.util.KBBApplication;
import com.elraro.util.e;
import com.elraro.util.o;
import com.ui.base.util.b_2;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 账户充值界面
 */

public class RechargeActivity extends BaseActivity implements OnClickListener {
    /**
     * Called as a(this) before each request this screen starts, and as a() when a 1082 or 1083
     * response arrives.
     */
    private b_2 mPopupWindowUtil = new b_2();            //加载窗口
    /**
     * Created in initLayout. Its h() is issued at start, on reload and after a failed order, and
     * its c(...) is issued for an order. Results come back through onResponse, keyed by request
     * id.
     */
    private a_2 mHttpRequestServer;    //网络请求
    /**
     * Index into mRechargeList.getServicelist(). -1 means nothing is chosen yet. It is also the
     * Integer tag of the chosen service tile, which lets onClick find and un-highlight the old
     * tile.
     */
    private int mTagRechargeName = -1;                    //选择充值类型标志
    /**
     * Index into the chosen service's package list. addRechargeTimeUI resets it to 0 whenever that
     * list has at least one package; with an empty list the old value stays and the range checks
     * in readers skip it.
     */
    private int mTagRechargeTime = -1;                    //选择充值时间标志
    /**
     * May be null or empty; addRechargeAccountUI then falls back to the parent's user id or the
     * first account.
     */
    private String mUserid;                                //孩子id
    /**
     * Set while the reload icon spins, so repeated reload taps do not issue a second request.
     * stopRotateImage clears it when the 1082 response arrives.
     */
    private boolean mRotatingImage = false;                //是否在旋转图片
    /**
     * Shared by the payment type dialog and the result dialog. Each show method builds a new
     * dialog only when none is showing, so a request made while the other dialog is open is
     * ignored.
     */
    private Dialog mDialog;
    /**
     * Accounts chosen for a type 2 service. It is filled on the first build, pruned after each
     * reload, shrunk by the delete icon, and replaced by the broadcast receiver.
     */
    private ArrayList<RechargeAccount> mRechargeAccountList = new ArrayList<>();    //从充账号管理返回账号数组
    /**
     * Stays null until a list response arrives whose body code is 10000. addRechargeNameUI,
     * addRechargeAccountUI and countTotalMoney all dereference it.
     */
    private RetRechargeList mRechargeList;                //充值数据列表
    /**
     * Reset before each payment attempt and set true only for result status 9000. The result
     * dialog's finish button reads it to decide whether to send the recharge broadcast.
     */
    private boolean bPaySuccess = false;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recharge);

        ((TextView) findViewById(R.id.tv_common_view_nav_title)).setText(R.string.recharge_title);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_add_account).setOnClickListener(this);
        findViewById(R.id.btn_pay_money).setOnClickListener(this);
        findViewById(R.id.ll_reload).setOnClickListener(this);

        // Both panels stay invisible until a successful list response makes them visible, so no
        // tiles show before data exists.
        findViewById(R.id.ll_jiesuan).setVisibility(View.INVISIBLE);
        findViewById(R.id.sv_content).setVisibility(View.INVISIBLE);

        //获得孩子ID
        mUserid = getIntent().getStringExtra("userId");

        // The request object receives this activity before h() is issued, and the popup util's
        // a(this) runs alongside the first request as it does for later ones.
        mHttpRequestServer = new a_2();
        mHttpRequestServer.a(this);
        mHttpRequestServer.h();
        mPopupWindowUtil.a(this);

        //界面跳回
        IntentFilter filter = new IntentFilter("com.bridarex.RechargeAccountActivity");
        // From API 33, receivers registered at runtime need an export flag; RECEIVER_NOT_EXPORTED
        // accepts only broadcasts sent from this app, which is where RechargeAccountActivity sends
        // its result.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // The four-argument overload with a null permission and a null handler delivers
            // onReceive on the main thread, so the receiver can touch views directly.
            registerReceiver(receiver, filter, null, null);
        }
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void userTickoff() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example if initLayout stopped before registering. The catch lets super.onDestroy
        // still run.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * 显示充值项目
     */
    private void addRechargeNameUI() {
        // Tile sizes come from the full screen width, not the measured width of ll_recharge_name.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int widthParent = outMetrics.widthPixels;//父节点宽度

        LinearLayout llRechargeName = (LinearLayout) findViewById(R.id.ll_recharge_name);
        // Clears old tiles so a reload rebuilds the grid instead of appending a second copy.
        llRechargeName.removeAllViews();
        LinearLayout llNameLine = null;
        ArrayList<RechargeService> listServices = mRechargeList.getServicelist();
        int iSizeOfServices = listServices.size();
        for (int i = 0; i < iSizeOfServices; i++) {
            RechargeService rs = listServices.get(i);

            // Even indices start a new horizontal row, so each row holds at most two service
            // tiles.
            if (i % 2 == 0) {
                llNameLine = new LinearLayout(this);
            }

            View viewName = LayoutInflater.from(this).inflate(R.layout.llayout_recharge_name, null);

            //根据名称个数调整背景大小
            int iItemWidth = (widthParent - e.a(this, 16) * 2) / 2 - e
                    .a(this, 12);
            // Each tile is half the usable width less one gap, with a height of half its width.
            // For example, if e.a returns 48 and 36 on a 1080-pixel screen, (1080 - 96) / 2 - 36 =
            // 456, which gives 456x228 tiles. Two tiles plus the 72-pixel gap fill 984 pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iItemWidth, iItemWidth / 2);//layout参数

            if (i % 2 == 1) {
                layoutParams.setMargins(e.a(this, 12) * 2, 0, 0, 0);
                if (i > 1) {
                    layoutParams.setMargins(e.a(this, 12) * 2, e.a(this, 16), 0, 0);
                }
            } else if (i > 0 && i % 2 == 0) {
                layoutParams.setMargins(0, e.a(this, 16), 0, 0);
            }
            viewName.setLayoutParams(layoutParams);

            TextView tvName = (TextView) viewName.findViewById(R.id.tv_name);
            LinearLayout.LayoutParams lParamsName = (LinearLayout.LayoutParams) tvName
                    .getLayoutParams();
            // Integer arithmetic: with a 456-pixel tile, 456 * 2 / 72 = 12 on each side, and 456 *
            // 3 / 72 = 19 for the price text below.
            lParamsName.setMargins(iItemWidth * 2 / 72, 0, iItemWidth * 2 / 72, 0);
            tvName.setLayoutParams(lParamsName);
            // TextView.setTextSize(float) takes sp units, so the value from e.b, derived from one
            // eighth of the tile width, is read as sp. The price uses one tenth.
            float fTextSize = e.b(this, iItemWidth / 8.0f);
            tvName.setTextSize(fTextSize);
            tvName.setText(rs.getServicename());

            TextView tvCharge = (TextView) viewName.findViewById(R.id.tv_charge);
            LinearLayout.LayoutParams lParamsCharge = (LinearLayout.LayoutParams) tvCharge
                    .getLayoutParams();
            lParamsCharge.setMargins(iItemWidth * 3 / 72, iItemWidth * 3 / 72, iItemWidth * 3 / 72,
                    0);
            tvCharge.setLayoutParams(lParamsCharge);
            float fTextSizePrice = e.b(this, iItemWidth / 10.0f);
            tvCharge.setTextSize(fTextSizePrice);
            tvCharge.setText(rs.getPrice() + getString(R.string.recharge_title_price));

            // The first service is always pre-selected on every rebuild. This resets
            // mTagRechargeName to 0 and builds its package grid right away.
            if (i == 0) {
                tvName.setTextColor(Color.parseColor("#ffffff"));
                tvCharge.setTextColor(Color.parseColor("#ffffff"));
                viewName.setBackgroundResource(R.drawable.identity_bg_select);
                mTagRechargeName = i;
                addRechargeTimeUI(rs);
            } else {
                tvName.setTextColor(Color.parseColor("#000000"));
                tvCharge.setTextColor(Color.parseColor("#000000"));
                viewName.setBackgroundResource(R.drawable.identity_bg_normal);
            }
            // The Integer tag is the service index. onClick casts it back and uses findViewWithTag
            // to find the previously selected tile, which matches through Integer.equals.
            viewName.setTag(i);
            viewName.setOnClickListener(this);
            llNameLine.addView(viewName);
            // A row is attached after its second tile or at the last service, so an odd count ends
            // with a one-tile row. Three services give rows [0,1] and [2]. An empty list adds
            // nothing and leaves mTagRechargeName as it was.
            if ((i + 1) % 2 == 0 || (i + 1) == iSizeOfServices) {
                llRechargeName.addView(llNameLine);
            }
        }
    }

    /**
     * 显示充值时间
     */
    private void addRechargeTimeUI(RechargeService rs) {
        // Follows the layout of addRechargeNameUI, but with four package tiles per row.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int widthParent = outMetrics.widthPixels;//父节点宽度
        LinearLayout llRechargeTime = (LinearLayout) findViewById(R.id.ll_recharge_time);
        llRechargeTime.removeAllViews();
        LinearLayout llTimeLine = null;
        ArrayList<RechargePackage> listPackages = rs.getPackageinfolist();
        int iSizeOfPackage = listPackages.size();
        for (int i = 0; i < iSizeOfPackage; i++) {
            RechargePackage rpkg = listPackages.get(i);

            if (i % 4 == 0) {
                llTimeLine = new LinearLayout(this);
            }
            View viewTime = LayoutInflater.from(this).inflate(R.layout.llayout_recharge_time, null);

            //根据名称个数调整背景大小
            int iItemWidth = (int) ((widthParent - e.a(this, 16) * 2) / 4.0f - e
                    .a(this, 12
                    ) * 3
                            / 4.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iItemWidth, iItemWidth / 2);//layout参数
            if (i % 4 == 0) {

            } else {
                layoutParams.setMargins(e.a(this, 12), 0, 0, 0);
                if (i > 3) {
                    layoutParams.setMargins(e.a(this, 12), e.a(this, 16), 0, 0);
                }
            }
            if (i > 0 && i % 4 == 0) {
                layoutParams.setMargins(0, e.a(this, 16), 0, 0);
            }
            viewTime.setLayoutParams(layoutParams);

            // The highlight goes on the inner TextView, not on viewTime. The click handler in
            // onClick switches the same view.
            TextView tvChargeTime = (TextView) viewTime.findViewById(R.id.tv_chargetime);
            float fTextSize = e.b(this, iItemWidth / 5.0f);
            tvChargeTime.setTextSize(fTextSize);
            tvChargeTime.setText(rpkg.getPackagename());

            // The first package is pre-selected, so picking a service always resets the period to
            // index 0.
            if (i == 0) {
                tvChargeTime.setTextColor(Color.parseColor("#ffffff"));
                tvChargeTime.setBackgroundResource(R.drawable.identity_bg_select);
                mTagRechargeTime = i;
            } else {
                tvChargeTime.setTextColor(Color.parseColor("#000000"));
                tvChargeTime.setBackgroundResource(R.drawable.identity_bg_normal);
            }
            // Package tiles also use Integer index tags. They never clash with service tiles
            // because each lookup searches only its own container.
            viewTime.setTag(i);
            viewTime.setOnClickListener(this);
            llTimeLine.addView(viewTime);
            if ((i + 1) % 4 == 0 || (i + 1) == iSizeOfPackage) {
                llRechargeTime.addView(llTimeLine);
            }
        }
    }

    /**
     * 添加账号UI
     * <p/>
     * 如果已有选中的账号则去掉充值数据中已不存在的账号,否则选用与孩子ID(或家长ID)对应的账号,找不到则用第一个账号
     */
    private void addRechargeAccountUI() {
        // The account section is shown only when the chosen service has recharge type 2. Any other
        // type, or no valid selection, hides it.
        if (mTagRechargeName >= 0 && mTagRechargeName < mRechargeList.getServicelist().size()) {
            RechargeService rs = mRechargeList.getServicelist().get(mTagRechargeName);
            if (rs.getRechargetype() == 2) {
                findViewById(R.id.ll_account_content).setVisibility(View.VISIBLE);
                LinearLayout ll = (LinearLayout) findViewById(R.id.ll_recharge_account);
                // Account rows are rebuilt from scratch on each call.
                ll.removeAllViews();
                // With no chosen accounts, one account is picked. If mUserid is set, the first
                // account with that user id is chosen. If mUserid is empty, the parent's user id
                // is matched, or, with no parent info, the loop takes the first account and stops
                // at i = 0.
                if (mRechargeAccountList.size() <= 0) {
                    for (int i = 0; i < mRechargeList.getAccountlist().size(); i++) {
                        if (TextUtils.isEmpty(mUserid)) {
                            if (KBBApplication.getInstance().getRetParentBasicsInfo() == null) {
                                mRechargeAccountList.add(mRechargeList.getAccountlist().get(i));
                                break;
                            } else if (mRechargeList.getAccountlist().get(i).getUserid().equals(KBBApplication.getInstance().getRetParentBasicsInfo().getUserid())) {
                                mRechargeAccountList.add(mRechargeList.getAccountlist().get(i));
                                break;
                            }
                        } else {
                            if (mRechargeList.getAccountlist().get(i).getUserid().equals(mUserid)) {
                                mRechargeAccountList.add(mRechargeList.getAccountlist().get(i));
                                break;
                            }
                        }
                    }
                    // If nothing matched, the first account is used. An empty account list leaves
                    // the selection empty, which countTotalMoney turns into a disabled pay button.
                    if (mRechargeAccountList.size() <= 0 && mRechargeList.getAccountlist().size() > 0) {
                        mRechargeAccountList.add(mRechargeList.getAccountlist().get(0));
                    }
                } else {
                    // Otherwise, chosen accounts whose user id no longer appears in the freshly
                    // loaded list are dropped. For example, chosen [A, B] against new data [B, C]
                    // leaves [B]. Removal happens after the scan so the list is not changed while
                    // it is being indexed.
                    int size = mRechargeAccountList.size();
                    ArrayList<RechargeAccount> listRemove = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        boolean b = false;
                        for (int j = 0; j < mRechargeList.getAccountlist().size(); j++) {
                            if (mRechargeList.getAccountlist().get(j).getUserid().equals(mRechargeAccountList.get(i).getUserid())) {
                                b = true;
                            }
                        }
                        if (!b) {
                            listRemove.add(mRechargeAccountList.get(i));
                        }
                    }
                    for (RechargeAccount ra : listRemove) {
                        mRechargeAccountList.remove(ra);
                    }
                }

                int iSizeOfAccounts = mRechargeAccountList.size();
                for (int i = 0; i < iSizeOfAccounts; i++) {
                    // One row per chosen account. The delete icon carries the account object as
                    // its tag.
                    View vAccount = LayoutInflater.from(this).inflate(R.layout.llayout_recharge_account, null);

                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup
                            .LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.setMargins(0, e.a(this, 8), 0, 0);
                    vAccount.setLayoutParams(lParams);

                    ImageView ivDelete = (ImageView) vAccount.findViewById(R.id.iv_userdelete);
                    TextView tv = (TextView) vAccount.findViewById(R.id.tv_userphone);
                    tv.setText(mRechargeAccountList.get(i).getAccountinfo());
                    ivDelete.setOnClickListener(this);
                    ivDelete.setTag(mRechargeAccountList.get(i));
                    // The row tag is the user id joined to the account info. The delete handler
                    // rebuilds this same string to find the row with findViewWithTag.
                    vAccount.setTag(mRechargeAccountList.get(i).getUserid() + mRechargeAccountList.get(i).getAccountinfo());

                    ll.addView(vAccount);
                }
            } else {
                findViewById(R.id.ll_account_content).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.ll_account_content).setVisibility(View.GONE);
        }
    }

    /**
     * 充值方式选择
     */
    private void showDlgPaymoney() {
        // Does nothing while mDialog is showing, so repeated taps on the pay button open only one
        // dialog.
        if (mDialog == null || !mDialog.isShowing()) {
            LayoutInflater inflater = getLayoutInflater();
            View dlg = inflater.inflate(R.layout.dlg_paymoney_type, null);
            OnClickListener listener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Every click dismisses first. Only ll_zhifubao goes on to request an order,
                    // so btn_cancel just closes the dialog.
                    mDialog.dismiss();
                    switch (v.getId()) {
                        case R.id.ll_zhifubao:                //支付宝
                            getZgbOrder();
                            break;
                    }
                }
            };
            dlg.findViewById(R.id.ll_zhifubao).setOnClickListener(listener);
            dlg.findViewById(R.id.btn_cancel).setOnClickListener(listener);

            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(dlg);

            // Shows the dialog as a full-width bottom sheet sized to its content.
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mDialog.getWindow().setAttributes(layoutParams);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
            mDialog.show();
        }
    }

    /**
     * 充值完成或取消
     */
    private void showPaytipsDialog() {
        // Shown after a payment result. Its two buttons let the user either finish the recharge or
        // stay on the screen.
        if (mDialog == null || !mDialog.isShowing()) {
            LayoutInflater inflater = getLayoutInflater();
            View promptDlg = inflater.inflate(R.layout.dlg_expirestand, null);
            // 用于信息提示的Dialog
            ((Button) promptDlg.findViewById(R.id.btn_lxyry)).setText(R.string.pay_finish);
            ((Button) promptDlg.findViewById(R.id.btn_cancel)).setText(R.string.pay_unfinish);
            ((Button) promptDlg.findViewById(R.id.btn_cancel))
                    .setBackgroundResource(R.drawable.btn_white_red_selector);

            ColorStateList btnTextColors = getBaseContext().getResources()
                    .getColorStateList(R.color.selector_color_red2white);
            // Applies the red-to-white text colors to the cancel button only when the selector
            // resource resolves.
            if (btnTextColors != null) {
                ((Button) promptDlg.findViewById(R.id.btn_cancel)).setTextColor(btnTextColors);
            }

            ((TextView) promptDlg.findViewById(R.id.tv_content)).setText(R.string.pay_dlg_content);
            promptDlg.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog, so the user stays here and can pay again.
                    mDialog.dismiss();
                }
            });
            promptDlg.findViewById(R.id.btn_lxyry).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    // The recharge broadcast goes out only after a status 9000 result. The screen
                    // finishes either way.
                    if (bPaySuccess) {
                        Intent i = new Intent();
                        i.setAction("com.bridarex.activity.recharge");
                        sendBroadcast(i);
                    }
                    KBBApplication.getInstance().setIsRecordStart(false);
                    finish();
                }
            });

            mDialog = new Dialog(this, R.style.Theme_dialog);
            mDialog.setContentView(promptDlg);
            mDialog.getWindow().setWindowAnimations(R.style.anim_dialog);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;

            // The dialog is 90% of the screen width, e.g. 972 pixels on a 1080-pixel screen.
            mDialog.getWindow().setLayout((int) (0.9 * width), ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.show();
        }
    }

    /**
     * 网络请求获取充值订单
     */
    private void getZgbOrder() {
        // With no valid service and package selection, the method does nothing and no request is
        // sent.
        if (mTagRechargeName >= 0 && mTagRechargeName < mRechargeList.getServicelist().size()) {
            RechargeService rs = mRechargeList.getServicelist().get(mTagRechargeName);
            if (mTagRechargeTime >= 0 && mTagRechargeTime < rs.getPackageinfolist().size()) {
                RechargePackage rp = rs.getPackageinfolist().get(mTagRechargeTime);
                // The amount sent is the text countTotalMoney last wrote, for example "60.00", not
                // a recomputed value.
                String strMoney = ((TextView) findViewById(R.id.tv_jine)).getText().toString();
                String strAccounts = "";
                // Type 2 services bill only the chosen accounts. Other types send every account in
                // the loaded list.
                if (rs.getRechargetype() == 2) {
                    for (RechargeAccount ra : mRechargeAccountList) {
                        strAccounts = strAccounts.concat(ra.getUserid()).concat(",");
                    }
                } else {
                    for (RechargeAccount ra : mRechargeList.getAccountlist()) {
                        strAccounts = strAccounts.concat(ra.getUserid()).concat(",");
                    }
                }
                // Drops the trailing comma: "u1,u2," becomes "u1,u2". With no accounts the string
                // stays empty.
                if (!TextUtils.isEmpty(strAccounts) && strAccounts.endsWith(",")) {
                    strAccounts = strAccounts.substring(0, strAccounts.lastIndexOf(","));
                }
                mPopupWindowUtil.a(this);
                // The reply is handled in onResponse under request id 1083.
                mHttpRequestServer.c("", rp.getPackageid(), strMoney, strAccounts);
            }
        }
    }

    /**
     * 计算合计付费金额
     */
    @SuppressLint("DefaultLocale")
    private void countTotalMoney() {
        // Starts at 0 so an invalid selection shows "0.00".
        double dbMoney = 0f;
        if (mTagRechargeName >= 0 && mTagRechargeName < mRechargeList.getServicelist().size()) {
            RechargeService rs = mRechargeList.getServicelist().get(mTagRechargeName);
            if (mTagRechargeTime >= 0 && mTagRechargeTime < rs.getPackageinfolist().size()) {
                RechargePackage rp = rs.getPackageinfolist().get(mTagRechargeTime);
                // A money value that cannot be parsed as a double is logged and leaves the total
                // at 0.
                try {
                    dbMoney = (double) Double.valueOf(rp.getMoney());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Type 2 totals are price times the number of chosen accounts: 30 with 2 accounts
                // gives 60. Pay is enabled only with at least one account. Other types always
                // enable pay.
                if (rs.getRechargetype() == 2) {
                    dbMoney = dbMoney * mRechargeAccountList.size();
                    findViewById(R.id.btn_pay_money).setEnabled(mRechargeAccountList.size() > 0);
                } else {
                    findViewById(R.id.btn_pay_money).setEnabled(true);
                }
            }
            ((TextView) findViewById(R.id.tv_servicetips)).setText(rs.getServiceinfo());
        }
        // Locale.US keeps a dot as the decimal separator. 60 becomes "60.00", the string
        // getZgbOrder later sends.
        String mMoneyString = String.format(Locale.US, "%.2f", dbMoney);
        ((TextView) findViewById(R.id.tv_jine)).setText(mMoneyString);
    }

    /**
     * 旋转图片
     */
    private void startRotateImage() {
        // Set before the animation starts so onClick sees the spin at once and skips further
        // reload requests.
        mRotatingImage = true;
        Animation mImageAnimation = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        mImageAnimation.setInterpolator(lin);
        findViewById(R.id.reload).startAnimation(mImageAnimation);
    }

    /**
     * 停止旋转图片
     */
    private void stopRotateImage() {
        mRotatingImage = false;
        findViewById(R.id.reload).clearAnimation();
    }

    @Override
    public void onClick(View v) {
        // Any exception thrown while handling a click is caught and logged, so the tap has no
        // further effect.
        try {
            switch (v.getId()) {
                case R.id.iv_back:
                    KBBApplication.getInstance().setIsRecordStart(false);
                    finish();

                    break;
                // The reload request is issued only when no spin is running. The 1082 response
                // stops the spin again.
                case R.id.ll_reload:
                    if (!mRotatingImage) {
                        startRotateImage();
                        mHttpRequestServer.h();
                    }
                    break;
                case R.id.btn_pay_money:
                    showDlgPaymoney();
                    break;
                case R.id.ll_add_account://添加账号
                    KBBApplication.getInstance().setIsRecordStart(false);

                    // Passes both the chosen accounts and all loaded accounts to
                    // RechargeAccountActivity. Its answer comes back through the broadcast
                    // receiver below.
                    RechargeAccountList lists = new RechargeAccountList();
                    lists.addListAccounts1(mRechargeAccountList);
                    lists.addListAccounts2(mRechargeList.getAccountlist());
                    Intent intent2Account = new Intent(this, RechargeAccountActivity.class);
                    intent2Account.putExtra("RechargeAccountList", lists);
                    startActivity(intent2Account);

                    break;
                case R.id.iv_userdelete:
                    // The tag is the RechargeAccount set on the delete icon when its row was
                    // built.
                    RechargeAccount ra = (RechargeAccount) v.getTag();
                    if (ra != null) {
                        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_recharge_account);
                        View viewAccount = ll.findViewWithTag(ra.getUserid() + ra
                                .getAccountinfo());
                        if (viewAccount != null) {
                            ll.removeView(viewAccount);
                        }
                        // Removes only the first chosen account with that user id, then recomputes
                        // the total, which may disable pay if none remain.
                        for (int i = 0; i < mRechargeAccountList.size(); i++) {
                            if (ra.getUserid().equals(mRechargeAccountList.get(i).getUserid())) {
                                mRechargeAccountList.remove(i);
                                countTotalMoney();
                                break;
                            }
                        }
                    }
                    break;
                // Service tiles are matched by the root id of the inflated tile layout. Their
                // Integer tag gives the index.
                case R.id.llayout_recharge_name:
                    int iTagName = (int) v.getTag();
                    if (iTagName != mTagRechargeName) {
                        // Un-highlights the previous tile found by its index tag. On a fresh grid
                        // no such tile may exist, hence the null check.
                        View viewName = findViewById(R.id.ll_recharge_name).findViewWithTag
                                (mTagRechargeName);
                        if (viewName != null) {
                            TextView tvName = (TextView) viewName.findViewById(R.id.tv_name);
                            TextView tvCharge = (TextView) viewName.findViewById(R.id.tv_charge);
                            tvName.setTextColor(Color.parseColor("#000000"));
                            tvCharge.setTextColor(Color.parseColor("#000000"));
                            viewName.setBackgroundResource(R.drawable.identity_bg_normal);
                        }
                        TextView tvNameSel = (TextView) v.findViewById(R.id.tv_name);
                        TextView tvChargeSel = (TextView) v.findViewById(R.id.tv_charge);
                        tvNameSel.setTextColor(Color.parseColor("#ffffff"));
                        tvChargeSel.setTextColor(Color.parseColor("#ffffff"));
                        v.setBackgroundResource(R.drawable.identity_bg_select);

                        mTagRechargeName = iTagName;
                        if (mTagRechargeName >= 0 && mTagRechargeName < mRechargeList
                                .getServicelist().size()) {
                            RechargeService rs = mRechargeList.getServicelist().get
                                    (mTagRechargeName);
                            // Rebuilding the packages resets mTagRechargeTime to 0. Accounts and
                            // total are then recomputed for the new service type.
                            addRechargeTimeUI(rs);
                            addRechargeAccountUI();
                            countTotalMoney();
                        }

                    }
                    break;
                // Same pattern as the service tiles, for the package grid. Changing the period
                // rebuilds the account rows and recomputes the total.
                case R.id.llayout_recharge_time:
                    int iTagTime = (int) v.getTag();
                    if (iTagTime != mTagRechargeTime) {
                        View viewTime = findViewById(R.id.ll_recharge_time).findViewWithTag
                                (mTagRechargeTime);
                        if (viewTime != null) {
                            TextView tvTime = (TextView) viewTime.findViewById(R.id.tv_chargetime);
                            tvTime.setTextColor(Color.parseColor("#000000"));
                            tvTime.setBackgroundResource(R.drawable.identity_bg_normal);
                        }
                        TextView tvTimeSel = (TextView) v.findViewById(R.id.tv_chargetime);
                        tvTimeSel.setTextColor(Color.parseColor("#ffffff"));
                        tvTimeSel.setBackgroundResource(R.drawable.identity_bg_select);

                        mTagRechargeTime = iTagTime;
                        addRechargeAccountUI();
                        countTotalMoney();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResponse(final int requestId, final String returnCode, final Object result) {
        // All view work in the callback is posted to the UI thread, and any exception inside it is
        // logged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Handles the recharge list. The spin stops and the popup util's a() runs for
                    // every outcome, success or not.
                    if (requestId == 1082) {
                        mPopupWindowUtil.a();
                        stopRotateImage();
                        // Only this return code carries a RetRechargeList body, whose own code
                        // then picks one of three branches.
                        if ("-30000".equals(returnCode)) {
                            RetRechargeList ret = (RetRechargeList) result;
                            if ("10000".equals(ret.getReturncode())) {
                                findViewById(R.id.ll_jiesuan).setVisibility(View.VISIBLE);
                                findViewById(R.id.sv_content).setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_jiesuan).setVisibility(View.VISIBLE);
                                findViewById(R.id.sv_content).setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_fail).setVisibility(View.GONE);

                                // Stored before the builders run because all three read it. The
                                // name grid runs first because it resets mTagRechargeName to 0,
                                // which the account and total steps read.
                                mRechargeList = ret;            //记录数据

                                addRechargeNameUI();
                                addRechargeAccountUI();
                                countTotalMoney();
                            } else if ("940000".equals(ret.getReturncode())) {
                                KBBApplication.getInstance().removeFunById("jz011005");
                                o.a(
                                        RechargeActivity.this, ret.getMessage());
                                KBBApplication.getInstance().setIsRecordStart(false);
                                finish();
                            } else {
                                findViewById(R.id.ll_jiesuan).setVisibility(View.GONE);
                                findViewById(R.id.sv_content).setVisibility(View.GONE);
                                findViewById(R.id.ll_fail).setVisibility(View.VISIBLE);
                                o.a(
                                        RechargeActivity.this, ret.getMessage());
                            }
                        } else {
                            findViewById(R.id.ll_jiesuan).setVisibility(View.GONE);
                            findViewById(R.id.sv_content).setVisibility(View.GONE);
                            findViewById(R.id.ll_fail).setVisibility(View.VISIBLE);
                        }
                    } else if (requestId == 1083) {
                        mPopupWindowUtil.a();
                        if ("-30000".equals(returnCode)) {
                            RetOrderInfo ret = (RetOrderInfo) result;
                            if ("10000".equals(ret.getReturncode())) {
                                OrderInfo oi = ret.getOrderinfo();
                                // The Alipay object gets mHandler, which receives the messages
                                // handled in handleMessage below. bPaySuccess is cleared before
                                // the call so an earlier result cannot leak into this one.
                                com.alipay.sdk.e.b_2 alipay = new com.alipay.sdk.e.b_2
                                        (mHandler, RechargeActivity.this, oi.getOrderno());
                                try {
                                    bPaySuccess = false;
                                    alipay.a(ret
                                            .getOrderinfo());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A failed order shows the message. Except for code 940000, which
                                // closes the screen, the recharge list is then reloaded.
                                o.a(RechargeActivity.this, ret.getMessage());
                                if ("940000".equals(ret.getReturncode())) {
                                    KBBApplication.getInstance().removeFunById("jz011005");
                                    KBBApplication.getInstance().setIsRecordStart(false);
                                    finish();

                                } else {
                                    mHttpRequestServer.h();
                                    mPopupWindowUtil.a(RechargeActivity.this);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Called right after posting. When onResponse runs off the main thread, the base handling
        // can run before the posted UI work.
        super.onResponse(requestId, returnCode, result);
    }

    /**
     * 账号管理界面返回的账号列表
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Receives the account selection sent back by RechargeAccountActivity on the action
        // registered in initLayout.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bridarex" + ".RechargeAccountActivity")) {
                if (intent != null) {
                    RechargeAccountList list = (RechargeAccountList) intent
                            .getSerializableExtra("RechargeAccountList");
                    // Replaces the chosen accounts with the returned first list, then rebuilds the
                    // rows and the total.
                    mRechargeAccountList.clear();
                    mRechargeAccountList.addAll(list.getListAccounts1());
                    addRechargeAccountUI();
                    countTotalMoney();
                }
            }
        }
    };

    /**
     * Built at field initialization with the no-argument constructor, so it is bound to the main
     * thread's Looper and handleMessage may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the result dialog, then parses msg.obj as a String through c and reads its
                // field a as the status. Only 9000 sets bPaySuccess; 8000 and any other status
                // show different messages.
                case 1: {
                    showPaytipsDialog();
                    KBBApplication.getInstance().setIsRecordStart(false);
                    c payResult = new c((String) msg.obj);
                    String resultStatus = payResult.a;
                    bPaySuccess = false;
                    if (TextUtils.equals(resultStatus, "9000")) {
                        o.a(RechargeActivity.this, R.string.pay_success);
                        bPaySuccess = true;
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            o.a(RechargeActivity.this, R.string.pay_result_checking);
                        } else {
                            o.a(RechargeActivity.this, R.string.pay_failed);
                        }
                    }
                }
                break;
                case 1083: {
                    // Clears any other pending 1083 messages so they do not each try to open the
                    // result dialog. showPaytipsDialog also does nothing while a dialog is
                    // showing.
                    mHandler.removeMessages(1083);
                    showPaytipsDialog();
                }
                break;
                default:
                    break;
            }
        }
    };
}
