/*
 * Shows a QR code image in a dialog with a bottom close control. The stub is sized to a 125 dp
 * square, the image view is looked up once the stub inflates, and loadQrCode fetches an image URL
 * into that view, so it needs onStubInflated to have run first.
 */
package com.bridarex.baby.invite;

import android.content.Context;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bridarex.R;
import com.bridarex.utils.DensityUtil;
import com.bridarex.utils.dialog.BaseDialogWithBottomClose;
import com.calvorix.view.NormalImageView;

/**
 * 邀请安装二维码弹窗
 */

public class InviteInstallQrCodeDialog extends BaseDialogWithBottomClose {

    private NormalImageView mQrCodeIv;

    public InviteInstallQrCodeDialog(Context context) {
        super(context);
    }

    @Override
    public int getStubLayoutId() {
        return R.layout.qrcode_imageview;
    }

    @Override
    public void prepareStub(ViewStub viewStub) {
        // This cast only succeeds when the stub's parent is a LinearLayout.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewStub.getLayoutParams();
        param.width = DensityUtil.dip2px(context, 125);
        param.height = DensityUtil.dip2px(context, 125);
        viewStub.setLayoutParams(param);
    }

    @Override
    public void onStubInflated() {
        mQrCodeIv = (NormalImageView) findViewById(R.id.qrcode_iv);
    }


    public void loadQrCode(String url) {
        // centerCrop fills the square stub, and dontAnimate shows the image without a fade.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).centerCrop().dontAnimate()
                .into(mQrCodeIv);
    }


}
