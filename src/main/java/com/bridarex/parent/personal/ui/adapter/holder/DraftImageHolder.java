/*
 * Shows one saved upload draft row from a BrandDBBean. updateView chooses a binder by taskFileType
 * (image, video, record or text); each binder sets the title and the left-side preview and then
 * calls onUploadState. onUploadState picks the status display from uploadState: progress, failure
 * with a delete icon, success time, or waiting. Previews use the original path of the first
 * FileBean parsed from filePath. The top divider is hidden on the first row, and the bottom spacer
 * appears only on the adapter's last row.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.home.upload.bean.FileBean;
import com.bridarex.parent.home.upload.body.HomeWorkContent;
import com.bridarex.parent.home.upload.body.PublishRecordContent;
import com.bridarex.parent.home.upload.db.BrandDBBean;
import com.quatevex.common.utils.CollectionUtils;
import com.quatevex.common.utils.DataParserUtil;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

import java.util.List;

public class DraftImageHolder extends BaseViewHolder<BrandDBBean> {

    @Bind(R.id.fl_left)
    FrameLayout flLeft;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.progressbar)
    ProgressBar progressBar;
    @Bind(R.id.iv_play)
    ImageView ivPlay;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.bottom_view)
    View bottomView;
    @Bind(R.id.top_line)
    View topLine;


    /**
     * The passed itemView is used only for its context; a fresh layout_draft_image is inflated
     * without a parent and becomes the holder's view. Clicks on the preview, delete and play icons
     * are registered once here, not on every bind.
     */
    public DraftImageHolder(View itemView) {
        super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_draft_image, null));
        addOnClickListener(R.id.iv_left);
        addOnClickListener(R.id.iv_delete);
        addOnClickListener(R.id.iv_play);
    }

    @Override
    public void updateView(BrandDBBean data, int position) {
        if (data == null)
            return;

        // Type mapping: 3 is image, 2 is video, 1 is record, and 0 or 4 is text. Any other value
        // leaves the title, preview and status exactly as a previous bind left them.
        int taskFileType = data.getTaskFileType();

        // Stays "" when the parsed file list is empty, and that empty path is what the image and
        // video binders then load.
        String imagePath = "";
        List<FileBean> list = DataParserUtil.parseList(data.getFilePath(), FileBean.class);
        if (!CollectionUtils.isEmpty(list)) {
            imagePath = list.get(0).getOriginalPath();
            LogUtil.info("jdoe", "imagePath = " + imagePath);
        }

        switch (taskFileType) {
            case 3:
                bindImageType(data, true, imagePath);
                break;
            case 2:
                bindVideoType(data, true, imagePath);
                break;
            case 1:
                bindRecordType(data);
                break;
            case 0:
            case 4:
                bindTextType(data);
                break;
            default:
                break;
        }
        // For 5 items, the spacer shows only at position 4. Any exception from the adapter lookup
        // is printed and leaves bottomView unchanged.
        topLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        try {
            if (getAdapter().getData().size() - 1 == position) {
                bottomView.setVisibility(View.VISIBLE);
            } else {
                bottomView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When isfrist is false, the preview is not reloaded and ivLeft keeps its previous image;
     * updateView always passes true.
     */
    public void bindImageType(BrandDBBean data, boolean isfrist, String imagePath) {
        tvTitle.setText("发送图片");
        if (isfrist)
            onUpateImage(imagePath);

        flLeft.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.GONE);
        onUploadState(data);
    }

    public void bindVideoType(BrandDBBean data, boolean isfrist, String imagePath) {
        tvTitle.setText("上传视频");
        flLeft.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.VISIBLE);
        if (isfrist)
            onUpateImage(imagePath);
        onUploadState(data);
    }

    public void bindRecordType(BrandDBBean data) {
        tvTitle.setText("上传录音");
        flLeft.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.GONE);
        // Record drafts show a fixed icon instead of a file preview.
        ivLeft.setImageResource(R.drawable.ic_record);
        onUploadState(data);
    }

    public void bindTextType(BrandDBBean data) {
        tvTitle.setText("发送文字");
        flLeft.setVisibility(View.GONE);
        ivPlay.setVisibility(View.GONE);
        onUploadState(data);
    }

    /**
     * Maps 4 to progress, 2 to failure, 3 to success, and 0 or 1 to waiting; any other value
     * changes no status view. For state 2, the text line is filled before onUploadFail sets the
     * time and failure message, and onUploadFail does not touch it.
     */
    public void onUploadState(BrandDBBean data) {
        if (data.getUploadState() == 4) {
            onUpload(data);
        } else if (data.getUploadState() == 2) {
            uploadTextAndHealthFail(data);
            onUploadFail(data);
        } else if (data.getUploadState() == 3) {
            onUploadSuccess(data);
        } else if (data.getUploadState() == 1
                || data.getUploadState() == 0) {
            onUploadStart();
        }
    }

    private void onUploadStart() {
        tvTime.setText("准备上传");
        progressBar.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        tvState.setText("");
        tvText.setText("");
        tvText.setVisibility(View.GONE);
    }

    private void onUpload(BrandDBBean data) {
        // Progress appears both as a percentage in the text and on the bar; for example, 37 gives
        // "已上传37%" with the bar set to 37.
        tvTime.setText("已上传" + data.getTaskProgress() + "%");
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(data.getTaskProgress());
        tvText.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        tvState.setText("");
    }

    private void onUploadSuccess(BrandDBBean data) {
        tvTime.setText(getTime(data.getCreateTime()));
        progressBar.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        tvState.setText("发布成功");
        tvText.setText("");
        tvText.setVisibility(View.GONE);
    }

    private void onUploadFail(BrandDBBean data) {
        tvTime.setText(getTime(data.getCreateTime()));
        progressBar.setVisibility(View.GONE);
        ivDelete.setVisibility(View.VISIBLE);
        // Fail codes 1001 and 1003 get the damaged-file message; every other code gets the
        // tap-to-retry message.
        if (data.getFailCode() == 1003 || data.getFailCode() == 1001) {
            tvState.setText("文件已损坏");
        } else {
            tvState.setText("上传失败，点击重新上传!");
        }
    }

    // 体重身高与文字的发送失败处理
    private void uploadTextAndHealthFail(BrandDBBean data){
        // File type 4 with task type 1 shows height and weight. File type 0 shows the text of a
        // PublishRecordContent (task type 1) or a HomeWorkContent (task type 2). Other file types
        // hide the line. If parsing returns null, the line keeps its earlier text but is still
        // made visible.
        if (data.getTaskFileType() == 4){
            tvText.setVisibility(View.VISIBLE);
            if (data.getTaskType() == 1){
                PublishRecordContent healthContent = DataParserUtil.parseObject(TextUtils.isEmpty(data.getContent()) ? "" : data.getContent()
                        , PublishRecordContent.class);
                if (healthContent != null) {
                    // For a height of 80 and a weight of 11, this reads "宝宝身高：80cm 体重：11kg".
                    tvText.setText("宝宝身高：" + healthContent.getBodyFeature().getHeight() + "cm" + " 体重：" + healthContent.getBodyFeature().getWeight() + "kg");
                }
            }
        }else   if (data.getTaskFileType() == 0){
            if (data.getTaskType() == 1){
                PublishRecordContent healthContent = DataParserUtil.parseObject(TextUtils.isEmpty(data.getContent()) ? "" : data.getContent()
                        , PublishRecordContent.class);
                if(healthContent != null) {
                    String text = healthContent.getText();
                    tvText.setText(TextUtils.isEmpty(text) ? "" : text);
                }
            }else if (data.getTaskType() == 2){
                HomeWorkContent healthContent = DataParserUtil.parseObject(TextUtils.isEmpty(data.getContent()) ? "" : data.getContent()
                        , HomeWorkContent.class);
                if(healthContent != null) {
                    String text = healthContent.getText();
                    tvText.setText(TextUtils.isEmpty(text) ? "" : text);
                }
            }

            tvText.setVisibility(View.VISIBLE);
        }else {
            tvText.setVisibility(View.GONE);
        }
    }


    private void onUpateImage(String path) {
        // Requests the preview at 75dp square converted to pixels, with default_image as the
        // default drawable.
        ImageLoader.loadImageSized(new ValueHolder(mContext), ivLeft, path, R.drawable.default_image, DisplayUtils2.dpToPx(75.0F), DisplayUtils2.dpToPx(75.0F));
    }

    private String getTime(long time) {
        // Success and failure rows share this formatting of createTime with DateUtils style 34.
        return DateUtils.formatTime(time, 34);
    }

}
