package com.altemex.weilaixiaoqi.ui.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altemex.kar.StandInSession;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.tts.bean.CttsTaskInfo;
import com.altemex.kar.tts.manager.KarTtsManager;
import com.altemex.standin.StandIns;
import com.altemex.util.UnisCacheUtils;
import com.altemex.vui.lib.basics.base.BaseFragmentActivity;
import com.altemex.weilaixiaoqi.R;
import com.altemex.weilaixiaoqi.application.KarApplication;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSMergeStepOneFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSMergeStepTwoFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSNameFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSNormalCreateVoiceFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSOverPersonFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSRecordReminderFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSRecordStoryFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSHeadsetRecordTestFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSReadingPoemFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSTestNoiseFragment;
import com.altemex.weilaixiaoqi.ui.tts.tts.TTSEvaluateActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The voice-cloning jobs, each from its screen as the app opens it (BaseFragmentActivity naming
 * the fragment, as ActivityUtils does), against the stand-in server; the microphone is fed through
 * Robolectric's AudioRecord shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KarApplication.class)
public class TtsJobsTest extends StandInSession {

    @Before
    public void media() throws Exception {
        StandIns.stop(); // a fresh cloud: the voice quota is the speaker's
        StandIns.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void quiet() {
        ShadowAudioRecord.clearSource();
    }

    private BaseFragmentActivity open(Class<?> fragment, Bundle args) {
        Intent intent = new Intent(ctx, BaseFragmentActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME, fragment.getName());
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
    }

    /** Opens the page the app started last, which must be the given one. */
    private BaseFragmentActivity openNext(Class<?> fragment) {
        Intent intent = shadowOf((Application) ctx).getNextStartedActivity();
        assertEquals(fragment.getName(), intent.getStringExtra(BaseFragmentActivity.DATA_FRAGMENT_NAME));
        return Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup().get();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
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
        a.findViewById(id).performClick();
    }

    private static boolean shown(BaseFragmentActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_result)).getText().toString();
    }

    /** The microphone hears seconds of a tone: 300 ms at the loud level, 100 ms at the quiet one. */
    private static void microphone(final double seconds, final int loud, final int quiet) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int sample;

            @Override
            public int readInByteArray(byte[] buf, int offset, int size, boolean blocking) {
                if (sample >= seconds * 16000) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return 0;
                }
                for (int i = offset; i + 1 < offset + size; i += 2, sample++) {
                    int amp = sample % 6400 < 4800 ? loud : quiet;
                    short v = (short) (amp * Math.sin(sample * 2 * Math.PI * 220 / 16000));
                    buf[i] = (byte) v;
                    buf[i + 1] = (byte) (v >> 8);
                }
                return size;
            }
        });
    }

    /** A voice task with all its sentences uploaded, as the recording pages leave it. */
    private String recordedTask() throws Exception {
        KarTtsManager tts = new KarTtsManager(ctx);
        tts.createTtsTask(this);
        String mode = this.<CttsTaskInfo>next().getmodeCode();
        File wav = File.createTempFile("story", ".wav");
        Files.write(wav.toPath(), new byte[100]);
        tts.queryResourceText(this);
        for (String num : this.<Map<String, String>>next().keySet()) {
            tts.uploadAudioResource(mode, wav.getPath(), num, this);
            next();
        }
        UnisCacheUtils.put("tts_mode_code", mode);
        TTSchangePresenterImpl.modeCode = mode;
        return mode;
    }

    /** A trained voice of the speaker (training moves on as it is polled). */
    private String trainedVoice() throws Exception {
        String mode = recordedTask();
        KarTtsManager tts = new KarTtsManager(ctx);
        tts.startTtsTask(mode, false, this);
        next();
        for (int i = 0; i < 2; i++) {
            tts.queryTtsTaskStatus(mode, this);
            next();
        }
        UnisCacheUtils.put("tts_player_name", "我的声音");
        return mode;
    }

    @Test
    public void voiceListChooseStockVoice() throws Exception {
        signUpAndBind("8421");
        BaseFragmentActivity list = open(TTSPlayerListFragment.class, null);
        until(() -> !shown(list, R.id.tv_create_already));
        tap(list, R.id.rb_girl);
        tap(list, R.id.tv_complete);
        until(list::isFinishing);
        assertEquals("2", new UniKarDeviceManager(ctx).getDefaultDeviceBaseInfo().getTtsPronouncePersonId());
    }

    @Test
    public void newVoiceAllowedOpensTheIntro() throws Exception {
        signUpAndBind("8421");
        BaseFragmentActivity list = open(TTSPlayerListFragment.class, null);
        tap(list, R.id.ll_tts_tag);
        until(() -> TTSchangePresenterImpl.modeCode != null && TTSchangePresenterImpl.modeCode.equals(UnisCacheUtils.getResult("tts_mode_code")));
        until(() -> shadowOf((Application) ctx).peekNextStartedActivity() != null);
        openNext(TTSNormalCreateVoiceFragment.class);
    }

    @Test
    public void quotaReachedShowsMaxVoices() throws Exception {
        signUpAndBind("8421");
        for (int i = 0; i < 3; i++) {
            new KarTtsManager(ctx).createTtsTask(this);
            next();
        }
        tap(open(TTSPlayerListFragment.class, null), R.id.ll_tts_tag);
        until(() -> shadowOf((Application) ctx).peekNextStartedActivity() != null);
        BaseFragmentActivity over = openNext(TTSOverPersonFragment.class);
        assertEquals(ctx.getString(R.string.tts_create_max_person), ((TextView) over.findViewById(R.id.tv_detail_tips)).getText().toString());
        assertEquals(String.format(ctx.getString(R.string.tts_suit_time_tips), "00:00", "24:00", "3"),
                ((TextView) over.findViewById(R.id.tv_ctts_tips)).getText().toString());
    }

    @Test
    public void outsideHoursShowsOverTime() throws Exception {
        signUpAndBind("8421");
        StandIns.voiceHours("00:00", "00:00");
        try {
            tap(open(TTSPlayerListFragment.class, null), R.id.ll_tts_tag);
            until(() -> shadowOf((Application) ctx).peekNextStartedActivity() != null);
        } finally {
            StandIns.voiceHours("00:00", "24:00");
        }
        BaseFragmentActivity over = openNext(TTSOverPersonFragment.class);
        assertEquals(ctx.getString(R.string.tts_create_over_time), ((TextView) over.findViewById(R.id.tv_detail_tips)).getText().toString());
    }

    @Test
    public void environmentTestPoemPassesTheEvaluation() throws Exception {
        signUpAndBind("8421");
        shadowOf((Application) ctx).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(open(TTSRecordReminderFragment.class, null), R.id.btn_test_enviroment);
        tap(openNext(TTSHeadsetRecordTestFragment.class), R.id.iv_start_record);
        BaseFragmentActivity poem = openNext(TTSReadingPoemFragment.class);
        microphone(6, 8000, 80);
        tap(poem, R.id.iv_start_test);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        tap(poem, R.id.iv_start_test);
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragmentActivity noise = openNext(TTSTestNoiseFragment.class);
        until(() -> shown(noise, R.id.ll_test_ok));
        tap(noise, R.id.btn_start_record);
        openNext(TTSRecordStoryFragment.class);
    }

    /** Records the first sentence page: tap, the microphone hears some audio, tap again. */
    private BaseFragmentActivity recordFirstSentence(int loud, int quiet) throws Exception {
        BaseFragmentActivity story = open(TTSRecordStoryFragment.class, null);
        until(() -> story.findViewById(R.id.iv_record_action) != null);
        microphone(3, loud, quiet);
        tap(story, R.id.iv_record_action);
        Thread.sleep(1000);
        tap(story, R.id.iv_record_action);
        return story;
    }

    @Test
    public void sentenceRecordedCheckedAndUploaded() throws Exception {
        signUpAndBind("8421");
        new KarTtsManager(ctx).createTtsTask(this);
        TTSchangePresenterImpl.modeCode = this.<CttsTaskInfo>next().getmodeCode();
        BaseFragmentActivity story = recordFirstSentence(8000, 80);
        until(() -> shown(story, R.id.btn_next));
    }


    @Test
    public void noisySentenceKeepsUploadOff() throws Exception {
        signUpAndBind("8421");
        new KarTtsManager(ctx).createTtsTask(this);
        TTSchangePresenterImpl.modeCode = this.<CttsTaskInfo>next().getmodeCode();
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
        tap(name, R.id.btn_confirm);
        assertEquals(ctx.getString(R.string.tts_input_tts_name), toast());
        ((EditText) name.findViewById(R.id.et_tts_name)).setText("妈妈");
        tap(name, R.id.btn_confirm);
        until(name::isFinishing);
        openNext(TTSMergeStepOneFragment.class);
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.SECONDS);
            return shadowOf((Application) ctx).peekNextStartedActivity() != null;
        });
        BaseFragmentActivity audition = openNext(TTSMergeStepTwoFragment.class);
        until(() -> ((TextView) audition.findViewById(R.id.tv_tts_merge_content)).getText().length() > 0);
    }
}
