/*
 * Replacement of the unserved recorder library (com.zlw recorderlib): a listener of RecordManager.
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {
    void onFftData(byte[] data);
}
