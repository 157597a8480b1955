package com.altemex.weilaixiaoqi.record.player;

import android.media.MediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays one file at a time with MediaPlayer and tells its listeners each state
 * (preparing, prepared, play, stopped, complete, error), keyed by the file path.
 */
public class StatedMediaPlay {

    private final List<IPlayerListener> mListeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mPlayer;
    private String mKey;

    public void addPlayListener(IPlayerListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removePlayListener(IPlayerListener listener) {
        mListeners.remove(listener);
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void play(final String path) {
        stop();
        mKey = path;
        final MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                for (IPlayerListener l : mListeners) {
                    l.onPrepared(path);
                }
                mp.start();
                for (IPlayerListener l : mListeners) {
                    l.onPlay(path);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release(player);
                for (IPlayerListener l : mListeners) {
                    l.onComplete(path);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release(player);
                for (IPlayerListener l : mListeners) {
                    l.onError(path, what, extra);
                }
                return true;
            }
        });
        for (IPlayerListener l : mListeners) {
            l.onPreparing(path);
        }
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            release(player);
            for (IPlayerListener l : mListeners) {
                l.onError(path, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void stop() {
        MediaPlayer player = mPlayer;
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException e) {
            // not started yet
        }
        release(player);
        for (IPlayerListener l : mListeners) {
            l.onStopped(mKey);
        }
    }

    private void release(MediaPlayer player) {
        player.release();
        if (mPlayer == player) {
            mPlayer = null;
        }
    }
}
