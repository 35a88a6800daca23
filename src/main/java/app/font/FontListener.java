/*
 * A single callback with no arguments or result, for font changes.
 */
package app.font;

public interface FontListener {
    void onFontChanged();
}
