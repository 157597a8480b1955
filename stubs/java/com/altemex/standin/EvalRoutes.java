/*
 * Stand-in for the oral evaluation service (POST /eval/opus; the app's eval hosts point at
 * kar.server): multipart fields mode and text, file part "voice" with the recording as the app's
 * opus codec writes it (2-byte big-endian length, then one Opus packet of 20 ms at 16 kHz mono).
 * The audio itself is scored: a 20 ms frame louder than -40 dBFS is voiced; integrity is the
 * voiced time against 200 ms per character of the text (at most 100); clarity is the level of the
 * voiced frames over that of the others, 25 dB or more counting full; the score is integrity
 * times clarity. The recognised text is as many characters of the text as the integrity covers,
 * each scored 0..5 by the clarity. Audio that does not decode gives HTTP 500.
 */
package com.altemex.standin;

import com.google.gson.JsonArray;

import io.github.jaredmdobson.concentus.OpusDecoder;

import static com.altemex.standin.StandInHttp.obj;

final class EvalRoutes {
    private static final int RATE = 16000;
    private static final int FRAME = RATE / 50;
    private static final double VOICED_DB = -40;
    private static final double MS_PER_CHAR = 200;
    private static final double FULL_CLARITY_DB = 25;

    static void install(StandInHttp http) {
        http.route("/eval/opus", r -> {
            String text = r.params.get("text");
            byte[] voice = r.files.get("voice");
            if (text == null || voice == null) {
                throw new IllegalArgumentException("text and voice are needed");
            }
            double voicedPower = 0;
            double quietPower = 0;
            int voiced = 0;
            int quiet = 0;
            OpusDecoder decoder = new OpusDecoder(RATE, 1);
            short[] pcm = new short[FRAME];
            for (int at = 0; at + 2 <= voice.length; ) {
                int len = ((voice[at] & 0xff) << 8) | (voice[at + 1] & 0xff);
                int samples = decoder.decode(voice, at + 2, len, pcm, 0, FRAME, false);
                at += 2 + len;
                double power = 0;
                for (int i = 0; i < samples; i++) {
                    power += (pcm[i] / 32768.0) * (pcm[i] / 32768.0);
                }
                power /= Math.max(1, samples);
                if (db(power) > VOICED_DB) {
                    voicedPower += power;
                    voiced++;
                } else {
                    quietPower += power;
                    quiet++;
                }
            }
            int integrity = (int) Math.min(100, Math.round(100 * voiced * 20 / (MS_PER_CHAR * text.length())));
            double snr = voiced == 0 ? 0 : db(voicedPower / voiced) - db(quiet == 0 ? 0 : quietPower / quiet);
            double clarity = Math.max(0, Math.min(1, snr / FULL_CLARITY_DB));
            int score = (int) Math.round(integrity * clarity);
            int heard = (int) Math.round(text.length() * integrity / 100.0);
            JsonArray words = new JsonArray();
            for (int i = 0; i < text.length(); i++) {
                words.add(obj("text", text.substring(i, i + 1), "score", i < heard ? Math.round(5 * clarity) : 0));
            }
            JsonArray lines = new JsonArray();
            lines.add(obj("integrity", integrity, "score", score, "sample", text, "usertext", text.substring(0, heard), "words", words));
            return obj("SessionId", java.util.UUID.randomUUID().toString(), "CreateTime", System.currentTimeMillis(), "Area", "stand-in",
                    "EngineResult", obj("score", score, "standardScore", score, "version", "stand-in", "lines", lines));
        });
    }

    /** dB of full scale, -90 for silence. */
    private static double db(double power) {
        return 10 * Math.log10(Math.max(power, 1e-9));
    }
}
