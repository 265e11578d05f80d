// Stand-in for ExoPlayer 2.8's DashDownloadAction (a renderer, not rebuilt here): its deserializer.
package com.google.android.exoplayer2.source.dash.offline;

import com.google.android.exoplayer2.offline.DownloadAction;

public final class DashDownloadAction {

    public static final DownloadAction.Deserializer DESERIALIZER = new DownloadAction.Deserializer("dash");

    private DashDownloadAction() {}
}
