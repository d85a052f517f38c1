package com.zlw.main.recorderlib;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.*;

public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private RecordConfig config = new RecordConfig();
    public static RecordManager getInstance() { return INSTANCE; }
    public void changeFormat(RecordConfig.RecordFormat f) { }
    public RecordConfig getRecordConfig() { return config; }
    public void changeRecordConfig(RecordConfig c) { config = c; }
    public void changeRecordDir(String d) { new java.io.File(d).mkdirs(); }
    public void setRecordStateListener(RecordStateListener l) { }
    public void setRecordResultListener(RecordResultListener l) { }
    public void setRecordFftDataListener(RecordFftDataListener l) { }
    public void start() { }
    public void pause() { }
    public void resume() { }
    public void stop() { }
}
