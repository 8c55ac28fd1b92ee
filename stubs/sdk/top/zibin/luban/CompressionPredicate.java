// Small replacement for Luban's CompressionPredicate: says which paths are compressed; the others
// are reported back unchanged. Written from the app's calls only (FeedBackManager).
package top.zibin.luban;

public interface CompressionPredicate {

    boolean apply(String path);
}
