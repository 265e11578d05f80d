// Stand-in for ExoPlayer 2.8's MappingTrackSelector (a renderer, not rebuilt here): the stand-in player decodes
// no track, so no track is ever mapped.
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector extends TrackSelector {

    public abstract static class MappedTrackInfo {

        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;

        public abstract int getRendererType(int rendererIndex);

        public abstract int getTypeSupport(int trackType);

        public abstract int getTrackTypeRendererSupport(int trackType);
    }

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return null;
    }
}
