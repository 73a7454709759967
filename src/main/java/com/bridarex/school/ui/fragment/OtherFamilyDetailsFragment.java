/*
 * Shows one family member's profile: avatar, display name, nickname, relation nickname,
 * experience, and a level badge with its own colour. onEnter reads the ids from an IntentBuilder
 * and asks a UserPresenter for the data. The presenter answers through onFamilyInfoRefresh, which
 * stores the user info and posts showFamilyInfo through mCommonHandler to fill the views. Pulling
 * the SwipeRefreshLayout repeats the same request, and the spinner is stopped after every answer.
 */
package com.bridarex.school.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.DeleteFamily;
import com.bridarex.model.FamilyReleatInfo;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.utils.Const;
import com.bridarex.widget.CircleImageView;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.utils.IntentBuilder;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.StringUtils2;

public class OtherFamilyDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, UserContract.FamilyInfoView, IHandlerMessage {
    private String mUserId;
    private Dialog mDialog = null;
    private UserPresenter mUserPresenter = null;
    @Bind(R.id.family_refresh_layout)
    SwipeRefreshLayout familyRefreshLayout;
    @Bind(R.id.family_info)
    LinearLayout familyInfo;
    @Bind(R.id.riv_header)
    CircleImageView rivHeader;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.tv_tadxm)
    TextView tvTadxm;
    @Bind(R.id.tv_tsbbd)
    TextView tvTsbbd;
    @Bind(R.id.tv_experience)
    TextView tvExperience;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    private String mStrUrlHeader;
    private CommonHandler mCommonHandler;
    private String mBabyid;
    private FamilyReleatInfo.Userinfo mFamilyInfo;
    private String studentid;

    /**
     * Display name supplied by the caller. When it is empty, showFamilyInfo fills it from the
     * parent name and keeps that value for later refreshes.
     */
    private String callName;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_family_details, null, false);
        mCommonHandler = new CommonHandler<>(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        familyRefreshLayout.setOnRefreshListener(this);
        setHeaderTitle(getResources().getString(R.string.archives_title));
        initData();
        initView(view);
    }

    @Override
    public void onEnter(Object data) {
        IntentBuilder builder = (IntentBuilder) data;
        mUserId = builder.getString("userId");
        // The argument key is "babayId" exactly as written, and the caller must put the value
        // under that key.
        mBabyid = builder.getString("babayId");
        studentid = builder.getString("studentid");
        callName = builder.getString("callName");
        mUserPresenter = new UserPresenter(mActivity);
        mUserPresenter.setFamilyInfoView(this);
        // Without a user id no request is sent, and onRefresh applies the same check, so the
        // screen stays empty.
        if (mUserId != null) {
            mUserPresenter.getUserFamilyInfo(mUserId, mBabyid, studentid);
        }
    }

    private void initView(View view) {
        setBottomView(View.GONE);
        // setTextIsSelectable exists from API level 11, hence the version check; tvLevel is not
        // made selectable.
        if (Build.VERSION.SDK_INT >= 11) {
            name.setTextIsSelectable(true);
            tvTadxm.setTextIsSelectable(true);
            tvTsbbd.setTextIsSelectable(true);
            tvExperience.setTextIsSelectable(true);
        }

    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        getContext().pushFragmentToBackStack(CardEditInfoFragment.class, null);
    }


    @Override
    public void onRefresh() {
        if (mUserId != null) {
            mUserPresenter.getUserFamilyInfo(mUserId, mBabyid, studentid);
        }
    }


    @Override
    public void onFamilyInfoRefresh(String flag, String errorString, FamilyReleatInfo familyInfo) {
        // Only the flag "10000" counts as success. Any other flag leaves the old data on screen,
        // and the code below only stops the spinner.
        if (flag.equals("10000")) {
            mFamilyInfo = familyInfo.getUserinfo();
            // Rendering is deferred through the handler, and showFamilyInfo checks again that the
            // fragment is still attached when it runs. Any exception thrown there is printed and
            // swallowed.
            mCommonHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        showFamilyInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mTitleHeaderBar.findViewById(R.id.moreactionview).setVisibility(View.GONE);
        }

        // Runs on success and on failure alike, so a pull-to-refresh never keeps spinning after an
        // answer arrives.
        familyRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void deleteFamilyDelegate(String c, String e, String msg, DeleteFamily deleteFamily) {
        hideLoading();
    }

    // 删除成功后操作
    private void operateAfterDelet() {
    }

    public void showFamilyInfo() {
        // The posted Runnable may run after the fragment is detached or before any data is stored,
        // so in those cases it returns without touching the views.
        if (!isAdded() || getActivity() == null || mFamilyInfo == null) {
            return;
        }
        mStrUrlHeader = mFamilyInfo.getPhotourl();
        // The avatar URL gets a resize query that uses Const.AVATAR_SIZE as both width and height.
        // For a photo URL u and a size s, the result is u?imageView2/2/w/s/h/s.
        String strHeaderUrl = mFamilyInfo.getPhotourl() + "?imageView2/2/w/" + Const.AVATAR_SIZE + "/h/" + Const.AVATAR_SIZE;
        // The relation-specific drawable is shown directly when there is no photo URL, and is
        // otherwise passed to ImageLoader as the default image.
        int defHeader = UserManager.getInstance().getRelationAvatarResId(mFamilyInfo.getFamilyrelation());
        if (TextUtils.isEmpty(mStrUrlHeader)) {
            rivHeader.setImageResource(defHeader);
        } else {
            ImageLoader.load(new ValueHolder(this), rivHeader, strHeaderUrl, defHeader);
        }
        if (TextUtils.isEmpty(callName)) {
            callName = mFamilyInfo.getParentname();
        }
        name.setText(callName);

        // The nickname wins over the parent name. When both are blank, tvTadxm keeps whatever text
        // it already had.
        if (!StringUtils2.isBlank(mFamilyInfo.getNickname())) {
            tvTadxm.setText(mFamilyInfo.getNickname());
        } else if (!StringUtils2.isBlank(mFamilyInfo.getParentname())) {
            tvTadxm.setText(mFamilyInfo.getParentname());
        }

        tvTsbbd.setText(mFamilyInfo.getFamilynick());
        tvExperience.setText(mFamilyInfo.getExp() + "");
        tvLevel.setText(mFamilyInfo.getLevelname());
        // Requires the layout to give tvLevel a GradientDrawable background, because this cast
        // sits outside the try below.
        GradientDrawable background = (GradientDrawable) (tvLevel.getBackground());
        if(!TextUtils.isEmpty(mFamilyInfo.getColor())){
            try{
                // color is given as "r,g,b"
                String[] split = mFamilyInfo.getColor().split(",");
                // For a colour "255,128,0" the badge becomes Color.rgb(255, 128, 0). Fewer than
                // three parts or a non-number throws, the exception is caught, and the badge keeps
                // its previous colour.
                background.setColor(Color.rgb(Integer.parseInt(split[0]),Integer.parseInt(split[1]),Integer.parseInt(split[2])));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handlerCallback(Message msg) {

    }
}
