package evdavik.brain.training;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.preference.PreferenceManager;

import app.scores.MusicBinder;
import app.scores.MusicErrorListener;

/**
 * Background music. Activities start and bind it, then call start() and pause(); MainActivity
 * swaps player for another song. The song is the preference num_cancion ("1".."3"), played in a
 * loop.
 */
public class MusicService extends Service {
    public MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return new MusicBinder(this);
    }

    /**
     * Resumes the song, or builds the player first when there is none (setMusicEnabled(false) and
     * MainActivity.onDestroy release it and leave null).
     */
    public void start() {
        if (player == null) {
            int song = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("num_cancion", "1"));
            if (song == 2) {
                player = MediaPlayer.create(this, R.raw.song_2_0002);
            } else if (song == 3) {
                player = MediaPlayer.create(this, R.raw.song_3_0003);
            } else {
                player = MediaPlayer.create(this, R.raw.song_1_0001);
            }
            if (player == null) {
                return;
            }
            player.setLooping(true);
            player.setOnErrorListener(new MusicErrorListener(this));
        }
        if (!player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * A failed player is released; the next start() builds a new one.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != null) {
            mp.release();
        }
        if (mp == player) {
            player = null;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
