/*
 * Shows an edit field prefilled with the current baby's nickname and a toolbar whose left image
 * goes back and whose right text submits the trimmed nickname to the host through popTopFragment.
 * A nickname that is empty after trimming is refused with a toast and the page stays open. The
 * fragment draws its own toolbar, so the base title bar is turned off.
 */
package com.bridarex.school.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.calvorix.view.ViewUtils;
import com.quatevex.ui.uibase.inter.OnToolBarClickListener;
import com.quatevex.ui.uibase.widget.ToolBarView;

public class NickNameFragment extends BaseFragment {

	ToolBarView tbTitle;
	EditText etNick;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
							  Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_nick_name, null, false);
		tbTitle = (ToolBarView) view.findViewById(R.id.tb_nickname);
		etNick = (EditText) view.findViewById(R.id.et_nick);

		tbTitle.setCenterText(mActivity.getString(R.string.mod_nickname));
		tbTitle.setRightText("完成");
		return view;
	}

	@Override
	protected boolean haveTitleBar() {
		return false;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		BabyInfo babyInfo = UserManager.getInstance().getCurrentBaby();
		if (babyInfo != null) {
			String realName = babyInfo.getTruename();
			String nickName = babyInfo.getNickname();
			// A null or empty nickname shows as an empty field.
			etNick.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
		}

		tbTitle.setToolBarClickListener(new OnToolBarClickListener() {
			public void onClickToolBarView(View v, ToolBarView.ViewType type) {
				if (type == ToolBarView.ViewType.LEFT_IMAGE) {
					getActivity().onBackPressed();
				} else if (type == ToolBarView.ViewType.RIGHT_TEXT) {
					// The cursor moves to the end of the field before its text is read.
					ViewUtils.moveCursorToEnd(etNick);
					String nickName = etNick.getText().toString().trim();
					// Whitespace alone counts as empty because the text is trimmed first.
					if (TextUtils.isEmpty(nickName)) {
						toastor.showToastById(R.string.home_set_error_empty_nname);
						return;
					}
					// The trimmed name is handed back as the result of popping this fragment: "
					// Tiger " returns "Tiger".
					getContext().popTopFragment(nickName);
				}
			}
		});
	}


}
