/*
 * Builds link paths as plain straight segments and does no layout work of its own.
 */
package calralia.network.layout;

import java.awt.Point;
import java.awt.geom.GeneralPath;

import calralia.network.LinkLayouter;
import calralia.network.ui.LinkUI;

/**
 * StraightLinkLayouter是链接拓扑的直线布局器
 *
 */
public class StraightLinkLayouter implements LinkLayouter
{

    public void layout()
    {

    }

    public GeneralPath getLinkPath(LinkUI linkUI)
    {
        Point p1 = linkUI.getFromPoint();
        Point p2 = linkUI.getToPoint();
        GeneralPath path;
        // A lone link, or the link standing for its bundle, is a straight line from its from point
        // to its to point; every other bundled link takes the shape LinkUI builds for it.
        if ((linkUI.getBundleSize() == 1) || linkUI.isBundleAgent())
        {
            path = new GeneralPath();
            path.moveTo(p1.x, p1.y);
            path.lineTo(p2.x, p2.y);
        }
        else
        {
            path = linkUI.getBundledShape(p1, p2);
        }
        return path;
    }
}
