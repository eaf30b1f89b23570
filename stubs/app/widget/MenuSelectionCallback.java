// Stand-in for an obfuscated appcompat menu callback type; only library branches use it.
package app.widget;

public interface MenuSelectionCallback {
}
