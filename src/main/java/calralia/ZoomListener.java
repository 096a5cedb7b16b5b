/*
 * A callback that is told a zoom's old and new values when the zoom changes.
 */
package calralia;

public interface ZoomListener {

    public void zoomChanged(double oldValue, double newValue);
}
