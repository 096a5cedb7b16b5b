/*
 * Draws one link as a path from its from node to its to node. The path comes from the network's
 * link layouter on demand and is cached, along with the centre point and angle, until resetPath.
 * paintBody hands the path to the first of four painters that reports interest, or strokes it
 * itself, and then adds the arrows. Bounds and hit tests use the stroked path. The bundle helpers
 * scan the whole data box for links with the same two end nodes and derive a sideways offset from
 * this link's place among them.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import calralia.CalraLiaUtil;
import calralia.Link;
import calralia.Trail;
import calralia.base.A.B.G;
import calralia.base.A.B.U;
import calralia.network.TNetwork;

/**
 * The UI of a link: a path from the from node to the to node (by default the
 * network's link layouter's), painted by the first interested link painter or
 * plainly, with arrows where the path meets the end nodes.
 * <p>
 * Links joining the same two nodes (either direction) form a bundle, in box
 * order; a Trail, drawn along its own links, joins none. The first is the
 * agent, drawn straight; the others are offset
 * sideways, by {@link #getBundleYOffset()}: +10, -10, +20, -20, ...
 */
public class LinkUI extends BaseElementUI
{

    /**
     * Pixels between the members of a bundle.
     */
    protected static final int BUNDLE_GAP = 10;

    /**
     * The cached layouter result; null means it is not computed yet or was dropped by resetPath.
     */
    protected GeneralPath path = null;

    protected Point centerPoint = null;

    /**
     * Boxed so that null can mark the angle as not computed yet.
     */
    protected Double linkAngle = null;

    /**
     * Refreshed at the start of each paintBody and read by paintArrows.
     */
    protected boolean fromArrow = false;

    protected boolean toArrow = false;

    private LinkUIPainter[] painters;

    public LinkUI(TNetwork network, Link link)
    {
        super(network, link);
        // The order sets priority: when several painters are interested the earlier one wins, so
        // blinking beats flowing, then chain, then texture.
        painters = new LinkUIPainter[]
        { new BlinkingLinkUIPainter(this), new FlowingLinkUIPainter(this),
                new ChainLinkUIPainter(this), new TextureLinkUIPainter(this) };
    }

    public Link getLink()
    {
        return (Link) element;
    }

    /**
     * Drops the cached path, centre point and angle.
     */
    public void resetPath()
    {
        path = null;
        centerPoint = null;
        linkAngle = null;
    }

    public void paintBody(Graphics2D g)
    {
        // The arrow flags are read before any painter runs, so paintArrows sees the element's
        // current settings.
        fromArrow = isFromArrow();
        toArrow = isToArrow();
        LinkUIPainter painter = null;
        for (int i = 0; i < painters.length && painter == null; i++)
        {
            if (painters[i].interested())
            {
                painter = painters[i];
            }
        }
        if (painter != null)
        {
            painter.paintLinkBody(g);
        }
        else
        {
            g.setStroke(getStroke());
            g.setColor(getPaintBodyColor(getLinkColor()));
            g.draw(getPath());
            // A width of 0 draws no outline. Otherwise the outline strokes the edge of the link's
            // stroked shape, so it surrounds the line.
            if (getOutlineWidth() > 0)
            {
                g.setStroke(CalraLiaUtil.createStroke(getOutlineWidth()));
                g.setColor(getPaintOutlineColor(getOutlineColor()));
                g.draw(getShape());
            }
        }
        // Arrows are painted after the body, whichever painter was chosen.
        paintArrows(g);
    }

