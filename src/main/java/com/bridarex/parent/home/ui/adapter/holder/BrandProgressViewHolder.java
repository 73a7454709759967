/*
 * Shows one upload-status row: either the current progress and task count, or the number of failed
 * uploads. The three views are injected through @Bind. The constructor registers clicks on
 * ll_progress.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.home.bean.BrandProgressBean;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class BrandProgressViewHolder extends BaseViewHolder<BrandProgressBean> {
	@Bind(R.id.tv_execute_task)
	TextView tvTaskCount;
	@Bind(R.id.tv_progress)
	TextView tvProgress;
	@Bind(R.id.icon_upload_state)
	ImageView uploadStateImg;

	public BrandProgressViewHolder(ViewGroup parent) {
		super(parent, R.layout.layout_brand_progress);
		addOnClickListener(R.id.ll_progress);
	}

	@Override
	public void updateView(BrandProgressBean progressBean,int position) {
		// A null bean changes nothing. Any exception while binding is printed and the row keeps
		// its earlier state.
		if(progressBean != null){
			try {
				// A failure count of 0 or less selects progress mode. For example, progress 40 and
				// taskCount 3 give "40%" and "1/3记录正在上传"; the leading 1 is a fixed literal.
				// Visibility is set in both branches so a recycled row switches cleanly between
				// modes.
				if(progressBean.getUploadFialCount() <= 0){
					tvProgress.setVisibility(View.VISIBLE);
					tvProgress.setText(progressBean.getProgress()+"%");
					tvTaskCount.setText("1/" + progressBean.getTaskCount()+"记录正在上传");
					uploadStateImg.setImageResource(R.drawable.ic_cloud_pro);
				} else {
					tvProgress.setVisibility(View.GONE);
					tvTaskCount.setText(progressBean.getUploadFialCount()+"条内容上传失败，已存至草稿箱");
					uploadStateImg.setImageResource(R.drawable.icon_life_record_fail);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
