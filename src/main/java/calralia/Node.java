/*
 * Adds a place to Element: a location held in doubles, an integer size that starts at 20 by 20,
 * and an image URL, each with a setter that fires a property change. All the setLocation overloads
 * end in the Point2D.Double one, so a subclass that overrides that one sees every move. Custom
 * drawing colours and body settings are stored as client properties, under the same keys
 * TUIManager fills with defaults.
 */
package calralia;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import calralia.base.A.B.G;

/**
 * An element with a place: a location, a size and an image.
 */
public class Node extends Element {

    /**
     * Integer views cast each coordinate, which truncates toward zero: a location of (2.7, -1.5)
     * gives getLocation() (2, -1), and getBounds() uses the same values.
     */
    private Point2D.Double location = new Point2D.Double(0, 0);
    private int width = 20;
    private int height = 20;
    private String image = null;

    public Node() {
    }

    public Node(Object id) {
        super(id);
    }

    public Point getLocation() {
        return new Point((int) location.x, (int) location.y);
    }

    public double getX() {
        return location.x;
    }

    public double getY() {
        return location.y;
    }

    /**
     * Every other setLocation goes through this one; fires "location" with the old and new
     * Point2D.Double.
     */
    public void setLocation(Point2D.Double location) {
        Point2D.Double oldValue = this.location;
        // The argument is copied, so a caller who later changes its own Point2D does not move the
        // node. Point2D.Double compares by coordinates, so moving to the same place fires nothing.
        this.location = new Point2D.Double(location.x, location.y);
        firePropertyChange("location", oldValue, this.location);
    }

    public void setLocation(int x, int y) {
        setLocation(new Point2D.Double(x, y));
    }

    public void setLocation(double x, double y) {
        setLocation(new Point2D.Double(x, y));
    }

    public void setLocation(Point location) {
        setLocation(new Point2D.Double(location.x, location.y));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Fires "size" with the old and new Dimension.
     */
    public void setSize(int width, int height) {
        Dimension oldValue = new Dimension(this.width, this.height);
        this.width = width;
        this.height = height;
        // Dimension compares by value, so setting the same size again fires nothing.
        firePropertyChange("size", oldValue, new Dimension(width, height));
    }

    public Rectangle getBounds() {
        return new Rectangle((int) location.x, (int) location.y, width, height);
    }

    /**
     * @param url an image URL, looked up through O.F
     */
    public void setImage(String url) {
        String oldValue = this.image;
        this.image = url;
        firePropertyChange("image", oldValue, url);
    }

    public String getImage() {
        return image;
    }

    public void putCustomDrawFillColor(Color color) {
        // A null colour removes the property through putClientProperty.
        putClientProperty("custom.draw.fill.color", color);
    }

    public void putCustomDrawOutlineColor(Color color) {
        putClientProperty("custom.draw.outline.color", color);
    }

    public Color getCustomDrawFillColor() {
        return G.J(this, "custom.draw.fill.color");
    }

    public Color getCustomDrawOutlineColor() {
        return G.J(this, "custom.draw.outline.color");
    }

    public Color getCustomDrawGradientColor() {
        return G.J(this, "custom.draw.gradient.color");
    }

    public void putBodyFill(boolean bodyFill) {
        // Stored as a Boolean client property, which takes precedence over the FALSE default in
        // TUIManager.
        putClientProperty("body.fill", Boolean.valueOf(bodyFill));
    }

    public void putBodyColor(Color color) {
        putClientProperty("body.color", color);
    }

    public String getUIClassID() {
        return "calralia.network.ui.NodeUI";
    }
}
