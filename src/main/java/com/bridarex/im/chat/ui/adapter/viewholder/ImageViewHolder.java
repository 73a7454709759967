/*
 * Binds an image message to a chat row: it sizes the bubble from the image's dimensions, loads the
 * picture from the best source available, and sets up upload or download controls. The picture
 * comes from the local full file, else the local thumbnail, else the remote thumbnail.
 * resizeBubbleImage sets the bubble size and returns an orientation that picks the placeholder and
 * error drawables. For messages not in direction 2, the status chooses between the failure icon
 * and an upload progress bar, and the upload button cancels the transfer.
 */
package com.bridarex.im.chat.ui.adapter.viewholder;

import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.bridarex.chat.util.ChatImageUtil;
import com.quatevex.common.utils.ImageUtils;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.LoadStatistics;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.chat.ui.adapter.MsgViewListener;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class ImageViewHolder extends BaseViewHolder {
    private RoundedImageView ivSendPic;
    private ImageView ivStatus;
    private LinearLayout llUpload;
    private ProgressBar pbUpload;
    private ImageButton ibUpload;
    private LinearLayout llLoad;
    private ImageButton ibLoad;
    private RelativeLayout rlContent;

    /**
     * These are the return values of resizeBubbleImage and serve only to pick placeholder and
     * error drawables.
     */
    private final int VERTICAL = 1;
    private final int HORIZONTAL = 2;

    public ImageViewHolder(View itemView, Point screenSize) {
        super(itemView, screenSize);
        ivSendPic = (RoundedImageView) itemView.findViewById(R.id.ivSendPic);
        ivStatus = (ImageView) itemView.findViewById(R.id.ivStatus);
        llUpload = (LinearLayout) itemView.findViewById(R.id.llUpload);
        pbUpload = (ProgressBar) itemView.findViewById(R.id.pbUpload);
        ibUpload = (ImageButton) itemView.findViewById(R.id.ibUpload);
        llLoad = (LinearLayout) itemView.findViewById(R.id.llLoad);
        ibLoad = (ImageButton) itemView.findViewById(R.id.ibLoad);
        rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
    }


    @Override
    public void show(final IMMsg msg, String currentSendId, int position, final MsgViewListener listener) {
        super.show(msg, currentSendId, position, listener);
        final IMImageMsg imageMsg = (IMImageMsg) msg;

        if (msg.isChangeItemColor()) {
            rlContent.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            rlContent.setBackgroundColor(Color.parseColor("#f2f3f5"));
        }

        msgLongClick.setMessage(msg);
        ivSendPic.setOnLongClickListener(msgLongClick);
        // The click handler is replaced on each show call, so it passes the message bound now.
        ivSendPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMsgClick(ImageViewHolder.this, msg);
            }
        });

        if (msg.getMsgDirect() == 2) {

            // The touch handler returns true for every event, so any touch on the load button, not
            // only a full tap, hides the load row and cancels the download.
            ibLoad.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    llLoad.setVisibility(View.GONE);
                    ImManager.getInstance().cancelDownload(imageMsg.getMsgId());
                    return true;
                }
            });
        } else {
            // The cancel matches status 2 in the switch below: the status is set to 2 and the
            // failure icon is shown directly, without running show again.
            ibUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ImManager.getInstance().cancelUpload(imageMsg);
                    llUpload.setVisibility(View.GONE);
                    imageMsg.setMsgStatus(2);
                    ivStatus.setVisibility(View.VISIBLE);
                }
            });
        }

        //收到的消息是否存在本地
        String url;
        String local = imageMsg.getLocalPath();
        // Each branch sizes the bubble first, so the orientation it returns can choose the
        // drawables for that same load.
        if (CommonUtils.fileExists(local)) {
            url = local;
            int vh = resizeBubbleImage(imageMsg.getWidth(), imageMsg.getHeight(), url, imageMsg);
            ImageLoader.loadWithTwoPlaceholders(new ValueHolder(itemView.getContext()), ivSendPic, url, (vh == VERTICAL ? R.drawable.img_default_vertical : R.drawable.img_default_horizontal), (vh == VERTICAL ? R.drawable.img_photo_error_vertical : R.drawable.img_photo_error_horizontal));
        } else {
            if (CommonUtils.fileExists(imageMsg.getThumbnailLocalPath())) {
                url = imageMsg.getThumbnailLocalPath();
                int vh = resizeBubbleImage(imageMsg.getWidth(), imageMsg.getHeight(), url, imageMsg);
                ImageLoader.loadWithTwoPlaceholders(new ValueHolder(itemView.getContext()), ivSendPic, url, (vh == VERTICAL ? R.drawable.img_default_vertical : R.drawable.img_default_horizontal), vh == VERTICAL ? R.drawable.img_photo_error_vertical : R.drawable.img_photo_error_horizontal);
            } else {
                url = imageMsg.getThumbnail();
                int vh = resizeBubbleImage(imageMsg.getWidth(), imageMsg.getHeight(), url, imageMsg);
                // Only the remote load gets a statistics listener; the two local loads do not.
                ImageLoader.loadWithTwoPlaceholdersListener(new ValueHolder(itemView.getContext()), ivSendPic, url, (vh == VERTICAL ? R.drawable.img_default_vertical : R.drawable.img_default_horizontal), vh == VERTICAL ? R.drawable.img_photo_error_vertical : R.drawable.img_photo_error_horizontal, LoadStatistics.createListener());
            }
        }


        // 发送的消息
        if (imageMsg.getMsgDirect() != 2) {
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
                    if (imageMsg.getProgress() >= 100)
                        llUpload.setVisibility(View.GONE);
                    else {
                        llUpload.setVisibility(View.VISIBLE);
                        pbUpload.setProgress(imageMsg.getProgress());
                    }
                    break;

            }
        }
    }

    /**
     * 根据图片的大小 重置最大边的大小，重设图片的展示大小。
     * 未给出图片大小时，读取本地图片获取大小
     *
     * @param width        图片的实际宽度 unit:像素
     * @param height       图片的实际高度 unit:像素
     * @param localUrl     本地路径
     * @param msgImageBean 图片的消息
     * @return 返回当前是横图还是竖图
     */
    private int resizeBubbleImage(int width, int height, String localUrl, IMMsg msgImageBean) {
        // Width and height are used only when both are positive; otherwise the size starts at 0 by
        // 0. For type 1 it is then read from localUrl, but only when width times height is not
        // positive and the path is not empty.
        int messageType = msgImageBean.getMsgType();
        double bigSide = DisplayUtils.dpToPx(itemView.getContext(), 130);//大边长度
        double smallSide = DisplayUtils.dpToPx(itemView.getContext(), 140);//小边长度
        double bigSideActual = DisplayUtils.dpToPx(itemView.getContext(), 90);//大边实际尺寸
        double smallSideActual = DisplayUtils.dpToPx(itemView.getContext(), 80);//小边实际尺寸
        int blockType = VERTICAL;
        int size_width, size_height;

        size_width = width > 0 && height > 0 ? width : 0;
        size_height = width > 0 && height > 0 ? height : 0;

        // Only message type 1 is resized; any other type leaves the views unchanged and returns
        // VERTICAL.
        if (messageType == 1) {

            if (width * height <= 0 && !TextUtils.isEmpty(localUrl)) {
                int[] size = ImageUtils.getImageSize(localUrl);
                size_width = size[0];
                size_height = size[1];
            }
            double scale = ChatImageUtil.calculateScale(bigSide, smallSide, size_width, size_height);
            // Each scaled side is raised to at least its floor of 90 dp wide or 80 dp high. If the
            // scaled width is 200 px and 90 dp converts to 270 px, the width becomes 270.
            bigSideActual = size_width * scale > bigSideActual ? (size_width * scale) : bigSideActual;
            smallSideActual = size_height * scale > smallSideActual ? (size_height * scale) : smallSideActual;
            setSize(bigSideActual, smallSideActual);
            if (null != llUpload) {

                android.view.ViewGroup.LayoutParams params = llUpload.getLayoutParams();
                // The upload row is set 5 dp narrower than the bubble width.
                params.width = (int) bigSideActual - DisplayUtils.dpToPx(itemView.getContext(), 5);
                llUpload.setLayoutParams(params);
            }

            // A bubble at least as wide as it is high gives VERTICAL, and a taller one gives
            // HORIZONTAL.
            blockType = bigSideActual >= smallSideActual ? VERTICAL : HORIZONTAL;
        }
        return blockType;
    }


    public void setSize(double width, double height) {
        // A zero side leaves the current layout size unchanged.
        if (width == 0 || height == 0)
            return;

        ViewGroup.LayoutParams params = ivSendPic.getLayoutParams();
        params.width = (int) width;
        params.height = (int) height;
        ivSendPic.setLayoutParams(params);
    }


}
