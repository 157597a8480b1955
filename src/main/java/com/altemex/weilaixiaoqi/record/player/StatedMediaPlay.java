/*
 * Keeps at most one MediaPlayer in the player field: play stops the current one, builds a new one,
 * wires its callbacks and prepares it asynchronously, so playback starts later in the prepared
 * callback. release clears the field only when it still holds the released player, so a late
 * callback from an old player cannot drop the new one. On success listeners hear preparing,
 * prepared and play in that order, then complete or error at the end.
 */
package com.altemex.weilaixiaoqi.record.player;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Plays one audio file at a time with MediaPlayer and tells its listeners each state change.
 */
public class StatedMediaPlay {
    /**
     * A copy-on-write set, so a callback may add or remove listeners during a loop, and adding one
     * listener twice keeps a single entry.
     */
    private final Set<IPlayerListener> listeners = new CopyOnWriteArraySet<>();
    private MediaPlayer player;
    private String path;

    public void play(final String path) {
        // Reports onStopped with the previous path, since the field is only replaced on the next
        // line.
        stop();
        this.path = path;
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                for (IPlayerListener l : listeners) {
                    // The callbacks use the path argument, not the field, so each player reports
                    // its own file.
                    l.onPrepared(path);
                }
                m.start();
                for (IPlayerListener l : listeners) {
                    l.onPlay(path);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                release(m);
                for (IPlayerListener l : listeners) {
                    l.onComplete(path);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                release(m);
                for (IPlayerListener l : listeners) {
                    l.onError(path, what, extra);
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        for (IPlayerListener l : listeners) {
            l.onPreparing(path);
        }
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release(mp);
            for (IPlayerListener l : listeners) {
                l.onError(path, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void stop() {
        MediaPlayer mp = player;
        // After completion, an error or an earlier stop the field is already null, so no second
        // onStopped is sent.
        if (mp == null) {
            return;
        }
        if (mp.isPlaying()) {
            mp.stop();
        }
        release(mp);
        for (IPlayerListener l : listeners) {
            l.onStopped(path);
        }
    }

    public boolean isPlaying() {
        // False while the player is still preparing, before start has run.
        return player != null && player.isPlaying();
    }

    public void addPlayListener(IPlayerListener listener) {
        listeners.add(listener);
    }

    public void removePlayListener(IPlayerListener listener) {
        listeners.remove(listener);
    }

    private void release(MediaPlayer mp) {
        mp.release();
        if (player == mp) {
            player = null;
        }
    }
}
