/*
 * Holds one saved word as a plain mutable record. It keeps the word and its explanation, US and UK
 * phonetics and speech paths, and one example sentence with its translation. It also keeps a
 * mastered flag, the time of the last save or mastery change, and a flag saying whether cached
 * lookup data exists. It implements BaseWord, so code that needs only the word and explanation can
 * treat it like the history and cache entities. Private fields are reached through getters and
 * setters, and nothing is validated, so any field may be null or hold any int.
 */
package com.huawei.movieenglishcorner.dbmanager.model;

/**
 * 收藏的单词
 */
public class MyWordBook implements BaseWord {
    /**
     * Row identifier, boxed as a Long; it is null after the no-arg constructor until it is set.
     */
    private Long myWordBookId;
    /**
     * 单词
     */
    private String word;
    /**
     * 单词的释义
     */
    private String exPlain;
    /**
     * 美式音标
     */
    private String usPhoneTic;
    /**
     * 英式音标
     */
    private String ukPhoneTic;
    /**
     * 英式发音的路径
     */
    private String ukSpeech;
    /**
     * 美式发音路径
     */
    private String usSpeech;
    /**
     * 查看的例句中的原句
     */
    private String exampleSource;
    /**
     * 查看的例句中的原句的 翻译
     */
    private String exampleTrans;
    /**
     * 是否已掌握:0 未掌握 1 已掌握
     */
    private int isMastered;
    /**
     * 操作时间(收藏的/已掌握的时间)
     */
    private String operationTime;
    /**
     * 是否在离线的缓存中有数据，即是否有查询过单词
     * 0:有 1，无
     */
    private int noCacheData;

    /**
     * Copies every argument into its field unchanged, in declaration order. No null or range
     * checks are made, so isMastered and noCacheData are stored even when they fall outside 0 and
     * 1.
     */
    public MyWordBook(Long myWordBookId, String word, String exPlain, String usPhoneTic,
                      String ukPhoneTic, String ukSpeech, String usSpeech, String exampleSource,
                      String exampleTrans, int isMastered, String operationTime, int noCacheData) {
        this.myWordBookId = myWordBookId;
        this.word = word;
        this.exPlain = exPlain;
        this.usPhoneTic = usPhoneTic;
        this.ukPhoneTic = ukPhoneTic;
        this.ukSpeech = ukSpeech;
        this.usSpeech = usSpeech;
        this.exampleSource = exampleSource;
        this.exampleTrans = exampleTrans;
        this.isMastered = isMastered;
        this.operationTime = operationTime;
        this.noCacheData = noCacheData;
    }

    /**
     * Leaves the strings and myWordBookId null and both int flags at 0, which reads as not
     * mastered and cached data present.
     */
    public MyWordBook() {
    }

    @Override
    public String getExPlain() {
        return exPlain;
    }

    @Override
    public void setExPlain(String exPlain) {
        this.exPlain = exPlain;
    }

    @Override
    public String getWord() {
        return word;
    }

    @Override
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

    public String getExampleSource() {
        return exampleSource;
    }

    public void setExampleSource(String exampleSource) {
        this.exampleSource = exampleSource;
    }

    public String getExampleTrans() {
        return exampleTrans;
    }

    public void setExampleTrans(String exampleTrans) {
        this.exampleTrans = exampleTrans;
    }

    public Long getMyWordBookId() {
        return myWordBookId;
    }

    public void setMyWordBookId(Long myWordBookId) {
        this.myWordBookId = myWordBookId;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public int getIsMastered() {
        return isMastered;
    }

    public void setIsMastered(int isMastered) {
        this.isMastered = isMastered;
    }

    public int getNoCacheData() {
        return noCacheData;
    }

    /**
     * The value is stored as given into noCacheData, so pass 0 when cached data exists and 1 when
     * it does not, as the field's flag defines.
     */
    public void setNoCacheData(int hasCacheData) {
        this.noCacheData = hasCacheData;
    }

    @Override
    public String toString() {
        // Lists all twelve fields; strings are wrapped in single quotes and null fields print as
        // null.
        return "MyWordBook{" +
                "myWordBookId=" + myWordBookId +
                ", word='" + word + '\'' +
                ", exPlain='" + exPlain + '\'' +
                ", usPhoneTic='" + usPhoneTic + '\'' +
                ", ukPhoneTic='" + ukPhoneTic + '\'' +
                ", ukSpeech='" + ukSpeech + '\'' +
                ", usSpeech='" + usSpeech + '\'' +
                ", exampleSource='" + exampleSource + '\'' +
                ", exampleTrans='" + exampleTrans + '\'' +
                ", isMastered=" + isMastered +
                ", operationTime='" + operationTime + '\'' +
                ", noCacheData=" + noCacheData +
                '}';
    }

    /**
     * 简短描述：id,word,isMastered,operationTime,noCacheData
     */
    public String toString2(){
        return "MyWordBook{" +
                "myWordBookId=" + myWordBookId +
                ", word='" + word + '\'' +
                ", isMastered=" + isMastered +
                ", operationTime='" + operationTime + '\'' +
                ", noCacheData=" + noCacheData +
                '}';
    }
}
