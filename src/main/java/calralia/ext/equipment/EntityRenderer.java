/*
 * Paints one entity onto a graphics context sized to the entity.
 */
package calralia.ext.equipment;

import java.awt.Graphics2D;

public interface EntityRenderer{

	public void paint(Graphics2D g2d, TEntity entity);
	
}
