/*
 * Connects ChangeActivity's view fields to the views of its layout and routes their clicks to the
 * activity's onViewClicked handler. The constructor looks up every required view under a source
 * view and stores it on the target. For the ten clickable views it also keeps a private reference
 * and attaches a debounced click listener that passes the tapped view to onViewClicked. unbind
 * reverses this: it nulls the target's fields and removes the listeners, and it may be called only
 * once per binding.
 */
package com.garnevik.soundclip.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnevik.soundclip.R;

public class ChangeActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private ChangeActivity target;

    /**
     * Uses the window's decor view as the lookup root, so any id in the activity's content can be
     * found.
     */
    public ChangeActivity_ViewBinding(ChangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup searches under source by id. It throws if the id is absent or the view has the
     * wrong type, naming the field in the message, so a layout change fails here instead of
     * surfacing later as a null field.
     */
    public ChangeActivity_ViewBinding(final ChangeActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found untyped, cast for the field, then given its
        // listener.
        View view;
        view = Utils.findRequiredView(source, R.id.fh, "field 'fh' and method 'onViewClicked'");
        target.fh = Utils.castView(view, R.id.fh, "field 'fh'", RelativeLayout.class);
        fhView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been processed, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The eight ImageViews and voice_one_ll are bound only as fields with no listener, so
        // tapping them calls nothing here.
        target.btnNormal = Utils.findRequiredViewAsType(source, R.id.btn_normal, "field 'btnNormal'", ImageView.class);
        target.btnLuoli = Utils.findRequiredViewAsType(source, R.id.btn_luoli, "field 'btnLuoli'", ImageView.class);
        target.btnDashu = Utils.findRequiredViewAsType(source, R.id.btn_dashu, "field 'btnDashu'", ImageView.class);
        target.btnJingsong = Utils.findRequiredViewAsType(source, R.id.btn_jingsong, "field 'btnJingsong'", ImageView.class);
        target.voiceOneLl = Utils.findRequiredViewAsType(source, R.id.voice_one_ll, "field 'voiceOneLl'", LinearLayout.class);
        target.btnGaoguai = Utils.findRequiredViewAsType(source, R.id.btn_gaoguai, "field 'btnGaoguai'", ImageView.class);
        target.btnKongling = Utils.findRequiredViewAsType(source, R.id.btn_kongling, "field 'btnKongling'", ImageView.class);
        target.btnHechangtuan = Utils.findRequiredViewAsType(source, R.id.btn_hechangtuan, "field 'btnHechangtuan'", ImageView.class);
        target.btnChanyin = Utils.findRequiredViewAsType(source, R.id.btn_chanyin, "field 'btnChanyin'", ImageView.class);
        // The save button uses the same onViewClicked, which tells it apart by its id.
        view = Utils.findRequiredView(source, R.id.sound_save_btn, "field 'soundSaveBtn' and method 'onViewClicked'");
        target.soundSaveBtn = Utils.castView(view, R.id.sound_save_btn, "field 'soundSaveBtn'", Button.class);
        soundSaveBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The eight effect cards follow, each wired the same way. The matching ...View field
        // stored for each is what unbind later uses to detach its listener.
        view = Utils.findRequiredView(source, R.id.normal_ll, "field 'normalLl' and method 'onViewClicked'");
        target.normalLl = Utils.castView(view, R.id.normal_ll, "field 'normalLl'", LinearLayout.class);
        normalLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.luoli_ll, "field 'luoliLl' and method 'onViewClicked'");
        target.luoliLl = Utils.castView(view, R.id.luoli_ll, "field 'luoliLl'", LinearLayout.class);
        luoliLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dashu_ll, "field 'dashuLl' and method 'onViewClicked'");
        target.dashuLl = Utils.castView(view, R.id.dashu_ll, "field 'dashuLl'", LinearLayout.class);
        dashuLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.jingsong_ll, "field 'jingsongLl' and method 'onViewClicked'");
        target.jingsongLl = Utils.castView(view, R.id.jingsong_ll, "field 'jingsongLl'", LinearLayout.class);
        jingsongLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gaoguai_ll, "field 'gaoguaiLl' and method 'onViewClicked'");
        target.gaoguaiLl = Utils.castView(view, R.id.gaoguai_ll, "field 'gaoguaiLl'", LinearLayout.class);
        gaoguaiLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.kongling_ll, "field 'konglingLl' and method 'onViewClicked'");
        target.konglingLl = Utils.castView(view, R.id.kongling_ll, "field 'konglingLl'", LinearLayout.class);
        konglingLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hechangtuan_ll, "field 'hechangtuanLl' and method 'onViewClicked'");
        target.hechangtuanLl = Utils.castView(view, R.id.hechangtuan_ll, "field 'hechangtuanLl'", LinearLayout.class);
        hechangtuanLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chanyin_ll, "field 'chanyinLl' and method 'onViewClicked'");
        target.chanyinLl = Utils.castView(view, R.id.chanyin_ll, "field 'chanyinLl'", LinearLayout.class);
        chanyinLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Throws if the bindings were already cleared; otherwise it clears the target reference
        // first, so any later call fails at once.
        ChangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all nineteen bound fields on the activity; using one of them after this gives a
        // NullPointerException.
        target.fh = null;
        target.btnNormal = null;
        target.btnLuoli = null;
        target.btnDashu = null;
        target.btnJingsong = null;
        target.voiceOneLl = null;
        target.btnGaoguai = null;
        target.btnKongling = null;
        target.btnHechangtuan = null;
        target.btnChanyin = null;
        target.soundSaveBtn = null;
        target.normalLl = null;
        target.luoliLl = null;
        target.dashuLl = null;
        target.jingsongLl = null;
        target.gaoguaiLl = null;
        target.konglingLl = null;
        target.hechangtuanLl = null;
        target.chanyinLl = null;

        // Detaching each listener drops the reference to the activity that each view held through
        // its anonymous listener.
        fhView.setOnClickListener(null);
        fhView = null;
        soundSaveBtnView.setOnClickListener(null);
        soundSaveBtnView = null;
        normalLlView.setOnClickListener(null);
        normalLlView = null;
        luoliLlView.setOnClickListener(null);
        luoliLlView = null;
        dashuLlView.setOnClickListener(null);
        dashuLlView = null;
        jingsongLlView.setOnClickListener(null);
        jingsongLlView = null;
        gaoguaiLlView.setOnClickListener(null);
        gaoguaiLlView = null;
        konglingLlView.setOnClickListener(null);
        konglingLlView = null;
        hechangtuanLlView.setOnClickListener(null);
        hechangtuanLlView = null;
        chanyinLlView.setOnClickListener(null);
        chanyinLlView = null;
    }

    /**
     * Kept only so unbind can remove each click listener; each is assigned once, in the
     * constructor.
     */
    private View fhView;
    private View soundSaveBtnView;
    private View normalLlView;
    private View luoliLlView;
    private View dashuLlView;
    private View jingsongLlView;
    private View gaoguaiLlView;
    private View konglingLlView;
    private View hechangtuanLlView;
    private View chanyinLlView;
}
