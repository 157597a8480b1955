/*
 * Exercises the content managers after signing up and binding a device. Callback-based jobs on
 * UniKarMusicSkillManager and one album query are read with next(), because the test registers
 * itself as their callback; the other managers return results directly and are asserted at once.
 * Each test starts from signUpAndBind, so the catalogue, play list, history and favourites it
 * checks belong to that bound account.
 */
package com.altemex.kar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.AlbumManager;
import com.altemex.kar.audio.manager.CategoryManager;
import com.altemex.kar.audio.manager.KarAlbumManager;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.kar.audio.manager.KarCategoryManager;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.kar.audio.manager.KarSectionManager;
import com.altemex.kar.audio.manager.KarXiMaLaYaManager;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;
import com.altemex.kar.client.skill.MusicCommonInfo;
import com.altemex.kar.client.skill.MusicSkillParams;
import com.altemex.kar.client.skill.MusicSkillResult;
import com.altemex.kar.client.skill.UniKarMusicSkillManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Content jobs (UniKarMusicSkillManager, KarCategoryManager, KarAlbumManager, KarSectionManager,
 * KarAudioManager, KarXiMaLaYaManager, KarGeLingManager): the catalogue, search, playback on the
 * speaker, history and favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends StandInSession {

    @Test
    public void homePageContentAndSections() throws Exception {
        // The same argument is used in every test here so each starts from the same bound device.
        signUpAndBind("8421");
        UniKarMusicSkillManager skill = new UniKarMusicSkillManager(ctx);
        // Registering this test as callback routes getPageContent and getAlbumList results to
        // next().
        skill.setKarCallback(this);
        MusicSkillParams params = new MusicSkillParams();
        params.setContentType("category");
        skill.getPageContent(params);
        // The subTag echoes the content type set in params, and the category page holds 10
        // entries.
        MusicSkillResult categories = next();
        assertEquals("category", categories.getSubTag());
        assertEquals(10, categories.getPageContents().size());
        // The same params then ask for the album list, which arrives tagged HOMEPAGE_CONTENT; its
        // raw result text must contain the expected section title.
        skill.getAlbumList(params);
        KarResult sections = next();
        assertEquals(TAGEnum.HOMEPAGE_CONTENT, sections.getTag());
        assertTrue(sections.getOrigResult().contains("热门推荐"));
    }

    @Test
    public void categoriesBannersSectionsAndTheirAlbums() throws Exception {
        signUpAndBind("8421");
        // These managers return synchronously, so no next() is needed.
        assertEquals(10, new KarCategoryManager(ctx).queryCategoryListByType(CategoryManager.CategoryType.CATEGORY).size());
        KarAlbumManager albums = new KarAlbumManager(ctx);
        assertEquals(3, albums.queryAlbumListByAlbumType(AlbumManager.AlbumType.BANNER).size());
        // A section is looked up by name and type "subCategory"; its first album must have id 201,
        // the album used in the play test.
        assertEquals(201, albums.queryAlbumListBySectionInfo("儿歌", "subCategory").get(0).getAlbumId());
        assertEquals("睡前故事", albums.queryAlbumListByCategoryName("故事").get(0).getAlbumName());
        assertEquals(4, new KarSectionManager(ctx).getSectionList().size());
    }

    @Test
    public void searchHotWordsAndRecentSearches() throws Exception {
        signUpAndBind("8421");
        KarAudioManager audio = new KarAudioManager(ctx);
        // Both searches are recorded: 小星 first, then 儿歌, so the recent list comes back newest
        // first as [儿歌, 小星].
        assertEquals("小星星", audio.getSearchList("小星", 10, 1).get(0).getTitle());
        assertEquals("经典儿歌", new KarAlbumManager(ctx).querySearchList("儿歌", 10, 1).get(0).getAlbumName());
        assertEquals(2, audio.getHotWords(2).size());
        assertEquals(Arrays.asList("儿歌", "小星"), audio.queryRecentSearch(5, 1));
        // Deleting one entry returns 0 and leaves only the other in the list.
        assertEquals(0, audio.deleteRecentSearch("小星"));
        assertEquals(Arrays.asList("儿歌"), audio.queryRecentSearch(5, 1));
    }

    @Test
    public void playOnTheSpeakerWithPlaylistAndHistory() throws Exception {
        signUpAndBind("8421");
        KarAudioManager audio = new KarAudioManager(ctx);
        // Album 201 holds three audios, fetched as page 1 with up to 20 items.
        List<Audio> album = audio.queryAudioList(201, 20, 1);
        assertEquals(3, album.size());
        // Playing the second audio of the album must load all three into the current play list.
        assertEquals(0, audio.playAudioV2(201, album.get(1).getAudioId(), 5, 0, 1));
        assertEquals(3, audio.queryCurrentPlayList("30", "0").size());
        // Each control call returns 0 on success: next track, pause, volume up.
        assertEquals(0, audio.playNext());
        assertEquals(0, audio.pause());
        assertEquals(0, audio.volumeUp());
        UniKarMusicSkillManager skill = new UniKarMusicSkillManager(ctx);
        skill.setKarCallback(this);
        MusicSkillParams params = new MusicSkillParams();
        params.setDeviceUdid("SPK-A0001");
        params.setMusicCommonInfo(new MusicCommonInfo());
        // jumpToPlay is asynchronous and reaches next() through the callback set on this skill
        // manager.
        skill.jumpToPlay(params);
        assertEquals(TAGEnum.JUMP_TO_PLAY, this.<KarResult>next().getTag());
        // After these plays the first history entry must be 小星星.
        assertEquals("小星星", audio.queryHistoryAudioList("20", "0").get(0).getTitle());
        // The detail for the album's first audio must point to a URL ending in
        // /media/audio/1001.wav.
        assertTrue(audio.getAudioDetailInfo(album.get(0).getAudioId()).getUrl().endsWith("/media/audio/1001.wav"));
    }

    @Test
    public void favouritesAddCheckAndRemove() throws Exception {
        // Album 202 supplies the song, so this test does not touch the play test's album.
        signUpAndBind("8421");
        KarAudioManager audio = new KarAudioManager(ctx);
        Audio song = audio.queryAudioList(202, 20, 1).get(0);
        assertEquals(0, audio.setFavorite(song, true));
        assertTrue(audio.isFavorite(song));
        // The check by id string with "tb" must agree with the check by Audio object.
        assertTrue(audio.isFavorite(String.valueOf(song.getAudioId()), "tb"));
        assertEquals(0, audio.setFavorite(song, false));
        // Removing the favourite must make the object check false again.
        assertFalse(audio.isFavorite(song));
    }

    @Test
    public void ximalayaAndGeLing() throws Exception {
        signUpAndBind("8421");
        // The first of two further managers; most calls return directly, but
        // queryAudioListByAlbumId reports to the callback passed in, here this test.
        KarXiMaLaYaManager xmly = new KarXiMaLaYaManager(ctx);
        assertEquals(2, xmly.getCategorysList().size());
        assertEquals("安徒生童话", xmly.queryAlbumsListByCategorys(0, "1", 10, 1).get(0).getAlbumTitle());
        assertEquals("丑小鸭", xmly.queryAudioListByKeyword("丑", 10, 1).get(0).getN());
        assertEquals(4, xmly.getHotWordList().size());
        xmly.queryAudioListByAlbumId("301", 10, 1, 1, this);
        // The asynchronous album 301 listing is read through next() and its raw text must contain
        // 海的女儿.
        assertTrue(this.<KarResult>next().getOrigResult().contains("海的女儿"));

        KarGeLingManager geling = new KarGeLingManager(ctx);
        // The second manager's grade list must hold nine entries, and the first book of the
        // queried list must be 语文一年级上册.
        assertEquals(9, geling.getAllGeLingIdList().getResult().getGrade().size());
        assertEquals("语文一年级上册", geling.queryBookList(1, 1, 1, 10, 1, "", 1).getResult().getBook().getList().get(0).getBookName());
    }
}
