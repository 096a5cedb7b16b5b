/*
 * Paints a double-ball entity as two copies of one ball image, each about half the entity's width,
 * drawn side by side at x 1 and x width/2.
 */
package calralia.ext.equipment;

import java.awt.Graphics2D;

import javax.swing.ImageIcon;

import calralia.CalraLiaUtil;

public class DoubleBallEntityRenderer implements EntityRenderer{

	public void paint(Graphics2D g2d, TEntity entity){
        int width = entity.getWidth();
        int height = entity.getHeight();
        // For example, a 28-wide entity gives 13-wide balls at x 1 and x 14; the minimum of 1
        // keeps tiny entities valid.
        int iconWidth = Math.max(width/2 - 1, 1);
        int iconHeight = Math.max(height - 1, 1);
        ImageIcon icon = CalraLiaUtil.createBallIcon(iconWidth,iconHeight,entity.getCustomDrawGradientColor(),entity.getCustomDrawFillColor(),entity.getCustomDrawOutlineColor());
        g2d.drawImage(icon.getImage(), 1, 1, null);
        g2d.drawImage(icon.getImage(), width/2, 1, null);
	}

}
