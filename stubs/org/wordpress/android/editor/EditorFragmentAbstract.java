package org.wordpress.android.editor;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.view.DragEvent;

import org.wordpress.android.util.helpers.MediaFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WordPress-Editor-Android's EditorFragmentAbstract (the library is on no public
 * registry): the editor base that a host activity talks to, with the host's listener interfaces.
 * The host activity implements EditorFragmentListener (and EditorDragAndDropListener); the editor
 * picks them up when it is attached. setPostTopic and the list form of appendMediaFile are this
 * app's additions to the editor.
 */
public abstract class EditorFragmentAbstract extends Fragment {

    public abstract void setTitle(CharSequence text);

    public abstract void setContent(CharSequence text);

    public abstract CharSequence getTitle();

    public abstract CharSequence getContent();

    /** Inserts the images at the end of the post, in list order; imageUrl may be null. */
    public abstract void appendMediaFile(List<MediaFile> mediaFiles, String imageUrl);

    public abstract void setTitlePlaceholder(CharSequence placeholderText);

    public abstract void setContentPlaceholder(CharSequence placeholderText);

    /** Shows the topic chosen for the post. */
    public abstract void setPostTopic(String topicTitle);

    protected EditorFragmentListener mEditorFragmentListener;
    protected EditorDragAndDropListener mEditorDragAndDropListener;
    protected boolean mFeaturedImageSupported;
    protected String mBlogSettingMaxImageWidth;
    protected boolean mDebugModeEnabled;
    protected boolean mIsLocalDraft;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof EditorFragmentListener) {
            mEditorFragmentListener = (EditorFragmentListener) activity;
        }
        if (activity instanceof EditorDragAndDropListener) {
            mEditorDragAndDropListener = (EditorDragAndDropListener) activity;
        }
    }

    public void setFeaturedImageSupported(boolean featuredImageSupported) {
        mFeaturedImageSupported = featuredImageSupported;
    }

    public void setBlogSettingMaxImageWidth(String blogSettingMaxImageWidth) {
        mBlogSettingMaxImageWidth = blogSettingMaxImageWidth;
    }

    public void setDebugModeEnabled(boolean debugModeEnabled) {
        mDebugModeEnabled = debugModeEnabled;
    }

    public void setLocalDraft(boolean isLocalDraft) {
        mIsLocalDraft = isLocalDraft;
    }

    /** What the editor asks of its host activity. */
    public interface EditorFragmentListener {
        void onEditorFragmentInitialized();

        void onSettingsClicked();

        void onAddMediaClicked();

        void onMediaRetryClicked(String mediaId);

        void onMediaUploadCancelClicked(String mediaId, boolean delete);

        void onFeaturedImageChanged(long mediaId);

        void onVideoPressInfoRequested(String videoId);

        String onAuthHeaderRequested(String url);

        void saveMediaFile(MediaFile mediaFile);

        void onTrackableEvent(TrackableEvent event);

        /** The topic line was tapped (this app's addition). */
        void onSelectTopic();
    }

    public interface EditorDragAndDropListener {
        void onMediaDropped(ArrayList<Uri> mediaUri);

        void onRequestDragAndDropPermissions(DragEvent dragEvent);
    }

    /** Usage events the editor reports to its host; the stand-in reports none. */
    public enum TrackableEvent {
    }
}
