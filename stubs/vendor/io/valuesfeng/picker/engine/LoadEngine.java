// Stand-in for the valuesfeng photo picker (not served by any registry): the image loader a
// picker uses for its thumbnails.
package io.valuesfeng.picker.engine;

public interface LoadEngine {
}
