/*
 * Declares ten music-skill operations, each taking one MusicSkillParams and returning nothing, so
 * any results must reach the caller some other way. Every operation is marked deprecated.
 */
package com.altemex.kar.audio;

import com.altemex.kar.client.skill.MusicSkillParams;

public interface UniKarMusicSkillManager {

    @Deprecated
    void getPageContent(MusicSkillParams params);

    @Deprecated
    void getAudioList(MusicSkillParams params);

    @Deprecated
    void play(MusicSkillParams params);

    @Deprecated
    void jumpToPlay(MusicSkillParams params);

    @Deprecated
    void operateMusic(MusicSkillParams params);

    @Deprecated
    void getAlbumList(MusicSkillParams params);

    @Deprecated
    void addFavorite(MusicSkillParams params);

    @Deprecated
    void deleteFavorite(MusicSkillParams params);

    @Deprecated
    void queryFavorite(MusicSkillParams params);

    @Deprecated
    void getAlbumDetail(MusicSkillParams params);

}
