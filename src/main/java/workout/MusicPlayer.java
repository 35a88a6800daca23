/*
 * Declares a music player contract: a source, prepare and stop controls, MediaPlayer completion
 * and prepared callbacks, a play mode, a repeat count and a period, plus a PlayerListener for
 * progress.
 */
package workout;

import android.media.MediaPlayer;

public interface MusicPlayer {

    void prepare();

    void stop();

    void setSource(String src);

    /**
     * 单次播放
     */
    int PLAY_TYPE_SINGLE = 0;

    /**
     * 循环播放
     */
    int PLAY_TYPE_LOOP = 1;

    /**
     * 列表循环
     */
    int PLAY_TYPE_SEQUENCE = 2;

    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

    void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

    /**
     * Takes one of the PLAY_TYPE values 0, 1 or 2.
     */
    void setPlayType(int playType);

    void setPlayTimes(int times);

    void setPlayPeriodTime(int second);

    void setExtendListener(PlayerListener listener);

    int getPlayType();

}
