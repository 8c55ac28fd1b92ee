package com.huawei.movieenglishcorner.dbmanager.model;

/**
 * New file (stands in for the missing greenDAO entity): a word of the user's word book, table WORD
 * (WordDao), scoped by userId. It is also the Gson model of the word-book endpoints.
 */
public class Word {
    /**
     * The server's word id, also the row key. Primitive, as callers cast it to int.
     */
    private long id;
    private String wordName;
    private String translation;
    /**
     * 0 未掌握 1 已掌握
     */
    private int status;
    /**
     * Sort key of the pages, compared as text.
     */
    private String updateTime;
    private String userId;
    /**
     * 0 已同步 1 仅本地
     */
    private int noCacheData;
    /**
     * 编辑模式下是否选中，不入库
     */
    public boolean isCheck;

    public Word(long id, String wordName, String translation, int status, String updateTime,
            String userId, int noCacheData) {
        this.id = id;
        this.wordName = wordName;
        this.translation = translation;
        this.status = status;
        this.updateTime = updateTime;
        this.userId = userId;
        this.noCacheData = noCacheData;
    }

    public Word() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWordName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getNoCacheData() {
        return noCacheData;
    }

    public void setNoCacheData(int noCacheData) {
        this.noCacheData = noCacheData;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public String toString() {
        return "Word{" + "id=" + id + ", wordName='" + wordName + '\'' + ", translation='" + translation + '\''
                + ", status=" + status + ", updateTime='" + updateTime + '\'' + ", userId='" + userId + '\''
                + ", noCacheData=" + noCacheData + '}';
    }
}
