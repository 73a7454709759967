/*
 * Renders one draft upload row. updateView tags the info view with the task id and fills type,
 * text and thumbnail through setItemInfoView. It then sets the status text and failure tag through
 * setStatusView and registers click and long-click on the info and image areas. Finally it sets
 * progress-bar visibility by state. State 3 shows a full bar and state 1 shows the bar at 1, while
 * other states hide it.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.utils.Const;
import com.bridarex.utils.Upload.UploadEntity;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class DraftsViewHolder extends BaseViewHolder<UploadEntity> {

    /**
     * Same layout that the adapter inflates for each row.
     */
    public static final int LAYOUT = R.layout.item_drafts;

    @Bind(R.id.iv_img)
    public ImageView imageView;

    @Bind(R.id.iv_play)
    public View viewPlay;

    @Bind(R.id.tv_title)
    public TextView tvTitle;

    @Bind(R.id.tv_content)
    public TextView tvTxtContent;

    @Bind(R.id.tv_upload_status)
    public TextView tvUploadStatus;

    @Bind(R.id.progressbar)
    public ProgressBar progressBar;

    @Bind(R.id.iv_tag)
    public View viewTag;

    @Bind(R.id.view_images)
    public View viewVideo;

    @Bind(R.id.view_info)
    public View viewInfo;



    public DraftsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void updateView(UploadEntity o, int position) {
        UploadEntity uploadEntity  = o;
        // The tag lets a click handler read the task id directly from the view.
        viewInfo.setTag(uploadEntity.getTaskId());
        setItemInfoView(uploadEntity);
        setStatusView(uploadEntity);
        addOnClickListener(R.id.view_info);
        addOnClickListener(R.id.view_images);
        addOnLongClickListener(R.id.view_info);
        addOnLongClickListener(R.id.view_images);
        // Runs after setStatusView, so the bar visibility set here is the final one for the row.
        if(uploadEntity.getUploadStates()==3){
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(100);
        }else{
            progressBar.setVisibility(View.GONE);
        }
        // Also runs after setStatusView, so for state 1 it replaces the status text with a fixed
        // "1%" and sets progress to 1.
        if(1==uploadEntity.getUploadStates()){
            tvUploadStatus.setText(viewTag.getContext().getString(R.string.outbox_uploading)+"1%");
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(1);
        }
    }

    private void setItemInfoView(UploadEntity uploadEntity){
        // With neither a video path nor an image path, the draft is text-only: the media area is
        // hidden and the text content is shown.
        if(TextUtils.isEmpty(uploadEntity.getVideoPath())&&TextUtils.isEmpty(uploadEntity.getImgsPath())){
            viewVideo.setVisibility(View.GONE);
            tvTitle.setText(R.string.outbox_type_word);
            tvTxtContent.setText(uploadEntity.getTextcontent());
        }else{
            viewVideo.setVisibility(View.VISIBLE);
            if(uploadEntity.isVideoType()){
                viewPlay.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.outbox_type_video);
                tvTxtContent.setText(uploadEntity.getRecordtime());
                String imgPath = "";
                // Before the video has a remote URL, the local path is loaded, with the ob_v_c
                // prefix stripped as in the adapter's preview.
                if(TextUtils.isEmpty(uploadEntity.getVideoUrl())) {
                    imgPath = uploadEntity.getVideoPath().startsWith("ob_v_c")?
                            uploadEntity.getVideoPath().substring("ob_v_c".length()):uploadEntity.getVideoPath();
                    Glide.with(imageView.getContext()).load(imgPath).placeholder(R.drawable.default_image).dontAnimate().into(imageView);
                }else {
                    // Once a URL exists, the thumbnail is requested with a frame query appended;
                    // for a width constant W, the URL ends in
                    // "?vframe/jpg/offset/1/rotate/auto/w/W".
                    String url = new StringBuffer(uploadEntity.getVideoUrl()).append("?vframe/jpg/offset/1/rotate/auto/w/").append(Const.VIDEO_COVER_WIDTH).toString();
                    Glide.with(imageView.getContext()).load(url).placeholder(R.drawable.default_image).dontAnimate().into(imageView);
                }

            }else{
                viewPlay.setVisibility(View.GONE);
                tvTitle.setText(R.string.outbox_type_image);
                tvTxtContent.setText(uploadEntity.getRecordtime());
                String imgPath = "";
                if(!TextUtils.isEmpty(uploadEntity.getImgsPath())){
                  // Only the first comma-separated path is used as the cover. For example,
                  // "uoriginal_obu_mpa.jpg,b.jpg" gives "a.jpg" once the prefix is stripped.
                  String[] array =  uploadEntity.getImgsPath().split(",");
                  if(array!=null&&array.length>0){
                      imgPath = array[0];
                      if(imgPath.startsWith("uoriginal_obu_mp")){
                          imgPath = imgPath.substring("uoriginal_obu_mp".length());
                      }
                  }
                }
                Glide.with(imageView.getContext())
                        .load(imgPath)
                        .placeholder(R.drawable.default_image)
                        .dontAnimate()
                        .into(imageView);
            }


        }
    }

    /**
     * Chooses the status by state. State -1 shows an error-code message, unless the upload error
     * is -2, which gets a generic failure text. State -2 with media shows a file-error text, state
     * 1 shows the uploading text with the percent, and state 3 shows success. Any other state
     * leaves the text and tag unchanged.
     */
    private void setStatusView(UploadEntity uploadEntity){
        if(uploadEntity.getUploadStates()==-1){
            viewTag.setVisibility(View.VISIBLE);
            if(uploadEntity.getUploadError()!=-2){
                tvUploadStatus.setText(viewTag.getContext().getString(R.string.drafts_fail_errorcode, String.valueOf(uploadEntity.getErrorCode())));
            }else{
                tvUploadStatus.setText(R.string.outbox_fail);
            }
        }else if(uploadEntity.getUploadStates()==-2
                &&!(TextUtils.isEmpty(uploadEntity.getVideoPath())&&TextUtils.isEmpty(uploadEntity.getImgsPath()))){
            viewTag.setVisibility(View.VISIBLE);
            tvUploadStatus.setText(R.string.outbox_fail_file_error);
        }else if(uploadEntity.getUploadStates()==1){
            viewTag.setVisibility(View.GONE);
            // The percent is appended as a bare number, so 42 gives the uploading text followed by
            // "42".
            tvUploadStatus.setText(viewTag.getContext().getString(R.string.outbox_uploading)+uploadEntity.getPersent());
            progressBar.setProgress(uploadEntity.getPersent());
        }else if(uploadEntity.getUploadStates()==3){
            viewTag.setVisibility(View.GONE);
            tvUploadStatus.setText(R.string.outbox_success);
        }else if(uploadEntity.getUploadStates()==3){
            viewTag.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            tvUploadStatus.setText(R.string.outbox_success);
        }else if(TextUtils.isEmpty(uploadEntity.getVideoPath())&&TextUtils.isEmpty(uploadEntity.getImgsPath())
                &&uploadEntity.getUploadStates()==-2){
            viewTag.setVisibility(View.VISIBLE);
            if(uploadEntity.getUploadError()!=-2){
                tvUploadStatus.setText(viewTag.getContext().getString(R.string.drafts_fail_errorcode, String.valueOf(uploadEntity.getErrorCode())));
            }else{
                tvUploadStatus.setText(R.string.outbox_fail);
            }
        }

    }
}
