/*
 * Binds a list of SongDetail rows, each showing a title, play count, info text, thumbnail and new
 * badge, and highlights the row whose index equals currentPlayingPostion. getView inflates a row
 * once, caches its child views in a ViewHolder kept in the row's tag and rebinds that holder when
 * the row is reused. For that reason each bind sets every view's state explicitly. Taps go to the
 * listener set through setOnItermClickListener, together with the bound song and its index. Colors
 * change only when getView runs, so a caller that moves currentPlayingPostion must have the rows
 * rebound before the change shows.
 */
package com.bridarex.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.media.models.SongDetail;
import com.bridarex.utils.CommonUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class ParentVideoAdapter extends BaseAdapter {

    private List<SongDetail> songList;
    private Context context = null;
    private LayoutInflater layoutInflater;
    private final String topicId;
    private onItermClickListener mOnItermClickListener;

    /**
     * -1 matches no row, so no row is highlighted until a caller sets an index.
     */
    private int currentPlayingPostion = -1;

    public int getCurrentPlayingPostion() {
        return currentPlayingPostion;
    }

    public void setCurrentPlayingPostion(int currentPlayingPostion) {
        this.currentPlayingPostion = currentPlayingPostion;
    }

    public ParentVideoAdapter(Context context, ArrayList<SongDetail> songList, String topicId) {
        this.context = context;
        this.topicId = topicId;
        // A null list is replaced by an empty one, so getItem and getView never read through a
        // null reference.
        if (songList == null) {
            songList = new ArrayList<SongDetail>();
        }
        this.songList = songList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int position) {
        return songList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so a row's id changes if the list is reordered.
        return position;
    }

    class ViewHolder {
        LinearLayout row;
        public TextView playNumText;
        TextView extraText;
        TextView titleText;
        public TextView artistText;
        public ImageView thumb;
        public View newBadge;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflation and findViewById run only for a new row. A recycled convertView already
        // carries its holder in the tag.
        if(convertView == null)
        {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.inflate_allvideoitem, null);
            holder.row = (LinearLayout) convertView.findViewById(R.id.inflate_allsong_row);
            holder.artistText = (TextView)convertView.findViewById( R.id.inflate_allsong_textsongArtisName_info );
            holder.titleText = (TextView)convertView.findViewById( R.id.inflate_allsong_textsongname );
            holder.playNumText = (TextView)convertView.findViewById(R.id.tv_play_num);
            holder.thumb = (ImageView)convertView.findViewById( R.id.iv_topic_pic );
            holder.newBadge = convertView.findViewById(R.id.view_new);
            convertView.setTag(holder);
        }else
            holder = (ViewHolder)convertView.getTag();

        final ViewHolder finalHolder = holder;
        final SongDetail song = songList.get(position);
        // The play count goes through the play_num format string. An empty value clears the text,
        // so a recycled row keeps no stale count.
        if (!TextUtils.isEmpty(song.getPlayNum())) {
            finalHolder.playNumText.setText(String.format(SBApplication.getInstance().getResources().getString(R.string.play_num),song.getPlayNum()));
        } else {
            finalHolder.playNumText.setText("");
        }
        if (!TextUtils.isEmpty(song.getInfo())){
            finalHolder.artistText.setText("by " + song.getInfo());
            finalHolder.artistText.setVisibility(View.VISIBLE);
        }else{
            finalHolder.artistText.setVisibility(View.GONE);
        }
        try {
            // Both branches set all three colors because a recycled view may come from the
            // highlighted row. Example: with currentPlayingPostion 3, row 3 gets color_ff0099cc
            // for all three texts. Every other row gets bg_22 for the title and bg_99 for the
            // rest.
            if (currentPlayingPostion == position ) {
                holder.titleText.setTextColor(SBApplication.getInstance().getResources().getColor(R.color.color_ff0099cc));
                holder.playNumText.setTextColor(SBApplication.getInstance().getResources().getColor(R.color.color_ff0099cc));
                holder.artistText.setTextColor(SBApplication.getInstance().getResources().getColor(R.color.color_ff0099cc));
            } else {
                holder.titleText.setTextColor(SBApplication.getInstance().getResources().getColor(R.color.bg_22));
                holder.playNumText.setTextColor(SBApplication.getInstance().getResources().getColor(R.color.bg_99));
                holder.artistText.setTextColor(SBApplication.getInstance().getResources().getColor(R.color.bg_99));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(song.getInfo())){
            finalHolder.artistText.setText(song.getInfo());
        }

        finalHolder.titleText.setText(song.getName());
        String icon = song.getThumbImg();
        // An empty thumbnail path shows bg_pic. Otherwise the image URL is built for a 100 by 70
        // dp size, with bg_pic as the placeholder.
        if(TextUtils.isEmpty(icon)){
            holder.thumb.setImageResource(R.drawable.bg_pic);
        }else{
            ImageLoader.load(new ValueHolder(context),holder.thumb, CommonUtils.buildImageUrlDefault(icon, DisplayUtils2.dpToPx(100.0F),DisplayUtils2.dpToPx(70.0F)),R.drawable.bg_pic);
        }

        // A fresh listener is set on every bind, so a recycled view reports the song and index it
        // now shows rather than the ones it was built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItermClickListener!=null){
                    mOnItermClickListener.onIterm(song,position);
                }
            }
        });

        // Only "1", in any letter case, shows the badge. Any other value, null included, hides it.
        if ("1".equalsIgnoreCase(song.getIsNew())) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setOnItermClickListener(onItermClickListener listener){
        mOnItermClickListener = listener;
    }

    public interface onItermClickListener{
        void onIterm(SongDetail song,int playIndex);
    }

    @Override
    public int getCount() {
        return songList!=null?songList.size():0;
    }
}
