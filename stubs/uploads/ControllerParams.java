// Stand-in for a Play services measurement internal (upload controller parameters); no app path reaches it.
package uploads;

public class ControllerParams {
}
