// Stand-in for cn.jzvd's WordView, reduced to the two members StringUtil names: the public
// highlightWords list and the nested Word(start, end) range. Nothing in the app makes one; only
// StringUtil.matcherSearchTitleold (unused) takes it as a parameter.
package cn.jzvd;

import java.util.ArrayList;
import java.util.List;

public class WordView {

    public List<Word> highlightWords = new ArrayList<>();

    public static class Word {
        public int start;
        public int end;

        public Word(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
