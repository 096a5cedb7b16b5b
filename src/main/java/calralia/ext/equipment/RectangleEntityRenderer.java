/*
 * Paints an entity as a rectangle icon in its gradient, fill and outline colors, one pixel smaller
 * than the entity in each dimension but at least 1, drawn at (1,1).
 */
package calralia.ext.equipment;

import java.awt.Graphics2D;

import javax.swing.ImageIcon;

import calralia.CalraLiaUtil;

public class RectangleEntityRenderer implements EntityRenderer{
	public RectangleEntityRenderer(){ }

	public void paint(Graphics2D g, TEntity entity){
		int eWidth = entity.getWidth();
		int eHeight = entity.getHeight();
		int iconWidth = Math.max( eWidth-1,1);
		int iconHeight = Math.max( eHeight-1,1);
		ImageIcon image = CalraLiaUtil.createRectIcon(iconWidth,iconHeight,
				entity.getCustomDrawGradientColor(),
				entity.getCustomDrawFillColor(),
				entity.getCustomDrawOutlineColor());
		g.drawImage(image.getImage(),1,1,null);
	}
}
