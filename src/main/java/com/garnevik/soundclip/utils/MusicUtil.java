/*
 * Reads the whole input file into memory and chooses a parser by its header. clipWav walks RIFF
 * chunks and copies a byte range of sample frames under a fresh 44-byte header. clipFrames walks
 * MPEG audio Layer III frames one after another, sums their sample counts to time each frame, and
 * keeps the frames whose start falls in the range. Each parser returns null when it finds nothing
 * to write; clipMp3 turns that, and any I/O or runtime failure, into false.
 */
package com.garnevik.soundclip.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Cuts a time range out of the recorder's MP3 and WAV files.
 */
public class MusicUtil {
    /** Layer III bitrates in kbit/s by index: MPEG1, then MPEG2 and 2.5. */
    private static final int[][] BITRATES = {
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
    private static final int[] RATES = {44100, 48000, 32000};

    /**
     * Writes to out the part of in from startMs to endMs: the MP3 frames that start in it, or the
     * WAV sample frames of it under a new header. False if in is neither, the range holds nothing
     * or a file fails.
     */
    public static boolean clipMp3(String in, String out, int startMs, int endMs) {
        try {
            byte[] b;
            try (RandomAccessFile f = new RandomAccessFile(in, "r")) {
                b = new byte[(int) f.length()];
                f.readFully(b);
            }
            ByteBuffer buf = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
            // A file longer than 12 bytes whose words at offsets 0 and 8 match the tags that
            // clipWav writes into its own header is taken as WAV. Anything else goes to
            // clipFrames, which returns null unless the file begins directly with a valid frame.
            byte[] clip = b.length > 12 && buf.getInt(0) == 0x46464952 && buf.getInt(8) == 0x45564157
                    ? clipWav(buf, startMs, endMs) : clipFrames(b, startMs, endMs);
            if (clip == null) {
                return false;
            }
            try (FileOutputStream o = new FileOutputStream(out)) {
                o.write(clip);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    private static byte[] clipWav(ByteBuffer b, long startMs, long endMs) {
        int fmt = -1;
        // Each chunk is an 8-byte id and size followed by a body padded to even length.
        // (size+1)&~1 rounds an odd size up, so a 17-byte body moves p by 8+18.
        for (int p = 12; p + 8 <= b.limit(); p += 8 + ((b.getInt(p + 4) + 1) & ~1)) {
            int id = b.getInt(p);
            // The fmt chunk's body offset is remembered, and a data chunk is only used once a fmt
            // chunk has come before it.
            if (id == 0x20746d66) {
                fmt = p + 8;
            } else if (id == 0x61746164 && fmt > 0) {
                int rate = b.getInt(fmt + 4);
                int align = b.getShort(fmt + 12);
                // The size is clamped to the bytes actually present and rounded down to whole
                // sample frames.
                long size = Math.min(b.getInt(p + 4), b.limit() - p - 8) / align * align;
                // Milliseconds become a byte offset. At 16000 Hz with align 2, 250 ms gives
                // 250*16000/1000*2 = 8000 bytes. The arithmetic is done in long, and both ends are
                // capped at size.
                long from = Math.min(startMs * rate / 1000 * align, size);
                long to = Math.min(endMs * rate / 1000 * align, size);
                if (to <= from) {
                    return null;
                }
                int len = (int) (to - from);
                ByteBuffer w = ByteBuffer.allocate(44 + len).order(ByteOrder.LITTLE_ENDIAN);
                w.putInt(0x46464952).putInt(36 + len).putInt(0x45564157).putInt(0x20746d66).putInt(16);
                // Only the first 16 bytes of the source fmt body are copied, matching the fmt size
                // of 16 written just before.
                w.put(b.array(), fmt, 16).putInt(0x61746164).putInt(len);
                w.put(b.array(), p + 8 + (int) from, len);
                return w.array();
            }
        }
        return null;
    }

    private static byte[] clipFrames(byte[] b, long startMs, long endMs) {
        int p = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long samples = 0;
        // The loop stops at the first position that lacks a frame sync, a full header or a whole
        // frame, so trailing bytes of any kind are ignored.
        while (p + 4 <= b.length && (b[p] & 0xff) == 0xff && (b[p + 1] & 0xe0) == 0xe0) {
            int version = (b[p + 1] >> 3) & 3;
            int bitrate = (b[p + 2] >> 4) & 15;
            int rateIndex = (b[p + 2] >> 2) & 3;
            // A frame is rejected if its version is the reserved value 1, its layer is not Layer
            // III, its bitrate index is free-format or invalid, or its rate index is reserved.
            if (version == 1 || ((b[p + 1] >> 1) & 3) != 1 || bitrate == 0 || bitrate == 15 || rateIndex == 3) {
                break;
            }
            boolean mpeg1 = version == 3;
            int rate = RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            // Frame length is 144 (MPEG1) or 72 bytes per kbit/s scaled by the rate, plus the
            // padding bit. For example, MPEG2 at 16000 Hz and 64 kbit/s gives 72*64*1000/16000 =
            // 288 bytes.
            int len = (mpeg1 ? 144 : 72) * BITRATES[mpeg1 ? 0 : 1][bitrate] * 1000 / rate + ((b[p + 2] >> 1) & 1);
            if (p + len > b.length) {
                break;
            }
            long ms1000 = samples * 1000;
            // A frame's start time is compared without division, as samples*1000 against ms*rate.
            // At 16000 Hz MPEG2, frame k starts at k*36 ms and is kept when that time is at least
            // startMs and below endMs.
            if (ms1000 >= startMs * rate && ms1000 < endMs * rate) {
                out.write(b, p, len);
            }
            samples += mpeg1 ? 1152 : 576;
            p += len;
        }
        return out.size() > 0 ? out.toByteArray() : null;
    }
}
