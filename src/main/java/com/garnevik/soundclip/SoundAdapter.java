package com.garnevik.soundclip;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garnevik.soundclip.bean.SoundBean;

import java.util.List;

/**
 * Rows of the clip and voice-change lists: name, size, date and a play/stop button, with child
 * clicks on open, play/stop and share.
 */
public class SoundAdapter extends BaseQuickAdapter<SoundBean, BaseViewHolder> {

    public SoundAdapter(int layoutResId, List<SoundBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundBean item) {
        helper.setText(R.id.sound_rv_item_name, item.getName())
                .setText(R.id.sound_rv_item_size, item.getSize())
                .setText(R.id.sound_rv_item_time, item.getTime())
                .setText(R.id.sound_rv_item_start, item.isPlay() ? "停止" : "播放")
                .setBackgroundRes(R.id.sound_rv_item_start, item.isPlay() ? R.mipmap.home_start : R.mipmap.home_sound)
                .addOnClickListener(R.id.sound_rv_item_jr)
                .addOnClickListener(R.id.sound_rv_item_start)
                .addOnClickListener(R.id.sound_rv_item_fx);
    }
}
