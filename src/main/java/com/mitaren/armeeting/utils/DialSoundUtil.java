/*
 * Plays call-progress sounds from a SoundPool holding four samples: dialing, finish, hangup and
 * no-answer. Every start method returns without effect until all four loads have reported
 * completion, and also while the single playing flag is set, so only one sound starts at a time.
 * stopPlay stops the two tracked streams and clears the flag; clearPlayState only clears it.
 * Callers construct it, wait for loadSuc, play, stop, then call release or onDestroy, which
 * discards the pool.
 */
package com.mitaren.armeeting.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.mitaren.armeeting.R;

import java.util.Locale;

public class DialSoundUtil {
    private static final String TAG = "DialSoundUtil";
    private SoundPool soundPool;
    private int dialingSoundId;
    private int finishSoundId;
    private int hangupSoundId;
    private int noanswerSoundId;

    private int dialingStreamId;
    private int finishStreamId;
    private int hangupStreamId;
    private int noanswerStreamId;
    /**
     * Shared by all five start methods; it stays true after a one-shot sound ends by itself, until
     * stopPlay or clearPlayState resets it.
     */
    private boolean playing = false;
    private AudioManager audioManager;
    private boolean loaded = false;
    private int loadedCount = 0;
    LoadedListener loadedListener;



    public DialSoundUtil(Context context, LoadedListener loadedListener) {
        this.loadedListener = loadedListener;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .build();
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(2)
                    .setAudioAttributes(audioAttrib).build();
        } else {
            // Pre-Lollipop path: at most two simultaneous streams on the music stream, with the
            // sample-rate quality argument passed as 0.
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC , 0);
        }
        // Called once per loaded sample. So loaded becomes true after all four loads complete,
        // and loadSuc may run up to four times.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                // Any completion counts toward the four, whatever its status argument reports.
                loaded = ++loadedCount >= 4;
                if (null != loadedListener) {
                    loadedListener.loadSuc();
                }
            }
        });
        dialingSoundId = soundPool.load(context, R.raw.sound_dialing, 1);
        finishSoundId = soundPool.load(context, R.raw.sound_finish, 1);
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();


        // Non-Chinese locales reuse sound_finish for hangup and no-answer, loading it twice more
        // so exactly four loads still complete and loaded can become true.
        if(language.endsWith("zh"))
        {
            hangupSoundId = soundPool.load(context, R.raw.sound_hangup_zh, 1);
            noanswerSoundId = soundPool.load(context, R.raw.sound_noanswer_zh, 1);
        } else {
            hangupSoundId = soundPool.load(context, R.raw.sound_finish, 1);
            noanswerSoundId = soundPool.load(context, R.raw.sound_finish, 1);
        }
    }

    public void startFinishPlay() {
        if (!loaded || playing) {
            return;
        }
        Log.d(TAG, "startFinishPlay() call start 1.0");
        // Loop -1 repeats until stopped; the stream id is kept for stopPlay.
        finishStreamId = soundPool.play(finishSoundId, 1.0F, 1.0F, 1, -1, 1.0F);
        playing = true;
        Log.d(TAG, "startFinishPlay() call end ");
    }

    public void startHangUpPlay() {
        if (!loaded || playing) {
            return;
        }
        Log.d(TAG, "startFinishPlay() call start 1.0");
        // Plays once (loop 0) but is stored in finishStreamId, so stopPlay can cut it short.
        finishStreamId = soundPool.play(hangupSoundId, 1.0F, 1.0F, 1, 0, 1.0F);
        playing = true;
        Log.d(TAG, "startFinishPlay() call end ");
    }

    public void startDialingPlay() {
        if (!loaded || playing) {
            return;
        }
        Log.d(TAG, "startDialingPlay() call start 1.0");
        if (dialingSoundId != -1 && soundPool != null) {
            dialingStreamId = soundPool.play(dialingSoundId, 1.0f, 1.0f, 1, -1, 1.0f);
            playing = true;
            Log.d(TAG, "startDialingPlay() call end ");
        }
    }

    public void startBusyPlay() {
        if (!loaded || playing) {
            return;
        }
        Log.d(TAG, "startBusyPlay() call start 1.0");
        // Busy reuses the finish sample once and is tracked in dialingStreamId.
        dialingStreamId = soundPool.play(finishSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        playing = true;
        Log.d(TAG, "startBusyPlay() call end ");
    }

    public void startNoAnswerPlay() {
        if (!loaded || playing) {
            return;
        }
        Log.d(TAG, "startNoAnswerPlay() call start 1.0");
        dialingStreamId = soundPool.play(noanswerSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        playing = true;
        Log.d(TAG, "startNoAnswerPlay() call end ");
    }


    /**
     * Stops both tracked ids; SoundPool ignores stop for a stream that is not playing, so stopping
     * the unused one has no effect.
     */
    public void stopPlay() {
        if (!playing || soundPool == null) {
            return;
        }
        Log.d(TAG, "stopPlay() call start ");
        soundPool.stop(dialingStreamId);
        soundPool.stop(finishStreamId);
        playing = false;
        Log.d(TAG, "stopPlay() call end ");
    }


    public void clearPlayState() {
        playing = false;
    }

    /**
     * Only two samples are unloaded individually; SoundPool.release frees the rest, and nulling
     * the field makes later release calls do nothing.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.unload(dialingSoundId);
            soundPool.unload(finishSoundId);
            soundPool.release();
            soundPool = null;
        }
    }

    public void onDestroy() {
        release();
        audioManager = null;
    }

    public interface LoadedListener {
        void loadSuc();
    }
}
