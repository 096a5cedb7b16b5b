/*
 * Draws a link as two cubic Bézier segments that meet at the midpoint of its end points, each bent
 * toward one of the inflexion points FlexionLinkUI provides.
 */
package calralia.network.ui;

import java.awt.Point;
import java.awt.geom.GeneralPath;

import calralia.Link;
import calralia.network.TNetwork;

/**
 * CubicLinkUI 是 CalraLia 3 阶贝塞尔曲线连线类。他的父类是 {@link FlexionLinkUI}.
 *
 * @see FlexionLinkUI
 */
public class CubicLinkUI extends FlexionLinkUI {

    public CubicLinkUI(TNetwork network, Link link) {
        super(network, link);
    }

    public GeneralPath getPath() {
        // The built path is kept in path and returned until that field is cleared.
        if (path != null) {
            return path;
        }
        super.getPath(); // fills the points paintArrows reads
        path = new GeneralPath();
        Point fromPoint = getFromPoint();
        Point fromInflexion = getFromInflexion();
        Point toInflexion = getToInflexion();
        Point toPoint = getToPoint();
        // This is an integer midpoint: from (0,0) to (5,3) it gives (2,1).
        Point middlePoint = new Point((toPoint.x + fromPoint.x) / 2,
                (toPoint.y + fromPoint.y) / 2);
        path.moveTo(fromPoint.x, fromPoint.y);
        path.curveTo(fromPoint.x, fromPoint.y, fromInflexion.x, fromInflexion.y,
                middlePoint.x, middlePoint.y);
        path.curveTo(middlePoint.x, middlePoint.y, toInflexion.x, toInflexion.y,
                toPoint.x, toPoint.y);
        return path;
    }
}
