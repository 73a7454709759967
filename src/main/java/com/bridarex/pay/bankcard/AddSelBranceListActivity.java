/*
 * Lists the branches of one bank in one city and returns the tapped branch's id and name with
 * result code 202. The bank and city ids come from the launching intent's BANKID and CITYID
 * extras. `initLayout` sends no request itself; the first fetch comes from `autoRefresh` in
 * `iniUI`, and each later pull repeats it. On success, `BuildUI` stores the branches in `AllList`,
 * which both `BrancAdapter` and the click handler read by position. Rows and results use each
 * branch's `getDotName` value.
 */
package com.bridarex.pay.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.SwipeBackActivity;
import com.bridarex.pay.bean.bankmodel.brancemodel.BankBranceModel;
import com.bridarex.pay.bean.bankmodel.brancemodel.Result;
import com.bridarex.pay.mtop.BaseCallbackObject;
import com.bridarex.pay.mtop.IPaymodel;
import com.bridarex.pay.mtop.PayModelImpl;
import com.bridarex.pay.protocol.ProtocolSelBrance;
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
 * 描述：开户支行
 */
@TrackName(name = "选择开户支行列表")
public class AddSelBranceListActivity extends SwipeBackActivity implements View.OnClickListener {

    @Bind(R.id.msg_listviw)
    ListView mMsgListviw;// 支行列表

    @Bind(R.id.swipe_layout)
    PtrFrameLayout mSwipeLayout;

    private BrancAdapter mBrancAdapter;

    /**
     * Nothing in this class changes `Page`, so `BuildUI` always replaces `AllList`.
     */
    private int Page = 1;

    /**
     * The adapter reads this field on each call, so replacing it in `BuildUI` takes effect after
     * `notifyDataSetChanged`.
     */
    private List<Result> AllList = new ArrayList<>();

    /**
     * After `BuildUI`, this holds the same list object as `AllList`.
     */
    private List<Result> branceResult;

    private Long bankId;
    private Long cityId;
    private Long branceId;
    private String branceName;

