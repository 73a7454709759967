/*
 * Shows a pull-to-refresh list of banks where an account can be opened and returns the tapped
 * bank's id and name with result code 102. `initLayout` configures the header and list in `iniUI`,
 * then requests the list and shows the loading page. The `autoRefresh` call in `iniUI` also starts
 * a request through the refresh handler. Each callback closes the header and then shows either the
 * empty page, the error page, or the list. On success, `BuildUI` stores the banks in `Alllist`.
 * `BankAdapter` and the click handler both read that field by position, so rows and clicks always
 * refer to the same list.
 */
package com.bridarex.pay.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.bean.bankmodel.bankmodel.OpenBankModel;
import com.bridarex.pay.bean.bankmodel.bankmodel.Result;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolSelBank;
import com.bridarex.pay.utils.MyUtils;
import com.calvorix.util.LocalDisplay;
import com.calvorix.util.ToastUtil;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.lorreza.ptr.PtrDefaultHandler;
import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：　选择开户银行
 */
@TrackName(name = "选择开户银行")
public class AddSelBankListActivity extends SwipeBackActivity {

    @Bind(R.id.msg_listviw)
    ListView mMsgListviw;// 银行列表

    @Bind(R.id.swipe_layout)
    PtrFrameLayout mSwipeLayout;

    private View view_empty;

    private BankAdapter mBankAdapter;

    /**
     * Replaced by reference in `BuildUI`; the adapter reads this field on every call, so a new
     * list shows after `notifyDataSetChanged`.
     */
    private List<Result> Alllist = new ArrayList<>(); // 开户银行列表

    private Long bankId;
    private String bankName;

    private ImageView img_to_sel;

    /**
     * Same value as the literal 102 passed to `setResult` in the click handler and in
     * `finishWithResult`.
     */
    final int RESULT_CODE_BANK = 102;

    /**
     * Nothing in this class changes `Page`, so `BuildUI` always takes its replace branch.
     */
    private int Page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }

    protected void initLayout() {
        setContentView(R.layout.cash_banklsit);
        // `iniUI` runs before the request so the header, item listener and hidden empty view are
        // in place before any result is handled.
        iniUI();
        getBankList();

        showLoadPage();
    }

    /**
     * 获取开户银行列表
     */
    private void getBankList() {

        IPaymodel iprofileModel = new PayModelImpl();

        ProtocolSelBank request = new ProtocolSelBank();

        iprofileModel.getOpenBankList(request, new BaseCallbackObject<OpenBankModel>() {

            @Override
            public void onSuccess(OpenBankModel openBankModel) {
                // The header is closed before either branch, so it closes even when no model
                // arrives.
                mSwipeLayout.refreshComplete();
                // A null model is handled like an empty list: a toast, then the empty page.
                if (openBankModel == null) {
                    ToastUtil.show(getResources().getString(R.string.bind_noOpen_bank));
                    showEmpty();
                } else {
                    BuildUI(openBankModel);
                }
            }

            @Override
            public void onFail(String msg) {
                // Only the exact message "网络错误" is replaced with the localized network-error
                // string; any other message is shown as received.
                if (msg.equals("网络错误")) {
                    ToastUtil.show(getString(R.string.mtop_net_error));
                } else {
                    toastor.showToast(msg);
                }
                mSwipeLayout.refreshComplete();
                showError();
            }
        });

    }

    private void BuildUI(OpenBankModel openBankModel) {
        List<Result> result = openBankModel.getResult();
        // A null result becomes an empty list, so the size check below shows the empty page
        // instead of failing. For example, 0 banks shows the empty page, while 3 banks gives a
        // three-row list.
        if (result == null) {
            result = new ArrayList<>();
        }
        Alllist = result;
        if (Page == 1) {
            Alllist = result;
        } else {
            if (result != null) {
                Alllist.addAll(result);
            }
        }
        if (Alllist.size() == 0) {
            showEmpty();
        } else {
            BankAdapter();
        }
    }

    private void iniUI() {
        mTitleHeaderBar.setTitle(getString(R.string.bank_selbank));

        view_empty = findViewById(R.id.view_empty);

        view_empty.setVisibility(View.GONE);

        final MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.refresh_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the header spans the full width and sizes
        // its own height. Padding is 15dp on top and 10dp at the bottom, converted to pixels.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, LocalDisplay.dp2px(15), 0, LocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mSwipeLayout);

        mSwipeLayout.setLoadingMinTime(500);
        mSwipeLayout.setDurationToCloseHeader(1000);
        mSwipeLayout.setHeaderView(header);
        // Registering the header as a UI handler lets it receive the frame's pull and refresh
        // events so it can draw progress.
        mSwipeLayout.addPtrUIHandler(header);
        mSwipeLayout.setPinContent(true);

        mSwipeLayout.disableWhenHorizontalMove(true);

        // Every pull, and the `autoRefresh` call below, fetches the whole bank list again.
        mSwipeLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getBankList();
            }

        });

        mSwipeLayout.autoRefresh();

        mMsgListviw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // `position` indexes `Alllist` directly, because `getItem` returns null. Rows map
                // one to one onto the list, since no header views are added.
                Result result = Alllist.get(position);

                Integer intBankId = result.getId();

                // The boxed `Integer` id is turned into a long and returned as BANKID, with the
                // name as BANKNAME.
                bankId = intBankId.longValue();

                bankName = result.getName();

                Intent intent = new Intent();
                intent.putExtra("BANKID", bankId);
                intent.putExtra("BANKNAME", bankName);
                setResult(102, intent);

                finish();

            }

        });
    }


    /**
     * The first call creates and attaches the adapter. Later calls only notify it, because it
     * reads `Alllist` live.
     */
    private void BankAdapter() {
        showContent();
        if (mBankAdapter == null) {
            mBankAdapter = new BankAdapter();
            mMsgListviw.setAdapter(mBankAdapter);
        } else {
            mBankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the refresh header and shows the no-more-messages toast; any exception from these
     * calls is printed, not thrown.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                mSwipeLayout.refreshComplete();
                ToastUtil.show(AddSelBankListActivity.this, R.string.messagedetail_nomoremsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    class BankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Both branches give `Alllist.size()`, so an empty list gives zero rows.
            return Alllist.size() == 0 ? 0 : Alllist.size();
        }

        @Override
        public Object getItem(int position) {
            // `getItem` and `getItemId` return placeholders; code in this class reads `Alllist` by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates `item_banklist` only when no recycled row is passed in.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_banklist, null);
            }
            TextView tv_bank = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_bank_brance);
            img_to_sel = (ImageView) findViewById(R.id.img_to_sel);
            // Each row shows its `Result`'s `getName` value.
            Result result = Alllist.get(position);
            String bankName = result.getName();
            tv_bank.setText(bankName);

            return convertView;
        }
    }

    /**
     * Returns the stored `bankId` and `bankName` under the same keys and result code as the click
     * handler, then closes.
     */
    private void finishWithResult() {

        Intent intent = new Intent();
        intent.putExtra("BANKID", bankId);
        intent.putExtra("BANKNAME", bankName);
        setResult(102, intent);
        finish();

    }
}
