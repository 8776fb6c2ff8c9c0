/*
 * Screen for picking a language and difficulty and browsing the puzzles of that combination, plus
 * a panel of six gameplay option toggles. The current choice is held as an XIndex that arrives
 * through the arguments and is written to the saved state. Changing either picker rebuilds the
 * index, hides the preview with an animation and, when that ends, asks the host's LoadDelegate to
 * load a preview; the result comes back through onPreview and is shown with selections forwarded
 * to the host. Option toggles are written into the user settings and then passed on to the host's
 * OptionChangeListener.
 */
package com.mh.newversionlib.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mh.newversionlib.R;
import com.mh.newversionlib.views.BackgroundView;
import com.mh.newversionlib.views.DifficultyView;
import com.mh.newversionlib.views.LanguageView;
import com.mh.newversionlib.views.OptionView;
import com.mh.newversionlib.views.preview.PreviewView;
import com.mh.xwordlib.Difficulty;
import com.mh.xwordlib.impl.XIndex;
import com.mh.xwordlib.interfaces.DifficultyChangeListener;
import com.mh.xwordlib.interfaces.LanguageChangeListener;
import com.mh.xwordlib.interfaces.OptionChangeListener;
import com.mh.xwordlib.interfaces.UserDelegate;
import com.mh.xwordlib.interfaces.XPreviewListener;
import com.mh.xwordlib.interfaces.XPreviewSelectionListener;
import com.mh.xwordlib.interfaces.XPreviewUpdate;
import com.mh.xwordlib.interfaces.XProgress;
import com.mh.xwordlib.interfaces.XUserSettings;
import com.mh.xwordlib.interfaces.loader.LoadDelegate;

import java.util.List;

