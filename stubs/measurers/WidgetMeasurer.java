// Stand-in for a ConstraintLayout solver internal; only library branches use it.
package measurers;

/** Measures a widget. */
public interface WidgetMeasurer {
    void measure(layout.Widget widget, measure.MeasureSpec spec);
}
