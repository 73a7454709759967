package com.bridarex.pay.bills;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.pay.bean.JDPayBean;
import com.bridarex.school.model.PhotoModel;
import com.bridarex.school.ui.activity.PreviewImageActivity;
import com.bridarex.web.WebApiActivity;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.LogUtil2;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账单详情
 */
public class BillDetailsActivity extends WebApiActivity implements View.OnClickListener {

    /**
     * Boolean extra that defaults to true, so the share button is shown unless a caller passes
     * false; neither start helper sets it.
     */
    public static final String EXTRA_SHOW_SHARE = "show_share";

    /**
     * Closes this page once a payment completes; AllBillActivity listens for the same action to
     * reload its charge page.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.pay.completed".equals(intent.getAction()))
                finish();
        }
    };
    /**
     * Present only when started through the four-argument helper; its trade number is passed to
     * the completion screen when the external payment result page is reached.
     */
    private JDPayBean mJDPayBean;
    private String mOriginalUrl;
    private TextView mShareBtn;
    private boolean mShowShare;

    public static void startWebViewAct(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, BillDetailsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument helper, but also attaches the payment bean under the key that
     * initLayout reads back.
     */
    public static void startWebViewAct(Context context, String url, String title,JDPayBean s) {
        Intent intent = new Intent();
        intent.setClass(context, BillDetailsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("JDPayBean",s);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        registerReceiver(mReceiver, new IntentFilter("com.pay.completed"));
        mJDPayBean = (JDPayBean) getIntent().getSerializableExtra("JDPayBean");
        if (mJDPayBean != null){
            mNeedGoback = false;
        }
        mOriginalUrl = getIntent().getStringExtra("url");
        mShowShare = getIntent().getBooleanExtra(EXTRA_SHOW_SHARE, true);

        if (mShowShare) {
            // statusTv is reused as the share button: its text is blanked and a share icon sized
            // margin_80 on both sides is set as its right compound drawable.
            mShareBtn = (TextView) findViewById(R.id.statusTv);
            mShareBtn.setVisibility(View.VISIBLE);
            mShareBtn.setText("");
            Drawable drawable = getResources().getDrawable(R.drawable.topbar_icon_share).mutate();
            drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.margin_80),getResources().getDimensionPixelSize(R.dimen.margin_80));
            mShareBtn.setCompoundDrawables(null, null, drawable, null);
            mShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare();
                }
            });

        }
    }

    /**
     * Builds a full-width dialog pinned to the bottom of the screen with a slide animation. Cancel
     * dismisses it, and the tv_wechat option is shown only when the user holds permission
     * jz016001; clicking it also dismisses the dialog.
     */
    private void showShare() {
        View layout = getLayoutInflater().inflate(R.layout.dlg_share_life_record, null);
        final Dialog dlg = new Dialog(this, R.style.Theme_dialog);
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dlg.dismiss();
            }
        });

        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
                AppContext.getInstance().getSchoolInfo().getSchoollogo();
                v.getId();
            }
        };

        View mWechatView = layout.findViewById(R.id.tv_wechat);
        if (AppContext.getInstance().hasPermission("jz016001")) {
            mWechatView.setOnClickListener(listener);
        } else {
            mWechatView.setVisibility(View.GONE);
        }


        dlg.setContentView(layout);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Setting the width from the display metrics makes the dialog span the screen instead of
        // using its default width.
        lp.width = metrics.widthPixels;
        window.setAttributes(lp);
        dlg.getWindow().setWindowAnimations(R.style.anim_dlg_updown);
        dlg.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Prefixes are checked in order and the first match wins. A handled link returns true so the
     * WebView does not navigate to it, and anything unmatched goes to the parent's handling. The
     * payment-result check uses contains, so it matches that host and path anywhere in the URL.
     */
    @Override
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("TESTMTOP", "shouldOverrideUrlLoading=" + url);
        boolean handle = false;
        if (url.startsWith("native://parent/paymodel/bill/charge")) {
            handle = true;
            checkPay(url);
        } else if (url.startsWith("native://parent/common/openurl")) {
            handle = true;
            openNewUrl(url);
        } else if (url.startsWith("native://function?typeName=seePhoto")) {
            handle = true;
            checkPreviewPic(url);
        } else if (url.startsWith("native://parent/paymodel/bill/success")) {
            handle = true;
            openComplete(url);
        } else if (url.contains("h5pay.jd.com/jdpay/payResult")){
            handle = true;
            openCompleteJDPay();
        } else {
            handle = super.shouldOverrideUrlLoading(view, url);
        }

        return handle;
    }

    /**
     * Acts only when a payment bean was passed in; without one the result link is still consumed
     * and the page stays where it is.
     */
    private void openCompleteJDPay() {
        try {
            if (mJDPayBean != null){
                PayCompleteActivity.startActivity(this, mJDPayBean.getTradeNo(), PayCompleteActivity.PayType.PAY_NATIVE);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openComplete(String url) {
        try {
            int inde = url.indexOf("data=");
            if (inde != -1) {
                String data = url.substring(inde + "data=".length());
                JSONObject jb = new JSONObject(data);
                String tradeno = jb.optString("tradeno");
                LogUtil2.d("TESTMTOP", "url data=" + data);
                LogUtil2.d("TESTMTOP", "url tradeno=" + tradeno);

                PayCompleteActivity.startActivity(this,tradeno, PayCompleteActivity.PayType.PAY_NATIVE);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the amount and the bizOrder object's JSON text to SelectPayWayActivity. A missing
     * bizOrder makes toString throw, and the catch absorbs it, so no payment screen opens.
     */
    private void checkPay(String url) {
        try {
            int inde = url.indexOf("data=");
            if (inde != -1) {
                String data = url.substring(inde + "data=".length());
                JSONObject jb = new JSONObject(data);
                String amount = jb.optString("amount");
                JSONObject bizOrder = jb.optJSONObject("bizOrder");
                LogUtil2.d("TESTMTOP", "url data=" + data);
                SelectPayWayActivity.start(this, amount, bizOrder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the url field of each receiptPic entry, e.g.
     * {"receiptPic":[{"url":"a"},{"url":"b"}]} yields [a, b], and opens the preview at the first
     * image, using the same list for full-size images and thumbnails. A missing receiptPic array
     * throws in the loop and is caught, so nothing opens.
     */
    private void checkPreviewPic(String url) {
        try {
            int inde = url.indexOf("data=");
            if (inde != -1) {
                String data = url.substring(inde + "data=".length());
                JSONObject jb = new JSONObject(data);
                JSONArray pics = jb.optJSONArray("receiptPic");
                ArrayList<String> picList = new ArrayList<>();
                for (int i = 0; i < pics.length(); i++) {
                    JSONObject p = pics.getJSONObject(i);
                    picList.add(p.optString("url"));
                }
                PhotoModel model = new PhotoModel();
                model.setBigPics(picList);
                model.setCurrentPos(0);
                model.setThumb(picList);
                IntentBuilder.create(this, PreviewImageActivity.class).putExtra("previewiamges", model).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the backBillForm variant that carries a data= part does anything: it broadcasts the
     * refund-rejection action, which makes AllBillActivity reload its refund page with
     * payStatus=2. The payload itself is not parsed.
     */
    private void openNewUrl(String url) {
        try {
            int inde = url.indexOf("data=");
            if (inde != -1) {
                if(url.startsWith("native://parent/common/openurl/backBillForm")){
                    sendBroadcast(new Intent("com.backbill.refuse"));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws for a receiver that is not registered; the catch lets
        // super.onDestroy still run.
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
