/*
 * Hosts a list of progress previews in a grid recycler and slides that list in and out
 * horizontally. Subclasses supply the adapter. show() installs it, then fades and slides the
 * recycler in from the right. hide() fades it out and slides it off to the left, and reports the
 * end to the caller's listener. Both animations read the view's current width, so they only move
 * the list as expected once the layout has been measured.
 */
package com.mh.mainlib.views.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.mainlib.R;
import com.mh.xwordlib.interfaces.XPreview;
import com.mh.xwordlib.interfaces.XPreviewSelectionListener;
import com.mh.xwordlib.interfaces.XProgress;
import com.mh.xwordlib.views.recycler.EmptyViewAutofitGridRecycler;
import com.mh.xwordlib.views.recycler.PaddingDivider;

import java.util.List;

public abstract class PreviewView extends RelativeLayout implements XPreview {

	/**
	 * Taken from the inflated layout and registered with its empty view; only this child is
	 * animated, never the PreviewView itself.
	 */
	protected EmptyViewAutofitGridRecycler recyclerView;

	public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public PreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PreviewView(Context context) {
		super(context);
		init();
	}

	/**
	 * Shared by every constructor: the view_preview layout must contain both the recycler and
	 * emptyView ids, since the lines after findViewById use the results directly.
	 */
	private void init() {
		inflate(getContext(), R.layout.view_preview, this);
		this.recyclerView = findViewById(R.id.recycler);
		this.recyclerView.setEmptyView(findViewById(R.id.emptyView));
		this.recyclerView.addItemDecoration(new PaddingDivider(getResources().getDimensionPixelSize(R.dimen.divider_padding)));
	}

	@Override
	public void show(final List<XProgress> previewList, final XPreviewSelectionListener selectionListener) {
		// The adapter is replaced on every call before animating in, so repeated calls show the
		// latest list.
		recyclerView.setAdapter(getAdapter(previewList, selectionListener));
		animateIn(getResources().getInteger(R.integer.anim_duration), null);
	}

	@Override
	public void hide(AnimatorListenerAdapter done) {
		animateOut(getResources().getInteger(R.integer.anim_duration), done);
	}

	/**
	 * Called once per show(); the subclass builds an adapter over the list and routes item
	 * selections to the given listener.
	 */
	protected abstract RecyclerView.Adapter getAdapter(final List<XProgress> previewList, final XPreviewSelectionListener selectionListener);

	private ObjectAnimator getAnimator(View v, String property, int duration, Animator.AnimatorListener listener, float... values) {
		// Overload that fixes the easing to accelerate-decelerate.
		return getAnimator(v, property, duration, listener, new AccelerateDecelerateInterpolator(), values);
	}

	/**
	 * Builds a float property animator on the view; a null listener is simply not attached.
	 */
	private ObjectAnimator getAnimator(View v, String property, int duration, Animator.AnimatorListener listener, Interpolator interpolator, float... values) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(v, property, values);
		animator.setInterpolator(interpolator);
		animator.setDuration(duration);
		if (listener != null) {
			animator.addListener(listener);
		}
		return animator;
	}

	public void animateOut(int duration, Animator.AnimatorListener listener) {
		ObjectAnimator alphaAnimator = getAnimator(this.recyclerView, "alpha", duration, null, 1, 0);
		// Moves from 0 to minus the width: a 400 px wide view ends at translationX -400, fully
		// left of its own bounds.
		ObjectAnimator translationAnimator = getAnimator(this.recyclerView, "translationX", duration, null, 0, -getWidth());

		AnimatorSet animatorSet = new AnimatorSet();
		// The listener goes on the set rather than on either animator, so it fires once, after
		// both the fade and the slide end.
		if (listener != null) animatorSet.addListener(listener);
		animatorSet.setDuration(duration);
		animatorSet.playTogether(alphaAnimator, translationAnimator);
		animatorSet.start();
	}

	public void animateIn(int duration, Animator.AnimatorListener listener) {
		ObjectAnimator alphaAnimator = getAnimator(this.recyclerView, "alpha", duration, null, 0, 1);
		// Starts one width to the right (400 for a 400 px view) and returns to 0, the mirror of
		// animateOut.
		ObjectAnimator translationAnimator = getAnimator(this.recyclerView, "translationX", duration, null, getWidth(), 0);

		AnimatorSet animatorSet = new AnimatorSet();
		if (listener != null) animatorSet.addListener(listener);
		animatorSet.setDuration(duration);
		animatorSet.playTogether(alphaAnimator, translationAnimator);
		animatorSet.start();
	}
}
