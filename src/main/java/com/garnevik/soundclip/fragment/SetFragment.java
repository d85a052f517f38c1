/*
 * Settings screen for the shared recorder plus links to feedback and agreement pages. Tapping the
 * settings row runs init to mark the current format, sample rate and encoding, then shows a dialog
 * of radio groups. Each radio change is written at once both to the Sound holder and to the
 * RecordManager singleton, so it applies without pressing save. The feedback row opens the yjfk
 * activity, and the two agreement rows open web pages through an ACTION_VIEW intent.
 */
package com.garnevik.soundclip.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevik.soundclip.R;
import com.garnevik.soundclip.activity.yjfk;
import com.garnevik.soundclip.utils.Sound;
import com.garnevik.soundclip.utils.StringUtil;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

public class SetFragment extends Fragment {
    @BindView(R.id.ly_set_ll)
    LinearLayout lySetLl;
    @BindView(R.id.yszc)
    LinearLayout privacyLayout;
    @BindView(R.id.yjfk)
    LinearLayout feedbackLayout;
    @BindView(R.id.yhxy)
    LinearLayout agreementLayout;

    /**
     * The dialog and its controls are built once per view in onCreateView and reused for every
     * later dialog.show.
     */
    AlertDialog dialog;
    TextView diaUn;
    TextView diaSave;
    RadioGroup rgFormat;
    RadioGroup rgRate;
    RadioGroup rgBit;
    RadioButton pcm;
    RadioButton mp3;
    RadioButton wav;
    RadioButton hzOne;
    RadioButton hzTwo;
    RadioButton hzThree;
    RadioButton bitOne;
    RadioButton bitTwo;
    Intent intent;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set, container, false);
        ButterKnife.bind(this, view);
        // Inflated with no parent because the AlertDialog hosts the layout.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.set_dia_layout,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setView(layout);
        // Not cancelable, so back presses and outside touches do not close it; only dia_un or
        // dia_save do.
        builder.setCancelable(false);
        builder.setTitle("");
        dialog=builder.create();
        diaUn=layout.findViewById(R.id.dia_un);
        diaSave=layout.findViewById(R.id.dia_save);
        rgFormat=layout.findViewById(R.id.rg_format);
        rgRate=layout.findViewById(R.id.rg_rate);
        rgBit=layout.findViewById(R.id.rg_bit);
        pcm=layout.findViewById(R.id.pcm);
        mp3=layout.findViewById(R.id.mp3);
        wav=layout.findViewById(R.id.wav);
        hzOne=layout.findViewById(R.id.hz_one);
        hzTwo=layout.findViewById(R.id.hz_two);
        hzThree=layout.findViewById(R.id.hz_three);
        bitOne=layout.findViewById(R.id.bit_one);
        bitTwo=layout.findViewById(R.id.bit_two);
        diaUn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        diaSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choices were already applied by the radio listeners, so save only dismisses and
                // confirms, and cancel reverts nothing.
                dialog.dismiss();
                Toast.makeText(getContext(),"保存成功！",Toast.LENGTH_LONG).show();
            }
        });
        rgFormat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids outside the three cases, such as −1 after a clearCheck, change nothing.
                switch (checkedId){
                    case R.id.pcm:
                        Sound.newSound().setFormat(RecordConfig.RecordFormat.PCM);
                        RecordManager.getInstance().changeFormat(Sound.newSound().getFormat());
                        break;
                    case R.id.mp3:
                        Sound.newSound().setFormat(RecordConfig.RecordFormat.MP3);
                        RecordManager.getInstance().changeFormat(Sound.newSound().getFormat());
                        break;
                    case R.id.wav:
                        Sound.newSound().setFormat(RecordConfig.RecordFormat.WAV);
                        RecordManager.getInstance().changeFormat(Sound.newSound().getFormat());
                        break;
                    default:
                        break;

                }
            }
        });
        rgRate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.hz_one:
                        // The library's config is fetched, given the new rate and handed back.
                        // init tests the same three values, 8000, 16000 and 44100, so any other
                        // rate leaves no button checked.
                        Sound.newSound().setRate(8000);
                        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(Sound.newSound().getRate()));
                        break;
                    case R.id.hz_two:
                        Sound.newSound().setRate(16000);
                        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(Sound.newSound().getRate()));
                        break;
                    case R.id.hz_three:
                        Sound.newSound().setRate(44100);
                        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setSampleRate(Sound.newSound().getRate()));
                        break;
                    default:
                        break;
            }

            }
        });
        rgBit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.bit_one:
                        // The AudioFormat encodings are passed straight to setEncodingConfig;
                        // init tests the same two.
                        Sound.newSound().setBit(AudioFormat.ENCODING_PCM_8BIT);
                        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(Sound.newSound().getBit()));
                        break;
                    case R.id.bit_two:
                        Sound.newSound().setBit(AudioFormat.ENCODING_PCM_16BIT);
                        RecordManager.getInstance().changeRecordConfig(RecordManager.getInstance().getRecordConfig().setEncodingConfig(Sound.newSound().getBit()));
                        break;
                    default:
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissed so the dialog window does not outlive the fragment's view.
        dialog.dismiss();
        super.onDestroyView();
    }

    @OnClick({R.id.ly_set_ll, R.id.yjfk, R.id.yszc, R.id.yhxy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_set_ll:
                // init must run before show so the dialog opens showing the current settings.
                init();
                dialog.show();
                break;
            case R.id.yjfk:
                // The intent field is reused and overwritten by each row that opens something.
                intent=new Intent(getContext(),yjfk.class);
                startActivity(intent);
                break;
            case R.id.yszc:
                // The app name, after StringUtil.encode, is appended as the an query parameter.
                Uri uri=Uri.parse("http://203.0.113.10:8888/app/agreement/v1/privacy?an="+StringUtil.encode("一键录音专家"));
                Log.v("DDD",StringUtil.encode("一键录音专家"));
                intent=new Intent(Intent.ACTION_VIEW,uri);
                // NEW_TASK lets the browser open these pages in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.yhxy:
                Uri uri1=Uri.parse("http://203.0.113.10:8888/app/agreement/v1/user");
                intent=new Intent(Intent.ACTION_VIEW,uri1);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
    /**
     * Each test is independent and checks the matching button. Checking a button fires its group's
     * listener, which writes the same value back to Sound and the recorder. A value that matches
     * no button leaves the group's previous check unchanged.
     */
    private void init(){
        if (Sound.newSound().getFormat()==RecordConfig.RecordFormat.PCM){
            pcm.setChecked(true);
        }
        if (Sound.newSound().getFormat()==RecordConfig.RecordFormat.MP3){
            mp3.setChecked(true);
        }
        if (Sound.newSound().getFormat()==RecordConfig.RecordFormat.WAV){
            wav.setChecked(true);
        }
        if (Sound.newSound().getRate()==8000){
            hzOne.setChecked(true);
        }
        if (Sound.newSound().getRate()==16000){
            hzTwo.setChecked(true);
        }
        if (Sound.newSound().getRate()==44100){
            hzThree.setChecked(true);
        }
        if (Sound.newSound().getBit()==AudioFormat.ENCODING_PCM_8BIT){
            bitOne.setChecked(true);
        }
        if (Sound.newSound().getBit()==AudioFormat.ENCODING_PCM_16BIT){
            bitTwo.setChecked(true);
        }
    }
}
