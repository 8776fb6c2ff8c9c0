package com.mh.xwordlib.interfaces;

import android.view.View;

/**
 * A listener for open/closed events.
 */
public interface OpenCloseListener {
    /**
     * An open event. Called after it.
     *
     * @param v a view
     */
    void onOpened(View v);

    /**
     * A closed event. Called after it.
     *
     * @param v a view
     */
    void onClosed(View v);
}
