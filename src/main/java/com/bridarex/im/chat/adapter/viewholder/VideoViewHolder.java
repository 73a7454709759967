/*
 * Shows one video chat message in a row. It sizes the bubble and thumbnail to a fixed box picked
 * by the video's aspect, and loads a thumbnail with Glide from the first source that is available.
 * It then sets up download controls for received videos or upload controls for sent ones.
 * resizeBubbleImage runs before any image load because its return value picks the placeholder and
 * error drawables. The cancel buttons change the bound message's status and progress directly, so
 * the next bind redraws from that state.
 */
package com.bridarex.im.chat.adapter.viewholder;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bridarex.R;
import com.bridarex.chat.util.FileSizeFormatter;
import com.bridarex.chat.util.ImManager;
import com.bridarex.chat.util.glideinterceptor.ThumbnailInterceptor;
import com.bridarex.chat.util.GlideLoaderHelper;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.bridarex.im.chat.adapter.MsgViewListener;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DensityUtils;

import java.io.File;

public class VideoViewHolder extends BaseViewHolder {

    private RoundedImageView ivVideo;
    private ImageView ivStatus;
    private TextView tvSize;
    private TextView tvLength;
    private LinearLayout llUpload;
    private ProgressBar pbUpload;
    private ImageButton ibUpload;

    private LinearLayout llVideoLoad;
    private ImageButton ibVideoLoad;

    /**
     * These are the only two values resizeBubbleImage returns. show compares against them only to
     * choose between the vertical and horizontal placeholder and error drawables.
     */
    private final int VERTICAL = 1;
    private final int HORIZONTAL = 2;

    public VideoViewHolder(View itemView, Point screenWH) {
        super(itemView, screenWH);

        ivVideo = (RoundedImageView) itemView.findViewById(R.id.ivVideo);
        ivStatus = (ImageView) itemView.findViewById(R.id.ivStatus);
        tvSize = (TextView) itemView.findViewById(R.id.tvSize);
        tvLength = (TextView) itemView.findViewById(R.id.tvLength);
        llUpload = (LinearLayout) itemView.findViewById(R.id.llUpload);
        pbUpload = (ProgressBar) itemView.findViewById(R.id.pbUpload);
        ibUpload = (ImageButton) itemView.findViewById(R.id.ibUpload);
        llVideoLoad = (LinearLayout) itemView.findViewById(R.id.llVideoLoad);
        ibVideoLoad = (ImageButton) itemView.findViewById(R.id.ibVideoLoad);
    }

