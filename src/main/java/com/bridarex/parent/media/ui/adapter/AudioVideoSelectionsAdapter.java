/*
 * Feeds a ListView selection list of audio/video items. It inflates one row layout, caches the
 * row's views in an ItemViewHolder kept as the row tag, and rebinds them for each position. Each
 * row shows the item id, title, publish date and duration, then sets the playing indicator and the
 * trailer, try-listening and lock icons from the item's integer flags. Icon visibility is settled
 * in stages: getView resets the icons from the playing and trailer state, then setChargePaidAlbum
 * overrides them for paid albums not yet bought.
 */
package com.bridarex.parent.media.ui.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.utils.TimeFormatUtil;

import java.util.List;

public class AudioVideoSelectionsAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports 0 and getItem returns null. setList only swaps
     * the reference, so the shown rows change only after the adapter is notified.
     */
    private List<AudioVideoBean> list;
    private Context mContext;
    private LayoutInflater mInflater;

    public void setList(List<AudioVideoBean> list) {
        this.list = list;
    }

    public AudioVideoSelectionsAdapter(List<AudioVideoBean> list, Context context) {
        this.list = list;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public AudioVideoBean getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder itemViewHolder = null;
        // The first time a row is used, the layout is inflated and its views are looked up once.
        // Recycled rows take the cached holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_audio_select_list, parent, false);
            itemViewHolder = new ItemViewHolder();

            itemViewHolder.serialNumber = (TextView) convertView.findViewById(R.id.tv_serial_number);
            itemViewHolder.audioTitle = (TextView) convertView.findViewById(R.id.tv_audio_title);
            itemViewHolder.testListeningImage = (ImageView) convertView.findViewById(R.id.img_test_listening);
            itemViewHolder.trailerImage = (ImageView) convertView.findViewById(R.id.img_trailer);
            itemViewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            itemViewHolder.lengthTime = (TextView) convertView.findViewById(R.id.tv_length_time);
            itemViewHolder.lockImage = (ImageView) convertView.findViewById(R.id.img_lock);
            itemViewHolder.playingImage = (ImageView) convertView.findViewById(R.id.img_playing);
            itemViewHolder.topLine = convertView.findViewById(R.id.top_line);

            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        AudioVideoBean audioVideoBean = getItem(position);

        if (audioVideoBean == null) {
            return null;
        }

        // Each flag is true only for the exact value 1; 0 or any other code counts as false.
        boolean isPaidAlbum = (1 == audioVideoBean.getIsPaidAlbum() ? true : false); // 专辑是否付费
        boolean isTrailer = (1 == audioVideoBean.getIsTrailer() ? true : false);
        boolean alreadyBuy = (1 == audioVideoBean.getAlreadyBuy() ? true : false); // 是否已购买过此音频
        boolean isPaid = (1 == audioVideoBean.getIsPaid() ? true : false); // 是否已付费

        // The serial column shows the item's id, not its list position.
        itemViewHolder.serialNumber.setText(String.valueOf(audioVideoBean.getId()));
        itemViewHolder.audioTitle.setText(audioVideoBean.getTitle());
        itemViewHolder.topLine.setVisibility(View.GONE);

        String timeFormat = TimeFormatUtil.formatDate(Long.valueOf(audioVideoBean.getPublishTime()));
        // A blank formatted date writes an empty string, so a recycled row does not keep the date
        // of an earlier item.
        if (!TextUtils.isEmpty(timeFormat))
            itemViewHolder.time.setText(timeFormat);
        else itemViewHolder.time.setText("");

        itemViewHolder.lengthTime.setText("时长: " + TimeFormatUtil.formatDuration((long) audioVideoBean.getDuration()));
        // Static items show a single frame. Otherwise the list drawable is set and started, and
        // the cast requires that resource to be an animation drawable.
        if (audioVideoBean.isStaticPhoto()) {
            itemViewHolder.playingImage.setImageResource(R.drawable.playing_1);
        } else {
            itemViewHolder.playingImage.setImageResource(R.drawable.playing_audio_video_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) itemViewHolder.playingImage
                    .getDrawable();
            animationDrawable.start();
        }

        // A playing row highlights its title and hides the lock. A row that is not playing leaves
        // the lock alone here, because the trailer block below sets it on every bind anyway.
        if (audioVideoBean.isPlaying()) {
            itemViewHolder.audioTitle.setTextColor(mContext.getResources().getColor(R.color.color_ooaaff));
            itemViewHolder.playingImage.setVisibility(View.VISIBLE);
            itemViewHolder.lockImage.setVisibility(View.GONE);
        } else {
            itemViewHolder.audioTitle.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            itemViewHolder.playingImage.setVisibility(View.GONE);
        }

        // Both branches hide the try-listening and lock icons and differ only in the trailer
        // badge. Every status icon is therefore set on each bind, which clears leftover state from
        // a recycled row before the paid-album step.
        if (isTrailer) {
            itemViewHolder.trailerImage.setVisibility(View.VISIBLE);
            itemViewHolder.testListeningImage.setVisibility(View.GONE);
            itemViewHolder.lockImage.setVisibility(View.GONE);
        } else {
            itemViewHolder.trailerImage.setVisibility(View.GONE);
            itemViewHolder.testListeningImage.setVisibility(View.GONE);
            itemViewHolder.lockImage.setVisibility(View.GONE);
        }

        // Only paid albums the user has not bought get the paid-state icons; in every other case
        // both try-listening and lock stay hidden.
        if (isPaidAlbum && !alreadyBuy) {
            setChargePaidAlbum(itemViewHolder, isPaidAlbum, isPaid, isTrailer, audioVideoBean);
        } else {
            itemViewHolder.testListeningImage.setVisibility(View.GONE);
            itemViewHolder.lockImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ItemViewHolder {
        TextView serialNumber;
        TextView audioTitle;
        ImageView testListeningImage;
        ImageView trailerImage;
        TextView time;
        TextView lengthTime;
        ImageView lockImage;
        ImageView playingImage;
        View topLine;

    }

    /**
     * Chooses between the try-listening and lock icons for a paid album that has not been bought.
     * Not paid and not a trailer shows the try-listening icon alone, with a different image when
     * getContentAlbumType() is 14. Paid and not a trailer shows the lock unless the item is
     * playing. Trailers fall to the last branch, where the lock is hidden and the trailer badge
     * set earlier stays. Example: isPaid 1, isTrailer 0, not playing gives a visible lock with the
     * trailer and try-listening icons hidden.
     */
    private void setChargePaidAlbum(ItemViewHolder holder,
                                    boolean isPaidAlbum, boolean isPaid, boolean isTrailer,
                                    AudioVideoBean audioVideoBean) {
        if (isPaidAlbum && !isPaid && !isTrailer) {
            if (14 == audioVideoBean.getContentAlbumType()) {
                holder.testListeningImage.setImageResource(R.drawable.icon_test_look);
            } else {
                holder.testListeningImage.setImageResource(R.drawable.icon_test_listene);
            }
            holder.testListeningImage.setVisibility(View.VISIBLE);
            holder.trailerImage.setVisibility(View.GONE);
            holder.lockImage.setVisibility(View.GONE);
        } else {
            holder.testListeningImage.setVisibility(View.GONE);
            if (isPaidAlbum && isPaid && !isTrailer) {
                if (audioVideoBean.isPlaying()) {
                    holder.lockImage.setVisibility(View.GONE);
                } else {
                    holder.lockImage.setVisibility(View.VISIBLE);
                    holder.trailerImage.setVisibility(View.GONE);
                    holder.testListeningImage.setVisibility(View.GONE);
                }
            } else {
                holder.lockImage.setVisibility(View.GONE);
            }
        }
    }
}
