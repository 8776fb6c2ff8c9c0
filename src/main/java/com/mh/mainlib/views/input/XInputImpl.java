/*
 * Animated input panel for a crossword clue: three text switchers show the question, letter count
 * and answer pattern, and an edit field collects the guess. Every event goes to the XInputListener
 * set with setInputListener: text changes while the keyboard is up, Done, the solution and delete
 * buttons, and keyboard dismissal. The panel starts hidden. showInput reads the listener's button
 * flags and slides the panel in. showKeyboard focuses the field and attaches the text watcher, and
 * hideKeyboard or a keyboard dismissal detaches it. setHintText also caps the field's length at
 * the hint's underscore count and accepts only letters.
 */
package com.mh.mainlib.views.input;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mh.mainlib.R;
import com.mh.xwordlib.interfaces.XInput;
import com.mh.xwordlib.interfaces.XInputListener;
import com.mh.xwordlib.views.PreImeEditText;

import org.apache.commons.lang3.StringUtils;

public class XInputImpl extends RelativeLayout implements XInput, PreImeEditText.KeyboardDismissListener, ViewSwitcher.ViewFactory {
    private XInputListener inputDelegate;
    private TextSwitcher txtQuestion;
    private TextSwitcher txtLetterCount;
    private TextSwitcher txtAnswer;
    private PreImeEditText etInput;
    /**
     * Tracks whether etWatcher is attached, so showKeyboard adds it once and hideKeyboard removes
     * it only when it was added.
     */
    private boolean showingKeyboard = false;
    /**
     * Created once in init and reused, so the same instance can be added and removed again.
     */
    private TextWatcher etWatcher;
    private ImageButton btnSolution;
    private ImageButton btnDelete;

    @Override
    public View makeView() {
        // Called by each TextSwitcher for its two children; each call inflates a new view with no
        // parent.
        return inflate(getContext(), R.layout.view_textswitcher, null);
    }

    @Override
    public void setInputListener(XInputListener listener) {
        this.inputDelegate = listener;
    }

