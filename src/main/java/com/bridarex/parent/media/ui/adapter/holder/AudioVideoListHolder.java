/*
 * Binds one episode row of an audio or video album list: number, title, play count, publish date,
 * duration, a playing indicator and a badge for trailer, trial or lock. The owner sets
 * updateStatus before binding. Value 2 hides the publish date. The separator above a row depends
 * on its position and, for the second row, on whether the adapter is an AudioListAdapter in popup
 * mode. Badge choice is driven by four flags taken from the bean, each counted as set only when
 * equal to exactly 1.
 */
package com.bridarex.parent.media.ui.adapter.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.media.bean.AudioVideoBean;
import com.bridarex.parent.media.ui.adapter.AudioListAdapter;
import com.bridarex.parent.utils.TimeFormatUtil;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class AudioVideoListHolder extends BaseViewHolder<AudioVideoBean> {
    TextView tvSerialNumber;
    TextView tvAudioTitle;
    ImageView imgTestListening;
    ImageView imgPlaying;
    ImageView imgTrailer;
    ImageView imgLock;
    TextView tvTime;
    TextView tvLengthTime;
    View topLine;
    private TextView tvPlayCount;

    /**
     * Compared with updateStatus. When they are equal, the date label is hidden on every bound
     * row.
     */
    private int TYPE_FINISH = 2;
    private int updateStatus ;
    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public AudioVideoListHolder(ViewGroup parent) {
        super(parent, R.layout.item_audio_list);
    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        tvSerialNumber = (TextView) itemView.findViewById(R.id.tv_serial_number);
        tvAudioTitle = (TextView) itemView.findViewById(R.id.tv_audio_title);
        imgTestListening = (ImageView) itemView.findViewById(R.id.img_test_listening);
        imgPlaying = (ImageView) itemView.findViewById(R.id.img_playing);
        imgTrailer = (ImageView) itemView.findViewById(R.id.img_trailer);
        imgLock = (ImageView) itemView.findViewById(R.id.img_lock);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        tvPlayCount = (TextView) itemView.findViewById(R.id.tv_count_play);
        tvLengthTime = (TextView) itemView.findViewById(R.id.tv_length_time);
        topLine = itemView.findViewById(R.id.top_line);
    }

    @Override
    public void updateView(AudioVideoBean videoBean, int position) {
        if (videoBean != null) {
            // Only the value 1 sets a flag. Any other value, including 2 or -1, is treated as 0.
            int isPaidAlbum = (1 == videoBean.getIsPaidAlbum() ? 1 : 0);
            int isTrailer = (1 == videoBean.getIsTrailer() ? 1 : 0);
            int alreadyBuy = (1 == videoBean.getAlreadyBuy() ? 1 : 0);
            int isPaid = (1 == videoBean.getIsPaid() ? 1 : 0);
            tvSerialNumber.setText(String.valueOf(videoBean.getId()));
            tvAudioTitle.setText(videoBean.getTitle());
            // The play-count label is shown only when the formatter returns non-blank text for the
            // count; otherwise it is removed from the layout.
            if (!StringUtils2.isBlank(PraiseNumberFormatter.formatCount(videoBean.getVv()))) {
                tvPlayCount.setVisibility(View.VISIBLE);
                tvPlayCount.setText(PraiseNumberFormatter.formatCountPrefixedValue("播放: ", videoBean.getVv()));
            } else {
                tvPlayCount.setVisibility(View.GONE);
            }
            // Row 0 never shows the separator. Row 1 shows it only when the adapter is an
            // AudioListAdapter in popup mode, and later rows always show it.
            if(position == 0){//隐藏第一条上方的横线
                topLine.setVisibility(View.GONE);
            }else if (position == 1) {
            	if(getAdapter() instanceof AudioListAdapter){
					if(!((AudioListAdapter)getAdapter()).isPopup()){//非弹窗，第一个item下方没有线
						topLine.setVisibility(View.GONE); 
					}else{
						topLine.setVisibility(View.VISIBLE);
					}
            	}else{
            		topLine.setVisibility(View.GONE); 
            	}                
            } else {
                topLine.setVisibility(View.VISIBLE);
            }

            if(TYPE_FINISH == updateStatus){
                tvTime.setVisibility(View.GONE);
            }else{
                tvTime.setVisibility(View.VISIBLE);
                // Formatted on every bind when the date is shown. An empty result clears the label
                // so a recycled row keeps no stale date.
                String publishDate=TimeFormatUtil.formatDate(Long.valueOf(videoBean.getPublishTime()));
                if(!TextUtils.isEmpty(publishDate)) {
                    tvTime.setText(publishDate);
                }else{
                    tvTime.setText("");
                }
            }
            tvLengthTime.setText("时长: " + TimeFormatUtil.formatDuration((long) videoBean.getDuration()));
            // A static photo uses one fixed frame. Otherwise the animated resource is set and
            // started, which requires that resource to be an AnimationDrawable or the cast throws.
            if(videoBean.isStaticPhoto()) {
                imgPlaying.setImageResource(R.drawable.playing_1);
                LogUtil.debug("sxl", "updateView() playing_1");
            }else{
                imgPlaying.setImageResource(R.drawable.playing_audio_video_list);
                ((AnimationDrawable) imgPlaying.getDrawable()).start();
                LogUtil.debug("sxl", "updateView() playing_audio_video_list");
            }
            // The indicator and highlighted title colour appear only on the row whose bean reports
            // playing.
            if (videoBean.isPlaying()) {
                tvAudioTitle.setTextColor(mContext.getResources().getColor(R.color.color_ooaaff));
                imgPlaying.setVisibility(View.VISIBLE);
            } else {
                tvAudioTitle.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                imgPlaying.setVisibility(View.GONE);
            }

            // The trailer badge wins over the others. Otherwise, a free album or a bought one
            // shows no badge. A paid album with an unpaid, unbought item shows the trial icon. The
            // remaining case, a paid album with a paid but unbought item, reaches the lock branch.
            if (isTrailer != 0) {
                imgTrailer.setVisibility(View.VISIBLE);
                imgTestListening.setVisibility(View.GONE);
                imgLock.setVisibility(View.GONE);
            } else {
                imgTrailer.setVisibility(View.GONE);
                if (isPaidAlbum == 0 || alreadyBuy!= 0) {
                    imgTestListening.setVisibility(View.GONE);
                    imgLock.setVisibility(View.GONE);
                } else if (isPaidAlbum != 0 && isPaid == 0 && alreadyBuy == 0) {
                    // Content album type 14 selects the "look" variant of the trial icon, and any
                    // other type selects the "listen" variant.
                    if(14 == videoBean.getContentAlbumType()){
                        imgTestListening.setImageResource(R.drawable.icon_test_look);
                    }else{
                        imgTestListening.setImageResource(R.drawable.icon_test_listene);
                    }
                    imgTestListening.setVisibility(View.VISIBLE);
                    imgLock.setVisibility(View.GONE);
                } else {
                    imgTestListening.setVisibility(View.GONE);
                    imgTestListening.setVisibility(View.GONE);
                    // Example: isPaidAlbum 1, isPaid 1, alreadyBuy 0 skips the two earlier
                    // branches, arrives here, and shows the lock.
                    if (isPaidAlbum != 0 && isPaid != 0) {
                        imgLock.setVisibility(View.VISIBLE);
                    } else {
                        imgLock.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
