/*
 * A vertical header for committing a task: it inflates view_commit_task_header into itself, caps
 * the description at 500 characters and offers photo, video, audio and sync-to-class buttons.
 * Callers pick a mode with updateTypeImg, which sets the icons and the clickable flags and status
 * numbers together. onAddLocationClick reads that state on each tap and forwards it to the
 * ChildTaskCommitTypeListener. Typed text is mirrored into inputContent for
 * getChildTaskDescription. The sync toggle keeps isSynchronousClass and its icon in step, whether
 * changed by a tap or by setSynchronousClass.
 */
package com.bridarex.parent.childtask.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.parent.childtask.inter.ChildTaskCommitTypeListener;
import com.bridarex.parent.childtask.inter.ChildTaskInitViewDataListener;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;

/**
 * 家园任务
 *
 */

public class CommitTaskHeadView extends LinearLayout implements ChildTaskInitViewDataListener {

    private String TAG = "CommitTaskHeadView";

    /**
     * Values accepted by updateTypeImg. Value 1 is not defined and falls through to default.
     */
    public static final int ALL_LIGHT = -1; // 全部高亮
    public static final int IMG_VIDEO_LIGHT = 0; // 照片和视频高亮

    public static final int ALL_DARKENING = 2; // 全部变暗
    public static final int ALL_GONE = 3; // 全部隐藏

    public static final int AUDIO_ONLY_LIGHT = 4; // 仅录音可用

    public static final int AUDIO_ONLY_DARKENING = 5; // 录音不可用

    /**
     * Same icons and flags as IMG_VIDEO_LIGHT; only the status reported with photo and video taps
     * differs, 3 instead of 2.
     */
    public static final int IMG_VIDEO_LIGHT_VIDEO = 6; // 拍照和录像可用

    public static final int IMG_VIDEO_DARKENING_VIDEO = 7; // 拍照和录像不可用

    /**
     * Receives every button tap; while null, taps on all four buttons are ignored, including the
     * sync toggle.
     */
    private ChildTaskCommitTypeListener childTaskCommitTypeListener;

    /**
     * Flipped by each tap on the sync button and then reported to the listener;
     * setSynchronousClass changes it without reporting.
     */
    private boolean isSynchronousClass = false; // 是否同步到班级圈 false 不是 true是

    /**
     * These view fields are filled by findViewById in init; the ButterKnife binder only attaches
     * click listeners and assigns none of them.
     */
    ImageView imgType;

    ImageView videoType;

    ImageView audioType;

    ImageView imgSynchronousClass;

    RelativeLayout layoutAddLocation;

    LinearLayout layoutType;

    EditText recordEdit;

