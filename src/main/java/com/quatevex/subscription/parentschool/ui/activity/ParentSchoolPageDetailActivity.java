/*
 * Shows a web page for one user inside a WebApiActivity and adds a title-bar button that opens a
 * follow, unfollow or profile action sheet. startWebViewAct packs the uid, name, URL, title and
 * follow flag into the intent, which onCreate and initLayout read back. isFollowed is the shared
 * state: it seeds each new action sheet, and it is updated by the presenter callbacks onFollowUser
 * and onUnFollowUser and by "update_follow_user_status" messages from MessageCenter. Each follow
 * or unfollow request shows a loading indicator, and the matching callback hides it.
 */
package com.quatevex.subscription.parentschool.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.colorbar.ColorBarConfig;
import com.quatevex.common.Core;
import com.quatevex.common.bean.ArgsBean;
import com.quatevex.common.bean.Link;
import com.quatevex.common.utils.ClickUtils;
import com.quatevex.common.utils.ToastUtils;
import com.calvorix.view.BaseDialog;
import com.quatevex.subscription.R;
import com.quatevex.subscription.modelex.FollowInfo;
import com.quatevex.subscription.parentschool.utils.MoreActionDlalogHelper;
import com.quatevex.subscription.personal.utils.ArticleUtils;
import com.quatevex.subscription.personal.presenter.PersonalContract;
import com.quatevex.subscription.personal.presenter.PersonalPresenter;
import com.quatevex.subscription.utils.SchoolJumpRulePro;
import com.quatevex.subscription.utils.ParentSchoolUtils;
import com.bridarex.web.WebApiActivity;

import java.util.Map;

public class ParentSchoolPageDetailActivity extends WebApiActivity implements PersonalContract.PersonalView {

