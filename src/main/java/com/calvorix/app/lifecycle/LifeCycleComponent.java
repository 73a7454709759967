/*
 * Declares callbacks for becoming visible, partially or totally invisible, and being destroyed.
 */
package com.calvorix.app.lifecycle;

public interface LifeCycleComponent {
	void onBecomesVisible();

	void onBecomesVisibleFromTotallyInvisible();

	void onBecomesPartiallyInvisible();

	void onBecomesTotallyInvisible();

	void Destroy();
}
