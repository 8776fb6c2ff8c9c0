/*
 * Drives the input area: shows or hides the keyboard and input, sets hint, question, answer and
 * letter count, clears text, and takes a listener.
 */
package com.mh.xwordlib.interfaces;

public interface XInput {
    void hideKeyboard();

    void showKeyboard();

    void showInput();

    @SuppressWarnings("unused")
    void hideInput();

    void setInputListener(XInputListener inputListener);

    void setHintText(String text);

    void setQuestion(String question);

    void setAnswer(String answer);

    void setLetterCount(int count);

    void clearInput();
}
