// Stand-in for a Play services internal; only library branches use it.
package network;

/** Measurement service helper passed to the telemetry logger. */
public class ServiceHelper {
}
