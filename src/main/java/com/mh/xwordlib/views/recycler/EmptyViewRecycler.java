/*
 * Extends RecyclerView so that an optional separate view is shown in place of the list whenever
 * there is no adapter or the adapter has no items. A data observer, moved from the old adapter to
 * the new one in setAdapter, reruns the empty check on change, insert and remove events, and
 * setEmptyView reruns it too, so either call order works.
 */
package com.mh.xwordlib.views.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewRecycler extends RecyclerView {

    private View emptyView;

    public EmptyViewRecycler(Context context) {
        super(context);
    }

    public EmptyViewRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyViewRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows exactly one of the two views: with a null adapter or zero items the list goes GONE and
     * the empty view VISIBLE, otherwise the reverse; with no empty view set, only the list
     * toggles.
     */
    void checkIfEmpty(){
        boolean show = getAdapter()==null || getAdapter().getItemCount()==0;

        setVisibility(show?View.GONE:View.VISIBLE);

        if(emptyView!=null){
            emptyView.setVisibility(show?View.VISIBLE:View.GONE);
        }
    }

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        public void onChanged() {
            checkIfEmpty();
        }
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }
        public void onItemRangeRemoved(int positionStart, int itemCount){
            checkIfEmpty();
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if(oldAdapter!=null){
            // Unregistering stops the old adapter's later changes from toggling this list's
            // visibility.
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if(adapter!=null){
            adapter.registerAdapterDataObserver(observer);
        }

        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Triples only the vertical velocity, e.g. 1000 becomes 3000, so a flick scrolls farther;
        // horizontal velocity passes through unchanged.
        return super.fling(velocityX, velocityY*3);
    }
}
