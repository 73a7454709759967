/*
 * Declares a single hook for registering a LifeCycleComponent with a container.
 */
package com.calvorix.app.lifecycle;

public interface IComponentContainer {

	void addComponent(LifeCycleComponent mComponent);
}
