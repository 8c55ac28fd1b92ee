package com.huawei.movieenglishcorner.http.model;

import java.io.Serializable;

/**
 * Written for the missing model: one quiz question. stem is a JSON object as text (word, phonetic,
 * us-phonetic, uk-phonetic, us-speech, uk-speech, explains); optionList is a JSON array as text.
 */
public class SubjectInfo implements Serializable {
    private String wordName;
    private String answer;
    private String stem;
    private String optionList;

    public String getWordName() {
        return wordName;
    }

    public String getAnswer() {
        return answer;
    }

    public String getStem() {
        return stem;
    }

    public String getOptionList() {
        return optionList;
    }

    @Override
    public String toString() {
        return "SubjectInfo{wordName='" + wordName + "', answer='" + answer + "', stem=" + stem + ", optionList=" + optionList + "}";
    }
}
