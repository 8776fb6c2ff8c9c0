package com.mh.xwordlib.views.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * EmptyViewRecycler laid out as a grid that fits as many columns of columnWidth as the width
 * allows.
 */
public class EmptyViewAutofitGridRecycler extends EmptyViewRecycler {

    private GridLayoutManager manager;
    private int columnWidth;

    public EmptyViewAutofitGridRecycler(Context context) {
        super(context);
        init(context, null);
    }

    public EmptyViewAutofitGridRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmptyViewAutofitGridRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * The column width is the dimension resource of the layout's android:columnWidth; without one
     * the grid keeps a single column.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Only a resource reference is read here. A literal value such as 120dp is not a
            // reference, so it yields 0 and the grid stays at one column.
            int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "columnWidth", 0);
            if (resId != 0) {
                columnWidth = context.getResources().getDimensionPixelSize(resId);
            }
        }
        manager = new GridLayoutManager(context, 1);
        setLayoutManager(manager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // This runs on every measure, so a width change re-fits the columns. For example, 1080
            // px with 300 px columns gives 3 spans. A view narrower than one column still gets 1,
            // because a span count below 1 throws.
            manager.setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
        }
    }
}
