package android.app.wallpaper;

/** Empty: Robolectric's WallpaperManager shadow names this SDK 36 class. */
public class WallpaperDescription {
}
