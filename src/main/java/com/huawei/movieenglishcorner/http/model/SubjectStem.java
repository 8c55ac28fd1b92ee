/*
 * Plain mutable holder for one quiz question after it has been unpacked. Code fills it through the
 * setters, and screens read it through the getters. Unlike SubjectInfo, it does not implement
 * Serializable, so it cannot be put into a Bundle as it is.
 */
package com.huawei.movieenglishcorner.http.model;

import java.util.List;

/**
 * Written for the missing model: a quiz question unpacked from SubjectInfo by
 * utils.SubjectInfo2SubjectStem (explanations joined into one text, options as a list).
 */
public class SubjectStem {
    private String answer;
    private String explains;
    private String word;
    /**
     * phonetic has a setter but no getter, so this class offers no way to read the value back.
     * Only the US and UK phonetics can be read.
     */
    private String phonetic;
    private String usphonetic;
    private String ukphonetic;
    private String usspeech;
    private String ukspeech;
    /**
     * The list is stored exactly as passed in, with no copy. Calling setOptionsList(null) makes
     * getOptionsList return null, and later changes to the caller's list show up here.
     */
    private List<String> optionsList;

    public SubjectStem() {
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getExplains() {
        return explains;
    }

    public void setExplains(String explains) {
        this.explains = explains;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getUsphonetic() {
        return usphonetic;
    }

    public void setUsphonetic(String usphonetic) {
        this.usphonetic = usphonetic;
    }

    public String getUkphonetic() {
        return ukphonetic;
    }

    public void setUkphonetic(String ukphonetic) {
        this.ukphonetic = ukphonetic;
    }

    public String getUsspeech() {
        return usspeech;
    }

    public void setUsspeech(String usspeech) {
        this.usspeech = usspeech;
    }

    public String getUkspeech() {
        return ukspeech;
    }

    public void setUkspeech(String ukspeech) {
        this.ukspeech = ukspeech;
    }

    public List<String> getOptionsList() {
        return optionsList;
    }

    public void setOptionsList(List<String> optionsList) {
        this.optionsList = optionsList;
    }
}
