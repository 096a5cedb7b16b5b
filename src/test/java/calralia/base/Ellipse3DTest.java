/*
 * Checks Ellipse3D's bounds and its hit test across the body, the band and the shifted copy.
 */
package calralia.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;

import org.junit.Test;

public class Ellipse3DTest {

    @Test
    public void answersForBodyBandAndShiftedCopy() {
        // body 20x10 at the origin, copy shifted down by 6, band from y 5 to 11
        Ellipse3D shape = new Ellipse3D(0, 0, 20, 10, 6);
        // A height of 16 is the body height 10 plus the shift 6.
        assertEquals(new Rectangle(0, 0, 20, 16), shape.getBounds());
        assertTrue(shape.contains(10, 1));      //body only
        assertTrue(shape.contains(0.2, 8));     //band only
        assertTrue(shape.contains(10, 15.5));   //shifted copy only
        // Points near the left edge are inside the band at y 8, but at y 1 and y 14 they fall
        // outside the curve of the body and of the copy.
        assertFalse(shape.contains(0.2, 1));
        assertFalse(shape.contains(0.2, 14));
    }

}
