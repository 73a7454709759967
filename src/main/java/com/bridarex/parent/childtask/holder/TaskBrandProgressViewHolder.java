/*
 * Shows an upload status line for a TaskBrandProgressBean: an icon, a message built from the task
 * count and a progress label. The updateView method first checks the failed-upload count, which
 * takes priority. Only when it is zero does the code branch on the upload status code. The
 * destroyView method releases the icon drawable.
 */
package com.bridarex.parent.childtask.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.childtask.bean.details.TaskBrandProgressBean;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class TaskBrandProgressViewHolder extends BaseViewHolder<TaskBrandProgressBean> {
    @Bind(R.id.icon_upload_state)
    ImageView uploadStateImg;

    @Bind(R.id.tv_execute_task)
    TextView tvTaskCount;

    @Bind(R.id.tv_progress)
    TextView tvProgress;

    /**
     * Class Constructor.
     *
     * @param parent Parent view that the holder is inflated in.
     */
    public TaskBrandProgressViewHolder(ViewGroup parent) {
        // Inflates layout_brand_progress into the given parent through BaseViewHolder.
        super(parent, R.layout.layout_brand_progress);
    }

    @Override
    public void destroyView() {
        if (uploadStateImg != null) {
            uploadStateImg.setImageDrawable(null);
        }
    }

    @Override
    public void updateView(TaskBrandProgressBean data, int position) {
        LogUtil.info("ChildTaskDetailsActivity", "getUploadStatus ==" + data.getUploadStatus());
        if (data != null) {
            // Any positive failed count shows the failure icon and a message with that count,
            // whatever the upload status is. The progress view stays visible but has empty text.
            if (data.getUploadFialCount() > 0) {
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText("");
                tvTaskCount.setText(data.getUploadFialCount() + "条内容上传失败，已存至草稿箱");
                uploadStateImg.setImageResource(R.drawable.icon_life_record_fail);
            } else {
                // Status 0 and -1 both mean waiting, and the progress label is hidden. The message
                // always uses 1 as the numerator, so a task count of 3 reads "1/3".
                if (data.getUploadStatus() == 0
                        || data.getUploadStatus() == -1) {//等待上传
                    tvProgress.setVisibility(View.GONE);
                    tvTaskCount.setText("1/" + data.getTaskCount() + "记录等待上传");
                    uploadStateImg.setImageResource(R.drawable.ic_cloud_pro);
                } else if (data.getUploadStatus() == 2) {//上传失败
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText("");
                    tvTaskCount.setText("内容上传失败，已存至草稿箱");
                    uploadStateImg.setImageResource(R.drawable.icon_life_record_fail);
                } else {
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText(data.getProgress() + "%");
                    tvTaskCount
                            .setText("1/" + data.getTaskCount() + "记录正在上传");
                    uploadStateImg.setImageResource(R.drawable.ic_cloud_pro);
                }
            }
        }
    }
}
