/*
 * Calls go setAudioParam and setDataSource, then prepare to build the AudioTrack, then play, which
 * starts a thread that writes the whole buffer in chunks. stop only clears the volatile mPlaying
 * flag that the worker checks between writes, and release also frees the track. STATE_PREPARED and
 * STATE_PLAYING are sent from the calling thread, STATE_STOPPED and onPlayComplete from the worker
 * thread.
 */
package com.example.pcmcodedemo;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

/**
 * Plays PCM data (the sound-wave signal WordsHandle makes) once with an AudioTrack on a worker
 * thread, in the format of the AudioParam given. Each change of state is sent to the handler as
 * a message with what MSG_PLAY_STATE and the state as an Integer; the end also reaches the
 * PlayComplete listener.
 */
public class MyAudioPlayer {

    public static final int MSG_PLAY_STATE = 16;

    public static final int STATE_PREPARED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_STOPPED = 3;

    private final Handler mHandler;
    private AudioParam mAudioParam;
    private PlayComplete mPlayComplete;
    private byte[] mData;
    private AudioTrack mAudioTrack;
    /**
     * Volatile because it is read in the worker's loop and written by stop on another thread.
     */
    private volatile boolean mPlaying;

    public MyAudioPlayer(Handler handler) {
        mHandler = handler;
    }

    public void setAudioParam(AudioParam audioParam) {
        mAudioParam = audioParam;
    }

    public void setPlayCompleteListener(PlayComplete playComplete) {
        mPlayComplete = playComplete;
    }

    public void setDataSource(byte[] data) {
        mData = data;
    }

    /**
     * Returns false when data or format is missing; otherwise any previous track is released
     * first, so repeated prepare calls keep one track.
     */
    public boolean prepare() {
        if (mData == null || mAudioParam == null) {
            return false;
        }
        release();
        int minSize = AudioTrack.getMinBufferSize(mAudioParam.getmFrequency(), mAudioParam.getmChannel(),
                mAudioParam.getmSampBit());
        // getMinBufferSize returns a negative error code for unsupported formats, and Math.max
        // then still gives 4096; the buffer is never below 4096 bytes.
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mAudioParam.getmFrequency(),
                mAudioParam.getmChannel(), mAudioParam.getmSampBit(), Math.max(minSize, 4096),
                AudioTrack.MODE_STREAM);
        sendState(STATE_PREPARED);
        return true;
    }

    public void play() {
        // Local copies let the worker keep using this track and data even if prepare or
        // setDataSource replace the fields meanwhile.
        final AudioTrack track = mAudioTrack;
        final byte[] data = mData;
        // The mPlaying check keeps a second play call from starting a second writer thread.
        if (track == null || data == null || mPlaying) {
            return;
        }
        mPlaying = true;
        sendState(STATE_PLAYING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                track.play();
                int offset = 0;
                while (mPlaying && offset < data.length) {
                    // In stream mode write blocks until accepted; 10000 bytes go as 4096, 4096 and
                    // 1808, and a zero or negative return ends the loop.
                    int n = track.write(data, offset, Math.min(4096, data.length - offset));
                    if (n <= 0) {
                        break;
                    }
                    offset += n;
                }
                // The flag is still true only when stop was not called, so a stopped playback
                // sends STATE_STOPPED but no onPlayComplete; a loop ended by a failed write also
                // counts as complete.
                boolean complete = mPlaying;
                mPlaying = false;
                try {
                    // release on another thread can leave the track unusable, and stop then throws
                    // IllegalStateException, which is ignored.
                    track.stop();
                } catch (IllegalStateException e) {
                    // released meanwhile
                }
                // The handler delivers this on its own thread, while onPlayComplete below runs on
                // the worker thread.
                sendState(STATE_STOPPED);
                if (complete && mPlayComplete != null) {
                    mPlayComplete.onPlayComplete();
                }
            }
        }).start();
    }

    public void stop() {
        mPlaying = false;
    }

    /**
     * stop only clears the flag, so the worker may still be inside write when the track is
     * released.
     */
    public void release() {
        stop();
        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    private void sendState(int state) {
        if (mHandler != null) {
            // The state goes in Message.obj as a boxed Integer.
            Message.obtain(mHandler, MSG_PLAY_STATE, state).sendToTarget();
        }
    }
}
