/*
 * Fills one list row with a title, age tag, read and comment counts and a strip of three equal
 * images from a LibraryTagBean.DataBean. The constructor derives the image size from the screen's
 * short side. updateView resets each image's layout params to that size, shows or hides the text
 * views, and loads the first three image URLs resized to match. Views are set to VISIBLE or GONE
 * on both branches, because the holder is reused for different items.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.article.format.PraiseNumberFormatter;
import com.bridarex.parent.find.bean.LibraryTagBean;
import com.bridarex.parent.find.tags.FindUtils;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class TagArticleThreeImageViewHolder extends BaseViewHolder<LibraryTagBean.DataBean> {
	@Bind(R.id.top_line_threeimg)// 分割线
	View topLine;
	@Bind(R.id.tv_article_title_threeimg)// 内容标题
	TextView tvArticleTitle;
	@Bind(R.id.img_first_threeimg_threeimg)
	ImageView imgFirst;
	@Bind(R.id.img_second_threeimg)
	ImageView imgSecond;
	@Bind(R.id.img_third_threeimg)
	ImageView imgThird;
	@Bind(R.id.image_three_layout)
	LinearLayout imageLayout;
	@Bind(R.id.tv_hot_tag)
	TextView tvHotTag;
	@Bind(R.id.text_content_type)
	TextView tvContentType;
	@Bind(R.id.tv_read_number)
	TextView tvReadNumber;
	@Bind(R.id.tv_comment_number)
	TextView tvCommentNumber;

	Context mContext;
	private int parentWidth, imageWidth, imageHeight, imageMargin;

	/**
	 * Sizes are computed once per holder. For example, if shortSide is 1080, scaleDp(30) returns
	 * 90 and imageMargin is 13, then parentWidth is 990, imageWidth is (990 - 26) / 3 = 321 and
	 * imageHeight is 321 * 73 / 112 = 209. This keeps the 112:73 ratio.
	 */
	public TagArticleThreeImageViewHolder(ViewGroup parent) {
		super(parent, R.layout.viewstub_three_img);
		mContext = parent.getContext();

		parentWidth = DisplayUtils2.shortSide
				- DisplayUtils2.scaleDp(30 );
		imageMargin = DisplayUtils2.scaleDp(4.5f);
		// Shifting left by one doubles the margin, because only the middle image gets a margin on
		// each side, so two margins are taken out of the row width.
		imageWidth = (parentWidth - (imageMargin << 1)) / 3;
		imageHeight = imageWidth * 73 / 112;

	}

	@Override
	protected void initView(View itemview) {

	}

	private void showLine(boolean showLine) {
		if (showLine) {
			topLine.setVisibility(View.VISIBLE);
		} else {
			topLine.setVisibility(View.GONE);
		}
	}

	@Override
	public void destroyView() {
		if (imgFirst != null)
			imgFirst.setImageDrawable(null);
		if (imgSecond != null)
			imgSecond.setImageDrawable(null);
		if (imgThird != null)
			imgThird.setImageDrawable(null);

	}

	@Override
	public void updateView(LibraryTagBean.DataBean dataBean, int index) {
		// The array order matches the image list indexes that are loaded into it.
		ImageView[] images = {imgFirst, imgSecond, imgThird};
		if (dataBean != null){

			//重置三张大图大小
			LinearLayout.LayoutParams firstParams = (LinearLayout.LayoutParams) imgFirst.getLayoutParams();
			firstParams.width = imageWidth;
			firstParams.height = imageHeight;
			LinearLayout.LayoutParams secondParams = (LinearLayout.LayoutParams) imgSecond.getLayoutParams();
			secondParams.width = imageWidth;
			secondParams.height = imageHeight;
			// Only the middle image gets horizontal margins, which matches the two margins
			// subtracted when imageWidth was computed.
			secondParams.setMargins(imageMargin,0,imageMargin,0);
			LinearLayout.LayoutParams thirdParams = (LinearLayout.LayoutParams) imgThird.getLayoutParams();
			thirdParams.width = imageWidth;
			thirdParams.height = imageHeight;

			showLine(dataBean.isShowTopLine());
			if (TextUtils.isEmpty(dataBean.getTitle())) {
				tvArticleTitle.setVisibility(View.GONE);
			} else {
				tvArticleTitle.setVisibility(View.VISIBLE);
				tvArticleTitle.setText(dataBean.getTitle());
			}

			// The hot tag is always hidden in this row.
			tvHotTag.setVisibility(View.GONE);

			String applyAge = FindUtils.getLibraryShowTagName(dataBean.getTags(),"list-age");
			if (StringUtils2.isBlank(applyAge)) {
				tvContentType.setVisibility(View.GONE);
			} else {
				tvContentType.setText(applyAge);
				tvContentType.setVisibility(View.VISIBLE);
			}

			// An empty or non-numeric pv, or a value of 0 or less, hides the read count.
			Long pv = 0l;
			try {
				if (!TextUtils.isEmpty(dataBean.getPv()))
					pv = Long.valueOf(dataBean.getPv());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if(pv<=0) {
				tvReadNumber.setVisibility(View.GONE);
			}else {
				tvReadNumber.setVisibility(View.VISIBLE);
				tvReadNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue("阅读：",pv));
			}


			// An empty or non-numeric comment string leaves 0, which hides the label; a negative
			// value is still shown.
			Long comment = 0l;
			try {
				if (!TextUtils.isEmpty(dataBean.getComments()))
					comment = Long.valueOf(dataBean.getComments());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (comment == 0l) {
				tvCommentNumber.setVisibility(View.GONE);
			} else {
				tvCommentNumber.setVisibility(View.VISIBLE);
				tvCommentNumber.setText(PraiseNumberFormatter.formatCountPrefixedValue("评论：",comment));
			}

			// With fewer than three images the strip is hidden and loading is skipped. With more
			// than three, only the first three are used.
			if(dataBean.getImages()== null || dataBean.getImages().size()<3){
				imageLayout.setVisibility(View.GONE);
				return;
			}else {
				imageLayout.setVisibility(View.VISIBLE);
			}
			//三张图片
			for (int i = 0; i < images.length; i++) {
				// Each URL is resized to the computed pixel size, and the default picture resource
				// is passed to the loader.
				ImageLoader.load(new ValueHolder(mContext),images[i], ImageUrlUtils.resizeImageUrl(dataBean.getImages().get(i),imageWidth,imageHeight),R.drawable.bg_default_pic_1);

			}

		}
	}

}
