/*
 * Completion listener that frees a MediaPlayer once its sound has finished. Mode 0 stops, resets
 * and releases the player; every other mode stops and releases it. After release the player must
 * not be used again.
 */
package app.audio;

import android.media.MediaPlayer;

public final class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {
    public final int mode;

    public PlayerReleaseListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        switch (mode) {
            case 0:
                // Resetting before release is the only step that differs between the two modes.
                player.stop();
                player.reset();
                player.release();
                break;
            default:
                player.stop();
                player.release();
                break;
        }
    }
}
