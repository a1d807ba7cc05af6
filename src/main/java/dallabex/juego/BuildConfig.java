package dallabex.juego;

/**
 * Parámetros de build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
