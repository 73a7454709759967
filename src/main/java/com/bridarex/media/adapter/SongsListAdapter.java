/*
 * Binds a numbered song list in which each row shows its 1-based index, name, info text, play
 * count, new badge and divider. The row at currentPlayingPosition gets a running play animation
 * and a colored name. getView caches child views in a ViewHolder stored in the row's tag and
 * resets the views on each bind, because rows are recycled. Taps reach the listener set through
 * setOnItemListner, which receives the song read from the list at tap time and its index. getItem
 * and getItemId return fixed values, so songs are reached through getSongs or the click callback.
 */
package com.bridarex.media.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.media.models.SongDetail;

import java.util.ArrayList;
import java.util.List;

public class SongsListAdapter extends BaseAdapter {

    private ArrayList<SongDetail> songList;
    private Context context = null;
    private LayoutInflater layoutInflater;
    private onItemListner mOnItemListner;
    private final String topicId;

    /**
     * -1 matches no row, so no animation runs until a caller sets an index.
     */
    private int currentPlayingPosition = -1;

    public int getCurrentPlayingPosition() {
        return currentPlayingPosition;
    }

    public void setCurrentPlayingPosition(int currentPlayingPosition) {
        this.currentPlayingPosition = currentPlayingPosition;
    }

    public SongsListAdapter(Context context, ArrayList<SongDetail> songList, String topicId){
        this.context = context;
        this.topicId = topicId;
        // A null list is stored as it is. getCount then returns 0, so no row is requested from it.
        this.songList = songList;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemListner(onItemListner mOnItemListner){
        this.mOnItemListner = mOnItemListner;
    }

    public List<SongDetail> getSongs(){
        // Returns the adapter's own list reference, so changes made through it alter what the
        // adapter shows.
        return songList;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        TextView nameText;
        TextView subtitleText;
        public ImageView playIcon;
        public TextView playNumText;
        public TextView infoText;
        public TextView positionText;
        public View newBadge;
        public View divider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if(convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.inflate_allsongsitem, null);
            holder.positionText = (TextView)convertView.findViewById(R.id.tv_position);
            holder.nameText = (TextView)convertView.findViewById(R.id.inflate_allsong_textsongname);
            holder.infoText = (TextView)convertView.findViewById(R.id.inflate_allsong_textsongArtisName_info);
            holder.playIcon = (ImageView)convertView.findViewById( R.id.img_moreicon );
            holder.playNumText = (TextView)convertView.findViewById(R.id.tv_play_num);
            holder.newBadge = convertView.findViewById(R.id.view_new);
            holder.divider = convertView.findViewById(R.id.songs_line);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder)convertView.getTag();

        // Hides the divider on the last row only. Example: with 10 songs, position 9 hides it and
        // positions 0 to 8 show it.
        if(position == this.getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        final SongDetail song = songList.get(position);
        if (!TextUtils.isEmpty(song.getPlayNum())) {
            holder.playNumText.setText(String.format(SBApplication.getInstance().getResources().getString(R.string.play_num),song.getPlayNum()));
        } else {
            holder.playNumText.setText("");
        }
        // The addition runs before the concatenation, so position 0 displays "1" and position 4
        // displays "5".
        holder.positionText.setText(position+1+"");
        if (!TextUtils.isEmpty(song.getName())){
            holder.nameText.setText(song.getName());
        } else {
            holder.nameText.setText("");
        }
        if (!TextUtils.isEmpty(song.getInfo())){
            holder.infoText.setText(song.getInfo());
            holder.infoText.setVisibility(View.VISIBLE);
        }else{
            holder.infoText.setVisibility(View.GONE);
        }
        // The background is reset to play_loading on every bind and then cast to AnimationDrawable
        // below. A failed cast lands in the catch block and is printed.
        holder.playIcon.setBackgroundResource(R.drawable.play_loading);
        try {
            // The playing row starts the animation and shows the icon. Other rows stop it and keep
            // the icon invisible, which matters because a recycled view may come from the playing
            // row.
            if (currentPlayingPosition == position )  {
                AnimationDrawable drawable = (AnimationDrawable) holder.playIcon.getBackground();
                drawable.start();
                holder.nameText.setTextColor(SBApplication.getInstance().getResources().getColor(R.color.color_ff0099cc));
                holder.playIcon.setVisibility(View.VISIBLE);

            } else {
                AnimationDrawable drawable = null;
                drawable = (AnimationDrawable) holder.playIcon.getBackground();
                if (drawable !=null) {
                    drawable.stop();
                    // The name color is reset only when a background drawable is present.
                    holder.nameText.setTextColor(SBApplication.getInstance().getResources().getColor(R.color.bg_22));
                }
                holder.playIcon.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The song is read from the list at tap time, not captured at bind time, so the
                // callback gets whatever sits at that index when the row is tapped.
                final SongDetail songDetail = songList.get(position);
                if(mOnItemListner!=null){
                    mOnItemListner.onItemClick(songDetail,position);
                }
            }
        });

        // The dark gray tint and full opacity are applied again on each bind. setImageAlpha exists
        // from API 16, so older versions use setAlpha instead.
        holder.playIcon.setColorFilter(Color.DKGRAY);
        if (Build.VERSION.SDK_INT > 15) {
            holder.playIcon.setImageAlpha(255);
        } else {
            holder.playIcon.setAlpha(255);
        }

        // Only "1", in any letter case, shows the badge. Any other value, null included, hides it.
        if ("1".equalsIgnoreCase(song.getIsNew())) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return (songList==null)?0:songList.size();
    }

    public interface onItemListner{
        void onItemClick(SongDetail songDetail,int playIndex);
    }
}
