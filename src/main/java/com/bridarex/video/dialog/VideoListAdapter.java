/*
 * Binds a list of Camera objects to the rows of a RecyclerView in a dialog. The row at a fixed
 * selected index gets a highlighted background. Each row shows the camera name, then either a play
 * icon or the camera's error text, depending on isCanPlay. Clicks are passed on by position to an
 * optional VideoListListener. That listener may be set after construction, and without it a click
 * does nothing.
 */
package com.bridarex.video.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.video.live.bean.Camera;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    private VideoListListener listener;
    private ArrayList<Camera> cameras;
    /**
     * Row that gets the selected background. Nothing here changes it after construction, so -1 or
     * an out-of-range value just highlights no row.
     */
    private int selectIndex;

    public VideoListAdapter(ArrayList<Camera> cameras,int selectIndex) {
        this.cameras = cameras;
        this.selectIndex=selectIndex;
    }

    public void setVideoListListener(VideoListListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null instead of throwing for a bad position or a null list, because any exception is
     * caught and printed.
     */
    public Camera getItem(int position){
        try{
            return cameras.get(position);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_list_dlg_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        try{
            // The background is set before the null check, so a recycled row drops a stale
            // highlight even when its camera is null.
            viewHolder.itemView.setBackgroundResource(position==selectIndex?R.drawable.video_list_item_bkg_select2:R.drawable.video_list_item_bkg2);
            Camera cameraItem=getItem(position);
            if(cameraItem!=null){
                viewHolder.name.setText(cameraItem.getCameraName());
                if(cameraItem.isCanPlay()){
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                    viewHolder.status.setVisibility(View.GONE);
                } else {
                    viewHolder.playIcon.setVisibility(View.GONE);
                    viewHolder.status.setVisibility(View.VISIBLE);
                    viewHolder.status.setText(cameraItem.getErrorText());
                }
            }
            // The listener field is read at click time, so a listener set after binding still gets
            // clicks. The position reported is the one captured at bind time.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (listener != null) {
                            listener.onClickVideo(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return cameras == null ? 0 : cameras.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView status;
        View playIcon;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            status = (TextView) view.findViewById(R.id.status);
            playIcon = view.findViewById(R.id.playIcon);
        }
    }
}
