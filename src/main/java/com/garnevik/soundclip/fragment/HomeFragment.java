/*
 * Recording screen that drives the shared RecordManager singleton. The start button cycles through
 * start, pause and resume. The discard button stops the recording and has the result file deleted,
 * and the tick button stops it and keeps the file. initRecord copies format, sample rate and
 * encoding from Sound into the recorder and installs listeners: FFT frames feed the AudioView
 * wave, and the result listener keeps or deletes the file by reading istick. Two parallel state
 * sets must stay in step: isStart/isPause steer the recorder, while state and elapsedTime steer
 * the Chronometer. Every click first needs storage and recording permissions.
 */
package com.garnevik.soundclip.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garnevik.sdk.sdk.RewardVideoAd;
import com.garnevik.soundclip.R;
import com.garnevik.soundclip.utils.Sound;
import com.garnevik.soundclip.utils.qx;
import com.garnevik.soundclip.view.AudioView;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;

public class HomeFragment extends Fragment {

    @BindView(R.id.home_audio)
    AudioView homeAudio;
    @BindView(R.id.home_start_ib)
    ImageButton homeStartIb;
    @BindView(R.id.home_error_ib)
    ImageButton homeErrorIb;
    @BindView(R.id.home_tick_ib)
    ImageButton homeTickIb;
    @BindView(R.id.timer)
    Chronometer timer;
    private boolean isStart = false;
    private boolean isPause = false;
    /**
     * The same singleton SetFragment changes, so settings picked there also reach this recorder.
     */
    RecordManager recordManager = RecordManager.getInstance();
    /**
     * Read by the result listener when the recorder delivers the file: true keeps it, false
     * deletes it.
     */
    private boolean istick = false;
    /**
     * doPlay moves this 0→1 on the first click, then alternates 1→2 (pause) and 2→1 (resume);
     * doStop puts it back to 0.
     */
    private int state;// 0停止状态，1开始状态，2暂停状态
    /**
     * Static, so the value is shared by all instances of this fragment; doStop resets it to 0.
     */
    private static long elapsedTime;// elapsedTime记录暂停的时候已经计时的时间
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRecord();
        state = 0;
        return view;
    }

    /**
     * Takes this view's listeners off the shared recorder, which outlives it, and unbinds the
     * views; the next view sets its own listeners in initRecord.
     */
    @Override
    public void onDestroyView() {
        recordManager.setRecordStateListener(null);
        recordManager.setRecordResultListener(null);
        recordManager.setRecordFftDataListener(null);
        unbinder.unbind();
        super.onDestroyView();
    }


    @OnClick({R.id.home_error_ib, R.id.home_start_ib, R.id.home_tick_ib})
    public void onViewClicked(View view) {
        // The non-short-circuit & runs all three checks, and every one must be granted for any
        // button to act.
        boolean permission = ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) & (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) & (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED));
        if (permission) {
            switch (view.getId()) {
                case R.id.home_error_ib:
                    // istick must be cleared before doStop so the result callback for this
                    // recording deletes it and shows no saved message.
                    istick = false;
                    doStop();
                    break;
                case R.id.home_start_ib:
                    doPlay();
                    break;
                case R.id.home_tick_ib:
                    // Set before doStop so that when the result arrives the file is kept and the
                    // location toast shows.
                    istick = true;
                    new RewardVideoAd(getContext(), getActivity());
                    doStop();
                    break;
            }
        } else {
            // On missing permission the click is not replayed; the user must tap again after
            // granting.
            qx.PermissionUtils.isGrantExternalRW(getActivity(), 1);
        }
    }

    private void initRecord() {
        // Runs on every view creation, so the recorder takes whatever Sound holds at that moment.
        recordManager.changeFormat(Sound.newSound().getFormat());
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(Sound.newSound().getRate()));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(Sound.newSound().getBit()));
        // Finished recordings are written under the app's external cache directory in a sound
        // subfolder, which the success toast points to.
        recordManager.changeRecordDir(getContext().getExternalCacheDir().getAbsolutePath() + "/sound/");
        recordManager.setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {


            }

            @Override
            public void onError(String error) {
                Log.v("DDD", error);

            }
        });
        recordManager.setRecordResultListener(new RecordResultListener() {
            @Override
            public void onResult(File result) {
                Log.v("KKK", result.getAbsolutePath());
                // istick is read at delivery time, not at stop time, which is why both buttons set
                // it before calling doStop.
                if (istick) {
                    Toast.makeText(getContext(), "录音完成！请在：我的手机/Android/data/com.garnevik.soundclip/cache/sound中查看", Toast.LENGTH_LONG).show();
                } else {
                    result.delete();
                }
            }
        });
        recordManager.setRecordFftDataListener(new RecordFftDataListener() {
            @Override
            public void onFftData(byte[] data) {
                // Each FFT frame from the recorder is pushed straight into the wave view to
                // animate it while recording.
                homeAudio.setWaveData(data);
            }
        });
        // Each setStyle call keeps one side's current style, so two calls are needed to make both
        // the upper and lower wave STYLE_ALL.
        homeAudio.setStyle(AudioView.ShowStyle.getStyle("STYLE_ALL"), homeAudio.getDownStyle());
        homeAudio.setStyle(homeAudio.getUpStyle(), AudioView.ShowStyle.getStyle("STYLE_ALL"));
    }

    /**
     * Returns everything to the idle layout: recorder stopped, both flags cleared, timer zeroed
     * and halted, wave flattened, and only the start button visible.
     */
    private void doStop() {
        recordManager.stop();
        isPause = false;
        isStart = false;
        homeStartIb.setBackground(getActivity().getResources().getDrawable(R.mipmap.home_sound));
        elapsedTime = 0L;
        state = 0;
        timer.setBase(SystemClock.elapsedRealtime());
        // With the base set to now, the display restarts from zero under a fixed "00:" hour
        // prefix.
        timer.setFormat("00:%s");
        timer.stop();
        // A single zero byte flattens the wave so no frozen frame stays on screen.
        homeAudio.setWaveData(new byte[]{0});
        homeErrorIb.setVisibility(View.GONE);
        homeTickIb.setVisibility(View.GONE);
    }

    /**
     * If running, pauses; otherwise resumes when paused or starts a fresh recording. The timer
     * block below then advances the state in step.
     */
    private void doPlay() {
        if (isStart) {
            recordManager.pause();
            isPause = true;
            isStart = false;
            homeStartIb.setBackground(getActivity().getResources().getDrawable(R.mipmap.home_pause));
            // Discard and tick only appear while paused, so a recording can only be finished from
            // the paused state.
            homeErrorIb.setVisibility(View.VISIBLE);
            homeTickIb.setVisibility(View.VISIBLE);
        } else {
            if (isPause) {
                //恢复录音
                isPause = false;
                homeStartIb.setBackground(getActivity().getResources().getDrawable(R.mipmap.home_start));
                recordManager.resume();
                homeErrorIb.setVisibility(View.GONE);
                homeTickIb.setVisibility(View.GONE);
            } else {
                //开始录音
                isPause = true;
                homeStartIb.setBackground(getActivity().getResources().getDrawable(R.mipmap.home_start));
                recordManager.start();
                homeErrorIb.setVisibility(View.GONE);
                homeTickIb.setVisibility(View.GONE);
            }
            isStart = true;
        }
        // Example: the user starts, then pauses 12 s later, so elapsedTime = 12000 ms. On resume
        // at time T the base becomes T − 12000, and the display continues from 12 s instead of
        // restarting.
        if (state == 0) {
            state = 1;
            timer.setBase(SystemClock.elapsedRealtime());//计时器清零
            // Just after setBase the difference is 0, so hour is 0 and the prefix reads "00:".
            int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 3600);
            timer.setFormat("0" + hour + ":%s");
            timer.start();
        } else if (state == 1) {
            timer.stop();
            elapsedTime = SystemClock.elapsedRealtime() - timer.getBase();//记录那个暂停时候的时间差
            state = 2;
        } else {
            timer.setBase(SystemClock.elapsedRealtime() - elapsedTime);
            // The hour prefix is computed only when the timer (re)starts. For example, elapsedTime
            // 3,600,000 ms gives hour 1 and prefix "01:", and the prefix does not change while
            // running.
            int hour = (int) ((SystemClock.elapsedRealtime() - timer.getBase()) / 1000 / 3600);
            timer.setFormat("0" + hour + ":%s");
            timer.start();
            state = 1;
        }
    }


}
