/*
 * Drives the voice-cloning flows through their real pages under Robolectric. Tests sign up, and
 * most also bind a device. They then set up server state with KarTtsManager calls that take this
 * as the listener, and next() returns each call's answer. Each test opens a page through
 * ActivityUtils and follows the pages it starts through the application's queue of started
 * activities. The main looper is turned by hand, and idleFor moves its clock past timers such as
 * the 20 s training poll. The microphone is fed a generated tone through the AudioRecord shadow,
 * and StandIns is restarted before each test so tasks from earlier tests do not count.
 */
package com.altemex.weilaixiaoqi.ui.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.altemex.kar.StandInSession;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.tts.bean.AuditionInfo;
import com.altemex.kar.tts.bean.CttsTaskInfo;
import com.altemex.kar.tts.bean.TtsTaskStatus;
import com.altemex.kar.tts.manager.KarTtsManager;
import com.altemex.standin.StandIns;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.base.BaseFragment;
import com.altemex.vui.lib.basics.base.BaseFragmentActivity;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSEvaluateActivity;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSHeadsetRecordTestFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSMergeStepFailedFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSMergeStepOneFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSMergeStepTwoFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSNameFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSNormalCreateVoiceFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSOverPersonFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSReadingPoemFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSRecordReminderFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSRecordStoryFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSTestNoiseFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.presenter.playerlist.TTSchangePresenterImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The voice-cloning jobs, each from its screen as the app opens it (ActivityUtils starting
 * BaseFragmentActivity with the page), against the stand-in server; the microphone is fed through
 * Robolectric's AudioRecord shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class TtsJobsTest extends StandInSession {

    @Before
    public void media() throws Exception {
        StandIns.stop(); // a fresh cloud: the voice quota is the speaker's
        StandIns.start();
        // Every media source reports a 500 ms duration with no preparation delay, so videos and
        // auditions end after half a second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void quiet() {
        // Clearing the source keeps one test's tone from feeding a recorder in the next test.
        ShadowAudioRecord.clearSource();
    }

    /** Opens a page as the app does (ActivityUtils; MeFragment's voice entry opens the list so). */
    private BaseFragmentActivity open(Class<? extends BaseFragment> fragment, Bundle args) throws InterruptedException {
        // A throwaway plain Activity starts the page, and openNext then takes the intent from the
        // application's started-activity queue.
        ActivityUtils.startActivity(Robolectric.setupActivity(Activity.class), fragment, args);
        return openNext(fragment);
    }

    /** Opens the page the app started last, which must be the given one. */
    private BaseFragmentActivity openNext(Class<?> fragment) throws InterruptedException {
        // Pages may start their successor later, from a callback, so this waits with peek, which
        // leaves the entry in place. getNext then pops it, and the assertion fails if a different
        // page was started first.
        until(() -> shadowOf((Application) ctx).peekNextStartedActivity() != null);
        Intent intent = shadowOf((Application) ctx).getNextStartedActivity();
        assertEquals(fragment.getName(), intent.getStringExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME));
        // setup() takes the host through create, start, resume and visible, so the fragment named
        // in the intent is attached and its views exist.
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
    }

    /**
     * Each round runs the main looper's due work, then checks the condition, then sleeps 25 ms so
     * worker threads and the server can answer. 1200 rounds give about 30 s of real time before
     * the test fails.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** A tap, once the main looper has run (butterknife's debouncer takes taps again then). */
    private static void tap(BaseFragmentActivity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        // No idle follows the click, so callers idle or wait afterwards for what the tap posts.
        a.findViewById(id).performClick();
    }

    private static boolean shown(BaseFragmentActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String toast() {
        // This expects every toast the app shows to carry its own view with a text_result
        // TextView.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_result)).getText().toString();
    }

    /** Whether the recorder has read all that the microphone hears. */
    private static volatile boolean heard;

    /** The microphone hears seconds of a tone: 300 ms at the loud level, 100 ms at the quiet one. */
    private static void microphone(final double seconds, final int loud, final int quiet) {
        // Reset before the new source is set, so a following wait on heard waits for this tone,
        // not a previous one.
        heard = false;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int sample;

            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                // The tone ends after seconds × 16000 samples, e.g. 3 s gives 48000. After that
                // each read sets heard and returns 0 bytes, sleeping 20 ms so the recorder's read
                // loop does not spin. heard is volatile because it is written on the recorder's
                // thread and read on the test thread.
                if (sample >= seconds * 16000) {
                    heard = true;
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return 0;
                }
                // Each sample takes two bytes, and the i + 1 bound skips a trailing odd byte.
                // sample keeps counting across reads, so the tone continues where the previous
                // buffer stopped.
                for (int i = offset; i + 1 < offset + size; i += 2, sample++) {
                    // A 6400-sample period is 400 ms at 16 kHz: samples 0–4799 (300 ms) are loud
                    // and 4800–6399 (100 ms) quiet. For example, sample 5000 has 5000 % 6400 =
                    // 5000 ≥ 4800, so it is quiet.
                    int amp = sample % 6400 < 4800 ? loud : quiet;
                    short v = (short) (amp * Math.sin(sample * 2 * Math.PI * 220 / 16000));
                    // Little-endian order: the low byte first, then v >> 8. For example, v =
                    // 0x1234 is written as 0x34, 0x12.
                    buf[i] = (byte) v;
                    buf[i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
    }

    /** A voice task with all its sentences uploaded, as the recording pages leave it. */
    private String recordedTask() throws Exception {
        // Creates the task, then uploads the same 100-byte file for every sentence number the
        // server lists. It stores the mode code both in the cache and in the presenter's static
        // field, where the pages look for the current task.
        KarTtsManager tts = new KarTtsManager(ctx);
        tts.createTtsTask(this);
        String mode = this.<CttsTaskInfo>next().getmodeCode();
        File wav = File.createTempFile("story", ".wav");
        Files.write(wav.toPath(), new byte[100]);
        tts.queryResourceText(this);
        for (String num : this.<Map<String, String>>next().keySet()) {
            tts.uploadAudioResource(mode, wav.getPath(), num, this);
            // One next() per upload takes that upload's answer before the following upload is
            // sent.
            next();
        }
        UnisCacheUtils.put("tts_mode_code", mode);
        TTSchangePresenterImpl.modeCode = mode;
        return mode;
    }

    /** A recorded voice whose training has started. */
    private String trainingVoice() throws Exception {
        String mode = recordedTask();
        new KarTtsManager(ctx).startTtsTask(mode, false, this);
        // The start call's answer is taken before the player name is cached.
        next();
        UnisCacheUtils.put("tts_player_name", "我的声音");
        return mode;
    }

    /** A trained voice of the speaker (training moves on as it is polled). */
    private String trainedVoice() throws Exception {
        String mode = trainingVoice();
        // Two status polls, each answer taken, move the server's training on far enough that the
        // voice counts as trained.
        for (int i = 0; i < 2; i++) {
            new KarTtsManager(ctx).queryTtsTaskStatus(mode, this);
            next();
        }
        return mode;
    }

    /** The training page polls every 20 s until the voice is trained and opens the audition. */
    private BaseFragmentActivity trainsToAudition() throws Exception {
        until(() -> {
            // Each round jumps the paused looper clock by 20 s so the page's poll timer fires. The
            // page is ready once it has started another page.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
            return shadowOf((Application) ctx).peekNextStartedActivity() != null;
        });
        BaseFragmentActivity audition = openNext(TTSMergeStepTwoFragment.class);
        // The audition page is ready once its text has loaded.
        until(() -> ((TextView) audition.findViewById(R.id.tv_tts_merge_content)).getText().length() > 0);
        return audition;
    }

    /** The voice list with its rows laid out once they have come. */
    private ListView rows(BaseFragmentActivity list, int count) throws Exception {
        ListView rows = list.findViewById(R.id.lvTtsModelList);
        // This waits for the rows to be both fetched and laid out; until fails if the count never
        // matches, e.g. when a stray row is left.
        until(() -> rows.getChildCount() == count);
        return rows;
    }

    @Test
    public void voiceListChooseStockVoice() throws Exception {
        signUpAndBind("8421");
        BaseFragmentActivity list = open(TTSPlayerListFragment.class, null);
        // With no voice chosen yet, the girl button is checked by default. Choosing the boy button
        // and completing stores person id "1" on the default device.
        until(() -> ((RadioButton) list.findViewById(R.id.rb_girl)).isChecked()); // none chosen yet: the default voice
        tap(list, R.id.rb_boy);
        tap(list, R.id.tv_complete);
        until(list::isFinishing);
        assertEquals("1", new UniKarDeviceManager(ctx).getDefaultDeviceBaseInfo().getTtsPronouncePersonId());
    }

    @Test
    public void completeWithNothingChosenChangesNoVoice() throws Exception {
        signUp(); // no speaker read: no voice is cached
        BaseFragmentActivity list = open(TTSPlayerListFragment.class, null);
        // Edit mode with nothing selected: completing must finish the list without changing the
        // voice, so no toast appears.
        tap(list, R.id.iv_edit);
        tap(list, R.id.tv_complete);
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the success popup's time
            return list.isFinishing();
        });
        assertNull(toast());
    }

    @Test
    public void newVoiceAllowedOpensTheIntro() throws Exception {
        signUpAndBind("8421");
        BaseFragmentActivity list = open(TTSPlayerListFragment.class, null);
        tap(list, R.id.ll_tts_tag);
        // The tap creates a task; the intro opens only after the presenter's static mode code
        // matches the cached one.
        until(() -> TTSchangePresenterImpl.modeCode != null && TTSchangePresenterImpl.modeCode.equals(UnisCacheUtils.getResult("tts_mode_code")));
        BaseFragmentActivity intro = openNext(TTSNormalCreateVoiceFragment.class);
        SurfaceView surface = intro.findViewById(R.id.surface);
        for (int change = 0; change < 2; change++) { // the surface changes again: one video still plays
            // Every callback registered on the fake holder is told the surface changed, just as a
            // real resize would.
            for (SurfaceHolder.Callback shown : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                shown.surfaceChanged(surface.getHolder(), 0, 320, 220);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); // the video plays to its end
        // The 1 s idle covers the 500 ms duration set in media(), so the video's end starts the
        // reminder page. The empty queue afterwards shows it was started once, even though the
        // surface changed twice.
        openNext(TTSRecordReminderFragment.class);
        assertNull(shadowOf((Application) ctx).peekNextStartedActivity());
    }

    @Test
    public void quotaReachedShowsMaxVoices() throws Exception {
        signUpAndBind("8421");
        // Three tasks created beforehand make the list's new-voice tap open the over-person page
        // instead of the intro.
        for (int i = 0; i < 3; i++) {
            new KarTtsManager(ctx).createTtsTask(this);
            next();
        }
        tap(open(TTSPlayerListFragment.class, null), R.id.ll_tts_tag);
        BaseFragmentActivity over = openNext(TTSOverPersonFragment.class);
        assertEquals(ctx.getString(R.string.tts_create_max_person), ((TextView) over.findViewById(R.id.tv_detail_tips)).getText().toString());
        // The expected tips come from the same format resource, filled with the hours 00:00 and
        // 24:00 and "3".
        assertEquals(String.format(ctx.getString(R.string.tts_suit_time_tips), "00:00", "24:00", "3"),
                ((TextView) over.findViewById(R.id.tv_ctts_tips)).getText().toString());
    }

    @Test
    public void outsideHoursShowsOverTime() throws Exception {
        signUpAndBind("8421");
        // With the hours set to 00:00–00:00, the over page shows the over-time text rather than
        // the max-person one.
        StandIns.voiceHours("00:00", "00:00");
        tap(open(TTSPlayerListFragment.class, null), R.id.ll_tts_tag);
        BaseFragmentActivity over = openNext(TTSOverPersonFragment.class);
        assertEquals(ctx.getString(R.string.tts_create_over_time), ((TextView) over.findViewById(R.id.tv_detail_tips)).getText().toString());
    }

    @Test
    public void environmentTestPoemPassesTheEvaluation() throws Exception {
        signUpAndBind("8421");
        // Recording and storage permissions are granted up front, so no permission prompt
        // interrupts the chain of pages.
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(open(TTSRecordReminderFragment.class, null), R.id.btn_test_enviroment);
        tap(openNext(TTSHeadsetRecordTestFragment.class), R.id.iv_start_record);
        BaseFragmentActivity poem = openNext(TTSReadingPoemFragment.class);
        // 6 s of tone, loud at 8000 and nearly silent at 80 for 100 ms of every 400 ms.
        microphone(6, 8000, 80);
        tap(poem, R.id.iv_start_test);
        until(() -> heard);
        // The recorder thread reads the tone in real time, but delayed main-looper tasks wait on
        // the paused clock. That clock is moved by the same 6 s before the stop tap.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        tap(poem, R.id.iv_start_test);
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragmentActivity noise = openNext(TTSTestNoiseFragment.class);
        // The noise page reports success for this tone, then its record button opens the story
        // page.
        until(() -> shown(noise, R.id.ll_test_ok));
        tap(noise, R.id.btn_start_record);
        openNext(TTSRecordStoryFragment.class);
    }

    /** Records the first sentence page: tap, the microphone hears some audio, tap again. */
    private BaseFragmentActivity recordFirstSentence(int loud, int quiet) throws Exception {
        BaseFragmentActivity story = open(TTSRecordStoryFragment.class, null);
        // This waits until the recording page's views exist, before the tone is set and tapped.
        until(() -> story.findViewById(R.id.iv_record_action) != null);
        microphone(3, loud, quiet);
        tap(story, R.id.iv_record_action);
        until(() -> heard);
        tap(story, R.id.iv_record_action);
        return story;
    }

    @Test
    public void sentenceRecordedCheckedAndUploaded() throws Exception {
        signUpAndBind("8421");
        new KarTtsManager(ctx).createTtsTask(this);
        // The story page uploads to the task named by this static mode code.
        TTSchangePresenterImpl.modeCode = this.<CttsTaskInfo>next().getmodeCode();
        BaseFragmentActivity story = recordFirstSentence(8000, 80);
        // A loud tone with quiet gaps passes the check and the upload, which shows the next
        // button.
        until(() -> shown(story, R.id.btn_next));
    }


    @Test
    public void noisySentenceKeepsUploadOff() throws Exception {
        signUpAndBind("8421");
        new KarTtsManager(ctx).createTtsTask(this);
        TTSchangePresenterImpl.modeCode = this.<CttsTaskInfo>next().getmodeCode();
        // Equal loud and quiet levels give a tone with no quieter stretch. The energy check fails,
        // a toast shows, and the page goes back to ready without offering next.
        BaseFragmentActivity story = recordFirstSentence(3000, 3000);
        until(() -> shown(story, R.id.ll_ready_record));
        assertEquals(ctx.getString(R.string.tts_test_energy_failed), toast());
        assertFalse(shown(story, R.id.btn_next));
    }

    @Test
    public void emptyNameRefusedThenNamedVoiceTrainsToAudition() throws Exception {
        signUpAndBind("8421");
        recordedTask();
        BaseFragmentActivity name = open(TTSNameFragment.class, null);
        assertFalse(name.findViewById(R.id.btn_confirm).isEnabled());
        // performClick runs the listener even on a disabled view, so the empty-name toast is
        // reached.
        tap(name, R.id.btn_confirm);
        assertEquals(ctx.getString(R.string.tts_input_tts_name), toast());
        ((EditText) name.findViewById(R.id.et_tts_name)).setText("妈妈");
        // Typing a name enables confirm, which finishes this page and opens training step one.
        assertTrue(name.findViewById(R.id.btn_confirm).isEnabled());
        tap(name, R.id.btn_confirm);
        until(name::isFinishing);
        openNext(TTSMergeStepOneFragment.class);
        trainsToAudition();
    }

    @Test
    public void listPollsATrainingVoiceUntilTrained() throws Exception {
        signUpAndBind("8421");
        trainingVoice();
        // One row for the voice whose training has started.
        ListView rows = rows(open(TTSPlayerListFragment.class, null), 1);
        TextView status = rows.getChildAt(0).findViewById(R.id.tv_merge_status);
        assertEquals(ctx.getString(R.string.tts_merge_ing), status.getText().toString());
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
            // The merge status row is hidden once a poll finds the voice trained. Each round first
            // moves the clock by the 20 s poll interval.
            return rows.getChildAt(0).findViewById(R.id.tv_merge_status).getVisibility() == View.GONE;
        });
    }

    @Test
    public void deleteVoiceByLongPress() throws Exception {
        signUpAndBind("8421");
        // The mode code is parsed as an int, so it must be a decimal string. After the delete, the
        // device's person id is expected to be "0".
        new KarTtsManager(ctx).updateTTSPlayer(Integer.parseInt(trainedVoice()), this); // the speaker's voice
        next();
        BaseFragmentActivity list = open(TTSPlayerListFragment.class, null);
        ListView rows = rows(list, 1);
        // The long-click listener is called directly with the first row, which opens the popup
        // holding the delete entry.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
        shadowOf((Application) ctx).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        until(() -> "删除成功".equals(toast()) && rows.getChildCount() == 0);
        assertEquals("0", new UniKarDeviceManager(ctx).getDefaultDeviceBaseInfo().getTtsPronouncePersonId());
    }

    @Test
    public void editVoiceSavesItsTuning() throws Exception {
        signUpAndBind("8421");
        String mode = trainedVoice();
        BaseFragmentActivity list = open(TTSPlayerListFragment.class, null);
        ListView rows = rows(list, 1);
        // In edit mode, tapping a row opens the audition page for that voice, not a selection.
        tap(list, R.id.iv_edit);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        BaseFragmentActivity edit = openNext(TTSMergeStepTwoFragment.class);
        until(() -> ((TextView) edit.findViewById(R.id.tv_tts_merge_content)).getText().length() > 0);
        ((SeekBar) edit.findViewById(R.id.sb_word_speed)).setProgress(70);
        tap(edit, R.id.btn_save_tts_player);
        until(edit::isFinishing);
        // An audition opened from the list finishes on save without starting the rating page.
        assertNull(shadowOf((Application) ctx).peekNextStartedActivity()); // from the list: no rating page
        new KarTtsManager(ctx).getAuditionInfo(mode, this);
        // The server's audition info for the voice now holds the saved speed as "70".
        assertEquals("70", this.<AuditionInfo>next().getCodeEntry().getSpeed());
    }

    @Test
    public void retryAfterFailedTrainingTrainsAgain() throws Exception {
        signUpAndBind("8421");
        recordedTask();
        Bundle failed = new Bundle();
        // The failed page reads its error_tag argument to show the merge failure.
        failed.putString("error_tag", "merge_failed");
        tap(open(TTSMergeStepFailedFragment.class, failed), R.id.btn_restart_merge);
        openNext(TTSMergeStepOneFragment.class);
        trainsToAudition();
    }

    @Test
    public void abandonWhileRecordingCancelsTheTask() throws Exception {
        signUpAndBind("8421");
        String mode = recordedTask();
        BaseFragmentActivity story = open(TTSRecordStoryFragment.class, null);
        // Back during recording asks for confirmation in a dialog; its positive button abandons
        // the task.
        story.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(story::isFinishing);
        new KarTtsManager(ctx).queryTtsTaskStatus(mode, this);
        // The status of the cancelled task comes back with an empty code entry.
        assertTrue(this.<TtsTaskStatus>next().getCodeEntry().isEmpty());
    }

    @Test
    public void auditionThenSetAsCurrentOpensTheRating() throws Exception {
        signUpAndBind("8421");
        String mode = trainedVoice();
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseFragmentActivity audition = open(TTSMergeStepTwoFragment.class, null);
        until(() -> ((TextView) audition.findViewById(R.id.tv_tts_merge_content)).getText().length() > 0);
        tap(audition, R.id.iv_play_merge_tts);
        // The pause icon shows once playback has begun.
        until(() -> shown(audition, R.id.iv_pause_merge_tts));
        tap(audition, R.id.btn_set_tts_player);
        openNext(TTSEvaluateActivity.class);
        // Setting the auditioned voice as current stores its mode code as the device's person id
        // and opens the rating page.
        assertEquals(mode, new UniKarDeviceManager(ctx).getDefaultDeviceBaseInfo().getTtsPronouncePersonId());
    }

    @Test
    public void ratingWithStarsAndATagIsSent() throws Exception {
        signUpAndBind("8421");
        BaseFragmentActivity rating = open(TTSEvaluateActivity.class, null);
        // Commit stays disabled until a rating is given.
        assertFalse(rating.findViewById(R.id.btn_commit_advice).isEnabled());
        ((RatingBar) rating.findViewById(R.id.rb_evaluate)).setRating(4);
        ((ViewGroup) rating.findViewById(R.id.tfl_evaluate)).getChildAt(0).performClick();
        // Clicking the first tag appends its text and a trailing space to the advice field.
        assertEquals("有点杂音 ", ((TextView) rating.findViewById(R.id.et_advice)).getText().toString());
        tap(rating, R.id.btn_commit_advice);
        // The completion layout shows once the server has accepted the rating.
        until(() -> shown(rating, R.id.ll_evaluate_complete));
    }
}
