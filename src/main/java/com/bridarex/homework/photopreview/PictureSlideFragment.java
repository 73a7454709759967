/*
 * Builds one preview page in code, without a layout file. newInstance stores the picture address
 * in the fragment arguments, and onCreateView reads it back and hands a full-size ImageView to
 * ImageLoader.
 */
package com.bridarex.homework.photopreview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;

/**
 * One page of the homework photo preview: the picture (url or local path) fitted to the screen.
 */
public class PictureSlideFragment extends Fragment {

    private static final String ARG_URL = "url";

    /**
     * The address goes in the arguments rather than a field because the framework keeps arguments
     * when it recreates the fragment.
     */
    public static PictureSlideFragment newInstance(String url) {
        PictureSlideFragment fragment = new PictureSlideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Without arguments the address is null, and it is still passed to the loader.
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        ImageLoader.display(new ValueHolder(this), imageView, url);
        return imageView;
    }
}
