package com.privivan.essentialwords.encryption;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Plays audio files through the one MediaPlayer of the app. Screens pause, seek, stop and clear
 * mediaPlayer directly; every change made here runs on the handler's thread.
 */
public class Player {

    public static MediaPlayer mediaPlayer;
    private final Handler handler;

    public Player(Handler handler) {
        this.handler = handler;
    }

    /**
     * Replaces whatever is playing with the file at path. afterComplite runs on the handler's
     * thread when the file ends.
     */
    void play(final String path, final AfterComplite afterComplite) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopAudio();
                try {
                    MediaPlayer player = new MediaPlayer();
                    player.setDataSource(path);
                    player.prepare();
                    mediaPlayer = player;
                    whenComplite(afterComplite);
                    player.start();
                } catch (Exception e) {
                    Log.e("Player", "Cannot play " + path, e);
                }
            }
        });
    }

    public void whenComplite(final AfterComplite afterComplite) {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    afterComplite.WhenComplite();
                }
            });
        }
    }

    public void stopAudio() {
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stopAudio();
                }
            });
            return;
        }
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            mediaPlayer = null;
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
    }

    public void destroyPlayer() {
        handler.removeCallbacksAndMessages(null);
        stopAudio();
    }

    public interface AfterComplite {
        void WhenComplite();
    }
}
