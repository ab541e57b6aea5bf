/*
 * Holds two shared option constants, keyed by name strings: the GIF decode format, and disabled
 * animation with default false.
 */
package unnamed;

public abstract class GifOptions {
    public static final Option DECODE_FORMAT = Option.a(DecodeFormat.t, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
    public static final Option DISABLE_ANIMATION = Option.a(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
}
