/*
 * The factor starts at 1, and listeners are told only when it really changes.
 */
package calralia.network.zoom;

/**
 * The network's zoomer: keeps the factor and fires a zoom change when it changes.
 */
public class DefaultZoomer extends AbstractZoomer {

    private double zoom = 1;

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        // Non-positive factors and the current factor are ignored. So the zoom stays above zero,
        // and each event reports a real change.
        if (zoom <= 0 || zoom == this.zoom) {
            return;
        }
        double oldValue = this.zoom;
        this.zoom = zoom;
        fireZoomChangeEvent(oldValue, zoom);
    }
}
