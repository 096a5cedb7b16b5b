/*
 * Paints an entity as a ball icon in its gradient, fill and outline colors, drawn at offset (1,1).
 */
package calralia.ext.equipment;

import java.awt.Graphics2D;

import javax.swing.ImageIcon;

import calralia.CalraLiaUtil;

/**
 * <code>SingleBallEntityRenderer</code> paints an entity as a ball icon.
 */
public class SingleBallEntityRenderer implements EntityRenderer{

	public void paint(Graphics2D g, TEntity entity){
		
		int eWidth = entity.getWidth();
		int eHeight = entity.getHeight();
		// The ball is one pixel smaller than the entity in each dimension but never below 1: a
		// 10x8 entity gives a 9x7 ball.
		int ballWidth = Math.max( eWidth-1,1);
		int ballHeight = Math.max( eHeight-1,1);
		ImageIcon image = CalraLiaUtil.createBallIcon(ballWidth,ballHeight,
				entity.getCustomDrawGradientColor(),
				entity.getCustomDrawFillColor(),
				entity.getCustomDrawOutlineColor());
		g.drawImage(image.getImage(),1,1,null);
		
	}
}
