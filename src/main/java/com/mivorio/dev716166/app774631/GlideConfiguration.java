package com.mivorio.dev716166.app774631;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public final void a(f_2 builder) {
        // Prefers full 32-bit ARGB_8888 decoding over smaller pixel formats.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
