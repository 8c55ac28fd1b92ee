/*
 * Request body that pairs a word-book entry id with a status code; the constructor sets both.
 */
package com.huawei.movieenglishcorner.http.RequestBody;

public class EditWord {

    /**
     * 在生词本的id
     */
    private int id ;

    /**
     * 判断是删除生词 还是复习
     */
    private int status ;

    public EditWord(int id, int status) {
        this.id = id ;
        this.status = status ;
    }
}
