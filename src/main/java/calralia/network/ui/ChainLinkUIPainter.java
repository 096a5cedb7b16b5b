/*
 * Paints a link as a row of rounded links by stroking its path with a dashed, round-capped stroke.
 * The result is then either outlined or filled three times in offset shades for a raised look. The
 * link's link.chain.hollow client property picks between the two.
 */
package calralia.network.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;

import calralia.CalraLiaUtil;

/**
 * ChainLinkUIPainter 管理连线UI的华丽链效果，它的父类是 {@link AbstractLinkUIPainter}.
 *
 * @see Link#isChain()
 * @see Link#setChain(boolean)
 * @see AbstractLinkUIPainter
 */
public class ChainLinkUIPainter extends AbstractLinkUIPainter
{

    private Stroke hollowStroke = CalraLiaUtil.createStroke(2);

    public ChainLinkUIPainter(LinkUI ui)
    {
        super(ui);
    }

    // Inherit javadoc
    // Implement method declared in LinkUIPainter
    public boolean interested()
    {
        return ui.isChain();
    }

    // Inherit javadoc
    // Implement method declared in LinkUIPainter
    public void paintLinkBody(Graphics2D g2d)
    {
        GeneralPath path = ui.getPath();
        int linkWidth = ui.getLinkWidth();

        // Dashes are linkWidth long with gaps of linkWidth + 2, and round caps add half a width at
        // each end. For width 3, each visible piece is 6 long with 2 between, so the pieces read
        // as separate links.
        Stroke chainStroke = new BasicStroke(linkWidth, BasicStroke.CAP_ROUND,
                BasicStroke.JOIN_ROUND, linkWidth, new float[]
                { linkWidth, linkWidth + 2 }, linkWidth);
        Shape chain = chainStroke.createStrokedShape(path);
        Area outline = new Area(chain);
        Color color = ui.getPaintBodyColor(ui.getLinkColor());

        if (isHollow())
        {
            g2d.setStroke(hollowStroke);
            g2d.setColor(color);
            g2d.draw(outline);
        }
        else
        {
            // Filling shifted up-left in a brighter shade and down-right in a darker one, then the
            // base color on top, leaves one-pixel light and dark edges.
            AffineTransform at1 = AffineTransform.getTranslateInstance(-1, -1);
            AffineTransform at2 = AffineTransform.getTranslateInstance(1, 1);
            Shape outline1 = at1.createTransformedShape(outline);
            Shape outline2 = at2.createTransformedShape(outline);
            // When brighter() cannot change the color, as with white, plain white is used instead;
            // likewise black is used when darker() returns the same color.
            if (color.brighter().equals(color))
            {
                g2d.setColor(Color.white);
            }
            else
            {
                g2d.setColor(color.brighter());
            }
            g2d.fill(outline1); // paint brighter
            if (color.darker().equals(color))
            {
                g2d.setColor(Color.black);
            }
            else
            {
                g2d.setColor(color.darker());
            }
            g2d.fill(outline2); // paint darker
            g2d.setColor(color);
            g2d.fill(outline); // paint base color
        }
    }

    private boolean isHollow()
    {
        // An absent property means filled; any value that is not a Boolean fails the cast.
        if (ui.getLink().getClientProperty("link.chain.hollow") != null)
        {
            return ((Boolean) ui.getLink()
                    .getClientProperty("link.chain.hollow")).booleanValue();
        }
        return false;
    }
}
