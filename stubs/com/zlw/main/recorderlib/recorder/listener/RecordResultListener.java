/*
 * Replacement of the unserved recorder library (com.zlw recorderlib): a listener of RecordManager.
 */
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
