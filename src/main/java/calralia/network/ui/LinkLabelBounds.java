/*
 * Holds a link label's bounding rectangle together with the label's rotation point, angle, width,
 * height and shape. All of these are set through plain setters, and nothing is computed here. The
 * point and shape start as null, and the numbers start at zero.
 */
package calralia.network.ui;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * @exclude
 */
public class LinkLabelBounds extends Rectangle{
    private Point rotatePoint = null;
    private int labelWidth = 0;
    private int labelHeight = 0;
    private Shape labelShape = null;
    private double angle = 0d;

    /**
     * Position and size come from rect through the Rectangle copy constructor.
     */
    public LinkLabelBounds(Rectangle rect){
        super(rect);
    }

    /**
     * @return Returns the angle.
     */
    public double getAngle() {
        return angle;
    }

    /**
     * @param angle The angle to set.
     */
    public void setAngle(double angle) {
        this.angle = angle;
    }

    public Shape getLabelShape() {
        return labelShape;
    }

    public void setLabelShape(Shape labelShape) {
        this.labelShape = labelShape;
    }

    public Point getRotatePoint() {
        return rotatePoint;
    }

    public void setRotatePoint(Point rotatePoint) {
        this.rotatePoint = rotatePoint;
    }

    public int getLabelHeight() {
        return labelHeight;
    }

    public void setLabelHeight(int labelHeight) {
        this.labelHeight = labelHeight;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }
}
