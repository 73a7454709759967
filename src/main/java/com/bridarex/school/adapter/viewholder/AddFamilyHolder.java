/*
 * Row holder for editing one family member: a relation label and a phone number field, both backed
 * by an AddFamilyBean. initView builds a single TextWatcher once. updateView then binds a bean and
 * detaches that watcher while it fills the field, so filling the field does not write back into
 * the bean. After binding, typing in the field, focusing it or clicking it clears the bean's error
 * flag and restores the normal text colour, and typing also copies the text into the bean.
 * setErrorEdit and setNormalEdit let outside code recolour the field directly.
 */
package com.bridarex.school.adapter.viewholder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.school.bean.AddFamilyBean;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class AddFamilyHolder extends BaseViewHolder<AddFamilyBean> {

    @Bind(R.id.relation)
    TextView relationView;

    @Bind(R.id.phone_et)
    EditText phoneEditText;

    /**
     * This is the bean last passed to updateView. The watcher and listeners write into it, so on a
     * reused row they act on the bean shown now.
     */
    private AddFamilyBean familyBean;
    private TextWatcher textWatcher;

    public AddFamilyHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_add_family);
        // Colours for the relation label and the phone field are resolved through mContext.
        this.mContext = viewGroup.getContext();
    }

    @Override
    protected void initView(View itemView) {
        addOnClickListener(R.id.layout_relation);
        addOnClickListener(R.id.address_books);
        // One watcher serves the holder's whole life, so updateView can remove and re-add the same
        // instance instead of stacking watchers on a reused row.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing happens before the first updateView. A null Editable is stored as an
                // empty number.
                if (familyBean != null) {
                    if (s != null) {
                        familyBean.setPhoneNumber(s.toString());
                    } else {
                        familyBean.setPhoneNumber("");
                    }
                    familyBean.setError(false);
                    phoneEditText.setTextColor(mContext.getResources().getColor(R.color.color_1c1c1c));
                }
            }
        };
    }

    @Override
    public void updateView(AddFamilyBean object, int pos) {
        if (object != null) {
            familyBean = object;
            // An empty relation shows the grey placeholder label.
            if (TextUtils.isEmpty(object.getRelation())) {
                relationView.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                relationView.setText("关系");
            } else {
                relationView.setTextColor(mContext.getResources().getColor(R.color.color_1c1c1c));
                // Relations of up to three characters show in full. A four-character relation, for
                // example, is passed to StringUtils2.ellipsize with 2.
                if (object.getRelation().length() <= 3) {
                    relationView.setText(object.getRelation());
                } else {
                    String relationStr = StringUtils2.ellipsize(object.getRelation(), 2);
                    relationView.setText(relationStr);
                }
            }

            // The watcher must be detached before setText. If it stayed attached, setText would
            // fire it for the loaded value and clear the error flag that was just bound.
            phoneEditText.removeTextChangedListener(textWatcher);
            if (TextUtils.isEmpty(object.getPhoneNumber())) {
                phoneEditText.setText("");
            } else {
                phoneEditText.setText(object.getPhoneNumber());
            }
            // Focusing or tapping the field clears the error and resets the colour. These
            // listeners are replaced on every bind, so they always use the current bean.
            phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        familyBean.setError(false);
                        phoneEditText.setTextColor(mContext.getResources().getColor(R.color.color_1c1c1c));
                    }
                }
            });
            phoneEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    familyBean.setError(false);
                    phoneEditText.setTextColor(mContext.getResources().getColor(R.color.color_1c1c1c));
                }
            });
            phoneEditText.addTextChangedListener(textWatcher);
            // The colour is applied last, after the field has been filled, so a bean flagged with
            // an error shows red until the user edits, focuses or taps the field.
            if(object.isError()){
                phoneEditText.setTextColor(mContext.getResources().getColor(R.color.color_ff5e68));
            }else{
                phoneEditText.setTextColor(mContext.getResources().getColor(R.color.color_1c1c1c));
            }
        }
    }

    /**
     * This only changes the colour and leaves the bean's error flag as it is. It does nothing
     * before the views are bound.
     */
    public void setErrorEdit() {
        if (phoneEditText != null) {
            phoneEditText.setTextColor(mContext.getResources().getColor(R.color.color_ff5e68));
        }
    }

    public void setNormalEdit(){
        if (phoneEditText != null) {
            phoneEditText.setTextColor(mContext.getResources().getColor(R.color.color_1c1c1c));
        }
    }


    @Override
    public void destroyView() {
        super.destroyView();
    }
}
