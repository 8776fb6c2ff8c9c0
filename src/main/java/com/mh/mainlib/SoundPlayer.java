/*
 * Plays a sound resource by loading it into a SoundPool on each play call and starting playback
 * from the load-complete callback, so sound begins only once loading ends. The constructor uses
 * the builder API on Lollipop and newer and the older constructor otherwise. The streams argument
 * caps how many sounds play at once. The release method must come last.
 */
package com.mh.mainlib;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

public class SoundPlayer implements SoundPool.OnLoadCompleteListener {
    private static final String TAG = SoundPlayer.class.getName();
    private SoundPool soundPool = null;

    public SoundPlayer(int streams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(streams)
                    .setAudioAttributes(audioAttributes)
                    .build();
        } else {
            soundPool = new SoundPool(streams, AudioManager.STREAM_MUSIC, 0);
        }

        soundPool.setOnLoadCompleteListener(this);
    }

    public void play(Context context, int id) {
        Log.d(TAG, "Loading Sound " + id);
        // Each call loads a fresh sample with priority 1. Loaded samples stay in the pool until
        // release.
        soundPool.load(context, id, 1);
    }

    public void release() {
        soundPool.release();
        // Because the field becomes null, play must not be called after release.
        soundPool = null;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        Log.d(TAG, "Loading Sound finished " + sampleId);
        // Plays at 0.99 volume on both channels with priority 0, no looping and normal rate.
        soundPool.play(sampleId, .99f, .99f, 0, 0, 1);
    }
}
