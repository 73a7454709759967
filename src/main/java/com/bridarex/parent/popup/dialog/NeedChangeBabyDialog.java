/*
 * Announces a newly added baby, with its avatar and name. It offers a button that closes the
 * dialog and opens that baby's task page. The constructor only inflates the views. setUiParam
 * supplies the baby, the launcher and the popup listener, fills the views, and shows the dialog if
 * the listener allows it. It then records per user that this baby's prompt was handled.
 */
package com.bridarex.parent.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.popup.PopupManagerListener;
import com.bridarex.parent.usersystem.LoginLauncher;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.inter.ActivityInterface;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class NeedChangeBabyDialog extends Dialog {
    private static final String TAG = "NeedChangeBabyDialog";
    private ImageView mImgHeadPhoto;
    private TextView mTvNewBaby;
    private Button mBtnGoToSee;
    private ImageView img_close;
    private Context context;
    private BabyInfo mBabyInfo;
    private ActivityInterface activityInterface;
    private PopupManagerListener listener;
    private String mPageName;
    private String mPopupCode = "R0002";


    public NeedChangeBabyDialog(@NonNull Context context) {
        this(context, R.style.school_guide);
    }

    public NeedChangeBabyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Fields used by the click handlers are filled only later by setUiParam, so setUiParam
        // must be called before the dialog can be tapped.
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_new_baby);
        mImgHeadPhoto = (ImageView) findViewById(R.id.img_head_photo);
        mTvNewBaby = (TextView) findViewById(R.id.tv_new_baby);
        mBtnGoToSee = (Button) findViewById(R.id.btn_go_to_see);
        img_close = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnGoToSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Runs after dismiss, using the baby and activity stored by setUiParam.
                LoginLauncher.startBabyTaskWithFlag(activityInterface, mBabyInfo, true);
            }
        });
        // Outside taps are ignored, but the back key still cancels the dialog, since setCancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);
    }

    public void setUiParam(BabyInfo mBabyInfo, ActivityInterface activityInterface, PopupManagerListener l, String pageName) {
        this.mBabyInfo = mBabyInfo;
        this.activityInterface = activityInterface;
        this.listener = l;
        this.mPageName = pageName;
        // l must be non-null, because it is used directly here and in the prepare check below.
        this.listener.onPopupStart(mPageName, mPopupCode);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onPopupDissmis(mPageName, mPopupCode, false);
                }
            }
        });
        // Default avatar: with no baby or a blank sex, the boy head logo is used. "male" in any
        // letter case gives the boy image, and any other value gives the girl image.
        int defRes = R.drawable.info_headlogo_boy;
        if (null != mBabyInfo && !StringUtils2.isBlank(mBabyInfo.getBabysex())) {
            if ("male".equalsIgnoreCase((mBabyInfo.getBabysex()))) {
                defRes = R.mipmap.ic_default_baby_boy;
            } else {
                defRes = R.mipmap.ic_default_baby_girl;
            }
        }

        if (mBabyInfo != null && !TextUtils.isEmpty(mBabyInfo.getPictureurl())) {
            // The sex-based default is passed along with the picture URL, and is set directly when
            // there is no URL.
            ImageLoader.load(new ValueHolder<>(getContext()), mImgHeadPhoto, mBabyInfo.getPictureurl(), defRes);
        } else {
            mImgHeadPhoto.setImageResource(defRes);
        }

        if (mBabyInfo != null && !TextUtils.isEmpty(mBabyInfo.getNickNameOrTrueName())) {
            mTvNewBaby.setText(mBabyInfo.getNickNameOrTrueName());
        } else {
            // Fixed fallback text when the baby has no nickname or true name.
            mTvNewBaby.setText("宝宝");
        }

        // show() is called only if the listener allows it.
        if (listener.onPopupPrepare(mPageName, mPopupCode)) {
            listener.onPopupShow(mPageName, mPopupCode, this);
            show();
        }
        // Both records below are written even when the listener blocked the dialog, so a blocked
        // prompt still counts as handled.
        saveSp();
        AppParams.getInstance().getParamsCache().putValue("new_baby_has_show_prompt", true);
    }

    // Remembers per user which babies have already shown this dialog
    private void saveSp() {
        if (null != mBabyInfo) {
            // The list key ends with the current user's id, so each account keeps its own list of
            // babies already prompted.
            String myId = UserManager.getInstance().getUserInfo().getUserid();
            List<String> mNewBabyIDListHasShowDialog = AppParams.getInstance().getParamsCache().getList("key_new_baby_list_has_show_dialog" + myId, String.class);
            // A missing or empty stored list starts a new list.
            if (CollectionUtils.isEmpty(mNewBabyIDListHasShowDialog)) {
                LogUtil.error(TAG, "新宝宝弹窗 - 需要展示 - sp中无缓存 - ");
                mNewBabyIDListHasShowDialog = new ArrayList();
            }

            // Ids are appended without a duplicate check, so calling setUiParam twice for one baby
            // stores its id twice.
            mNewBabyIDListHasShowDialog.add(mBabyInfo.getBabyuid());
            LogUtil.error(TAG, "新宝宝弹窗 - 添加之后的列表长度" + mNewBabyIDListHasShowDialog.size());

            AppParams.getInstance().getParamsCache().putList("key_new_baby_list_has_show_dialog" + myId, mNewBabyIDListHasShowDialog);
        }
    }
}
