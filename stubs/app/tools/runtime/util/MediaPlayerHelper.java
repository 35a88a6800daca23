/*
 * Stand-in for the runtime of the build-time tool the code was built with (not served), which
 * creates the media players: a plain MediaPlayer.
 */
package app.tools.runtime.util;

import android.media.MediaPlayer;

public final class MediaPlayerHelper {
    private MediaPlayerHelper() {
    }

    public static MediaPlayer createPlayer() {
        return new MediaPlayer();
    }
}