    /**
     * Result code returned with the chosen branch.
     */
    private final int RESULT_CODE_BRANCE = 202;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }

    protected void initLayout() {
        setContentView(R.layout.cash_banklsit);
        Intent data = getIntent();

        // `getLongExtra` returns 0 when an extra is absent, so a missing bank or city id is sent
        // as 0.
        bankId = data.getLongExtra("BANKID", 0);
        cityId = data.getLongExtra("CITYID", 0);

        iniUI();

        showLoadPage();
    }

    /**
     * 获取支行列表
     */
    private void getBranceList(Long bankId, Long cityId) {

        IPaymodel iprofileModel = new PayModelImpl();

        ProtocolSelBrance params = new ProtocolSelBrance();

        // Both ids are sent with every request; pulling to refresh always reloads the same bank
        // and city.
        params.setBankId(bankId);
        params.setCityId(cityId);

        iprofileModel.getOpenBankBranceList(params, new BaseCallbackObject<BankBranceModel>() {

            @Override
            public void onSuccess(BankBranceModel bankBranceModel) {
                // The header is closed before either branch, so it closes even when no model
                // arrives.
                mSwipeLayout.refreshComplete();
                if (bankBranceModel == null) {
                    ToastUtil.show(getResources().getString(R.string.bind_noOpen_brance_data));
                    showEmpty();
                } else {
                    BuildUI(bankBranceModel);
                }
            }

            @Override
            public void onFail(String msg) {
                // Here the header is closed and the error page shown before the toast. Only the
                // exact message "网络错误" is replaced with the localized network-error string.
                mSwipeLayout.refreshComplete();
                showError();
                if (msg.equals("网络错误")) {
                    ToastUtil.show(getString(R.string.mtop_net_error));
                } else {
                    toastor.showToast(msg);
                }
            }
        });

    }

    private void BuildUI(BankBranceModel bankBranceModel) {
        branceResult = bankBranceModel.getResult();
        // A null result becomes an empty list, so a reply with no branches shows the empty page.
        // For example, 4 branches gives four rows.
        if (branceResult == null) {
            branceResult = new ArrayList<>();
        }
        AllList = branceResult;
        if (Page == 1) {
            AllList = branceResult;
        } else {
            if (branceResult != null) {
                AllList.addAll(branceResult);
            }
        }
        if (AllList.size() == 0) {
            showEmpty();
        } else {
            // Unlike the bank list, `showContent` runs after the adapter is attached or notified.
            BrancAdapter();
            showContent();
        }
    }

    private void iniUI() {
        mTitleHeaderBar.setTitle(getString(R.string.bank_selbankbrance));

        // The empty view starts hidden and is shown only through `showEmpty`.
        findViewById(R.id.view_empty).setVisibility(View.GONE);

        final MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.refresh_colors);
        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; padding is 15dp on top and 10dp at the
        // bottom, converted to pixels.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, LocalDisplay.dp2px(15), 0, LocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mSwipeLayout);

        mSwipeLayout.setLoadingMinTime(500);
        mSwipeLayout.setDurationToCloseHeader(1000);
        mSwipeLayout.setHeaderView(header);
        // Registering the header as a UI handler lets it receive the frame's pull and refresh
        // events.
        mSwipeLayout.addPtrUIHandler(header);
        mSwipeLayout.setPinContent(true);

        mSwipeLayout.disableWhenHorizontalMove(true);

        // The handler reads the `bankId` and `cityId` fields, which `initLayout` sets before
        // calling `iniUI`.
        mSwipeLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getBranceList(bankId, cityId);
            }

        });

        mSwipeLayout.autoRefresh();

        mMsgListviw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // `position` indexes `AllList` directly, because `getItem` returns null and no
                // list headers are added.
                Result model = AllList.get(position);

                Integer intBankId = model.getId();

                // The boxed `Integer` id is turned into a long and returned as BANKBRANCEID, with
                // `getDotName` as BANKBRANCENAME.
                branceId = intBankId.longValue();

                branceName = model.getDotName();

                Intent intent = new Intent();
                intent.putExtra("BANKBRANCEID", branceId);
                intent.putExtra("BANKBRANCENAME", branceName);
                setResult(RESULT_CODE_BRANCE, intent);

                finish();

            }

        });
    }

    /**
     * The first call creates and attaches the adapter; later calls only notify it.
     */
    private void BrancAdapter() {
        if (mBrancAdapter == null) {
            mBrancAdapter = new BrancAdapter();
            mMsgListviw.setAdapter(mBrancAdapter);
        } else {
            mBrancAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the header and shows the no-more-messages toast; any exception from these calls is
     * printed, not thrown.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                mSwipeLayout.refreshComplete();
                ToastUtil.show(AddSelBranceListActivity.this, R.string.messagedetail_nomoremsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Required by `View.OnClickListener`; clicks delivered here do nothing.
     */
    @Override
    public void onClick(View view) {
    }

    class BrancAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Both branches give `AllList.size()`, so an empty list gives zero rows.
            return AllList.size() == 0 ? 0 : AllList.size();
        }

        @Override
        public Object getItem(int position) {
            // `getItem` and `getItemId` return placeholders; code in this class reads `AllList` by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates `item_banklist` only when no recycled row is passed in.
                convertView = getLayoutInflater().inflate(R.layout.item_banklist, null);
            }
            TextView tv_brance = (TextView) MyUtils.getViewFromVH(convertView, R.id.tv_bank_brance);

            Result result = AllList.get(position);

            // Rows show the branch's `getDotName` value, the same value returned as
            // BANKBRANCENAME.
            String branceName = result.getDotName();

            tv_brance.setText(branceName);
            return convertView;
        }
    }

}
