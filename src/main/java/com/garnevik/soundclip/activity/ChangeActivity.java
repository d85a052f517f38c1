/*
 * Lets the user preview a sound file, given by the "path" intent extra, under one of eight voice
 * effects and save the chosen effect to a new WAV file. Each tap on an effect card stores its
 * number in type, highlights that card and plays the file through AiSound. The save button later
 * reads the same type, so the last previewed effect is the one written. Saving runs
 * asynchronously, with a loading dialog shown until the listener reports success or failure.
 * Playback follows the activity lifecycle: it is paused in onPause, resumed in onResume and closed
 * in onDestroy. The banner and video classes are constructed once in onCreate.
 */
package com.garnevik.soundclip.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevik.sdk.sdk.BannerAd;
import com.garnevik.sdk.sdk.RewardVideoAd;
import com.garnevik.sdk.sdk.VideoInsert;
import com.garnevik.sdk.utils.AdsId;
import com.garnevik.soundclip.R;
import com.garnevik.soundclip.utils.getWindows;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import io.microshow.aisound.AiSound;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class ChangeActivity extends Activity {

    /**
     * Effect number sent to AiSound for both preview and save. It keeps the last card tapped and
     * starts at 0, so a save with no preview uses 0, the same value the normal_ll card sets.
     */
    private int type = 0;
    /**
     * Cleared in onDestroy, so any subscriptions added to it end with the activity.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Source sound path, read from the "path" intent extra in onCreate and used unchanged for
     * every preview and save.
     */
    String path;
    /**
     * The aiSound directory under the app's external cache directory, created in onCreate if
     * missing; saved files are written here.
     */
    File file;
    /**
     * Built once in onCreate and reused; the save branch shows it and either listener callback
     * dismisses it.
     */
    ZLoadingDialog dialog;
    RelativeLayout activityTitle;
    /**
     * These fields are filled by ChangeActivity_ViewBinding during ButterKnife.bind in onCreate.
     * They are null before that call and after unbind.
     */
    @BindView(R.id.btn_normal)
    ImageView btnNormal;
    @BindView(R.id.btn_luoli)
    ImageView btnLuoli;
    @BindView(R.id.btn_dashu)
    ImageView btnDashu;
    @BindView(R.id.btn_jingsong)
    ImageView btnJingsong;
    @BindView(R.id.voice_one_ll)
    LinearLayout voiceOneLl;
    @BindView(R.id.btn_gaoguai)
    ImageView btnGaoguai;
    @BindView(R.id.btn_kongling)
    ImageView btnKongling;
    @BindView(R.id.btn_hechangtuan)
    ImageView btnHechangtuan;
    @BindView(R.id.btn_chanyin)
    ImageView btnChanyin;
    @BindView(R.id.sound_save_btn)
    Button soundSaveBtn;
    @BindView(R.id.fh)
    RelativeLayout fh;
    /**
     * The eight effect cards. Each click case gives the tapped card the card_file background and
     * the other seven card_file_h.
     */
    @BindView(R.id.normal_ll)
    LinearLayout normalLl;
    @BindView(R.id.luoli_ll)
    LinearLayout luoliLl;
    @BindView(R.id.dashu_ll)
    LinearLayout dashuLl;
    @BindView(R.id.jingsong_ll)
    LinearLayout jingsongLl;
    @BindView(R.id.gaoguai_ll)
    LinearLayout gaoguaiLl;
    @BindView(R.id.kongling_ll)
    LinearLayout konglingLl;
    @BindView(R.id.hechangtuan_ll)
    LinearLayout hechangtuanLl;
    @BindView(R.id.chanyin_ll)
    LinearLayout chanyinLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(this);
        setContentView(R.layout.activity_change);
        // The save branch proceeds only when this string has at least one character.
        path = getIntent().getStringExtra("path");
        // Must come after setContentView, because the binding looks up each required view in the
        // inflated layout and throws if one is missing.
        ButterKnife.bind(this);

        Toast.makeText(this, "点击可以进行试听哦！", Toast.LENGTH_LONG).show();
        // getPath gives no trailing separator, so the "/aiSound" suffix forms a subdirectory;
        // mkdirs also creates any missing parent directories.
        file = new File(getExternalCacheDir().getPath() + "/aiSound");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The dialog is only configured here; it is shown from the save branch.
        dialog = new ZLoadingDialog(this);
        dialog.setLoadingBuilder(Z_TYPE.LEAF_ROTATE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setHintText("Loading...")
                .create();
        //视频插屏
        new VideoInsert(this, AdsId.newCsjId().getIns(), this);
        // change_banner must exist in activity_change, otherwise findViewById returns null here.
        FrameLayout bannerAd = findViewById(R.id.change_banner);
        //Banner广告
        new BannerAd(this, bannerAd, this);
    }

    /**
     * Delegates straight to AiSound's asynchronous play, so this returns at once, and a tap on
     * another card just issues another play request.
     */
    public void playSound(String path, int type) {
        AiSound.playSoundAsync(path, type);
    }

    /**
     * One handler for all ten clickable views, each wired to it by ChangeActivity_ViewBinding.
     * Effect numbers follow card order: normal_ll 0, luoli_ll 1, dashu_ll 2, jingsong_ll 3,
     * gaoguai_ll 4, kongling_ll 5, hechangtuan_ll 6, chanyin_ll 7.
     */
    @OnClick({R.id.normal_ll, R.id.luoli_ll, R.id.dashu_ll, R.id.jingsong_ll, R.id.sound_save_btn, R.id.gaoguai_ll, R.id.kongling_ll, R.id.hechangtuan_ll, R.id.chanyin_ll, R.id.fh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closing the activity leads to onDestroy, which closes AiSound.
            case R.id.fh:
                finish();
                break;
            // Every effect case has the same shape: set type, toast the effect's label, and reset
            // all eight backgrounds so only the tapped card uses card_file. It then previews with
            // the new type. Adding an effect means adding a background line to every case.
            case R.id.normal_ll:
                type = 0;
                Toast.makeText(this, "原生", Toast.LENGTH_LONG).show();
                normalLl.setBackground(getResources().getDrawable(R.drawable.card_file));
                luoliLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                dashuLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                jingsongLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                gaoguaiLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                konglingLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                hechangtuanLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                chanyinLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                playSound(path, type);
                break;
            case R.id.luoli_ll:
                type = 1;
                Toast.makeText(this, "萝莉音", Toast.LENGTH_LONG).show();
                normalLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                luoliLl.setBackground(getResources().getDrawable(R.drawable.card_file));
                dashuLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                jingsongLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                gaoguaiLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                konglingLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                hechangtuanLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                chanyinLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                playSound(path, type);
                break;
            // Here type is set after the backgrounds rather than before. The order does not matter
            // as long as the assignment comes before playSound, which receives the new value.
            case R.id.dashu_ll:
                Toast.makeText(this, "大叔音", Toast.LENGTH_LONG).show();
                normalLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                luoliLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                dashuLl.setBackground(getResources().getDrawable(R.drawable.card_file));
                jingsongLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                gaoguaiLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                konglingLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                hechangtuanLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                chanyinLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                type = 2;
                playSound(path, type);
                break;
            case R.id.jingsong_ll:
                Toast.makeText(this, "惊悚音", Toast.LENGTH_LONG).show();
                normalLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                luoliLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                dashuLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                jingsongLl.setBackground(getResources().getDrawable(R.drawable.card_file));
                gaoguaiLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                konglingLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                hechangtuanLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                chanyinLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                type = 3;
                playSound(path, type);
                break;
            case R.id.gaoguai_ll:

                Toast.makeText(this, "搞怪音", Toast.LENGTH_LONG).show();
                normalLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                luoliLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                dashuLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                jingsongLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                gaoguaiLl.setBackground(getResources().getDrawable(R.drawable.card_file));
                konglingLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                hechangtuanLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                chanyinLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                type = 4;
                playSound(path, type);
                break;
            case R.id.kongling_ll:

                Toast.makeText(this, "空灵音", Toast.LENGTH_LONG).show();
                normalLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                luoliLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                dashuLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                jingsongLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                gaoguaiLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                konglingLl.setBackground(getResources().getDrawable(R.drawable.card_file));
                hechangtuanLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                chanyinLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                type = 5;
                playSound(path, type);
                break;
            case R.id.hechangtuan_ll:

                Toast.makeText(this, "合唱团", Toast.LENGTH_LONG).show();
                normalLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                luoliLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                dashuLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                jingsongLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                gaoguaiLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                konglingLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                hechangtuanLl.setBackground(getResources().getDrawable(R.drawable.card_file));
                chanyinLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                type = 6;
                playSound(path, type);
                break;
            case R.id.chanyin_ll:

                Toast.makeText(this, "颤音", Toast.LENGTH_LONG).show();
                normalLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                luoliLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                dashuLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                jingsongLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                gaoguaiLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                konglingLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                hechangtuanLl.setBackground(getResources().getDrawable(R.drawable.card_file_h));
                chanyinLl.setBackground(getResources().getDrawable(R.drawable.card_file));
                type = 7;
                playSound(path, type);
                break;

            // Saves with whatever type the last effect tap left. For example, tapping luoli_ll and
            // then saving passes 1 to saveSoundAsync.
            case R.id.sound_save_btn:
                // An empty path skips the save with no message, dialog or callback.
                if (path.length() > 0) {
                    Toast.makeText(this, "开始合成", Toast.LENGTH_SHORT).show();
                    // The dialog stays up until one of the two listener callbacks dismisses it.
                    dialog.show();
                    // The output name is the current time in milliseconds plus ".wav" inside the
                    // aiSound directory, so repeated saves add new files instead of overwriting
                    // earlier ones.
                    AiSound.saveSoundAsync(path, file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".wav", type, new AiSound.IAiSoundListener() {
                        @Override
                        public void onFinish(String inputSoundPath, String outputSoundPath, int type) {
                            // Dialog and Toast calls must run on the UI thread, so the callback
                            // hands its work to runOnUiThread, which runs it at once if the
                            // callback is already on that thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Toast.makeText(ChangeActivity.this, "变声成功请在：我的手机/Android/data/com.garnevik.soundclip/cache/aiSound中查看", Toast.LENGTH_SHORT).show();

                                    Log.v("DDD", outputSoundPath);
                                    // Constructed only after a successful save; the error path
                                    // creates none.
                                    new RewardVideoAd(ChangeActivity.this, ChangeActivity.this);
                                }
                            });
                        }

                        @Override
                        public void onError(String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    // The library's message is appended to the fixed text, so the
                                    // cause is shown to the user.
                                    Toast.makeText(ChangeActivity.this, "暂时不支持此类文件进行变声哦！" + msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses preview playback while the activity is not in the foreground; onResume resumes
        // it.
        AiSound.pauseSound();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // This also runs on first start, right after onCreate, so resumeSound is called before any
        // preview has begun.
        AiSound.resumeSound();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // clear() disposes the contained subscriptions but leaves the container usable.
            mCompositeDisposable.clear();
        }
        // Releases AiSound when the activity is destroyed.
        AiSound.close();
    }
}
