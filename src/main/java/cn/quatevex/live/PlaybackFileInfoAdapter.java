/*
 * Lists the files of a live-stream playback in a RecyclerView. Each row shows the shared live
 * cover image, a title and the file's formatted time, and the row at the current index gets a
 * different text color. Data arrives once through setList. The current index moves either when a
 * row is tapped, which also tells the click listener, or from outside through
 * playFileIndexChanged. A move repaints just the old and new rows, and -1 means no row is
 * highlighted.
 */
package cn.quatevex.live;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.quatevex.live.bean.LivePlayBackInfo;
import cn.quatevex.live.listener.PlaybackVideoItemClickListener;
import cn.quatevex.bridarex.videolive.R;

import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.ImageUtils;

import java.util.List;

public class PlaybackFileInfoAdapter extends RecyclerView.Adapter<PlaybackFileInfoAdapter.PlaybackInfoViewHolder>{

    private final Context mContext;

    private List<LivePlayBackInfo.PlaybackFileInfo> playbackFileInfoList;
    /**
     * Starts at 0, so the first row is highlighted until told otherwise; -1 marks no highlighted
     * row.
     */
    private int mCurrentFileIndex;
    private PlaybackVideoItemClickListener mListener;
    private String mLiveTitle="";
    private String mLiveCoverUrl;

    public PlaybackFileInfoAdapter(Context context,PlaybackVideoItemClickListener listener){
        this.mContext = context;
        this.mListener = listener;
    }

    public void setCurrentFileIndex(int currentFileIndex){
        this.mCurrentFileIndex = currentFileIndex;
    }

    public void setList(String liveTitle,String liveCoverUrl,List<LivePlayBackInfo.PlaybackFileInfo> playbackFileInfoList){
        // Only the first non-null list is accepted: once a list is stored, later calls leave
        // title, cover and list unchanged even if they carry new data. Passing null keeps the
        // adapter open for another call.
        if(this.playbackFileInfoList == null ){
            this.mLiveTitle = liveTitle;
            this.mLiveCoverUrl = liveCoverUrl;
            this.playbackFileInfoList = playbackFileInfoList;
            notifyDataSetChanged();
        }
    }

    @Override
    public PlaybackInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_wonderful_content, parent, false);
        return new PlaybackFileInfoAdapter.PlaybackInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PlaybackInfoViewHolder holder, final int position) {

        final LivePlayBackInfo.PlaybackFileInfo playbackFileInfo = playbackFileInfoList.get(position);

        // The highlight is decided on every bind, so repainting a row through notifyItemChanged is
        // enough to move it.
        if(mCurrentFileIndex == position){
            holder.tvTitle.setTextColor(Color.parseColor("#00baff"));
        }else{
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
        }

        // Every row shows the same cover of the whole live, not a per-file image.
        loadLiveCover(holder.videoThumb);

        // A file without its own title falls back to a 1-based number plus the live title; for
        // example, position 2 shows "(3) " followed by the live title.
        if(TextUtils.isEmpty(playbackFileInfo.getVodtitle())){
            holder.tvTitle.setText("(" + (position +1) + ") " + mLiveTitle);
        }else {
            holder.tvTitle.setText(playbackFileInfo.getVodtitle());
        }
        holder.tvVideoTime.setText(playbackFileInfo.getFormatTime());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already current does nothing. The position compared here
                // is the one captured when the row was bound.
                if (position != mCurrentFileIndex) {
                    // The old row is repainted first so its highlight is removed before the index
                    // moves.
                    if(mCurrentFileIndex != -1) {
                        notifyItemChanged(mCurrentFileIndex);
                    }

                    mCurrentFileIndex = position;
                    if (mListener != null) {
                        mListener.videoItemClick(position);
                        notifyItemChanged(position);
                    }
                }
            }
        });
    }

    private void loadLiveCover(ImageView imageView) {
        // Falls back to the bundled default background when no cover URL was given.
        if (TextUtils.isEmpty(mLiveCoverUrl)) {
            ImageLoader.loadImage(new ValueHolder(mContext), imageView,
                    ImageUtils.toResourceUri(mContext, R.drawable.live_bg_default));
        } else {
            ImageLoader.loadImage(new ValueHolder(mContext), imageView, mLiveCoverUrl);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setList has stored a list, so binding never reads a null list.
        return playbackFileInfoList == null ? 0 : playbackFileInfoList.size();
    }

    public static class PlaybackInfoViewHolder extends RecyclerView.ViewHolder{
        public View container;
        public ImageView videoThumb;
        public TextView tvVideoTime;
        public TextView tvTitle;

        public PlaybackInfoViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            videoThumb = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            tvVideoTime = (TextView) itemView.findViewById(R.id.tv_video_time);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public void playFileIndexChanged(int currentFileIndex){
        // An index outside the list, including -1, clears the highlight and repaints every row.
        // Passing the index that is already current is a no-op.
        if(currentFileIndex < 0 || currentFileIndex >= getItemCount()){
            mCurrentFileIndex = -1;
            notifyDataSetChanged();
        } else if(currentFileIndex != mCurrentFileIndex) {
            if(mCurrentFileIndex != -1) {
                notifyItemChanged(mCurrentFileIndex);
            }
            mCurrentFileIndex = currentFileIndex;
            notifyItemChanged(mCurrentFileIndex);
        }
    }

}
