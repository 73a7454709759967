/*
 * Shows and edits four of the current user's notice switches on a school-notice screen. The
 * toggles are first drawn from the cached user settings. Each listener then shows a loading state
 * and sends a single-field JSON update through the presenter. onUserSetting either caches and
 * redraws the returned settings, or shows the error and redraws from the cache.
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
import com.calvorix.view.ToggleButton;
import com.quatevex.subscription.model.NewUrlConfig;

public class SchoolNoticeSettingFragment extends BaseFragment implements PersonalContract.SettingView {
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
	@Bind(R.id.iv_course_btn)
	ToggleButton ivCourseBtn;
	private PersonalPresenter personalPresenter;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_school_notice_setting, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
		// The listeners set up in initView use this presenter only when a toggle fires;
		// registering the fragment routes each reply to onUserSetting.
		personalPresenter = new PersonalPresenter(null,mActivity);
		personalPresenter.setSettingView(this);
	}

	private void initView() {
		setHeaderTitle("\u5bb6\u6821\u901a\u77e5");
		changeStatus(AppContext.getInstance().getUserInfo().getUserSettings());

		ivNewmessageBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				// Maps the toggle state to "1" or "0". This toggle writes noticeComment, so
				// turning it on sends {"noticeComment":1}, which matches how changeStatus draws
				// it.
				String status = on ? "1" : "0";
				showLoading();
				personalPresenter.userSetting(String.format("{\"noticeComment\":%s}",status));
			}
		});

		ivPwdBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				String status = on ? "1" : "0";
				showLoading();
				// This toggle writes noticeLike, the field changeStatus reads for ivPwdBtn.
				personalPresenter.userSetting(String.format("{\"noticeLike\":%s}",status));
			}
		});

		ivCommunityBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				String status = on ? "1" : "0";
				showLoading();
				personalPresenter.userSetting(String.format("{\"noticeReplyComment\":%s}",status));
			}
		});

		ivMineBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				String status = on ? "1" : "0";
				showLoading();
				personalPresenter.userSetting(String.format("{\"noticeUserFollow\":%s}",status));
			}
		});
	}

	/**
	 * Draws the four toggles from the given settings. Only "1" turns a toggle on, and any other
	 * value, including null, turns it off; null settings leave all toggles unchanged.
	 */
	private void changeStatus(NewUrlConfig.UserSettings userSettings){
		if(userSettings == null){
			return;
		}
		String noticeComment = userSettings.getNoticeComment();//评论
		String noticeLike = userSettings.getNoticeLike();//点赞
		String noticeReplyComment = userSettings.getNoticeReplyComment();//回复评论
		String noticeUserFollow = userSettings.getNoticeUserFollow();//新粉丝

		if("1".equals(noticeComment)){
			ivNewmessageBtn.setToggleOn();
		}else {
			ivNewmessageBtn.setToggleOff();
		}

		if("1".equals(noticeLike)){
			ivPwdBtn.setToggleOn();
		}else {
			ivPwdBtn.setToggleOff();
		}

		if("1".equals(noticeReplyComment)){
			ivCommunityBtn.setToggleOn();
		}else {
			ivCommunityBtn.setToggleOff();
		}

		if("1".equals(noticeUserFollow)){
			ivMineBtn.setToggleOn();
		}else {
			ivMineBtn.setToggleOff();
		}
	}

	@Override
	public void onUserSetting(String returnCode, String message, PersonalSetting setting) {
		// Clears the loading state the toggle listener showed, on success and failure alike.
		hideLoading();
		if("10000".equals(returnCode)){
			NewUrlConfig.UserSettings userSettings = setting.getUserSettings();
			// A success reply without settings leaves both the cache and the toggles as they were.
			if(userSettings != null) {
				AppContext.getInstance().getUserInfo().setUserSettings(userSettings);
				changeStatus(userSettings);
			}
		}else{
			// On failure the message is shown and the toggles are redrawn from the cached settings.
			toastor.showToast(message);
			changeStatus(AppContext.getInstance().getUserInfo().getUserSettings());
		}
	}
}
