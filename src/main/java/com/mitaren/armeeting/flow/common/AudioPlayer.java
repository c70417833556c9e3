/*
 * Plays one audio source through MediaPlayer on the music stream and reports preparation, playback
 * progress and completion to an optional listener. The constructor starts asynchronous
 * preparation, and play() does nothing until the prepared callback sets isPrepared. Each
 * successful play() starts a new thread that polls the current position every SLEEP_TIME
 * milliseconds while the player is playing. stop() re-prepares a prepared player so that it can be
 * played again, and release() ends the polling thread before it frees the player.
 */
package com.mitaren.armeeting.flow.common;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.mitaren.armeeting.utils.Log;

import java.io.IOException;

public class AudioPlayer {

    private static final String TAG = "AudioPlayer";
    /**
     * Polling interval in milliseconds: the listener gets about five progress calls each second.
     */
    private static final long SLEEP_TIME = 200;

    private MediaPlayer mp;
    /**
     * Set by the prepared callback and cleared by stop(); play() needs it to be true.
     */
    private boolean isPrepared;
    /**
     * Stays 0 until preparation completes.
     */
    private int duration;
    private String dataPath;
    private Thread progressThread;
    private OnProgressListener listener;
    private int currentPosition;
    /**
     * Shared between the completion callback, release() and the polling thread, and used to end
     * the loop.
     */
    private boolean isFinished;

    public interface OnProgressListener {
        void onPrepared();

        void onProgress(int position);

        void onFinish();
    }

    public AudioPlayer(String dataPath) {
        init(dataPath);
    }

    private void init(String dataPath) {
        mp = new MediaPlayer();
        try {
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setDataSource(dataPath);
            mp.prepareAsync();

            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d(TAG, "onPrepared");
                    isPrepared = true;
                    duration = mp.getDuration();
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            });

            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                    isFinished = true;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "初始化音频播放工具失败：" + e.getMessage());
        }
    }

    private Thread newListenerThread() {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // Ends on completion, on release, or when the player is no longer playing, for
                // example after pause().
                while (!isFinished && mp != null && mp.isPlaying()) {
                    if (listener != null) {
                        Log.d(TAG, "position=" + mp.getCurrentPosition());
                        listener.onProgress(mp.getCurrentPosition());
                        try {
                            Thread.sleep(SLEEP_TIME);
                        } catch (InterruptedException e) {
                            Log.e("", "播放进度监听线程睡眠失败：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
                // Cleared on exit so that a later play() starts with a clean flag.
                isFinished = false;
            }
        });
    }

    public void setOnProgressListener(OnProgressListener l) {
        this.listener = l;
    }

    public void play() {
        if (mp != null && !mp.isPlaying() && isPrepared) {
            isFinished = false;
            mp.start();
            // A new polling thread is started for every start, because the previous one exits once
            // playback stops.
            progressThread = newListenerThread();
            progressThread.start();
        }
    }

    public void pause() {
        if (mp != null && mp.isPlaying()) {
            mp.pause();
        }
    }

    public void stop() {
        if (mp != null) {
            mp.stop();
            // Only a prepared player is stopped for real and can be prepared again.
            if (isPrepared) {
                isPrepared = false;
                mp.prepareAsync();
            }
        }
    }

    public void release() {
        // Set before the interrupt so the loop condition fails and the thread leaves its sleep
        // loop.
        isFinished = true;
        if (progressThread != null) {
            progressThread.interrupt();
            try {
                // Joining before mp.release() means the thread can no longer call the player once
                // it has been freed.
                progressThread.join();
            } catch (InterruptedException e) {
                // Puts the interrupt flag back for the calling thread.
                Thread.currentThread().interrupt();
            }
        }
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    public boolean isPlaying() {
        if (mp != null) {
            return mp.isPlaying();
        }
        return false;
    }

    /**
     * Returns 0 if preparation has not completed.
     */
    public int getDuration() {
        return duration;
    }
}
