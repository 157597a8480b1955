/*
 * Plays a list of Audio tracks in a bound Android service with one shared MediaPlayer, and mirrors
 * the current track in an ongoing notification whose pause, next and cancel buttons come back as
 * broadcasts. Callers bind through MusicBinder, hand over the list with setMusicPlayDatas, and
 * drive playback with playMusicId, playNext, playPrevious, play and pause. playMusicId looks up
 * the stream URL on a worker thread and returns to the handler thread before preparing the player.
 * Preparation is asynchronous, so onPrepared starts playback and onCompletion advances to the next
 * track. A one-second timer reports progress, and a phone state listener pauses and resumes around
 * calls; every callback reaches only the last listener in the set's iteration order.
 */
package com.altemex.weilaixiaoqi.util.player;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.vui.lib.utils.ThreadUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.easeui.base.AppBaseFragmentActivity;
import com.altemex.weilaixiaoqi.ui.music.MusicPlayerFragment;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Implements the four MediaPlayer listener interfaces itself, so each player it creates registers
 * this instance for buffering, prepared, completion and error events.
 */
@SuppressLint("HandlerLeak") public class MusicPlayService extends Service
  implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener
{
  private static final String CANCLE_CLICK_ACTION = "cancle_click_action";
  private static final String NEXT_CLICK_ACTION = "next_click_action";
  private static final String PAUSE_CLICK_ACTION = "pause_click_action";
  private static final String TAG = "MusicPlayService";
  public static final int ALBUMCLASSFLAG = 1;
  public static final int ALBUMDETAILCLASSFLAG = 2;
  /**
   * Id passed to notify; the cancel and pause-button paths use the same value written as the
   * literal 11.
   */
  private static final int notifiId = 11;
  /**
   * Set true when cancelManager tears down the player, and false whenever the notification is
   * first built or the pause button is pressed.
   */
  private boolean is_cancle;
  /**
   * True after this service starts or prepares the player, false after its own pause, stop or
   * cancel; stop(int) relies on it alone without asking the player.
   */
  private boolean is_play;
  private final String GET_MEDIA_URL = "get_media_url";
  private MusicBinder musicBinder = new MusicBinder();
  public MediaPlayer mediaPlayer;
  /**
   * Iteration never throws if listeners are added or removed meanwhile, and adding the same
   * listener twice keeps one entry in its first position. Every dispatch loop below walks to the
   * end and keeps the last element, so only the most recently added distinct listener is called.
   */
  private Set<MusicPlayListener> onMusicPlayListenerList = new CopyOnWriteArraySet<>();
  private PhoneReceiver receiveBroadCast;
  /**
   * Index into musicPlayDatas of the current track; -1 means none, and getTitle, getArtist and
   * getId then return empty or zero.
   */
  public int play_index = -1;
  private List<Audio> musicPlayDatas;
  /**
   * Gates the progress timer: set when playback is started or prepared, cleared by pause and both
   * stop methods.
   */
  private boolean startFlag = false;
  private Timer timer;
  /**
   * When true, onCompletion does not advance to another track after one finishes.
   */
  private boolean play_one_flag = false;
  /**
   * Drives the notification's pause/play icon and decides which way the notification's pause
   * button toggles.
   */
  private boolean is_start;
  public int class_flag = 1;
  /**
   * Wall-clock milliseconds of the last playMusic or playMusicUrl call; onCompletion ignores
   * completions within 1000 ms of it.
   */
  public long previousTime = 0L;
  private KarAudioManager mKarAudioManager;

  /**
   * Bound to the looper of the thread that constructs the service, the main thread for an Android
   * service, so handleMessage and the Runnables posted from playMusicId run there rather than on
   * the timer or worker thread.
   */
  private Handler mHandler = new Handler()
  {
    public void handleMessage(Message msg) {
      if (msg.what == 0) {
        MusicPlayListener onMusicPlayListener = null;
        // Walks the whole set and keeps the last listener; earlier ones receive nothing.
        Iterator iterator = onMusicPlayListenerList.iterator(); while (iterator.hasNext()) {
          MusicPlayListener item = (MusicPlayListener)iterator.next();
          onMusicPlayListener = item;
        }
        // mediaPlayer is checked again here because cancelManager or onDestroy may have cleared it
        // after the timer posted the message.
        if ((onMusicPlayListener != null) && (mediaPlayer != null))
          onMusicPlayListener.onProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
      }
    }
  };

