/*
 * Hosts the crossword play screen: an XView grid, an XInput for answers and a two-level progress
 * bar. Each time the fragment starts, it asks the host's LoadDelegate to load the puzzle for its
 * XIndex and passes itself as the XWordListener. The loader then drives the screen through the
 * listener methods, and most of them are handed straight to the XInput or the XView. Word results
 * can show short coloured toasts, and finishing the puzzle grants credits once per progress
 * through the host's CreditsListener.
 */
package com.mh.newversionlib.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mh.mainlib.views.progress.XProgressBar;
import com.mh.newversionlib.Config;
import com.mh.newversionlib.DialogFactory;
import com.mh.newversionlib.R;
import com.mh.newversionlib.interfaces.CreditsListener;
import com.mh.xwordlib.impl.XIndex;
import com.mh.xwordlib.interfaces.TouchListener;
import com.mh.xwordlib.interfaces.XInput;
import com.mh.xwordlib.interfaces.XInputListener;
import com.mh.xwordlib.interfaces.XProgress;
import com.mh.xwordlib.interfaces.XUserSettings;
import com.mh.xwordlib.interfaces.XView;
import com.mh.xwordlib.interfaces.XWordDrawInfo;
import com.mh.xwordlib.interfaces.XWordListener;
import com.mh.xwordlib.interfaces.loader.LoadDelegate;

public class FragView extends Fragment implements XWordListener {

    public static String TAG = FragView.class.getName();

    /**
     * Stores the index as JSON under "index", the key read back in onCreate.
     */
    public static Fragment getInstance(XIndex index) {
        Fragment frag = new FragView();
        Bundle b = new Bundle();
        b.putString("index", index.toJson());
        frag.setArguments(b);
        return frag;
    }

    private XIndex index;

    private LoadDelegate loadDelegate;
    private CreditsListener creditsListener;

    private XView xView;
    private XInput xInput;

    private XProgressBar xProgress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement both LoadDelegate and CreditsListener, or these casts
        // throw ClassCastException.
        loadDelegate = (LoadDelegate) context;
        creditsListener = (CreditsListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        loadDelegate = null;
        creditsListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments when the fragment is recreated.
        Bundle b = savedInstanceState == null ? getArguments() : savedInstanceState;

        index = XIndex.fromJson(b.getString("index"));

        Log.i(TAG, "Create with Index " + index.toString());

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("index", index.toJson());
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.frag_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The listener methods below rely on these fields; the load that triggers them starts in
        // onStart, which runs after onViewCreated.
        xView = (XView) view.findViewById(R.id.xview);
        xInput = (XInput) view.findViewById(R.id.xinput);

        xProgress = (XProgressBar) view.findViewById(R.id.xprogress);
        xProgress.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.progress));
    }


    @Override
    public void setQuestion(String question) {
        xInput.setQuestion(question);
    }

    @Override
    public void setAnswer(String answer) {
        xInput.setAnswer(answer);
    }

    @Override
    public void setHintText(String hintText) {
        xInput.setHintText(hintText);
    }

    @Override
    public void setLetterCount(int letterCount) {
        xInput.setLetterCount(letterCount);
    }

    @Override
    public void clearInput() {
        xInput.clearInput();
    }

    @Override
    public void setInputListener(XInputListener inputDelegate) {
        xInput.setInputListener(inputDelegate);
    }

    @Override
    public void showInput() {
        xInput.showInput();
    }

    @Override
    public void hideInput() {
        xInput.hideInput();
    }

    @Override
    public void showKeyboard() {
        xInput.showKeyboard();
    }

    @Override
    public void hideKeyboard() {
        xInput.hideKeyboard();
    }

    @Override
    public void setTouchListener(TouchListener touchListener) {
        xView.setTouchListener(touchListener);
    }

    @Override
    public void setDrawInfo(XWordDrawInfo drawInfo) {
        xView.setDrawInfo(drawInfo);
    }

    @Override
    public void update() {
        xView.update();
    }

    /**
     * Builds a centred toast from a custom layout with the given background, and returns it so the
     * caller can cancel it early.
     */
    private Toast showToast(String text, int background) {
        Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.view_toast, null);
        TextView tvMessage = (TextView) layout.findViewById(R.id.tvText);
        tvMessage.setText(text);
        tvMessage.setBackgroundResource(background);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        return toast;
    }

    private void hideToastAfter(final Toast toast, int time) {
        // A Handler with no looper argument uses the calling thread's looper, here the UI thread.
        // Cancelling after the given number of milliseconds shortens the display below
        // LENGTH_SHORT.
        Handler h = new Handler();
        h.postDelayed(toast::cancel, time);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes visible, so returning to the screen
        // requests the puzzle again.
        if (loadDelegate != null) {
            loadDelegate.loadXWord(index, this);
        }
    }

    @Override
    public void setProgress(float[] progress) {
        // progress[0] fills the secondary bar and progress[1] the primary bar, both scaled from
        // 0–1 to percent; for example {0.5, 0.25} gives 50 and 25.
        xProgress.setSecondaryProgress(progress[0] * 100);
        xProgress.setProgress(progress[1] * 100);
    }

    @Override
    public void onWordFinished(boolean success, XUserSettings userSettings) {
        // Feedback appears only when the user setting asks for it, and the toast is cancelled
        // after 1000 ms.
        if (userSettings.solutionShouldShowState()) {
            Toast toast = showToast(getString(success ? R.string.correct : R.string.wrong),
                    success ? R.drawable.toast_background_green : R.drawable.toast_background_red);
            hideToastAfter(toast, 1000);
        }
    }

    @Override
    public void onFinished(XProgress progress) {
        Config c = new Config();
        // gotCredit and getCredit make the reward a one-time event per progress. The same
        // finishCredits() amount goes both to the listener and into the dialog, and a repeat
        // finish only shows the already-completed toast.
        if (!progress.gotCredit()) {
            progress.getCredit();
            creditsListener.onCredits(c.finishCredits());
            Dialog dialog = DialogFactory.getCreditsEarnedDialog(getActivity(), c.finishCredits(), R.string.message_finished, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            dialog.show();
        } else {
            // This toast is not cancelled early, so it stays for the full LENGTH_SHORT.
            showToast(getString(R.string.crosswordAlreadyCompleted), R.drawable.toast_background_red);
        }
    }

}
