/*
 * Static helpers for checking input strings, finding whole-word matches of a search term in a
 * sentence, colouring those matches in a SpannableString, and turning a "!!"-delimited record into
 * a WordEntity. Both matcherSearchTitle methods lowercase the text and the term before searching.
 * matcherSearchTitle walks the occurrences with indexOf and passes each candidate position to
 * isContainsAll, which uses noLetter to test the characters on either side. matcherSearchTitleold
 * also appends each range it colours to the given WordView's highlightWords list.
 */
package com.huawei.movieenglishcorner.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.jzvd.WordView;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.movieenglishcorner.dbmanager.model.WordEntity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串帮助类
 */

public class StringUtil {

    /**
     * 正则表达式 整数
     *
     * @param str
     * @return
     */
    public static boolean isInteger(String str) {
        // Digits are zero or more, so an empty string or a lone "+" or "-" also matches.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return (pattern.matcher(str)).matches();
    }

    /**
     * 正则表达式判断输入的是否是Email
     *
     * @param strEmail
     * @return
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.com";

        if (TextUtils.isEmpty(strEmail)) {
            return false;
        } else {
            return strEmail.matches(strPattern);
        }
    }

    /**
     * 正则表达式判断输入的是否是手机号
     *
     * @param cellphone
     * @return
     */
    public static boolean isPhone(String cellphone) {
        // Accepts eleven digits: a three-digit prefix from the listed groups (or 166) followed by
        // eight more digits.
        String regex = "^((13[0-9])|(14[5|7])|(15[0-9])|(18[0-9])|(19[8-9])|(17[0-9])|166)\\d{8}$";
        return cellphone.matches(regex);
    }

