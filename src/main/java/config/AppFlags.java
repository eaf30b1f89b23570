package config;

/**
 * The premium ("no ads") state. Only the purchase code writes it: the purchase query on start
 * (ActionDispatcher, MultiDispatchAdapter) and MainActivity after a purchase. It starts false.
 */
public final class AppFlags {
    public static boolean adsRemoved;
}
