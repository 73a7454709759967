/*
 * Shows the shipping progress of one order. onCreate reads the order number from actMSG, shows the
 * loading page and asks OrderShoppingPresenter for the logistics detail; the presenter answers
 * through onLogisticsDetail, which either fills the screen through serDataToView or switches to
 * the empty or error page. Tracking events become LogisticsData, are sorted newest first and go to
 * LogisticsDetailAdapter, whose phone callback opens a confirm dialog that places the call with
 * ACTION_CALL. mBaseDialog is shared between that dialog and onDestroy, which dismisses it.
 */
package com.bridarex.shopping.ui.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.shopping.adapter.LogisticsDetailAdapter;
import com.bridarex.shopping.http.OrderShoppingContract;
import com.bridarex.shopping.http.OrderShoppingPresenter;
import com.bridarex.shopping.model.LogisticsData;
import com.bridarex.shopping.model.LogisticsDetail;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogisticsDetailActivity extends BaseActivity implements OrderShoppingContract.LogisticsDetailView {

    /**
     * Filled by LogisticsDetailActivity$$ViewBinder, so these fields stay package-private and must
     * keep the names and types it assigns.
     */
    @Bind(R.id.logistics_number)
    FontTextView mLogisticsNumber;
    @Bind(R.id.address_info_layout)
    RelativeLayout mAddressInfoLayout;
    @Bind(R.id.address_info_icon)
    ImageView address_info_icon;
    @Bind(R.id.name_txt)
    FontTextView name_txt;
    @Bind(R.id.phone_txt)
    FontTextView phone_txt;
    @Bind(R.id.address_txt)
    FontTextView address_txt;
    @Bind(R.id.logistics_view_li)
    LinearLayout logistics_view_li;
    @Bind(R.id.logistics_informationview)
    ListView logistics_informationview;
    @Bind(R.id.tv_empty_logistics)
    FontTextView tv_empty_logistics;
    private String orderNo;
    private static final String TAG = "LogisticsDetailActivity";
    public static final String ORDERNO = "orderNo";
    /**
     * Created on first use in serDataToView and cleared there on every result, so repeated
     * callbacks reuse one list.
     */
    private ArrayList<LogisticsData> logisticsDataList;
    private OrderShoppingPresenter mOrderShoppingPresenter;
    private LogisticsDetail logisticsDetail;
    private static final int REQUEST_CODE = 1;
    /**
     * Holds the call-confirmation dialog while it is open; both of its buttons set it back to
     * null, which lets showCallPhoneDialog open a new one.
     */
    private BaseDialog mBaseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_detail);
        // initView must run before initPresenters because it sets orderNo, which the request
        // sends.
        initView();
        showLoadPage();
        initPresenters();
    }

    private void initPresenters() {
        mOrderShoppingPresenter = new OrderShoppingPresenter(this);
        mOrderShoppingPresenter.setLogisticsDetailView(this);
        mOrderShoppingPresenter.getLogisticsDetail(orderNo);
    }

    private void initView() {
        mTitleHeaderBar.setTitle(getString(R.string.logistics_detail));
        orderNo = actMSG.getString(ORDERNO);
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before the activity is destroyed keeps its window from outliving the
        // activity.
        if (mBaseDialog != null && mBaseDialog.isShowing()) {
            mBaseDialog.dismiss();
        }
        mBaseDialog = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The toast shows unless the result carries REQUEST_CODE and CALL_PHONE is now granted;
        // results with any other request code also show it.
        if (requestCode != REQUEST_CODE
                || PermissionChecker.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            toastor.showToast("拨打电话授权失败，请在设置中手动开启");
        }

    }

    @Override
    public void onLogisticsDetail(String code, String msg, LogisticsDetail logisticsDetail) {

        // Only code "10000" counts as success. A success with a null detail shows the empty page,
        // a detail without an order address toasts and closes the screen, and any other code
        // toasts the server message and shows the error page.
        if ("10000".equals(code)) {
            if (logisticsDetail != null) {
                if (logisticsDetail.getOrderAddress() == null) {
                    toastor.showToast("物流数据为空");
                    finish();
                    // Returning here keeps serDataToView from running, since it reads
                    // getOrderAddress() three times without a null check.
                    return;
                }
                serDataToView(logisticsDetail);

                showContent();

            } else {
                showEmpty();

            }
        } else {
            toastor.showToast(msg);
            showError();
        }
    }

    private void serDataToView(final LogisticsDetail logisticsDetail) {

        // Shows company and tracking number together, but a tap copies only getEpsNo(); an empty
        // number copies nothing and shows no toast, and any clipboard failure is swallowed.
        mLogisticsNumber.setText(getString(R.string.logistics_number,logisticsDetail.getEpsCompany(), logisticsDetail.getEpsNo()));
        mLogisticsNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager cm = (ClipboardManager) LogisticsDetailActivity.this.getSystemService(LogisticsDetailActivity.this.CLIPBOARD_SERVICE);
                    if (!TextUtils.isEmpty(logisticsDetail.getEpsNo())) {
                        cm.setText(logisticsDetail.getEpsNo());
                        ToastUtils.show("已复制到粘贴板");
                    }
                } catch (Exception e) {
                }
            }
        });
        name_txt.setText(getString(R.string.order_address_user_name, logisticsDetail.getOrderAddress().getName()));
        phone_txt.setText(logisticsDetail.getOrderAddress().getMobile());
        address_txt.setText(logisticsDetail.getOrderAddress().getAddress());

        List<LogisticsDetail.TradeBean> tradeBeanList = logisticsDetail.getTrade();
        if (logisticsDataList == null) {
            logisticsDataList = new ArrayList<>();
        }
        // Cleared before refilling so a second result replaces the events rather than adding to
        // them.
        logisticsDataList.clear();
        if (tradeBeanList != null && tradeBeanList.size() > 0) {

            for (int i = 0; i < tradeBeanList.size(); i++) {
                LogisticsDetail.TradeBean tradeBean = tradeBeanList.get(i);
                LogisticsData logisticsData = new LogisticsData();
                // Each trade entry becomes one LogisticsData holding its accept time and station
                // text.
                logisticsData.setTime(tradeBean.getAcceptTime()).setContext(tradeBean.getAcceptStation());
                logisticsDataList.add(logisticsData);
            }

            // Orders events newest first. Times must match "yyyy-MM-dd HH:mm:ss"; a time one
            // second later sorts before the other. An unparsable time sorts last.
            Collections.sort(logisticsDataList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    LogisticsData data1 = (LogisticsData) o1;
                    LogisticsData data2 = (LogisticsData) o2;
                    return compareTimeDescending(data1, data2);
                }

                public int compareTimeDescending(LogisticsData lhs, LogisticsData rhs) {
                    int flag = 0;
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    long t1 = parseTime(dateFormat, lhs.getTime());
                    long t2 = parseTime(dateFormat, rhs.getTime());
                    if (t1 > t2) {
                        flag = -1;
                    } else if (t1 < t2) {
                        flag = 1;
                    }
                    return flag;
                }

                // Parses in the device's default time zone, the same for both sides, so only order
                // matters; two unparsable entries both give Long.MIN_VALUE and compare as 0.
                private long parseTime(SimpleDateFormat dateFormat, String time) {
                    try {
                        return dateFormat.parse(time).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return Long.MIN_VALUE;
                    }
                }
            });




        }
        // The empty notice depends on the event list alone; recipient details above are filled in
        // either way.
        if (logisticsDataList.isEmpty()) {
            tv_empty_logistics.setVisibility(View.VISIBLE);
        } else {
            tv_empty_logistics.setVisibility(View.GONE);
        }
        // A new adapter is built for every result; its phone callback sends each number it reports
        // to showCallPhoneDialog.
        LogisticsDetailAdapter adapter = new LogisticsDetailAdapter(this, logisticsDataList);
        adapter.setCallPhoneListner(new LogisticsDetailAdapter.CallPhoneListner() {
            @Override
            public void onCallPhone(String phone) {
                showCallPhoneDialog(phone);
            }
        });
        logistics_informationview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }


    private void showCallPhoneDialog(final String phone) {
        // A request while the dialog is showing is ignored, and an empty phone number opens
        // nothing.
        if (mBaseDialog == null || !mBaseDialog.isShowing()) {
            if (!TextUtils.isEmpty(phone)) {
                BaseDialog.DialogBuilder dialogBuilder = new BaseDialog.DialogBuilder(this);
                // Auto-dismiss is off, so both button handlers dismiss the dialog and clear
                // mBaseDialog themselves.
                mBaseDialog = dialogBuilder.setTitleTextColor(getResources().getColor(R.color.font_2)).setCanceledOnTouchOutside(true).setCancelable(false).setAutoDismiss(false).setWidthRatio(0.8f).setTitle(phone).setMessage("是否要拨打电话？").setMessageTextSize(15).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBaseDialog != null) {
                            mBaseDialog.dismiss();
                            mBaseDialog = null;
                        }
                    }
                }).setPositiveButton("拨号", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (mBaseDialog != null) {
                            mBaseDialog.dismiss();
                            mBaseDialog = null;
                        }
                        // ACTION_CALL needs CALL_PHONE; without it startActivity throws a
                        // SecurityException, which is caught and reported with the same toast as
                        // onRequestPermissionsResult.
                        try {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            if (intent != null) {
                                intent.setData(Uri.parse("tel:" + phone));
                                startActivity(intent);
                            }

                        } catch (Exception e) {
                            toastor.showToast("拨打电话授权失败，请在设置中手动开启");
                        }


                    }
                }).show();

            }
        }
    }
}
