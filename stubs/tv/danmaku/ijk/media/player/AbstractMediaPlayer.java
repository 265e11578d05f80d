// Stand-in for ijkplayer 0.8's AbstractMediaPlayer (a native player, not rebuilt here): the calls the app makes on a player.
package tv.danmaku.ijk.media.player;

public abstract class AbstractMediaPlayer {

    public abstract void setDataSource(String path);

    public abstract void start();

    public abstract void pause();

    public abstract void seekTo(long msec);

    public abstract boolean isPlaying();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void release();
}
