/*
 * Shows an image full screen and offers to save it to the album. setImgUrl loads the displayed
 * image from a URL and stores a separate local path. Tapping the image dismisses the dialog, and
 * the more icon opens a chooser with one item whose pick saves that local path. setImgUrl must be
 * called before the save option is used, since headLocal stays null until then.
 */
package com.bridarex.parent.article.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;

import com.bridarex.R;
import com.ui.base.MyShareImageView;
import com.bridarex.utils.MediaFileUtils;
import com.bridarex.utils.dialog.BaseRadioDialog;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class ShowBigImgDialog extends Dialog {

    private Context context;
    private ImageView imMore;
    private MyShareImageView imageView;
    /**
     * Label of the only item in the chooser.
     */
    private String save = "保存";
    /**
     * Path handed to MediaFileUtils.saveImageToAlbum; it is separate from the URL shown in the
     * view.
     */
    private String headLocal;

    public ShowBigImgDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
        initData();
    }

    public ShowBigImgDialog(@NonNull Context context) {
        this(context, R.style.net_prompt);
    }


    private void initData() {
        imMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveBabyHeadBigImg();
            }
        });
    }

    private void initView() {
        setContentView(R.layout.high_head);
        imMore = (ImageView) findViewById(R.id.ivMore);
        imageView = (MyShareImageView) findViewById(R.id.iv_header);
        imageView.setCustomTouchListener(new MyShareImageView.CustomTouchListener() {
            @Override
            public void onOnClick() {
                dismiss();
            }
        });
        // The window is sized to the full screen width and height, so the image area fills the
        // display.
        getWindow().setWindowAnimations(R.style.anim_dialog);
        getWindow().setLayout(DisplayUtils.getScreenWidth(context),DisplayUtils.getScreenHeight(context));
    }

    public void setImgUrl(String imgUrl,String headLocal) {
        if(context!=null){
            this.headLocal = headLocal;
            // Loads into the image view, passing a placeholder drawable to ImageLoader.
            ImageLoader.load(new ValueHolder(context),imageView,imgUrl,R.drawable.invate_baby_img);
        }
    }

    private void showSaveBabyHeadBigImg(){
        if(context!=null){
            BaseRadioDialog dialog = new BaseRadioDialog(context);
            dialog.setCancelTextNormal();
            dialog.setOnRadioItemClickListener(new BaseRadioDialog.OnRadioItemClickListener() {
                @Override
                public void onItemClick(View v, int position, BaseRadioDialog.RadioItem item) {
                    // A position of -1 is ignored and leaves the chooser open. Any other position
                    // is the save item, since the list holds only that one.
                    if (position == -1) return;
                    dialog.dismiss();
                    MediaFileUtils.saveImageToAlbum(context, headLocal);
                }
            });
            List<BaseRadioDialog.RadioItem> list = new ArrayList<>();
            list.add(new BaseRadioDialog.RadioItem(save));
            dialog.setItems(list);
            dialog.show();
        }

    }

}
