/*
 * Receives playback events for a native video ad from the com.qq.e SDK and writes most of them as
 * debug log lines tagged GdtVideoListener. Nothing is forwarded anywhere else.
 */
package ad.report;

import cm.lib.utils.UtilsLog;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

public class GdtVideoListener implements NativeADMediaListener {

    @Override
    public void onVideoInit() {
        UtilsLog.logD("GdtVideoListener", "onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        UtilsLog.logD("GdtVideoListener", "onVideoLoading");
    }

    @Override
    public void onVideoReady() {
        UtilsLog.logD("GdtVideoListener", "onVideoReady");
    }

    @Override
    public void onVideoLoaded(int i) {
        // The int argument is left out of the log line.
        UtilsLog.logD("GdtVideoListener", "onVideoLoaded");
    }

    /**
     * Start, resume and stop produce no log line.
     */
    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {
        UtilsLog.logD("GdtVideoListener", "onVideoPause");
    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoCompleted() {
        UtilsLog.logD("GdtVideoListener", "onVideoCompleted");
    }

    @Override
    public void onVideoError(AdError adError) {
        // Code and message follow the event name directly, separated by a comma: code 5 with
        // message x logs onVideoError5,x.
        UtilsLog.logD("GdtVideoListener", "onVideoError" + adError.getErrorCode() + ","+adError.getErrorMsg());
    }

    @Override
    public void onVideoClicked() {
        UtilsLog.logD("GdtVideoListener", "onVideoClicked");
    }



    @Override
    public void onVideoStop() {

    }
}
