/*
 * Builds a text draft row from layout_draft_text and registers the delete icon for clicks.
 * updateView ignores its data, so the row keeps the layout as inflated. The private status helpers
 * mirror the image draft states with fixed texts: waiting hides the bar, uploading shows the bar
 * with 50%, and success and failure hide the bar and set the state line.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class DraftTextHolder extends BaseViewHolder<Object> {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.progressbar)
    ProgressBar progressBar;

    /**
     * Only itemView's context is used; a new layout is inflated without a parent and becomes the
     * holder's view.
     */
    public DraftTextHolder(View itemView) {
        super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_draft_text, null));
        addOnClickListener(R.id.iv_delete);
    }

    @Override
    public void updateView(Object data, int position) {

    }


    private void onUpateImage() {

    }

    private void onUploadStart() {
        tvTime.setText("准备上传");
        progressBar.setVisibility(View.GONE);
    }

    private void onUpload() {
        tvTime.setText("已上传" + 50 + "%");
        progressBar.setVisibility(View.VISIBLE);
    }

    private void onUploadSucce() {
        tvTime.setText("2018年4月16日 16：06");
        progressBar.setVisibility(View.GONE);
        tvState.setText("发布成功");
    }

    private void onUploadFail() {
        tvTime.setText("2018年4月16日 16：06");
        progressBar.setVisibility(View.GONE);
        tvState.setText("上传失败点击重新上传");
    }
}
