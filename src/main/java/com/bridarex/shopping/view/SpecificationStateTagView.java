/*
 * Flexbox tag view that shows one SpecificationStateModel as text, using the text view from
 * BaseTagView.
 */
package com.bridarex.shopping.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.bridarex.shopping.model.SpecificationStateModel;

import zhouyou.flexbox.widget.BaseTagView;

/**
 * 文件描述：规格状态标签视图
 */
public class SpecificationStateTagView extends BaseTagView<SpecificationStateModel> {

    public SpecificationStateTagView(Context context) {
        this(context, null);
    }

    public SpecificationStateTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public SpecificationStateTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setItem(SpecificationStateModel specificationStateModel) {
        // The superclass handles the item first; the text is then set to the model's
        // specification, so a null model throws here.
        super.setItem(specificationStateModel);
        textView.setText(specificationStateModel.getSpecification());
    }
}