    TextView tvLocation;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.debug(TAG, "onDetachedFromWindow()");
        // Reaches the generated binder's empty unbind, so the click listeners stay on the buttons
        // after detaching.
        ButterKnife.unbind(this);
    }

    public CommitTaskHeadView(Context context) {
        this(context, null);
    }

    public CommitTaskHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once per instance.
     */
    public CommitTaskHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        setOrientation(VERTICAL);
        // Width fills the parent and height follows the content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        // Inflating with attachToRoot true adds the layout's children to this view and returns
        // this view itself. The bind and lookups below depend on those children already being
        // present.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_commit_task_header, this, true);
        LogUtil.error("TaskHeadView" , "rootView = "+rootView);
        ButterKnife.bind(this, rootView);

        imgType = (ImageView) findViewById(R.id.img_type);
        videoType = (ImageView) findViewById(R.id.video_type);
        audioType = (ImageView) findViewById(R.id.audio_type);
        recordEdit = (EditText) findViewById(R.id.et_record_input);
        layoutType = (LinearLayout) findViewById(R.id.layout_type);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        layoutAddLocation = (RelativeLayout) findViewById(R.id.layout_add_location);
        imgSynchronousClass = (ImageView) findViewById(R.id.img_synchronous_class);

        // setFilters replaces any filters from the layout. LengthFilter returns null when the edit
        // fits and otherwise returns the part that fits. For example, pasting 5 characters into
        // 498 keeps 2, and typing at 500 yields "". Either non-null result means input was cut, so
        // the toast shows.
        recordEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(500) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) {
                    ToastUtils.showGlobalToast("您输入的字数超过最大限度，不能完全展示");
                }
                return result;
            }
        }});

        // On press, asks the parent chain not to intercept, so drags scroll the text inside the
        // field rather than an enclosing scroller. The request is released on lift. Returning
        // false leaves the field's own touch handling (focus, cursor) intact.
        recordEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (MotionEvent.ACTION_UP == event.getAction()) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        recordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the whole current text after every change, including changes made through
                // setText.
                inputContent = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Null until the first text change, so getChildTaskDescription returns null if nothing was
     * typed or set.
     */
    private String inputContent;

    /**
     * Initial values match the ALL_LIGHT mode: every button clickable, both statuses 1.
     */
    private boolean isImgClickable = true;// 图片是否可以点击
    private boolean isVideoClickable = true;// 视频是否可以点击
    /**
     * cameraStatus goes out with video taps and pictureStatus with photo taps. updateTypeImg sets
     * both to 1, 2 or 3 depending on the mode.
     */
    private int cameraStatus = 1;// 拍照按钮的状态
    private int pictureStatus = 1;// 拍照按钮的状态
    private boolean isAudioClickable = true;// 语音是否可以点击

    /**
     * Handles all four bound buttons, dispatching on the clicked view's id.
     */
    @OnClick({R.id.img_type, R.id.video_type, R.id.audio_type, R.id.img_synchronous_class})
    public void onAddLocationClick(View v) {
        if(childTaskCommitTypeListener != null) {
            switch (v.getId()) {
                case R.id.img_type: //拍照
                    // The click is always forwarded, even when the flag is false; deciding what a
                    // disabled tap does is left to the listener.
                    childTaskCommitTypeListener.onClickImagType(isImgClickable, pictureStatus);
                    break;
                case R.id.video_type://录像
                    childTaskCommitTypeListener.onClickVideoType(isVideoClickable, cameraStatus);
                    break;
                case R.id.audio_type://录音
                    childTaskCommitTypeListener.onClickAudioType(isAudioClickable);
                    break;
                case R.id.img_synchronous_class:
                    // The state and icon are flipped before notifying, so the listener receives
                    // the new value.
                    if(isSynchronousClass) {
                        isSynchronousClass = false;
                        imgSynchronousClass.setImageResource(R.drawable.icon_unsynchronization_switch);
                    }else {
                        isSynchronousClass = true;
                        imgSynchronousClass.setImageResource(R.drawable.icon_synchronization_switch);
                    }
                    childTaskCommitTypeListener.onClickSynchronousClass(isSynchronousClass);
                    break;
            }
        }
    }

    public void setChildTaskCommitTypeListener(ChildTaskCommitTypeListener childTaskCommitTypeListener) {
        this.childTaskCommitTypeListener = childTaskCommitTypeListener;
    }

    /**
     * 获取输入内容
     * @return 要发表的内容
     */
    public String getChildTaskDescription() {
        return inputContent;
    }

    /**
     * 设置功能可用性
     *
     * @param type 取值见本类常量 ALL_LIGHT、IMG_VIDEO_LIGHT 等
     */

    public void updateTypeImg(final int type) {
        // All three are set in init, so this holds after construction. layoutType is not part of
        // the check.
        if (imgType != null && videoType != null && audioType != null) {
            // Value 1, or any value without a case, reaches default and leaves the icons, flags
            // and statuses unchanged.
            switch (type) {
                case ALL_LIGHT:
                    layoutType.setVisibility(VISIBLE);
                    imgType.setImageResource(R.drawable.icon_img_task_select);
                    videoType.setImageResource(R.drawable.icon_video_task_select);
                    audioType.setImageResource(R.drawable.icon_audio_task_select);
                    this.isImgClickable = true;
                    this.isVideoClickable = true;
                    this.cameraStatus = 1;
                    this.pictureStatus = 1;
                    this.isAudioClickable = true;
                    break;
                // Photo and video stay enabled but report status 2, and audio is greyed and
                // disabled.
                case IMG_VIDEO_LIGHT:
                    layoutType.setVisibility(VISIBLE);
                    imgType.setImageResource(R.drawable.icon_img_task_select);
                    videoType.setImageResource(R.drawable.icon_video_task_select);
                    audioType.setImageResource(R.drawable.icon_audio_task_unselect);
                    this.isImgClickable = true;
                    this.isVideoClickable = true;
                    this.cameraStatus = 2;
                    this.pictureStatus = 2;
                    this.isAudioClickable = false;
                    break;
                case ALL_DARKENING:
                    layoutType.setVisibility(VISIBLE);
                    imgType.setImageResource(R.drawable.icon_img_task_unselect);
                    videoType.setImageResource(R.drawable.icon_video_task_unselect);
                    audioType.setImageResource(R.drawable.icon_audio_task_unselect);
                    this.isImgClickable = false;
                    this.isVideoClickable = false;
                    this.cameraStatus = 1;
                    this.pictureStatus = 1;
                    this.isAudioClickable = false;
                    break;
                case ALL_GONE:
                    // Hides the whole button row without touching the icons. Each visible mode
                    // sets all three icons again, so none carry over.
                    layoutType.setVisibility(GONE);
                    this.isImgClickable = false;
                    this.isVideoClickable = false;
                    this.cameraStatus = 1;
                    this.pictureStatus = 1;
                    this.isAudioClickable = false;
                    break;
                case AUDIO_ONLY_LIGHT:
                    layoutType.setVisibility(VISIBLE);
                    imgType.setImageResource(R.drawable.icon_img_task_unselect);
                    videoType.setImageResource(R.drawable.icon_video_task_unselect);
                    audioType.setImageResource(R.drawable.icon_audio_task_select);
                    this.isImgClickable = false;
                    this.isVideoClickable = false;
                    this.isAudioClickable = true;
                    this.cameraStatus = 1;
                    this.pictureStatus = 1;
                    break;
                // Clears all three flags but leaves cameraStatus and pictureStatus at whatever the
                // previous mode set.
                case AUDIO_ONLY_DARKENING:
                    layoutType.setVisibility(VISIBLE);
                    imgType.setImageResource(R.drawable.icon_img_task_unselect);
                    videoType.setImageResource(R.drawable.icon_video_task_unselect);
                    audioType.setImageResource(R.drawable.icon_audio_task_unselect);
                    this.isImgClickable = false;
                    this.isVideoClickable = false;
                    this.isAudioClickable = false;
                    break;
                case IMG_VIDEO_LIGHT_VIDEO: //拍照 + 录像可用
                    layoutType.setVisibility(VISIBLE);
                    imgType.setImageResource(R.drawable.icon_img_task_select);
                    videoType.setImageResource(R.drawable.icon_video_task_select);
                    audioType.setImageResource(R.drawable.icon_audio_task_unselect);
                    this.isImgClickable = true;
                    this.isVideoClickable = true;
                    this.cameraStatus = 3;
                    this.pictureStatus = 3;
                    this.isAudioClickable = false;
                    break;
                case IMG_VIDEO_DARKENING_VIDEO: //拍照录像不可操作
                    layoutType.setVisibility(VISIBLE);
                    imgType.setImageResource(R.drawable.icon_img_task_unselect);
                    videoType.setImageResource(R.drawable.icon_video_task_unselect);
                    audioType.setImageResource(R.drawable.icon_audio_task_unselect);
                    this.isImgClickable = false;
                    this.isVideoClickable = false;
                    this.cameraStatus = 3;
                    this.pictureStatus = 3;
                    this.isAudioClickable = false;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setText(String text) {
        // Setting text fires the watcher, so inputContent follows this value too.
        recordEdit.setText(text);
    }

    @Override
    public void setSynchronousClass(boolean isSynchronousClass) {
        this.isSynchronousClass = isSynchronousClass;
        if(isSynchronousClass) {
            synchronousClassVisibility(true);
            imgSynchronousClass.setImageResource(R.drawable.icon_synchronization_switch);
        }else {
            imgSynchronousClass.setImageResource(R.drawable.icon_unsynchronization_switch);
        }
    }

    /**
     * Shows or hides layoutAddLocation; visible is used for true and GONE, which frees its space,
     * for false.
     */
    public void synchronousClassVisibility(boolean visible) {
        if(visible) {
            layoutAddLocation.setVisibility(VISIBLE);
        }else {
            layoutAddLocation.setVisibility(GONE);
        }
    }
}
