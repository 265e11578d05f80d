// Stand-in for ExoPlayer 2.8's DefaultExtractorsFactory (a renderer, not rebuilt here): nothing is extracted, so the flags are not kept.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    public DefaultExtractorsFactory setTsExtractorFlags(int flags) {
        return this;
    }

    public DefaultExtractorsFactory setMp3ExtractorFlags(int flags) {
        return this;
    }

    public DefaultExtractorsFactory setMp4ExtractorFlags(int flags) {
        return this;
    }

    public DefaultExtractorsFactory setFragmentedMp4ExtractorFlags(int flags) {
        return this;
    }
}
