/*
 * Declares control of video playback from a file path, with state queries.
 */
package workout;

public interface VideoPlayer {

    void setVideoPath(String videoPath);

    void start();

    void pause();

    void resume();

    void release();

    boolean isPlaying();

    boolean isRunning();

}
