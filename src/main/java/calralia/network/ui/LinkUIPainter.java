package calralia.network.ui;

import java.awt.Graphics2D;

/**
 * link UI object is responsible for drawing the link. Someone may need
Customize the drawing of the link, so the "Agent" as a representative of the link to draw the implementation.
 *
 */
public interface LinkUIPainter {
    
    /**
     * Do you need to draw yourself.
     *
     * @return return true if it can be painted
     */
    boolean interested();

    /**
     * Draw the link body on the given Graphics2D.
     *
     * @param g2d Graphics graphics object
     */
    void paintLinkBody(Graphics2D g2d);
    
    /**
     * Release the local picture container.
     */
    void dispose();

}
