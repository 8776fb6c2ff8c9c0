/*
 * Supplies the user settings object to whoever holds this delegate.
 */
package com.mh.xwordlib.interfaces;

public interface UserDelegate {
    XUserSettings getUserSettings();
}
