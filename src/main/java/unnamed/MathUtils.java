package unnamed;

/** Clamping and linear interpolation. */
public final class MathUtils {
    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : (value > max ? max : value);
    }

    public static int clampInt(int value, int min, int max) {
        return clamp(value, min, max);
    }

    /** The value at fraction t of the way from a to b. */
    public static float lerp(float t, float a, float b) {
        return a + (b - a) * t;
    }

    public static double lerp(double t, double a, double b) {
        return a + (b - a) * t;
    }

    /** The fraction of the way from a to b at which value lies. */
    public static float inverseLerp(float value, float a, float b) {
        return (value - a) / (b - a);
    }

    public static double inverseLerp(double value, double a, double b) {
        return (value - a) / (b - a);
    }
}
