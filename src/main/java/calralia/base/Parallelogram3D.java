/*
 * Extends a parallelogram with a downward extrusion of the given depth by adding two side faces.
 * The superclass builds the corner points and the shape. This constructor then adds a flank face
 * under one slanted edge and a face under the edge from corner 3 to corner 2. It finally replaces
 * the shape with the union of the face and both extrusions.
 */
package calralia.base;

import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

public class Parallelogram3D extends Parallelogram2D{

    private GeneralPath flankShadow = new GeneralPath();
    private GeneralPath bottomShadow = new GeneralPath();
    private int depth;

    public Parallelogram3D(Parallelogram2D p,int deep){
        this(p.getLocation(),p.getWidth(),p.getHeight(),p.getAngle(),deep);
    }

    public Parallelogram3D(int x,int y,int width,int height,int angle,int deep){
        this(new Point(x, y), width, height, angle, deep);
    }

    public Parallelogram3D(Point location,int width,int height,int angle, int deep){

        super(location, width, height, angle);
        // The stored depth is clamped at zero, while the paths below use the argument as given.
        this.depth = deep > 0 ? deep : 0;

        // The angle picks which edge gets the flank face: under 90 it hangs from the edge between
        // corners 1 and 2, otherwise from the edge between corners 0 and 3.
        if(this.angle < 90){
            this.flankShadow.moveTo(this.points[1].x, this.points[1].y);
            this.flankShadow.lineTo(this.points[2].x, this.points[2].y);
            this.flankShadow.lineTo(this.points[2].x, this.points[2].y + deep);
            this.flankShadow.lineTo(this.points[1].x, this.points[1].y + deep);
            this.flankShadow.closePath();
        }else{
            this.flankShadow.moveTo(this.points[0].x, this.points[0].y);
            this.flankShadow.lineTo(this.points[3].x, this.points[3].y);
            this.flankShadow.lineTo(this.points[3].x, this.points[3].y + deep);
            this.flankShadow.lineTo(this.points[0].x, this.points[0].y + deep);
            this.flankShadow.closePath();
        }

        // A quadrilateral from the edge between corners 3 and 2, dropped straight down by the
        // depth.
        this.bottomShadow.moveTo(this.points[3].x, this.points[3].y);
        this.bottomShadow.lineTo(this.points[2].x, this.points[2].y);
        this.bottomShadow.lineTo(this.points[2].x, this.points[2].y + deep);
        this.bottomShadow.lineTo(this.points[3].x, this.points[3].y + deep);
        this.bottomShadow.closePath();

        // Merging everything into one Area makes the shape field cover the whole solid, so
        // anything reading it sees the shadows too.
        Area area = new Area(this.shape);
        area.add(new Area(this.flankShadow));
        area.add(new Area(this.bottomShadow));

        this.shape = area;
    }

    /**
     * Returns the path field itself, not a copy.
     */
    public Shape getFlankShadow() {
        return this.flankShadow;
    }

    public Shape getBottomShadow() {
        return this.bottomShadow;
    }

}
