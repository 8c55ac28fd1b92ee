// Stand-in for ExoPlayer 2.x's DefaultRenderersFactory: a subclass overrides buildTextRenderers to
// add a TextRenderer with its own SubtitleDecoderFactory (the default one decodes nothing).
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;

import java.util.ArrayList;

/**
 * Only text renderers are built, through buildTextRenderers; ExoPlayer's factory also builds
 * video, audio and metadata renderers and uses the extension mode for those.
 */
public class DefaultRenderersFactory implements RenderersFactory {

    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    public static final int EXTENSION_RENDERER_MODE_ON = 1;
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    private final Context context;
    private final int extensionRendererMode;

    public DefaultRenderersFactory(Context context) {
        this(context, EXTENSION_RENDERER_MODE_OFF);
    }

    public DefaultRenderersFactory(Context context, int extensionRendererMode) {
        this.context = context;
        this.extensionRendererMode = extensionRendererMode;
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler, TextOutput textRendererOutput) {
        ArrayList<Renderer> renderers = new ArrayList<>();
        buildTextRenderers(context, textRendererOutput, eventHandler.getLooper(), extensionRendererMode, renderers);
        return renderers.toArray(new Renderer[0]);
    }

    protected void buildTextRenderers(Context context, TextOutput output, Looper outputLooper,
                                      int extensionRendererMode, ArrayList<Renderer> out) {
        out.add(new TextRenderer(output, outputLooper));
    }
}
