/*
 * Specializes the base preview list so its RecyclerView is backed by PreviewAdapter and can take
 * single-progress updates through XPreviewUpdate. The base class calls getAdapter to build the
 * adapter. Later, update casts whatever adapter the RecyclerView holds back to PreviewAdapter and
 * forwards the progress to it.
 */
package com.mh.newversionlib.views.preview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.newversionlib.adapter.PreviewAdapter;
import com.mh.xwordlib.interfaces.XPreviewSelectionListener;
import com.mh.xwordlib.interfaces.XPreviewUpdate;
import com.mh.xwordlib.interfaces.XProgress;

import java.util.List;

public class PreviewView extends com.mh.mainlib.views.preview.PreviewView implements XPreviewUpdate {

    public static final String TAG = "PreviewView";

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.Adapter getAdapter(List<XProgress> previews, XPreviewSelectionListener listener) {
        return new PreviewAdapter(previews, listener);
    }

    @Override
    public void update(XProgress progress) {
        // Calls that arrive before setup are dropped: a null progress, a null recyclerView or a
        // missing adapter just return.
        if (progress == null) return;
        if (recyclerView == null) return;

        // The cast relies on the adapter having been created by getAdapter above; any other
        // adapter type would throw ClassCastException here.
        PreviewAdapter adapter = (PreviewAdapter) recyclerView.getAdapter();
        if (adapter == null) return;
        adapter.update(progress);
    }
}
