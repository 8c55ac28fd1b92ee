// Small replacement for Matisse (com.zhihu): from(activity).choose(types)...forResult(code) opens
// the system's image picker (ACTION_GET_CONTENT for the chosen image types, several at once when
// more than one may be picked) and obtainResult reads the picked Uris from its result, at most
// maxSelectable of them. Written from the app's calls only (FeedbackActivity/FeedbackActivityNew).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** maxSelectable of the last picker opened; obtainResult keeps no more Uris than this. */
    private static int lastMaxSelectable = Integer.MAX_VALUE;

    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The Uris the picker returned (one or several), or null without a result intent. */
    public static List<Uri> obtainResult(Intent data) {
        if (data == null) {
            return null;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        while (uris.size() > lastMaxSelectable) {
            uris.remove(uris.size() - 1);
        }
        return uris;
    }

    /**
     * The picker's options. countable, gridExpectedSize, restrictOrientation, thumbnailScale and
     * the image engine describe Matisse's own grid screen; the system picker has none of them, so
     * they are ignored.
     */
    public static final class SelectionCreator {

        private final Matisse matisse;
        private final Set<MimeType> mimeTypes;
        private int maxSelectable = 1;

        private SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
            this.matisse = matisse;
            this.mimeTypes = mimeTypes;
        }

        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            this.maxSelectable = maxSelectable;
            return this;
        }

        public SelectionCreator gridExpectedSize(int size) {
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(GlideEngine imageEngine) {
            return this;
        }

        /** Opens the system picker; its result comes to the activity's onActivityResult. */
        public void forResult(int requestCode) {
            int max = Math.max(1, maxSelectable);
            lastMaxSelectable = max;
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType type : mimeTypes) {
                types[i++] = type.toString();
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(types.length == 1 ? types[0] : "image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
            matisse.activity.startActivityForResult(intent, requestCode);
        }
    }
}
