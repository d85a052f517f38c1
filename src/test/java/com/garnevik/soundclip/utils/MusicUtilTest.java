/*
 * Tests MusicUtil.clipMp3 on generated WAV and MP3 files. A WAV keeps whole 16-bit sample frames
 * of the range under a fresh 44-byte header. An MP3 keeps the whole frames that start in the
 * range. Other formats, empty or out-of-file ranges and file errors return false without creating
 * the output.
 */
package com.garnevik.soundclip.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnevik.soundclip.TestAudio;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Header;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MusicUtilTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Clips into one output file in the temporary folder, asserts success and returns the file's
     * bytes.
     */
    private byte[] clip(File in, int start, int end) throws Exception {
        File out = new File(dir.getRoot(), "out");
        assertTrue(MusicUtil.clipMp3(in.getPath(), out.getPath(), start, end));
        return Files.readAllBytes(out.toPath());
    }

    @Test
    public void wavKeepsWholeSampleFramesOfTheRangeUnderANewHeader() throws Exception {
        File wav = TestAudio.wav(new File(dir.getRoot(), "in.wav"), 44100, 1000);
        byte[] in = Files.readAllBytes(wav.toPath());
        // 10 ms is 441 sample frames, 25 ms 1102.5: the half frame is left out.
        byte[] out = clip(wav, 10, 25);
        ByteBuffer h = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(36 + 1322, h.getInt(4));
        assertEquals(1322, h.getInt(40));
        // Bytes 8 to 36, the WAVE and fmt chunk, are copied unchanged.
        assertArrayEquals(Arrays.copyOfRange(in, 8, 36), Arrays.copyOfRange(out, 8, 36));
        assertArrayEquals(Arrays.copyOfRange(in, 44 + 882, 44 + 882 + 1322), Arrays.copyOfRange(out, 44, out.length));
        // An end past the file stops at its last sample frame.
        assertEquals(44 + 44100, clip(wav, 500, 9000).length);
    }

    @Test
    public void mp3KeepsTheWholeFramesStartingInTheRange() throws Exception {
        File in = TestAudio.mp3(new File(dir.getRoot(), "in.mp3"), 8000, 2000);
        byte[] mp3 = Files.readAllBytes(in.toPath());

        // Byte offsets of the frames that start in 500..1500 ms, as jlayer reads them.
        Bitstream bits = new Bitstream(new ByteArrayInputStream(mp3));
        int from = 0;
        int to = 0;
        double t = 0;
        // jlayer's framesize leaves out the 4 header bytes. At 8000 Hz a frame is 576 samples, or
        // 72 ms, so frames 7 to 20 are kept, starting at 504 to 1440 ms.
        for (Header f; (f = bits.readFrame()) != null && t < 1500; bits.closeFrame()) {
            from = t < 500 ? from + f.framesize + 4 : from;
            to += f.framesize + 4;
            t += (f.version() == Header.MPEG1 ? 1152 : 576) * 1000.0 / f.frequency();
        }
        assertArrayEquals(Arrays.copyOfRange(mp3, from, to), clip(in, 500, 1500));
    }

    @Test
    public void failsOnOtherFilesEmptyRangesAndFileErrors() throws Exception {
        File wav = TestAudio.wav(new File(dir.getRoot(), "in.wav"), 8000, 1000);
        File mp3 = TestAudio.mp3(new File(dir.getRoot(), "in.mp3"), 8000, 1000);
        File pcm = new File(dir.getRoot(), "in.pcm");
        Files.write(pcm.toPath(), TestAudio.tone(8000, 1000));
        String out = new File(dir.getRoot(), "out").getPath();
        // A raw PCM file is neither WAV nor MP3.
        assertFalse(MusicUtil.clipMp3(pcm.getPath(), out, 0, 500));
        assertFalse(MusicUtil.clipMp3(wav.getPath(), out, 500, 500));
        assertFalse(MusicUtil.clipMp3(wav.getPath(), out, 2000, 3000));
        assertFalse(MusicUtil.clipMp3(mp3.getPath(), out, 2000, 3000));
        assertFalse(MusicUtil.clipMp3(new File(dir.getRoot(), "none.wav").getPath(), out, 0, 500));
        assertFalse(MusicUtil.clipMp3(wav.getPath(), new File(dir.getRoot(), "no/out").getPath(), 0, 500));
        // None of the failing calls leaves an output file behind.
        assertFalse(new File(out).exists());
    }
}
