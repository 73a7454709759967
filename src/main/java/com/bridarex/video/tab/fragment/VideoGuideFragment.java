/*
 * Shows one page of a guide: the image and whether this is the last page come from the fragment
 * arguments. The action button appears only on the last page; clicking it opens VideoActivity and
 * finishes the current activity.
 */
package com.bridarex.video.tab.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.video.VideoActivity;
import com.calvorix.view.FontTextView;

public class VideoGuideFragment extends BaseFragment {

    @Bind(R.id.view_image)
    ImageView viewImage;
    @Bind(R.id.ftv_action)
    FontTextView ftvAction;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_guide ,container ,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated( view, savedInstanceState);
        // The shared title header from the base fragment is hidden on guide pages.
        mTitleHeaderBar.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        // Without arguments the image is left unset and the button keeps its layout visibility.
        // Missing keys fall back to resId 0 and isEnd false.
        if(bundle != null){
            int resId = bundle.getInt("resId");
            boolean isEnd = bundle.getBoolean("isEnd");
            // INVISIBLE rather than GONE keeps the button's space, so the image is laid out the
            // same on every page.
            ftvAction.setVisibility(isEnd?View.VISIBLE:View.INVISIBLE);
            viewImage.setImageResource(resId);
        }
    }

    @OnClick(R.id.ftv_action)
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(getActivity() ,VideoActivity.class);
        // "flag" is forwarded only when the launching intent has it, so VideoActivity can tell an
        // absent flag from an explicit false.
        if(mActivity.getIntent().hasExtra("flag")){
            boolean flag = mActivity.getIntent().getBooleanExtra("flag",false);
            intent.putExtra("flag",flag);
        }
        startActivity(intent);
        // Finishing the guide means Back from VideoActivity does not return to it.
        mActivity.finish();
    }
}
