/*
 * Shows the comments of one life record in a ListView, filling in each row's name, avatar, time
 * and text, and routes taps to a RecordLifePresenter. The list starts empty and changes only
 * through clearData, addAllData, addData and removeData, each of which refreshes the list. Taps on
 * the row or the text open the reply view, long presses go to showLongClick, and taps on the name
 * or avatar go to jumpCommentUserProfile; each presenter call is skipped when the presenter is
 * null. The record in mInfo travels with the reply and long-press calls.
 */
package com.bridarex.school.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.model.Comment;
import com.bridarex.model.LifeRecord;
import com.bridarex.school.presenter.RecordLifePresenter;
import com.bridarex.school.ui.views.DetailCommentWidget;
import com.bridarex.utils.ImageUrlUtils;
import com.bridarex.widget.makeramen.RoundedImageView;
import com.calvorix.events.EventTracker;
import com.calvorix.view.FontTextView;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.DensityUtils3;

import java.util.ArrayList;
import java.util.List;

public class RecordLifeCommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<Comment> commentList;

    private Fragment mFragment;
    /**
     * May be null; every handler checks it before calling.
     */
    protected RecordLifePresenter mPresenter;
    /**
     * Listeners read this field when the tap happens, so after setLifeRecord even rows bound
     * earlier pass the new record.
     */
    private LifeRecord mInfo;

    public RecordLifeCommentAdapter(Fragment context, RecordLifePresenter presenter, LifeRecord lifeRecord) {
        this.mFragment = context;
        this.mPresenter = presenter;
        this.mInfo = lifeRecord;
        inflater = LayoutInflater.from(context.getContext());

        // commentList has no initializer, so it is always null here and every adapter starts with
        // an empty list.
        if (commentList == null) {
            commentList = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public Comment getItem(int position) {
        // No bounds check: position must be below getCount.
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are reused: the holder rides on the view's untagged slot, while the comment is
        // stored separately under the tv_comment key.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_record_life_comment, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Comment comment = getItem(position);
        viewHolder.tvName.setText(comment.getPlmember());
        viewHolder.ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    // Avatar and name taps open the same profile, passing the commenter's id and
                    // name with true.
                    mPresenter.jumpCommentUserProfile(comment.getPlpersonid(), comment.getPlmember(), comment, true);
                }
            }
        });

        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.jumpCommentUserProfile(comment.getPlpersonid(), comment.getPlmember(), comment, true);
                }
            }
        });

        viewHolder.tvContent.setCommentText(comment);

        String photo = getPhotoUrl(comment.getPhoto());

        // The default avatar depends on teachertype: "1" picks the leader set, anything else the
        // parent set, chosen per person id.
        int header_small = 0;
        if ("1".equals(comment.getTeachertype())) {
            header_small = AppContext.getInstance().getDefaultAvatarRes("leader", comment.getPlpersonid());
        } else {
            header_small = AppContext.getInstance().getDefaultAvatarRes("parent", comment.getPlpersonid());
        }
        if (!TextUtils.isEmpty(photo)) {
            Glide.with(mFragment).load(photo)
                    .placeholder(header_small)
                    .dontAnimate()
                    .into(viewHolder.ivHeader);
        } else {
            // On a reused row this cancels any earlier image load, so a stale photo cannot land
            // over the default avatar.
            Glide.clear(viewHolder.ivHeader);
            viewHolder.ivHeader.setImageResource(header_small);
        }

        // createtime is parsed with DateUtils format 11; the milliseconds are divided by 1000
        // because formatFriendlyTime takes seconds.
        long time = DateUtils.getTimeMillis(DateUtils.parseDate(comment.getCreatetime(), 11));
        String timeStr = DateUtils.formatFriendlyTime(time / 1000);
        viewHolder.tvTime.setText(timeStr);

        convertView.setTag(R.id.tv_comment, comment);
        // A final copy lets the row's long-press listener reach the content view.
        final ViewHolder viewHolder2 = viewHolder;
        viewHolder.tvContent.setJumpUserProfile(new DetailCommentWidget.JumpUserProfile() {
            @Override
            public void JumpUserProfile(String sendUserId, String sendUserName, Comment commentItem, boolean isSelfComment) {

                if (mPresenter != null) {
                    mPresenter.jumpCommentUserProfile(sendUserId, sendUserName, commentItem, isSelfComment);
                }
            }
        });

        viewHolder.tvContent.setTag(R.id.tv_comment, comment);
        viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text and tapping the row both log the same event and open the reply
                // view for this comment.
                EventTracker.onEvent("02_22_24_clickReplyCommentMarking");
                if (mPresenter != null) {
                    mPresenter.showCommentView(position, v, mInfo, comment);
                }
            }
        });

        viewHolder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mPresenter != null) {
                    // A comment without a plid still consumes the long press but shows nothing.
                    if (TextUtils.isEmpty(comment.getPlid())) {
                        return true;
                    }
                    mPresenter.showLongClick(position, mInfo, comment, v);

                }

                // Returning true consumes the long press, so on release the click listener does
                // not run.
                return true;
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent("02_22_24_clickReplyCommentMarking");
                if (mPresenter != null) {
                    mPresenter.showCommentView(position, v, mInfo, comment);
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mPresenter != null) {
                    if (TextUtils.isEmpty(comment.getPlid())) {
                        return true;
                    }

                    // A long press on the row is handled as if on the text, using the content view
                    // as the anchor.
                    mPresenter.showLongClick(position, mInfo, comment, viewHolder2.tvContent);
                }
                return true;
            }
        });
        return convertView;
    }

    /**
     * Returns an empty string for a missing URL; otherwise it asks for the image resized to 37dp
     * square in pixels.
     */
    private String getPhotoUrl(String headUrl) {
        String result = "";
        if (TextUtils.isEmpty(headUrl)) {
            return result;
        } else {
            int dpValue = DensityUtils3.dip2px(37);
            result = ImageUrlUtils.resizeImageUrlWithMode(headUrl, dpValue, dpValue);
        }
        return result;
    }

    static class ViewHolder {
        @Bind(R.id.iv_header)
        RoundedImageView ivHeader;
        @Bind(R.id.tv_name)
        FontTextView tvName;
        @Bind(R.id.tv_time)
        FontTextView tvTime;
        @Bind(R.id.tv_content)
        DetailCommentWidget tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void clearData() {
        if (commentList != null) {
            commentList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input is ignored and no refresh happens; otherwise comments are added at the
     * end.
     */
    public void addAllData(List<Comment> commentList) {
        if (commentList != null && !commentList.isEmpty()) {
            this.commentList.addAll(commentList);
            notifyDataSetChanged();
        }
    }

    public List<Comment> getAllData() {
        return commentList;
    }

    /**
     * A new comment goes to the top of the list.
     */
    public void addData(Comment comment) {
        if (comment != null) {
            commentList.add(0, comment);
            notifyDataSetChanged();
        }
    }

    /**
     * Loops over a copy so removing from commentList does not break the iteration. Every comment
     * whose plid matches, ignoring case, is removed, and after each removal the last remaining
     * comment is flagged to show all comments. plid must not be null.
     */
    public void removeData(String plid) {
        List<Comment> datas = new ArrayList<Comment>();
        datas.addAll(commentList);
        for (Comment list : datas) {
            if (plid.equalsIgnoreCase(list.getPlid())) {
                commentList.remove(list);

                if (commentList.size() > 0) {
                    commentList.get(commentList.size() - 1).setIsShowAllComment(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setLifeRecord(LifeRecord lifeRecord) {
        this.mInfo = lifeRecord;
    }
}
