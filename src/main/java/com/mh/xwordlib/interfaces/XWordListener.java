package com.mh.xwordlib.interfaces;

/** A {@link XWordListener} is a view that allows to receive input. */
public interface XWordListener extends XView, XInput {
    /**
     * Called when a word is finished, with the user's settings.
     */
    void onWordFinished(boolean success, XUserSettings settings);

    void setProgress(float[] progress);

    /**
     * Called with the progress once the whole word is finished.
     */
    void onFinished(XProgress update);

    @Override
    void update();
}
