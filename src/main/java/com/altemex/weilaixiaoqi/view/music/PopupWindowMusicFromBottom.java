/*
 * Shows a full-screen bottom sheet for one Audio, with play, close and add-to or remove-from
 * favorites actions. The constructor inflates the layout and wires every button. It shows one of
 * the two favorite buttons based on the collect flag, then starts getFavoriteStatus, whose result
 * replaces that choice with the stored status. A favorite tap runs setFavorite through
 * KarAudioManager, reports the outcome through BottomMusicPopupListener and dismisses the window.
 * Set the listener before the user can tap, because the favorite buttons ignore taps while it is
 * null.
 */
package com.altemex.weilaixiaoqi.view.music;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.util.ActivityJumpUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PopupWindowMusicFromBottom extends PopupWindow {

  private View mMenuView;
  /**
   * Receives the outcome of a favorite change; while it is null, taps on either favorite button do
   * nothing.
   */
  private BottomMusicPopupListener mBottomMusicPopupListener;
  private TextView ll_play;
  private KarAudioManager mKarAudioManager;
  private Audio mAudio;
  private TextView tvDialogMusicCollect;
  private TextView tvDialogMusicDelCollect;
  private Context mContext;
  /**
   * The context must be an Activity, because the play button casts it to one; collect true starts
   * with the add button visible, false with the remove button visible.
   */
  public PopupWindowMusicFromBottom(final Context context, final Audio audio, boolean collect) {
    super();
    mContext = context;
    mKarAudioManager = new KarAudioManager(mContext);
    mAudio = audio;
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mMenuView = inflater.inflate(R.layout.dialog_music_more, null);

    // 在弹出窗体以外区域时触发touch事件
    mMenuView.setOnTouchListener(new OnTouchListener() {
      // Any touch that reaches the root view without being consumed by a child closes the popup;
      // returning true consumes the event.
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        dismiss();
        return true;
      }
    });

    rl_popupwindow = (RelativeLayout) mMenuView.findViewById(R.id.rl_popupwindow);
    ll_play = (TextView) mMenuView.findViewById(R.id.tv_play_audio);
    TextView tvClose = (TextView) mMenuView.findViewById(R.id.tv_close);
    tvClose.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });

    // Casts the context to Activity to open the player for this audio, so a non-Activity context
    // throws ClassCastException here.
    ll_play.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        List<Audio> audioList = new ArrayList<Audio>(1);
        audioList.add(mAudio);
        ActivityJumpUtils.toMusicPlayer((Activity) context,mAudio,true);
        dismiss();
      }
    });

    TextView tvTitle = (TextView) mMenuView.findViewById(R.id.tv_title);
    tvTitle.setText(mAudio.getTitle());
    tvDialogMusicCollect = (TextView) mMenuView.findViewById(R.id.tvDialogMusicCollect);
    tvDialogMusicDelCollect = (TextView) mMenuView.findViewById(R.id.tvDialogMusicDelCollect);

    if (collect){
      tvDialogMusicCollect.setVisibility(View.VISIBLE);
      tvDialogMusicDelCollect.setVisibility(View.GONE);
    }else {
      tvDialogMusicCollect.setVisibility(View.GONE);
      tvDialogMusicDelCollect.setVisibility(View.VISIBLE);
    }

    tvDialogMusicCollect.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (mBottomMusicPopupListener != null){
          setFavorite(audio,true);
        }
      }
    });

    tvDialogMusicDelCollect.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (mBottomMusicPopupListener != null){
          setFavorite(audio,false);
        }
      }
    });

    // Queries the stored favorite status asynchronously; when the result arrives it overrides the
    // button choice made from collect just above.
    getFavoriteStatus(audio);

    this.setContentView(mMenuView);
    // The full-screen size lets the root view's touch listener catch taps around the visible
    // panel.
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

    // 设置弹出窗体可点击
    this.setFocusable(true);
    this.setAnimationStyle(R.style.anim_menu_bottombar);
  }

  /**
   * Pins the popup to the bottom centre of the window that holds parent, with no offset.
   */
  public void showPopupView(View parent) {

    showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
  }

  public void setBottomMusicPopupListener(BottomMusicPopupListener listener){
    this.mBottomMusicPopupListener = listener;
  }

  private RelativeLayout rl_popupwindow;

  /**
   * Tells the caller which favorite action ran: clickEventCollect after adding,
   * clickEventDelCollect after removing.
   */
  public interface BottomMusicPopupListener{
    void clickEventCollect();
    void clickEventDelCollect();
  }

  /**
   * Writes the favorite flag through KarAudioManager inside an Observable, then in the
   * RxSubscriber callback notifies the listener and dismisses.
   */
  private void setFavorite(final Audio audio, final boolean isFavorite) {
    Observable.create(new Observable.OnSubscribe<Integer>() {

      @Override public void call(Subscriber<? super Integer> subscriber) {
        int result = mKarAudioManager.setFavorite(audio, isFavorite);
        subscriber.onNext(result);
        subscriber.onCompleted();
      }
    }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Integer>() {

      // The listener hears about the requested action for any returned code, 0 or otherwise, and
      // then the popup closes.
      @Override public void onRxNext(Integer result) {
        if (result == 0) {
          showClickAction(isFavorite);
        } else {
          showClickAction(isFavorite);
        }
        dismiss();
      }

      // A failed write closes the popup without calling the listener.
      @Override public void onRxError(String message) {
        dismiss();
      }
    });
  }

  /**
   * Looks up whether the audio is a favorite, using its id converted to a string, and switches the
   * two buttons to match.
   */
  private void getFavoriteStatus(final Audio audio) {
    Observable.create(new Observable.OnSubscribe<Boolean>() {

      @Override public void call(Subscriber<? super Boolean> subscriber) {
        boolean result = mKarAudioManager.isFavorite(String.valueOf(audio.getAudioId()), "tb");
        subscriber.onNext(result);
        subscriber.onCompleted();
      }
    }).compose(RxSchedulersHelper.io_main()).subscribe(new RxSubscriber<Boolean>() {

      @Override public void onRxNext(Boolean isFavorite) {
        // A favorite shows only the remove button; otherwise only the add button is shown.
        if (isFavorite) {
          tvDialogMusicDelCollect.setVisibility(View.VISIBLE);
          tvDialogMusicCollect.setVisibility(View.GONE);
        } else {
          tvDialogMusicCollect.setVisibility(View.VISIBLE);
          tvDialogMusicDelCollect.setVisibility(View.GONE);
        }
      }

      // On failure, the visibility set from the collect flag stays as it is.
      @Override public void onRxError(String message) {

      }
    });
  }

  /**
   * Maps isFavorite to the matching listener method and needs a non-null listener.
   */
  private void showClickAction(boolean isFavorite){
    if (isFavorite){
      mBottomMusicPopupListener.clickEventCollect();
    } else {
      mBottomMusicPopupListener.clickEventDelCollect();
    }
  }
}
