// Stand-in for ijkplayer 0.8's IjkMediaPlayer (a native player, not rebuilt here): it decodes nothing; once started
// on a data source its position runs on the clock, and the duration is unknown (0), as for a live stream.
package tv.danmaku.ijk.media.player;

import android.os.SystemClock;

public final class IjkMediaPlayer extends AbstractMediaPlayer {

    private String dataSource;
    private boolean playing;
    private long positionMs;
    private long positionClockMs;

    @Override
    public void setDataSource(String path) {
        dataSource = path;
        seekTo(0);
    }

    @Override
    public void start() {
        if (dataSource != null && !playing) {
            seekTo(positionMs);
            playing = true;
        }
    }

    @Override
    public void pause() {
        seekTo(getCurrentPosition());
        playing = false;
    }

    @Override
    public void seekTo(long msec) {
        positionMs = msec;
        positionClockMs = SystemClock.elapsedRealtime();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return playing ? positionMs + SystemClock.elapsedRealtime() - positionClockMs : positionMs;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void release() {
        pause();
        dataSource = null;
    }
}
