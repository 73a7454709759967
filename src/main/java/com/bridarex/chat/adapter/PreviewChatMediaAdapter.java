/*
 * Backs a full-screen pager that previews chat image and video messages. Each page picks a display
 * path from its message: local file first, then local thumbnail, then remote thumbnail. It wires
 * long press to the media dialog and a photo tap to closing the activity, and switches between the
 * photo and the expired-media placeholders. The activity is held in a static field that every
 * instance and the static ViewHolder share. getItemPosition returning POSITION_NONE makes the
 * pager recreate every page on notifyDataSetChanged.
 */
package com.bridarex.chat.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.chat.activity.PreviewChatMediaActivity;
import com.bridarex.chat.widget.MediaDialogHelper;
import com.bridarex.im.bean.IMImageMsg;
import com.bridarex.im.bean.IMMsg;
import com.bridarex.im.bean.IMVideoMsg;
import com.elraro.imageselect.a.DisplayAndTimeUtil;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.elraro.imageselect.previewimage.ViewHolderRecyclingPagerAdapter;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public class PreviewChatMediaAdapter extends ViewHolderRecyclingPagerAdapter<PreviewChatMediaAdapter.ViewHolder, IMMsg> {

    /**
     * Static so the static nested ViewHolder can reach it. Each new adapter overwrites it.
     */
    private static PreviewChatMediaActivity mActivity;
    /**
     * Photo view per bound position, exposed through getCurrentView. A rebinding overwrites the
     * entry for its position, and this class never removes entries.
     */
    private HashMap<Integer, View> mPhotoViews = new HashMap<Integer, View>();
    private WeakHashMap<Integer, TextView> weakHashTvMap = new WeakHashMap<Integer, TextView>();
    private DisplayMetrics mDisplayMetrics;

    public PreviewChatMediaAdapter(PreviewChatMediaActivity activity, List<IMMsg> list) {
        super(activity, list);
        mActivity = activity;
        mDisplayMetrics = DisplayAndTimeUtil.getDisplayMetrics(mActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup container, int viewType) {

        // Inflated without a parent, so the layout parameters of the root element in the layout
        // file are not applied.
        View root = getLayoutInflater().inflate(R.layout.item_chatmedia_preview,null);

        return new ViewHolder(root);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String path = "";
        final IMMsg msg = getDatas().get(position);
        boolean expiredMedia = msg.isExpiredMedia();

        if (msg != null) {
            // Type 1 is cast to IMImageMsg and type 2 to IMVideoMsg. Any other type leaves path
            // empty.
            if (msg.getMsgType() == 1) {
                if (!TextUtils.isEmpty(((IMImageMsg) msg).getLocalPath()))
                    path = ((IMImageMsg) msg).getLocalPath();
                else if (!TextUtils.isEmpty(((IMImageMsg) msg).getThumbnailLocalPath()))
                    path = ((IMImageMsg) msg).getThumbnailLocalPath();
                else
                    path = ((IMImageMsg) msg).getThumbnail();
            } else if (msg.getMsgType() == 2) {
                if (!TextUtils.isEmpty(((IMVideoMsg) msg).getLocalPath()))
                    path = ((IMVideoMsg) msg).getLocalPath();
                else if (!TextUtils.isEmpty(((IMVideoMsg) msg).getThumbnailLocalPath()))
                    path = ((IMVideoMsg) msg).getThumbnailLocalPath();
                else
                    path = ((IMVideoMsg) msg).getThumbnail();
            }
        }

        // Long press on the expired image placeholder
        holder.imgOverdueGroup.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The dialog gets the message at this page position from the activity's own list,
                // together with the id of msg from this adapter. The two lists have to line up by
                // position. Returning false leaves the long press unconsumed.
                if (mActivity.getmMessageList() != null && mActivity.getmMessageList().size()>0)
                {
                    MediaDialogHelper.showPreviewMediaDialog(getContext(),msg.getMsgId(),mActivity.getmMessageList().get(position),mActivity.getAddMessage());
                }
                return false;
            }
        });

        // Records the photo view of this page so getCurrentView can find it by position.
        mPhotoViews.put(position,holder.photo);
        // The photo view of every page bound gets the long-press and tap handlers for that page.
        holder.photo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mActivity.getmMessageList() != null && mActivity.getmMessageList().size() > 0) {
                    MediaDialogHelper.showPreviewMediaDialog(getContext(), msg.getMsgId(), mActivity.getmMessageList().get(position), mActivity.getAddMessage());
                }
                return false;
            }
        });
        holder.photo.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                mActivity.finish();
            }
        });
        // A default image is set before loading so a recycled page does not keep showing the
        // previous page's picture.
        holder.photo.setImageResource(R.drawable.default_error);
        LogUtil.debug("handleDataDebug","position path:"+path);
        // For expired media, the activity hides its play button. An expired image hides the photo
        // and shows the image placeholder. An expired video still shows its thumbnail with the
        // video placeholder visible.
        if (expiredMedia) {
            ((PreviewChatMediaActivity) getContext()).hidePlayBtn();
            if (msg.getMsgType() == 1) {
                holder.photo.setVisibility(View.GONE);
                holder.imgOverdueGroup.setVisibility(View.VISIBLE);
                holder.videoOverdueGroup.setVisibility(View.GONE);
            } else if (msg.getMsgType() == 2) {
                holder.photo.setVisibility(View.VISIBLE);
                holder.imgOverdueGroup.setVisibility(View.GONE);
                holder.videoOverdueGroup.setVisibility(View.VISIBLE);
                showImage(path, holder);
            }

        } else {
            holder.photo.setVisibility(View.VISIBLE);
            holder.imgOverdueGroup.setVisibility(View.GONE);
            holder.videoOverdueGroup.setVisibility(View.GONE);
            showImage(path, holder);
        }
    }

    private void showImage(String path, ViewHolder holder) {
        // Does nothing before an activity has been stored. Loader failures are only logged.
        if (mActivity != null) {
            try {
                ImageLoader.displayImage(new ValueHolder<>(mActivity), holder.photo, path, R.drawable.default_error);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public HashMap<Integer, View> getCurrentView() {
        return mPhotoViews;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes the pager destroy and rebuild its pages whenever
        // the data set changes, instead of reusing stale ones.
        return POSITION_NONE;
    }

    public static class ViewHolder extends ViewHolderRecyclingPagerAdapter.ViewHolder {
        public PhotoView photo;
        public RelativeLayout imgOverdueGroup;
        public RelativeLayout videoOverdueGroup;

        public ViewHolder(View itemView) {
            super(itemView);
            photo = (PhotoView) itemView.findViewById(R.id.chatmedia_photo);
            imgOverdueGroup = (RelativeLayout) itemView.findViewById(R.id.img_overdue_group);
            // Tapping the expired-image placeholder closes the preview through the static activity
            // reference.
            imgOverdueGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.finish();
                }
            });
            videoOverdueGroup = (RelativeLayout) itemView.findViewById(R.id.video_overdue_group);
        }
    }
}
