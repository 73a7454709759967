package com.bridarex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bridarex.main.HomeFragment;
import com.bridarex.main.MineFragment;
import com.bridarex.main.SchoolFragment;
import com.bridarex.parent.update.manager.AppUpdateManager;
import com.elraro.entity.Function;
import com.elraro.threadtask.BrowseRecordIdTask;
import com.elraro.util.KBBApplication;
import com.http.request.HttpRequestServer;

/**
 * Home screen of the old app: the home, school and "me" pages under three bottom tabs. self is
 * the running instance (null when none), so that the application and the notification transfer
 * can reach it.
 */
public class HomeActivity2 extends BaseActivity implements View.OnClickListener,
        BrowseRecordIdTask.ISubmitRecordIdListener {

    /** The pages of the bottom tabs. */
    public enum Series {
        HOME, SCHOOL, MINE
    }

    /** Module id of the home space (the school page's home-space entry opens the home tab). */
    private static final String MODULE_HOME = "jz014000";

    public static HomeActivity2 self;

    private TextView mTabHome;
    private TextView mTabSchool;
    private TextView mTabMine;
    private Fragment mHomeFragment;
    private Fragment mSchoolFragment;
    private Fragment mMineFragment;
    private Series mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_home2);
        mTabHome = (TextView) findViewById(R.id.home2_tab_home);
        mTabSchool = (TextView) findViewById(R.id.home2_tab_school);
        mTabMine = (TextView) findViewById(R.id.home2_tab_mine);
        mTabHome.setOnClickListener(this);
        mTabSchool.setOnClickListener(this);
        mTabMine.setOnClickListener(this);
        onGetTabMenuName();
        showFragment(Series.HOME);
        transferNotificationIfNeed();
    }

    @Override
    protected void onDestroy() {
        if (self == this) {
            self = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == mTabHome) {
            showFragment(Series.HOME);
        } else if (v == mTabSchool) {
            showFragment(Series.SCHOOL);
        } else if (v == mTabMine) {
            showFragment(Series.MINE);
        }
    }

    /**
     * Names the home tab after the home-space module of the baby's module list, once that list has
     * come (KBBApplication calls this after the baby's related data); the string resource otherwise.
     */
    public static void onGetTabMenuName() {
        final HomeActivity2 activity = self;
        if (activity == null || activity.mTabHome == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Function home = KBBApplication.getInstance().getFunction(MODULE_HOME);
                if (home != null && !TextUtils.isEmpty(home.getMname())) {
                    activity.mTabHome.setText(home.getMname());
                } else {
                    activity.mTabHome.setText(R.string.home2_tab_home);
                }
            }
        });
    }

    public void showFragment(Series series) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : new Fragment[]{mHomeFragment, mSchoolFragment, mMineFragment}) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        Fragment shown;
        switch (series) {
            case SCHOOL:
                if (mSchoolFragment == null) {
                    mSchoolFragment = new SchoolFragment();
                    transaction.add(R.id.home2_content, mSchoolFragment);
                }
                shown = mSchoolFragment;
                break;
            case MINE:
                if (mMineFragment == null) {
                    mMineFragment = new MineFragment();
                    transaction.add(R.id.home2_content, mMineFragment);
                }
                shown = mMineFragment;
                break;
            default:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.home2_content, mHomeFragment);
                }
                shown = mHomeFragment;
                break;
        }
        transaction.show(shown);
        transaction.commitAllowingStateLoss();
        mCurrent = series;
        mTabHome.setSelected(series == Series.HOME);
        mTabSchool.setSelected(series == Series.SCHOOL);
        mTabMine.setSelected(series == Series.MINE);
    }

    /** Back to the home tab; the home page is created anew so that it loads its data again. */
    public void transferHomeFragmentAndRefresh() {
        if (mHomeFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mHomeFragment).commitAllowingStateLoss();
            mHomeFragment = null;
        }
        showFragment(Series.HOME);
    }

    /**
     * The home page's browsed teacher records (HomeFragment hands them to BrowseRecordIdTask with this
     * screen as its listener; a comma batch, on the task's thread) go to /growthclass/lookrecord 1203
     * for the current baby, as the newer main screen sends them.
     */
    @Override
    public void submitGrowthIds(final String ids) {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new HttpRequestServer().markRecordRead("", ids, KBBApplication.getInstance().getCurBabyId());
                }
            });
        }
    }

    /** Whether the module may be opened in this version (else the update prompt is shown). */
    public boolean checkFunctionVersion(String mid) {
        return AppUpdateManager.getInstance().checkModule(this, mid, false);
    }

    /**
     * Opens the screen that the notification stored through TransferActivity asks for, once, with
     * the current baby as "BabyInfo" (the sign screen reads it): the stored transfer type is
     * cleared afterwards.
     */
    public void transferNotificationIfNeed() {
        if (TextUtils.isEmpty(KBBApplication.getInstance().getTransferType())) {
            return;
        }
        Class<?> target = null;
        if (TransferActivity.transferDynamic()) {
            target = DynamicActivity.class;
        } else if (TransferActivity.transferNews()) {
            target = NewsActivity.class;
        } else if (TransferActivity.transferSign()) {
            target = BabySignActivity.class;
        } else if (TransferActivity.transferVideoList()) {
            target = VideoListActivity.class;
        } else if (TransferActivity.transferSystemMsg()) {
            target = MessageActivity.class;
        }
        KBBApplication.getInstance().setTransferType(null);
        if (target != null) {
            startActivity(new Intent(this, target).putExtra("BabyInfo", KBBApplication.getInstance().getCurBabyInfo()));
        } else if (mCurrent != Series.HOME) {
            showFragment(Series.HOME);
        }
    }
}
