/*
 * DefaultZoomer implements this, ignoring non-positive or unchanged factors and notifying
 * listeners otherwise.
 */
package calralia.network.zoom;

import calralia.ZoomListener;

/**
 * Holds a zoom factor (1 = actual size) and tells its listeners of each change.
 */
public interface Zoomer {

    public void addZoomListener(ZoomListener l);

    public void removeZoomListener(ZoomListener l);

    public double getZoom();

    public void setZoom(double zoom);
}