    /**
     * 判断一个单词在一个字符串出现的位置
     *
     * @param index 起始位置
     * @param str   待匹配的章节
     * @param word  待匹配的单词
     * @return
     */
    public static int isContainsAllNew(int index, String str, String word) {
        // Uses the same boundary check as isContainsAll, except that when index is 0 the search
        // for the word starts at position 1, so an occurrence at the very start of str is never
        // found.
        Character previousString = null;
        Character lastString = null;
        if (index >= 0) {
            if (index == 0) {
                index = str.indexOf(word, 1);
                if (index < 0) return -1;
            } else {
                previousString = str.charAt(index - 1);
            }
            // The word must fit within str; it may end at the last character or be followed by
            // one or more characters.
            if (word.length() + index > str.length()) return -1;
            if (word.length() + index < str.length()) {
                lastString = str.charAt(word.length() + index);
            }
            // A position is accepted only when neither neighbour is an ASCII letter. A missing
            // neighbour is null, which noLetter reports as not a letter.
            if (!noLetter(previousString) && !noLetter(lastString)) {
                if (String.valueOf(lastString).equals("'")) {
                    // When the word is followed by an apostrophe, the result is that of a second
                    // call at index + 1, so the position is checked again one character later.
                    index = isContainsAllNew(index + 1, str, word);
                }
                return index;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * 判断一个单词在一个字符串出现的位置
     *
     * @param index 起始位置
     * @param str   待匹配的章节
     * @param word  待匹配的单词
     * @return
     */
    public static int isContainsAll(int index, String str, String word) {
        // index is either a candidate start position found by the caller or 0, in which case this
        // method finds the first occurrence itself. A negative index, or a word that would run
        // past the end of str, gives -1.
        Character previousString = null;
        Character lastString = null;
        if (index >= 0) {
            if (index == 0) {
                // The preceding character of the occurrence found here stays null, so only the
                // character after it is checked.
                index = str.indexOf(word, 0);
                if (index < 0) return -1;
            } else {
                previousString = str.charAt(index - 1);
            }
            if (word.length() + index > str.length()) return -1;
            if (word.length() + index < str.length()) {
                lastString = str.charAt(word.length() + index);
            }
            // For str "a cat sat" and word "cat" at index 2, both neighbours are spaces and 2 is
            // returned. For "concat" at index 3, the preceding 'n' is a letter, giving -1.
            if (!noLetter(previousString) && !noLetter(lastString)) {
                if (String.valueOf(lastString).equals("'")) {
                    index = isContainsAll(index + 1, str, word);
                }
                return index;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * 判断字符是否为英文字母
     *
     * @param character
     * @return
     */
    public static boolean noLetter(Character character) {
        // Despite the name, this returns true when the character is a single ASCII letter. Null
        // becomes the text "null", which does not match, so null returns false.
        String condition = "[a-zA-Z]";
        Pattern p = Pattern.compile(condition);
        Matcher m = p.matcher(String.valueOf(character));
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 默认的匹配方式（从头开始匹配）
     *
     * @param color
     * @param text
     * @param str
     * @param wordView
     * @return
     */
    public static SpannableString matcherSearchTitleold(int color, String text, String str, WordView wordView) {
        if (TextUtils.isEmpty(text)) {
            //防止传的参数为null
            return new SpannableString("");
        } else if (TextUtils.isEmpty(str)) {
            return new SpannableString(text);
        } else {
            // Matching runs on lowercased copies, so it ignores case, while the spans are set on a
            // SpannableString of the original text. Pattern.quote makes every character of str
            // match literally.
            String text2 = text.toLowerCase();
            String str2 = str.toLowerCase();
            Pattern pattern = Pattern.compile(Pattern.quote(str2));
            Matcher matcher = pattern.matcher(text2);
            SpannableString spannableString = new SpannableString(text);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                //判断匹配的内容是单词还是单词的一部分
                if (end < text.length()) {
                    Character nextString = text.charAt(end);
                    if (Character.isLowerCase(nextString) || Character.isUpperCase(nextString)) {
                        continue;
                    } else {
                        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Each coloured range is also appended to wordView.highlightWords, with
                        // its end computed from str's length.
                        wordView.highlightWords.add(new WordView.Word(start, str.length() + start));
                    }
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    wordView.highlightWords.add(new WordView.Word(start, str.length() + start));
                }
            }
            return spannableString;
        }
    }

    /**
     * 精确匹配方式
     *
     * @param color
     * @param text
     * @param str
     * @return
     */
    public static SpannableString matcherSearchTitle(int color, String text, String str) {

        if (TextUtils.isEmpty(text)) {
            //防止传的参数为null
            return new SpannableString("");
        } else if (TextUtils.isEmpty(str)) {
            return new SpannableString(text);
        } else {
            String text2 = text.toLowerCase();
            String key = str.toLowerCase();
            LogUtil.i("string:" + text2 + "  key:" + key);
            // Occurrences are checked in order from the start until one passes the boundary
            // check; if none does, nothing is highlighted.
            int index = text2.indexOf(key, 0);
            LogUtil.i("index:" + index);
            // isContainsAll returns -1 for a negative index, so a missing key skips the loop below
            // and leaves start at -1.
            int start = isContainsAll(index, text2, key);
            // Each retry searches from one past the last rejected occurrence. The loop ends at the
            // first accepted occurrence or when indexOf returns -1.
            while (start == -1 && index >= 0) {
                index = text2.indexOf(key, index + 1);
                start = isContainsAll(index, text2, key);
            }
            LogUtil.i("start:" + start);
            SpannableString spannableString = new SpannableString(text);
            if (start != -1) {
                LogUtil.i("start:" + start);
                // The span covers key.length() characters starting at the accepted position.
                int end = start + key.length();
                LogUtil.i(" end :" + end);
                spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
    }

    /**
     * 获取词性，将词性拼接成字符串（使用空格间隔）
     *
     * @param lists
     * @return
     */
    public static String getPlains(List<String> lists) {
        StringBuffer buffer = new StringBuffer();
        String plains = "";
        // Each entry is followed by one space, so ["n.", "v."] gives "n. v. " with a trailing
        // space. An empty list gives "".
        if (lists.size() > 0) {
            for (String string : lists) {
                buffer.append(string + " ");
            }
            plains = buffer.toString();
        }
        return plains;
    }


    /**
     * 将以"!!"分隔的单词数据转为单词对象
     *
     * @param jsonStr
     * @return
     */
    public static WordEntity getWordEntity(String jsonStr) {
        WordEntity mWordEntity = new WordEntity();
        // The fields in order are id, word, explanation, a JSON object of phonetics and speech, a
        // JSON object with source and trans, and level. split drops trailing empty strings, so an
        // empty last field yields five parts and the record is rejected.
        String[] wordsSpllit = jsonStr.trim().split("!!");
        if (wordsSpllit.length == 6) {
            // A non-numeric id throws NumberFormatException, which is not caught here.
            mWordEntity.setId(Long.parseLong(wordsSpllit[0].toString().trim()));

            mWordEntity.setWord(wordsSpllit[1].toString().trim());

            mWordEntity.setExPlain(wordsSpllit[2].toString().trim());

            // If either JSON object fails to parse, fields already set stay, the remaining JSON
            // fields are skipped, and the level is still set afterwards.
            try {
                JSONObject jsonBasic = new JSONObject(wordsSpllit[3].toString().trim());
                if (jsonBasic.has("us-phonetic"))
                    mWordEntity.setUsphonetic(jsonBasic.getString("us-phonetic"));

                if (jsonBasic.has("us-speech"))
                    mWordEntity.setUsspeech(jsonBasic.getString("us-speech"));

                if (jsonBasic.has("uk-phonetic"))
                    mWordEntity.setUkphonetic(jsonBasic.getString("uk-phonetic"));

                if (jsonBasic.has("uk-speech"))
                    mWordEntity.setUkspeech(jsonBasic.getString("uk-speech"));

                JSONObject jsonExam = new JSONObject(wordsSpllit[4].toString().trim());
                if (jsonExam.has("source"))
                    mWordEntity.setSource(jsonExam.getString("source"));

                if (jsonExam.has("trans"))
                    mWordEntity.setTrans(jsonExam.getString("trans"));

            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e(jsonStr);
            }
            mWordEntity.setLevel(wordsSpllit[5].trim());
        } else {
            LogUtil.e(jsonStr);
            // Any part count other than six is logged and null is returned, so callers must handle
            // null.
            mWordEntity = null;
        }

        return mWordEntity;
    }

    /**
     * 判断字符串中是否包含中文
     *
     * @param str 待校验字符串
     * @return 是否包含中文
     */
    public static boolean isContainChinese(String str) {

        // Finds any character in the range U+4E00 to U+9FA5; a single one anywhere in str is
        // enough.
        Pattern p = Pattern.compile("[\\u4E00-\\u9FA5]");
        Matcher m = p.matcher(str);

        return m.find();
    }

    /**
     * 判断字符串中是否包含英文
     *
     * @param str 待校验字符串
     * @return 是否包含英文
     */
    public static boolean isContainEnglish(String str) {

        Pattern p = Pattern.compile("[a-zA-Z]");
        Matcher m = p.matcher(str);

        return m.find();
    }
}
