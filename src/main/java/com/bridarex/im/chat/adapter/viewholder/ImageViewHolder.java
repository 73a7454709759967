/*
 * Binds an image chat message into a row. show() wires the click, the long-click and the cancel
 * button for the message's direction. It then picks the image source in order: the full local
 * file, then the local thumbnail file, then the remote thumbnail loaded with Glide through an
 * interceptor. Before each load, resizeBubbleImage fixes the bubble size and returns an
 * orientation code that selects the placeholder and error drawables. For messages not of direction
 * 2, the send status then drives the failure icon and the upload progress bar.
 */
package com.bridarex.im.chat.adapter.viewholder;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bridarex.R;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.GlideLoaderHelper;
import com.bridarex.chat.util.ScreenUtils;
import com.bridarex.chat.util.glideinterceptor.ThumbnailInterceptor;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.adapter.MsgViewListener;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DensityUtils;

/**
 * 图片消息
 */
public class ImageViewHolder extends BaseViewHolder {
    private RoundedImageView ivSendPic;
    private ImageView ivStatus;//消息发送失败标志
    private LinearLayout llUpload;//消息发送中进度条布局
    private ProgressBar pbUpload;//消息发送中进度条
    private ImageButton ibUpload;//消息发送失败后重新发送按钮
    /**
     * These are the orientation codes returned by resizeBubbleImage; show() uses them to choose
     * the vertical or horizontal placeholder and error drawables.
     */
    private final int VERTICAL = 1;
    private final int HORIZONTAL = 2;
    private LinearLayout llLoad;//图片正在加载进度条
    private ImageButton ibLoad;//图片加载失败后重新加载按钮

    public ImageViewHolder(View v, final Point maxWH) {
        super(v, maxWH);
        ivSendPic = (RoundedImageView) v.findViewById(R.id.ivSendPic);
        ivStatus = (ImageView) v.findViewById(R.id.ivStatus);
        llUpload = (LinearLayout) v.findViewById(R.id.llUpload);
        pbUpload = (ProgressBar) v.findViewById(R.id.pbUpload);
        ibUpload = (ImageButton) v.findViewById(R.id.ibUpload);
        llLoad = (LinearLayout) v.findViewById(R.id.llLoad);
        ibLoad = (ImageButton) v.findViewById(R.id.ibLoad);
    }

