/*
 * Binds the eight views of ApplyMedicineActivity by id. bind looks each view up in the source,
 * casts it to the field's type and stores it on the target, and unbind clears the same fields. The
 * target's fields must be reachable from this class, so they cannot be private.
 */
package com.bridarex.health.takemedicine.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.health.takemedicine.widget.picture.add.PictureAddView;

public class ApplyMedicineActivity$$ViewBinder<T extends ApplyMedicineActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field, such as 'imgHead', when the
        // layout lacks the id, so every listed id must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.et_explain, "field 'etExplain'");
        target.etExplain = finder.castView(view, R.id.et_explain, "field 'etExplain'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
        target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
        view = finder.findRequiredView(source, R.id.rel_time, "field 'relTime'");
        target.relTime = finder.castView(view, R.id.rel_time, "field 'relTime'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view = finder.findRequiredView(source, R.id.his_picAddView, "field 'hisPicAddView'");
        target.hisPicAddView = finder.castView(view, R.id.his_picAddView, "field 'hisPicAddView'");
        view = finder.findRequiredView(source, R.id.tv_sel_time, "field 'tvSelTime'");
        target.tvSelTime = finder.castView(view, R.id.tv_sel_time, "field 'tvSelTime'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops this target's references to the views, so any use after
        // unbinding sees null.
        target.imgHead = null;
        target.tvName = null;
        target.etExplain = null;
        target.etRemark = null;
        target.relTime = null;
        target.tvSubmit = null;
        target.hisPicAddView = null;
        target.tvSelTime = null;
    }
}
