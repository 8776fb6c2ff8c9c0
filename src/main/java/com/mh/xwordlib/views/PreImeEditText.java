package com.mh.xwordlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that reports the back key that closes the soft keyboard, which the activity never sees.
 */
public class PreImeEditText extends EditText {

    /**
     * Told when the keyboard is dismissed with back, with the text typed so far.
     */
    public interface KeyboardDismissListener {
        void onKeyboardDismissed(String text);

        boolean getKeyboardStatus();
    }

    private KeyboardDismissListener keyboardDismissListener;

    public PreImeEditText(Context context) {
        super(context);
    }

    public PreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreImeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setKeyboardDismissListener(KeyboardDismissListener keyboardDismissListener) {
        this.keyboardDismissListener = keyboardDismissListener;
    }

    /**
     * Back released while the listener shows the keyboard counts as a dismissal.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is reported, so one back press gives one call, not one for down and one
        // for up. getKeyboardStatus() keeps a back press with the keyboard already hidden from
        // counting as a dismissal.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && keyboardDismissListener != null && keyboardDismissListener.getKeyboardStatus()) {
            keyboardDismissListener.onKeyboardDismissed(getText().toString());
        }
        // The event always goes on to super, so the keyboard still closes; reporting never
        // consumes the key.
        return super.onKeyPreIme(keyCode, event);
    }
}
