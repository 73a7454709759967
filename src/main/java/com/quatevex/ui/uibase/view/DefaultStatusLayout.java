/*
 * A LinearLayout that inflates a status view of an image, tip text and a button into itself, then
 * fills them from XML attributes of the statusLayout styleable. After construction, callers can
 * change the image, text, button listener and root background. They can also take the child views
 * through the getters to style them further.
 */
package com.quatevex.ui.uibase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvorix.view.FontTextView;
import com.quatevex.ui.uibase.R;
import com.quatevex.ui.uibase.widget.statusLayout.OnStatusNetDisconnectListener;

public class DefaultStatusLayout extends LinearLayout{

    private ImageView mImageView ;
    private FontTextView mTextView ;
    private Button mButton ;
    private LinearLayout baseRootView;

    public DefaultStatusLayout(Context context) {
        this(context,null);
    }

    public DefaultStatusLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so initView runs whether the view is created from code or from
     * XML.
     */
    public DefaultStatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With attachToRoot set to true, the children are added to this layout and the returned
        // root is this view, so the lookups below search it.
        View root = LayoutInflater.from(context).inflate(R.layout.view_status_layout,this,true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.statusLayout);
        if (array == null) {
            return;
        }
        baseRootView = (LinearLayout) root.findViewById(R.id.ll_base_root);
        mImageView = (ImageView) root.findViewById(R.id.iv_status_image);
        mTextView = (FontTextView) root.findViewById(R.id.tv_status_text);
        mButton = (Button) root.findViewById(R.id.btn_status_setting);

        // Valid resource ids are positive, so -1 or 0 means no image was given and setImage is
        // skipped.
        int imageId = array.getResourceId(R.styleable.statusLayout_imageSrc, -1);
        // The same tipText attribute is read both as text and as a resource id. Non-empty text
        // wins, and the id is only the fallback.
        CharSequence text = array.getString(R.styleable.statusLayout_tipText);
        int textId = array.getResourceId(R.styleable.statusLayout_tipText, -1);
        boolean showBtn = array.getBoolean(R.styleable.statusLayout_showBtn,false);
        // Recycled only after every value has been read; the array must not be used after this.
        array.recycle();

        if (imageId > 0) {
            setImage(imageId);
        }

        if (!TextUtils.isEmpty(text)) {
            setTipText(text);
        } else if (textId != -1) {
            setTipText(textId);
        }

        // INVISIBLE rather than GONE keeps the button's space reserved in the layout while it is
        // hidden.
        mButton.setVisibility(showBtn ? VISIBLE : INVISIBLE);
    }

    public void setImage(@DrawableRes int imageId) {
        mImageView.setImageResource(imageId);
    }

    public void setTipText(@StringRes int t) {
        mTextView.setText(t);
        // The int overload logs the resource id, not the resolved text.
        Log.d("status layout","status layout DefaultStatusLayout setTipText:"+t);
    }

    public void setTipText(CharSequence t) {
        mTextView.setText(t);
        Log.d("status layout","status layout DefaultStatusLayout setTipText:"+t);
    }

    /**
     * Replaces any earlier click listener. A null listener makes a later click throw
     * NullPointerException.
     */
    public void setBtnListener(final OnStatusNetDisconnectListener listener){
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickSetting(v);

            }
        });
    }

    public FontTextView getTextView() {
        return mTextView;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public Button getButton() {
        return mButton;
    }

    public LinearLayout getRootLayoutView() {
        return baseRootView;
    }

    public void setDefaultBackgroundColor(@ColorRes int colorId) {
        // Takes a color resource id, not a color value, and resolves it through this view's
        // resources.
        baseRootView.setBackgroundColor(getResources().getColor(colorId));
    }
}
