// Small replacement for Luban's OnCompressListener: the start, each finished file and any error
// of a launch(), called on the main thread. Written from the app's calls only (FeedBackManager).
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
