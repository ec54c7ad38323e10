package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its
 * signatures, so WallpaperManager can't load on SDK 35 without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
