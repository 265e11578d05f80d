// Stand-in for ExoPlayer 2.8's MediaCodecUtil (a renderer, not rebuilt here): the decoder query error the app inspects.
package com.google.android.exoplayer2.mediacodec;

public final class MediaCodecUtil {

    public static class DecoderQueryException extends Exception {}

    private MediaCodecUtil() {}
}
