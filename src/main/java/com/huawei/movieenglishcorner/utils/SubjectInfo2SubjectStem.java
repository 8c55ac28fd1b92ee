/*
 * Builds a SubjectStem from a SubjectInfo. The answer is copied directly, the stem string is
 * parsed as a JSON object whose optional fields are copied only when present, and the option list
 * string is parsed as a JSON array of strings. json2List turns JSON array text into a list of
 * strings, and the explains lines are joined through the shared static mBuffer.
 */
package com.huawei.movieenglishcorner.utils;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.http.model.SubjectInfo;
import com.huawei.movieenglishcorner.http.model.SubjectStem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将 SubjectInfo 转为 SubjectStem
 */

public class SubjectInfo2SubjectStem {

    static final String WORD = "word";
    static final String US_PHONETIC = "us-phonetic";
    static final String PHONETIC = "phonetic";
    static final String US_SPEECH = "us-speech";
    static final String UK_PHONETIC = "uk-phonetic";
    static final String UK_SPEECH = "uk-speech";
    static final String EXPLAINS = "explains";
    /**
     * Shared by every call and cleared before each use; it holds the explains text only while that
     * text is being joined.
     */
    private static StringBuffer mBuffer = new StringBuffer();

    /**
     * 将json 转换为list<string>
     *
     * @param json
     */
    private static List<String> json2List(String json) {
        List<String> list = new ArrayList<>();

        // Parse errors are logged and swallowed. Text that is not a JSON array gives an empty
        // list, and a failure partway through keeps the strings read so far.
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            LogUtil.i(e.getMessage().toString());
            e.printStackTrace();
        }

        return list;
    }


    /**
     * 提取数据，将 SubjectInfo 转换为 SubjectStem
     *
     * @param mSubjectInfo
     * @return
     */
    public static SubjectStem geteSubjectStem(SubjectInfo mSubjectInfo) {
        LogUtil.i("" + mSubjectInfo.toString());
        SubjectStem subjectStem = new SubjectStem();
        //设置正确答案
        subjectStem.setAnswer(mSubjectInfo.getAnswer());
        // The answer is set before parsing, so it survives a malformed stem. A stem that is not a
        // JSON object skips every field below, including the options.
        try {
            JSONObject jsonStem = new JSONObject(mSubjectInfo.getStem());
            if (jsonStem.has(SubjectInfo2SubjectStem.EXPLAINS)) {
                mBuffer.setLength(0);
                List<String> explainslist = SubjectInfo2SubjectStem.json2List(jsonStem.getString(SubjectInfo2SubjectStem.EXPLAINS));
                if (explainslist != null && !explainslist.isEmpty()) {
                    for (String str : explainslist) {
                        // Every line, including the last, ends in a newline, so ["to run", "a
                        // race"] gives "to run\na race\n".
                        mBuffer.append(str).append("\n");
                    }
                }
                subjectStem.setExplains(mBuffer.toString());
            }

            if (jsonStem.has(SubjectInfo2SubjectStem.US_PHONETIC))
                subjectStem.setUsphonetic(jsonStem.getString(SubjectInfo2SubjectStem.US_PHONETIC));

            if (jsonStem.has(SubjectInfo2SubjectStem.PHONETIC))
                subjectStem.setPhonetic(jsonStem.getString(SubjectInfo2SubjectStem.PHONETIC));

            if (jsonStem.has(SubjectInfo2SubjectStem.US_SPEECH))
                subjectStem.setUsspeech(jsonStem.getString(SubjectInfo2SubjectStem.US_SPEECH));

            if (jsonStem.has(SubjectInfo2SubjectStem.UK_PHONETIC))
                subjectStem.setUkphonetic(jsonStem.getString(SubjectInfo2SubjectStem.UK_PHONETIC));

            if (jsonStem.has(SubjectInfo2SubjectStem.UK_SPEECH))
                subjectStem.setUkspeech(jsonStem.getString(SubjectInfo2SubjectStem.UK_SPEECH));

            if (jsonStem.has(SubjectInfo2SubjectStem.WORD))
                subjectStem.setWord(jsonStem.getString(SubjectInfo2SubjectStem.WORD));


            // Errors in the option list are handled inside json2List, so at worst an empty list is
            // set.
            List<String> optionsStringList = SubjectInfo2SubjectStem.json2List(mSubjectInfo.getOptionList());
            subjectStem.setOptionsList(optionsStringList);

        } catch (JSONException e) {
            LogUtil.i(e.getMessage().toString());
            e.printStackTrace();
        }
        return subjectStem;
    }
}
