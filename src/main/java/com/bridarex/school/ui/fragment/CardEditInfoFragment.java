/*
 * Shows the current baby's class-card number and either lets the parent type a new one or, when a
 * number is already bound, shows it read-only. initView reads the map that onEnter stores, so the
 * views are only filled if onEnter has run before onViewCreated; the map's "content" entry decides
 * between the editable and read-only modes. Saving hands the number, student id and school id to
 * UserPresenter, which answers through onBindUserCardNumber: on success the fragment pops itself
 * with a result map, and on code "10999" it opens the combine-card dialog. Page-stay statistics
 * are sent on entry from initView and on exit from onDestroyView, both carrying havaCard and the
 * activity's path id.
 */
package com.bridarex.school.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.User.UserContract;
import com.bridarex.base.User.UserPresenter;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.SchoolInfo;
import com.bridarex.school.ui.activity.ScannerQRCodeActivity;
import com.bridarex.school.ui.statistics.PageStatistics;
import com.bridarex.utils.DocumentManager;
import com.bridarex.utils.dialog.CombineCardDialog;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.calvorix.view.FontButton;
import com.quatevex.common.utils.IntentBuilder;
import com.calvorix.view.ViewUtils;
import com.quatevex.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @描述:编辑班牌卡号。
 * 
 */

public class CardEditInfoFragment extends BaseFragment implements UserContract.BindCardView
{

	@Bind(R.id.et_card_no)
	EditText etCardNo;

	@Bind(R.id.baby_name)
	TextView babyName;

	@Bind(R.id.bind_notice_txt)
	TextView noticeTxt;

	@Bind(R.id.btn_save)
	FontButton saveBtn;

	/**
	 * Sent back as the "retCode" string "1009" in the result map after a successful bind, so the
	 * receiving page can tell which request the result belongs to.
	 */
	public static final int REQ_CODE_QDKH = 1009;

	/**
	 * Set by onEnter; its "content" entry is the already-bound card number, and it stays null if
	 * onEnter never ran.
	 */
	private Map<String, String> pushData = null;
	private String mContent = "";

	private UserPresenter mUserPresenter = null;
	private CombineCardDialog combineCardDialog;

	private BaseDialog mBaseDialog;

