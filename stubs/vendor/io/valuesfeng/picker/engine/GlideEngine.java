// Stand-in for the valuesfeng photo picker (not served by any registry): the engine the callers hand
// to the picker (Android's own picker draws its thumbnails, so it only keeps the loading drawable).
package io.valuesfeng.picker.engine;

public class GlideEngine implements LoadEngine {

    private final int loadingDrawable;

    public GlideEngine() {
        this(0);
    }

    public GlideEngine(int loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }
}