  private Notification mNotification;

  private NotificationManager mNotificationManager;

  /**
   * Runs once a second on the Timer's own thread and only posts message 0, so onProgress is
   * delivered on the handler's thread.
   */
  TimerTask task = new TimerTask()
  {
    public void run() {
      if ((startFlag) && (mediaPlayer != null)) {
        boolean playing = false;
        // isPlaying throws IllegalStateException on a released or uninitialised player; that case
        // is treated as not playing.
        try {
          playing = mediaPlayer.isPlaying();
        }
        catch (Exception e)
        {
        }
        if ((mediaPlayer != null) && (playing)) {
          Message message = new Message();
          message.what = 0;
          mHandler.sendMessage(message);
        }
      }
    }
  };
  /**
   * Receives the three notification button actions registered in onCreate.
   */
  private BroadcastReceiver onClickReceiver = new BroadcastReceiver()
  {
    public void onReceive(Context context, Intent intent)
    {
      Iterator iterator = onMusicPlayListenerList.iterator(); MusicPlayListener onMusicPlayListener = null;
      while (iterator.hasNext()) {
        MusicPlayListener item = (MusicPlayListener)iterator.next();
        onMusicPlayListener = item;
      }
      // Toggles by is_start: a playing track is paused and a paused one resumed, with icon and
      // listener updated first; pause and play repost the notification themselves, and it is
      // posted once more afterwards.
      if (intent.getAction().equals("pause_click_action")) {
        if (is_start) {
          if ((mNotification != null) && (mNotification.contentView != null)) {
            mNotification.contentView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_play);
          }
          if (onMusicPlayListener != null) {
            onMusicPlayListener.onMusicAction(false);
          }
          pause();
        } else {
          if ((mNotification != null) && (mNotification.contentView != null))
            mNotification.contentView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_pause);
          if (onMusicPlayListener != null) {
            onMusicPlayListener.onMusicAction(true);
          }
          play();
        }
        if (mNotification != null) {
          mNotificationManager.notify(11, mNotification);
        }
        setIs_cancle(false);
      } else if (intent.getAction().equals("cancle_click_action")) {
        if (onMusicPlayListener != null) {
          onMusicPlayListener.onMusicCancel();
        }
        cancelManager();
      } else if (intent.getAction().equals("next_click_action")) {
        playNext();
      }
    }
  };

  public String getTitle()
  {
    // The index must lie inside the list; anything else, including the initial -1, yields the
    // empty string.
    if ((this.musicPlayDatas != null) && (this.play_index >= 0) && (this.play_index < this.musicPlayDatas.size())) {
      return this.musicPlayDatas.get(this.play_index).getTitle();
    }
    return "";
  }

  public String getArtist() {
    if ((this.musicPlayDatas != null) && (this.play_index >= 0) && (this.play_index < this.musicPlayDatas.size())) {
      return this.musicPlayDatas.get(this.play_index).getArtist();
    }
    return "";
  }

  public long getId() {
    if ((this.musicPlayDatas != null) && (this.play_index >= 0) && (this.play_index < this.musicPlayDatas.size())) {
      return this.musicPlayDatas.get(this.play_index).getAudioId();
    }
    return 0L;
  }

  /**
   * Schedules the progress task once with no initial delay and a 1000 ms period; later calls find
   * the timer set and do nothing.
   */
  private void startTime()
  {
    if (this.timer == null) {
      this.timer = new Timer();
      this.timer.schedule(this.task, 0L, 1000L);
    }
  }

  /**
   * Reads the top activity of the most recent task and returns true only when it belongs to
   * another package; an empty task list gives false.
   */
  public static boolean isApplicationBroughtToBackground(Context context)
  {
    ActivityManager am = (ActivityManager)context.getSystemService("activity");
    List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
    if (!(tasks.isEmpty())) {
      ComponentName topActivity = ((ActivityManager.RunningTaskInfo)tasks.get(0)).topActivity;
      if (!(topActivity.getPackageName().equals(context.getPackageName()))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Picks a track by index in the stored list and prepares it straight from its URL. An index at
   * or past the list size wraps to 0: index 7 in a 5-item list plays item 0. Nothing happens when
   * no list is set.
   */
  public void playMusicUrl(int index, boolean isNotification)
  {
    if (this.musicPlayDatas != null) {
      if (index >= this.musicPlayDatas.size()) {
        this.play_index = 0;
      }
      else {
        this.play_index = index;
      }if (this.mediaPlayer == null) {
        this.mediaPlayer = new MediaPlayer();

        this.mediaPlayer.setAudioStreamType(3);

        this.mediaPlayer.setOnBufferingUpdateListener(this);
        this.mediaPlayer.setOnPreparedListener(this);
        this.mediaPlayer.setOnCompletionListener(this);
        this.mediaPlayer.setOnErrorListener(this);
      }
      if (this.mediaPlayer == null) return;
      try {
        this.is_play = true;
        this.previousTime = new Date().getTime();
        // stop and reset return the player to the idle state that setDataSource requires, whatever
        // track was loaded before.
        this.mediaPlayer.stop();
        this.mediaPlayer.reset();

        this.mediaPlayer.setDataSource(this.musicPlayDatas.get(this.play_index).getUrl());

        // Returns at once; onPrepared starts playback when loading finishes, and previousTime set
        // above lets onCompletion ignore completions in the next second.
        this.mediaPlayer.prepareAsync();
        this.startFlag = true;
        this.is_start = true;
        setUpNotification(this.musicPlayDatas.get(this.play_index).getAudioId(), this.musicPlayDatas.get(this.play_index).getTitle(), this.musicPlayDatas.get(this.play_index).getArtist());
        // Only with isNotification does the listener hear the new position.
        if (isNotification) {
          MusicPlayListener listener = null;
          Iterator iterator = this.onMusicPlayListenerList.iterator(); while (iterator.hasNext()) {
            MusicPlayListener onMusicPlayListener = (MusicPlayListener)iterator.next();
            listener = onMusicPlayListener;
          }
          if (listener != null)
            listener.onMusicPlayPosition(this.play_index);
        }
      }
      catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
      catch (IllegalStateException e) {
        e.printStackTrace();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns position and duration in milliseconds, in that order, while playing; null when paused,
   * stopped or without a player.
   */
  public int[] getMusicProcess() {
    if ((this.mediaPlayer != null) && (this.mediaPlayer.isPlaying())) {
      int[] progress = new int[2];

      progress[0] = this.mediaPlayer.getCurrentPosition();
      progress[1] = this.mediaPlayer.getDuration();
      return progress;
    }
    return null;
  }

  /**
   * Stores the index immediately, then fetches the track details off the main thread and plays the
   * returned URL once back on the handler thread. The listener is captured now, so errors go to
   * whichever listener was last at call time.
   */
  public void playMusicId(final long musicId, int index) {
    this.play_index = index;
    MusicPlayListener listener = null;
    Iterator iterator = this.onMusicPlayListenerList.iterator(); while (iterator.hasNext()) {
      MusicPlayListener onMusicPlayListener = (MusicPlayListener)iterator.next();
      listener = onMusicPlayListener;
    }
    final MusicPlayListener finalOnMusicPlayListener = listener;

    ThreadUtils.execute(new Runnable()
    {
      public void run() {
        try {
          // Runs on the worker thread; a null result or any exception ends in an error message to
          // the captured listener instead of playback.
          final Audio detailInfo = mKarAudioManager.getAudioDetailInfo(musicId);

          mHandler.post(new Runnable() {
            public void run() {
              if (detailInfo != null) {
                playMusic(detailInfo.getUrl());
                // The notification is refreshed only while play_index still points into the list,
                // since getId, getTitle and getArtist read that entry.
                if ((musicPlayDatas != null) && (play_index >= 0) && (play_index < musicPlayDatas.size()))
                  setUpNotification(getId(), getTitle(), getArtist());
              }
              else if (finalOnMusicPlayListener != null)
                finalOnMusicPlayListener.onError("播放地址解析错误");
            }
          });
        } catch (Exception e) {
          Log.e(MusicPlayService.TAG, "getAudioDetailInfo error, ", e);
          mHandler.post(new Runnable() {
            public void run() {
              if (finalOnMusicPlayListener != null)
                finalOnMusicPlayListener.onError("播放地址解析错误");
            }
          });
        }
      }
    });
  }

  /**
   * Loads and asynchronously prepares the given URL in the shared player, changing neither
   * play_index nor the notification. Setup failures clear is_play and are reported through
   * onError.
   */
  public void playMusic(String url) {
    if (this.mediaPlayer == null) {
      this.mediaPlayer = new MediaPlayer();

      this.mediaPlayer.setAudioStreamType(3);

      this.mediaPlayer.setOnBufferingUpdateListener(this);
      this.mediaPlayer.setOnPreparedListener(this);
      this.mediaPlayer.setOnCompletionListener(this);
      this.mediaPlayer.setOnErrorListener(this);
    }
    if (this.mediaPlayer == null) return;
    try {
      this.is_play = true;
      this.previousTime = new Date().getTime();
      this.mediaPlayer.stop();
      this.mediaPlayer.reset();
      this.mediaPlayer.setDataSource(url);
      this.mediaPlayer.prepareAsync();
      this.startFlag = true;
      this.is_start = true;
    }
    catch (IllegalArgumentException e) {
      e.printStackTrace();
      reportPlayError();
    }
    catch (IllegalStateException e) {
      e.printStackTrace();
      reportPlayError();
    }
    catch (IOException e) {
      e.printStackTrace();
      reportPlayError();
    }
  }

  /**
   * Calls onError directly rather than through the player, so no completion event follows from the
   * player.
   */
  private void reportPlayError() {
    this.is_play = false;
    onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
  }

  /**
   * Resumes the already prepared player. musicPlayDatas must be set and play_index must point into
   * it, because the notification is rebuilt from that entry.
   */
  public void play() {
    if (this.musicPlayDatas != null) {
      this.startFlag = true;
      if (this.mediaPlayer != null) {
        this.is_play = true;
        this.mediaPlayer.start();
      }
      this.is_start = true;

      setUpNotification(this.musicPlayDatas.get(this.play_index).getAudioId(), this.musicPlayDatas.get(this.play_index).getTitle(), this.musicPlayDatas.get(this.play_index).getArtist());
    }
  }

  /**
   * Pauses without releasing, so play can resume from the same position; clearing startFlag stops
   * progress reports. The same index rule as play applies.
   */
  public void pause()
  {
    if (this.musicPlayDatas != null) {
      this.startFlag = false;
      if (this.mediaPlayer != null) {
        this.is_play = false;
        this.mediaPlayer.pause();
      }
      this.is_start = false;

      setUpNotification(this.musicPlayDatas.get(this.play_index).getAudioId(), this.musicPlayDatas.get(this.play_index).getTitle(), this.musicPlayDatas.get(this.play_index).getArtist());
    }
  }

  /**
   * Decides from the is_play flag alone, without querying the player, and only pauses so a later
   * play can resume.
   */
  public void stop(int flag) {
    this.startFlag = false;
    if ((this.mediaPlayer != null) && (this.is_play)) {
      this.is_play = false;
      this.mediaPlayer.pause();
    }
  }

  /**
   * Asks the player whether it is playing, treating a thrown exception as not playing, and pauses
   * only then.
   */
  public void stop() {
    if (this.mediaPlayer == null) return;
    this.startFlag = false;
    boolean playing = false;
    try {
      playing = this.mediaPlayer.isPlaying();
    }
    catch (Exception e)
    {
    }
    if ((this.mediaPlayer != null) && (playing)) {
      this.is_play = false;
      this.mediaPlayer.pause();
    }
  }

  /**
   * Registers the notification button and phone state receivers, creates the player and starts the
   * once-a-second progress timer.
   */
  public void onCreate()
  {
    super.onCreate();
    // Unregistering a receiver that is not registered throws; those exceptions are ignored so
    // registration below always proceeds.
    try
    {
      unregisterReceiver(this.onClickReceiver);
    } catch (Exception e) {
    }
    try {
      unregisterReceiver(this.receiveBroadCast);
    }
    catch (Exception e)
    {
    }
    mKarAudioManager = new KarAudioManager(this);
    this.mNotificationManager = ((NotificationManager)getSystemService(NOTIFICATION_SERVICE));
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("pause_click_action");
    intentFilter.addAction("next_click_action");
    intentFilter.addAction("cancle_click_action");
    registerReceiver(this.onClickReceiver, intentFilter);

    this.receiveBroadCast = new PhoneReceiver();
    IntentFilter filter = new IntentFilter();

    // Phone state broadcasts only trigger PhoneReceiver, which then attaches the phone state
    // listener.
    filter.addAction("android.intent.action.PHONE_STATE");
    registerReceiver(this.receiveBroadCast, filter);
    if (this.mediaPlayer == null) {
      this.mediaPlayer = new MediaPlayer();
      this.mediaPlayer.setAudioStreamType(3);
      this.mediaPlayer.setOnBufferingUpdateListener(this);
      this.mediaPlayer.setOnPreparedListener(this);
      this.mediaPlayer.setOnCompletionListener(this);
      this.mediaPlayer.setOnErrorListener(this);
    }
    this.is_play = false;
    this.startFlag = false;
    startTime();
  }

  /**
   * Builds the notification on first use and afterwards only updates the existing RemoteViews,
   * then posts it.
   */
  private void setUpNotification(long id, String title, String artist)
  {
    // The first build needs a valid play_index, because buildContentIntent reads the current list
    // entry.
    if (this.mNotification == null) {
      NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this).setSmallIcon(getApplicationInfo().icon).setWhen(System.currentTimeMillis()).setAutoCancel(false).setOngoing(true);

      PendingIntent contentIntent = buildContentIntent();
      nBuilder.setContentIntent(contentIntent);
      this.mNotification = nBuilder.build();
      RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_layout);
      if (this.is_start)
        contentView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_pause);
      else {
        contentView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_play);
      }
      contentView.setImageViewResource(R.id.iv_music_image, R.drawable.ic_launcher);

      contentView.setTextViewText(R.id.tv_songName, title);
      contentView.setTextViewText(R.id.tv_author, artist);

      addPauseListener(contentView);
      addNextListener(contentView);
      addCancleListener(contentView);
      this.mNotification.contentView = contentView;
      this.mNotification.contentIntent = contentIntent;
      this.mNotification.flags |= 0x20;
      setIs_cancle(false);
    } else {
      if (this.is_start)
        this.mNotification.contentView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_pause);
      else {
        this.mNotification.contentView.setImageViewResource(R.id.iv_muisc_pause, R.drawable.player_button_play);
      }
      this.mNotification.contentView.setTextViewText(R.id.tv_songName, title);
      this.mNotification.contentView.setTextViewText(R.id.tv_author, artist);
      // The content intent is rebuilt on each update so its extras carry the current track.
      this.mNotification.contentIntent = buildContentIntent();

      this.mNotification.flags |= 0x20;
    }
    this.mNotificationManager.notify(notifiId, this.mNotification);
  }

  /**
   * Uses request code 11 with FLAG_UPDATE_CURRENT, so each call replaces the extras of the
   * previous PendingIntent instead of creating a second one.
   */
  private PendingIntent buildContentIntent() {
    Intent intent = new Intent();
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    // A tap opens this app's player on the phone with the track being played.
    intent.setClass(this, AppBaseFragmentActivity.class);
    // Extras carry the fragment class name, the current Audio and a playOnMobile flag for the
    // opened activity; play_index must be valid here.
    intent.putExtra("fragmentName", MusicPlayerFragment.class.getName());
    intent.putExtra("audio", this.musicPlayDatas.get(this.play_index));
    intent.putExtra("playOnMobile", true);
    intent.setFlags(270532608);
    return PendingIntent.getActivity(this, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * The three button intents share request code 0 but carry different actions, so they stay
   * distinct PendingIntents, each delivered to onClickReceiver.
   */
  private void addPauseListener(RemoteViews contentView) {
    Intent buttonIntent = new Intent(PAUSE_CLICK_ACTION);

    PendingIntent btPendingIntent = PendingIntent.getBroadcast(this, 0, buttonIntent, 0);

    contentView.setOnClickPendingIntent(R.id.iv_muisc_pause, btPendingIntent);
  }

  private void addNextListener(RemoteViews contentView) {
    Intent buttonIntent = new Intent(NEXT_CLICK_ACTION);

    PendingIntent btPendingIntent = PendingIntent.getBroadcast(this, 0, buttonIntent, 0);

    contentView.setOnClickPendingIntent(R.id.id_muisc_next, btPendingIntent);
  }

  private void addCancleListener(RemoteViews contentView) {
    Intent buttonIntent = new Intent(CANCLE_CLICK_ACTION);

    PendingIntent btPendingIntent = PendingIntent.getBroadcast(this, 0, buttonIntent, 0);

    contentView.setOnClickPendingIntent(R.id.id_muisc_cancle, btPendingIntent);
  }

  /**
   * Moves to the next track, wrapping from last to first, then loads it through playMusicId: with
   * 5 tracks, index 4 becomes 0 and index 2 becomes 3. The list must be non-empty, because entry 0
   * is read after wrapping.
   */
  public void playNext()
  {
    if (this.musicPlayDatas != null) {
      if (this.play_index >= this.musicPlayDatas.size() - 1) {
        this.play_index = 0;
      }
      else {
        this.play_index += 1; }
      playMusicId(this.musicPlayDatas.get(this.play_index).getAudioId(), this.play_index);
      MusicPlayListener listener = null;
      Iterator iterator = this.onMusicPlayListenerList.iterator(); while (iterator.hasNext()) {
        MusicPlayListener onMusicPlayListener = (MusicPlayListener)iterator.next();
        listener = onMusicPlayListener;
      }
      // The listener hears the new index at once, before the asynchronous lookup has started
      // playback.
      if (listener != null) {
        listener.onMusicPlayPosition(this.play_index);
      } }
  }

  /**
   * Moves back one track, wrapping from first to last: with 5 tracks, index 0 becomes 4. As with
   * playNext, the list must be non-empty.
   */
  public void playPrevious() {
    if (this.musicPlayDatas != null) {
      if (this.play_index == 0) {
        this.play_index = (this.musicPlayDatas.size() > 0 ? this.musicPlayDatas.size() - 1 : 0);
      }
      else {
        this.play_index -= 1;
      }
      playMusicId(this.musicPlayDatas.get(this.play_index).getAudioId(), this.play_index);
      MusicPlayListener listener = null;
      Iterator iterator = this.onMusicPlayListenerList.iterator(); while (iterator.hasNext()) {
        MusicPlayListener onMusicPlayListener = (MusicPlayListener)iterator.next();
        listener = onMusicPlayListener;
      }
      if (listener != null)
        listener.onMusicPlayPosition(this.play_index);
    }
  }

  /**
   * Seeks only while playing and returns the position the player reports afterwards; otherwise
   * returns 0 without seeking.
   */
  public int seekToProcess(int process)
  {
    if ((this.mediaPlayer != null) && (this.mediaPlayer.isPlaying())) {
      this.mediaPlayer.seekTo(process);
      this.is_play = true;
      return this.mediaPlayer.getCurrentPosition();
    }
    return 0;
  }

  /**
   * Does nothing once the player is gone, so a second cancel leaves is_cancle and the notification
   * as they are.
   */
  private void cancelManager() {
    if (this.mediaPlayer != null) {
      this.is_play = false;
      this.mediaPlayer.stop();
      this.mediaPlayer.release();
      this.mediaPlayer = null;
      setIs_cancle(true);
      this.mNotificationManager.cancel(11);
    }
  }

  public void onBufferingUpdate(MediaPlayer mp, int percent)
  {
  }

  public IBinder onBind(Intent intent)
  {
    return this.musicBinder;
  }

  /**
   * Null is ignored, and a listener already in the set is neither added again nor moved.
   */
  public void addMusicPlayListener(MusicPlayListener onMusicPlayListener) {
    if (onMusicPlayListener != null)
      this.onMusicPlayListenerList.add(onMusicPlayListener);
  }

  public void removeMusicPlayListener(MusicPlayListener onMusicPlayListener)
  {
    if ((onMusicPlayListener != null) && (this.onMusicPlayListenerList.contains(onMusicPlayListener)))
      this.onMusicPlayListenerList.remove(onMusicPlayListener);
  }

  /**
   * Starts playback as soon as preparation ends, then sends the listener the starting position and
   * duration along with onMusicAction(true).
   */
  public void onPrepared(MediaPlayer mp)
  {
    mp.start();
    MusicPlayListener listener = null;
    Iterator iterator = this.onMusicPlayListenerList.iterator(); while (iterator.hasNext()) {
      MusicPlayListener onMusicPlayListener = (MusicPlayListener)iterator.next();
      listener = onMusicPlayListener;
    }
    Log.v("onprepared", "onPrepared");
    if (listener != null) {
      listener.onProgress(this.mediaPlayer.getCurrentPosition(), this.mediaPlayer.getDuration());
      listener.onMusicAction(true);
    }
  }

  /**
   * Advances like playNext when a track ends. Completions within 1000 ms of the last play call are
   * ignored: started at 10000 ms, a completion at 10600 ms gives 600, not above 1000, so nothing
   * happens. play_one_flag or an empty list also prevent the advance.
   */
  public void onCompletion(MediaPlayer mp)
  {
    if (this.musicPlayDatas != null) {
      Log.v("oncompletion", "onCompletion");
      Log.v("oncompletionSize", String.valueOf(mp.getCurrentPosition()));
      if (new Date().getTime() - this.previousTime > 1000L) {
        if ((!(this.play_one_flag)) && (this.musicPlayDatas != null) && (this.musicPlayDatas.size() > 0)) {
          if (this.play_index >= this.musicPlayDatas.size() - 1) {
            this.play_index = 0;
          }
          else {
            this.play_index += 1; }
          playMusicId(this.musicPlayDatas.get(this.play_index).getAudioId(), this.play_index);
          MusicPlayListener listener = null;
          Iterator iterator = this.onMusicPlayListenerList.iterator(); while (iterator.hasNext()) {
            MusicPlayListener onMusicPlayListener = (MusicPlayListener)iterator.next();
            listener = onMusicPlayListener;
          }
          if (listener != null)
            listener.onMusicPlayPosition(this.play_index);
        }
      }
    }
  }

  /**
   * Returning false makes the player call onCompletion next under the MediaPlayer contract, where
   * the one-second guard applies. Only the last listener gets the error message.
   */
  public boolean onError(MediaPlayer mp, int what, int extra)
  {
    MusicPlayListener onMusicPlayListener = null;
    Iterator iterator = this.onMusicPlayListenerList.iterator(); while (iterator.hasNext()) {
      MusicPlayListener item = (MusicPlayListener)iterator.next();
      onMusicPlayListener = item;
    }
    if (onMusicPlayListener != null) {
      onMusicPlayListener.onError("播放器出现错误");
    }
    return false;
  }

  /**
   * Tears down what onCreate set up: both receivers, phone listening, the timer and queued
   * progress messages, then the player and notification.
   */
  public void onDestroy()
  {
    unregisterReceiver(this.onClickReceiver);
    unregisterReceiver(this.receiveBroadCast);
    ((TelephonyManager)getSystemService(TELEPHONY_SERVICE)).listen(this.listener, PhoneStateListener.LISTEN_NONE);
    if (this.timer != null) {
      this.timer.cancel();
      this.timer = null;
    }
    // Progress messages already queued are dropped so none reaches the handler after teardown.
    this.mHandler.removeMessages(0);
    this.onMusicPlayListenerList = null;
    this.musicPlayDatas = null;
    if (this.mediaPlayer != null) {
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
    this.mNotificationManager.cancel(11);
    this.mNotification = null;
    this.mNotificationManager = null;
    System.gc();
    super.onDestroy();
  }

  public boolean isMusicPlay() {
    if (this.mediaPlayer != null) {
      return this.mediaPlayer.isPlaying();
    }
    return false;
  }

  public boolean isStartFlag() {
    return this.startFlag;
  }

  public void setStartFlag(boolean startFlag) {
    this.startFlag = startFlag;
  }

  public boolean isPlay_one_flag() {
    return this.play_one_flag;
  }

  public void setPlay_one_flag(boolean play_one_flag) {
    this.play_one_flag = play_one_flag;
  }

  public boolean isIs_cancle() {
    return this.is_cancle;
  }

  public void setIs_cancle(boolean is_cancle) {
    this.is_cancle = is_cancle;
  }

  public int getPlay_index() {
    return this.play_index;
  }

  /**
   * Set when the phone listener pauses playback for a call, so state 0 resumes only what that
   * listener paused.
   */
  boolean isPlay = false;

  public List<Audio> getMusicPlayDatas()
  {
    return this.musicPlayDatas;
  }

  /**
   * Stores the caller's list without resetting play_index, so callers choose the track through one
   * of the play methods.
   */
  public void setMusicPlayDatas(List<Audio> musicPlayDatas) {
    this.musicPlayDatas = musicPlayDatas;
  }
  /**
   * Ringing and off-hook pause a playing player and record it in isPlay; state 0 restarts it when
   * isPlay is set and then clears the flag. Example: ringing while playing pauses and sets isPlay,
   * off-hook finds nothing playing and keeps it, and state 0 restarts playback.
   */
  PhoneStateListener listener = new PhoneStateListener() {
    public void onCallStateChanged(int state, String incomingNumber) {
      super.onCallStateChanged(state, incomingNumber);
      switch (state) {
        case 0:
          System.out.println("挂断");
          if ((MusicPlayService.this.mediaPlayer != null) && (MusicPlayService.this.isPlay)) {
            MusicPlayService.this.mediaPlayer.start();
          }
          MusicPlayService.this.isPlay = false;

          return;
        case TelephonyManager.CALL_STATE_RINGING:
          System.out.println("响铃:来电号码" + incomingNumber);
          if ((MusicPlayService.this.mediaPlayer != null) && (MusicPlayService.this.mediaPlayer.isPlaying())) {
            MusicPlayService.this.mediaPlayer.pause();
            MusicPlayService.this.isPlay = true; } else {
            MusicPlayService.this.isPlay = false;
          }
          return;
        case TelephonyManager.CALL_STATE_OFFHOOK:
          System.out.println("接听");
          if ((MusicPlayService.this.mediaPlayer != null) && (MusicPlayService.this.mediaPlayer.isPlaying())) {
            MusicPlayService.this.mediaPlayer.pause();
            MusicPlayService.this.isPlay = true;
          }
          return;
      }
    }
  };

  /**
   * Phone listening starts only when the first phone state broadcast arrives, and each later
   * broadcast registers the same listener again.
   */
  public class PhoneReceiver extends BroadcastReceiver
  {
    public PhoneReceiver()
    {
    }

    public void onReceive(Context context, Intent intent)
    {
      TelephonyManager tm = (TelephonyManager)context.getSystemService("phone");

      tm.listen(MusicPlayService.this.listener, 32);
    }
  }

  /**
   * Local binder whose getService returns this service instance, so bound callers invoke its
   * public methods directly.
   */
  public class MusicBinder extends Binder
  {
    public MusicBinder()
    {
    }

    public MusicPlayService getService()
    {
      return MusicPlayService.this;
    }
  }
}
