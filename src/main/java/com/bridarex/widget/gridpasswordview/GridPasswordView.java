/*
 * Builds a six-cell PIN row in code. A transparent, cursorless, one-pixel-wide number field takes
 * the keyboard input, and six equal-width cells mirror how many characters it holds. Every text
 * change, whether typed or set through setPassword, runs through one watcher that redraws the
 * cells and notifies the listener. A tap on the row focuses the hidden field and asks for the soft
 * keyboard.
 */
package com.bridarex.widget.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.widget.gridpasswordview.imebugfixer.ImeDelBugFixedEditText;

/**
 * Six-cell payment password entry: digits are typed into a hidden field (id inputView) and each
 * cell shows a dot for a typed digit. The listener hears every change and, once all six digits are
 * in, the finished password.
 */
public class GridPasswordView extends LinearLayout {

    private static final int PASSWORD_LENGTH = 6;
    private static final String DOT = "\u25CF";

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private final ImeDelBugFixedEditText inputView;
    private final TextView[] cells = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inputView = new ImeDelBugFixedEditText(context);
        inputView.setId(R.id.inputView);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps the field at six characters, so the cells never need to show more
        // than they hold and onInputFinish is reached at exactly six.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.setCursorVisible(false);
        inputView.setBackgroundColor(Color.TRANSPARENT);
        inputView.setTextColor(Color.TRANSPARENT);
        // Width 1 keeps the field in the layout so it can take focus and input while using almost
        // no space beside the cells.
        addView(inputView, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(20);
            cell.setBackgroundColor(Color.WHITE);
            // Weight 1 with width 0 gives the six cells equal shares, and their 1 px margins let
            // the light gray row background show as grid lines between the white cells.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(1, 1, 1, 1);
            cell.setPadding(0, 24, 0, 24);
            addView(cell, lp);
            cells[i] = cell;
        }
        setBackgroundColor(Color.LTGRAY);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    // Cells show one dot per typed character, never the character itself; for
                    // example, three characters fill cells 0-2 and clear cells 3-5.
                    cells[i].setText(i < psw.length() ? DOT : "");
                }
                if (listener != null) {
                    listener.onTextChanged(psw);
                    // onInputFinish follows onTextChanged whenever the text is six long, so it can
                    // fire again if the text returns to six after a delete.
                    if (psw.length() == PASSWORD_LENGTH) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void setPassword(String password) {
        // setText runs the watcher, so setting a password updates the cells and notifies the
        // listener just as typing does; null clears the field.
        inputView.setText(password == null ? "" : password);
    }
}
