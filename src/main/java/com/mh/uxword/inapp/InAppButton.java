/*
 * A store button view that inflates its own layout and shows a pack's coin amount, price text and
 * image. Each constructor builds the sign-showing number format and then inflates the layout.
 * Because of that, the setters can be called right after construction.
 */
package com.mh.uxword.inapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mh.uxword.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class InAppButton extends LinearLayout {

    private NumberFormat plusPrefix;
    private TextView tvCredits;
    private TextView tvPrice;
    private ImageView ivImage;


    public InAppButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The pattern puts an explicit sign on both sides: 600 becomes +600 and -5 becomes -5.
        // There is no grouping, so 10000 shows as +10000.
        plusPrefix = new DecimalFormat("+#;-#");
        init();
    }

    public void setColor(int color) {
        tvCredits.setTextColor(color);
        tvPrice.setTextColor(color);
    }


    public void setImage(int imageId) {
        ivImage.setImageResource(imageId);
    }


    public InAppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        plusPrefix = new DecimalFormat("+#;-#");
        init();
    }

    public InAppButton(Context context) {
        super(context);
        plusPrefix = new DecimalFormat("+#;-#");
        init();
    }

    /**
     * Attaches the inflated layout to this view. The layout must contain the tvCredits, tvPrice
     * and iv IDs, because the setters use those fields directly.
     */
    private void init() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.view_inapp_button, this, true);

        tvCredits = findViewById(R.id.tvCredits);
        tvPrice = findViewById(R.id.tvPrice);

        ivImage = findViewById(R.id.iv);
    }

    public void setCredits(int credits) {
        tvCredits.setText(plusPrefix.format(credits));

    }

    /**
     * The price string is shown exactly as given, so pass the store's already formatted price.
     */
    public void setPrice(String price) {
        tvPrice.setText(price);

    }


}
