/*
 * Builds an ellipse with a downward extrusion, so it looks like a raised disc. The constructor
 * derives two areas from the body. The shadow is the body shifted down by the offset, plus the
 * rectangle between the two centre lines, minus the body itself. The outline unites all three.
 * Every Shape query (bounds, containment, intersection, path iteration) goes to the outline, so
 * hit tests and the drawn path cover the shadow as well as the body.
 */
package calralia.base;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class Ellipse3D implements Shape{

    private Ellipse2D body = null;
    private Area shadow = null;
    private Area outline = null;

    public Ellipse3D(Ellipse2D body,int shadowOffset){
        this.body = body;

        // Coordinates are truncated to int, so fractional ellipse bounds lose their fractions in
        // the shadow and outline, while the body keeps them.
        int x = (int) body.getX();
        int y = (int) body.getY();
        int width = (int) body.getWidth();
        int height = (int) body.getHeight();

        Ellipse2D shadowBody = new Ellipse2D.Float(x, y + shadowOffset, width, height);
        // Spans from the body's vertical centre to the centre of the shifted copy, filling the
        // side walls; e.g. y=10, height=20, offset=6 gives a rectangle from y 20 to 26.
        Rectangle rect = new Rectangle(x, y + height / 2, width, shadowOffset);
        this.shadow = new Area(shadowBody);
        this.shadow.add(new Area(rect));
        // Removing the body leaves only the part that shows below the top face.
        this.shadow.subtract(new Area(body));

        this.outline = new Area(body);
        this.outline.add(new Area(shadowBody));
        this.outline.add(new Area(rect));
    }

    public Ellipse3D(int x,int y,int width,int height,int shadowOffset){
        this(new Ellipse2D.Float(x, y, width, height), shadowOffset);
    }

    public Ellipse2D getBody(){
        return this.body;
    }

    public Area getShadow(){
        return this.shadow;
    }

    /**
     * Taken from the outline, so the bounds are taller than the body by the offset.
     */
    public Rectangle getBounds() {
        return this.outline.getBounds();
    }
    public Rectangle2D getBounds2D() {
        return this.outline.getBounds2D();
    }
    public boolean contains(double x, double y) {
        return this.outline.contains(x, y);
    }
    public boolean contains(Point2D p) {
        return this.outline.contains(p);
    }
    public boolean intersects(double x, double y, double w, double h) {
        return this.outline.intersects(x, y, w, h);
    }
    public boolean intersects(Rectangle2D r) {
        return this.outline.intersects(r);
    }
    public boolean contains(double x, double y, double w, double h) {
        return this.outline.contains(x, y, w, h);
    }
    public boolean contains(Rectangle2D r) {
        return this.outline.contains(r);
    }
    public PathIterator getPathIterator(AffineTransform at) {
        return this.outline.getPathIterator(at);
    }
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return this.outline.getPathIterator(at, flatness);
    }

}
