/*
 * A header for a finished task that inflates layout_task_finish_heade and fills it from a
 * TaskInfoBean in initData. Whether the bean has a cover image URL chooses the layout. With one,
 * the header area, title width and cover get fixed dp sizes and the cover is loaded; without one,
 * the cover is hidden and the header wraps its content. Both paths report a toolbar colour to the
 * TaskFinishedRecordingListener, so that listener must be set before initData. The long-click
 * listener is optional. getViewMeasuredHeight measures the top block without size limits.
 */
package com.bridarex.parent.childtask.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.childtask.bean.TaskInfoBean;
import com.bridarex.parent.childtask.inter.OnTextLongClickListener;
import com.bridarex.parent.childtask.inter.TaskFinishedRecordingListener;
import com.bridarex.utils.ImageUrlUtils;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.DisplayUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

public class TaskFinishHeadView extends LinearLayout   {

    private Context mContext;

    private ImageView mTopImg;

    private ImageView mAvatarImg;

    private TextView mNickNameTv;

    private TextView mFinishCountTv;

    private TextView mFinishTimeTv;

    private TextView mTaskTitleTv;

    private RelativeLayout mFinshiTopll;

    private LinearLayout llHead;

    /**
     * The cover is requested at this size: the display's short side by 235 scaled dp, set in the
     * constructor.
     */
    private int imageWidth;

    private int imageHeight;

    private OnTextLongClickListener onTextLongClickListener; // 长按监听接口

    private TaskFinishedRecordingListener taskFinishedRecordingListener;

    private View viewWeight1;

    public TaskFinishHeadView(Context context) {
        this(context , null);
    }

    public TaskFinishHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskFinishHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Fills the parent in both directions.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_task_finish_heade, this, true);
        initViews(rootView);
        imageWidth = DisplayUtils2.shortSide;
        imageHeight = DisplayUtils2.scaleDp(235.0F);
    }

    private void initViews(View view) {
        mTopImg = (ImageView) view.findViewById(R.id.iv_task_top);
        mTaskTitleTv = (TextView) view.findViewById(R.id.tv_taskdetails_title);
        mAvatarImg = (ImageView) view.findViewById(R.id.iv_avatar_three);
        mNickNameTv = (TextView) view.findViewById(R.id.tv_name);
        mFinishCountTv = (TextView) view.findViewById(R.id.tv_finish_count);
        mFinishTimeTv = (TextView) view.findViewById(R.id.tv_task_finish_time);
        mFinshiTopll = (RelativeLayout) view.findViewById(R.id.ll_top);
        llHead = (LinearLayout) view.findViewById(R.id.ll_head);
        viewWeight1 = view.findViewById(R.id.view_weight_1);
    }

    /**
     * A null bean leaves every view as it was. Each call resets the layout sizes, texts and the
     * title's long-click handler.
     */
    public void initData(final TaskInfoBean bean) {
        if(bean == null ) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so a cover object with a null URL also takes
        // the no-image branch.
        String  imgUrl = bean.getCoverImage() != null ? bean.getCoverImage().getImageUrl() : "";
        // These casts require the title's parent to be a LinearLayout and llHead's parent a
        // RelativeLayout in the inflated layout; otherwise they throw ClassCastException.
        LinearLayout.LayoutParams layoutParamsTv =  (LayoutParams) mTaskTitleTv.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsLl = (RelativeLayout.LayoutParams) llHead.getLayoutParams();
        ViewGroup.LayoutParams layoutParamsIv = mTopImg.getLayoutParams();

        if(TextUtils.isEmpty(imgUrl)) {
            layoutParamsLl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Without a cover, the title may span the display's short side.
            layoutParamsTv.width = DisplayUtils2.shortSide;
            llHead.setLayoutParams(layoutParamsLl);
            mTaskTitleTv.setLayoutParams(layoutParamsTv);

            mTopImg.setVisibility(View.GONE);
            viewWeight1.setVisibility(View.GONE);
            // Dereferenced without a check: setTaskFinishedRecordingListener must run before
            // initData, or this throws NullPointerException.
            taskFinishedRecordingListener.onUpdateToolbarBg(Color.WHITE);
        }else {
            // With a cover, the header and image are 235dp tall and the title is narrowed to
            // 266dp.
            layoutParamsLl.height = DisplayUtils2.dpToPx(235.0F);
            layoutParamsTv.width = DisplayUtils2.dpToPx(266.0F);

            layoutParamsIv.height = DisplayUtils2.dpToPx(235.0F);
            llHead.setLayoutParams(layoutParamsLl);
            mTaskTitleTv.setLayoutParams(layoutParamsTv);
            mTopImg.setLayoutParams(layoutParamsIv);

            mTopImg.setVisibility(View.VISIBLE);
            viewWeight1.setVisibility(View.VISIBLE);
            taskFinishedRecordingListener.onUpdateToolbarBg(getResources().getColor(R.color.color_00000000));

            ValueHolder holder = new ValueHolder(mContext);
            // The URL is resized to imageWidth by imageHeight, with icon_default_bg as the
            // fallback drawable.
            ImageLoader.loadImage(holder, mTopImg, ImageUrlUtils.resizeImageUrl(imgUrl, imageWidth, imageHeight), R.drawable.icon_default_bg);
        }

        // Falls back to the bean's name when the nickname is null or empty.
        if(!TextUtils.isEmpty(bean.getNickName())) {
            mNickNameTv.setText(bean.getNickName());
        }else {
            mNickNameTv.setText(bean.getName());
        }

        int defaultAvatar = R.mipmap.ic_default_baby_girl;

        // Only a sex of "male", in any letter case, picks the boy avatar; null or other values
        // keep the girl avatar.
        if ("male".equalsIgnoreCase(bean.getBabySex())) {
            defaultAvatar = R.mipmap.ic_default_baby_boy;
        }

        if (bean.getBabyPic() != null) {
            ValueHolder holder = new ValueHolder(mContext);
            // Requests the baby picture resized to 26dp square, with no fallback drawable passed.
            ImageLoader.loadImage(holder, mAvatarImg, ImageUrlUtils.resizeImageUrlWithMode(bean.getBabyPic().getImageUrl(), DeviceUtil.dp2px(mContext,26.0F), DeviceUtil.dp2px(mContext,26.0F)));
        } else mAvatarImg.setImageResource(defaultAvatar);

        mTaskTitleTv.setText(bean.getTitle());
        mTaskTitleTv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the view's default
                // long-press handling can still run.
                if(onTextLongClickListener != null) onTextLongClickListener.onLongClickText(v, bean.getTitle(), 0, false);
                return false;
            }
        });
        // For example, 3 submitted out of 10 shows "3/10".
        mFinishCountTv.setText(bean.getSubmitCount()+"/"+ bean.getTotalCount());
        mFinishTimeTv.setText(bean.finishTime());

    }

    public int getViewMeasuredHeight() {
        // With UNSPECIFIED in both directions, the result is the block's natural height, which can
        // differ from its laid-out height when text would wrap at the real width.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mFinshiTopll.measure(width, height);
        return mFinshiTopll.getMeasuredHeight();
    }

    public void setOnTextLongClickListener(OnTextLongClickListener onTextLongClickListener) {
        this.onTextLongClickListener = onTextLongClickListener;
    }

    public void setTaskFinishedRecordingListener(TaskFinishedRecordingListener taskFinishedRecordingListener) {
        this.taskFinishedRecordingListener = taskFinishedRecordingListener;
    }
}
