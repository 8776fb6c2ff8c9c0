package com.mh.uxword;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets ViewAnimator run its own code: Robolectric's ShadowViewAnimator keeps the shown child in a
 * counter of its own, so ViewSwitcher.getNextView() (TextSwitcher.setText,
 * ImageSwitcher.setImageResource) writes a child that is not shown next.
 */
@Implements(ViewAnimator.class)
public class ShadowRealViewAnimator extends ShadowViewGroup {
}
