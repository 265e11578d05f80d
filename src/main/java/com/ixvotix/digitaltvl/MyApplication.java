/*
 * Sets up the app at start and lazily builds ExoPlayer's shared download stack: a cache that never
 * evicts, a download manager and a tracker that listens to it. onCreate sets the user agent that
 * every HTTP data source factory built here carries. The manager and tracker are created together
 * on the first call to either getter, under the object's lock, and both keep their files in one
 * storage directory.
 */
package com.ixvotix.digitaltvl;

import android.app.Application;

import com.google.android.exoplayer2.offline.DownloadAction;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloaderConstructorHelper;
import com.google.android.exoplayer2.offline.ProgressiveDownloadAction;
import com.google.android.exoplayer2.source.dash.offline.DashDownloadAction;
import com.google.android.exoplayer2.source.hls.offline.HlsDownloadAction;
import com.google.android.exoplayer2.source.smoothstreaming.offline.SsDownloadAction;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class MyApplication extends Application {

  /**
   * Lets stored DASH, HLS, SmoothStreaming and progressive download actions be read back; the same
   * array goes to the manager and the tracker so both restore the same kinds.
   */
  private static final DownloadAction.Deserializer[] DOWNLOAD_DESERIALIZERS =
      new DownloadAction.Deserializer[] {
        DashDownloadAction.DESERIALIZER,
        HlsDownloadAction.DESERIALIZER,
        SsDownloadAction.DESERIALIZER,
        ProgressiveDownloadAction.DESERIALIZER
      };

  /**
   * File names under the download directory: the manager's and the tracker's action lists go to
   * separate files, and cached media goes to its own subdirectory.
   */
  private static final String DOWNLOAD_ACTION_FILE = "actions";
  private static final String DOWNLOAD_TRACKER_ACTION_FILE = "tracked_actions";
  private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

  /**
   * Cap on downloads running at the same time, passed to the manager.
   */
  private static final int MAX_SIMULTANEOUS_DOWNLOADS = 2;

  protected String userAgent;

  private DownloadManager downloadManager;
  private DownloadTracker downloadTracker;
  private Cache downloadCache;
  private File downloadDirectory;

  @Override
  public void onCreate() {
    super.onCreate();
    App.init(this);
    // The user agent comes from the app name string; factories built before this line runs would
    // be handed null.
    userAgent = Util.getUserAgent(this, getResources().getString(R.string.app_name));
  }

  /** Returns a {@link DataSource.Factory}. */
  public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
    // DefaultDataSourceFactory serves local URIs itself and sends network URIs to the HTTP factory
    // built with the same meter; a null meter means no transfer is measured.
    return new DefaultDataSourceFactory(this, bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
  }

  /** Returns a {@link HttpDataSource.Factory}. */
  public HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
    return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
  }

  public boolean useExtensionRenderers() {
    return "withExtensions".equals("withExtensions");
  }

  /** Returns a {@link DownloadManager}. */
  public DownloadManager getDownloadManager() {
    // Both getters run initialization first, so callers may use them in any order.
    initDownloadManager();
    return downloadManager;
  }

  public DownloadTracker getDownloadTracker() {
    initDownloadManager();
    return downloadTracker;
  }

  @SuppressWarnings("ConstantConditions")
  private synchronized void initDownloadManager() {
    // Checked under the lock, so concurrent first calls build only one manager and tracker; both
    // are assigned in this block, so a non-null manager means the tracker exists too.
    if (downloadManager == null) {
      // Downloads write into the shared cache and fetch over HTTP with no bandwidth meter.
      DownloaderConstructorHelper downloaderConstructorHelper =
          new DownloaderConstructorHelper(getDownloadCache(), buildHttpDataSourceFactory(null));
      downloadManager =
          new DownloadManager(
              downloaderConstructorHelper,
              MAX_SIMULTANEOUS_DOWNLOADS,
              5,
              new File(getDownloadDirectory(), DOWNLOAD_ACTION_FILE),
              DOWNLOAD_DESERIALIZERS);
      downloadTracker =
          new DownloadTracker(
              /* context= */ this,
              buildDataSourceFactory(null),
              new File(getDownloadDirectory(), DOWNLOAD_TRACKER_ACTION_FILE),
              DOWNLOAD_DESERIALIZERS);
      // Registered so the tracker is told of download state changes made by the manager.
      downloadManager.addListener(downloadTracker);
    }
  }

  private synchronized Cache getDownloadCache() {
    // Built once and shared by all downloads; NoOpCacheEvictor means cached media is never removed
    // automatically.
    if (downloadCache == null) {
      File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
      downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor());
    }
    return downloadCache;
  }

  private File getDownloadDirectory() {
    // Prefers app-specific external storage; getExternalFilesDir returns null when it is
    // unavailable, and the internal files directory is used instead. The choice then holds for the
    // life of the process.
    if (downloadDirectory == null) {
      downloadDirectory = getExternalFilesDir(null);
      if (downloadDirectory == null) {
        downloadDirectory = getFilesDir();
      }
    }
    return downloadDirectory;
  }

  private static CacheDataSourceFactory buildReadOnlyCacheDataSource(DefaultDataSourceFactory upstreamFactory, Cache cache) {
    return new CacheDataSourceFactory(cache, upstreamFactory, new FileDataSourceFactory(), null, 2, null);
  }
}