public class FragPreview extends Fragment implements
        DifficultyChangeListener, LanguageChangeListener, XPreviewListener, XPreviewUpdate, OptionChangeListener {

    public static final String TAG = FragPreview.class.getName();

    /**
     * Stores the index as JSON under "index", the same key onCreate and onSaveInstanceState use.
     */
    public static Fragment getInstance(XIndex index) {
        Fragment frag = new FragPreview();
        Bundle b = new Bundle();
        b.putString("index", index.toJson());
        frag.setArguments(b);
        return frag;
    }

    /**
     * Current language and difficulty; replaced on every picker change and used for the next
     * preview load.
     */
    private XIndex index;

    private LoadDelegate loadDelegate;
    private XPreviewSelectionListener previewSelectionListener;
    private UserDelegate userDelegate;
    private OptionChangeListener optionChangeListener;

    private PreviewView previewView;
    private BackgroundView backgroundView;
    private LanguageView languageView;
    private DifficultyView difficultyView;
    private OptionView optionsView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement all four interfaces; otherwise these casts throw
        // ClassCastException when the fragment attaches.
        loadDelegate = (LoadDelegate) context;
        previewSelectionListener = (XPreviewSelectionListener) context;
        userDelegate = (UserDelegate) context;
        optionChangeListener = (OptionChangeListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks arriving after detach see null; the picker handlers check
        // loadDelegate before loading.
        loadDelegate = null;
        previewSelectionListener = null;
        userDelegate = null;
        optionChangeListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("index", index.toJson());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a selection changed with the pickers survives
        // recreation instead of reverting to the initial index.
        Bundle b = savedInstanceState == null ? getArguments() : savedInstanceState;

        index = XIndex.fromJson(b.getString("index"));

        Log.i(TAG, "Create with Index " + index.toString());

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        previewView = (PreviewView) view.findViewById(R.id.previewView);
        backgroundView = (BackgroundView) view.findViewById(R.id.backgroundView);

        languageView = (LanguageView) view.findViewById(R.id.languageView);
        languageView.setLanguageChangeListener(FragPreview.this);
        languageView.setCurrentLanguage(index.language());

        difficultyView = (DifficultyView) view.findViewById(R.id.difficultyView);
        difficultyView.setDifficultyChangeListener(FragPreview.this);
        // The difficulty is stored as an ordinal and mapped back through values(); an ordinal
        // outside the enum would throw ArrayIndexOutOfBoundsException.
        difficultyView.setCurrentDifficulty(Difficulty.values()[index.difficulty()]);

        optionsView = (OptionView) view.findViewById(R.id.optionsView);
        optionsView.setOptionChangeListener(this);
        // Language and option panels are registered as each other's open/close listener, so each
        // is told when the other opens or closes.
        optionsView.setOpenCloseListener(languageView);
        languageView.setOpenCloseListener(optionsView);

        // enableTransitionType needs API 16. The root layout must already carry a
        // LayoutTransition, since getLayoutTransition() returns null otherwise; that transition,
        // with CHANGING enabled, is then shared with the inner R.id.rl container.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewGroup parent = (ViewGroup) view;
            LayoutTransition layoutTransition = parent.getLayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            ViewGroup innerParent = (ViewGroup) view.findViewById(R.id.rl);
            innerParent.setLayoutTransition(layoutTransition);
        }

        // Slots 0 to 5 here must match the cases in onOptionChanged, or a toggle would show one
        // setting and change another.
        XUserSettings userSettings = userDelegate.getUserSettings();
        optionsView.setOption(0, userSettings.solutionAllowFalseInput());
        optionsView.setOption(1, userSettings.solutionShouldShowState());
        optionsView.setOption(2, userSettings.inputNeedConfirmation());
        optionsView.setOption(3, userSettings.inputNeedFullWord());
        optionsView.setOption(4, userSettings.selectionAllowSingleLetter());
        optionsView.setOption(5, userSettings.shouldHideKeyboard());

    }

    @Override
    public void onLanguageChanged(int oldLanguage, int newLanguage) {
        Log.d(TAG, "Language Changed " + oldLanguage + "/" + newLanguage);
        // Skips the reload when detached or before the views exist.
        if (loadDelegate == null || difficultyView == null) {
            return;
        }

        // The new index pairs the newly chosen language with whatever difficulty the other picker
        // currently shows.
        index = new XIndex(newLanguage, difficultyView.getCurrentDifficulty().ordinal());
        previewView.hide(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The hide animation can end after the activity started finishing; the load is
                // skipped in that case.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    loadDelegate.loadPreview(index, FragPreview.this);
                }
            }
        });
    }

    @Override
    public void onDifficultyChanged(Difficulty oldDifficulty, Difficulty newDifficulty) {
        Log.d(TAG, "Difficulty Changed " + oldDifficulty + "/" + newDifficulty.ordinal());
        if (loadDelegate == null || languageView == null) {
            return;
        }
        // The background image is chosen from the difficulty ordinal.
        backgroundView.setImageResource(newDifficulty.ordinal());
        index = new XIndex(languageView.getCurrentLanguage(), newDifficulty.ordinal());
        previewView.hide(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    loadDelegate.loadPreview(index, FragPreview.this);
                }
            }
        });
    }

    @Override
    public void onPreview(List<XProgress> preview) {

        // Wraps the host's listener so the field is read at click time, after any re-attach,
        // rather than when the preview was shown.
        previewView.show(preview, new XPreviewSelectionListener() {
            @Override
            public void onPreviewSelected(XProgress progress, XPreviewUpdate update) {
                previewSelectionListener.onPreviewSelected(progress, update);
            }
        });

    }

    @Override
    public void update(XProgress progress) {
        previewView.update(progress);
    }

    @Override
    public void onOptionChanged(int optionIndex, boolean newState) {
        XUserSettings userSettings = userDelegate.getUserSettings();
        // An index outside 0 to 5 changes no setting but is still forwarded to the host below.
        switch (optionIndex) {
            case 0:
                userSettings.setSolutionAllowFalseInput(newState);
                break;
            case 1:
                userSettings.setSolutionShouldShowState(newState);
                break;
            case 2:
                userSettings.setInputNeedConfirmation(newState);
                break;
            case 3:
                userSettings.setInputNeedFullWord(newState);
                break;
            case 4:
                userSettings.setSelectionAllowSingleLetter(newState);
                break;
            case 5:
                userSettings.setShouldHideKeyboard(newState);
                break;
        }
        if (optionChangeListener != null) {
            optionChangeListener.onOptionChanged(optionIndex, newState);
        }
    }
}
