/*
 * Draws a bar of liker avatars with the like count pinned to the right. The constructor places the
 * count at the right edge and a horizontal row filling the space to its left. setImagesAndNumber
 * rebuilds the avatars on every call and loads each through Glide. SetFragment must come before
 * that call to tie the loads to the fragment. The click listener is read at tap time, so it can be
 * set at any point.
 */
package com.bridarex.community.ui.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.modelex.PostLike;
import com.bridarex.widget.CircleImageView;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 点赞用户条（帖子/百科详情头部）：一排点赞人的头像，右边是点赞数；点头像把该条 PostLike 交给
 * OnItemClickListener。没有点赞人时整条隐藏。
 */
public class CommentRelativeLayout extends RelativeLayout {

    public interface OnItemClickListener {
        void onItemClick(int position, Object object);
    }

    private static final int AVATAR_SIZE_DP = 30;
    private static final int AVATAR_GAP_DP = 6;

    private final LinearLayout avatarRow;
    private final TextView tvNumber;
    private Fragment fragment;
    private OnItemClickListener onItemClickListener;

    public CommentRelativeLayout(Context context) {
        this(context, null);
    }

    public CommentRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tvNumber = new TextView(context);
        // The count needs an id so the avatar row can be placed LEFT_OF it.
        tvNumber.setId(View.generateViewId());
        tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvNumber.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams numberParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numberParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        numberParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(tvNumber, numberParams);

        avatarRow = new LinearLayout(context);
        avatarRow.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.addRule(RelativeLayout.LEFT_OF, tvNumber.getId());
        rowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(avatarRow, rowParams);
    }

    /**
     * The page whose lifecycle the avatar loads follow.
     */
    public void SetFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Shows the likers (as many as fit in one row) and the like count.
     */
    public void setImagesAndNumber(List<PostLike> likes, String number) {
        // Old avatars are removed first so repeated calls never stack rows. The count text is set
        // even when the bar is then hidden.
        avatarRow.removeAllViews();
        tvNumber.setText(number == null ? "" : number);
        if (likes == null || likes.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        float density = getResources().getDisplayMetrics().density;
        // This converts dp to px with rounding: at density 3.0, 30 dp gives 90 px and the 6 dp gap
        // gives 18 px.
        int size = (int) (AVATAR_SIZE_DP * density + 0.5f);
        int gap = (int) (AVATAR_GAP_DP * density + 0.5f);
        // getWidth() is 0 before the first layout, so the screen width is used to estimate the
        // space.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Two avatar widths are reserved for the count, then avatar-plus-gap slots are fitted.
        // Width 1080, size 90 and gap 18 give (1080 - 180) / 108 = 8 avatars; at least one is
        // always shown.
        int max = Math.max(1, (width - size * 2) / (size + gap));
        for (int i = 0; i < likes.size() && i < max; i++) {
            // These are copied into finals so each listener keeps its own index and like.
            final int position = i;
            final PostLike like = likes.get(i);
            ImageView avatar = new CircleImageView(getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = gap;
            avatarRow.addView(avatar, params);
            // A null entry still gets an avatar slot, loaded with a null url, and its tap reports
            // a null object.
            String url = like == null ? null : like.getAvatar();
            // Loads are tied to the fragment only while it is attached to an activity; otherwise
            // they use the view's context.
            if (fragment != null && fragment.getActivity() != null) {
                Glide.with(fragment).load(url).into(avatar);
            } else {
                Glide.with(getContext()).load(url).into(avatar);
            }
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, like);
                    }
                }
            });
        }
    }
}
