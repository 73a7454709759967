/*
 * Shows and edits the current user's message-notice switches. On view creation the toggles are
 * drawn from the cached user settings and a per-user local flag, and then each toggle gets a
 * listener that logs a tracking event. The sound toggle only saves its state locally, while the
 * other five show a loading state and send a one-field JSON update through the presenter. The
 * presenter answers in onUserSetting, which stores successful settings in the app context and
 * redraws every toggle from that cache, so a rejected change snaps back.
 */
package com.bridarex.personal.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.model.PersonalSetting;
import com.bridarex.personal.presenter.PersonalContract;
import com.bridarex.personal.presenter.PersonalPresenter;
import com.calvorix.events.EventTracker;
import com.calvorix.util.Remember;
import com.calvorix.view.ToggleButton;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.quatevex.subscription.model.NewUrlConfig;

public class PushNoticeSettingFragment extends BaseFragment implements PersonalContract.SettingView {
    @Bind(R.id.iv_notice_btn)
    ToggleButton ivNoticeBtn;
    @Bind(R.id.iv_newmessage_btn)
    ToggleButton ivNewmessageBtn;
    @Bind(R.id.iv_pwd_btn)
    ToggleButton ivPwdBtn;
    @Bind(R.id.iv_community_btn)
    ToggleButton ivCommunityBtn;
    @Bind(R.id.iv_mine_btn)
    ToggleButton ivMineBtn;
    @Bind(R.id.rll_sound_notice)
    RoundLinearLayout rllNotice;
    @Bind(R.id.iv_answer_btn)
    ToggleButton ivAnswerBtn;
    /**
     * Assigned in onViewCreated after initView has installed the listeners that use it; those
     * listeners dereference it only when a toggle fires.
     */
    private PersonalPresenter personalPresenter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_notice_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Registering this fragment as the setting view is what routes each userSetting response
        // back to onUserSetting.
        personalPresenter = new PersonalPresenter(null, mActivity);
        personalPresenter.setSettingView(this);
    }

    private void initView() {
        setHeaderTitle("\u6d88\u606f\u901a\u77e5");
        // The initial state is drawn here, before any listener is attached below, so setting the
        // toggles cannot trigger tracking, local writes or server requests.
        changeStatus(AppContext.getInstance().getUserInfo().getUserSettings(), false);
        ivNoticeBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                String status;
                if(on){
                    EventTracker.track("03_21_02_openWarningTone");
                    status = "1";
                }else{
                    EventTracker.track("03_21_03_closeWarningTone");
                    status = "0";
                }
                // The sound choice stays on the device, keyed by user id so that accounts on one
                // device keep separate values; for user id 42 the key is "local_sound_notify42"
                // and the stored value is "1" or "0".
                Remember.putString("local_sound_notify" + AppContext.getInstance().getUserId(), status);
            }
        });

        ivNewmessageBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                String status;
                if(on){
                    EventTracker.track("03_21_04_openPraiseNotification");
                    status = "1";
                }else{
                    EventTracker.track("03_21_05_closePraiseNotification");
                    status = "0";
                }
                // Each server-backed toggle shows loading and sends only its own field; turning
                // this one on sends {"noticeLike":1}. The loading state is cleared in
                // onUserSetting.
                showLoading();
                personalPresenter.userSetting(String.format("{\"noticeLike\":%s}", status));
            }
        });

        ivPwdBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                String status;
                if(on){
                    EventTracker.track("03_21_06_openCommentNotification");
                    status = "1";
                }else{
                    EventTracker.track("03_21_07_closeCommentNotification");
                    status = "0";
                }
                showLoading();
                personalPresenter.userSetting(String.format("{\"noticeComment\":%s}", status));
            }
        });

        ivCommunityBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                String status;
                if(on){
                    EventTracker.track("03_21_08_openReplyNotification");
                    status = "1";
                }else{
                    EventTracker.track("03_21_09_closeReplyNotification");
                    status = "0";
                }
                showLoading();
                personalPresenter.userSetting(String.format("{\"noticeReplyComment\":%s}", status));
            }
        });

        ivMineBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                String status;
                if(on){
                    EventTracker.track("03_21_10_openNewFanNotification");
                    status = "1";
                }else{
                    EventTracker.track("03_21_11_closeNewFanNotification");
                    status = "0";
                }
                showLoading();
                personalPresenter.userSetting(String.format("{\"noticeUserFollow\":%s}", status));
            }
        });

        // 教测通知开关
        ivAnswerBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                String status;
                if(on){
                    EventTracker.track("03_21_12_openchildrenQuestionsNotification");
                    status = "1";
                }else{
                    EventTracker.track("03_21_13_closechildrenQuestionsNotification");
                    status = "0";
                }
                showLoading();
                personalPresenter.userSetting(String.format("{\"noticeEduQuestions\":%s}", status));
            }
        });

        filterFunction();
    }

    /**
     * 设置关闭提示音显示状态
     *
     */
    private void filterFunction(){
        // The sound row is visible only when the app context reports feature code "jz010003";
        // otherwise GONE removes it from the layout.
        if(AppContext.getInstance().hasFunction("jz010003")){
            rllNotice.setVisibility(View.VISIBLE);
        }else{
            rllNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws all six toggles. needTask is passed unchanged to every setToggleOn and setToggleOff
     * call: false on the first draw, true after a server reply.
     */
    private void changeStatus(NewUrlConfig.UserSettings userSettings, boolean needTask){
        String key = "local_sound_notify" + AppContext.getInstance().getUserId();
        // Only a stored "0" switches the sound toggle off; with nothing stored the default "1"
        // applies, so a new user sees it on.
        if("0".equals(Remember.getString(key, "1"))){
            ivNoticeBtn.setToggleOff(needTask);
        }else{
            ivNoticeBtn.setToggleOn(needTask);
        }

        // With no cached settings the sound toggle is still drawn, but the five server-backed
        // toggles keep whatever state they had.
        if(userSettings == null){
            return;
        }
        String noticeComment = userSettings.getNoticeComment();//评论
        String noticeLike = userSettings.getNoticeLike();//点赞
        String noticeReplyComment = userSettings.getNoticeReplyComment();//回复评论
        String noticeUserFollow = userSettings.getNoticeUserFollow();//新粉丝
        String noticeEduQuestions = userSettings.getNoticeEduQuestions();//教测

        // Only the exact string "1" turns a toggle on; "0", null or any other value turns it off,
        // so a missing noticeLike leaves ivNewmessageBtn off.
        if("1".equals(noticeLike)){
            ivNewmessageBtn.setToggleOn(needTask);
        }else {
            ivNewmessageBtn.setToggleOff(needTask);
        }

        if("1".equals(noticeComment)){
            ivPwdBtn.setToggleOn(needTask);
        }else {
            ivPwdBtn.setToggleOff(needTask);
        }

        if("1".equals(noticeReplyComment)){
            ivCommunityBtn.setToggleOn(needTask);
        }else {
            ivCommunityBtn.setToggleOff(needTask);
        }

        if("1".equals(noticeUserFollow)){
            ivMineBtn.setToggleOn(needTask);
        }else {
            ivMineBtn.setToggleOff(needTask);
        }

        if("1".equals(noticeEduQuestions)){
            ivAnswerBtn.setToggleOn(needTask);
        }else {
            ivAnswerBtn.setToggleOff(needTask);
        }
    }

    @Override
    public void onUserSetting(String returnCode, String message, PersonalSetting setting) {
        // Clears the loading state shown by whichever toggle sent the request, whether or not the
        // request succeeded.
        hideLoading();
        // "10000" is the only return code treated as success; a success with null settings keeps
        // the cache as it was.
        if("10000".equals(returnCode)){
            NewUrlConfig.UserSettings userSettings = setting.getUserSettings();
            if(userSettings != null) {
                AppContext.getInstance().getUserInfo().setUserSettings(userSettings);
            }
        }else{
            toastor.showToast(message);
        }
        // Runs on success and failure alike. After a failed request the toggle the user flipped is
        // redrawn from the unchanged cache, so it returns to its previous position.
        changeStatus(AppContext.getInstance().getUserInfo().getUserSettings(), true);
    }
}
