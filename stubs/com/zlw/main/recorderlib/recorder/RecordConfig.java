/*
 * Replacement of the unserved recorder library (com.zlw recorderlib): the recording settings.
 */
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

/**
 * Format, sample rate and encoding of the next recording, which is always mono.
 */
public class RecordConfig {
    public enum RecordFormat { PCM, MP3, WAV }

    private RecordFormat format = RecordFormat.WAV;
    private int sampleRate = 16000;
    /**
     * An AudioFormat encoding: ENCODING_PCM_16BIT or ENCODING_PCM_8BIT.
     */
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;

    public RecordFormat getFormat() {
        return format;
    }

    public void setFormat(RecordFormat format) {
        this.format = format;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public int getEncodingConfig() {
        return encodingConfig;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }
}
