/*
 * Item delegate that the type factories build for type code 8; it inflates its own single-image
 * layout and binds its fields to the view with ButterKnife.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.modelex.ParentingRecommendItem;

public class RecommendCourse extends BaseItemDelegate {

    @Override
    public int getViewRes() {
        return R.layout.item_parent_single_image4;
    }

    @Override
    public void onFindView(@NonNull View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onBindData(int position, @NonNull View view, @NonNull ParentingRecommendItem recommendItem) {

    }
}
