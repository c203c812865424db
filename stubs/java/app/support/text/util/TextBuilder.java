package app.support.text.util;

/** Stand-in for the host's text builder (stubs/): a StringBuilder wrapper. */
public class TextBuilder {
    private final StringBuilder builder;

    private TextBuilder(String start) {
        builder = new StringBuilder(start == null ? "" : start);
    }

    public static TextBuilder begin(String start) {
        return new TextBuilder(start);
    }

    public TextBuilder append(Object value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
