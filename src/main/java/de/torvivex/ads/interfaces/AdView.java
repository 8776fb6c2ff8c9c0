/*
 * Gives access to an ad's Android view and to lifecycle calls that destroy, resume and pause it.
 */
package de.torvivex.ads.interfaces;

import android.view.View;

public interface AdView {

	View view();

	void destroy();

	void resume();

	void pause();

}
