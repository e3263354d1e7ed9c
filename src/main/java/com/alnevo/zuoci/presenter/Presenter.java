/*
 * Lifecycle hooks each presenter gets from its screen; in the presenters shown, destroy
 * unsubscribes and drops the view.
 */
package com.alnevo.zuoci.presenter;

public interface Presenter {
	void resume();
	void pause();
	void destroy();
}
