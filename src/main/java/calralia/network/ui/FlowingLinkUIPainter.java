/*
 * Paints a flowing link: the path is stroked solid in the body color, then redrawn in the flowing
 * color with a dashed stroke whose phase changeState moves, so repeated repaints make the dashes
 * travel along the link. The UI's flowing flag decides whether this painter applies, and its
 * converse-flowing flag sets the direction.
 */
package calralia.network.ui;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

import calralia.CalraLiaUtil;

/**
 * Default class for drawing flowing link object.
 */
public class FlowingLinkUIPainter extends AnimatingLinkUIPainter {

    /**
     * dashPhase stays within 0..CYCLE_LENGTH and moves by the link width on each changeState call.
     */
    private static final int CYCLE_LENGTH = 1000;
    private int dashPhase = 0;

    /**
     * @param ui agent for drawing flowing links
     */
    public FlowingLinkUIPainter(LinkUI ui) {
        super(ui);
    }

    public boolean interested() {
        return ui.isFlowing();
    }

    public void paintLinkBody(Graphics2D g2d) {
        GeneralPath path = ui.getPath();
        int linkWidth = ui.getLinkWidth();
        Stroke lineStroke = CalraLiaUtil.createStroke(linkWidth);
        Shape shape = ui.getShape();
        // Links one pixel wide or thinner get only their shape drawn with the UI's own stroke,
        // with no dashed overlay.
        if (linkWidth <= 1) {
            g2d.setColor(ui.getPaintBodyColor(ui.getLinkColor()));
            g2d.setStroke(ui.getStroke());
            g2d.draw(shape);
            return;
        }
        g2d.setColor(ui.getPaintBodyColor(ui.getLinkColor()));
        g2d.setStroke(lineStroke);
        g2d.draw(path);
        g2d.setColor(ui.getFlowingColor());

        // A one-element pattern makes dashes and gaps equal, each twice the link width; width 4
        // gives 8 on, 8 off.
        float dashPattern[] = {linkWidth * 2};
        Stroke dashStroke = new BasicStroke(ui.getFlowingWidth(),
                BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, linkWidth,
                dashPattern, dashPhase);
        g2d.setStroke(dashStroke);
        g2d.draw(path);

        if (ui.getOutlineWidth() > 0) {
            g2d.setColor(ui.getPaintOutlineColor(ui.getOutlineColor()));
            g2d.setStroke(CalraLiaUtil.createStroke(ui.getOutlineWidth()));
            g2d.draw(shape);
        }
    }

    protected void changeState() {
        int linkWidth = ui.getLinkWidth();
        if (ui.isConverseFlowing()) {
            // Converse flow raises the phase and wraps to 0 at CYCLE_LENGTH; normal flow lowers it
            // and jumps to CYCLE_LENGTH once it would reach 0, e.g. width 4 at phase 2 becomes
            // 1000.
            if (dashPhase + linkWidth >= CYCLE_LENGTH) {
                dashPhase = 0;
            } else {
                dashPhase += linkWidth;
            }
        } else {
            if (dashPhase - linkWidth <= 0) {
                dashPhase = CYCLE_LENGTH;
            } else {
                dashPhase -= linkWidth;
            }
        }
    }
}
