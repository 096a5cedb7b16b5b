package calralia.network.ui;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;

/**
 * Factory class, used in creating some commonly used geometry, such as arrows and arcs.
 */
public class GraphFactory {

    /**
     * Private constructor
     */
    private GraphFactory() {
    }

    /**
     * Get an arc.
     * 
     * @param x The abscissa of the arc center.
     * @param y The ordinate of the arc center.
     * @param radius Circle radius, to the height and the width is the same.
     * @param angSt The starting angle of the arc in degrees.
     * @param angExt The angular extent of the arc in degrees.
     * @param closure Arc closure type.
     * @return an Arc2D object.
     * @see Arc2D#setArcByCenter(double, double, double, double, double, int)
     */
    public static Shape getArc(
            int x,
            int y,
            double radius,
            double angSt,
            double angExt,
            int closure) {
        Arc2D arc = new Arc2D.Float();
        arc.setArcByCenter(x, y, radius, angSt, angExt, closure);
        return arc;
    }

    /**
     * Create an arrow geometry.
     * 
     * @param x abscissa position of the tail link of the arrow
     * @param y ordinate of the tail position of the connecting line
     * @param length the total length of the arrow
     * @param arrowlength length of the arrow part
     * @param arrowwidth The width of the arrow
     * @param theta arrows rotate the degree, starting with 0 level position, counterclockwise rotation, is the degree system.
     * @return a generic geometry object of arrow
     * @see GeneralPath#transform(AffineTransform)
     */
    public static GeneralPath createArrow(int x, int y,
            float length, float arrowlength, float arrowwidth, double theta) {
        // The shaft runs from the origin to the head base at length - arrowlength; the head is a
        // triangle arrowwidth wide with its tip at (length, 0). Example: 20, 8, 6 put the base at
        // x 12 from y -3 to 3.
        GeneralPath path = new GeneralPath();
        path.moveTo(0, 0);
        path.lineTo(length - arrowlength, 0);
        path.lineTo(length - arrowlength, arrowwidth / 2);
        path.lineTo(length, 0);
        path.lineTo(length - arrowlength, -arrowwidth / 2);
        path.lineTo(length - arrowlength, 0);
        if (theta != 0) {
            // Degrees are negated because screen y grows downward, so a positive theta turns
            // counterclockwise on screen. Rotating before translating turns the arrow about its
            // tail.
            path.transform(
                    AffineTransform.getRotateInstance(-theta * Math.PI / 180));
        }
        path.transform(AffineTransform.getTranslateInstance(x, y));
        return path;
    }
}
