/*
 * Request body whose id field takes the caller's wordList string unchanged and sends it with a
 * status code.
 */
package com.huawei.movieenglishcorner.http.RequestBody;

public class EditWordList {

    /**
     * 在生词本的id
     */
    private String id ;

    /**
     * 判断是删除生词 还是复习
     */
    private int status ;

    public EditWordList(String wordList, int status) {
        this.id = wordList ;
        this.status = status ;
    }
}