    /**
     * Paints the arrows where the path's first and last segments meet the end
     * nodes' bounds, pointing at the nodes.
     */
    protected void paintArrows(Graphics2D g)
    {
        if (!fromArrow && !toArrow)
        {
            return;
        }
        List points = new ArrayList();
        // Curves are flattened into straight segments with flatness 1, so the end segments used
        // for the arrows are straight whatever path the layouter produced.
        PathIterator it = new FlatteningPathIterator(getPath().getPathIterator(null), 1);
        double[] c = new double[6];
        for (; !it.isDone(); it.next())
        {
            if (it.currentSegment(c) != PathIterator.SEG_CLOSE)
            {
                points.add(new double[] { c[0], c[1] });
            }
        }
        // A path with fewer than two points has no end segment to aim an arrow along.
        if (points.size() < 2)
        {
            return;
        }
        if (fromArrow)
        {
            // For the from arrow the first segment is taken reversed, second point to first, so
            // the arrow points at the from node.
            double[] p1 = (double[]) points.get(1);
            double[] p2 = (double[]) points.get(0);
            paintArrow(g, p1, p2, getFromAgentBounds());
        }
        if (toArrow)
        {
            double[] p1 = (double[]) points.get(points.size() - 2);
            double[] p2 = (double[]) points.get(points.size() - 1);
            paintArrow(g, p1, p2, getToAgentBounds());
        }
    }

    /**
     * An arrow pointing from p1 to p2, at the point where the segment meets
     * bounds; none when it does not.
     */
    private void paintArrow(Graphics2D g, double[] p1, double[] p2, Rectangle bounds)
    {
        double[] p = U.A(p1[0], p1[1], p2[0], p2[1], bounds);
        if (p == null)
        {
            return;
        }
        double angle = U.B(new Point((int) Math.round(p1[0]), (int) Math.round(p1[1])),
                new Point((int) Math.round(p2[0]), (int) Math.round(p2[1])));
        // A half turn is added only when the segment runs leftward; otherwise U.B's angle is used
        // as it is.
        if (p2[0] < p1[0])
        {
            angle += Math.PI;
        }
        network.getArrowPainter().paint(g, this, angle, p[0], p[1]);
    }

    public GeneralPath getPath()
    {
        if (path == null)
        {
            // The path stays as computed until resetPath, even if the end nodes move; getShape,
            // getBounds and contains all build on this cached path.
            path = network.getLinkLayouter().getLinkPath(this);
        }
        return path;
    }

    /**
     * The path stroked with the link width.
     */
    public Shape getShape()
    {
        return getStroke().createStrokedShape(getPath());
    }

    public Stroke getStroke()
    {
        return CalraLiaUtil.createStroke(getLinkWidth());
    }

    public Rectangle getBounds()
    {
        return getShape().getBounds();
    }

    public boolean contains(int x, int y)
    {
        return getShape().contains(x, y);
    }

    public Point getFromPoint()
    {
        return getFromAgentCenter();
    }

    public Point getToPoint()
    {
        return getToAgentCenter();
    }

    public Point getFromAgentCenter()
    {
        Rectangle r = getFromAgentBounds();
        // The centre is truncated: bounds (0,0,5,5) give (2,2).
        return new Point((int) r.getCenterX(), (int) r.getCenterY());
    }

    public Point getToAgentCenter()
    {
        Rectangle r = getToAgentBounds();
        return new Point((int) r.getCenterX(), (int) r.getCenterY());
    }

    public Rectangle getFromAgentBounds()
    {
        return getLink().getFrom().getBounds();
    }

    public Rectangle getToAgentBounds()
    {
        return getLink().getTo().getBounds();
    }