	// 启动时间
	private long startTime;
	// 是否有卡
	int havaCard = 0;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// With a null parent, the root element's layout_ attributes are not resolved against the
		// container.
		return inflater.inflate(R.layout.fragment_card_edift_info, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		view.setEnabled(false);
		mUserPresenter = new UserPresenter(mActivity);

		setHeaderTitle(getResources().getString(R.string.mine_bind_signcard));
		ImageView so = new ImageView(mActivity);
		so.setImageResource(R.drawable.sys);
		// The header's right view becomes a scan icon; tapping it opens the QR scanner instead of
		// typing the number.
		getTitleHeaderBar().setCustomizedRightView(so);
		getTitleHeaderBar().setRightOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBtnScanClick();
			}
		});
		// Registers this fragment as the presenter's bind-card view so the result arrives in
		// onBindUserCardNumber.
		mUserPresenter.setBindCardView(this);
		combineCardDialog = new CombineCardDialog(mActivity);
		// Runs last because it can hide the header's right view and needs the header and presenter
		// already set up.
		initView(view);
	}

	@Override
	public void onEnter(Object data)
	{
		// data must be null or a Map, or the cast throws ClassCastException; its keys and values
		// are read as strings.
		pushData = (Map<String, String>) data;
	}

	private String nickName = "";
	private void initView(View view)
	{
		startTime = System.currentTimeMillis();
		// With no pushData, nothing is filled in and havaCard stays 0.
		if (null != pushData)
		{
			mContent = pushData.get("content");
			nickName = UserManager.getInstance().getCurrentBaby().getNickNameOrTrueName();
			etCardNo.setText(TextUtils.isEmpty(mContent) ? "" : mContent);
			// A non-empty number means a card is already bound: the scan icon and save button are
			// hidden and the input is disabled and greyed.
			if (!TextUtils.isEmpty(mContent))
			{
				havaCard = 1;
				getTitleHeaderBar().getRightViewContainer().setVisibility(View.GONE);
				etCardNo.setEnabled(false);
				etCardNo.setTextColor(getResources().getColor(R.color.color_999999));
				saveBtn.setVisibility(View.GONE);
				// Uses the server-provided description for this key when it is non-empty, and
				// otherwise falls back to the bundled hint string.
				String strDesc = DocumentManager.getInstance().getDescription("QD-A0001");
				if (!TextUtils.isEmpty(strDesc))
				{
					noticeTxt.setText(strDesc);
				}
				else
				{
					noticeTxt.setText(getResources().getString(R.string.addfamilymember_hint_bind_card_two));
				}
			}else{
				havaCard = 0;
				etCardNo.setEnabled(true);
				saveBtn.setVisibility(View.VISIBLE);
				noticeTxt.setText(getResources().getString(R.string.addfamilymember_hint_bind_card1));
			}
			babyName.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
		}
		// Reports the page entry with a stay time of 0.
		reportPv(true);
	}
	@Override
	public void onDestroyView() {
		// Reports the exit together with the stay time before the base class tears down the view.
		reportPv(false);
		super.onDestroyView();
	}

	void onBtnScanClick()
	{
		IntentBuilder.createFromActivity(mActivity, ScannerQRCodeActivity.class)
				.putInt(ScannerQRCodeActivity.SCAN_MODE_KEY, ScannerQRCodeActivity.SCANNER_MODE_FOR_BINDCARD).start();
		// Pops this fragment with no result map, so the scanner screen takes over the binding
		// flow.
		getContext().popTopFragment(null);
	}

	@OnClick({ R.id.btn_save })
	void onBtnSaveClick()
	{
		// The event is logged on every tap, including taps on an empty input.
		EventTracker.onEvent("03_02_09_clickingSave");
		String strContent = etCardNo.getText().toString();
		if(!TextUtils.isEmpty(strContent)){
			BabyInfo info = UserManager.getInstance().getCurrentBaby();
			SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();
			// If either the baby or the school is unknown, the tap does nothing, with no toast.
			// back_num is passed as null on this path.
			if (info != null && schoolInfo != null)
				mUserPresenter.bindUserCardNumber(strContent, info.getStudentid(), schoolInfo.getSchoolid(), null);
		}else{
			toastor.showToastById(R.string.addfamilymember_tips_cardno2);
		}
	}

	private void showDialogBindCardConfirm(final String cardNo, final String back_num)
	{

		// A new dialog is built only when none is showing, so repeated calls don't stack dialogs.
		if (null == mBaseDialog || (!mBaseDialog.isShowing()))
		{
			BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(mActivity);
			builder.setBackgroundColor(getResources().getColor(R.color.bg_22)).setCancelable(true).setMessage(getString(R.string.scan_confirm_has_bind)).setShowTitle(false)
					.setWidthScale(0.75f).setMessageTextSize(15).setSingleButton(true).setMessageColor(R.color.font_2).setButtonTextColor(R.color.font_9).setPositiveButton(R.string.ok, new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (mBaseDialog != null)
					{
						mBaseDialog.dismiss();
						// Clearing the reference lets the next call build a fresh dialog.
						mBaseDialog = null;
					}
					BabyInfo info = UserManager.getInstance().getCurrentBaby();
					SchoolInfo schoolInfo = UserManager.getInstance().getSchoolInfo();
					if (info != null && schoolInfo != null)
						mUserPresenter.bindUserCardNumber(cardNo, info.getStudentid(), schoolInfo.getSchoolid(), back_num);
				}
			});

			mBaseDialog = builder.show();
		}

	}

	@Override
	public void onBindUserCardNumber(String code, String msg)
	{
		try
		{
			if (code.equals("10000"))
			{
				ViewUtils.moveCursorToEnd(etCardNo);
				String cardNo = etCardNo.getText().toString();
				Map<String, String> map = new HashMap<String, String>();
				map.put("retCode", String.valueOf(REQ_CODE_QDKH));
				map.put("content", cardNo);
				// The previous page receives retCode "1009" and the number currently in the input,
				// for example {retCode=1009, content=<typed number>}.
				getContext().popTopFragment(map);
				ToastUtils.showGlobalToast(msg);
			} else if ("10999".equals(code)) {
				if (combineCardDialog != null) {
					combineCardDialog.setContent(msg);
					combineCardDialog.show();
				}
			}
		}
		catch (Exception e)
		{
			// Any exception while handling the result is printed and swallowed, and the fragment
			// stays open.
			e.printStackTrace();
		}
	}

	// 页面Pv打点
	private void reportPv(boolean isEnter) {
		// pathId stays 0 when there is no activity or when it is neither base activity type.
		int pathId = 0;
		if (getActivity() != null) {
			FragmentActivity activity = getActivity();
			if (activity instanceof BaseActivity) {
				pathId = ((BaseActivity) activity).getPathId();
			} else if (activity instanceof BaseParentActivity) {
				pathId = ((BaseParentActivity) activity).getPathId();
			}
		}
		// Entry sends (1, 0) and exit sends (0, stay time). For example, leaving a read-only
		// screen sends havaCard 1 with the measured stay time.
		if (isEnter)
			PageStatistics.trackPageStayWithParm(getActivity(), 1, 0, havaCard, pathId);
		else
			PageStatistics.trackPageStayWithParm(getActivity(), 0, getStayTime(), havaCard, pathId);
	}
}
