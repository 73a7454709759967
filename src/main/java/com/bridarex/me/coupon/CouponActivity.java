/*
 * Host screen for the coupon tabs, built around a CouponPresenter that receives this activity as
 * its view. Layout setup finds the pager and tab strip, then asks the presenter to set up the tabs
 * and request per-tab counts. The presenter answers through the CouponIView methods, which install
 * the fragments and relabel the tabs with their counts. Child fragments reach the same presenter
 * through getPresenter(). Results from the add, share, give and recharge screens arrive in
 * onActivityResult and are routed to the presenter by result code.
 */
package com.bridarex.me.coupon;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.bridarex.BaseActivity;
import com.bridarex.R;
import com.bridarex.me.coupon.instructions.InstructionsActivity;
import com.bridarex.pay.bills.TabPagerAdapter;
import com.elraro.util.LogUtil;
import com.elraro.util.ToastUtil;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity implements View.OnClickListener, CouponIView {


    private TabPagerAdapter tabPagerAdapter;
    private SlidingTabLayout slidingTabLayout;
    private TextView tvUseDes;
    private ViewPager viewPager;
    /**
     * Result codes returned by child screens; onActivityResult tells them apart only by value, so
     * all four must differ.
     */
    public final static int RESULT_OK_SHARE = 1336;
    public final static int RESULT_OK_GEI = 1234;
    public final static int RESULT_OK_RECHARGE = 2356;
    public final static int RESULT_OK_ADD = AddNewCouponActivity.RESULT_OK_ADD;

    private CouponPresenter basePresenter;

    @Override
    protected void initLayout() {
        mBackClose = false;
        setContentView(R.layout.coupon_activity);
        TextView topbarTv = (TextView) findViewById(R.id.topbarTv);
        // The title is taken from the launching intent's "arg1" extra.
        topbarTv.setText(getIntent().getStringExtra("arg1"));
        TextView statusTv = (TextView) findViewById(R.id.statusTv);
        statusTv.setText(getResources().getString(R.string.addfamilymember_btn_add));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.statusTv).setOnClickListener(this);
        tvUseDes = (TextView) findViewById(R.id.tvUseDes);
        tvUseDes.setOnClickListener(this);
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
        // viewPager and slidingTabLayout are assigned before the presenter is created, because
        // initLayout(titles, fragments) uses both.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 10 keeps every tab page alive off screen, so each fragment keeps its loaded
        // list while the user switches tabs.
        viewPager.setOffscreenPageLimit(10);
        basePresenter = new CouponPresenter(this);
        basePresenter.initTabs();
        basePresenter.requestCouponCounts();
    }

    @Override
    public void initLayout(String[] titles, ArrayList<Fragment> fragments) {
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments,titles);
        viewPager.setAdapter(tabPagerAdapter);
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void setItemTabCount(int fragmentNo , int count) {
        // Only indexes 0, 1 and 2 are relabeled. For example, fragmentNo 1 with count 3 sets tab 1
        // to its title followed by "(3)". Any other index is ignored.
        if (fragmentNo == 1 ) {
            slidingTabLayout.getTitleView(1).setText(basePresenter.getTitles()[1]+"("+count+")");
        } else if (fragmentNo == 0) {
            slidingTabLayout.getTitleView(0).setText(basePresenter.getTitles()[0]+"("+count+")");
        } else if (fragmentNo == 2) {
            slidingTabLayout.getTitleView(2).setText(basePresenter.getTitles()[2]+"("+count+")");
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void onOldResponse(int flag, String code, Object obj) {
        // Passes a raw response on to BaseActivity's own onResponse handling.
        super.onResponse(flag, code, obj);
    }

    @Override
    public void sToast(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                CouponActivity.this.finish();
                break;
            case R.id.tvUseDes:
                Intent intent = new Intent(this, InstructionsActivity.class);
                startActivity(intent);
                break;
            case R.id.statusTv:
                Intent i = new Intent(this, AddNewCouponActivity.class);
                // Launched for a result so that a successful add comes back as RESULT_OK_ADD and
                // triggers a refresh.
                startActivityForResult(i, 0);
                break;
            default:
                break;
        }

    }

    public CouponPresenter getPresenter() {
        return basePresenter;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch uses resultCode, not requestCode. Share, give and recharge results must carry
        // the coupon as a Serializable "arg1" extra in data, and giving and recharging are both
        // reported to the presenter as using the coupon.
        switch (resultCode) {
            //分享优惠券
            case RESULT_OK_SHARE:
                CouponListBean bean3 = (CouponListBean) data.getSerializableExtra("arg1");
                basePresenter.onCouponShared(bean3);
                break;
            //赠送优惠券
            case RESULT_OK_GEI:
                CouponListBean bean = (CouponListBean) data.getSerializableExtra("arg1");
                basePresenter.onCouponUsed(bean);
                break;
            //充值
            case RESULT_OK_RECHARGE:
                CouponListBean bean2 = (CouponListBean) data.getSerializableExtra("arg1");
                basePresenter.onCouponUsed(bean2);
                break;
            case RESULT_OK_ADD:
                LogUtil.log("addCoupon", "RESULT_OK_ADD");
                basePresenter.refreshAfterAdd();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
