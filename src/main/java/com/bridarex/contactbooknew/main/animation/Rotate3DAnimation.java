package com.bridarex.contactbooknew.main.animation;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * 3D rotation around the Y axis combined with a scale.
 */
public class Rotate3DAnimation extends Animation {

    private static final String TAG = "Rotate3DAnimation";
    private final float fromDegrees;

    private final float toDegrees;
    private final float relativeX;
    private final float relativeY;
    private final float scaleX;
    private final float scaleY;

    private boolean reverse;

    private Camera camera;

    private float centerX;
    private float centerY;

    private float density = 1.0f;

    /**
     * Creates a new rotate animation.
     *
     * @param context     The application context
     * @param fromDegrees Start rotation in degrees
     * @param toDegrees   End rotation in degrees
     * @param relativeX   The X value used to compute the scale pivot
     * @param relativeY   The Y value used to compute the scale pivot
     * @param scaleX      Target scale on the X axis
     * @param scaleY      Target scale on the Y axis
     * @param reverse     Whether to run the animation backwards
     */
    public Rotate3DAnimation(Context context, float fromDegrees, float toDegrees, float relativeX, float relativeY, float scaleX, float scaleY, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.relativeX = relativeX;
        this.relativeY = relativeY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.reverse = reverse;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // A new Camera per start; the centre uses the same formula as ZoomAnimation, so equal
        // parent and view sizes divide by zero.
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        centerX = computeCenterX(relativeX, parentWidth, width);
        centerY = computeCenterY(relativeY, parentHeight, height);
        setDuration(700);
        setFillAfter(true);
        setInterpolator(new DecelerateInterpolator());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        final float fromDegrees = this.fromDegrees;
        // Forward runs from fromDegrees to toDegrees; reverse runs back from toDegrees to
        // fromDegrees.
        float degrees = reverse ? (toDegrees + ((fromDegrees - toDegrees) * interpolatedTime)) : (fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime));
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;
        final Matrix matrix = transformation.getMatrix();
        // save and restore keep the rotation from adding up across frames on the shared Camera.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // scale the perspective terms by screen density
        float[] mValues = new float[9];
        matrix.getValues(mValues);
        // Indices 6 and 7 are the perspective row; with density 3 the depth distortion becomes a
        // third as strong.
        mValues[6] = mValues[6] / density;
        mValues[7] = mValues[7] / density;
        matrix.setValues(mValues);
        // The scale direction is opposite to ZoomAnimation: reverse grows from 1 to the scale,
        // forward shrinks from the scale to 1. No translation is applied around the camera matrix,
        // so the Y rotation pivots on the view's origin.
        if (reverse) {
            matrix.postScale((scaleX - 1) * interpolatedTime + 1, (scaleY - 1) * interpolatedTime + 1, centerX - relativeX, centerY - relativeY);
        } else {
            matrix.postScale((scaleX - 1) * (1 - interpolatedTime) + 1, (scaleY - 1) * (1 - interpolatedTime) + 1, centerX - relativeX, centerY - relativeY);
        }
    }

    /**
     * Public so callers can compute the same pivot; a parent as wide as the view divides by zero.
     */
    public float computeCenterX(float relativeX, float parentWidth, float width) {
        return parentWidth * relativeX / (parentWidth - width);
    }

    public float computeCenterY(float relativeY, float parentHeight, float height) {
        return parentHeight * relativeY / (parentHeight - height);
    }

    public void toggleReverse() {
        reverse = !reverse;
    }
}
