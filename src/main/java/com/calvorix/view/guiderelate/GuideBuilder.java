package com.calvorix.view.guiderelate;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up a Guide: the target view to highlight, the mask's alpha (0-255), the shape, corner and
 * padding of the hole, whether touches outside pass through, whether any tap dismisses it, the
 * components beside the target and the listeners.
 */
public class GuideBuilder {

    /** Told when the guide comes up and when it goes. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    /** Told when the highlighted target is tapped. */
    public interface OnTargetClickListener {
        void onTargetClick();
    }

    View targetView;
    int alpha = 150;
    /** 0: rectangle, 1: circle */
    int graphStyle;
    int cornerDp;
    int paddingDp;
    boolean overlayTarget;
    int exitAnimationId;
    boolean outsideTouchable;
    boolean autoDismiss = true;
    boolean showMask = true;
    boolean clickable;
    final List<Component> components = new ArrayList<>();
    OnVisibilityChangedListener visibilityListener;
    OnTargetClickListener targetClickListener;

    public GuideBuilder setTargetView(View view) {
        this.targetView = view;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.graphStyle = style;
        return this;
    }

    public GuideBuilder setHighlightShape(int style) {
        return setHighTargetGraphStyle(style);
    }

    public GuideBuilder setHighlightStyle(int style) {
        return setHighTargetGraphStyle(style);
    }

    /** Corner radius of a rectangular hole, in dp. */
    public GuideBuilder setHighTargetCorner(int cornerDp) {
        this.cornerDp = cornerDp;
        return this;
    }

    /** Space around the target inside the hole, in dp. */
    public GuideBuilder setHighTargetPadding(int paddingDp) {
        this.paddingDp = paddingDp;
        return this;
    }

    /** With true the mask covers the target too (no hole). */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        this.overlayTarget = overlay;
        return this;
    }

    public GuideBuilder setExitAnimationId(int animationId) {
        this.exitAnimationId = animationId;
        return this;
    }

    /** With true touches outside the target reach the screen below. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    /** With true any tap on the guide dismisses it. */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setShowMask(boolean showMask) {
        this.showMask = showMask;
        return this;
    }

    /** With true the guide takes the taps itself (the screen below gets none). */
    public GuideBuilder setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        if (component != null) {
            components.add(component);
        }
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.visibilityListener = listener;
        return this;
    }

    public GuideBuilder setOnTargetClickListener(OnTargetClickListener listener) {
        this.targetClickListener = listener;
        return this;
    }

    public GuideView createGuide() {
        return new GuideView(this);
    }

    public GuideView build() {
        return createGuide();
    }
}
