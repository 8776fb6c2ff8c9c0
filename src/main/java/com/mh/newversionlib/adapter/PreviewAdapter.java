/*
 * Shows a list of puzzle progress entries in a RecyclerView, one cell per entry with its id and
 * either a "new" label or a completion percentage. A click passes the entry and the adapter itself
 * to the selection listener, so that listener can later call update() to swap in a changed entry
 * and refresh only that cell. The adapter keeps the reference to the caller's list, so update()
 * writes into that same list.
 */
package com.mh.newversionlib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.newversionlib.R;
import com.mh.xwordlib.interfaces.XPreviewSelectionListener;
import com.mh.xwordlib.interfaces.XPreviewUpdate;
import com.mh.xwordlib.interfaces.XProgress;

import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> implements XPreviewUpdate {

    /**
     * Looks up the four child views once per inflated cell so that binding a recycled cell does
     * not search the view tree again.
     */
    public static class PreviewViewHolder extends RecyclerView.ViewHolder {
        public TextView tvId;
        public ImageView ivLock;
        public TextView tvPercent;
        public TextView tvNew;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            tvId = (TextView) itemView.findViewById(R.id.tvId);
            ivLock = (ImageView) itemView.findViewById(R.id.ivLock);
            tvPercent = (TextView) itemView.findViewById(R.id.tvPercent);
            tvNew = (TextView) itemView.findViewById(R.id.tvNew);
        }
    }

    public static final String TAG = "PreviewAdapter";

    private XPreviewSelectionListener selectionListener;
    private List<XProgress> progressList;

    public PreviewAdapter(List<XProgress> progressList, XPreviewSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        this.progressList = progressList;
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_preview_entry, parent, false);
        return new PreviewViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {

        final XProgress progress = progressList.get(position);

        // unlock() runs on every bind, before the state is read, so every entry shown is unlocked
        // and the lock icon is hidden unconditionally below.
        progress.unlock();
        final boolean startedOnce = progress.isStartedOnce();

        holder.ivLock.setVisibility(View.GONE);

        holder.tvId.setVisibility(View.VISIBLE);
        // Exactly one of the two labels is visible: "new" until the entry has been started once,
        // the percentage after that.
        holder.tvNew.setVisibility(startedOnce ? View.GONE : View.VISIBLE);
        holder.tvPercent.setVisibility(startedOnce ? View.VISIBLE : View.GONE);

        holder.tvId.setText(String.valueOf(progress.index().id()));
        if (startedOnce) {
            // progress()[0] is treated as a fraction and truncated rather than rounded, e.g. 0.375
            // becomes 37.5 and then "37%".
            float percent = progress.progress()[0] * 100;
            holder.tvPercent.setText(String.format("%d%%", (int) (percent)));
        }

        // A fresh listener is set on every bind so that a recycled cell always reports the entry
        // it currently shows, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    selectionListener.onPreviewSelected(progress, PreviewAdapter.this);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return progressList.size();
    }

    @Override
    public void update(XProgress progress) {
        // indexOf matches through XProgress.equals; an entry that is not in the list is ignored,
        // and a matching one is replaced by the passed instance before its cell is redrawn.
        int index = progressList.indexOf(progress);
        if (index != -1) {
            progressList.set(index, progress);
            notifyItemChanged(index);
        }
    }
}
