// Stand-in for ExoPlayer 2.8's DefaultBandwidthMeter (a renderer, not rebuilt here): measures nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {}
