package com.ixvotix.digitaltvl;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Tracks the media downloaded through the {@link DownloadManager}: a completed download is tracked, a completed
 * removal no more; the players ask it for the streams of a tracked download to play them offline.
 */
public class DownloadTracker implements DownloadManager.Listener {

    private final HashMap<Uri, DownloadAction> trackedDownloadStates = new HashMap<>();

    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory, File actionFile,
                           DownloadAction.Deserializer[] deserializers) {
    }

    public synchronized List<?> getOfflineStreamKeys(Uri uri) {
        DownloadAction action = trackedDownloadStates.get(uri);
        return action == null ? Collections.emptyList() : action.keys;
    }

    @Override
    public synchronized void onTaskStateChanged(DownloadManager downloadManager, DownloadManager.TaskState taskState) {
        DownloadAction action = taskState.action;
        if (taskState.state == DownloadManager.TaskState.STATE_COMPLETED) {
            if (action.isRemoveAction) {
                trackedDownloadStates.remove(action.uri);
            } else {
                trackedDownloadStates.put(action.uri, action);
            }
        }
    }
}