    /**
     * Widens letter gaps by putting a no-break space between every pair of characters and scaling
     * it with ScaleXSpan. Null gives null, and fewer than two characters come back unchanged as a
     * Spannable.
     */
    private Spannable applyKerning(CharSequence s, float kerning) {
        if (s == null)
            return null;
        if (s.length() < 2)
            return s instanceof Spannable ? (Spannable)s : new SpannableString(s);
        SpannableStringBuilder ssb = s instanceof SpannableStringBuilder ? (SpannableStringBuilder)s : new SpannableStringBuilder(s);
        for (int i = s.length() - 1; i >= 1; --i) { // no space before the first symbol
            ssb.insert(i, "\u00a0");
            ssb.setSpan(new ScaleXSpan(kerning), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public XInputImpl(Context context) {
        super(context);
        init();
    }

    public XInputImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XInputImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The same in and out animation objects are given to all three switchers.
     */
    private void init() {
        inflate(getContext(), R.layout.view_input, this);
        Animation inTxt = AnimationUtils.loadAnimation(getContext(), R.anim.switcher_in);
        Animation outTxt = AnimationUtils.loadAnimation(getContext(), R.anim.switcher_out);
        this.txtQuestion = findViewById(R.id.txtQuestion);
        this.txtQuestion.setInAnimation(inTxt);
        this.txtQuestion.setOutAnimation(outTxt);
        this.txtQuestion.setFactory(this);
        this.txtLetterCount = findViewById(R.id.txtLetterCount);
        this.txtLetterCount.setInAnimation(inTxt);
        this.txtLetterCount.setOutAnimation(outTxt);
        this.txtLetterCount.setFactory(this);
        this.txtAnswer = findViewById(R.id.txtAnswer);
        this.txtAnswer.setInAnimation(inTxt);
        this.txtAnswer.setOutAnimation(outTxt);
        this.txtAnswer.setFactory(this);
        this.etInput = findViewById(R.id.etInput);
        this.etInput.setKeyboardDismissListener(this);
        this.etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text is uppercased and trimmed before it is sent on, and the listener's
                // result decides whether the Done action is consumed; otherwise false lets default
                // handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (inputDelegate != null) {
                        String text = v.getText().toString().toUpperCase().trim();
                        return inputDelegate.onInputFinished(text);
                    }
                }
                return false;
            }
        });
        // Reports every edit, uppercased and trimmed, but only while it is attached between
        // showKeyboard and hideKeyboard.
        this.etWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputDelegate != null) {
                    String text = s.toString().toUpperCase().trim();
                    inputDelegate.onInputEntering(text);
                }
            }
        };
        this.btnSolution = findViewById(R.id.btnSolution);
        this.btnDelete = findViewById(R.id.btnDelete);
        this.btnSolution.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputDelegate != null)
                    inputDelegate.onSolutionButton();
            }
        });
        this.btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputDelegate != null)
                    inputDelegate.onDeleteButton();
            }
        });

        // The panel starts hidden, and this also clears focus from the field and closes the
        // keyboard.
        hideImmediate();
    }

    /**
     * Needs a listener, so setInputListener must be called before showInput.
     */
    private void setButtonStates() {
        boolean showSolution = inputDelegate.shouldShowSolutionButton();
        boolean showDelete = inputDelegate.shouldShowDeleteButton();
        this.btnSolution.setVisibility(showSolution ? VISIBLE : GONE);
        this.btnDelete.setVisibility(showDelete ? VISIBLE : GONE);
    }

    public void setQuestion(String question) {
        this.txtQuestion.setText(question);
    }

    public void setAnswer(String answer) {
        // The spans go to the switcher with the text, so each gap is widened by the kerning factor.
        this.txtAnswer.setText(applyKerning(answer, 2.0f));
    }

    /**
     * The length limit is the hint's underscore count, so "A_B__" allows 3 characters. The second
     * filter lets deletions (empty source) pass and drops an inserted chunk whose first character
     * is not a letter.
     */
    public void setHintText(String hint) {
        setAnswer(hint);
        this.etInput.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(StringUtils.countMatches(hint, "_")),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (source.equals(""))
                            return source;
                        if (!Character.isLetter(source.charAt(0)))
                            return "";
                        return source;
                    }
                }
        });
    }

    public void setLetterCount(int letterCount) {
        this.txtLetterCount.setText(String.format("(%d)", letterCount));
    }

    public void clearInput() {
        this.etInput.setText("");
    }

    /**
     * Visibility is set when the slide-in starts, so the animation plays on a visible view.
     */
    public void showInput() {
        setButtonStates();
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.input_in);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(anim);
    }

    protected void hideImmediate() {
        hideKeyboard();
        setVisibility(GONE);
    }

    /**
     * The view stays visible until the slide-out ends, and only then becomes GONE.
     */
    public void hideInput() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.input_out);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(anim);
    }

    /**
     * Adds the watcher only when it is not already attached, so each edit is not reported twice.
     */
    public void showKeyboard() {
        if (!showingKeyboard) {
            etInput.addTextChangedListener(etWatcher);
        }
        etInput.requestFocus();

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, 0);
        showingKeyboard = true;
    }

    public void hideKeyboard() {
        if (showingKeyboard) {
            etInput.removeTextChangedListener(etWatcher);
        }
        etInput.clearFocus();

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        showingKeyboard = false;
    }

    /**
     * The listener gets the text left at dismissal before the watcher is detached and the panel
     * slides out.
     */
    @Override
    public void onKeyboardDismissed(String text) {
        if (inputDelegate != null) {
            inputDelegate.onInputAborted(text);
        }
        showingKeyboard = false;
        etInput.removeTextChangedListener(etWatcher);
        hideInput();
    }

    @Override
    public boolean getKeyboardStatus() {
        return showingKeyboard;
    }
}
