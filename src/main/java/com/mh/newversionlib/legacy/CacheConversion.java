/*
 * Moves crossword progress from the legacy preference cache into the XProgressManager. The public
 * convert walks every language and difficulty pair and reports a fraction before each one. For
 * each pair it turns the cached unlocked crosswords into progress records and deletes that pair's
 * key. After all pairs it deletes the old combined cache key and reports 1. finish clears both
 * references, so convert must not be called after it.
 */
package com.mh.newversionlib.legacy;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.mh.mainlib.ProgressListener;
import com.mh.newversionlib.legacy.DirCache.Crossword;
import com.mh.xwordlib.impl.XIndex;
import com.mh.xwordlib.impl.XProgressImpl;
import com.mh.xwordlib.impl.XProgressManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CacheConversion {

    private static final String TAG = CacheConversion.class.getSimpleName();
    private XProgressManager progressManager;
    private Context ctx;

    public CacheConversion(XProgressManager progressManager, Context ctx) {
        this.progressManager = progressManager;
        this.ctx = ctx;
    }

    public void convert(int[] languages, int[] difficulties, ProgressListener listener) throws IOException {
        // Progress is reported before each step, so with 2 languages and 3 difficulties the
        // listener sees 0, 1/6 … 5/6 and then 1. With no steps the loops never divide.
        int steps = languages.length * difficulties.length;
        int step = 0;
        for (int language : languages) {
            for (int difficulty : difficulties) {
                listener.onProgress(step / ((float) steps));
                step++;
                convert(language, difficulty);
            }
        }
        // The combined legacy key is removed only after every pair, because fromPrefs keeps
        // reading it for each pair.
        DirCache.finish(ctx);
        listener.onProgress(1);
    }

    /**
     * Returns false when no cache exists for the pair; the public convert ignores the result.
     */
    private boolean convert(int language, int difficulty) throws IOException {
        long time = SystemClock.uptimeMillis();
//        convert internal index to the 1-based stored values
        language++;
        difficulty++;

        // The id uses the 1-based values; for example, internal language 0 and difficulty 2 become
        // 1 and 3, giving id 13.
        int id = DirCache.idFromLanguageAndDifficulty(language, difficulty);
        Log.d(TAG, "Converting L : " + language + "/D : " + difficulty + "/ID : " + id);
        DirCache cache = DirCache.fromPrefs(ctx, id);
        if (cache == null) {
            Log.d(TAG, "No Cache Found " + (SystemClock.uptimeMillis() - time) + "ms");
            return false;
        }
        for (Crossword crossword : cache) {
            // Locked crosswords are not saved and are lost when the key is removed below.
            if (!crossword.unlocked) continue;
            // Converts back to the 0-based index that XIndex takes.
            XIndex index = new XIndex(language - 1, difficulty - 1, crossword.id);
            // Passes the help count, the [correct, helped] fractions and the user's answers.
            XProgressImpl progress = new XProgressImpl(index, countHelp(crossword.answers), progress(crossword.answers),
                    fromAnswers(crossword.answers), crossword.unlocked,
                    crossword.startedOnce, crossword.gotCredits);
            progressManager.save(progress);
        }

        // Runs even when the cache came from the combined key; the per-id key may then not exist.
        DirCache.remove(ctx, id);
        Log.d(TAG, "Cache converted and removed " + (SystemClock.uptimeMillis() - time) + "ms");
        return true;
    }

    private float[] progress(List<Crossword.Answer> answers) {
        // An empty list gives zero fractions instead of dividing by zero.
        if (answers.size() == 0) return new float[]{0, 0};
        int correct = countCorrect(answers);
        int helped = countHelp(answers);
        return new float[]{correct / (float) answers.size(), helped / (float) answers.size()};
    }

    private List<String> fromAnswers(List<Crossword.Answer> answers) {
        List<String> answerList = new ArrayList<>();
        for (Crossword.Answer answer : answers) {
            // Spaces in the user's answer become underscores.
            answerList.add(answer.answerUser.replaceAll(" ", "_"));
        }
        return answerList;
    }

    private int countCorrect(List<Crossword.Answer> answers) {
        int correct = 0;
        for (Crossword.Answer answer : answers) {
            // The comparison ignores case, so "Paris" against "paris" counts as correct.
            correct += answer.answer.equalsIgnoreCase(answer.answerUser) ? 1 : 0;
        }
        return correct;
    }

    private int countHelp(List<Crossword.Answer> answers) {
        int withHelp = 0;
        for (Crossword.Answer answer : answers) {
            withHelp += answer.withHelp ? 1 : 0;
        }
        return withHelp;
    }

    /**
     * Clears the references; any later convert call would fail on null.
     */
    public void finish() {
        ctx = null;
        progressManager = null;

    }
}
