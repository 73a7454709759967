/*
 * Lets the signed-in user submit an application with a head count and a remark for the message
 * whose id arrives in the launching intent. initLayout loads the user's avatar, wires both back
 * and cancel to close the screen, and registers this activity as the request server's response
 * handler. onApplyClick then shows a popup and submits. onResponse closes the screen with
 * RESULTCODE_APPLY_SUCCESS when the reply passes both code checks.
 */
package com.bridarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.http.request.IResponseHandle;
import com.http.request.HttpRequestServer;
import com.elraro.entity.FamilyInfo;
import com.elraro.entity.ret.RetMessage;
import com.elraro.util.Const;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.elraro.util.ToastUtil;
import com.ui.base.SegmentedRadioGroup;
import com.ui.base.util.PopupWindowUtil;
import com.bridarex.widget.makeramen.RoundedImageView;

public class ActApplyActivity extends BaseActivity implements IResponseHandle {

	/**
	 * Passed to setResult on a successful reply so the launching screen can recognise it.
	 */
	public static final int RESULTCODE_APPLY_SUCCESS = 0x2710;
	public static final int REQUESTCODE_APPLY = 0x2766;
	private int mMsgId;// 班级消息ID
	private PopupWindowUtil mPopupWindowUtil = new PopupWindowUtil();
	private HttpRequestServer mHttpRequestServer;

	@Override
	protected void initLayout() {
		setContentView(R.layout.apply);
		((TextView) findViewById(R.id.topbarTv)).setText(R.string.apply_title);

		// 加载头像
		RoundedImageView mHead = (RoundedImageView) findViewById(R.id.riv_header);
		// When no user info is available, the male default image is shown and no URL is built.
		final FamilyInfo info = KBBApplication.getInstance().getMyselfInfo();
		if (info != null) {
			// The URL gets a suffix requesting an image Const.avatarSize pixels wide and high.
			String mUrl = info.getPhotourl() + "?imageView2/2/w/" +Const.avatarSize+ "/h/"+Const.avatarSize;
			boolean isBoy[] = new boolean[1];
			// The placeholder shown while the URL loads depends on whether the identity name for
			// the family relation counts as male.
			isBoy[0] = KBBApplication.getInstance().isMale(KBBApplication.getInstance().getIdentityName(info.getFamilyrelation()));
			if(isBoy[0]){
				ImageLoaderUtil.getInstance().displayImage(mHead, mUrl, R.drawable.default_male);
			}else{
				ImageLoaderUtil.getInstance().displayImage(mHead, mUrl, R.drawable.default_female);
			}
		} else {
			mHead.setImageResource(R.drawable.default_male);
		}

		// 事件
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KBBApplication.getInstance().setIsRecordStart(false);
				finish();
			}
		});
		TextView mRightTv = (TextView) findViewById(R.id.statusTv);
		mRightTv.setText(R.string.apply_cancel);
		mRightTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KBBApplication.getInstance().setIsRecordStart(false);
				finish();
			}
		});

		Bundle mBundle = getIntent().getExtras();
		// The launching intent must carry extras; if "msgid" is missing the id stays 0.
		mMsgId = mBundle.getInt("msgid", 0);
		mHttpRequestServer = new HttpRequestServer();
		mHttpRequestServer.setResponseHandle(this);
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
	protected void onResume() {
		PreferenceHelper preferenceHelper = new PreferenceHelper(this);
		preferenceHelper.putBoolean("Srelogin", true);
		super.onResume();
	}

	/**
	 * 报名点击事件
	 */
	public void onApplyClick(View v) {
		SegmentedRadioGroup mSegmentedRadio = (SegmentedRadioGroup) findViewById(R.id.numOfPeople);
		// Segments one to six map to counts 1 to 6; with nothing checked or an unknown id the
		// count sent stays 0.
		int mPeopleCount = 0;
		switch (mSegmentedRadio.getCheckedRadioButtonId()) {
		case R.id.button_one:
			mPeopleCount = 1;
			break;
		case R.id.button_two:
			mPeopleCount = 2;
			break;
		case R.id.button_three:
			mPeopleCount = 3;
			break;
		case R.id.button_four:
			mPeopleCount = 4;
			break;
		case R.id.button_five:
			mPeopleCount = 5;
			break;
		case R.id.button_six:
			mPeopleCount = 6;
			break;
		}
		String mRemark = ((EditText) findViewById(R.id.applyEt)).getText().toString();
		// The popup stays up until onResponse dismisses it for action 1024.
		mPopupWindowUtil.show(this);
		mHttpRequestServer.submitApply("", mMsgId, mPeopleCount, mRemark);
	}

	@Override
	public void onResponse(final int action, final String code, final Object res) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// Only action 1024 is handled here, and the popup is dismissed for every such
					// reply, even when the code is not "-30000" and no message follows.
					if (action == 1024) {
						mPopupWindowUtil.dismiss();
						if ("-30000".equals(code)) {
							RetMessage mResult = (RetMessage) res;
							if ("10000".equals(mResult.getReturncode())) {
								// The result is set before finish so the caller receives it; the
								// toast still uses this activity as context after finish.
								setResult(RESULTCODE_APPLY_SUCCESS, null);
								KBBApplication.getInstance().setIsRecordStart(false);
								finish();
								ToastUtil.show(ActApplyActivity.this, R.string.apply_success);
							} else {
								ToastUtil.show(ActApplyActivity.this, mResult.getMessage());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Every response also reaches the base class, right after the UI work is queued.
		super.onResponse(action, code, res);
	}
}
