// Stand-in for ExoPlayer 2.8's DefaultTrackSelector (a renderer, not rebuilt here).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends MappingTrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {}
}
