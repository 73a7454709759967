package cn.quatevex.live.helper;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;

/**
 * Changes the constraints of a live screen's root ConstraintLayout (full screen head in landscape,
 * margins) and puts the layout back as it was first laid out.
 */
public class LiveLayoutHelper {

    private final ConstraintLayout layout;
    private final ConstraintSet original = new ConstraintSet();

    public LiveLayoutHelper(View root) {
        layout = (ConstraintLayout) root;
        original.clone(layout);
    }

    public Editor edit() {
        return new Editor();
    }

    /**
     * Back to the constraints the layout had when the helper was made.
     */
    public void restore() {
        original.applyTo(layout);
    }

    public class Editor {
        private final ConstraintSet set = new ConstraintSet();

        Editor() {
            set.clone(layout);
        }

        /**
         * The view takes the whole layout.
         */
        public Editor fillScreen(int viewId) {
            set.clear(viewId);
            set.connect(viewId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(viewId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            set.connect(viewId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.constrainWidth(viewId, ConstraintSet.MATCH_CONSTRAINT);
            set.constrainHeight(viewId, ConstraintSet.MATCH_CONSTRAINT);
            return this;
        }

        public Editor setRightMargin(int viewId, int margin) {
            set.setMargin(viewId, ConstraintSet.RIGHT, margin);
            set.setMargin(viewId, ConstraintSet.END, margin);
            return this;
        }

        public void apply() {
            set.applyTo(layout);
        }
    }
}
