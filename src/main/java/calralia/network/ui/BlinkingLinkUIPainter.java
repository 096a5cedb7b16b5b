/*
 * Paints a link body in a color that alternates on each blink between the link's body color and
 * the G.J result for the link.blinking.color key, chosen by BlinkingManager's flag. interested
 * limits it to links whose UI reports blinking.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

import calralia.CalraLiaUtil;
import calralia.base.A.B.G;
import calralia.base.animation.BlinkingManager;

/**
 * BlinkingLinkUIPainter 管理连线UI上的闪烁效果，它的父类是 {@link AnimatingLinkUIPainter}.
 *
 * @see Link#isBlinking()
 * @see Link#setBlinking(boolean)
 * @see AnimatingLinkUIPainter
 */
public class BlinkingLinkUIPainter extends AnimatingLinkUIPainter {

    private Color blinkColor = null;

    public BlinkingLinkUIPainter(LinkUI ui) {
        super(ui);
    }

    // Inherit javadoc
    // Implement method declared in LinkUIPainter
    public boolean interested() {
        return ui.isBlinking();
    }

    // Inherit javadoc
    // Implement method declared in LinkUIPainter
    public void paintLinkBody(Graphics2D g2d) {
        // This lazy set covers painting that happens before the first blink has chosen a color.
        if (blinkColor == null) {
            blinkColor = G.J(link, "link.blinking.color");
        }
        int linkWidth = ui.getLinkWidth();
        Shape shape = ui.getShape();
        // A width of 1 or less strokes the shape with the UI's stroke. A wider link fills the
        // shape and, when the outline width is positive, draws its outline over the fill.
        if (linkWidth <= 1) {
            g2d.setColor(blinkColor);
            g2d.setStroke(ui.getStroke());
            g2d.draw(shape);
        } else {
            g2d.setColor(blinkColor);
            g2d.fill(shape);
            if (ui.getOutlineWidth() > 0) {
                g2d.setColor(ui.getPaintOutlineColor(ui.getOutlineColor()));
                g2d.setStroke(CalraLiaUtil.createStroke(ui.getOutlineWidth()));
                g2d.draw(shape);
            }
        }
    }

    // Implement abstract method
    protected void changeState() {
        if (BlinkingManager.isBlinkingFlag()) {
            blinkColor = ui.getPaintBodyColor(ui.getLinkColor());
        } else {
            blinkColor = G.J(link, "link.blinking.color");
        }
    }
}
