/*
 * Hosts two tabs, notices and activities, each backed by a Function looked up by code in the
 * application and shown as a lazily created fragment. initController wires the views, and
 * initModular uses the number of existing functions to decide whether the tab bar shows and which
 * tab is checked. Checking a tab goes through onCheckedChanged, which creates or reveals its
 * fragment and refreshes the title and colours. checkTransfer then handles a pending transfer from
 * TransferActivity: it selects a tab and opens a detail page, either directly or after a
 * transferMessage request whose reply arrives in onResponse.
 */
package com.bridarex;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.http.request.HttpRequestServer;
import com.bridarex.school.ui.activity.DynamicDetailActivity;
import com.bridarex.dynamic.DynamicAct;
import com.bridarex.dynamic.DynamicNotice;
import com.elraro.entity.Function;
import com.elraro.entity.ret.RetActInfo;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtil;
import com.ui.base.MyRadioGroup;
import com.ui.base.util.PopupWindowUtil;

import java.util.ArrayList;

public class DynamicActivity extends BaseActivity implements View.OnClickListener, MyRadioGroup.OnCheckedChangeListener {
    private MyRadioGroup radioGroup;
    private RadioButton[] radioButtons;
    /**
     * These indexes address radioButtons, txtViews, txtNames and functions, which each hold two
     * entries in this order.
     */
    public static final int CHECK_INDEX_NOTICE = 0;
    public static final int CHECK_INDEX_ACT = 1;
    /**
     * Index of the tab last chosen in onCheckedChanged; updateTitleAndMenu reads it for the title
     * and the highlighted name.
     */
    private int mCurCheckIndex = CHECK_INDEX_NOTICE;

    /**
     * txtNames are the tab labels; txtViews are per-tab markers whose visibility comes from the
     * intent and from hideFlagView.
     */
    private TextView[] txtNames, txtViews;
    private Function[] functions;
    private TextView mViewTitle;

    private DynamicAct mFrAct;
    private DynamicNotice mFrNotice;

    /**
     * Every fragment added to the content container, so showFragment can hide all but the chosen
     * one.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();

    /**
     * Created only for a message type 3 transfer, and dismissed by the reply to the request it
     * covers.
     */
    private PopupWindowUtil mPopupWindowUtil = null;

    @Override
    protected void initLayout() {
        setContentView(R.layout.center_news);
        // initController must run first, because checkTransfer reads the functions and
        // radioButtons it fills.
        initController();
        checkTransfer();
    }

    private void initController() {
        mViewTitle = (TextView) findViewById(R.id.topbarTv);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tool1).setOnClickListener(this);
        findViewById(R.id.tool2).setOnClickListener(this);

        radioGroup = (MyRadioGroup) findViewById(R.id.radio_group);
        radioButtons = new RadioButton[2];
        radioButtons[CHECK_INDEX_NOTICE] = (RadioButton) findViewById(R.id.tool_btn1);
        radioButtons[CHECK_INDEX_ACT] = (RadioButton) findViewById(R.id.tool_btn2);

        txtViews = new TextView[2];
        txtViews[CHECK_INDEX_NOTICE] = (TextView) findViewById(R.id.tool_txt1);
        txtViews[CHECK_INDEX_ACT] = (TextView) findViewById(R.id.tool_txt2);

