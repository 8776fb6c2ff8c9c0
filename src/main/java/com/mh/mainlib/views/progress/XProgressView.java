/*
 * Shows a percentage label that fades in and out through the view's shared property animator,
 * timed by the anim_duration resource. show() makes the view visible before fading it in, and
 * hide() sets it to GONE only once its fade-out has ended.
 */
package com.mh.mainlib.views.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mh.mainlib.R;

public class XProgressView extends RelativeLayout {

	private TextView txtProgress;

	public XProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public XProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public XProgressView(Context context) {
		super(context);
		init();
	}

	void init() {
		inflate(getContext(), R.layout.view_xprogress, this);
		txtProgress = findViewById(R.id.txtProgress);
	}

	public void setProgress(float progress) {
		// Expects a fraction, not a percentage: 0.456 becomes 45.6, is truncated to 45 and shows
		// as "45%"; %% prints a literal percent sign.
		txtProgress.setText(String.format("%d%%", (int) (progress * 100)));
	}

	public void show() {
		// Needed because hide() leaves the view GONE, where the alpha fade would not be seen.
		setVisibility(View.VISIBLE);
		animate()
				.alpha(1)
				.setDuration(getResources().getInteger(R.integer.anim_duration))
				// the animator is shared: drop the listener of an earlier hide()
				.setListener(null)
				.start();
	}

	public void hide() {
		animate()
				.alpha(0)
				.setDuration(getResources().getInteger(R.integer.anim_duration))
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Set only at the end so the fade stays visible; GONE also gives the space
						// back to the layout.
						setVisibility(View.GONE);
					}
				})
				.start();
	}
}
