/*
 * Holds a single shared integer constant, DEFAULT_FLAG, equal to 1.
 */
package app.common;

public final class CodeConstants {
    public static final int DEFAULT_FLAG = 1;
}
