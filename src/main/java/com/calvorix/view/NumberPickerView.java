package com.calvorix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.bridarex.R;

/**
 * A wheel picker of labelled values (the platform NumberPicker). Its labels come from
 * setDisplayedValues or the layout's npv_DisplayedValues array; without labels a value shows as
 * its number.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerView);
        CharSequence[] values = a.getTextArray(R.styleable.NumberPickerView_npv_DisplayedValues);
        a.recycle();
        if (values != null && values.length > 0) {
            String[] labels = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                labels[i] = String.valueOf(values[i]);
            }
            setDisplayedValues(labels);
        }
    }

    /**
     * New labels; the range becomes one value per label from the current minimum (the caller may
     * set min and max after).
     */
    @Override
    public void setDisplayedValues(String[] displayedValues) {
        super.setDisplayedValues(null);
        if (displayedValues != null && displayedValues.length > 0) {
            setMaxValue(getMinValue() + displayedValues.length - 1);
        }
        super.setDisplayedValues(displayedValues);
    }

    /** Picks the label at this index (0 = the first label). */
    public void setPickedIndexRelativeToRaw(int index) {
        setValue(getMinValue() + index);
    }

    /** The label of the current value (its number when there are no labels). */
    public String getContentByCurrValue() {
        String[] labels = getDisplayedValues();
        int index = getValue() - getMinValue();
        if (labels != null && index >= 0 && index < labels.length) {
            return labels[index];
        }
        return String.valueOf(getValue());
    }
}
