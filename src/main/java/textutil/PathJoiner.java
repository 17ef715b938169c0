package textutil;

/**
 * Small text helper used by DetailsFragment to build its definition lines.
 */
public final class PathJoiner {

    private PathJoiner() {
    }

    /**
     * Returns first followed by second, e.g. join("a", "b") gives "ab".
     */
    public static String join(String first, String second) {
        return first + second;
    }
}
