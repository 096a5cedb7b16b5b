/*
 * Paints a concentric-ball entity as a ball image one pixel smaller than the entity, drawn at
 * (1,1). It then draws an antialiased ring in the outline color, inset 4 pixels on every side.
 */
package calralia.ext.equipment;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import javax.swing.ImageIcon;

import calralia.CalraLiaUtil;

public class ConcentricBallEntityRenderer implements EntityRenderer{

	public void paint(Graphics2D g2d, TEntity entity){
        int width = entity.getWidth();
        int height = entity.getHeight();
        // Clamped to at least 1 so a 0- or 1-pixel entity still gives a valid icon size.
        int iconWidth = Math.max(width - 1, 1);
        int iconHeight = Math.max(height - 1, 1);
        ImageIcon icon = CalraLiaUtil.createBallIcon(iconWidth,iconHeight,entity.getCustomDrawGradientColor(),entity.getCustomDrawFillColor(),entity.getCustomDrawOutlineColor());
        g2d.drawImage(icon.getImage(), 1, 1, null);
        g2d.setColor(entity.getCustomDrawOutlineColor());
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int offset = 4;
        // For example, a 14x14 entity gets a 6x6 ring at (4,4).
        Ellipse2D.Double shape = new Ellipse2D.Double(offset,offset,width-offset*2,height-offset*2);
        g2d.draw(shape);
	}

}
