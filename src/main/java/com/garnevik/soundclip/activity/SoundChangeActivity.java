/*
 * Lists every file in the sound folder under the external cache and lets the user open, play or
 * share each one. onCreate turns each file into a SoundBean with name, path, formatted size and
 * modified date, and hands beanList to SoundAdapter. Later changes to the beans show after
 * notifyDataSetChanged. All row buttons reach one child-click listener: one opens ChangeActivity
 * with the file's path, one toggles AiSound playback, and one sends the file through ACTION_SEND.
 * A single play flag is shared by all rows, so only one sound plays at a time.
 */
package com.garnevik.soundclip.activity;

import android.app.Activity;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garnevik.sdk.sdk.VideoInsert;
import com.garnevik.sdk.utils.AdsId;
import com.garnevik.soundclip.R;
import com.garnevik.soundclip.SoundAdapter;
import com.garnevik.soundclip.bean.SoundBean;
import com.garnevik.soundclip.utils.DataSize;
import com.garnevik.soundclip.utils.getWindows;

import io.microshow.aisound.AiSound;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class SoundChangeActivity extends Activity {
    @BindView(R.id.fh)
    RelativeLayout fh;
    @BindView(R.id.soundc_rv)
    RecyclerView soundcRv;
    SoundAdapter adapter;
    List<SoundBean> beanList = new ArrayList<>();
    String path;
    /**
     * One flag for the whole screen, not per row: while it is true, a tap on any row's play button
     * stops the sound rather than starting that row.
     */
    boolean play = false; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new getWindows(SoundChangeActivity.this);
        setContentView(R.layout.activity_sound_change);
        ButterKnife.bind(this);
        path = getExternalCacheDir().getAbsolutePath() + "/sound/";
        File file = new File(path);
        // listFiles returns null while the sound folder does not exist yet, which leaves the list
        // empty. Its order is not defined.
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            SoundBean bean = new SoundBean();
            bean.setName(files[i].getName());
            bean.setPath(files[i].getPath());
            bean.setPlay(false);
            bean.setSize(getDocSize(files[i].getPath()));
            bean.setTime(getDocTime(files[i].getPath()));
            beanList.add(bean);
        }
        adapter = new SoundAdapter(R.layout.tool_sound_item, beanList);
        LinearLayoutManager manager = new LinearLayoutManager(SoundChangeActivity.this);
        manager.setOrientation(RecyclerView.VERTICAL);
        soundcRv.setLayoutManager(manager);
        soundcRv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.sound_rv_item_jr:
                        Intent intent = new Intent(SoundChangeActivity.this, ChangeActivity.class);
                        // The next screen reads the file from the "path" extra.
                        intent.putExtra("path", beanList.get(position).getPath());
                        startActivity(intent);
                        break;
                    case R.id.sound_rv_item_start:
                        if (play == false) {
                            play = true;
                            // Only the tapped row is marked as playing; the loop clears the others
                            // before the list redraws.
                            beanList.get(position).setPlay(true);
                            for (int i = 0; i < beanList.size(); i++) {
                                if (i != position) {
                                    beanList.get(i).setPlay(false);
                                }
                            }
                            playSound(beanList.get(position).getPath());
                            adapter.notifyDataSetChanged();
                        } else {
                            // Stopping clears every row, since any row's button stops the sound.
                            for (int i = 0; i < beanList.size(); i++) {
                                beanList.get(i).setPlay(false);
                            }
                            adapter.notifyDataSetChanged();
                            AiSound.stopSound();
                            play = false;
                        }
                        break;
                    case R.id.sound_rv_item_fx:
                        File file = new File(beanList.get(position).getPath());
                        final Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("video/*");
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //如果 API level 是大于等于 24 开启
                            uri = FileProvider.getUriForFile(SoundChangeActivity.this, "com.garnevik.soundclip.fileProvider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra(Intent.EXTRA_STREAM, uri);
                        // resolveActivity is null when no installed app accepts the send, which
                        // would otherwise make startActivity throw ActivityNotFoundException.
                        if (i.resolveActivity(getPackageManager()) != null) {
                            startActivity(i);
                        } else {
                            Toast.makeText(SoundChangeActivity.this, "没有找到可分享的软件！", Toast.LENGTH_LONG).show();
                        }
                        break;
                }

            }
        });
        new VideoInsert(SoundChangeActivity.this, AdsId.newCsjId().getIns(), SoundChangeActivity.this);
    }

    /**
     * Returns the file's last-modified time as a yyyy/MM/dd date in the device's default time
     * zone.
     */
    private String getDocTime(String s) {
        File file = new File(s);
        SimpleDateFormat format=new SimpleDateFormat("yyyy/MM/dd");
        return format.format(file.lastModified());
    }

    @OnClick(R.id.fh)
    public void onViewClicked() {
        finish();
    }
    /**
     * Uses available() on a freshly opened stream as the byte count, and DataSize formats it. Any
     * exception, such as a missing file, leaves the empty string.
     */
    public String getDocSize(String path) {
        String size="";
        try (FileInputStream fis = new FileInputStream(path)) {

            size = DataSize.getFormatSize(fis.available());
        } catch (Exception e) {

        }
        return size;
    }
        /**
         * Starts playback without waiting; stopping goes through AiSound.stopSound in the click
         * listener.
         */
        public void playSound(String s) {
        AiSound.playSoundAsync(s, 0);
    }
}
