package android.app.wallpaper;

/** An SDK 36 type that Robolectric 4.18.1's ShadowWallpaperManager names; missing on SDK 35. */
public final class WallpaperDescription {
}
