/*
 * Callback interface that hands the implementer the ImageFloder chosen as an image directory.
 */
package com.jalredex.scancode.interfaces;

import com.jalredex.scancode.image.ImageFloder;

public interface OnImageDirSelected {
    void selected(ImageFloder floder);
}
