/*
 * Request body holding a user id, a word and a status flag; the constructor sets all three and
 * replaces the empty-string defaults.
 */
package com.huawei.movieenglishcorner.http.RequestBody;

public class AddWord {

    /**
     * 判断是添加 还是查询
     */
    private int status ;

    /**
     * 用户id
     */
    private String userId = "" ;

    /**
     * 单词名字
     */
    private String wordName = "" ;

    public AddWord(String userId, String wordName, int status) {
        this.userId = userId ;
        this.wordName = wordName ;
        this.status = status ;
    }

}
