/*
 * Dialog presenting one baby's avatar and name, with a go-to-see button and a close icon. Every
 * constructor inflates the layout and looks up the views, so the setters can be called any time
 * after construction. Callers supply the button's click handler, while closeNewBabyDialog wires
 * the close icon to clear a stored flag and dismiss.
 */
package com.bridarex.parent.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class NewBabyDialog extends Dialog {

    private ImageView mImgHeadPhoto;
    private TextView mTvNewBaby;
    private Button mBtnGoToSee;
    private ImageView img_close;
    private Context context;
    public NewBabyDialog(@NonNull Context context) {
        // Uses the newBabyDialog style.
        this(context, R.style.newBabyDialog);
    }


    public NewBabyDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    protected NewBabyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_new_baby);
        mImgHeadPhoto=(ImageView) findViewById(R.id.img_head_photo);
        mTvNewBaby=(TextView) findViewById(R.id.tv_new_baby);
        mBtnGoToSee=(Button) findViewById(R.id.btn_go_to_see);
        img_close = (ImageView) findViewById(R.id.img_close);
    }
    public void setImgHeadPhoto(String headUrl, BabyInfo info) {
        // The fallback image is info_headlogo_boy when info is null. Otherwise a babysex of "male"
        // (in any case) picks the default boy image, and any other value, null included, picks the
        // default girl image.
        int resID = R.drawable.info_headlogo_boy;
        if (info != null) {
            if ("male".equalsIgnoreCase(info.getBabysex())) {
                resID = R.mipmap.ic_default_baby_boy;
            } else {
                resID = R.mipmap.ic_default_baby_girl;
            }
        }
        // A non-empty URL is handed to ImageLoader along with the fallback resource, while an
        // empty or null one shows the fallback directly.
        if (!TextUtils.isEmpty(headUrl)) {
            ImageLoader.loadImage(new ValueHolder<>(getContext()), mImgHeadPhoto, headUrl, resID);
        } else {
            mImgHeadPhoto.setImageResource(resID);
        }
    }
    public void setTvNewBaby(String babyName) {
        // A null or empty name is replaced by a fixed default text before display.
        if (babyName == null || TextUtils.isEmpty(babyName)) {
            babyName = "宝宝";
        }
        mTvNewBaby.setText(babyName);
    }
    public void  setGoToSeeOnClickListener(View.OnClickListener onClickListener){
        mBtnGoToSee.setOnClickListener(onClickListener);
    }
    public void closeNewBabyDialog(final String key, boolean IsChangeBaby) {
        // Only installs the handler, so nothing happens until the icon is tapped. Then false is
        // stored under key in the AppParams cache and the dialog is dismissed. Calling this again
        // replaces the earlier handler.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppParams.getInstance().getParamsCache().putBoolean(key, false);
                dismiss();
            }
        });
    }
}
