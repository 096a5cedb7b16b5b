/*
 * Draws a group's border: when Q.C returns true for the element, the group's own shape is outlined
 * with antialiasing, using this border's stroke and color; otherwise the inherited border painting
 * runs.
 */
package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

import calralia.base.A.B.Q;

public class GroupBorderUI extends DefaultBorderUI {

    protected GroupUI groupUI = null;

    public GroupBorderUI(GroupUI ui) {
        super(ui);
        this.groupUI = ui;
    }

    public void paintBorder(Graphics2D g2d) {
        if (Q.C(element)){
            Object oldAntialiasValue = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setStroke(this.getStorke());
            g2d.setColor(this.getColor());
            g2d.draw(groupUI.getShape());
            // Restoring the saved hint keeps antialiasing from carrying over into later painting
            // on the same Graphics2D.
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasValue);
        }else{
            super.paintBorder(g2d);
        }
    }
}
