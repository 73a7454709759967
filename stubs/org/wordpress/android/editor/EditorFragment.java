/*
 * Keeps all editor state in fields, so the host can set the title, content, placeholders, topic
 * and images before the views exist or after they are torn down. showState returns early while
 * mTitleView is null, and onActivityCreated copies the stored text into the new views and repaints
 * them before telling the host the editor is ready. readFields copies typed text back into mTitle
 * and mContent before getTitle, getContent and onDestroyView, so edits survive view recreation. A
 * failed upload is marked only for media ids already added; a success clears that mark and, for a
 * known id, swaps in the file URL.
 */
package org.wordpress.android.editor;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.wordpress.android.util.helpers.MediaFile;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for WordPress-Editor-Android's EditorFragment (a WebView HTML editor; the library is on
 * no public registry). A plain form instead: a title field, the topic line (tap: the host's
 * onSelectTopic), the text field, the image line (tap: retry the first failed upload) and an add
 * image button (the host's onAddMediaClicked). Images are kept by media id, first with their local
 * path, then with the URL that the host reports on upload; getContent() is the text followed by
 * one img tag per image, in the order they were added.
 */
public class EditorFragment extends EditorFragmentAbstract implements EditorMediaUploadListener {

    private EditText mTitleView;
    private TextView mTopicView;
    private EditText mContentView;
    private TextView mMediaView;
    private TextView mAddMediaView;

    private CharSequence mTitle = "";
    private CharSequence mContent = "";
    private CharSequence mTitlePlaceholder;
    private CharSequence mContentPlaceholder;
    private String mTopic;
    /** media id -> local path, then the uploaded URL. */
    private final Map<String, String> mMediaUrls = new LinkedHashMap<>();
    private final Set<String> mFailedMediaIds = new LinkedHashSet<>();
    private boolean mTouchBlocked;
    private EditorWebViewAbstract.ErrorListener mErrorListener;

    public EditorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new EditText(inflater.getContext());
        mTitleView.setSingleLine(true);
        mTopicView = new TextView(inflater.getContext());
        mTopicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditorFragmentListener != null) {
                    mEditorFragmentListener.onSelectTopic();
                }
            }
        });
        mContentView = new EditText(inflater.getContext());
        mContentView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mContentView.setGravity(Gravity.TOP | Gravity.START);
        mContentView.setMinLines(8);
        mMediaView = new TextView(inflater.getContext());
        mMediaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditorFragmentListener != null && !mFailedMediaIds.isEmpty()) {
                    mEditorFragmentListener.onMediaRetryClicked(mFailedMediaIds.iterator().next());
                }
            }
        });
        mAddMediaView = new TextView(inflater.getContext());
        mAddMediaView.setText("+ 图片");
        mAddMediaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditorFragmentListener != null) {
                    mEditorFragmentListener.onAddMediaClicked();
                }
            }
        });
        root.addView(mTitleView);
        root.addView(mTopicView);
        root.addView(mContentView);
        root.addView(mMediaView);
        root.addView(mAddMediaView);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTitleView.setText(mTitle);
        mContentView.setText(mContent);
        showState();
        if (mEditorFragmentListener != null) {
            mEditorFragmentListener.onEditorFragmentInitialized();
        }
    }

    @Override
    public void onDestroyView() {
        readFields();
        mTitleView = null;
        mTopicView = null;
        mContentView = null;
        mMediaView = null;
        mAddMediaView = null;
        super.onDestroyView();
    }

    @Override
    public void setTitle(CharSequence text) {
        mTitle = text == null ? "" : text;
        if (mTitleView != null) {
            mTitleView.setText(mTitle);
        }
    }

    @Override
    public void setContent(CharSequence text) {
        mContent = text == null ? "" : text;
        if (mContentView != null) {
            mContentView.setText(mContent);
        }
    }

    @Override
    public CharSequence getTitle() {
        readFields();
        return mTitle;
    }

    @Override
    public CharSequence getContent() {
        readFields();
        StringBuilder content = new StringBuilder(mContent);
        for (String url : mMediaUrls.values()) {
            if (!TextUtils.isEmpty(url)) {
                content.append("<img src=\"").append(url).append("\"/>");
            }
        }
        return content.toString();
    }

    @Override
    public void appendMediaFile(List<MediaFile> mediaFiles, String imageUrl) {
        if (mediaFiles == null) {
            return;
        }
        for (MediaFile mediaFile : mediaFiles) {
            if (mediaFile != null) {
                mMediaUrls.put(mediaFile.getMediaId(),
                        imageUrl != null ? imageUrl : mediaFile.getFilePath());
            }
        }
        showState();
    }

    @Override
    public void setTitlePlaceholder(CharSequence placeholderText) {
        mTitlePlaceholder = placeholderText;
        showState();
    }

    @Override
    public void setContentPlaceholder(CharSequence placeholderText) {
        mContentPlaceholder = placeholderText;
        showState();
    }

    @Override
    public void setPostTopic(String topicTitle) {
        mTopic = topicTitle;
        showState();
    }

    public void setWebViewErrorListener(EditorWebViewAbstract.ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    /** true: the form takes no input (while images are prepared), false: editable again. */
    public void setOnTouchListener(boolean blockTouch) {
        mTouchBlocked = blockTouch;
        showState();
    }

    public void unmarkImageUploadFailed(String mediaId) {
        mFailedMediaIds.remove(mediaId);
        showState();
    }

    public void onWebViewDestroy() {
        mErrorListener = null;
    }

    @Override
    public void onMediaUploadSucceeded(String id, MediaFile media) {
        if (media != null && mMediaUrls.containsKey(id)) {
            mMediaUrls.put(id, media.getFileURL());
        }
        mFailedMediaIds.remove(id);
        showState();
    }

    @Override
    public void onMediaUploadFailed(String id, String type) {
        if (mMediaUrls.containsKey(id)) {
            mFailedMediaIds.add(id);
        }
        showState();
    }

    @Override
    public void onMediaUploadProgress(String id, float progress) {
        // The plain form shows no per-image progress.
    }

    @Override
    public void onGalleryMediaUploadSucceeded(long galleryId, String remoteMediaId, int imagesRemaining) {
        // The plain form has no galleries.
    }

    /** Keeps what was typed before the views are read or go away. */
    private void readFields() {
        if (mTitleView != null) {
            mTitle = mTitleView.getText().toString();
        }
        if (mContentView != null) {
            mContent = mContentView.getText().toString();
        }
    }

    private void showState() {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setHint(mTitlePlaceholder);
        mContentView.setHint(mContentPlaceholder);
        mTopicView.setText(mTopic == null ? "#" : "#" + mTopic);
        mMediaView.setText(mMediaUrls.isEmpty() ? "" : "图片 " + mMediaUrls.size()
                + (mFailedMediaIds.isEmpty() ? "" : "，" + mFailedMediaIds.size() + " 张上传失败，点此重试"));
        mTitleView.setEnabled(!mTouchBlocked);
        mContentView.setEnabled(!mTouchBlocked);
        mAddMediaView.setEnabled(!mTouchBlocked);
    }
}
