/*
 * Shows background music in expandable groups, with MusicMenu entries as group headers and their
 * Music lists as children. The adapter holds one selected track and one play status, and every
 * child row compares itself to that selection by music URL to pick its icons. setMusicPlayStatus
 * redraws the whole list, while setSelcectMusic only stores the value, so callers should follow it
 * with a refresh. Row taps go to MusicItemChilkListener: tapping the selected track reports a play
 * click, and tapping any other track reports a selection.
 */
package com.bridarex.school.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.model.GrowupMusic;
import com.calvorix.baseadapter.ExpandableAdapter;
import com.calvorix.baseadapter.ViewHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 背景音乐列表
 */

public class BackgroundMusicListAdapter extends ExpandableAdapter<GrowupMusic.MusicMenu, GrowupMusic.Music> {

    /**
     * Source-only marker for the three status constants below; it puts no compile-time limit on
     * the values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MusicStatus {}
    public static final int MUSIC_PLAY_STATUS_STOP = 1;
    public static final int MUSIC_PLAY_STATUS_PLAY = 2;
    public static final int MUSIC_PLAY_STATUS_LOADING = 3;
    private GrowupMusic.Music mSelcectMusic;
    /**
     * Starts at 0, which matches none of the constants, so a selected row shows the start icon
     * until a status is set.
     */
    private @MusicStatus int mMusicPlayStatus;
    public GrowupMusic.Music getSelcectMusic() {
        return mSelcectMusic;
    }
    public void setSelcectMusic(GrowupMusic.Music selcectMusic) {
        this.mSelcectMusic = selcectMusic;
    }

    public void setMusicPlayStatus(@MusicStatus int status) {
        this.mMusicPlayStatus = status;
        notifyDataSetChanged();
    }

    private MusicItemChilkListener mListener;

    public void setMusicItemChilkListener(MusicItemChilkListener mListener) {
        this.mListener = mListener;
    }

    public BackgroundMusicListAdapter(Context context) {
        super(context, R.layout.item_background_music_group, R.layout.item_background_music_child);
    }

    @Override
    protected List<GrowupMusic.Music> getChildren(int groupPosition) {
        // Child lists come straight from each menu's bgmusiclist.
        return data.get(groupPosition).getBgmusiclist();
    }

    @Override
    protected void convertGroupView(boolean isExpand, ViewHelper helper, GrowupMusic.MusicMenu data) {
        ((TextView)helper.getConvertView().findViewById(R.id.tv_music_typename)).setText(data.getTypename());
        ((ImageView)helper.getConvertView().findViewById(R.id.iv_music_menu_expand)).setImageResource(isExpand ? R.drawable.icon_down : R.drawable.icon_up);
    }

    @Override
    protected void convertChildView(boolean isLast, ViewHelper helper, final GrowupMusic.Music data) {
        final ImageView ivPlay = helper.getConvertView().findViewById(R.id.iv_music_play);
        final ProgressBar ivPlayProgress = helper.getConvertView().findViewById(R.id.iv_music_play_progress);
        final TextView tvName = helper.getConvertView().findViewById(R.id.tv_music_name);
        final ImageView ivSelect = helper.getConvertView().findViewById(R.id.iv_music_select);
        // The last child in a group hides its bottom divider.
        helper.getConvertView().findViewById(R.id.bottom_line).setVisibility(isLast?View.GONE:View.VISIBLE);

        tvName.setText(data.getMusicname());
        helper.getConvertView().findViewById(R.id.tv_hot_tag).setVisibility(data.isHotMusic()?View.VISIBLE:View.GONE);
        // Selection is matched by music URL, not by object identity, so an equal URL from a
        // reloaded list still counts as selected.
        if(mSelcectMusic!=null && data.getMusicurl().equals(mSelcectMusic.getMusicurl())){
            ivSelect.setVisibility(View.VISIBLE);
            // While loading, the spinner replaces the play button; INVISIBLE keeps the button's
            // space so the row does not shift.
            if(mMusicPlayStatus == MUSIC_PLAY_STATUS_LOADING){
                ivPlayProgress.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.INVISIBLE);
            }else{
                ivPlayProgress.setVisibility(View.GONE);
                ivPlay.setVisibility(View.VISIBLE);
                // Playing shows the stop icon; stop, or the unset initial 0, shows the start icon.
                ivPlay.setImageResource(mMusicPlayStatus == MUSIC_PLAY_STATUS_PLAY ?R.drawable.icon_music_stop:R.drawable.icon_music_start);
            }
        }else{
            ivPlay.setVisibility(View.VISIBLE);
            ivPlay.setImageResource(R.drawable.icon_music);
            ivPlayProgress.setVisibility(View.GONE);
            ivSelect.setVisibility(View.GONE);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    // Tapping the already selected track toggles playback; tapping any other track
                    // asks the listener to select it.
                    if( mSelcectMusic!=null && mSelcectMusic.getMusicurl().equals(data.getMusicurl()) ){
                        mListener.onMusicPlayClick(data);
                    }else{
                        mListener.onMusicSelected(data);
                    }
                }
            }
        });
    }

    public interface MusicItemChilkListener {
        void onMusicSelected(GrowupMusic.Music selected);
        void onMusicPlayClick(GrowupMusic.Music selected);
    }
}