    @Override
    public void show(final IMMsg msg, final String tag, final int position, final MsgViewListener listener) {
        super.show(msg, tag, position, listener);
        final IMImageMsg imageMsg = (IMImageMsg) msg;
        msgLongClick.bindMsg(msg);
        ivSendPic.setOnLongClickListener(msgLongClick);
        // Listeners are set anew on each show so they capture this message, since the holder is
        // recycled across rows.
        ivSendPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//点击图片进入预览
                listener.onMsgClick(ImageViewHolder.this, msg);
            }
        });

        // Direction 2 wires only the cancel-download button. Any other direction wires only the
        // cancel-upload button.
        if (msg.getMsgDirect() == 2) {
            ibLoad.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {//点击取消下载
                    llLoad.setVisibility(View.GONE);
                    ImManager.getInstance().cancelDownload(imageMsg.getMsgId());
                    return true;
                }
            });
        } else {
            // Cancelling marks the message as status 2, the state the switch below shows as
            // failed, so a later rebind keeps the failure icon.
            ibUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImManager.getInstance().cancelUpload(imageMsg);
                    llUpload.setVisibility(View.GONE);
                    imageMsg.setMsgStatus(2);
                    ivStatus.setVisibility(View.VISIBLE);
                }
            });
        }

        // show bubble image
        String localPath = imageMsg.getLocalPath();
        // Each branch passes resizeBubbleImage the same path it loads, so when the message carries
        // no size the bubble is measured from that same source.
        if (ImageUrlUtils.isFileExists(localPath)) {
            int orientation = resizeBubbleImage(imageMsg.getWidth(), imageMsg.getHeight(), localPath, imageMsg);
            Glide.with(itemView.getContext()).load(localPath).placeholder(orientation == VERTICAL ? R.drawable.img_default_vertical : R.drawable.img_default_horizontal)
                    .error(orientation == VERTICAL ? R.drawable.img_photo_error_vertical : R.drawable.img_photo_error_horizontal).dontAnimate().centerCrop().into(ivSendPic);
        } else {
            if (ImageUrlUtils.isFileExists(imageMsg.getThumbnailLocalPath())) {
                int orientation = resizeBubbleImage(imageMsg.getWidth(), imageMsg.getHeight(), imageMsg.getThumbnailLocalPath(), imageMsg);
                Glide.with(itemView.getContext()).load(imageMsg.getThumbnailLocalPath()).placeholder(orientation == VERTICAL ? R.drawable.img_default_vertical : R.drawable.img_default_horizontal)
                        .error(orientation == VERTICAL ? R.drawable.img_photo_error_vertical : R.drawable.img_photo_error_horizontal).dontAnimate().centerCrop().into(ivSendPic);
            } else {
                int orientation = resizeBubbleImage(imageMsg.getWidth(), imageMsg.getHeight(), imageMsg.getThumbnail(), imageMsg);
                ThumbnailInterceptor thumbnailInterceptor = new ThumbnailInterceptor();
                // Only the remote branch goes through a ThumbnailInterceptor. The listener built
                // by the helper is given that same instance, so a new one is made for each load.
                Glide.with(itemView.getContext()).using(thumbnailInterceptor).load(imageMsg.getThumbnail()).placeholder(orientation == VERTICAL ? R.drawable.img_default_vertical : R.drawable.img_default_horizontal)
                        .error(orientation == VERTICAL ? R.drawable.img_photo_error_vertical : R.drawable.img_photo_error_horizontal).listener(GlideLoaderHelper.createListener(thumbnailInterceptor, GlideDrawable.class)).dontAnimate().centerCrop().into(ivSendPic);
            }
        }

        if (imageMsg.getMsgDirect() != 2) {
            // Status 1 hides both the failure icon and the upload bar, and 2 shows the failure
            // icon. Status 3 shows the bar with the current progress until it reaches 100. Any
            // other status changes nothing, so the views keep their state from the previous bind.
            switch (imageMsg.getMsgStatus()) {
                case 1:
                    ivStatus.setVisibility(View.GONE);
                    llUpload.setVisibility(View.GONE);
                    break;
                case 2:
                    llUpload.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ivStatus.setVisibility(View.GONE);
                    if (imageMsg.getProgress() >= 100) {
                        llUpload.setVisibility(View.GONE);
                    } else {
                        llUpload.setVisibility(View.VISIBLE);
                        pbUpload.setProgress(imageMsg.getProgress());
                    }
                    break;
            }
        }
    }

    /**
     * Sizes the bubble only for message type 1; other types keep the current layout size and
     * always get VERTICAL. The size is read from the message, or from the image at path when the
     * message has none.
     */
    private int resizeBubbleImage(int msgWidth, int msgHeight, String path, IMMsg msg) {//根据图片大小调整显示大小
        int width = msgWidth, height = msgHeight;
        int stretch = VERTICAL;

        int msg_type = msg.getMsgType();

        // These bounds are given in dp and converted to pixels. The scale ratio is computed
        // against 130 by 140, and the bubble never drops below 90 by 80.
        double maxWidth = DensityUtils.dpToPx(itemView.getContext(), 130),
                maxHeight = DensityUtils.dpToPx(itemView.getContext(), 140);
        double minWidth = DensityUtils.dpToPx(itemView.getContext(), 90),
                minHeight = DensityUtils.dpToPx(itemView.getContext(), 80);
        // A missing or negative side zeroes both sides, which forces the size lookup below.
        if (width <= 0 || height <= 0) {
            width = 0;
            height = 0;
        }

        if (msg_type == 1) {
            // width * height is int arithmetic, so a zero side, or a product that overflows to a
            // negative value, also triggers the lookup. An empty path skips it, and the ratio is
            // then computed from zeros.
            if (width * height <= 0 && !TextUtils.isEmpty(path)) {//调整图片大小，适应显示尺寸
                int[] size = ScreenUtils.getImageSize(path);
                width = size[0];
                height = size[1];
            }
            double stretchScale = ScreenUtils.getScaleRatio(maxWidth, maxHeight, width, height);
            // Each side becomes the larger of its minimum and its scaled size. For example, a
            // scaled 120 by 60 (in dp) gives a bubble of 120 by 80, and since the width is at
            // least the height the result is VERTICAL.
            if (width * stretchScale > minWidth) {
                minWidth = width * stretchScale;
            }
            if (height * stretchScale > minHeight) {
                minHeight = height * stretchScale;
            }

            setSize(minWidth, minHeight);//显示大小重新设置

            if (llUpload != null) {//显示不下那么多字的时候宽度要适应图片
                ViewGroup.LayoutParams layoutParams = llUpload.getLayoutParams();
                // The upload bar's width follows the bubble but is 5dp narrower. The cast
                // truncates any fraction before the subtraction.
                layoutParams.width = (int) minWidth - DensityUtils.dpToPx(itemView.getContext(), 5);
                llUpload.setLayoutParams(layoutParams);
            }

            if (minWidth >= minHeight) {
                stretch = VERTICAL;
            } else {
                stretch = HORIZONTAL;
            }
        }

        return stretch;
    }

    // 设置控件大小
    public void setSize(double w, double h) {
        // A zero side means there is no usable size, so the view keeps its previous layout. The
        // int casts below truncate fractional pixels.
        if (w == 0 || h == 0)
            return;
        ViewGroup.LayoutParams params = ivSendPic.getLayoutParams();
        params.width = (int) w;
        params.height = (int) h;
        ivSendPic.setLayoutParams(params);
    }
}
