// Small replacement for Matisse's GlideEngine. The picker here is the system's own (see Matisse),
// which draws its own thumbnails, so the engine is only handed to imageEngine() and kept.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
