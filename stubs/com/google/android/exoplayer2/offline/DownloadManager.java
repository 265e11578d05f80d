// Stand-in for ExoPlayer 2.8's DownloadManager (a renderer, not rebuilt here): the app starts no download,
// so no task ever changes state and no listener is told.
package com.google.android.exoplayer2.offline;

import java.io.File;

public final class DownloadManager {

    public interface Listener {
        void onTaskStateChanged(DownloadManager downloadManager, TaskState taskState);
    }

    public static final class TaskState {

        public static final int STATE_COMPLETED = 2;

        public final DownloadAction action;
        public final int state;

        public TaskState(DownloadAction action, int state) {
            this.action = action;
            this.state = state;
        }
    }

    public DownloadManager(DownloaderConstructorHelper constructorHelper, int maxSimultaneousDownloads, int minRetryCount,
                           File actionFile, DownloadAction.Deserializer... deserializers) {}

    public void addListener(Listener listener) {}
}
