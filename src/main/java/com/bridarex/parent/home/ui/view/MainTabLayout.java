package com.bridarex.parent.home.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.msg.MsgManager;
import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.view.tab.utils.UnreadMsgUtils;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;

/***
 * 主界面底部Tab切换view
 */
public class MainTabLayout extends FrameLayout implements View.OnClickListener {

    /**
     * All per-tab arrays are parallel and indexed 0 to 4: school, home, find, message, mine.
     */
    private RelativeLayout[] tabLayout = new RelativeLayout[5];// 底部导航栏
    private TextView[] tabTextView = new TextView[5];// 底部导航文本
    private int[] tabTextId = new int[]{
            R.string.bar_school,
            R.string.bar_home,
            R.string.bar_find,
            R.string.bar_message,
            R.string.bar_mine};
    private ImageView[] tabImageView = new ImageView[5];// 底部导航图标
    private int[] tabImageResId = new int[]{
            R.drawable.tab_school_selector,
            R.drawable.tab_home_selector,
            R.drawable.tab_find_selector,
            R.drawable.tab_message_selector,
            R.drawable.tab_mine_selector};
    private MsgView[] tabMsgView = new MsgView[5];// 底部tips

    private int mineTipNumber;
    private int schoolTipNumber;
    private int messageTipNumber;
    private int homeTipNumber;
    private int findTipNumber;

    private int selectTabIndex;

    private RotateAnimation rotateAnimation;//刷新动画
    private int screenWidth;
    private int tabLayoutWidth;
    private String refreshAnimationText = "";

    private MainTabClickListener mainTabClickListener;

    private boolean hasFind = true;

