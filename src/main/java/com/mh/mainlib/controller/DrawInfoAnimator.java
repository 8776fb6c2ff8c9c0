/*
 * Contract for starting an animation on an XWordDrawInfo.
 */
package com.mh.mainlib.controller;

import com.mh.xwordlib.interfaces.XWordDrawInfo;

public interface DrawInfoAnimator {
    void animate(XWordDrawInfo drawInfo);
}
