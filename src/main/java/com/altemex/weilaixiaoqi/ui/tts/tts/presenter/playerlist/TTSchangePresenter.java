/*
 * Lists the calls a TTS player-list screen makes: the resource check, task creation, merge
 * polling, listing, deletion and device loading.
 */
package com.altemex.weilaixiaoqi.ui.tts.tts.presenter.playerlist;

import com.altemex.kar.tts.bean.PronunciationPersonInfo;

import java.util.List;

public interface TTSchangePresenter {
  void queryCttsResource();

  void createTTStask();
  void queryMergeStatus(List<PronunciationPersonInfo> list);
  void getPronunciationPersonList();
  void deleteTTSPlayer(String id);
  void getDeviceData();

}
