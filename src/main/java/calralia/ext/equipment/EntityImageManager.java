package calralia.ext.equipment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import calralia.CalraLiaUtil;

public class EntityImageManager {

	private static String registerEntityIcon(TEntity entity){
		String url = getImageIconURL(entity);
		ImageIcon icon = createIcon(entity);
		if(icon != null){
			CalraLiaUtil.registerImageIcon(url, icon);
		}
		return url;
	}

	/**
	 * Paints the entity's renderer into a transparent image of its size; with no renderer the icon
	 * stays fully transparent. A width or height of 0 makes BufferedImage throw.
	 */
	public static ImageIcon createIcon(TEntity entity){
        int width = entity.getWidth();
        int height = entity.getHeight();
        BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = bi.createGraphics();
        EntityRenderer renderer = entity.getEntityRenderer();
        if(renderer != null){
        	renderer.paint(g2d, entity);
        }
        g2d.dispose();
        return new ImageIcon(bi);
	}

	public static String getImageIconURL(TEntity entity){
		Color fillColor = entity.getCustomDrawFillColor();
		// Cache key combines fill, gradient and outline colors, size and type, so e.g. a new fill
		// or outline color gives a new key and a new icon; the fill color must not be null.
		return new StringBuffer("entityImage:").append("fillcolor=").append(fillColor.toString()).append(",gradientcolor=").append(entity.getCustomDrawGradientColor()).append(",outlinecolor=").append(entity.getCustomDrawOutlineColor()).append(",width=").append(entity.getWidth()).append(",height=").append(entity.getHeight()).append(",type=").append(entity.getEntityType().getName()).toString();
	}
	
	public static void updateImageIcon(TEntity entity){
		String url = getImageIconURL(entity);
		// Builds and registers an icon only when none is cached for the current key.
		if(!CalraLiaUtil.isImageIconCached(url)){
			registerEntityIcon(entity);
		}
	}
	
}
