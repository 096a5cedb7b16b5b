/*
 * Fills and outlines one of four arrow outlines, picked by the link.arrow.style value from G.A,
 * after moving, rotating and scaling it to the arrow position, angle and link thickness. Each
 * outline has its tip at the origin and extends toward negative x, so rotating by the angle points
 * the tip along it.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

import calralia.TUIManager;
import calralia.CalraLiaConst;
import calralia.base.A.B.G;

/**
 *
 * DefaultArrowPainter 画箭头
 *
 * @see ArrowPainter
 */

public class DefaultArrowPainter implements ArrowPainter {

    /**
     * A single static transform reused by every paint call.
     */
    public static AffineTransform transform = new AffineTransform();

    public static final GeneralPath STANDARD = createPath();
    public static final GeneralPath DELTA;
    public static final GeneralPath DIAMOND;
    public static final GeneralPath SHORT;

    static {
        STANDARD.lineTo(-12, -5);
        STANDARD.lineTo(-9, 0);
        STANDARD.lineTo(-12, 5);
        STANDARD.closePath();
        DELTA = createPath();
        DELTA.lineTo(-12, -5);
        DELTA.lineTo(-12, 5);
        DELTA.closePath();
        DIAMOND = createPath();
        DIAMOND.lineTo(-7, 5);
        DIAMOND.lineTo(-14, 0);
        DIAMOND.lineTo(-7, -5);
        DIAMOND.closePath();
        SHORT = createPath();
        SHORT.lineTo(-8, -6);
        SHORT.lineTo(-5, 0);
        SHORT.lineTo(-8, 6);
        SHORT.closePath();
    }

    private static GeneralPath createPath() {
        GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO, 6);
        path.moveTo(0, 0);
        return path;
    }

    public void paint(Graphics2D g2d,
                      LinkUI linkUI,
                      double angle,
                      double x, double y) {
        Color color = getColor(linkUI);
        if (color == null) {
            return;
        }
        double arrowScale = getScale(linkUI);
        // These steps apply to the shape in reverse order: scale first, then rotate about the tip,
        // then move the tip to (x, y).
        transform.setTransform(1, 0, 0, 1, x, y);
        transform.rotate(angle);
        if (arrowScale != 1d) {
            transform.scale(arrowScale, arrowScale);
        }
        Shape shape = transform.createTransformedShape(getShape(linkUI));
        g2d.setStroke(CalraLiaConst.BASIC_STROKE);
        g2d.setColor(color);
        g2d.fill(shape);
        // The darker edge is drawn with the basic stroke over the fill.
        g2d.setColor(color.darker());
        g2d.draw(shape);
    }

    protected double getScale(LinkUI linkUI) {
        // The combined width is divided by 4.5 and never falls below 0.6. Width 1 with no outline
        // gives 0.22, which is raised to 0.6; width 8 with outline 1 gives 2.0.
        double arrowScale = (linkUI.getLinkWidth() + linkUI.getOutlineWidth()) / 4.5D;
        if (arrowScale < 0.6D) {
            arrowScale = 0.6D;
        }
        return arrowScale;
    }

    protected Color getColor(LinkUI linkUI) {
        // A per-link color overrides the TUIManager default; if both are null, the arrow is
        // skipped.
        Color color = (Color) linkUI.getLink().getClientProperty(
                "link.arrow.color");
        if (color == null) {
            color = TUIManager.getColor("link.arrow.color");
        }
        return color;
    }

    protected Shape getShape(LinkUI linkUI) {
        Object style = G.A(linkUI.getLink(), "link.arrow.style");
        if ("STANDARD".equals(style)) {
            return STANDARD;
        } else if ("DELTA".equals(style)) {
            return DELTA;
        } else if ("DIAMOND".equals(style)) {
            return DIAMOND;
        } else if ("SHORT".equals(style)) {
            return SHORT;
        }
        // A missing or unknown style falls back to DELTA.
        return DELTA;
    }
}
