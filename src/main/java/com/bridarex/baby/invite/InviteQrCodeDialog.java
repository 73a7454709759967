/*
 * Shows a QR code image inside a dialog whose base class has a bottom close control. The
 * overridden hooks supply the stub layout, size the stub to a 125dp square and look up the image
 * view once the stub is inflated. loadQrCode then loads an image URL into that view.
 */
package com.bridarex.baby.invite;

import android.content.Context;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.bridarex.utils.dialog.BaseDialogWithBottomClose;
import com.calvorix.view.NormalImageView;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class InviteQrCodeDialog extends BaseDialogWithBottomClose {

    private NormalImageView qrCodeImage;
    public InviteQrCodeDialog(Context context) {
        super(context);
    }

    @Override
    public int getStubLayoutId() {
        return R.layout.qrcode_imageview;
    }

    @Override
    public void prepareStub(ViewStub stub) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stub.getLayoutParams();
        // The same 125dp value is used for width and height, so the stub is square; the cast
        // requires the stub to sit in a LinearLayout.
        layoutParams.width = DisplayUtils.dpToPx(context,125);
        layoutParams.height = DisplayUtils.dpToPx(context,125);
        stub.setLayoutParams(layoutParams);
    }

    @Override
    public void onStubInflated() {
        // qrCodeImage is only assigned here, so loadQrCode must run after the stub has been
        // inflated, or it passes a null view to ImageLoader.
        qrCodeImage = (NormalImageView) findViewById(R.id.qrcode_iv);
    }

    public void loadQrCode(String imageUrl) {
        ImageLoader.load(new ValueHolder(context), qrCodeImage, imageUrl);
    }
}
