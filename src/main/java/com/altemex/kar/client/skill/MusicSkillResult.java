/*
 * Result of a music skill request, adding two lists to KarResult: page contents, meaning feature
 * or content entries, and audio entries. Both start as null rather than empty, so a list that was
 * never set reads as null.
 */
package com.altemex.kar.client.skill;

import com.altemex.kar.client.KarResult;

import java.util.List;

public class MusicSkillResult extends KarResult {

    /**
     * 功能列表或内容列表
     */
    private List<MusicSkillContentBean> pageContents = null;

    /**
     * 音频列表
     */
    private List<MusicSkillAudioBean> audioLists = null;

    public List<MusicSkillContentBean> getPageContents() {
        return pageContents;
    }

    public void setPageContents(List<MusicSkillContentBean> pageContents) {
        this.pageContents = pageContents;
    }

    public List<MusicSkillAudioBean> getAudioLists() {
        return audioLists;
    }

    public void setAudioLists(List<MusicSkillAudioBean> audioLists) {
        this.audioLists = audioLists;
    }

}
