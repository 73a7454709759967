/*
 * Shows the user's coupons in three swipeable tabs (not used, used, expired), each tab title
 * carrying a count fetched through CouponPresenter, which reports back to this activity as both
 * its CouponTabView and TargetView. Successful count replies are stored in mCouponNums, so later
 * local adjustments in ModifyTabNum start from the server values. The tab fragments are never
 * called directly: the activity reaches them by sending named messages through MessageUtil, and it
 * registers its own handlers for named messages that ask it to reload counts or forward a changed
 * coupon. The toolbar offers back and an add-coupon dialog, and results from screens started from
 * here are routed in onActivityResult.
 */
package com.bridarex.coupon.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.pay.bills.TabPagerAdapter;
import com.bridarex.coupon.instructions.InstructionsActivity;
import com.bridarex.coupon.presenter.CouponContract;
import com.bridarex.coupon.presenter.CouponPresenter;
import com.bridarex.coupon.ui.fragment.CouponExpiredFragment;
import com.bridarex.coupon.ui.fragment.CouponNotUsedFragment;
import com.bridarex.coupon.ui.fragment.CouponUsedFragment;
import com.bridarex.model.coupon.CouponList;
import com.bridarex.model.coupon.CouponNums;
import com.bridarex.model.coupon.FamilyGroupList;
import com.quatevex.subscription.model.coupon.RechargeBean;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.video.event.VideoEvent;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontTextView;
import com.calvorix.view.tab.listener.OnTabSelectListener;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.common.message.CommandHandler;
import com.quatevex.common.message.HandlerMessage;
import com.quatevex.common.message.MessageUtil;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.common.utils.ToastUtils;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.quatevex.ui.uibase.inter.OnToolBarClickListener;
import com.quatevex.ui.uibase.widget.ToolBarView;

import java.util.ArrayList;
import java.util.Map;

@TrackName(name = "优惠券")
public class CouponActivity extends BaseActivity implements View.OnClickListener, CouponContract.CouponTabView, CouponContract.TargetView,OnToolBarClickListener{

    /**
     * Custom result codes matched in onActivityResult for any request other than
     * TARGET_REQUEST_CODE; GEI and RECHARGE both shift one coupon from not used to used, SHARE
     * updates a single list item, ADD reloads the lists.
     */
    public static final int RESULT_OK_ADD = 1563;
    public static final int RESULT_OK_GEI = 1234;
    public static final int RESULT_OK_RECHARGE = 2356;
    public static final int RESULT_OK_SHARE = 1336;

    private CouponPresenter mCouponPresenter;

    private ToolBarView tbTitle;
    private FontTextView tvUseDes;
    private TabPagerAdapter tabPagerAdapter;

    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    /**
     * Results for this request code are checked against the platform RESULT_OK and handled apart
     * from the custom result codes above.
     */
    public static final int TARGET_REQUEST_CODE = 1;//跳转目标页面

    /**
     * Latest counts; replaced on each successful onGetCouponNums and edited in place by
     * ModifyTabNum.
     */
    CouponNums mCouponNums = null;