    public MainTabLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MainTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_main_tab, this, true);

        // Uses the short side so the tab width matches portrait width in any orientation.
        // DisplayUtils2.shortSide is the fallback when the device query returns 0.
        screenWidth = DeviceUtil.getScreenShortSide(context);
        refreshAnimationText = getResources().getString(R.string.bar_roatanim_text);
        if (screenWidth == 0) {
            screenWidth = DisplayUtils2.shortSide;
        }

        tabLayout[0] = (RelativeLayout) findViewById(R.id.tab_layout_school);
        tabLayout[0].setOnClickListener(this);
        tabImageView[0] = (ImageView) findViewById(R.id.iv_school);
        tabTextView[0] = (TextView) findViewById(R.id.tv_school);
        tabMsgView[0] = (MsgView) findViewById(R.id.rtv_school_tip);

        tabLayout[1] = (RelativeLayout) findViewById(R.id.tab_layout_home);
        tabLayout[1].setOnClickListener(this);
        tabImageView[1] = (ImageView) findViewById(R.id.iv_home);
        tabTextView[1] = (TextView) findViewById(R.id.tv_home);
        tabMsgView[1] = (MsgView) findViewById(R.id.rtv_home_tip);

        tabLayout[2] = (RelativeLayout) findViewById(R.id.tab_layout_find);
        tabLayout[2].setOnClickListener(this);
        tabImageView[2] = (ImageView) findViewById(R.id.iv_find);
        tabTextView[2] = (TextView) findViewById(R.id.tv_find);
        tabMsgView[2] = (MsgView) findViewById(R.id.rtv_find_tip);

        tabLayout[3] = (RelativeLayout) findViewById(R.id.tab_layout_message);
        tabLayout[3].setOnClickListener(this);
        tabImageView[3] = (ImageView) findViewById(R.id.iv_msg);
        tabTextView[3] = (TextView) findViewById(R.id.tv_msg);
        tabMsgView[3] = (MsgView) findViewById(R.id.rtv_msg_tip);

        tabLayout[4] = (RelativeLayout) findViewById(R.id.tab_layout_mine);
        tabLayout[4].setOnClickListener(this);
        tabImageView[4] = (ImageView) findViewById(R.id.iv_mine);
        tabTextView[4] = (TextView) findViewById(R.id.tv_mine);
        tabMsgView[4] = (MsgView) findViewById(R.id.rtv_mine_tip);

        setHasFind(true);
    }

    @Override
    public void onClick(View view) {
        // An unknown id leaves selectTabIndex unchanged, so the current tab is reselected and
        // reported again.
        switch (view.getId()) {
            // 校园卡
            case R.id.tab_layout_school:
                selectTabIndex = 0;
                // Choosing school clears a refresh animation left on home, and choosing home
                // clears one on school.
                clearAnimation(1);
                break;
            // 首页
            case R.id.tab_layout_home:
                selectTabIndex = 1;
                clearAnimation(0);
                break;
            // 发现
            case R.id.tab_layout_find:
                selectTabIndex = 2;
                break;
            // 消息
            case R.id.tab_layout_message:
                selectTabIndex = 3;
                break;
            // 我
            case R.id.tab_layout_mine:
                selectTabIndex = 4;
                break;
        }
        changeTabButton(selectTabIndex);
        if (mainTabClickListener != null)
            mainTabClickListener.clickTab(selectTabIndex);
    }

    /**
     * Tabs are placed by left margin inside a FrameLayout. Example: width 1080 with find gives
     * 216px each at 0, 216, 432, 648, 864. Without find it gives 270px, and tabs 3 and 4 shift
     * left one slot to 540 and 810.
     */
    public void setHasFind(boolean hasFind) {
        this.hasFind = hasFind;
        if (this.hasFind) {
            tabLayoutWidth = screenWidth / 5;
            tabLayout[2].setVisibility(VISIBLE);
        } else {
            tabLayoutWidth = screenWidth / 4;
            tabLayout[2].setVisibility(GONE);
        }
        for (int i = 0; i < tabLayout.length; i++) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabLayout[i].getLayoutParams();
            params.width = tabLayoutWidth;
            if (this.hasFind) {
                params.setMargins(tabLayoutWidth * i, 0, 0, 0);
            } else {
                // Tab 2 is hidden, so the tabs after it take over its slot.
                if (i > 2) {
                    params.setMargins(tabLayoutWidth * (i - 1), 0, 0, 0);
                } else {
                    params.setMargins(tabLayoutWidth * i, 0, 0, 0);
                }
            }
        }
    }

    /**
     * 显示刷新动画
     *
     * @param index 下标
     */
    public void showRefreshAnimation(int index) {
        // The refresh label text doubles as the marker that clearAnimation and clearAllAnimation
        // test for. index must be 0 to 4.
        tabImageView[index].setImageResource(R.drawable.tab_refresh);
        tabTextView[index].setText(refreshAnimationText);
        tabTextView[index].setSelected(true);
        showRefreshAnimation(tabImageView[index]);
    }

    private void showRefreshAnimation(ImageView iv) {
        iv.clearAnimation();
        // One RotateAnimation is shared by all tabs. It is reset before reuse so it restarts from
        // 0 degrees.
        if (rotateAnimation == null) {
            // Spins about the icon's centre, one turn every 800 ms, repeating until cleared.
            rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setDuration(800);
            rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    LogUtil.info("MainTabLayout", "onAnimationStart()");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogUtil.info("MainTabLayout", "onAnimationEnd()");
                    // Restores the selection colours when the animation ends.
                    changeTabButton(selectTabIndex);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    LogUtil.info("MainTabLayout", "onAnimationRepeat()");
                }
            });
        } else {
            rotateAnimation.reset();
        }
        iv.startAnimation(rotateAnimation);
    }

    /**
     * 清除刷新动画
     */
    public void clearAnimation(int index) {
        // Acts only while the tab still shows the refresh text. Otherwise the call does nothing.
        if (refreshAnimationText.equals(tabTextView[index].getText().toString())) {
            tabImageView[index].clearAnimation();
            tabTextView[index].clearAnimation();
            tabImageView[index].setImageResource(tabImageResId[index]);
            tabTextView[index].setText(getResources().getString(tabTextId[index]));
            tabTextView[index].setTextColor(R.drawable.selector_tab_text);
        }
    }

    /**
     * 清除所有动画
     */
    public void clearAllAnimation() {
        for (int i = 0; i < tabLayout.length; i++) {
            if (refreshAnimationText.equals(tabTextView[i].getText().toString())) {
                tabImageView[i].clearAnimation();
                tabTextView[i].clearAnimation();
                tabImageView[i].setImageResource(tabImageResId[i]);
                tabTextView[i].setText(getResources().getString(tabTextId[i]));
                tabTextView[i].setTextColor(R.drawable.selector_tab_text);
            }
        }
    }

    /**
     * 改变选中状态
     *
     * @param index 选中的下标
     */
    public void changeTabButton(int index) {
        if (tabLayout != null) {
            for (int i = 0; i < tabLayout.length; i++) {
                // Exactly one tab is selected. An index outside 0 to 4 deselects every tab.
                tabLayout[i].setSelected(i == index);
                tabTextView[i].setSelected(i == index);
                if (i == index) {
                    tabTextView[i].setTextColor(getResources().getColor(R.color.color_00AAFF));
                } else {
                    tabTextView[i].setTextColor(getResources().getColor(R.color.color_818D9D));
                }
            }
        }
    }


    /**
     * 更新Tab校园卡Tip信息
     */
    public void updateTabSchoolTips(int tipsNumber) {
        if (tabMsgView != null && tabMsgView[0] != null) {
            MsgView msgView = tabMsgView[0];
            // With no babies the badge is hidden, and schoolTipNumber is left unchanged.
            if (!UserManager.getInstance().hasBabies()){
                msgView.setVisibility(GONE);
                return;
            }
            schoolTipNumber = tipsNumber;
            // Positive counts and any value of -1 or lower are shown. Only 0 hides the badge.
            if (schoolTipNumber > 0) {
                msgView.setVisibility(VISIBLE);
                UnreadMsgUtils.show(msgView, schoolTipNumber);
            } else if (schoolTipNumber <= -1) {
                msgView.setVisibility(VISIBLE);
                UnreadMsgUtils.show(msgView, schoolTipNumber);
            } else {
                msgView.setVisibility(GONE);
            }
        }
    }


    /**
     * 更新Tab首页Tip信息
     */
    public void updateTabHomeTips(int tipsNumber) {
        if (tabMsgView != null && tabMsgView[1] != null) {
            MsgView msgView = tabMsgView[1];
            // With no babies the badge is hidden, and homeTipNumber is left unchanged.
            if (!UserManager.getInstance().hasBabies()) {
                msgView.setVisibility(GONE);
                return;
            }
            homeTipNumber = tipsNumber;
            if (homeTipNumber > 0) {
                msgView.setVisibility(VISIBLE);
                UnreadMsgUtils.show(msgView, homeTipNumber);
            } else if (homeTipNumber <= -1) {
                msgView.setVisibility(VISIBLE);
                UnreadMsgUtils.show(msgView, homeTipNumber);
            } else {
                msgView.setVisibility(GONE);
            }
        }
    }

    /**
     * 更新Tab发现Tip信息
     */
    public void updateTabFindTips(int tipsNumber) {
        if (tabMsgView != null && tabMsgView[2] != null) {
            findTipNumber = tipsNumber;
            MsgView msgView = tabMsgView[2];
            if (findTipNumber > 0) {
                msgView.setVisibility(VISIBLE);
                UnreadMsgUtils.show(msgView, findTipNumber);
            } else if (findTipNumber <= -1) {
                msgView.setVisibility(VISIBLE);
                UnreadMsgUtils.show(msgView, findTipNumber);
            } else {
                msgView.setVisibility(GONE);
            }
        }
    }

    /**
     * 更新Tab消息Tip信息
     */
    public void updateTabMessageTips(int tipsNumber) {
        if (tabMsgView != null && tabMsgView[3] != null) {
            // Runs before the badge update, whatever tipsNumber is.
            MsgManager.getInstance().updateNewMessages(MsgManager.getInstance().getNewMessages());
            messageTipNumber = tipsNumber;
            MsgView msgView = tabMsgView[3];
            if (messageTipNumber > 0) {
                msgView.setVisibility(VISIBLE);
                UnreadMsgUtils.show(msgView, messageTipNumber);
            } else if (messageTipNumber <= -1) {
                msgView.setVisibility(VISIBLE);
                UnreadMsgUtils.show(msgView, messageTipNumber);
            } else {
                msgView.setVisibility(GONE);
            }
        }
    }


    /**
     * 更新Tab我Tip信息
     */
    public void updateTabMeTips(int tipsNumber) {
        if (tabMsgView != null && tabMsgView[4] != null) {
            mineTipNumber = tipsNumber;
            MsgView msgView = tabMsgView[4];
            if (mineTipNumber > 0) {
                msgView.setVisibility(VISIBLE);
                UnreadMsgUtils.show(msgView, mineTipNumber);
            } else if (mineTipNumber == -1) {
                msgView.setVisibility(VISIBLE);
                UnreadMsgUtils.show(msgView, mineTipNumber);
            } else {
                msgView.setVisibility(GONE);
            }
        }
    }

    public int getMineTipNumber() {
        return mineTipNumber;
    }

    /**
     * The tip setters only store the number. The badge changes only through the updateTab methods.
     */
    public void setMineTipNumber(int mineTipNumber) {
        this.mineTipNumber = mineTipNumber;
    }

    public int getSchoolTipNumber() {
        return schoolTipNumber;
    }

    public void setSchoolTipNumber(int schoolTipNumber) {
        this.schoolTipNumber = schoolTipNumber;
    }

    public int getMessageTipNumber() {
        return messageTipNumber;
    }

    public void setMessageTipNumber(int messageTipNumber) {
        this.messageTipNumber = messageTipNumber;
    }

    public int getFindTipNumber() {
        return findTipNumber;
    }

    public void setFindTipNumber(int findTipNumber) {
        this.findTipNumber = findTipNumber;
    }

    public int getHomeTipNumber() {
        return homeTipNumber;
    }

    public void setHomeTipNumber(int homeTipNumber) {
        this.homeTipNumber = homeTipNumber;
    }

    public void setMainTabClickListener(MainTabClickListener mainTabClickListener) {
        this.mainTabClickListener = mainTabClickListener;
    }
}