    @Override
    public void show(final IMMsg msg, String chatTime, final int position, final MsgViewListener listener) {
        super.show(msg, chatTime, position, listener);

        final IMVideoMsg videoMsg = (IMVideoMsg) msg;

        // Long-press handling is handed to the inherited msgLongClick helper. A tap reports this
        // holder and the message to the listener instead.
        ivVideo.setOnLongClickListener(msgLongClick.getLongClickListener(msg));

        ivVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMsgClick(VideoViewHolder.this, videoMsg);
            }
        });

        // This must run before the Glide calls: it sets the bubble, progress-panel and image
        // sizes, and its result chooses the drawables. Example: a 1920x1080 video has width >
        // height, so it returns VERTICAL and the image becomes 140x100 dp.
        int re = resizeBubbleImage(itemView, videoMsg.getWidth(), videoMsg.getHeight(), videoMsg);

        // Thumbnail sources are tried in this order: a local thumbnail file if it exists, then a
        // remote thumbnail through ThumbnailInterceptor, then the video's own local path.
        if (ImageUrlUtils.isFileExists(videoMsg.getThumbnailLocalPath())) {
            Glide.with(itemView.getContext()).load(videoMsg.getThumbnailLocalPath())
                    .placeholder(re == VERTICAL ? R.drawable.img_default_vertical : R.drawable.img_default_horizontal)
                    .error(re == VERTICAL ? R.drawable.img_video_error_vertical : R.drawable.img_video_error_horizontal)
                    .dontAnimate().centerCrop().into(ivVideo);
        } else if (!TextUtils.isEmpty(videoMsg.getThumbnail())) {

            // A new interceptor is made on each bind. The same instance goes to Glide's using()
            // and to the listener built by GlideLoaderHelper, so both refer to this one load.
            ThumbnailInterceptor thumbnailInterceptor = new ThumbnailInterceptor();
            Glide.with(itemView.getContext()).using(thumbnailInterceptor)
                    .load(videoMsg.getThumbnail())
                    .placeholder(re == VERTICAL ? R.drawable.img_default_vertical : R.drawable.img_default_horizontal)
                    .error(re == VERTICAL ? R.drawable.img_video_error_vertical : R.drawable.img_video_error_horizontal)
                    .dontAnimate().centerCrop().listener(GlideLoaderHelper.createListener(thumbnailInterceptor, GlideDrawable.class))
                    .into(ivVideo);
        } else {
            // This is the fallback when neither thumbnail is available. If Glide cannot produce an
            // image from this path, the error drawable is shown.
            Glide.with(itemView.getContext()).load(videoMsg.getLocalPath())
                    .placeholder(re == VERTICAL ? R.drawable.img_default_vertical : R.drawable.img_default_horizontal)
                    .error(re == VERTICAL ? R.drawable.img_video_error_vertical : R.drawable.img_video_error_horizontal)
                    .dontAnimate().centerCrop().into(ivVideo);
        }

        //接收的视频
        if (videoMsg.getMsgDirect() == 2) {
            // A click cancels the download, marks status 2 and resets progress to 0.
            ibVideoLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImManager.getInstance().cancelDownload(videoMsg.getMsgId());
                    videoMsg.setMsgStatus(2);
                    videoMsg.setProgress(0);
                    llVideoLoad.setVisibility(View.GONE);
                }
            });

            // The progress bar and panel are looked up by id on each bind, and the null check
            // skips status handling for layouts without pbVideoLoad. Status 3 shows the stored
            // download progress. Status 1 and any other value hide the panel and reset the stored
            // progress to 0.
            ProgressBar pbVideoLoad = (ProgressBar) itemView.findViewById(R.id.pbVideoLoad);
            if (pbVideoLoad != null) {
                View llVideoLoad = itemView.findViewById(R.id.llVideoLoad);
                switch (videoMsg.getMsgStatus()) {
                    case 1:
                        llVideoLoad.setVisibility(View.GONE);
                        videoMsg.setProgress(0);
                        break;
                    case 3:
                        llVideoLoad.setVisibility(View.VISIBLE);
                        pbVideoLoad.setProgress(videoMsg.getProgress());
                        break;
                    default:
                        llVideoLoad.setVisibility(View.GONE);
                        videoMsg.setProgress(0);
                }
            }

            // For received videos the size label is visible only while the file is not yet on
            // disk. It gets new text only when the reported size is positive; otherwise its text
            // is left unchanged.
            if (ImageUrlUtils.isFileExists(videoMsg.getLocalPath())) {
                tvSize.setVisibility(View.INVISIBLE);
            } else {
                tvSize.setVisibility(View.VISIBLE);
                if (videoMsg.getSize() > 0) {
                    String ddd = FileSizeFormatter.format((long) videoMsg.getSize(), false);
                    tvSize.setText(ddd);
                }
            }

        } else {
            // The status is set to 2 after the upload is cancelled, so the row shows the status icon until
            // the next bind reflects the new status.
            ibUpload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImManager.getInstance().cancelUpload(videoMsg);
                    llUpload.setVisibility(View.GONE);
                    videoMsg.setMsgStatus(2);
                    ivStatus.setVisibility(View.VISIBLE);
                }
            });
            // For sent videos the size comes from the local file's byte length, not from the
            // message's size field. The label is hidden when the file is absent.
            if (ImageUrlUtils.isFileExists(videoMsg.getLocalPath())) {
                tvSize.setVisibility(View.VISIBLE);
                long size = new File(videoMsg.getLocalPath()).length();
                String ddd = FileSizeFormatter.format(size, true);
                tvSize.setText(ddd);
            } else {
                tvSize.setVisibility(View.INVISIBLE);
            }
        }

        // A negative duration clears the label. A zero duration is passed to the formatter as 1.
        if (videoMsg.getDuration() >= 0) {
            String l = com.easemob.a.a.b_2.b(videoMsg.getDuration() > 0 ? (int) videoMsg.getDuration() : 1);
            tvLength.setText(l);
        } else {
            tvLength.setText("");
        }

        // This runs after the size logic above and can override tvSize visibility; for example,
        // status 1 hides it even when the file exists. With status 3, progress 100 or more hides
        // the upload panel, while progress 40 shows the panel with its bar at 40. Any status other
        // than 1 to 3 leaves the visibilities as set earlier.
        if (videoMsg.getMsgDirect() != 2) {
            switch (videoMsg.getMsgStatus()) {

                case 1://创建消息
                    ivStatus.setVisibility(View.GONE);
                    llUpload.setVisibility(View.GONE);
                    tvSize.setVisibility(View.INVISIBLE);
                    break;

                case 2://发送失败
                    ivStatus.setVisibility(View.VISIBLE);
                    llUpload.setVisibility(View.GONE);
                    break;

                case 3://发送中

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
            }
        }
    }

    /**
     * The box is fixed, not proportional. Landscape (width > height) gets 140x100 dp, and anything
     * else, including square or unknown sizes, gets 100x140 dp. The upload panel, and for received
     * messages the download panel, are made 5 dp narrower than the bubble. Any exception is
     * printed and VERTICAL is returned.
     */
    private int resizeBubbleImage(View itemView, int width, int height, IMMsg msg) {
        try {
            double maxLongWidth = DensityUtils.dip2px(itemView.getContext(), 140);
            double maxShortHeight = DensityUtils.dip2px(itemView.getContext(), 100);
            double maxShortWidth = DensityUtils.dip2px(itemView.getContext(), 100);
            double maxLongHeight = DensityUtils.dip2px(itemView.getContext(), 140);

            // Non-positive dimensions become 0x0, so width > height is false and the taller box is
            // used.
            if (width <= 0 || height <= 0) {
                width = 0;
                height = 0;
            }

            double destWidth;
            double destHeight;

            View bubbleView = itemView.findViewById(R.id.rlBubble);
            ViewGroup.LayoutParams bubbleParams = bubbleView.getLayoutParams();
            ViewGroup.LayoutParams upLoadParams = llUpload.getLayoutParams();
            View loadView = null;
            ViewGroup.LayoutParams loadParams = null;
            // loadView is looked up only for received messages, and loadParams stays null
            // otherwise. The later direction checks guard every use of it.
            if (msg.getMsgDirect() == 2) {
                loadView = itemView.findViewById(R.id.llVideoLoad);
                loadParams = loadView.getLayoutParams();
            }

            if (width > height) {
                bubbleParams.width = (int) maxLongWidth;
                bubbleView.setLayoutParams(bubbleParams);
                upLoadParams.width = (int) maxLongWidth - DensityUtils.dip2px(itemView.getContext(), 5);
                llUpload.setLayoutParams(upLoadParams);
                destHeight = maxShortHeight;
                destWidth = maxLongWidth;
                setSize(destWidth, destHeight);
                if (msg.getMsgDirect() == 2) {
                    loadParams.width = (int) maxLongWidth - DensityUtils.dip2px(itemView.getContext(), 5);
                    loadView.setLayoutParams(loadParams);
                }
                return VERTICAL;
            } else {
                bubbleParams.width = (int) maxShortWidth;
                bubbleView.setLayoutParams(bubbleParams);
                destWidth = maxShortWidth;
                destHeight = maxLongHeight;
                setSize(destWidth, destHeight);
                upLoadParams.width = (int) maxShortWidth - DensityUtils.dip2px(itemView.getContext(), 5);
                llUpload.setLayoutParams(upLoadParams);
                if (msg.getMsgDirect() == 2) {
                    loadParams.width = (int) maxShortWidth - DensityUtils.dip2px(itemView.getContext(), 5);
                    loadView.setLayoutParams(loadParams);
                }
                return HORIZONTAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return VERTICAL;
    }

    /**
     * The resize is skipped when either side is zero, which leaves ivVideo's current layout params
     * in place. Fractional pixel values are truncated by the int casts.
     */
    private void setSize(double w, double h) {
        if (w == 0 || h == 0) {
            return;
        }
        ViewGroup.LayoutParams para = ivVideo.getLayoutParams();
        para.width = (int) w;
        para.height = (int) h;
        ivVideo.setLayoutParams(para);
    }
}
