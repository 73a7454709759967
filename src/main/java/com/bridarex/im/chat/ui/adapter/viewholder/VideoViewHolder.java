/*
 * Binds a video chat message as a thumbnail bubble with size, duration and transfer-progress
 * overlays; the bubble's size, placeholder and error images follow the video's aspect. show()
 * first resizes the bubble through resizeBubbleImage, whose return value picks the drawables. It
 * then loads the thumbnail from the local thumbnail file, the remote thumbnail or the local video
 * file, in that order of preference. Received messages (direction 2) get a download-cancel control
 * and download progress; sent ones get an upload-cancel button and the local file size. The click
 * handlers and the status switches write the message's status and progress, which later binds read
 * back.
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
import android.widget.TextView;

import com.easemob.text.TimeFormatter;
import com.bridarex.R;
import com.bridarex.chat.util.ChatUtils;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.LoadStatistics;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.chat.ui.adapter.MsgViewListener;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.utils.DisplayUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.io.File;

public class VideoViewHolder extends BaseViewHolder {

    private RoundedImageView ivVideo;
    private ImageView ivStatus;
    private LinearLayout llUpload;
    private ImageButton ibUpload;
    private TextView tvSize;
    private TextView tvLength;
    private LinearLayout llVideoLoad;
    private ImageButton ibVideoLoad;
    private ProgressBar pbUpload;
    /**
     * These are the orientation codes returned by resizeBubbleImage: VERTICAL when the width
     * exceeds the height, HORIZONTAL otherwise.
     */
    private final int VERTICAL = 1, HORIZONTAL = 2;
    private RelativeLayout rlContent;

    public VideoViewHolder(View itemView, Point maxItemWidth) {
        super(itemView, maxItemWidth);
        ivVideo = (RoundedImageView) itemView.findViewById(R.id.ivVideo);
        ivStatus = (ImageView) itemView.findViewById(R.id.ivStatus);
        tvSize = (TextView) itemView.findViewById(R.id.tvSize);
        tvLength = (TextView) itemView.findViewById(R.id.tvLength);
        llUpload = (LinearLayout) itemView.findViewById(R.id.llUpload);
        pbUpload = (ProgressBar) itemView.findViewById(R.id.pbUpload);
        ibUpload = (ImageButton) itemView.findViewById(R.id.ibUpload);
        llVideoLoad = (LinearLayout) itemView.findViewById(R.id.llVideoLoad);
        ibVideoLoad = (ImageButton) itemView.findViewById(R.id.ibVideoLoad);
        rlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);
    }

    @Override
    public void show(final IMMsg msg, String data, int position, final MsgViewListener listener) {
        super.show(msg, data, position, listener);
        final IMVideoMsg videoMsg = (IMVideoMsg) msg;

        // Both branches set a color, so every bind overwrites the background left by the previous
        // message.
        if (msg.isChangeItemColor()) {
            rlContent.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else rlContent.setBackgroundColor(Color.parseColor("#f2f3f5"));

        ivVideo.setOnLongClickListener(msgLongClick.setMessage(msg));
        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMsgClick(VideoViewHolder.this, videoMsg);
            }
        });

        // This must run before the thumbnail load, because its return value picks the placeholder
        // and error drawables.
        int orientation = resizeBubbleImage(itemView, videoMsg.getWidth(), videoMsg.getHeight(), videoMsg);

        // Only the remote-thumbnail path passes LoadStatistics.createListener(); the two
        // local-file paths load without it.
        if (CommonUtils.fileExists(videoMsg.getThumbnailLocalPath())) {
            //如果缩略图存在，则展示本地的
            ImageLoader.displayImage(new ValueHolder(itemView.getContext()), ivVideo, videoMsg.getThumbnailLocalPath(), orientation == VERTICAL ? R.drawable.img_default_vertical : R.drawable.img_default_horizontal, orientation == VERTICAL ? R.drawable.img_photo_error_vertical : R.drawable.img_photo_error_horizontal);
        } else if (!TextUtils.isEmpty(videoMsg.getThumbnail())) {
            //如果本地的缩略图不存在，则展示远程的
            ImageLoader.displayImage(new ValueHolder(itemView.getContext()), ivVideo, videoMsg.getThumbnail(), orientation == VERTICAL ? R.drawable.img_default_vertical : R.drawable.img_default_horizontal, orientation == VERTICAL ? R.drawable.img_photo_error_vertical : R.drawable.img_photo_error_horizontal, LoadStatistics.createListener());
        } else {
            //如果缩略图不存在，则直接用本地视频文件加载
            ImageLoader.displayImage(new ValueHolder(itemView.getContext()), ivVideo, videoMsg.getLocalPath(), orientation == VERTICAL ? R.drawable.img_default_vertical : R.drawable.img_default_horizontal, orientation == VERTICAL ? R.drawable.img_photo_error_vertical : R.drawable.img_photo_error_horizontal);
        }

        if (videoMsg.getMsgDirect() == 2) {
            // Releasing a touch on the download button cancels the download, sets status 2 and
            // resets progress to 0. Returning true consumes the event.
            ibVideoLoad.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ImManager.getInstance().cancelDownload(videoMsg.getMsgId());
                        videoMsg.setMsgStatus(2);
                        videoMsg.setProgress(0);
                        llVideoLoad.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
            // The download bar is looked up on each bind and null-checked, so a layout without
            // pbVideoLoad skips this block. Status 3 shows the overlay with the stored progress;
            // status 1 and every other code hide it and reset the message's progress to 0.
            ProgressBar pb = (ProgressBar) itemView.findViewById(R.id.pbVideoLoad);
            if (pb != null) {
                View pbLayout = itemView.findViewById(R.id.llVideoLoad);
                switch (videoMsg.getMsgStatus()) {
                    case 1:
                        pbLayout.setVisibility(View.GONE);
                        videoMsg.setProgress(0);
                        break;
                    case 3:
                        pbLayout.setVisibility(View.VISIBLE);
                        pb.setProgress(videoMsg.getProgress());
                        break;
                    default:
                        pbLayout.setVisibility(View.GONE);
                        videoMsg.setProgress(0);
                        break;
                }
            }

            // Once the video exists locally the size label is hidden. Otherwise the label is
            // shown, and its text is set from the stated size, or cleared when that size is 0.
            if (CommonUtils.fileExists(videoMsg.getLocalPath())) {
                tvSize.setVisibility(View.INVISIBLE);
            } else {
                tvSize.setVisibility(View.VISIBLE);
                if (videoMsg.getSize() > 0) {
                    // For received videos the size comes from the message's stated size, cast to
                    // long. The sender path instead measures the local file and passes true to
                    // kbToMb.
                    String size = ChatUtils.kbToMb((long) videoMsg.getSize(), false);
                    tvSize.setText(size);
                } else {
                    tvSize.setText("");
                }
            }
        } else {//发送方
            // Cancelling an upload hides the upload overlay, sets status 2 and shows the status
            // icon at once, matching what the status switch below does for status 2 on the next
            // bind.
            ibUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImManager.getInstance().cancelUpload(videoMsg);
                    llUpload.setVisibility(View.GONE);
                    videoMsg.setMsgStatus(2);
                    ivStatus.setVisibility(View.VISIBLE);
                }
            });
            // The sent size is read from the local file's length at bind time, so it disappears if
            // the file no longer exists.
            if (CommonUtils.fileExists(videoMsg.getLocalPath())) {
                tvSize.setVisibility(View.VISIBLE);
                File file = new File(videoMsg.getLocalPath());
                String size = ChatUtils.kbToMb(file.length(), true);
                tvSize.setText(size);
            } else {
                tvSize.setVisibility(View.INVISIBLE);
            }

        }

        // A duration of exactly 0 is formatted as 1, so the label never shows zero. For example, 0
        // becomes 1, 45 stays 45, and -1 clears the label.
        if (videoMsg.getDuration() >= 0)//小于0视为没有时长
        {
            String length = TimeFormatter.formatDuration(videoMsg.getDuration() > 0 ? (int) videoMsg.getDuration() : 1);
            tvLength.setText(length);
        } else {
            tvLength.setText("");
        }

        if (msg.getMsgDirect() != 2) { // 只有自己发送的消息需要显示状态状态
            // This switch runs after the direction branch, so it can override the size visibility
            // set there. Status 1 hides both overlays and the size, and status 2 shows the status
            // icon. Status 3 shows upload progress until it reaches 100: progress 40 shows the bar
            // at 40 and the size label, while 100 hides both. Other codes leave the views as
            // already set.
            switch (msg.getMsgStatus()) {
                case 1: {
                    ivStatus.setVisibility(View.GONE);
                    llUpload.setVisibility(View.GONE);
                    tvSize.setVisibility(View.INVISIBLE);
                }

                break;

                case 2: {
                    ivStatus.setVisibility(View.VISIBLE);
                    llUpload.setVisibility(View.GONE);
                }

                break;

                case 3:
                    ivStatus.setVisibility(View.GONE);
                    if (videoMsg.getProgress() >= 100) {
                        llUpload.setVisibility(View.GONE);
                        tvSize.setVisibility(View.INVISIBLE);
                    } else {
                        llUpload.setVisibility(View.VISIBLE);
                        tvSize.setVisibility(View.VISIBLE);
                        pbUpload.setProgress(videoMsg.getProgress());
                    }
                    break;

                default: {
                }
                break;
            }
        }

    }

    /**
     * Sets the widths of the bubble, the upload overlay and, for received messages, the download
     * overlay from two fixed dp boxes, and returns the orientation code. Non-positive dimensions
     * become 0x0, which takes the else branch because 0 > 0 is false. For example, 1920x1080 uses
     * the 140x100 dp box and returns VERTICAL, while 720x1280 uses 100x140 dp and returns
     * HORIZONTAL. Overlays are 5 dp narrower than the bubble. Any exception returns VERTICAL, and
     * the layout changes made before the failure stay in place.
     */
    private int resizeBubbleImage(View itemView, int width, int height, IMMsg msg) {
        int now = VERTICAL;
        try {
            double vWidth = DisplayUtils.dpToPx(itemView.getContext(), 140);
            double vHeight = DisplayUtils.dpToPx(itemView.getContext(), 100);
            double hWidth = DisplayUtils.dpToPx(itemView.getContext(), 100);
            double hHeight = DisplayUtils.dpToPx(itemView.getContext(), 140);
            if (width <= 0 || height <= 0) {
                height = 0;
                width = 0;
            }

            View mViewBg = (itemView.findViewById(R.id.rlBubble));
            ViewGroup.LayoutParams vlp = mViewBg.getLayoutParams();
            ViewGroup.LayoutParams uploadLp = llUpload.getLayoutParams();

            View mVideoLoadLayout = null;
            ViewGroup.LayoutParams videoLoadlp = null;
            // The download overlay is looked up and resized only when the direction is 2;
            // otherwise its params stay null and are never touched.
            if (msg.getMsgDirect() == 2) {
                mVideoLoadLayout = (itemView.findViewById(R.id.llVideoLoad));
                videoLoadlp = mVideoLoadLayout.getLayoutParams();
            }
            float del = 5f;
            if (width > height) {
                vlp.width = (int) vWidth;
                mViewBg.setLayoutParams(vlp);
                uploadLp.width = (int) vWidth - DisplayUtils.dpToPx(itemView.getContext(), del);
                llUpload.setLayoutParams(uploadLp);
                setSize(vWidth, vHeight);
                if (msg.getMsgDirect() == 2) {
                    videoLoadlp.width = (int) vWidth - DisplayUtils.dpToPx(itemView.getContext(), del);
                    mVideoLoadLayout.setLayoutParams(videoLoadlp);
                }
            } else {
                now = HORIZONTAL;
                vlp.width = (int) hWidth;
                mViewBg.setLayoutParams(vlp);
                setSize(hWidth, hHeight);
                uploadLp.width = (int) hWidth - DisplayUtils.dpToPx(itemView.getContext(), del);
                llUpload.setLayoutParams(uploadLp);
                if (msg.getMsgDirect() == 2) {
                    videoLoadlp.width = (int) hWidth - DisplayUtils.dpToPx(itemView.getContext(), del);
                    mVideoLoadLayout.setLayoutParams(videoLoadlp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            now = VERTICAL;
        }
        return now;
    }


    /**
     * Applies the box to the video image view; if either side is zero, the view's layout params
     * are left untouched.
     */
    private void setSize(double vWidth, double vHeight) {
        if (vWidth != 0 && vHeight != 0) {
            ViewGroup.LayoutParams layoutParams = ivVideo.getLayoutParams();
            layoutParams.width = (int) vWidth;
            layoutParams.height = (int) vHeight;
            ivVideo.setLayoutParams(layoutParams);
        }
    }
}
