package textutil;

/**
 * Small text helpers used by SearchResultList.
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    /**
     * Returns text without its last n characters, keeping the part from index from on (0 keeps the
     * whole start). When n is not smaller than what is kept, the result is "".
     */
    public static String dropLast(String text, int n, int from) {
        int end = text.length() - n;
        if (end <= from) {
            return "";
        }
        return text.substring(from, end);
    }
}
