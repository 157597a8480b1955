/*
 * Converts ListBean records into Audio objects, copying getFid into the audio id, getC into the
 * play count and getN into the title; the private constructor keeps the class static-only.
 */
package com.altemex.weilaixiaoqi.util;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.weilaixiaoqi.dao.ListBean;

import java.util.ArrayList;
import java.util.List;

public class AudioParaser {
    private AudioParaser(){
        //no instance
    }

    /**
     * Throws NullPointerException for a null bean rather than returning null.
     */
    public static Audio transpformToAudio(ListBean bean) {
        if (null == bean) {
            throw new NullPointerException("list bean can't be null !");
        }
        Audio audio = new Audio();
        audio.setAudioId(bean.getFid());
        audio.setPlayTimes(bean.getC());
        audio.setTitle(bean.getN());
        return audio;
    }

    /**
     * Null list throws; elements keep their order and use the same field mapping as
     * transpformToAudio, without a null check per element.
     */
    public static ArrayList<Audio> transpformToAudioList(List<ListBean> list) {
        if (null == list) {
            throw new NullPointerException("list bean can't be null !");
        }
        ArrayList<Audio> audios = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Audio audio = new Audio();
            ListBean bean = list.get(i);
            audio.setAudioId(bean.getFid());
            audio.setPlayTimes(bean.getC());
            audio.setTitle(bean.getN());
            audios.add(audio);
        }
        return audios;
    }
}
