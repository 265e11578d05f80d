// Stand-in for ExoPlayer 2.8's EventLogger (a renderer, not rebuilt here): the stand-in player raises no analytics event.
package com.google.android.exoplayer2.util;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public class EventLogger implements AnalyticsListener {

    public EventLogger(MappingTrackSelector trackSelector) {}
}
