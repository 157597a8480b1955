package com.altemex.kar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.altemex.kar.tts.bean.OralEvaluateResult;
import com.altemex.kar.tts.manager.KarTtsManager;
import com.altemex.kar.client.KarConstants;

import cn.yunzhisheng.utils.codec.UniCodec;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The recording-environment test's evaluation call (the screen's first attempt, with its 5 s
 * connect timeout) against the stand-in service, which scores the audio itself.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceEvaluationTest extends StandInSession {
    private static final String POEM = "白日依山尽黄河入海流欲穷千里目更上一层楼";

    /** Seconds of opus as the poem recorder writes it: 300 ms of tone, 100 ms near silence. */
    private static String reading(double seconds) throws Exception {
        byte[] pcm = new byte[(int) (seconds * 16000) * 2];
        for (int s = 0; s < pcm.length / 2; s++) {
            short v = (short) ((s % 6400 < 4800 ? 8000 : 80) * Math.sin(s * 2 * Math.PI * 220 / 16000));
            pcm[2 * s] = (byte) v;
            pcm[2 * s + 1] = (byte) (v >> 8);
        }
        File opus = File.createTempFile("poem", ".opus");
        Files.write(opus.toPath(), new UniCodec(true).deal(pcm));
        return opus.getPath();
    }

    private OralEvaluateResult evaluate(String path) throws Exception {
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "phone-1");
        new KarTtsManager(ctx).oralEvaluate(POEM, path, 5000, KarConstants.SERVER_DOMAIN + "/eval/opus", this);
        return this.<List<OralEvaluateResult>>next().get(0);
    }

    @Test
    public void wholeClearReadingPassesAShortOneIsIncomplete() throws Exception {
        OralEvaluateResult whole = evaluate(reading(6));
        assertEquals(100, (int) whole.getIntegrity());
        assertTrue(whole.getScore() >= 80);
        assertEquals(whole.getSample(), whole.getUsertext());
        OralEvaluateResult part = evaluate(reading(1.5));
        assertTrue(part.getIntegrity() < 100);
    }
}
