/*
 * Checks Parallelogram3D for a face leaning right (45 degrees) and left (135 degrees). In both
 * cases the bounds grow by the depth 5, the bottom shadow sits under the face, and the flank
 * shadow moves to the side the angle gives.
 */
package calralia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;

import org.junit.Test;

public class Parallelogram3DTest {

    @Test
    public void shapeIsFaceWithFlankAndBottomShadows() {
        // 40 x 20 at (10, 10), 45 degrees: the top edge runs from (30, 10) to (70, 10)
        Parallelogram3D p = new Parallelogram3D(new Parallelogram2D(new Point(10, 10), 40, 20, 45), 5);
        // The width of 60 is the side 40 plus a lean of 20 (height 20 over tan 45). The height of
        // 25 is 20 plus the depth 5.
        assertEquals(new Rectangle(10, 10, 60, 25), p.getBounds());
        assertTrue(p.contains(40, 20));
        // (30, 33) lies in the 5-pixel strip under the bottom edge, which runs at y 30 from x 10
        // to 50.
        assertTrue(p.contains(30, 33));
        assertTrue(p.getBottomShadow().contains(30, 33));
        // the flank hangs from the right edge below 90 degrees
        assertTrue(p.contains(65, 17));
        assertTrue(p.getFlankShadow().contains(65, 17));
        // At y 17 the left edge is at x 23, so (15, 17) is outside. (30, 37) is below the bounds,
        // which end at y 35.
        assertFalse(p.contains(15, 17));
        assertFalse(p.contains(30, 37));
    }

    @Test
    public void flankHangsFromLeftEdgeAbove90Degrees() {
        // With the lean mirrored, the top edge runs from x 10 to 50 and the bottom from 30 to 70.
        // So the flank is on the left, and (50, 33) is under the bottom edge.
        Parallelogram3D p = new Parallelogram3D(10, 10, 40, 20, 135, 5);
        assertEquals(new Rectangle(10, 10, 60, 25), p.getBounds());
        assertTrue(p.contains(15, 17));
        assertTrue(p.getFlankShadow().contains(15, 17));
        assertFalse(p.contains(65, 17));
        assertTrue(p.contains(50, 33));
    }
}
