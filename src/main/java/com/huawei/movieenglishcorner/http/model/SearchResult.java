/*
 * Holds one translation lookup while it moves between screens. It combines the reply's fields with
 * app-side values (the history flag, cateid and short_id), and two nested beans carry the
 * dictionary part. The whole object graph must be Serializable for it to go into a Bundle. Every
 * field, in the nested beans too, is a String, a boolean or an ArrayList, and the lists are
 * declared as ArrayList rather than List so that their declared type is itself Serializable.
 */
package com.huawei.movieenglishcorner.http.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Written for the missing model: the translation of englishservice/trans/translate (errorCode "0" =
 * found, type e.g. "EN2zh-CHS", level word-level codes such as "1,2"). savehistory, cateid and
 * short_id are set by the app, not by the server. Serializable, it travels in fragment arguments.
 */
public class SearchResult implements Serializable {
    private String query;
    private String errorCode;
    private String type;
    /**
     * The getter exposes this ArrayList as a List, and there is no setter. Calls on the returned
     * list therefore change the list this object holds.
     */
    private ArrayList<String> translation;
    private BasicBean basic;
    private ArrayList<ExamplesBean> examples;
    private String level;
    /**
     * savehistory starts as false and changes only through setSavehistory. Like cateid and
     * short_id, it is written and read back along with the reply's fields when the object is
     * serialized.
     */
    private boolean savehistory;
    private String cateid;
    private String short_id;

    public SearchResult() {
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getTranslation() {
        return translation;
    }

    public BasicBean getBasic() {
        return basic;
    }

    public void setBasic(BasicBean basic) {
        this.basic = basic;
    }

    /**
     * Returns the stored list itself, not a copy. It is null until setExamples is called or the
     * field is filled another way.
     */
    public List<ExamplesBean> getExamples() {
        return examples;
    }

    /**
     * The parameter is an ArrayList and not a List, which keeps the stored field a Serializable
     * type.
     */
    public void setExamples(ArrayList<ExamplesBean> examples) {
        this.examples = examples;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isSavehistory() {
        return savehistory;
    }

    public void setSavehistory(boolean savehistory) {
        this.savehistory = savehistory;
    }

    public String getCateid() {
        return cateid;
    }

    public void setCateid(String cateid) {
        this.cateid = cateid;
    }

    public String getShort_id() {
        return short_id;
    }

    public void setShort_id(String short_id) {
        this.short_id = short_id;
    }

    /**
     * Phonetics, pronunciation audio URLs and explanations of the word.
     */
    public static class BasicBean implements Serializable {
        /**
         * explains follows the same pattern as the outer lists: stored as an ArrayList, handed out
         * as a List, and null until set.
         */
        private ArrayList<String> explains;
        private String ukphonetic;
        private String usphonetic;
        private String ukspeech;
        private String usspeech;

        public BasicBean() {
        }

        public List<String> getExplains() {
            return explains;
        }

        public void setExplains(ArrayList<String> explains) {
            this.explains = explains;
        }

        public String getUkphonetic() {
            return ukphonetic;
        }

        public void setUkphonetic(String ukphonetic) {
            this.ukphonetic = ukphonetic;
        }

        public String getUsphonetic() {
            return usphonetic;
        }

        public void setUsphonetic(String usphonetic) {
            this.usphonetic = usphonetic;
        }

        public String getUkspeech() {
            return ukspeech;
        }

        public void setUkspeech(String ukspeech) {
            this.ukspeech = ukspeech;
        }

        public String getUsspeech() {
            return usspeech;
        }

        public void setUsspeech(String usspeech) {
            this.usspeech = usspeech;
        }
    }

    /**
     * One example sentence and its translation.
     */
    public static class ExamplesBean implements Serializable {
        /**
         * source and trans start null and change only through their setters or deserialization, so
         * a reader must handle a missing sentence or translation.
         */
        private String source;
        private String trans;

        public ExamplesBean() {
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTrans() {
            return trans;
        }

        public void setTrans(String trans) {
            this.trans = trans;
        }
    }
}
