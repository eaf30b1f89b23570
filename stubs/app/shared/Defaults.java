// Stand-in for the Play services sign-in defaults under the name app.shared.Defaults.
package app.shared;

public class Defaults {
}
