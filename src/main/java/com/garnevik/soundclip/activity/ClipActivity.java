/*
 * Lets the user choose a start and end point inside one audio file, preview that range and cut it
 * into a new file. onCreate takes the file from the "path" intent extra and sizes the two-way bar
 * in whole seconds. It then keeps leftTime and rightTime in milliseconds as the thumbs move.
 * onViewClicked reads those two values: preview passes them to MusicPlayer, and clip passes them
 * to MusicUtil.clipMp3, which writes into a newsound folder under the external cache.
 */
package com.garnevik.soundclip.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevik.sdk.sdk.BannerAd;
import com.garnevik.sdk.sdk.RewardVideoAd;
import com.garnevik.sdk.sdk.VideoInsert;
import com.garnevik.sdk.utils.AdsId;
import com.garnevik.soundclip.R;
import com.garnevik.soundclip.utils.MusicPlayer;
import com.garnevik.soundclip.utils.MusicUtil;
import com.garnevik.soundclip.utils.getWindows;
import com.garnevik.soundclip.view.TwoWayRattingBar;
import com.garnevik.soundclip.view.WaveLineView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class ClipActivity extends Activity {
    @BindView(R.id.fh)
    RelativeLayout fh;
    @BindView(R.id.twobar)
    TwoWayRattingBar twobar;
    @BindView(R.id.waveView)
    WaveLineView waveView;
    @BindView(R.id.clip_left_time_tv)
    TextView clipLeftTimeTv;
    @BindView(R.id.clip_right_time_tv)
    TextView clipRightTimeTv;
    @BindView(R.id.clip_st_ll)
    LinearLayout clipStLl;
    @BindView(R.id.clip_jj_ll)
    LinearLayout clipJjLl;

    /**
     * Start and end of the chosen range in milliseconds; maxTime is the file length in whole
     * seconds.
     */
    int leftTime = 0;
    int rightTime = 0;
    int maxTime = 0;
    String path;
    SimpleDateFormat format;
    /**
     * Used here only to read the file's duration, then released; preview playback goes through
     * MusicPlayer.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Tracks only the wave animation; it flips on each preview click and does not follow playback
     * itself.
     */
    private boolean isPlay=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(ClipActivity.this);
        setContentView(R.layout.activity_clip);
        ButterKnife.bind(this);
        path=getIntent().getStringExtra("path");
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            // Integer division drops the fraction, so a 125400 ms file gives maxTime 125.
            maxTime = mediaPlayer.getDuration() / 1000;
        }catch (IOException e){
            e.printStackTrace();
        }
        // The end defaults to the whole length rounded down to a second, so 125 becomes 125000 ms,
        // while leftTime starts at 0.
        rightTime=maxTime*1000;
        Log.v("DDD",maxTime+"");
        twobar.setMaxProgress(maxTime);
        format=new SimpleDateFormat("HH:mm:ss");
        // Formats a millisecond count as elapsed time; without GMT+0 the local offset would shift
        // the hours. With it, 62500 ms shows as 00:01:02.
        format.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        // Shows the exact duration rather than the rounded maxTime, and must run before release,
        // since a released player can no longer be queried.
        clipRightTimeTv.setText(format.format(mediaPlayer.getDuration()));
        mediaPlayer.release();
        twobar.setOnProgressChangeListener(new TwoWayRattingBar.OnProgressChangeListener() {
            @Override
            public void onLeftProgressChange(float progress) {
                // The progress is scaled by maxTime*1000; with maxTime 125, a progress of 0.5
                // gives 62500 ms.
                leftTime= (int) (progress*maxTime*1000);
                Log.v("DDD",leftTime+"");
                clipLeftTimeTv.setText(format.format(leftTime));
            }

            @Override
            public void onRightProgressChange(float progress) {
                rightTime= (int) (progress*maxTime*1000);
        Log.v("DDD",rightTime+"");

                clipRightTimeTv.setText(format.format(rightTime));
            }
        });
        new VideoInsert(ClipActivity.this, AdsId.newCsjId().getIns(),ClipActivity.this);
        FrameLayout banner=findViewById(R.id.clip_banner);
        new BannerAd(ClipActivity.this,banner,ClipActivity.this);
    }

    @OnClick({R.id.fh, R.id.clip_st_ll, R.id.clip_jj_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fh:
                finish();
                break;
            case R.id.clip_st_ll:
                Log.v("DDD",leftTime+"|||"+rightTime);
                // The end point goes into MusicPlayer's static field before playback from leftTime
                // starts and run is posted.
                MusicPlayer.endProgress= rightTime;
                MusicPlayer.play(ClipActivity.this,path,leftTime);
                MusicPlayer.handler.post(MusicPlayer.run);
                // Playback is started on every click; only the animation alternates between start
                // and stop.
                if (isPlay==false) {
                    waveView.startAnim();
                    isPlay=true;
                }else {
                    waveView.stopAnim();
                    isPlay=false;
                }
                break;
            case R.id.clip_jj_ll:
                File file =new File(path);
                // The clip keeps the source file's name, so cutting the same file again replaces
                // the earlier clip.
                String outputPath=getExternalCacheDir().getAbsolutePath()+"/newsound/"+file.getName();
                Log.v("DDD",outputPath);
                File outputFile=new File(outputPath);
                File outputDir=new File(getExternalCacheDir().getAbsolutePath()+"/newsound/");
                if (outputDir.exists()==false){
                    outputDir.mkdir();
                }
                // An earlier file of that name is deleted and recreated empty before clipMp3
                // writes to it.
                if (outputFile.exists()==true){
                    try {
                        outputFile.delete();
                        outputFile.createNewFile();
                    }catch (IOException e){
                        e.printStackTrace();
                    }

                }
                // Both bounds go in as milliseconds, and the reward ad is created only after a
                // successful clip.
                if (MusicUtil.clipMp3(path, outputPath, leftTime, rightTime)){
                    Toast.makeText(ClipActivity.this,"剪辑成功,请在："+"我的手机/Android/data/com.garnevik.soundclip/chche"+"/newsound文件中查看",Toast.LENGTH_LONG).show();
                    new RewardVideoAd(ClipActivity.this,ClipActivity.this);
                }else {
                    Toast.makeText(ClipActivity.this,"剪辑失败，请重试",Toast.LENGTH_LONG).show();
                }
                break;

        }
    }
}
