/*
 * Binds a location chat message into a row. The address goes in a text view. A map image built
 * from the latitude, longitude and zoom level is loaded with Glide through a ThumbnailInterceptor,
 * with a fixed drawable shown on error. A click on the image goes to the listener and a long click
 * to the shared handler bound to this message. For messages not of direction 2, the send status
 * toggles the progress spinner and the failure icon.
 */
package com.bridarex.im.chat.adapter.viewholder;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bridarex.R;
import com.bridarex.chat.util.GlideLoaderHelper;
import com.bridarex.chat.util.ScreenUtils;
import com.bridarex.chat.util.glideinterceptor.ThumbnailInterceptor;
import com.bridarex.im.bean.IMLocationMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.adapter.MsgViewListener;
import com.bridarex.widget.makeramen.RoundedImageView;

public class LocationViewHolder extends BaseViewHolder {
    private RoundedImageView ivLocation;
    private TextView tvLocation;
    private ProgressBar pbSend;
    private ImageView ivStatus;

    public LocationViewHolder(View v, final Point maxWH) {
        super(v, maxWH);
        ivLocation = (RoundedImageView) v.findViewById(R.id.ivLocation);
        tvLocation = (TextView) v.findViewById(R.id.tvLocation);
        pbSend = (ProgressBar) v.findViewById(R.id.pbSend);
        ivStatus = (ImageView) v.findViewById(R.id.ivStatus);
    }

    @Override
    public void show(final IMMsg msg, final String tag, final int position, final MsgViewListener listener) {
        super.show(msg, tag, position, listener);
        final IMLocationMsg locationMsg = (IMLocationMsg) msg;

        tvLocation.setText(locationMsg.getAddress());
        final double latitude = locationMsg.getLatitude();
        final double longitude = locationMsg.getLongitude();
        final double zoomLevel = locationMsg.getZoomLevel();

        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onMsgClick(LocationViewHolder.this, msg);
            }
        });

        // bindMsg returns the handler itself, so binding and attaching happen in one call. It is
        // rebound on every show because the holder is recycled.
        ivLocation.setOnLongClickListener(msgLongClick.bindMsg(msg));

        //加载
        ThumbnailInterceptor thumbnailInterceptor = new ThumbnailInterceptor();
        // A new interceptor is created for each load, and the helper's listener is given that same
        // instance.
        Glide.with(itemView.getContext()).using(thumbnailInterceptor).load(ScreenUtils.getLocationImageUrl(latitude, longitude, zoomLevel))
                .centerCrop().error(R.drawable.location_msg).listener(GlideLoaderHelper.createListener(thumbnailInterceptor, GlideDrawable.class)).into(ivLocation);


        if (locationMsg.getMsgDirect() != 2) {
            // Status 1 hides both views and 2 shows the failure icon. Status 3 and any other value
            // show the spinner, so only 1 and 2 count as finished.
            switch (locationMsg.getMsgStatus()) {
                case 1:
                    pbSend.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.GONE);
                    break;
                case 2:
                    pbSend.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    pbSend.setVisibility(View.VISIBLE);
                    ivStatus.setVisibility(View.GONE);
                    break;
                default:
                    ivStatus.setVisibility(View.GONE);
                    pbSend.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
