package com.privivan.essentialwords.encryption;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Plays the lesson's encoded audio files: reads one, decodes it into a temporary file and hands
 * that to the Player. play may be called from a background thread; the callback runs on the main
 * thread.
 */
public class PlayDecAudio {

    public Player player;
    private final Context context;

    public PlayDecAudio(Activity activity) {
        context = activity;
        player = new Player(new Handler(Looper.getMainLooper()));
    }

    public void play(String dir, String fileName, final AfterComplite afterComplite) {
        try {
            byte[] data = EncryptDecryptUtils.decode(EncryptDecryptUtils.getInstance(context).getSecretKey(),
                    FileUtils.readFile(dir + "/" + fileName));
            File file = FileUtils.getTempFileDescriptor2("tempA", ".tmp", context, data, ".tmp");
            player.play(file.getPath(), new Player.AfterComplite() {
                @Override
                public void WhenComplite() {
                    afterComplite.WhenComplite();
                }
            });
        } catch (Exception e) {
            Log.e("PlayDecAudio", "Cannot play " + dir + "/" + fileName, e);
        }
    }

    /**
     * Rewrites a plain audio file in place in the encoded form that play reads.
     */
    public void encrypt(String dir, String fileName) {
        String path = dir + "/" + fileName;
        try {
            byte[] data = EncryptDecryptUtils.encode(EncryptDecryptUtils.getInstance(context).getSecretKey(), FileUtils.readFile(path));
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(data);
            }
        } catch (Exception e) {
            Log.e("PlayDecAudio", "Cannot encode " + path, e);
        }
    }

    public interface AfterComplite {
        void WhenComplite();
    }
}
