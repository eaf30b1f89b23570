// Stand-in for the Play services Result interface (a result that carries a Status).
package results;

public interface StatusProvider {
    com.google.android.gms.common.api.Status getStatus();
}
