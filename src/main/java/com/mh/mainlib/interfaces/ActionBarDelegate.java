/*
 * Lets a screen set the action bar title, show or hide its back button, and handle back presses.
 */
package com.mh.mainlib.interfaces;

public interface ActionBarDelegate {
    void setTitle(String title);
    void setBackButton(boolean visible);
    void onBackPressed();
}
