/*
 * Supplies a full-screen view and fixed placement values to the Component interface; a tap
 * anywhere on the view is forwarded to an optional OnNextListener.
 */
package com.bridarex.contactbooknew;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.calvorix.view.guiderelate.Component;

public class CBGuide implements Component {

    public interface OnNextListener {
        void onNext();
    }

    private OnNextListener onNextListener;

    public void setOnNextListener(OnNextListener onNextListener) {
        this.onNextListener = onNextListener;
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // Inflated with a null parent, so layout params from the XML root are dropped; the next
        // line sets match-parent in both directions instead.
        View view = layoutInflater.inflate(R.layout.layout_cb_guide, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is taken by the view and nothing else happens.
                if (onNextListener != null) {
                    onNextListener.onNext();
                }
            }
        });
        return view;
    }

    @Override
    public int getAnchor() {
        return 6;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
