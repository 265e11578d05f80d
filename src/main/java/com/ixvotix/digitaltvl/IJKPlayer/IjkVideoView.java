package com.ixvotix.digitaltvl.IJKPlayer;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ixvotix.digitaltvl.widget.MediaControllerView;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video view of the live, home and VOD players for the IJK decoders: each path plays in a new IjkMediaPlayer,
 * which is handed to the media controller, if any.
 */
public class IjkVideoView extends FrameLayout {

    private AbstractMediaPlayer mMediaPlayer;
    private MediaControllerView mMediaController;

    public IjkVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setMediaControllerView(MediaControllerView controller) {
        mMediaController = controller;
    }

    /** This view draws no picture of its own: nothing to scale. */
    public void setAspectRatio(int aspectRatio) {
    }

    /** @param flag false at every caller; not used. */
    public void setVideoPath(String path, boolean flag) {
        release(false);
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setDataSource(path);
        if (mMediaController != null) {
            mMediaController.setMediaPlayerIJk(mMediaPlayer);
        }
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
