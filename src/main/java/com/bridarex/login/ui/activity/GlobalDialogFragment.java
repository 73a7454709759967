/*
 * Inflates the dialog layout for a BaseFragment subclass and hides the inherited title header bar
 * once the view exists. It also reads the fragment's incoming data as a String prompt. It declares
 * four TextView fields for the title, content, confirm and cancel views.
 */
package com.bridarex.login.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;

public class GlobalDialogFragment extends BaseFragment{

    @Bind(R.id.dialog_confirm)
    TextView dialog_confirm;

    @Bind(R.id.dialog_cancel)
    TextView dialog_cancel;

    @Bind(R.id.dialog_content)
    TextView dialog_content;//内容信息

    @Bind(R.id.dialog_title)
    TextView dialog_title;//提示信息

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_loginotherphone, null,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getTitleHeaderBar().setVisibility(View.GONE);
        // The cast requires mDataIn to be a String or null; any other type throws
        // ClassCastException.
        final String prompt = (String) mDataIn;
    }

    @Override
    protected boolean enableDefaultBack() {
        return false;
    }

}
