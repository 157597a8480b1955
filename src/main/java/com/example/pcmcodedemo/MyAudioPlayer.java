package com.example.pcmcodedemo;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

/**
 * Plays the PCM signal made by WordsHandle through an AudioTrack on its own thread. Play state
 * changes go to the handler as what 16 with the state as an Integer; the PlayComplete listener is
 * told when the whole signal has been written.
 */
public class MyAudioPlayer {

    public static final int MSG_PLAY_STATE = 16;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_STOPPED = 2;

    private final Handler mHandler;
    private AudioParam mAudioParam;
    private PlayComplete mPlayComplete;
    private byte[] mData;
    private AudioTrack mAudioTrack;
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

    public boolean prepare() {
        if (mData == null || mAudioParam == null) {
            return false;
        }
        release();
        int encoding = mAudioParam.getmSampBit() == 1 ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT;
        int minSize = AudioTrack.getMinBufferSize(mAudioParam.getmFrequency(), mAudioParam.getmChannel(), encoding);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mAudioParam.getmFrequency(), mAudioParam.getmChannel(),
                encoding, Math.max(minSize, 1024), AudioTrack.MODE_STREAM);
        return true;
    }

    public boolean play() {
        if (mAudioTrack == null || mPlaying) {
            return false;
        }
        mPlaying = true;
        final AudioTrack track = mAudioTrack;
        final byte[] data = mData;
        track.play();
        sendState(STATE_PLAYING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int offset = 0;
                while (mPlaying && offset < data.length) {
                    int written = track.write(data, offset, Math.min(4096, data.length - offset));
                    if (written <= 0) {
                        break;
                    }
                    offset += written;
                }
                boolean complete = mPlaying;
                mPlaying = false;
                sendState(STATE_STOPPED);
                if (complete && mPlayComplete != null) {
                    mPlayComplete.onPlayComplete();
                }
            }
        }, "MyAudioPlayer").start();
        return true;
    }

    public void stop() {
        mPlaying = false;
        if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.stop();
        }
    }

    public void release() {
        stop();
        if (mAudioTrack != null) {
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }

    private void sendState(int state) {
        if (mHandler != null) {
            mHandler.obtainMessage(MSG_PLAY_STATE, state).sendToTarget();
        }
    }
}
