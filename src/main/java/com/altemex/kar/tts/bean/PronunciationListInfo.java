/*
 * Holds a list of PronunciationPersonInfo entries; the field is package-private, so classes in
 * this package can reach it without the accessors.
 */
package com.altemex.kar.tts.bean;

import java.util.List;

public class PronunciationListInfo {
    List<PronunciationPersonInfo> pronList;

    public List<PronunciationPersonInfo> getPronList() {
        return pronList;
    }

    public void setPronList(List<PronunciationPersonInfo> pronList) {
        this.pronList = pronList;
    }
}
