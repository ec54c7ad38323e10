package com.flurry.android;

/**
 * Stand-in for the Flurry SDK's session listener (see {@link a}): told once a session has started.
 */
public interface b {
    void a();
}
