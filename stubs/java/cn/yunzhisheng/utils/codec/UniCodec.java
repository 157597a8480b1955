// Stand-in for cn.yunzhisheng.utils.codec.UniCodec, the native opus encoder the voice recorder
// uses. Hands on to Concentus (io.github.jaredmdobson:concentus, a pure-Java Opus): 16 kHz mono
// 16-bit little-endian PCM is cut into 20 ms frames (320 samples); each frame becomes one Opus
// packet, written as a 2-byte big-endian length followed by the packet. Samples short of a whole
// frame wait for the next deal() call.
package cn.yunzhisheng.utils.codec;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusException;

import java.io.ByteArrayOutputStream;

public class UniCodec {
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_SAMPLES = SAMPLE_RATE / 50;
    private static final int MAX_PACKET = 1275;

    private OpusEncoder encoder;
    private final short[] frame = new short[FRAME_SAMPLES];
    private int frameFill;
    private int pendingByte = -1;
    private final byte[] packet = new byte[MAX_PACKET];

    /** The callers pass true: this is an encoder. */
    public UniCodec(boolean encode) {
        try {
            encoder = new OpusEncoder(SAMPLE_RATE, 1, OpusApplication.OPUS_APPLICATION_VOIP);
        } catch (OpusException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Encodes PCM; returns the packets of the frames completed by this call, or null if none. */
    public byte[] deal(byte[] pcm) {
        if (encoder == null || pcm == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte b : pcm) {
            if (pendingByte < 0) {
                pendingByte = b & 0xff;
                continue;
            }
            frame[frameFill++] = (short) (pendingByte | (b << 8));
            pendingByte = -1;
            if (frameFill == FRAME_SAMPLES) {
                frameFill = 0;
                try {
                    int len = encoder.encode(frame, 0, FRAME_SAMPLES, packet, 0, MAX_PACKET);
                    out.write(len >> 8);
                    out.write(len);
                    out.write(packet, 0, len);
                } catch (OpusException e) {
                    return null;
                }
            }
        }
        return out.size() > 0 ? out.toByteArray() : null;
    }

    public void release() {
        encoder = null;
    }
}
