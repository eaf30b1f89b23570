// Stand-in for the Play Games client features under the name app.features.FeatureSets.
package app.features;

public final class FeatureSets {
    public static final Object[] CLIENT_FEATURES = new Object[0];
}