    /**
     * The middle of the from and to points (cached).
     */
    public Point getCenterPoint()
    {
        if (centerPoint == null)
        {
            Point p1 = getFromPoint();
            Point p2 = getToPoint();
            // Integer division: from (0,0) and to (11,4) give the centre (5,2).
            centerPoint = new Point((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
        }
        // A clone is returned so callers cannot change the cached point.
        return (Point) centerPoint.clone();
    }

    /**
     * The angle from the from point to the to point, as U.B gives it (cached).
     */
    public double getAngle()
    {
        if (linkAngle == null)
        {
            linkAngle = new Double(U.B(getFromPoint(), getToPoint()));
        }
        return linkAngle.doubleValue();
    }

    /**
     * The links of the box joining the same two nodes as this one, in box order.
     */
    private List getBundleLinks()
    {
        List links = new ArrayList();
        Link link = getLink();
        Iterator it = network.getDataBox().getAllElements().iterator();
        while (it.hasNext())
        {
            Object o = it.next();
            // Trail elements are left out of every bundle.
            if (o instanceof Link && !(o instanceof Trail))
            {
                Link l = (Link) o;
                // Nodes are compared by identity and both directions count, so A-to-B and B-to-A
                // links share a bundle; this link is included when it is in the box.
                if ((l.getFrom() == link.getFrom() && l.getTo() == link.getTo())
                        || (l.getFrom() == link.getTo() && l.getTo() == link.getFrom()))
                {
                    links.add(l);
                }
            }
        }
        return links;
    }

    public int getBundleSize()
    {
        // At least 1, even when this link is not in the box.
        return Math.max(1, getBundleLinks().size());
    }

    public boolean isBundleAgent()
    {
        List links = getBundleLinks();
        // With no bundle at all, the link counts as its own agent.
        return links.isEmpty() || links.get(0) == element;
    }

    /**
     * The sideways offset of this bundle member: 0 for the agent, then +10,
     * -10, +20, -20, ... in box order.
     */
    public int getBundleYOffset()
    {
        // A link missing from the bundle is treated as index 0, which gives offset 0. Index 1
        // gives (2/2)*10 = +10, index 2 gives (3/2)*10 = -10 and index 3 gives +20.
        int index = Math.max(0, getBundleLinks().indexOf(element));
        int offset = ((index + 1) / 2) * BUNDLE_GAP;
        return index % 2 == 1 ? offset : -offset;
    }

    /**
     * The straight path from one point to the other moved sideways by
     * getBundleYOffset(), measured in the agent's direction so that members
     * running the other way stay apart too.
     */
    public GeneralPath getBundledShape(Point from, Point to)
    {
        double offset = getBundleYOffset();
        List links = getBundleLinks();
        // When this link's from node is not the agent's from node, it runs the opposite way, so
        // its normal points the other way too; negating the offset keeps it on the side it would
        // have in the agent's direction.
        if (!links.isEmpty() && ((Link) links.get(0)).getFrom() != getLink().getFrom())
        {
            offset = -offset;
        }
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double length = Math.sqrt(dx * dx + dy * dy);
        double ox = 0;
        // Equal end points have no direction, so the offset falls back to a plain vertical shift.
        double oy = offset;
        if (length > 0)
        {
            ox = -dy / length * offset;
            oy = dx / length * offset;
        }
        GeneralPath shape = new GeneralPath();
        shape.moveTo((float) (from.x + ox), (float) (from.y + oy));
        shape.lineTo((float) (to.x + ox), (float) (to.y + oy));
        return shape;
    }

    public int getLinkWidth()
    {
        // The "link.width" value from G.A is cast to Integer, as are the other width values below.
        return ((Integer) G.A(element, "link.width")).intValue();
    }

    public Color getLinkColor()
    {
        return G.J(element, "link.color");
    }

    public int getOutlineWidth()
    {
        return ((Integer) G.A(element, "link.outline.width")).intValue();
    }

    public Color getOutlineColor()
    {
        return G.J(element, "link.outline.color");
    }

    public boolean isBlinking()
    {
        return G.B(element, "link.blinking");
    }

    public boolean isFlowing()
    {
        return G.B(element, "link.flowing");
    }

    public boolean isConverseFlowing()
    {
        return G.B(element, "link.flowing.converse");
    }

    public Color getFlowingColor()
    {
        return G.J(element, "link.flowing.color");
    }

    public int getFlowingWidth()
    {
        return ((Integer) G.A(element, "link.flowing.width")).intValue();
    }

    public boolean isChain()
    {
        return G.B(element, "link.chain");
    }

    public boolean isTexture()
    {
        return G.B(element, "link.texture");
    }

    public boolean isFromArrow()
    {
        return G.B(element, "link.from.arrow");
    }

    public boolean isToArrow()
    {
        return G.B(element, "link.to.arrow");
    }

    public void dispose()
    {
        // Stops listening to the link first, then releases every painter, whether interested or
        // not.
        super.dispose();
        for (int i = 0; i < painters.length; i++)
        {
            painters[i].dispose();
        }
    }
}