    /**
     * Set once the target screen returns RESULT_OK; read when the toolbar's back image is tapped,
     * so VideoEvent's notifyRechargeSuccess is called before finishing.
     */
    private boolean isCounponUsed = false;
    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout creates mCouponPresenter, so the count request below must come after it.
        initLayout();
        // The base header bar is hidden; title and buttons come from the tb_coupon_toobar
        // ToolBarView set up in initLayout.
        mTitleHeaderBar.setVisibility(View.GONE);
        // Counts for tabs 0 to 2, which onGetCouponNums writes into the tab titles.
        mCouponPresenter.getCouponNums("0,1,2");
        PathManager.getInstance().updatePageInfo(getPathId(),StatisticsEventKeys.MINE_TICKET,"","","4");
        // Page-stay record with opt 1 here and opt 0 in onDestroy.
        pvCount(1);
    }

    /**
     * Builds the three fragments in the same order as the titles, so indexes 0, 1 and 2 mean not
     * used, used and expired both here and in setItemTabCount.
     */
    public void intAllFragment(){
        String[] mTitles = new String[]{
            getString(R.string.coupon_not_used),
            getString(R.string.coupon_has_used),
            getString(R.string.coupon_has_expired)};

        ArrayList<Fragment> fragments = new ArrayList<>();
        Fragment fragment = new CouponNotUsedFragment();
        fragments.add(0, fragment);
        fragment = new CouponUsedFragment();
        fragments.add(1, fragment);
        fragment = new CouponExpiredFragment();
        fragments.add(2, fragment);

        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragments,mTitles);
        viewPager.setAdapter(tabPagerAdapter);
        // setItemTabCount looks up the tab title views by index, so it relies on this binding
        // having run.
        slidingTabLayout.setViewPager(viewPager);

        // 统计
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Logs a separate event per selected tab index; reselecting a tab logs nothing.
                if(i==0){
                    EventTracker.onEvent("25_01_08_CouponInfoNouse");
                } else if(i==1){
                    EventTracker.onEvent("25_01_08_CouponInfoUsed");
                } else if(i==2){
                    EventTracker.onEvent("25_01_09_CouponInfoTimeout");
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }


    /**
     * Inflates the layout, wires toolbar and tabs, then creates the presenter and registers
     * message handlers; onCreate depends on the presenter existing when this returns.
     */
    protected void initLayout() {
        setContentView(R.layout.coupon_activity);

        tbTitle = (ToolBarView) findViewById(R.id.tb_coupon_toobar);
        tbTitle.setToolBarClickListener(this);
        tbTitle.setRightText(R.string.addfamilymember_btn_add);
        tbTitle.setRightTextSize(14);
        tbTitle.setRightTextColor(R.color.color_818D9D);

        tvUseDes = (FontTextView)findViewById(R.id.tvUseDes);
        tvUseDes.setOnClickListener(this);
        slidingTabLayout = (SlidingTabLayout)findViewById(R.id.slidingTabLayout);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        // With only three pages, a limit of 10 keeps every tab fragment alive, so swiping never
        // destroys and rebuilds a list.
        viewPager.setOffscreenPageLimit(10);//设置10，相当于打开10个页面不再加载

        intAllFragment();
        // Blank placeholder until the first successful count reply replaces it.
        mCouponNums = new CouponNums();
        //使用Presenter
        mCouponPresenter = new CouponPresenter(this);
        // This activity serves as both the tab view and the target view for presenter callbacks.
        mCouponPresenter.setCouponTabView(this);
        mCouponPresenter.setTargetView(this);

        initTitleDes();
        initHandlerMessage();
    }

    /**
     * Puts the caller's "arg1" extra in the toolbar's centre text, adds an explanation icon after
     * it, and makes the title open the instructions screen just as tvUseDes does.
     */
    private void initTitleDes(){
        TextView textView = tbTitle.getCenterText();
        textView.setText(getIntent().getStringExtra("arg1"));

        Drawable drawable=null;
        // Context.getDrawable(int) exists only from API 21, so older devices fall back to
        // Resources.getDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            drawable =  getDrawable(R.drawable.titlerbar_icon_explain);
        }else{
            drawable =  getResources().getDrawable(R.drawable.titlerbar_icon_explain);
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // Start/end drawables exist from API 17; there the icon goes in the end slot, below that
        // in the right slot.
        if (android.os.Build.VERSION.SDK_INT  >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, drawable,null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds( null,null, drawable,null);
        }
        // 5 dp gap between text and icon, converted to pixels for the screen's density.
        textView.setCompoundDrawablePadding(DisplayUtils.dpToPx(this,5.0f));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent("25_02_01_useCouponInfo");
                startActivity(new Intent(CouponActivity.this, InstructionsActivity.class));
            }
        });
    }


    /**
     * Registers three named handlers, each tagged with this activity's toString(); the two refresh
     * handlers check mCouponPresenter for null because onDestroy sets it to null.
     */
    private void initHandlerMessage(){

        //刷新数字
        MessageUtil.registerHandler("update_coupon_tab", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if(mCouponPresenter!=null){
                    mCouponPresenter.getCouponNums("0,1,2");
                }
            }
        });

        //同时刷新列表
        MessageUtil.registerHandler("update_coupon", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                if(mCouponPresenter!=null){
                    mCouponPresenter.getCouponNums("0,1,2");
                }
                // After asking for fresh counts, relays the request under a different name to
                // whatever listens for update_coupon_refresh.
                MessageUtil.sendMessage3("update_coupon_refresh");
            }
        });

        //分享完成刷新列表
        MessageUtil.registerHandler("update_share", new CommandHandler(toString()) {
            @Override
            public void onMessage(Map<String, Object> map, Bundle bundle) {
                // Expects the changed coupon serialized under "arg1" in the bundle; changeItem
                // re-sends it under "data".
                CouponList.Coupon couponListBean = (CouponList.Coupon)bundle.getSerializable("arg1");
                changeItem(couponListBean);
            }
        });
    }

    /**
     * Rewrites one tab title as its label plus the count in brackets, e.g. position 1 with value 6
     * gives the used label followed by "(6)"; positions other than 0 to 2 are ignored.
     */
    public void setItemTabCount(int position,int value){
        if(position==1){
            slidingTabLayout.getTitleView(1).setText(getString(R.string.coupon_has_used)+"("+value+")");
        } else if(position==0){
            slidingTabLayout.getTitleView(0).setText(getString(R.string.coupon_not_used)+"("+value+")");
        } else if(position==2){
            slidingTabLayout.getTitleView(2).setText(getString(R.string.coupon_has_expired)+"("+value+")");
        }
    }

    @Override
    public void onClick(View v) {
        // Only tvUseDes is registered with this listener; it opens the same instructions screen as
        // tapping the toolbar title.
        switch (v.getId()) {
            case R.id.tvUseDes:
                EventTracker.onEvent("25_02_01_useCouponInfo");
                startActivity(new Intent(this, InstructionsActivity.class));
                break;
        }
    }

    /**
     * Kept so addNewCoupon can tell whether its dialog is already on screen.
     */
    private BaseDialog mActionDialog;

    private void addNewCoupon() {
        // A new dialog is built only when none exists or the previous one has closed, so repeated
        // taps never stack dialogs.
        if (mActionDialog == null || !mActionDialog.isShowing()) {
            final View dialogView = LayoutInflater.from(this).inflate(R.layout.coupon_add, null);
            BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
            builder.setBackgroundColor(getResources().getColor(R.color.bg_22)).setTitle((CharSequence) getResources().getString(R.string.add_coupon_title)).setCancelable
                (false).setWidthScale(0.75f).setContentView(dialogView).setTextSize
                (16).setPositiveButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.onEvent("25_01_06_AddConfirm");
                    EditText et_coupon = (EditText) dialogView.findViewById(R.id.et_coupon);
                    // The code is trimmed, so input of only spaces counts as empty and only shows
                    // a toast instead of calling the presenter.
                    String couponId = et_coupon.getText().toString().trim();
                    if (TextUtils.isEmpty(couponId)) {
                        ToastUtils.showToast(CouponActivity.this, "请输入优惠券号");
                        return;
                    } else {
                        if (null != mCouponPresenter) {
                            mCouponPresenter.addCoupon(couponId);
                        }
                    }
                }
            }).setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTracker.onEvent("25_01_07_Addcancel");
                }
            });
            mActionDialog = builder.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request other than TARGET_REQUEST_CODE is dispatched only on the custom result code,
        // whatever its request code was.
        if (requestCode==TARGET_REQUEST_CODE) {
            //从使用目标页返回
            if (resultCode == RESULT_OK) {
                // Remembered for the back button; the update_coupon message goes to the handler
                // registered in initHandlerMessage, which reloads counts and lists.
                this.isCounponUsed = true;
                //同时刷新列表
                MessageUtil.sendMessage3("update_coupon");
            }
        }else{
            // GEI, SHARE and RECHARGE expect the affected coupon serialized in the result intent
            // under "arg1".
            switch (resultCode){
                case RESULT_OK_GEI:
                    ModifyTabNum((CouponList.Coupon) data.getSerializableExtra("arg1"));
                    break;
                case RESULT_OK_SHARE:
                    changeItem((CouponList.Coupon) data.getSerializableExtra("arg1"));
                    break;
                case RESULT_OK_ADD:
                    //刷新列表
                    MessageUtil.sendMessage4(new HandlerMessage("update_coupon_refresh", null, null));
                    break;
                case RESULT_OK_RECHARGE:
                    ModifyTabNum((CouponList.Coupon) data.getSerializableExtra("arg1"));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 通知列表更新该优惠券
     */
    private void changeItem(CouponList.Coupon data) {
        // Sent under key "data", not the "arg1" key the coupon arrived with.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        MessageUtil.sendMessage4(new HandlerMessage("update_coupon_change", null, bundle));
    }


    /**
     * 充值，赠送后，头部数量更新
     */
    private void ModifyTabNum(CouponList.Coupon data) {
        //0减少
        int num0 = Integer.valueOf(mCouponNums.getCouponmap().getValue0()) - 1;
        // Moves one coupon from not used to used locally without asking the server: with value0
        // "3" and value1 "5", tab 0 shows (2), tab 1 shows (6) and the stored strings become "2"
        // and "6"; counts are kept as strings, hence the parse and String.valueOf round trip.
        setItemTabCount(0, num0);
        mCouponNums.getCouponmap().setValue0(String.valueOf(num0));

        //1增加
        int num1 = Integer.valueOf(mCouponNums.getCouponmap().getValue1()) + 1;
        setItemTabCount(1, num1);
        mCouponNums.getCouponmap().setValue1(String.valueOf(num1));

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        // The same bundle goes out as a remove and then an add, so listeners can drop the coupon
        // from one list and insert it into another.
        MessageUtil.sendMessage4(new HandlerMessage("update_coupon_remove", null, bundle));
        MessageUtil.sendMessage4(new HandlerMessage("update_coupon_add", null, bundle));
    }


    @Override
    public void onGetCouponNums(String code, String msg, CouponNums couponNums, String recode) {
        // Only code "10000" counts as success; any other code shows the server message and leaves
        // the stored counts and titles as they were.
        if(code.equals("10000")){
            // Kept whole so ModifyTabNum later adjusts from these server values.
            mCouponNums = couponNums;
            setItemTabCount(0,Integer.valueOf(couponNums.getCouponmap().getValue0()));
            setItemTabCount(1,Integer.valueOf(couponNums.getCouponmap().getValue1()));
            setItemTabCount(2,Integer.valueOf(couponNums.getCouponmap().getValue2()));
        }else{
            toastor.showToast(msg);
        }
    }

    @Override
    public void onGiveCoupon(String code, String msg, CouponList.Coupon couponListBean) {

    }

    @Override
    public void onGetFamilyGroup(String code, String msg, FamilyGroupList listBean) {

    }

    @Override
    public void onCouponRecharge(String code, String msg, RechargeBean rechargeBean) {

    }

    @Override
    public void onAddCoupon(String code, String msg) {
        // On success both counts and lists reload, since a new coupon can change either; on
        // failure only the message is shown.
        if(code.equals("10000")){
            toastor.showToast("添加成功");
            if(mCouponPresenter!=null){
                mCouponPresenter.getCouponNums("0,1,2");
            }
            MessageUtil.sendMessage4(new HandlerMessage("update_coupon_refresh", null, null));
        }else{
            toastor.showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the page-stay record opened with opt 1 in onCreate.
        pvCount(0);
        super.onDestroy();
        // Dropping the presenter makes the message handlers' null checks skip any further count
        // requests.
        if (mCouponPresenter != null) {
            mCouponPresenter.setCouponTabView(null);
            mCouponPresenter = null;
        }
    }

    //我的-=》优惠券，页面停留
    public void pvCount(int opt) {
        PersonalStatistics.recordPageStayNinth(opt, this.getStayTime(), this.getPathId());
    }


    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType type) {
        // The back image finishes the screen, first calling notifyRechargeSuccess if a coupon was
        // used here; the right text opens the add dialog.
        if (type == ToolBarView.ViewType.LEFT_IMAGE) {
            if(isCounponUsed){
                VideoEvent.getInstance().notifyRechargeSuccess();
            }
            finish();
        } else if (type == ToolBarView.ViewType.RIGHT_TEXT) {
            //添加优惠券
            EventTracker.onEvent("25_01_05_AddConponAlertView");
            addNewCoupon();
        }
    }

}
