package com.mivorio.dev716166.app774631;

/**
 * The largest bitmap that the hardware canvas can draw, recorded by MaxTextureSizeLinearLayout;
 * 0 until then.
 */
final class TextureSize {
    static int maxWidth;
    static int maxHeight;

    private TextureSize() {
    }
}
