// Stand-in for ExoPlayer 2.x's RenderersFactory: builds the player's renderers. In the stand-in
// only text renderers exist, so the factory is given the text output and the player's handler.
package com.google.android.exoplayer2;

import android.os.Handler;

import com.google.android.exoplayer2.text.TextOutput;

public interface RenderersFactory {

    Renderer[] createRenderers(Handler eventHandler, TextOutput textRendererOutput);
}
