// Stand-in for a Firebase Remote Config internal; only library branches use it.
package config;

/** Remote Config metadata client. */
public class MetadataClient {
}
