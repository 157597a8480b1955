/*
 * Runs the user-facing SDK managers end to end against the services StandInSession starts. Each
 * test first signs up a fresh user and binds the speaker with code 8421 through signUpAndBind. The
 * user, child, version and chat managers answer synchronously, and every assert there expects 0
 * from an update. KarTtsManager answers asynchronously: each call passes this as the callback and
 * is followed by next(), which takes that reply from the shared queue. Every voice call must
 * therefore consume exactly one reply, or later next() calls read the wrong one.
 */
package com.altemex.kar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altemex.kar.chat.manager.KarChatManager;
import com.altemex.kar.child.bean.ChildInfo;
import com.altemex.kar.child.manager.KarChildManager;
import com.altemex.kar.client.device.UniKarDeviceManager;
import com.altemex.kar.tts.bean.CttsTaskInfo;
import com.altemex.kar.tts.bean.PronunciationPersonInfo;
import com.altemex.kar.tts.bean.TtsTaskStatus;
import com.altemex.kar.tts.manager.KarTtsManager;
import com.altemex.kar.user.bean.UserInfo;
import com.altemex.kar.user.manager.KarUserManager;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.kar.version.manager.KarVersionManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static java.util.Collections.singletonList;

/**
 * The user's own jobs (KarUserManager, KarChildManager, KarVersionManager), custom voices
 * (KarTtsManager) and chat groups (KarChatManager).
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest extends StandInSession {

    private String picture() throws Exception {
        // Writes three bytes to a new temp file with a .png suffix and returns its path; the
        // avatar check later expects the stored URL to end in .png.
        File pic = File.createTempFile("pic", ".png");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        return pic.getPath();
    }

    @Test
    public void userInfoEditAvatarSearchHelpAndVersions() throws Exception {
        signUpAndBind("8421");
        KarUserManager users = new KarUserManager(ctx);
        // Takes the account id the SDK saved in shared preferences after login and fetches that
        // one user's info.
        UserInfo me = users.getUserInfo(singletonList(SharedPreferencesHelper.getLastKarAccount(ctx))).get(0);
        me.setNickName("豆豆妈");
        assertEquals(0, users.setUserInfo(me));
        assertEquals(0, users.updateUserAvatar(picture()));
        // The search by phone must return the nickname and avatar saved just above, so both
        // updates reached the server.
        UserInfo found = users.searchUserInfoByPhoneNumber(phone).get(0);
        assertEquals("豆豆妈", found.getNickName());
        assertTrue(found.getAvatarURL().endsWith(".png"));
        // Expects two entries for these arguments, one detail whose example contains 讲个故事, and
        // version ID "2" first in the version list.
        assertEquals(2, users.queryFunctionList((byte) 1, 10, 1).size());
        assertTrue(users.queryFunctionDetail(1).getExample().contains("讲个故事"));
        assertEquals("2", new KarVersionManager(ctx).queryVersionList().get(0).getVersionID());
    }

    @Test
    public void childrenAddEditAvatarDelete() throws Exception {
        signUpAndBind("8421");
        KarChildManager kids = new KarChildManager(ctx);
        assertEquals(0, kids.addChild("豆豆", "1", "2018-01-01", "爱唱歌"));
        // The first child in the list is the one just added, since this user is new.
        ChildInfo kid = kids.queryChildInfo().get(0);
        assertEquals(0, kids.updateChildInfo(kid.getChildID(), "豆豆", "1", "2018-01-01", "爱画画"));
        // The edit must replace the tag; the other fields are passed unchanged.
        assertEquals("爱画画", kids.queryChildInfo().get(0).getTag());
        assertEquals(4, kids.queryChildTag(10, 1).size());
        assertEquals(0, kids.updateChildAvatar(picture(), kid.getChildID()));
        assertEquals(0, kids.deleteChild(kid.getChildID()));
        // After deleting the only child, the query returns an empty list, not null.
        assertTrue(kids.queryChildInfo().isEmpty());
    }

    @Test
    public void customVoiceTrainedChosenAndDeleted() throws Exception {
        signUpAndBind("8421");
        KarTtsManager tts = new KarTtsManager(ctx);
        // Each async call is followed by next(), so its reply is consumed and cannot be mistaken
        // for the reply to the next call.
        tts.queryCttsResourceStatus(this);
        next();
        tts.createTtsTask(this);
        // The mode code returned by task creation ties every later training call to this task.
        String mode = this.<CttsTaskInfo>next().getmodeCode();
        tts.queryResourceText(this);
        // One upload per key of the resource-text map; the same three-byte temp file is sent as
        // the audio for each.
        for (String num : this.<Map<String, String>>next().keySet()) {
            tts.uploadAudioResource(mode, picture(), num, this);
            next();
        }
        tts.startTtsTask(mode, false, this);
        next();
        int status = 0;
        // Polls up to 20 times, 200 ms apart (about 4 s), until the first code entry reports
        // status 7. The loop itself does not fail if 7 never comes.
        for (int i = 0; i < 20 && status != 7; i++, Thread.sleep(200)) {
            tts.queryTtsTaskStatus(mode, this);
            status = this.<TtsTaskStatus>next().getCodeEntry().get(0).getStatus();
        }
        tts.getPronunciationPersonList(this);
        List<PronunciationPersonInfo> voices = next();
        // Expects the new voice as the third entry, after two others.
        assertEquals(3, voices.size());
        PronunciationPersonInfo mine = voices.get(2);
        mine.setName("妈妈的声音");
        tts.updatePronunciationPerson(mine, this);
        next();
        tts.updateTTSPlayer(mine.getId(), this);
        next();
        // Choosing the voice for the player must show up, under the new name, in the default
        // device's base info.
        assertEquals("妈妈的声音", new UniKarDeviceManager(ctx).getDefaultDeviceBaseInfo().getTtsPronouncePersonName());
        tts.getAuditionInfo(mode, this);
        next();
        tts.getAuditionStream(mode, 50, 50, 50, this);
        next();
        tts.userFeedback(mode, 5, this);
        next();
        // Deleting by mode removes the voice, so the list falls back to two.
        tts.deleteTTSPlayer(mode, this);
        next();
        tts.getPronunciationPersonList(this);
        assertEquals(2, this.<List<?>>next().size());
    }

    @Test
    public void cancelledVoiceTaskIsGone() throws Exception {
        signUpAndBind("8421");
        KarTtsManager tts = new KarTtsManager(ctx);
        tts.createTtsTask(this);
        String mode = this.<CttsTaskInfo>next().getmodeCode();
        // After cancelling, the status query still answers, but with an empty code entry list.
        tts.cancelTtsTask(mode, this);
        next();
        tts.queryTtsTaskStatus(mode, this);
        assertTrue(this.<TtsTaskStatus>next().getCodeEntry().isEmpty());
    }

    @Test
    public void chatGroupWithTheSpeaker() throws Exception {
        signUpAndBind("8421");
        KarChatManager chat = new KarChatManager(ctx);
        // Each signUp picks a new phone number, so the group id differs for each user.
        String group = "g-" + phone;
        assertEquals(0, chat.createGroup(group, "家"));
        assertEquals(0, chat.addDevice(group, singletonList("SPK-A0001")));
        // The added speaker is the first device of the only group queried.
        assertEquals("SPK-A0001", chat.queryDevice(singletonList(group)).get(0).getDevices().get(0).getUdid());
        assertEquals(0, chat.deleteDevice(group, singletonList("SPK-A0001")));
        // Removing the only device leaves the group in place with an empty device list.
        assertTrue(chat.queryDevice(singletonList(group)).get(0).getDevices().isEmpty());
        assertEquals(0, chat.deleteGroup(group));
    }
}
