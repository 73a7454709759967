/*
 * Binds a location message to a chat row: the address text, a map image built from latitude,
 * longitude and zoom level, and the send-state views. A click goes to the shared listener, and a
 * long click goes to the base class's long-click handler set for this message. For messages not in
 * direction 2, status 1 hides the progress bar and the failure icon, 2 shows the failure icon, and
 * 3 or any other value shows the progress bar.
 */
package com.bridarex.im.chat.ui.adapter.viewholder;

import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bridarex.R;
import com.bridarex.chat.util.ChatImageUtil;
import com.bridarex.chat.util.LoadStatistics;
import com.bridarex.im.bean.IMLocationMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.ui.adapter.MsgViewListener;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.view.roundview.RoundTextView;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class LocationViewHolder extends BaseViewHolder {
    private RoundedImageView ivLocation;
    private RoundTextView tvLocation;
    private ProgressBar pbSend;
    private ImageView ivStatus;

    public LocationViewHolder(View itemView, Point screenSize) {
        super(itemView, screenSize);
        ivLocation = (RoundedImageView) itemView.findViewById(R.id.ivLocation);
        tvLocation = (RoundTextView) itemView.findViewById(R.id.tvLocation);
        pbSend = (ProgressBar) itemView.findViewById(R.id.pbSend);
        ivStatus = (ImageView) itemView.findViewById(R.id.ivStatus);
    }



    @Override
    public void show(final IMMsg msg, String currentSendId, int position, final MsgViewListener listener) {
        super.show(msg, currentSendId, position, listener);
        IMLocationMsg locationMsg = (IMLocationMsg) msg;
        tvLocation.setText(locationMsg.getAddress());
        double lat = locationMsg.getLatitude();
        double longitude = locationMsg.getLongitude();
        double scale = locationMsg.getZoomLevel();
        // The click handler is replaced on each show call, so it passes the message bound now.
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMsgClick(LocationViewHolder.this, msg);
            }
        });
        // setMessage returns a long-click listener, so its result goes straight into
        // setOnLongClickListener.
        ivLocation.setOnLongClickListener(msgLongClick.setMessage(msg));
        // The map URL is built from the coordinates and zoom level. The location_msg drawable
        // shows until the image loads, and load results go to a statistics listener.
        ImageLoader.loadWithPlaceholder(new ValueHolder(itemView.getContext()), ivLocation, ChatImageUtil.buildMapUrl(lat, longitude, scale), R.drawable.location_msg, LoadStatistics.createListener());
        if (locationMsg.getMsgDirect() != 2) {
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