        txtNames = new TextView[2];
        txtNames[CHECK_INDEX_NOTICE] = (TextView) findViewById(R.id.tool_name1);
        txtNames[CHECK_INDEX_ACT] = (TextView) findViewById(R.id.tool_name2);
        // The listener is set before initModular checks a tab, so the initial check creates the
        // first fragment.
        radioGroup.setOnCheckedChangeListener(this);
        initModular();
    }

    //通知和活动两个模块
    private void initModular() {
        functions = new Function[2];
        functions[CHECK_INDEX_NOTICE] = KBBApplication.getInstance().getFunction("jz000001");
        functions[CHECK_INDEX_ACT] = KBBApplication.getInstance().getFunction("jz000003");

        // Counts how many of the two functions exist: none hides the content and tabs, one hides
        // only the tab bar, and two shows both tabs.
        int index = 0;
        for (Function function : functions) {
            if (function != null) {
                index++;
            }
        }
        if (index == 0) {    //无
            findViewById(R.id.content).setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);
            return;
        } else if (index == 1) { //一个
            radioGroup.setVisibility(View.GONE);
            for (int i = 0; i < functions.length; i++) {
                if (functions[i] != null) {
                    // With a single function, its tab is checked behind the hidden bar; for
                    // example, only the activity function present checks tool_btn2.
                    radioButtons[i].setChecked(true);
                    break;
                }
            }
        } else {                //二个

            if (functions[CHECK_INDEX_NOTICE] != null) {
                txtNames[CHECK_INDEX_NOTICE].setText(functions[CHECK_INDEX_NOTICE].getMname());
                // A missing or 0 "notice" extra hides the notice marker, and any other value shows
                // it; the "act" extra works the same way for the activity tab.
                if (getIntent().getIntExtra("notice", 0) == 0) {
                    txtViews[CHECK_INDEX_NOTICE].setVisibility(View.GONE);
                } else {
                    txtViews[CHECK_INDEX_NOTICE].setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.tool1).setVisibility(View.GONE);
            }

            if (functions[CHECK_INDEX_ACT] != null) {
                txtNames[CHECK_INDEX_ACT].setText(functions[CHECK_INDEX_ACT].getMname());
                if (getIntent().getIntExtra("act", 0) == 0) {
                    txtViews[CHECK_INDEX_ACT].setVisibility(View.GONE);
                } else {
                    txtViews[CHECK_INDEX_ACT].setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.tool2).setVisibility(View.GONE);
            }
            // The first available tab is selected initially, which is notices when both exist.
            for (int i = 0; i < functions.length; i++) {
                if (functions[i] != null) {
                    radioButtons[i].setChecked(true);
                    break;
                }
            }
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
        finish();
    }


    @Override
    public void onBackPressed() {
        // Clears the recording-start flag before leaving, as the back icon also does.
        KBBApplication.getInstance().setIsRecordStart(false);
        super.onBackPressed();
    }

    private void checkTransfer() {
        try {
            // Runs only when the application reports a pending transfer that TransferActivity
            // marks as dynamic. The transfer is cleared before handling so it is not handled
            // twice.
            if (KBBApplication.getInstance().needTransfer()) {
                if (TransferActivity.transferDynamic()) {
                    KBBApplication.getInstance().clearTransfer();
                    int msgtype = TransferActivity.getMsgType();
                    String type = "";
                    try {
                        // Message type 1 selects the notice tab and takes its name; every other
                        // type selects the activity tab. Any exception here is logged, and
                        // handling continues with type as far as it was set.
                        if (1 == msgtype) {
                            type = functions[CHECK_INDEX_NOTICE].getMname();
                            if (functions[CHECK_INDEX_NOTICE] != null) {
                                radioButtons[CHECK_INDEX_NOTICE].setChecked(true);
                            }
                        } else {
                            type = functions[CHECK_INDEX_ACT].getMname();
                            if (functions[CHECK_INDEX_ACT] != null) {
                                radioButtons[CHECK_INDEX_ACT].setChecked(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Type 3 needs server data first. The request is sent only when both the
                    // parent id and the "babyId" extra are non-empty, and its reply opens the
                    // detail page in onResponse.
                    if (msgtype == 3) {
                        mPopupWindowUtil = new PopupWindowUtil();
                        HttpRequestServer httpRequest = new HttpRequestServer();
                        httpRequest.setListener(this);
                        String userId = KBBApplication.getInstance().getMyselfInfo().getParentid();
                        String childId = getIntent().getStringExtra("babyId");
                        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(childId)) {
                            mPopupWindowUtil.show(DynamicActivity.this);
                            httpRequest.transferMessage("", userId, childId, TransferActivity.getMsgId(), type);
                        }
                    } else {
                        int msgId = TransferActivity.getMsgId();
                        String userId = KBBApplication.getInstance().getMyselfInfo().getParentid();
                        String childId = getIntent().getStringExtra("babyId");
                        // The notice base URL from the basics info is followed directly by the
                        // query. For example, msgId 12, userId "p1" and childId "c1" give base +
                        // "msgId=12&userId=p1&childId=c1".
                        String strUrl = KBBApplication.getInstance().getRetBasicsInfo().getDetaillnotfyparent() + "msgId=" + msgId + "&userId=" + userId + "&childId=" + childId;
                        Log.d("home", "Url:" + strUrl);
                        // The last argument to showNewsDetail is 3 for type 1, 4 for type 2 and 0
                        // for any other type.
                        int ispraised = 0;
                        if (msgtype == 1) {
                            ispraised = 3;
                        } else if (msgtype == 2) {
                            ispraised = 4;
                        }
                        DynamicDetailActivity.showNewsDetail(DynamicActivity.this, msgId, strUrl, type + getString(R.string.yrydt_detail), "", "", "", ispraised);

                        // Tells the notice fragment which message was opened, if that fragment has
                        // been created.
                        if (mFrNotice != null && msgtype == 1) {
                            mFrNotice.onTransfer(msgId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTitleAndMenu() {
        try {
            // The title comes from the current function. Every label is reset to grey and the
            // current one turned blue; an exception here is only logged.
            mViewTitle.setText(functions[mCurCheckIndex].getMname());
            for (TextView view : txtNames) {
                view.setTextColor(Color.parseColor("#B7B7B7"));
            }
            txtNames[mCurCheckIndex].setTextColor(Color.parseColor("#42b8fc"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the marker of tab i; an index outside 0..1 is caught and logged.
     */
    public void hideFlagView(int i) {
        try {
            txtViews[i].setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(MyRadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.tool_btn1:
                mCurCheckIndex = CHECK_INDEX_NOTICE;
                // Each fragment is created and added once, on first selection, and is afterwards
                // only shown or hidden.
                if (mFrNotice == null) {
                    mFrNotice = new DynamicNotice();
                    mFrNotice.setFunctionName(functions[CHECK_INDEX_NOTICE] == null ? "" : functions[CHECK_INDEX_NOTICE].getMname());
                    // commitAllowingStateLoss does not throw if the state has already been saved,
                    // at the cost of the change possibly being lost on restore.
                    this.getSupportFragmentManager().beginTransaction().add(R.id.content, mFrNotice).commitAllowingStateLoss();
                    mFragments.add(mFrNotice);
                }
                showFragment(mFrNotice);
                break;
            case R.id.tool_btn2:
                mCurCheckIndex = CHECK_INDEX_ACT;
                if (mFrAct == null) {
                    mFrAct = new DynamicAct();
                    mFrAct.setFunctionName(functions[CHECK_INDEX_ACT] == null ? "" : functions[CHECK_INDEX_ACT].getMname());
                    this.getSupportFragmentManager().beginTransaction().add(R.id.content, mFrAct).commitAllowingStateLoss();
                    mFragments.add(mFrAct);
                }
                showFragment(mFrAct);
                break;
            default:
                break;
        }
        updateTitleAndMenu();
    }

    private void showFragment(Fragment fr) {
        if (fr != null) {
            try {
                // One transaction hides every other tracked fragment and shows the chosen one, so
                // only one tab's content is visible.
                FragmentTransaction fragmentSwitch = this.getSupportFragmentManager().beginTransaction();
                for (Fragment fragment : mFragments) {
                    if (fragment != null && fragment != fr) {
                        fragmentSwitch.hide(fragment);
                    }
                }
                fragmentSwitch.show(fr);
                fragmentSwitch.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                KBBApplication.getInstance().setIsRecordStart(false);
                finish();
                break;
            // The tab containers forward clicks to their radio buttons, which then go through
            // onCheckedChanged.
            case R.id.tool1:
                radioButtons[CHECK_INDEX_NOTICE].setChecked(true);
                break;
            case R.id.tool2:
                radioButtons[CHECK_INDEX_ACT].setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(final int type, final String errormsg, final Object object) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Task 1239 carries a RetActInfo. On a "10000" code inside a "-30000" reply,
                    // the activity detail URL is built from the returned msgId, userId and babyId,
                    // and the activity fragment, if created, is told which message was opened.
                    // Exceptions are swallowed.
                    if (type == 1239) {
                        mPopupWindowUtil.dismiss();
                        if ("-30000".equals(errormsg)) {
                            RetActInfo retInfo = (RetActInfo) object;
                            if ("10000".equals(retInfo.getReturncode())) {
                                String strUrl = KBBApplication.getInstance().getRetBasicsInfo().getDetaillexerciseparent() + "msgId=" + retInfo.getMsgId() + "&userId=" + retInfo.getUserId() + "&childId=" + retInfo.getBabyId();
                                Log.d("home", "Url:" + strUrl);
                                DynamicDetailActivity.showNewsDetail(DynamicActivity.this, retInfo.getMsgId(), strUrl, retInfo.getFunName() + getString(R.string.yrydt_detail), retInfo.getMsgstate(), retInfo.getSignuptype(), retInfo.getLinkman(), retInfo.getLinkphone(), "", "", "", 7);
                                if (mFrAct != null) {
                                    mFrAct.onTransfer(retInfo.getMsgId());
                                }
                            } else {
                                ToastUtil.show(DynamicActivity.this, retInfo.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        // Called right after posting, so the base handling runs without waiting for the runnable
        // above.
        super.onResponse(type, errormsg, object);
    }
}
