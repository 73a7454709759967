/*
 * Binds the summary row at the top of an audio or video album. The row shows how many entries the
 * album has or is expected to have, a sort-order icon for audio albums, a look-all link for video
 * albums with more than five entries, and a play count. initView looks up the views once and
 * registers three of them with the base holder's click handling. Each bind then runs updateView,
 * which reads the bean and, for audio albums only, calls upDateViewOrder to pick the icon.
 */
package com.bridarex.parent.media.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.media.bean.AudioVideoListBean;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

// 更新
public class AudioVideoUpdateHolder extends BaseViewHolder<AudioVideoListBean> {

    /**
     * Resolved once in initView and reused by every later updateView call on this recycled holder.
     */
    TextView tvAudioVideoUpdateNumber,tvLookAll;
    ImageView imgAudioVideoUpdate,imgLookAll;
    LinearLayout llayoutLookAll;
    RelativeLayout relayoutAudioVideoUpdate;
    TextView tv_play_num;

    public AudioVideoUpdateHolder(ViewGroup parent) {
        super(parent, R.layout.item_audio_video_update);

    }

    @Override
    protected void initView(View itemView) {
        super.initView(itemView);
        tvAudioVideoUpdateNumber = (TextView) itemView.findViewById(R.id.tv_audio_video_update_number);
        tvLookAll  = (TextView) itemView.findViewById(R.id.tv_look_all);
        imgAudioVideoUpdate = (ImageView) itemView.findViewById(R.id.img_audio_video_update);
        imgLookAll = (ImageView) itemView.findViewById(R.id.img_look_all);
        llayoutLookAll = (LinearLayout) itemView.findViewById(R.id.llayout_look_all);
        relayoutAudioVideoUpdate = (RelativeLayout) itemView.findViewById(R.id.relayout_audio_video_update);
        tv_play_num = (TextView) itemView.findViewById(R.id.tv_play_num);
        addOnClickListener(R.id.llayout_look_all);
        addOnClickListener(R.id.relayout_audio_video_update);
        addOnClickListener(R.id.img_audio_video_update);

    }

    @Override
    public void updateView(AudioVideoListBean item, int position) {
        // A null bean returns before any view is touched, so the row keeps whatever the previous
        // bind set.
        if(item == null) return;
        int sortByUser = item.getSortByUser();
        int total = item.getMediaTotal();
        int count = item.getMediaCount();
        // 13 = 音频合集
        if(13==item.getContentAlbumType()){
            relayoutAudioVideoUpdate.setVisibility(View.VISIBLE);
            llayoutLookAll.setVisibility(View.GONE);
            //计算音频合集更新数量
            if (total > 0 && total > count) {
                tvAudioVideoUpdateNumber.setText(mContext.getResources().getString(R.string.expected_update) + total + mContext.getResources().getString(R.string.numeber_audio));
            } else {
                tvAudioVideoUpdateNumber.setText(mContext.getResources().getString(R.string.numeber_common) + count + mContext.getResources().getString(R.string.numeber_audio));
            }
            // Video albums hide this row and never reach here, so the sort icon is refreshed only
            // for audio albums.
            upDateViewOrder(sortByUser);
            LogUtil.debug("AudioUpdateHolder","updateView() 81");

        // 14 = 视频合集
        }else if(14==item.getContentAlbumType()){
            relayoutAudioVideoUpdate.setVisibility(View.GONE);
            // getMediaList() is read without a null check, so a video album bean needs a list
            // here. Six entries shows the link and five hides it.
            llayoutLookAll.setVisibility(item.getMediaList().size()>5?View.VISIBLE:View.GONE);
            //计算视频合集更新数量
            if (total > 0 && total > count) {
                tvAudioVideoUpdateNumber.setText(mContext.getResources().getString(R.string.expected_update)
                        + total + mContext.getResources().getString(R.string.numeber_video));
            } else {
                tvAudioVideoUpdateNumber.setText(mContext.getResources().getString(R.string.numeber_common)
                        + count + mContext.getResources().getString(R.string.numeber_video));
            }

        }

        // INVISIBLE rather than GONE keeps the play-count space in the layout when the formatter
        // yields a blank string.
        if(!StringUtils2.isBlank(PraiseNumberFormatter.formatCount(item.getVv()))){
            tv_play_num.setVisibility(View.VISIBLE);
            tv_play_num.setText(PraiseNumberFormatter.formatCountPrefixedValue("播放: ", item.getVv()));
        }else{
            tv_play_num.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * A value of 1 selects the descending icon; every other value, 0 included, gets the ascending
     * icon.
     */
    private void upDateViewOrder(int isDesc){
        LogUtil.info("AudioVideoUpdateHolder", "upDateViewOrder==>" + isDesc);
        if(1==isDesc) {//降序
            imgAudioVideoUpdate.setImageResource(R.drawable.ic_audio_video_down_order);
        }else{
            imgAudioVideoUpdate.setImageResource(R.drawable.ic_audio_video_up_order);
        }
    }


}