    private static final String EXTRA_USER_NAME = "user_name";
    private static final String EXTRA_UID = "uid";
    private static final String EXTRA_IS_FOLLOWED = "is_follow";
    private static final String EXTRA_MORE = "extra_more";
    private PersonalPresenter mPersonalPresenter;
    private MoreActionDlalogHelper mMoreActionDialogHelper;
    private String mOriginalUrl;
    private boolean mShowShare;
    private String uid;
    private String user_name;
    private boolean isFollowed;
    private RelativeLayout mShareBtn;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as the application start this page,
     * and EXCLUDE_FROM_RECENTS keeps it out of the recent-tasks list. EXTRA_MORE is always true
     * here, so pages opened this way always get the action button.
     */
    public static void startWebViewAct(Context context, String url, String title, String uid, String user_name, boolean isFollowed) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setClass(context, ParentSchoolPageDetailActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        intent.putExtra(EXTRA_USER_NAME, user_name);
        intent.putExtra("url", url);
        intent.putExtra(EXTRA_MORE, true);
        intent.putExtra("title", title);
        intent.putExtra("use_api", true);
        intent.putExtra(EXTRA_IS_FOLLOWED, isFollowed);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches give the same title bar and navigation bar; they differ in the status bar,
        // which gets dark icons where supported and otherwise a fixed dark-gray colour.
        if (ColorBarConfig.isDarkFontSupported()) {
            ColorBarConfig.of(this)
                    .darkFont(true)
                    .titleBar(R.id.layout_web_title_bar)
                    .navigationBarColor(R.color.black)
                    .apply();
        } else {
            ColorBarConfig.of(this)
                    .statusBarColor(R.color.black_gray_color)
                    .titleBar(R.id.layout_web_title_bar)
                    .navigationBarColor(R.color.black)
                    .apply();
        }
        Intent data = getIntent();
        uid = data.getStringExtra(EXTRA_UID);
        user_name = data.getStringExtra(EXTRA_USER_NAME);
        isFollowed = data.getBooleanExtra(EXTRA_IS_FOLLOWED, true);//默认已关注
        mPersonalPresenter = new PersonalPresenter(this, this);
        // The receiver is keyed by this activity's toString(). A payload value of "1", compared
        // case-insensitively, marks the user as followed, and any other value, including a missing
        // one, marks them as not followed. A null payload leaves the state unchanged.
        MessageCenter.register("update_follow_user_status", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> message, Bundle payload) {
                if (null != payload) {
                    String uid = payload.getString("objId");
                    String userFollow = payload.getString("isUserFollow");
                    if ("1".equalsIgnoreCase(userFollow)) {
                        isFollowed = true;
                    } else {
                        isFollowed = false;
                    }
                }
            }
        });
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        try {
            // mOriginalUrl keeps the same "url" extra that startWebViewAct stored.
            mOriginalUrl = getIntent().getStringExtra("url");
            mShowShare = getIntent().getBooleanExtra(EXTRA_MORE, true);
            // If EXTRA_MORE is absent it defaults to true, so the button is shown unless a caller
            // explicitly passes false.
            if (mShowShare) {
                mShareBtn = (RelativeLayout) findViewById(R.id.ly_title_right);
                mShareBtn.setVisibility(View.VISIBLE);
                mShareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showActionDlg();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the open action sheet so the item listener can dismiss it. It is reset to null after
     * dismissal.
     */
    private Dialog dialog;


    /**
     * A new helper is built on every tap because it receives isFollowed only through its
     * constructor, so the sheet must be rebuilt to show the current state.
     */
    private void showActionDlg() {
        if (mMoreActionDialogHelper == null) {
            mMoreActionDialogHelper = new MoreActionDlalogHelper(this, isFollowed);
        } else {
            mMoreActionDialogHelper = null;
            mMoreActionDialogHelper = new MoreActionDlalogHelper(this, isFollowed);
        }
        dialog = mMoreActionDialogHelper.createMoreDialog(ParentSchoolUtils.isReady(), user_name, new MoreActionDlalogHelper.OnMoreListener() {
            @Override
            public void onMoreItemClickListener(int position, String actionUrl) {
                try {
                    // Taps that ClickUtils treats as too fast are ignored completely, and the
                    // sheet stays open.
                    if (!ClickUtils.isFastClick()) {
                        // Items are matched by their label text. cancel_attention opens the
                        // confirmation, attention follows, and any label other than cancel opens
                        // the profile. The cancel label does nothing except dismiss the sheet.
                        if (getString(R.string.cancel_attention).equals(actionUrl)) {
                            showDialog();
                        } else if (getString(R.string.attention).equals(actionUrl)) {
                            attention();
                        } else if (!getString(R.string.cancel).equals(actionUrl)) {
                            goMainPage();
                        }
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The jump uses a Link with type "1", page "4" and the user's uid as objId, handed to
     * SchoolJumpRulePro. Nothing happens while ParentSchoolUtils.isReady() is false.
     */
    private void goMainPage() {
        if (ParentSchoolUtils.isReady()) {
            Link link = new Link();
            link.setType("1");
            link.setPage("4");
            ArgsBean argsBean = new ArgsBean();
            argsBean.setObjId(uid);

            link.setArgs(argsBean);
            SchoolJumpRulePro.goToAction(link, ParentSchoolPageDetailActivity.this, -1);
        }
    }

    /**
     * showLoading is paired with the hideLoading call in onFollowUser.
     */
    private void attention() {
        if (mPersonalPresenter != null) {
            showLoading();
            mPersonalPresenter.followUser(uid);
        }
    }


    /**
     * Unfollowing needs this extra confirmation. Only the positive button sends unFollowUser, and
     * its result arrives in onUnFollowUser. Any exception while building the dialog is swallowed,
     * so no dialog appears.
     */
    private void showDialog() {
        try {
            BaseDialog.Builder builder = new BaseDialog.Builder(this);
            builder.setMessage(R.string.del_article_follow_message);
            builder.setPositiveButton(R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPersonalPresenter != null) {
                        showLoading();
                        mPersonalPresenter.unFollowUser(uid);
                    }
                }
            });

            builder.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            builder.setCanceledOnTouchOutside(true);//点击外部是否可以消失
            builder.setBackKeyLocked(true);//监听返回键是否锁死
            builder.setWidthScale(0.65F);
            builder.show();
        } catch (Exception ex) {

        }
    }

    /**
     * Only the code "10000" updates isFollowed and broadcasts the user's objId with "1", the same
     * value the message receiver above reads as followed. Any other code shows desc as a toast and
     * leaves the state unchanged.
     */
    @Override
    public void onFollowUser(String code, String desc, FollowInfo followInfo) {
        hideLoading();
        if ("10000".equals(code)) {
            isFollowed = true;
            ToastUtils.show((Core.getInstance().getContext()), "");
            ArticleUtils.sendFollowUserBrocast(followInfo.getObjId(), "1");
        } else {
            ToastUtils.show((Core.getInstance().getContext()), desc);
        }
    }

    /**
     * This mirrors onFollowUser: "10000" clears isFollowed and broadcasts "0", which the receiver
     * reads as not followed.
     */
    @Override
    public void onUnFollowUser(String code, String desc, FollowInfo unfollowInfo) {
        hideLoading();
        if ("10000".equals(code)) {
            isFollowed = false;
            ToastUtils.show((Core.getInstance().getContext()), "");
            ArticleUtils.sendFollowUserBrocast(unfollowInfo.getObjId(), "0");
        } else {
            ToastUtils.show((Core.getInstance().getContext()), desc);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This frees the bar configuration that onCreate applied to this activity.
        ColorBarConfig.of(this).release();
    }
}
