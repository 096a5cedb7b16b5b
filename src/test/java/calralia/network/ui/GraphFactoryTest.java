/*
 * Checks GraphFactory's geometry in screen coordinates, where y grows downward. Each test reads
 * back the bounds of the returned Shape and probes points with contains.
 */
package calralia.network.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Rectangle2D;

import org.junit.Test;

public class GraphFactoryTest {

    @Test
    public void arrowTurnsCounterclockwiseAboutItsTail() {
        // tail at (10,20), 20 long with an 8 x 6 head, turned 90 degrees: it points up the screen
        Rectangle2D bounds = GraphFactory.createArrow(10, 20, 20, 8, 6, 90).getBounds2D();
        // The bounds run from x 7 to 13, so the 6-wide head is centred on the tail's x of 10. They
        // run from y 0 to 20, so the tip lands 20 above the tail.
        assertEquals(7, bounds.getX(), 1e-4);
        assertEquals(0, bounds.getY(), 1e-4);
        assertEquals(6, bounds.getWidth(), 1e-4);
        assertEquals(20, bounds.getHeight(), 1e-4);
        assertTrue(GraphFactory.createArrow(10, 20, 20, 8, 6, 90).contains(10, 2));
    }

    @Test
    public void arcIsCentredOnThePoint() {
        // a quarter pie from 0 to 90 degrees: the upper right quarter on screen
        Shape arc = GraphFactory.getArc(10, 10, 5, 0, 90, Arc2D.PIE);
        assertEquals(new Rectangle2D.Double(10, 5, 5, 5), arc.getBounds2D());
        assertTrue(arc.contains(12, 8));
        // (8,8) lies left of the centre and (12,12) lies below it, so both are outside the upper
        // right quarter.
        assertFalse(arc.contains(8, 8));
        assertFalse(arc.contains(12, 12));
    }

}
