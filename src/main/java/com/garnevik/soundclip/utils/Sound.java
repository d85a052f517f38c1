package com.garnevik.soundclip.utils;

import android.media.AudioFormat;

import com.zlw.main.recorderlib.recorder.RecordConfig;

/**
 * The recording settings the settings screen picks and the recording screen applies. One shared
 * instance; it starts at the recorder's own defaults.
 */
public class Sound {
    private static final Sound SOUND = new Sound();

    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.WAV;
    private int rate = 16000;
    /**
     * An AudioFormat encoding: ENCODING_PCM_16BIT or ENCODING_PCM_8BIT.
     */
    private int bit = AudioFormat.ENCODING_PCM_16BIT;

    public static Sound newSound() {
        return SOUND;
    }

    public RecordConfig.RecordFormat getFormat() {
        return format;
    }

    public void setFormat(RecordConfig.RecordFormat format) {
        this.format = format;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getBit() {
        return bit;
    }

    public void setBit(int bit) {
        this.bit = bit;
    }
}
