/*
 * TranslateInfo is a dictionary entry bean with getters and setters for a word, its explanation
 * list, two phonetic strings, two speech strings, an isMyWord flag and an id. A new instance is
 * never empty: each text field starts as a placeholder string equal to its own field name, and
 * isMyWord and id start at 0.
 */
package com.huawei.movieenglishcorner.http.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 英汉词典翻译实体类
 */

public class TranslateInfo {

    /**
     * Field initializers run before the constructor body, so exPlains already holds an empty list
     * when the constructor adds to it.
     */
    private String word ="word";
    private List<String> exPlains=new ArrayList<>();
    private String ukPhoneTic;
    private String usPhoneTic;
    private String ukSpeech;
    private String usSpeech;
    private int isMyWord;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public TranslateInfo() {
        // After construction the list holds exactly one placeholder entry, not zero.
        exPlains.add("exPlains");
        ukPhoneTic = "ukPhoneTic";
        usPhoneTic = "usPhoneTic";
        ukSpeech = "ukSpeech";
        usSpeech = "usSpeech";
        isMyWord = 0;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getUsPhoneTic() {
        return usPhoneTic;
    }

    public void setUsPhoneTic(String usPhoneTic) {
        this.usPhoneTic = usPhoneTic;
    }

    public String getUkPhoneTic() {
        return ukPhoneTic;
    }

    public void setUkPhoneTic(String ukPhoneTic) {
        this.ukPhoneTic = ukPhoneTic;
    }

    public String getUkSpeech() {
        return ukSpeech;
    }

    public void setUkSpeech(String ukSpeech) {
        this.ukSpeech = ukSpeech;
    }

    public String getUsSpeech() {
        return usSpeech;
    }

    public void setUsSpeech(String usSpeech) {
        this.usSpeech = usSpeech;
    }

    public List<String> getExPlains() {
        return exPlains;
    }

    /**
     * Replaces the whole list, including the placeholder entry, with the given reference, which
     * may be null.
     */
    public void setExPlains(List<String> exPlains) {
        this.exPlains = exPlains;
    }

    public int getIsMyWord() {
        return isMyWord;
    }

    public void setIsMyWord(int isMyWord) {
        this.isMyWord = isMyWord;
    }

    @Override
    public String toString() {
        // Leaves word, id and isMyWord out, so two entries that differ only in those fields print
        // the same.
        return "TranslateInfo{" +
                "usPhoneTic='" + usPhoneTic + '\'' +
                ", ukPhoneTic='" + ukPhoneTic + '\'' +
                ", ukSpeech='" + ukSpeech + '\'' +
                ", usSpeech='" + usSpeech + '\'' +
                ", exPlains=" + exPlains +
                '}';
    }
}
