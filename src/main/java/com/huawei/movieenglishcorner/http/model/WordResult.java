package com.huawei.movieenglishcorner.http.model;

import com.google.gson.annotations.SerializedName;
import com.huawei.movieenglishcorner.dbmanager.model.Word;

import java.util.List;

/**
 * Written for the missing model: one page of the user's word book (englishservice/wordbook/getwords),
 * {"list":[Word…],"totalPage":n}; WordManager hands the list on.
 */
public class WordResult {
    @SerializedName(value = "list", alternate = {"result"})
    private List<Word> list;

    public List<Word> getList() {
        return list;
    }
}
