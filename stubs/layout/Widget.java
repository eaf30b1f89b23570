// Stand-in for a ConstraintLayout solver internal; only library branches use it.
package layout;

/** A solver widget. */
public class Widget {
    public int[] behaviors = new int[2];
    public int[] matchConstraintDefaults = new int[2];
    public float dimensionRatio;
    public boolean hasBaseline;
    public int width;
    public int height;
    public int baselineDistance;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBaselineDistance(int distance) {
        this.baselineDistance = distance;
    }
}
