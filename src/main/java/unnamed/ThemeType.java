/*
 * The video themes; Random1, the only value, is MyApplication's default.
 */
package unnamed;

public enum ThemeType {
    Random1
}
