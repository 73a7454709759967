/*
 * Binds a list of LifeRecord posts to feed rows. Each row shows a publisher header, text or a
 * physical-sign card, a photo grid or a video, and a strip of likes, favourites and comments.
 * Callers hand in the list with setDatas and then change it in place through the add and remove
 * methods; each finds the record by archivesid and calls notifyDataSetChanged so getView re-binds.
 * getView reuses row views through an ItemViewHolder kept in the view tag and sends every row
 * click to the one OnLifeGrowthListener. The photo grid height comes from the static
 * HEIGHT_VIEW_IMAGE, which rows measure after layout and feed back through setHeightAlbumView.
 */
package com.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.HomeActivity2;
import com.bridarex.R;
import com.elraro.video.VideoDurationUtil;
import com.elraro.entity.Comment;
import com.elraro.entity.Enjoy;
import com.elraro.entity.LifeRecord;
import com.elraro.entity.Zan;
import com.elraro.util.Const;
import com.elraro.util.DateUtil;
import com.elraro.util.DensityUtil;
import com.elraro.util.DownloadManager;
import com.elraro.util.ImageLoaderUtil;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.ui.base.CollapsibleTextView;
import com.ui.base.CommentTextView;
import com.ui.base.RoundProgressBarMicroVideo;
import com.widget.ZanTextView;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.widget.mypicker.PickerDialogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LifeGrowthListAdapter extends ArrayAdapter<LifeRecord> {

	/**
	 * Base height in pixels for a full three-row photo grid. It is static and mutable, so every
	 * adapter instance shares it, and setHeightAlbumView replaces the 300dp start value with the
	 * measured grid width once rows are laid out.
	 */
	private static int HEIGHT_VIEW_IMAGE = DensityUtil.dipToPx(KBBApplication.getInstance(), 300.0F);
	/**
	 * Width in pixels asked for when loading content, baby and video preview images; unlike
	 * HEIGHT_VIEW_IMAGE it stays fixed at 300dp.
	 */
	private static final int IMAGE_WIDTH = DensityUtil.dipToPx(KBBApplication.getInstance(), 300.0F);

	// 判断是否开启了分享功能
	private boolean mShareEnable;

	/**
	 * A single Animation instance loaded in the constructor and replayed on whichever like button
	 * is tapped.
	 */
	private Animation animZan_2;

	private static int COLOR_NAME = Color.parseColor("#ff6f85a9");// 评论和赞的姓名的颜色
	private static int COLOR_CONTENT = Color.parseColor("#333333");// 评论的颜色（不包括名字部分）

	/**
	 * Static, so only the first adapter creates it; it supplies the screen width that sizes video
	 * rows.
	 */
	private static PickerDialogHelper mScreenInfo;
	/**
	 * Favourite icon cached on first use in setEnjoyView, with bounds fixed to the text size of
	 * the row that created it.
	 */
	private static Drawable drawableWechat = null;

	private String mMyUserId;// 当前用户的Id
	private String mMyBabyId;// 当前宝宝的id
	private String babyHeadUrl;
	private OnLifeGrowthListener mListener;
	private LayoutInflater mInflater;
	/**
	 * After setDatas this is the caller's own list; the add and remove methods edit it and its
	 * records in place, so the caller sees those changes too.
	 */
	private ArrayList<LifeRecord> mListDatas;

	public LifeGrowthListAdapter(Context context, int resource) {
		super(context, resource);
		mInflater = LayoutInflater.from(context);
		// Only the first adapter builds the helper, and its context must be a HomeActivity2 or the
		// cast throws.
		if(mScreenInfo == null){
			mScreenInfo = new PickerDialogHelper((HomeActivity2)context);
		}

		// The user and baby ids read here decide in setCommentView whether a tapped or
		// long-pressed comment is the current user's own.
		PreferenceHelper preferenceHelper = new PreferenceHelper(context);
		mMyUserId = preferenceHelper.getString("Key_Userid");
		mMyBabyId = preferenceHelper.getString("Key_Babyid");
		// Read once here; getView hides the share button when it is false, and onChangeBaby reads
		// it again.
		mShareEnable = KBBApplication.getInstance().isOpenShareFun();
		animZan_2= AnimationUtils.loadAnimation(KBBApplication.getInstance().getApplicationContext(), R.anim.anim_life_record_zan_2);
	}

	/**
	 * Re-reads the share flag and the current baby id after a baby switch; it does not call
	 * notifyDataSetChanged, so rows pick up the new share flag on their next bind.
	 */
	public void onChangeBaby(){
		mShareEnable = KBBApplication.getInstance().isOpenShareFun();
		mMyBabyId = new PreferenceHelper(null).getString("Key_Babyid");
	}

	/**
	 * Replaces the list reference and re-binds; passing null makes getCount return 0 and empties
	 * the feed.
	 */
	public void setDatas(ArrayList<LifeRecord> list) {
		mListDatas = list;

		notifyDataSetChanged();
	}

	/**
	 * Does nothing when no list is set or no record has the id.
	 */
	public void removeLifeRecord(int archivesid) {
		if (mListDatas == null) {
			return;
		}

		// The break right after remove is required, because going on with the for-each over a list
		// it just changed would throw ConcurrentModificationException; only the first record with
		// the id is removed.
		for (LifeRecord record : mListDatas) {
			if (archivesid == record.getArchivesid()) {
				mListDatas.remove(record);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Returns the record's like list with the new Zan added, or null when the list, the zan or the
	 * matching record is missing; any exception is logged and also gives null.
	 */
	public ArrayList<Zan> addZan(int archivesid, Zan zan) {
		try {
			if (mListDatas == null || zan == null) {
				return null;
			}

			for (LifeRecord record : mListDatas) {
				if (archivesid == record.getArchivesid()) {
					record.setMyselfZan(true);
					// Index 0 puts the newest like at the front of the list.
					record.getPointlist().add(0, zan);
					notifyDataSetChanged();
					return record.getPointlist();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 移除赞
	 *
	 * @param archivesid
	 * @param pointid
	 * @return
	 */
	public ArrayList<Zan> removeZan(int archivesid, int pointid) {
		// Returns the updated like list, or null when there is no list, no record with archivesid,
		// or no like with pointid in that record.
		try {
			if (mListDatas == null) {
				return null;
			}

			for (LifeRecord record : mListDatas) {
				if (archivesid == record.getArchivesid()) {
					for (Zan zan : record.getPointlist()) {
						// Zan keeps pointid as a String, so the int is converted before comparing;
						// for example 42 matches "42".
						if (String.valueOf(pointid).equals(zan.getPointid())) {
							// This flag selects the pressed like icon in getView, so clearing it
							// switches the icon back on the re-bind.
							record.setMyselfZan(false);
							record.getPointlist().remove(zan);
							notifyDataSetChanged();
							return record.getPointlist();
						}
					}
					// A matching record without that like ends the search with null instead of
					// scanning further records.
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Appends at the end, so comments stay in arrival order; returns the updated list, or null in
	 * the same cases as addZan.
	 */
	public ArrayList<Comment> addComment(int archivesid, Comment comment) {
		try {
			if (mListDatas == null || comment == null) {
				return null;
			}

			for (LifeRecord record : mListDatas) {
				if (archivesid == record.getArchivesid()) {
					record.getPllist().add(comment);
					notifyDataSetChanged();
					return record.getPllist();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public ArrayList<Comment> removeComment(int archivesid, int plid) {
		try {
			if (mListDatas == null) {
				return null;
			}

			for (LifeRecord record : mListDatas) {
				if (archivesid == record.getArchivesid()) {
					for (Comment comment : record.getPllist()) {
						if (plid == comment.getPlid()) {
							record.getPllist().remove(comment);
							notifyDataSetChanged();
							// Returning straight after the removal keeps both loops from touching
							// the changed list again.
							return record.getPllist();
						}
					}
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public void setOnLifeGrowthListener(OnLifeGrowthListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		// A list never set, or set to null, shows an empty feed instead of failing.
		return mListDatas == null ? 0 : mListDatas.size();
	}

	@Override
	public LifeRecord getItem(int position) {
		// Negative positions return null directly, and positions past the end throw inside get and
		// are caught, so any out-of-range index gives null; getView then leaves the row as it was.
		try {
			if (position < 0) {
				return null;
			}
			return mListDatas == null ? null : mListDatas.get(position);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Takes a measured grid width as the new base height, so a full grid is as tall as it is wide.
	 * Width 0 (not laid out yet) is ignored, and the equality check ends the measure-and-notify
	 * cycle once the width settles: 900 px measured once causes one re-bind, and the next post
	 * that measures 900 again returns early.
	 */
	private void setHeightAlbumView(int height) {
		if (height <= 0 || height == HEIGHT_VIEW_IMAGE) {
			return;
		}

		HEIGHT_VIEW_IMAGE = height;

		notifyDataSetChanged();
	}

	/**
	 * Holds every child view of one row so a recycled row skips the findViewById lookups; getView
	 * stores it as the row view's tag.
	 */
	class ItemViewHolder {
		View firstItemView;
		View contentRootView;

		/***			照片时显示				***/
		View albumView;// 相册
		TextView albumCountText;// 照片超过9张时 显示照片总数
		View[] albumRows = new View[3];// 3行
		ImageView[] albumImages = new ImageView[9];// 9宫格

		/***			生理特征或身体指征时显示				***/
		View physicalSignView;
		TextView physicSign1;
		TextView physicSign2;
		TextView physicSignTime;
		RoundedImageView babyHeader;

		/***			视频					***/
		View videoLayout;// 视频
		ImageView videoImage;// 占位图
		RoundProgressBarMicroVideo videoProgressBar;// 上传或下载视频的进度
		View videoPlayView;// 播放按钮
		TextView videoDuration;// 视频长度

		RoundedImageView headerImage;// 头像
		TextView publisherText;
		TextView timeText;
		CollapsibleTextView contentText;// 内容
		TextView viewTimeText;// 拍摄时间
		TextView addressText;// 地址
		ImageView addressIcon;
		ImageView viewTimeIcon;

		View toolView;
		View shareTool;// 分享
		TextView zanTool;
		TextView commentTool;
		View moreIcon;// 更多按钮

		LinearLayout commentLayout;// 评论
		CommentTextView commentText;

		View zanView;
		ZanTextView zanTextView;

		View likeView;
		TextView likeText;

		RelativeLayout replyLayout;// 赞、收藏、评论区域
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder = null;
		final View itemView;

		// A recycled row already carries its holder in the tag, so only freshly inflated rows look
		// up their children.
		if (convertView != null) {
			itemView = convertView;
			viewHolder = (ItemViewHolder) convertView.getTag();
		} else {
			viewHolder = new ItemViewHolder();
			itemView = mInflater.inflate(R.layout.item_life_growth, parent,
										 false);

			viewHolder.firstItemView = itemView.findViewById(R.id.view_first_item);
			viewHolder.contentRootView = itemView.findViewById(R.id.content_root);

			/***			照片时显示				***/
			viewHolder.albumView = itemView.findViewById(R.id.view_album);// 相册
			// 显示10张以上的照片时  显示照片总数
			viewHolder.albumCountText = (TextView) viewHolder.albumView.findViewById(R.id.view_tuji);
			// Fills albumRows with the three grid rows and albumImages with the nine cells, in the
			// order img1 to img9.
			findImageView(viewHolder.albumView, viewHolder.albumRows, viewHolder.albumImages);

			/***			生理特征或身体指征时显示				***/
			viewHolder.physicalSignView = itemView
					.findViewById(R.id.view_physical_sign);
			viewHolder.physicSign1 = (TextView) viewHolder.physicalSignView.findViewById(R.id.tv_physic_sign_1);
			viewHolder.physicSign2 = (TextView) viewHolder.physicalSignView.findViewById(R.id.tv_physic_sign_2);
			viewHolder.physicSignTime = (TextView) viewHolder.physicalSignView.findViewById(R.id.tv_physic_sign_time);
			viewHolder.babyHeader = (RoundedImageView) viewHolder.physicalSignView.findViewById(R.id.riv_baby_header);

			/***			视频					***/
			viewHolder.videoLayout = itemView.findViewById(R.id.layout_video);// 视频
			viewHolder.videoImage = (ImageView) itemView.findViewById(R.id.iv_video);// 占位图
			viewHolder.videoProgressBar = (RoundProgressBarMicroVideo) viewHolder.videoLayout.findViewById(R.id.video_progressBar);// 上传或下载视频的进度
			viewHolder.videoPlayView = viewHolder.videoLayout.findViewById(R.id.iv_video_play);// 播放
			viewHolder.videoDuration = (TextView) viewHolder.videoLayout.findViewById(R.id.video_duration);// 视频时长


			viewHolder.headerImage = (RoundedImageView) itemView.findViewById(R.id.riv_header);// 头像
			viewHolder.publisherText = (TextView) itemView.findViewById(R.id.tv_publisher);
			viewHolder.timeText = (TextView) itemView.findViewById(R.id.tv_time);
			viewHolder.contentText = (CollapsibleTextView) itemView
					.findViewById(R.id.tv_text);// 内容
			viewHolder.viewTimeText = (TextView) itemView
					.findViewById(R.id.tv_viewtime);// 拍摄时间
			viewHolder.addressText = (TextView) itemView
					.findViewById(R.id.tv_address);// 地址
			viewHolder.addressIcon = (ImageView) itemView
					.findViewById(R.id.iv_address_icon);
			viewHolder.viewTimeIcon = (ImageView) itemView
					.findViewById(R.id.iv_viewtime_icon);

			viewHolder.toolView = itemView.findViewById(R.id.view_tool);
			viewHolder.shareTool = itemView.findViewById(R.id.tool_share);// 分享
			viewHolder.zanTool = (TextView) itemView.findViewById(R.id.tool_zan);
			viewHolder.commentTool = (TextView) itemView
					.findViewById(R.id.tool_comment);
			viewHolder.moreIcon = itemView.findViewById(R.id.iv_icon_more);

			viewHolder.commentLayout = (LinearLayout) itemView
					.findViewById(R.id.view_comment);
			viewHolder.commentText = (CommentTextView) itemView
					.findViewById(R.id.view_comment_text);

			viewHolder.zanView = itemView.findViewById(R.id.viewZan);
			viewHolder.likeView = itemView.findViewById(R.id.viewLike);
			viewHolder.zanTextView = (ZanTextView) viewHolder.zanView.findViewById(R.id.tv_zan);
			viewHolder.likeText = (TextView) viewHolder.likeView.findViewById(R.id.tv_like);
			viewHolder.replyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_reply);

			itemView.setTag(viewHolder);
		}

		try {
			// A null record (no data or a bad position) leaves whatever the recycled row showed
			// before.
			final LifeRecord record = getItem(position);
			if (record == null) {
				return itemView;
			}

			final ItemViewHolder holder = viewHolder;
			// Built anew on every bind so the handler captures this row's record and position; all
			// row buttons share it and branch on the clicked view id.
			View.OnClickListener onClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (mListener != null) {
							switch (v.getId()) {
								case R.id.riv_header:
								case R.id.tv_publisher:
									mListener.onClickHeader(record.isTeacherOrLeader(), record.getUserid());
									break;

								case R.id.tool_share:
									mListener.onShare(record.isTeacherOrLeader(), record.getShareaddr(), record.getShareImgUrl(), record.getTextcontent());
									break;
								case R.id.tool_zan:// 已经赞过的，再点赞则为取消赞
									// 赞后的动画
									holder.zanTool.startAnimation(animZan_2);
									// Whether the user already liked the post is decided by
									// finding their own Zan in the record, not by the isMyselfZan
									// flag; a found Zan is cancelled by its pointid, otherwise a
									// new like is sent.
									Zan zanMyself = KBBApplication.getInstance().getZanMyself(record);
									if (zanMyself != null) {
										// Integer.parseInt throws on a non-numeric pointid; the
										// catch below logs it and nothing reaches the listener.
										mListener.onCancelZan(record.getArchivesid(), Integer.parseInt(zanMyself.getPointid()));
									} else {
										if (record.isTeacherOrLeader()) {
											// Teacher or leader posts pass their class album id;
											// all other posts pass 0.
											mListener.onZan(record.getArchivesid(), record.getClassalbumid());
										} else {
											mListener.onZan(record.getArchivesid(), 0L);
										}
									}
									break;
								case R.id.tool_comment:
									int[] location = new int[2];
									View reply = v;
									// Walks three parents up from the comment button to reach the
									// row and its reply area; when that area is visible, the
									// vertical position is taken from it instead of from the
									// button.
									View replyArea = ((View) v.getParent().getParent().getParent()).findViewById(R.id.rl_reply);
									if (replyArea.getVisibility() == View.VISIBLE) {
										reply = replyArea;
									}
									// The y passed on is the bottom edge of the chosen view on
									// screen; for example a top at 1200 px and a height of 100 px
									// give 1300.
									reply.getLocationOnScreen(location);
									if (record.isTeacherOrLeader()) {
										mListener.onComment(location[1] + reply.getHeight(), record.getArchivesid(), record.getClassalbumid());
									} else {
										mListener.onComment(location[1] + reply.getHeight(), record.getArchivesid(), 0L);
									}
									break;
								case R.id.iv_icon_more:
									mListener.onShowMore(record.deletable(), record.getArchivesid(), record.isTeacherOrLeader(), record.getVideourl().equals("") ? "" : record.getVideourl());
									break;
								case R.id.iv_video_play:// 点击视频
									mListener.onClickVideo(record.getArchivesid(), record.getVideourl(), holder.videoLayout, position);
									break;
							}// switch
						}// if(listener!=null)
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			};

			// 保存ImageView所在的position
			holder.videoImage.setTag(position);

			// 默认项只显示第一项区域
			if (record.isDefault()) {
				// A default record shows only the first-item area.
				holder.firstItemView.setVisibility(View.VISIBLE);
				holder.contentRootView.setVisibility(View.GONE);
				// Returning here skips all other binding and the post at the end, so a default row
				// never measures the grid.
				return itemView;
			}

			/***				开启分享功能，再显示分享按钮				***/
			holder.shareTool.setVisibility(mShareEnable ? View.VISIBLE : View.GONE);


			// Reset on every bind; setTextContent turns it back on only for type 1 and type 3
			// records that have text.
			holder.physicalSignView.setVisibility(View.GONE);
			holder.firstItemView.setVisibility(View.GONE);
			holder.contentRootView.setVisibility(View.VISIBLE);
			holder.headerImage.setOnClickListener(onClickListener);// 头像
			holder.videoPlayView.setOnClickListener(onClickListener);// 视频播放
			holder.moreIcon.setOnClickListener(onClickListener);
			holder.publisherText.setOnClickListener(onClickListener);
			holder.shareTool.setOnClickListener(onClickListener);
			holder.zanTool.setOnClickListener(onClickListener);
			holder.commentTool.setOnClickListener(onClickListener);

			// The like and comment buttons show the count when their list is non-empty and a label
			// otherwise; for example 3 likes show "3".
			if (record.getPointlist().size() > 0) {
				holder.zanTool
						.setText(String.valueOf(record.getPointlist().size()));
			} else {
				holder.zanTool.setText(R.string.liferecord_list_tool_zan);
			}
			if (record.getPllist().size() > 0) {
				holder.commentTool.setText(String.valueOf(record.getPllist()
						.size()));
			} else {
				holder.commentTool
						.setText(R.string.liferecord_list_tool_comment);
			}

			// 是否赞过，赞过和未赞的图标不同
			if (record.isMyselfZan()) {
				// setCompoundDrawables needs explicit bounds, which are taken from the drawable's
				// minimum size.
				Drawable p = KBBApplication.getInstance().getResources().getDrawable(R.drawable.czda_btn_zan_p);

				p.setBounds(0, 0, p.getMinimumWidth(), p.getMinimumHeight());
				holder.zanTool.setCompoundDrawables(p, null, null, null);

			} else {
				Drawable p = KBBApplication.getInstance().getResources()
						.getDrawable(R.drawable.czda_btn_zan);
				p.setBounds(0, 0, p.getMinimumWidth(), p.getMinimumHeight());
				holder.zanTool.setCompoundDrawables(p, null, null, null);

			}
			// Leaders get a distinct name colour; everyone else gets the same colour used for
			// names in likes and comments.
			holder.publisherText
					.setTextColor(record.isLeader() ? Color.parseColor("#f74c31")
								  : Color.parseColor("#6f85a9"));
			holder.publisherText.setText(record.getPublishmember());// 发布名字
			String dateString = DateUtil.formatDate(DateUtil.formatDate(DateUtil.formatDate(record.getPublishtime(), 11)));
			holder.timeText.setText(dateString);// 发布日期

			//内容
			setTextContent(holder, record);

			// The capture time shows only for records other than type 1 that have a time and at
			// least one photo or video. Its parent row is hidden along with it so it leaves no
			// gap.
			if (record.getArchivestype() != 1 && !TextUtils.isEmpty(record.getRecodetime())
				&& (!TextUtils.isEmpty(record.getPicurls()) || !TextUtils.isEmpty(record.getVideourl()))) {
				holder.viewTimeText.setText("拍摄于 " + record.getRecodetime());
				((View)holder.viewTimeText.getParent()).setVisibility(View.VISIBLE);
				holder.viewTimeText.setVisibility(View.VISIBLE);
				holder.viewTimeIcon.setVisibility(View.GONE);
			} else {
				holder.viewTimeText.setVisibility(View.GONE);// 拍摄日期
				holder.viewTimeIcon.setVisibility(View.GONE);
				((View)holder.viewTimeText.getParent()).setVisibility(View.GONE);
			}

			//地址
			if (record.getArchivestype() != 1 && !TextUtils.isEmpty(record.getAddrstr())) {
				((View)holder.addressText.getParent()).setVisibility(View.VISIBLE);
				// Shown only for records other than type 1 with a non-empty address; otherwise the
				// text, the icon and their parent are all hidden.
				holder.addressText.setText(record.getAddrstr());
				holder.addressText.setVisibility(View.VISIBLE);
				holder.addressIcon.setVisibility(View.VISIBLE);
			} else {
				holder.addressText.setVisibility(View.GONE);// 地址
				holder.addressIcon.setVisibility(View.GONE);
				((View)holder.addressText.getParent()).setVisibility(View.GONE);
			}

			// 头像
			loadHeaderImage(record.getPublishimgurl(), holder.headerImage);

			// 清除复用View上的视频标记
			holder.videoLayout.setTag(null);
			// These tags are cleared on every bind so a recycled row keeps no video ids from its
			// previous record; setVideoView sets them again only for video records.
			holder.videoProgressBar.setTag(null);
			holder.videoPlayView.setTag(null);
			holder.videoDuration.setTag(null);

			//视频
			if (record.getArchivestype() == 1) {
				// 生理信息
				holder.albumView.setVisibility(View.GONE);
				// Type 1 records show neither photos nor video. An empty video url means photos,
				// and anything else means a video.
				holder.videoLayout.setVisibility(View.GONE);

			} else if (TextUtils.isEmpty(record.getVideourl())) {
				//照片
				holder.videoLayout.setVisibility(View.GONE);
				// With an empty picurls the grid is hidden inside setPhotosContent.
				setPhotosContent(holder, record.getPicurls());

			} else {
				//视频
				holder.albumView.setVisibility(View.GONE);
				setVideoView(holder, record);
			}

			// The more button is hidden only when the record is not deletable and has an empty
			// video url.
			holder.moreIcon.setVisibility(!record.deletable() &&
										  record.getVideourl().equals("") ? View.GONE
										  : View.VISIBLE);

			//点赞
			setZanView(holder, record.getPointlist());
			//收藏
			setEnjoyView(holder, record.getLikelist());
			// 评论
			setCommentView(holder, record.getPllist(), record.getArchivesid(), record.getClassalbumid(), record.isTeacherOrLeader());


			//控制灰色区域
			if (record.getPointlist().size() > 0 || record.getLikelist().size() > 0 || record.getPllist().size() > 0) {
				// The grey reply area shows when any one of likes, favourites or comments is
				// non-empty.
				holder.replyLayout.setVisibility(View.VISIBLE);
			} else {
				holder.replyLayout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after layout so the grid has a real width; a changed width updates the shared base
		// height and re-binds the whole list.
		final ItemViewHolder postHolder = viewHolder;
		itemView.post(new Runnable() {
			@Override
			public void run() {
				setHeightAlbumView(postHolder.albumView.getWidth());
				setHeightAlbumView(HEIGHT_VIEW_IMAGE);
			}
		});

		return itemView;
	}

	/**
	 * Called only for records with a non-empty video url. It sizes the box, loads the preview,
	 * tags the views and shows either the play button or the progress ring.
	 */
	private void setVideoView(ItemViewHolder holder, LifeRecord record){
		// The video box takes the full screen width at a 4:3 ratio; for example 1080 px wide gives
		// 810 px high.
		ViewGroup.LayoutParams videoLp = holder.videoLayout.getLayoutParams();
		videoLp.width = mScreenInfo.getScreenWidth();
		videoLp.height = (int)((double)videoLp.width * 3 / 4);
		holder.videoLayout.setVisibility(View.VISIBLE);
		holder.videoLayout.setLayoutParams(videoLp);

		// 视频截图
		loadVideoImage(record.getVideourl(), holder.videoImage);

		// 设置视频相关view的tag
		holder.videoLayout.setTag(record.getArchivesid());
		// Each tag joins a fixed prefix with the archivesid, and the duration label is tagged with
		// the video url, so every video view carries a value tied to its own record.
		holder.videoProgressBar.setTag("ztmvpb" + record.getArchivesid());
		holder.videoPlayView.setTag("ztmvip" + record.getArchivesid());
		holder.videoDuration.setTag(record.getVideourl());

		// Integer.MIN_VALUE from the download manager is treated as no transfer in progress, so
		// the play button shows; any other value shows the progress ring set to that value.
		int progress = DownloadManager.getInstance().getProgress(record.getVideourl());
		if (progress == Integer.MIN_VALUE) {
			holder.videoPlayView.setVisibility(View.VISIBLE);
			holder.videoProgressBar.setVisibility(View.GONE);
		} else {
			holder.videoPlayView.setVisibility(View.GONE);
			holder.videoProgressBar.setVisibility(View.VISIBLE);
			holder.videoProgressBar.setProgress(progress);
		}

		// A duration already stored on the record is used first. Otherwise it is computed from the
		// url and, when non-empty, saved back on the record so later binds skip the computation.
		String duration = "";
		if(!TextUtils.isEmpty(record.getVideoDuration())){
			//如果保存起来的视频的时长直接用
			duration = record.getVideoDuration();
		}else{
			duration = VideoDurationUtil.getDuration(record.getVideourl());
		}
		// Turns a null result into an empty label.
		duration = TextUtils.isEmpty(duration) ? "" : duration;
		holder.videoDuration.setText(duration);

		if(TextUtils.isEmpty(record.getVideoDuration()) && !TextUtils.isEmpty(duration)){
			//记录视频时长
			record.setVideoDuration(duration);
		}
	}

	/**
	 * 设置内容
	 *
	 * @param holder
	 * @param record
	 */
	private void setTextContent(ItemViewHolder holder, final LifeRecord record) {
		// Read from the current baby on every bind and used as the picture on both physical-sign
		// card types.
		babyHeadUrl = KBBApplication.getInstance().getCurBabyInfo().getPictureurl();
		// Empty text hides the content and skips the type checks, so a type 1 or type 3 record
		// without text shows no card at all.
		if (TextUtils.isEmpty(record.getTextcontent())) {
			holder.contentText.setVisibility(View.GONE);
		} else if (record.getArchivestype() == 1) {//生理信息
			holder.contentText.setVisibility(View.GONE);

			holder.physicalSignView.setVisibility(View.VISIBLE);
			// Both values must be present; if either is missing, all three card labels are blanked
			// so a recycled card shows nothing stale.
			if (!TextUtils.isEmpty(record.getHeight()) && !TextUtils.isEmpty(record.getWeight())) {
				holder.physicSign1.setText(record.getHeight());
				holder.physicSign2.setText(record.getWeight());
				holder.physicSignTime.setText(DateUtil.formatDate(record.getRecodetime(), 32, 12));
			} else {
				holder.physicSign1.setText("");
				holder.physicSign2.setText("");
				holder.physicSignTime.setText("");
			}
			loadBabyImage(babyHeadUrl, holder.babyHeader);
		}//if record.getArchivestype()==1 生理信息
		else if (record.getArchivestype() == 3) {
			// Type 3 fills the same card with temperature and condition instead of height and
			// weight.
			holder.contentText.setVisibility(View.GONE);
			holder.physicalSignView.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(record.getTemperature()) && !TextUtils.isEmpty(record.getCondition())) {
				holder.physicSign1.setText(record.getTemperature());
				holder.physicSign2.setText(record.getCondition());
				holder.physicSignTime.setText(DateUtil.formatDate(record.getRecodetime(), 32, 12));
			} else {
				holder.physicSign1.setText("");
				holder.physicSign2.setText("");
				holder.physicSignTime.setText("");
			}
			loadBabyImage(babyHeadUrl, holder.babyHeader);
		}//身体指征
		else {
			//文字内容
			holder.contentText.setVisibility(View.VISIBLE);
			// 恢复收起或展开的状态
			holder.contentText.setTextExpand(record.isTextExpanded());
			holder.contentText.setDesc(record.getTextcontent(), TextView.BufferType.SPANNABLE);
			// The listener writes the new state back to the record, so a recycled row restores it
			// through setTextExpand on the next bind.
			holder.contentText.setOnCollapseListener(new CollapsibleTextView.onCollapseListener(){
				@Override
				public void onCollapseChanged(boolean isCollapsed){
					if(mListener != null){
						mListener.onTextCollapse(record, isCollapsed);
					}
					record.setTextExpand(!isCollapsed);
				}
			});

			//长按复制
			holder.contentText.setOnLongClickListener(new View.OnLongClickListener(){
				@Override
				public boolean onLongClick(View v){
					if(mListener != null){
						mListener.onCopyTextConfirm(record.getTextcontent());
					}
					// Returning true consumes the long press.
					return true;
				}
			});
		}// else 文字内容
	}

	/**
	 * 头像
	 *
	 * @param url
	 * @param img
	 */
	private void loadHeaderImage(String url, ImageView img) {
		// The sizing query always starts with '?' and uses Const.avatarSize for both width and
		// height, unlike the other two image loaders, which check for an existing query.
		String headerUrl = url + "?imageView2/2/w/" + Const.avatarSize + "/h/" + Const.avatarSize;
		ImageLoaderUtil.getInstance().displayImage(img, headerUrl,
				R.drawable.header_no_sex_1);
	}

	/**
	 * 宝宝身体资征
	 *
	 * @param url
	 * @param img
	 */
	private void loadBabyImage(String url, ImageView img){
		// When the url already has a '?', the sizing suffix is joined with '|' instead of starting
		// a new query; the width is IMAGE_WIDTH either way.
		StringBuffer sb = null;
		if(!TextUtils.isEmpty(url) && url.contains("?")){
			sb = new StringBuffer(url).append("|imageView2/2/w/")
								  .append(IMAGE_WIDTH);
		}else{
			sb = new StringBuffer(url).append("?imageView2/2/w/")
								  .append(IMAGE_WIDTH);
		}
		ImageLoaderUtil.getInstance().displayImage(img, sb.toString(), R.drawable.img_face);
	}
	/**
	 * 内容
	 *
	 * @param url
	 * @param img
	 */
	private void loadContentImage(String url, ImageView img) {
		// Builds the same suffix as loadBabyImage, differing only in the placeholder shown while
		// loading.
		StringBuffer sb = null;
		if(!TextUtils.isEmpty(url) && url.contains("?")){
			sb = new StringBuffer(url).append("|imageView2/2/w/")
								  .append(IMAGE_WIDTH);
		}else{
			sb = new StringBuffer(url).append("?imageView2/2/w/")
								  .append(IMAGE_WIDTH);
		}
		ImageLoaderUtil.getInstance().displayImage(img, sb.toString(),
				R.drawable.bg_load_default);
	}

	/**
	 * 视频预览图
	 *
	 * @param url
	 * @param img
	 */
	private void loadVideoImage(String url, ImageView img) {
		// Appends a fixed query with IMAGE_WIDTH to the video url to get the preview image, always
		// starting with '?'; a colour resource serves as the placeholder.
		StringBuffer sb = new StringBuffer(url)
				.append("?vframe/jpg/offset/1/rotate/auto/w/")
				.append(IMAGE_WIDTH);
		ImageLoaderUtil.getInstance().displayImage(img, sb.toString(),
				R.color.bg_e);
	}

	/**
	 * 设置收藏的内容
	 *
	 * @param holder
	 * @param likeList
	 */
	private void setEnjoyView(ItemViewHolder holder, ArrayList<Enjoy> likeList) {
		// Any failure while building the names is logged and leaves the row as it was.
		try {
			if (likeList != null && likeList.size() > 0) {
				holder.likeView.setVisibility(View.VISIBLE);
				// The buffer starts with two spaces because the first is covered by the icon span
				// and the second separates the icon from the first name; for example names A and B
				// give "  A, B" with the icon over index 0.
				StringBuffer nameBuffer = new StringBuffer("  ");
				for (int i = 0; i < likeList.size(); i++) {
					if (i != 0) {
						nameBuffer.append(", ");
					}
					nameBuffer.append(likeList.get(i).getName());
				}
				SpannableString spanString = new SpannableString(nameBuffer);
				// The icon is created and sized once for all rows; a later change in text size
				// does not resize it.
				if (drawableWechat == null) {
					drawableWechat = getContext().getResources().getDrawable(R.drawable.czda_icon_wechat);
					int textSize = (int) holder.likeText.getTextSize();
					drawableWechat.setBounds(0, 0, textSize, textSize);
				}
				ImageSpan span = new ImageSpan(drawableWechat, DynamicDrawableSpan.ALIGN_BOTTOM);
				spanString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				holder.likeText.setText(spanString);
			} else {
				holder.likeView.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置点赞的内容，并对其中的每个名称设置点击事件
	 *
	 * @param holder
	 * @param list
	 */
	private void setZanView(ItemViewHolder holder, ArrayList<Zan> list) {
		// An empty or null like list hides the block and clears the view's items.
		if (list != null && list.size() > 0) {
			holder.zanView.setVisibility(View.VISIBLE);

			// ZanTextView builds the clickable names from this factory: each name is drawn in
			// COLOR_NAME and joined by a full-width comma, with an expand label that includes the
			// number of likes and a fixed collapse label.
			holder.zanTextView.setItemList(list, new ZanTextView.SpanFactory<Zan>() {
				@Override
				public String getItemText(Zan zan) {
					return zan.getPointmember();
				}

				@Override
				public int getNormalTextColor() {
					return COLOR_NAME;
				}

				@Override
				public int getDefaultTextColor(){
					return 0xff999999;
				}

				//每人之间用什么隔开
				@Override
				public String getSeparator(){
					return "，";
				}

				@Override
				public String getExpandText(List<Zan> list){
					// For example, a list of 12 likes gives "等12人".
					return "等" + list.size() + "人";
				}

				@Override
				public String getCollapseText(List<Zan> list){
					return "收起";
				}
			});

			holder.zanTextView.setOnZanClickListener(new ZanTextView.OnZanClickListener(){
				@Override
				public void onZanClick(Object object){
					handleZanClick((Zan)object);
				}

				public void handleZanClick(Zan zan){
					try {
						String pointpersonid = zan.getPointpersonid();
						// Only a like that carries a person id is passed to the listener, together
						// with its child id and name.
						if (mListener != null && !TextUtils.isEmpty(pointpersonid)) {
							mListener.onClickHeader(zan.isTeacherOrLeader(), pointpersonid, zan.getChildid(), zan.getPointmember());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});



		} else {
			holder.zanView.setVisibility(View.GONE);
			// Clearing with null keeps a recycled row from holding the previous record's likes.
			holder.zanTextView.setItemList(null, null);
		}
	}

	/**
	 * 设置评论内容
	 *
	 * @param holder
	 * @param commentlist
	 */
	private void setCommentView(ItemViewHolder holder, ArrayList<Comment> commentlist, final int archivesId, final long classAlbumId, final boolean isTeacher) {
		// Only the layout visibility depends on emptiness; the list is handed to commentText in
		// every case.
		if (commentlist != null && commentlist.size() > 0) {
			holder.commentLayout.setVisibility(View.VISIBLE);
		} else {
			holder.commentLayout.setVisibility(View.GONE);
		}

		// Comment text is drawn in COLOR_CONTENT and names in COLOR_NAME.
		holder.commentText.setItemList(commentlist, new CommentTextView.CommentStyle() {
			@Override
			public int getTextColor() {
				return COLOR_CONTENT;
			}

			@Override
			public int getNameColor() {
				return COLOR_NAME;
			}
		});
		holder.commentText.setOnCommentClickListener(new CommentTextView.OnCommentClickListener() {
			@Override
			public void onCommentItemClick(Comment comment, Comment.Index index, float y){
				try{
					switch(index){
						case CONTENT:
						case LABEL_REPLAY://点自己的评论 和点输入框一样
							// A comment counts as the user's own only when both the user id and
							// the current baby id match; tapping it then opens a new comment
							// instead of a reply to it.
							if(mListener != null){
								// 自己的评论则走评论，不走回复
								if(mMyUserId.equals(comment.getPlpersonid()) &&
								   mMyBabyId.equals(comment.getChildId())){
									// classAlbumId is passed only for teacher or leader posts and
									// is 0 for all others, as with the comment button.
									mListener.onComment((int)y, archivesId, isTeacher ? classAlbumId : 0);
								}else{
									mListener.onReply((int)y, comment.getPlmember(), archivesId, comment.getPlpersonid(), comment.getPlid(), isTeacher ? classAlbumId : 0, comment.getChildId());
								}
							}//if(mListener!=null)
							break;

						// FROM opens the commenter and TO the person replied to; each needs a
						// non-empty person id.
						case FROM:
							if(mListener != null && !TextUtils.isEmpty(comment.getPlpersonid())){
								mListener.onClickHeader(comment.isTeacherFrom(), comment.getPlpersonid(), comment.getChildId(), comment.getPlmember());
							}//if(mListener!=null)
							break;

						case TO:
							if(mListener != null && !TextUtils.isEmpty(comment.getMbpersionid())){

								mListener.onClickHeader(comment.isTeacherTo(), comment.getMbpersionid(), comment.getReplyChildId(), comment.getMbmember());
							}//if(mListener!=null)
							break;
					}
				} catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public boolean onCommentItemLongClick(Comment comment, Comment.Index index, float y){
				//删除评论  复制评论
				if(mListener != null){
					// Here ownership is checked by user id only, unlike the tap handler, which
					// also checks the baby. Own comments go to onLongClickComment; everyone else's
					// are offered for copying.
					if(mMyUserId.equals(comment.getPlpersonid())){
						mListener.onLongClickComment(archivesId, comment);
					}else{
						mListener.onCopyTextConfirm(comment.getTextContent());
					}
				}
				// Returning true consumes the long press.
				return true;
			}
		});
	}

	/**
	 * 设置照片内容
	 *
	 * @param holder
	 * @param photoUrl
	 */
	private void setPhotosContent(ItemViewHolder holder, String photoUrl) {
		// Exceptions while building the grid are logged and leave the grid as it was.
		try {
			if (TextUtils.isEmpty(photoUrl)) {
				holder.albumView.setVisibility(View.GONE);
			} else {
				holder.albumView.setVisibility(View.VISIBLE);
				// Photo urls are comma separated. The split array is shared by every cell's click,
				// so a tap reports its cell index together with the full list.
				final String[] photos = photoUrl.split(",");
				View.OnClickListener onClickListener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							if (mListener != null) {
								switch (v.getId()) {
									case R.id.img1:
										mListener.onClickPic(0, photos);
										break;
									case R.id.img2:
										mListener.onClickPic(1, photos);
										break;
									case R.id.img3:
										mListener.onClickPic(2, photos);
										break;
									case R.id.img4:
										mListener.onClickPic(3, photos);
										break;
									case R.id.img5:
										mListener.onClickPic(4, photos);
										break;
									case R.id.img6:
										mListener.onClickPic(5, photos);
										break;
									case R.id.img7:
										mListener.onClickPic(6, photos);
										break;
									case R.id.img8:
										mListener.onClickPic(7, photos);
										break;
									case R.id.img9:
										mListener.onClickPic(8, photos);
										break;
								}// switch
							}// if(listener!=null)
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};

				int length = photos.length;
				ViewGroup.LayoutParams layoutParams = holder.albumView.getLayoutParams();
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				// More than nine photos fill all nine cells with the first nine and show the total
				// in albumCountText; for example 12 photos show "12".
				if (length > 9) {
					for (int i = 0; i < 9; i++) {
						holder.albumImages[i].setVisibility(View.VISIBLE);
					}
					holder.albumCountText.setVisibility(View.VISIBLE);
					holder.albumCountText.setText("" + length);
					layoutParams.height = HEIGHT_VIEW_IMAGE;
					holder.albumRows[1].setVisibility(View.VISIBLE);
					holder.albumRows[2].setVisibility(View.VISIBLE);

					for (int i = 0; i < 9; i++) {
						holder.albumImages[i].setOnClickListener(onClickListener);
						loadContentImage(photos[i], holder.albumImages[i]);
					}
				} else {
					holder.albumCountText.setVisibility(View.GONE);
					// Unused cells are INVISIBLE rather than GONE, which keeps their space in the
					// row.
					for (int i = 0; i < 9; i++) {
						holder.albumImages[i]
								.setVisibility(i < length ? View.VISIBLE
										: View.INVISIBLE);
					}
					// Height scales with the number of photos. With a base of 900 px, 7 to 9
					// photos get 900, 4 to 6 get 600, 3 get 300, 2 get 450 and 1 gets 675.
					if (length > 6) {
						layoutParams.height = HEIGHT_VIEW_IMAGE;
						holder.albumRows[1].setVisibility(View.VISIBLE);
						holder.albumRows[2].setVisibility(View.VISIBLE);
					} else if (length > 3) {
						layoutParams.height = HEIGHT_VIEW_IMAGE * 2 / 3;
						holder.albumRows[1].setVisibility(View.VISIBLE);
						holder.albumRows[2].setVisibility(View.GONE);
					} else {
						holder.albumRows[1].setVisibility(View.GONE);
						holder.albumRows[2].setVisibility(View.GONE);

						if (length == 3) {
							layoutParams.height = HEIGHT_VIEW_IMAGE / 3;
						} else if (length == 1 || length == 2) {
							if (length == 1) {
								layoutParams.height = HEIGHT_VIEW_IMAGE * 3 / 4;
								// For one or two photos the trailing cells of the first row are
								// GONE instead of INVISIBLE, which removes their space from the
								// row.
								holder.albumImages[1].setVisibility(View.GONE);
								holder.albumImages[2].setVisibility(View.GONE);
							} else if (length == 2) {
								layoutParams.height = HEIGHT_VIEW_IMAGE / 2;
								holder.albumImages[2].setVisibility(View.GONE);
							}
						}
					}

					// Only the first length cells get a click handler and an image.
					for (int i = 0; i < photos.length; i++) {
						holder.albumImages[i].setOnClickListener(onClickListener);

						loadContentImage(photos[i], holder.albumImages[i]);
					}
				}
				// Setting the params again is what applies the new height.
				holder.albumView.setLayoutParams(layoutParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs arrays of at least 3 and 9 slots, as allocated in ItemViewHolder; the order here is
	 * the index order used by clicks and loading.
	 */
	private void findImageView(View contentView, View[] rowViews,
							   ImageView[] imageViews) {
		int i = 0;
		rowViews[i++] = contentView.findViewById(R.id.row1);
		rowViews[i++] = contentView.findViewById(R.id.row2);
		rowViews[i++] = contentView.findViewById(R.id.row3);

		i = 0;
		imageViews[i++] = (ImageView) contentView.findViewById(R.id.img1);
		imageViews[i++] = (ImageView) contentView.findViewById(R.id.img2);
		imageViews[i++] = (ImageView) contentView.findViewById(R.id.img3);
		imageViews[i++] = (ImageView) contentView.findViewById(R.id.img4);
		imageViews[i++] = (ImageView) contentView.findViewById(R.id.img5);
		imageViews[i++] = (ImageView) contentView.findViewById(R.id.img6);
		imageViews[i++] = (ImageView) contentView.findViewById(R.id.img7);
		imageViews[i++] = (ImageView) contentView.findViewById(R.id.img8);
		imageViews[i++] = (ImageView) contentView.findViewById(R.id.img9);
	}

	/**
	 * Receives every user action in a row; like and comment results can then be applied to the
	 * list through addZan, removeZan, addComment and removeComment.
	 */
	public interface OnLifeGrowthListener {
		/**
		 * 点击了头像或名称
		 *
		 * @param userId
		 */
		void onClickHeader(boolean isTeacher, String userId);

		/**
		 * 点击了评论或赞中的名称
		 *
		 * @param isTeacher
		 * @param userId
		 * @param childId
		 * @param name
		 */
		void onClickHeader(boolean isTeacher, String userId, String childId, String name);

		/**
		 * 点击了照片
		 *
		 * @param position
		 * @param photos
		 */
		void onClickPic(int position, String[] photos);

		/**
		 * 点击了视频
		 *
		 * @param archivesid
		 * @param videoUrl
		 * @param videoParent
		 * @param position
		 */
		void onClickVideo(int archivesid, String videoUrl,
						  View videoParent, int position);

		/**
		 * 点击了分享
		 *
		 * @param shareaddr
		 * @param imgUrl
		 * @param textcontent
		 */
		void onShare(boolean fromTeacher, String shareaddr, String imgUrl,
					 String textcontent);

		/**
		 * 点赞
		 *
		 * @param archivesid
		 * @param classalbumid:老师时，班级相册id
		 */
		void onZan(int archivesid, long classalbumid);

		/**
		 * 取消赞
		 *
		 * @param archivesid
		 * @param pointid
		 */
		void onCancelZan(int archivesid, int pointid);

		/**
		 * 评论
		 *
		 * @param imesid
		 * @param classalbumid:老师写评论时，班级相册id
		 */
		void onComment(int y, int imesid, long classalbumid);

		/**
		 * 回复评论
		 *
		 * @param archivesid
		 * @param mbmember
		 * @param mbpersionid
		 * @param plid:评论id
		 */
		void onReply(int y, String mbmember, int archivesid, String mbpersionid, int plid, long classAlbumId, String childId);

		/**
		 * 点击了更多
		 *
		 * @param deletable
		 * @param position
		 * @param fromTeacher
		 * @param videoUrl
		 */
		void onShowMore(boolean deletable, int position, boolean fromTeacher,
						String videoUrl);

		/**
		 * 长按评论
		 */
		void onLongClickComment(int archivesId, Comment comment);

		/**
		 * 收起或展开text
		 * @param isCollapsed
		 */
		void onTextCollapse(LifeRecord record, boolean isCollapsed);

		/**
		 * 是否复制  文本
		 * @param text
		 */
		void onCopyTextConfirm(String text);
	}

	/**
	 * Linear search that returns the index of the first record with the id. A missing id, or a
	 * null list whose NullPointerException is caught, gives 0, the same as the first row.
	 */
	public int getPosById(int archivesid) {
		try {
			for (int index = 0; index < mListDatas.size(); index++) {
				if (archivesid == mListDatas.get(index).getArchivesid()) {
					return index ;
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}
}
