/*
 * Tracks whether the activity is stopped or destroyed on top of its lifecycle, and relays each
 * visibility step and the destruction to every added component.
 */
package com.calvorix.base;

import com.calvorix.app.lifecycle.IComponentContainer;
import com.calvorix.app.lifecycle.LifeCycleComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * A CubeFragmentActivity that tells its added components when it becomes visible or invisible
 * and when it is destroyed, and knows whether it is destroyed.
 */
public abstract class XActivity extends CubeFragmentActivity implements IComponentContainer {

    private final List<LifeCycleComponent> mComponents = new ArrayList<>();
    private boolean mDestroyed;
    /**
     * True from onStop until the next onResume finishes, so a resume after a full stop can be told
     * apart from the first start or a resume after only a pause.
     */
    private boolean mStopped;

    @Override
    public void addComponent(LifeCycleComponent component) {
        // Nulls and components already present (by equals) are ignored, so each component gets
        // every callback once.
        if (component != null && !mComponents.contains(component)) {
            mComponents.add(component);
        }
    }

    public boolean isDestoryed() {
        return mDestroyed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each loop walks a copy, so a component that adds another during its callback does not
        // break the iteration; the new one is first called on the next step.
        for (LifeCycleComponent component : new ArrayList<>(mComponents)) {
            if (mStopped) {
                component.onBecomesVisibleFromTotallyInvisible();
            } else {
                component.onBecomesVisible();
            }
        }
        mStopped = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (LifeCycleComponent component : new ArrayList<>(mComponents)) {
            component.onBecomesPartiallyInvisible();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStopped = true;
        for (LifeCycleComponent component : new ArrayList<>(mComponents)) {
            component.onBecomesTotallyInvisible();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        for (LifeCycleComponent component : new ArrayList<>(mComponents)) {
            component.Destroy();
        }
        // After Destroy, every component is dropped together with the activity.
        mComponents.clear();
    }
}
