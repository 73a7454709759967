/*
 * Screen that lists chat media files in a grid and lets the user pick and delete them. initView
 * builds the views, shows a loading indicator and creates the presenter, whose constructor starts
 * loading items right away. The presenter then calls back through the ICleanIMView methods to
 * install the adapter, update the selection count and hide the loading indicator. The header's
 * right text toggles select-all through the presenter. The clean button opens a confirmation
 * dialog only when something is selected; confirming shows loading again and asks the presenter to
 * delete.
 */
package com.bridarex.chat.clean;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.calvorix.view.BaseDialog;

public class CleanIMActivity extends BaseActivity implements View.OnClickListener, ICleanIMView {

    private TextView mTvClean;
    private TextView mRight;
    private GridView mGridView;
    private ICleanIMPresenter mPresenter;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected void initView() {
        setContentView(R.layout.activity_clean_im);
        mTitleHeaderBar.setTitle(getString(R.string.clean_im_title));
        // The right header text also acts as the select-all toggle, and showSelectedCount recolors
        // it, so the reference is kept in a field.
        mRight = getRightTextView("全选");
        mTitleHeaderBar.setCustomizedRightView(mRight);

        mTvClean = ((TextView) findViewById(R.id.clean));
        mTvClean.setOnClickListener(this);
        // Loading is shown before the presenter is created because its constructor starts the
        // background load at once; setAdapter, showEmpty or dismissProgressView hide it.
        showLoading();
        mGridView = ((GridView) findViewById(R.id.asset_grid));
        mPresenter = new CleanIMPresenter(this);
        mTitleHeaderBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPresenter!=null)
                    mPresenter.selectAll();
            }
        });
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showEmpty() {
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setAdapter(CleanIMAdapter adapter) {
        hideLoading();
        mGridView.setAdapter(adapter);
    }

    @Override
    public void dismissProgressView() {
        hideLoading();
    }

    @Override
    public void showSelectedCount(int count, int totals) {
        try {
            if (count < 1) {
                mTvClean.setText(R.string.clean_im_clean);
                mRight.setTextColor(0xFFFFFFFF);
            } else {
                mTvClean.setText(getString(R.string.clean_im_clean_cnt, count));
                mRight.setTextColor(count == totals ? Color.parseColor("#ffee00") : 0xFFFFFFFF);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shoeDlgClearConfirm() {
        try {
            // A new dialog is built only when none is showing, so repeated taps do not stack
            // dialogs.
            if(mDialog ==null||!mDialog.isShowing()){
                BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(this);
                builder  .setMessage(R.string.clean_im_clear_tips).setPositiveButton(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // doClean runs on this thread and calls dismissProgressView when it
                        // finishes, which hides the loading shown here.
                        showLoading();
                        if(mPresenter!=null)
                            mPresenter.doClean();
                        mDialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                mDialog = builder.show().getDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.clean:
                    // The confirmation appears only when the adapter holds selected items; before
                    // the adapter has loaded, hasSelectedData returns false.
                    if (mPresenter.hasSelectedData()) {
                        shoeDlgClearConfirm();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
