package com.zlw.main.recorderlib.recorder;

public class RecordConfig {
    public enum RecordFormat { PCM, MP3, WAV }
    public RecordConfig setSampleRate(int r) { return this; }
    public RecordConfig setEncodingConfig(int e) { return this; }
}
