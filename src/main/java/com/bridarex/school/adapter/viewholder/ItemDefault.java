/*
 * Implements the item-view contract with a fixed layout and no binding: finding views and binding
 * data do nothing, so rows of this kind show the layout as inflated. The fragment and presenter it
 * is handed are only stored and handed back by the getters.
 */
package com.bridarex.school.adapter.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bridarex.R;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.calvorix.base.BasePresenter;

public class ItemDefault implements BaseItemView {

    private Fragment context;
    private RecordLifePresenter mPresenter;

    @Override
    public int getViewRes() {
        return R.layout.include_dynamic_item_default;
    }

    @Override
    public void onFindView(@NonNull View parent) {

    }

    @Override
    public void onBindData(int position, @NonNull View v, @NonNull Object data, int dynamicType) {
    }

    @Override
    public Fragment getActivityContext() {
        return context;
    }

    @Override
    public void setActivityContext(Fragment context) {
        this.context = context;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException for any presenter that is not a RecordLifePresenter;
        // null passes through.
        mPresenter = (RecordLifePresenter) presenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
}
