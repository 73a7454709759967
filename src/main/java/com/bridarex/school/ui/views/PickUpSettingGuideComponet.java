/*
 * Supplies one step for the guiderelate guide overlay. It inflates layout_guide_pick_up_setting to
 * fill its parent, reports fixed placement values, and passes a tap on img_know to the
 * OnClickListener given to the constructor.
 */
package com.bridarex.school.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.calvorix.view.guiderelate.Component;

public class PickUpSettingGuideComponet implements View.OnClickListener, Component {
    private OnClickListener listener;

    public PickUpSettingGuideComponet(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_guide_pick_up_setting,null,false);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
        view.findViewById(R.id.img_know).setOnClickListener(this);
        return view;
    }

    @Override
    public int getAnchor() {
        // Fixed placement values read by the guide library.
        return 6;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        // Only img_know is wired to this listener. A null listener makes the tap do nothing.
        switch (view.getId()){
            case R.id.img_know:
                if(listener != null){
                    listener.onCloseClick();
                }
                break;
        }
    }

    public interface OnClickListener{
        void onCloseClick();
    }
}
