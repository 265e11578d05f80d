// Stand-in for ExoPlayer 2.8's AnalyticsListener (a renderer, not rebuilt here).
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {}
