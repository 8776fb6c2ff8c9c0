package de.torvivex.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import de.torvivex.ads.interfaces.AdLoadingView;

/**
 * Default {@link AdLoadingView}
 *
 */
public class DefaultAdLoadingView extends RelativeLayout implements AdLoadingView {

    /**
     * Create a new {@link DefaultAdLoadingView} for a chosen layout
     *
     * @param ctx the activity context
     * @param res layout resource id
     */
    public DefaultAdLoadingView(Context ctx, int res) {
        super(ctx);
        init(res);
    }

    /**
     * Create a new {@link DefaultAdLoadingView} using the default layout (see R.layout.ad_loader_view)
     *
     * @param ctx the activity context
     */
    public DefaultAdLoadingView(Context ctx) {
        super(ctx);
        init(R.layout.ad_loader_view);
    }

    /**
     * Add loading view to content
     */
    @Override
    public void show() {
        // The context must be an Activity. Showing twice without hiding throws, because the view
        // already has a parent.
        ViewGroup viewGroup = (ViewGroup) ((Activity)getContext()).findViewById (android.R.id.content);
        viewGroup.addView(this);
        viewGroup.bringChildToFront(this);
    }

    /**
     * remove loading view from content
     */
    @Override
    public void hide() {
        ViewGroup viewGroup = (ViewGroup) ((Activity)getContext()).findViewById (android.R.id.content);
        viewGroup.removeView(this);
    }

    private void init(int res) {
        // Inflating the layout with this view as root attaches the inflated children directly to
        // this RelativeLayout.
        inflate(getContext(), res, this);
    }


}
