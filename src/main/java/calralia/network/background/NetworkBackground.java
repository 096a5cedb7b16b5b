package calralia.network.background;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * What TNetwork.setNetworkBackground takes: paints the view behind the elements.
 */
public interface NetworkBackground {

    /**
     * @param g the canvas graphics, unzoomed
     * @param view the visible part of the canvas, in canvas coordinates
     */
    public void paint(Graphics2D g, Rectangle view);
}
