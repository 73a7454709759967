/*
 * Publishing-form header that inflates a layout holding a text box, a label row and location,
 * visibility and music rows, then binds those child views to fields. Taps on the location,
 * visibility and music rows, plus the label row's add callback, are all forwarded to one
 * UploadRecordHeadListener, which may be unset and is null-checked each time. The host fills the
 * rows through the setters, each of which falls back to placeholder text on empty input. It reads
 * back the typed text and the labels through the getters.
 */
package com.bridarex.parent.home.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.GrowupMusic;
import com.bridarex.parent.home.inter.LabelViewListener;
import com.bridarex.parent.home.inter.UploadRecordHeadListener;

import java.util.ArrayList;

/**
 * 描述:发布头部
 */

public class UploadRecordHeadView extends LinearLayout implements View.OnClickListener, LabelViewListener {
    EditText recordEdit;
    /**
     * Label row; this view registers itself as its LabelViewListener so the row's add tap reaches
     * onClickAddLable.
     */
    LabelLinearLayout lableLayout;
    TextView tvLocation, tvVisible, tvMusic;
    View lineMusic;
    TextView lineMusictvMusic;
    private UploadRecordHeadListener uploadRecordHeadListener;
    RelativeLayout layoutAddMusic;

    public UploadRecordHeadView(Context context) {
        super(context);
        init(context);
    }

    public UploadRecordHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UploadRecordHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors, so a view built in code or from XML gets the same
     * full-width, wrap-height vertical layout, white background and child views.
     */
    private void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(getResources().getColor(R.color.white));
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated children become children of this LinearLayout and
        // the findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.view_upload_record_header, this, true);
        recordEdit = (EditText) findViewById(R.id.et_record_input);
        lableLayout = (LabelLinearLayout) findViewById(R.id.layout_lable);
        layoutAddMusic = (RelativeLayout) findViewById(R.id.layout_add_music);
        tvMusic = (TextView) findViewById(R.id.tv_music);
        lineMusic = findViewById(R.id.line_music);
        tvVisible = (TextView) findViewById(R.id.tv_visible);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        findViewById(R.id.layout_add_location).setOnClickListener(this);
        findViewById(R.id.layout_add_visible).setOnClickListener(this);
        findViewById(R.id.layout_add_music).setOnClickListener(this);
        // Caps typed or pasted input at 500 characters; longer input is cut by the filter, not
        // rejected.
        recordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        recordEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch down, the scrolling parent is told not to steal the gesture so the text
                // box can scroll its own content; on lift, interception is allowed again.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event unconsumed so the EditText still handles focus,
                // cursor and scrolling itself.
                return false;
            }
        });
        updateLableView();
    }

    /**
     * Re-registers the listener and resets the label row by passing null as its data.
     */
    public void updateLableView() {
        lableLayout.setLabelViewListener(this);
        lableLayout.setLabelDatas(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_location:
                if (uploadRecordHeadListener != null) {
                    uploadRecordHeadListener.onClickAddLocation();
                }
                break;
            case R.id.layout_add_visible:
                if (uploadRecordHeadListener != null) {
                    uploadRecordHeadListener.onClickAddVisible();
                }
                break;
            case R.id.layout_add_music:
                if (uploadRecordHeadListener != null) {
                    uploadRecordHeadListener.onClickAddMusic();
                }
                break;
        }

    }

    private String editContent;

    /**
     * Returns an empty string when the text box was never bound; otherwise the current text, also
     * kept in editContent.
     */
    public String getEditContent() {
        if (recordEdit == null) return "";
        editContent = recordEdit.getText().toString();
        return editContent;
    }

    /**
     * A fresh empty list stands in when the label row is missing, so callers never need a null
     * check on that path.
     */
    public ArrayList<String> getLabelDatas() {
        if (lableLayout == null) {
            return new ArrayList<>();
        }
        return lableLayout.getLabelDatas();
    }


    public void setEditContent(String editContent) {
        if (recordEdit == null) return;
        // A null or empty argument leaves whatever text is already typed; it does not clear the
        // box.
        if (!TextUtils.isEmpty(editContent)) {
            recordEdit.setText(editContent);
        }
    }


    public void setAddress(String address) {
        if (tvLocation == null) return;
        // Null or empty address shows a fixed placeholder label instead of blank text.
        if (TextUtils.isEmpty(address)) {
            address = "显示位置";
        }
        tvLocation.setText(address);
    }

    public void setUploadRecordHeadListener(UploadRecordHeadListener uploadRecordHeadListener) {
        this.uploadRecordHeadListener = uploadRecordHeadListener;
    }

    public void setMusic(GrowupMusic.Music music) {
        if (tvMusic == null) return;
        if (music == null) {
            // Null music shows a fixed add-music prompt; otherwise the track name from
            // getMusicname.
            tvMusic.setText("添加音乐");
        } else {
            tvMusic.setText(music.getMusicname());
        }

    }

    public void setVisibleText(String visibleText) {
        if (tvVisible == null) return;
        if (TextUtils.isEmpty(visibleText)) {
            // Null or empty text falls back to the whocansee_family string resource.
            visibleText = getResources().getString(R.string.whocansee_family);
        }
        tvVisible.setText(visibleText);
    }

    public void setLabelDatas(ArrayList<String> labels) {
        if (lableLayout != null) {
            lableLayout.setLabelDatas(labels);
        }
    }

    /**
     * 设置音乐布局显示隐藏
     */
    public void setMusicLayoutVisibility(int visibility) {
        // Takes a View visibility constant and applies it to both the music row and its divider,
        // so the two always show or hide together.
        if (lineMusic == null || layoutAddMusic == null) return;
        layoutAddMusic.setVisibility(visibility);
        lineMusic.setVisibility(visibility);
    }

    @Override
    public void onClickAddLable() {
        if (uploadRecordHeadListener != null) {
            uploadRecordHeadListener.onClickAddLable();
        }
    }
}
