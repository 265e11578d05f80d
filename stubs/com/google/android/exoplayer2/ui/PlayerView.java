// Stand-in for ExoPlayer 2.8's PlayerView (a renderer, not rebuilt here): a plain black FrameLayout that holds its
// player and its resize mode; no picture and no controls are drawn.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {

    private Player player;
    private int resizeMode;

    public PlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public static void switchTargetView(Player player, PlayerView oldPlayerView, PlayerView newPlayerView) {
        if (oldPlayerView != null) {
            oldPlayerView.setPlayer(null);
        }
        newPlayerView.setPlayer(player);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setUseController(boolean useController) {}

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }
}
