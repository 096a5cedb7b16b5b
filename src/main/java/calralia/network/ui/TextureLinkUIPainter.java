/*
 * Paints a link body with a fixed two-by-two texture; interested() limits this to link UIs whose
 * isTexture() is true. Links wider than 1 are filled with the body colour, then the texture, and
 * are outlined when the outline width is positive. Thinner links are stroked as a plain line.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import calralia.CalraLiaUtil;

public class TextureLinkUIPainter extends AbstractLinkUIPainter {
	public TextureLinkUIPainter(LinkUI ui) {
		super(ui);
	}

	public void paintLinkBody(Graphics2D g2d) {
		Shape shape = this.ui.getShape();

		int width = this.ui.getLinkWidth();
		// Zero or negative widths count as 1, which takes the stroke branch.
		width = (width > 0) ? width : 1;

		if (width > 1) {
			g2d.setColor(this.ui.getPaintBodyColor(this.ui
					.getLinkColor()));
			g2d.fill(shape);

			g2d.setPaint(this.getTexturePaint());
			g2d.fill(shape);

			if (this.ui.getOutlineWidth() > 0) {
				g2d.setColor(this.ui.getPaintOutlineColor(this.ui
						.getOutlineColor()));
				g2d.setStroke(CalraLiaUtil.createStroke(this.ui
						.getOutlineWidth()));
				g2d.draw(shape);
			}
		} else {
			g2d.setColor(this.ui.getPaintBodyColor(this.ui
					.getLinkColor()));
			g2d.setStroke(this.ui.getStroke());
			g2d.draw(shape);
		}
	}

	/**
	 * Three white pixels and one blue one, set in an anonymous subclass's initializer. The image
	 * has no alpha channel, so the pattern is opaque.
	 */
	protected static final BufferedImage DEFAULT_BI = new BufferedImage(2, 2,
			BufferedImage.TYPE_INT_RGB) {
		{
			this.setRGB(0, 0, Color.WHITE.getRGB());
			this.setRGB(1, 0, Color.WHITE.getRGB());
			this.setRGB(0, 1, Color.WHITE.getRGB());
			this.setRGB(1, 1, Color.BLUE.getRGB());
		}
	};

	/**
	 * Tiled from (0,0) with a 2x2 anchor, this repeats the blue pixel every second pixel in each
	 * direction.
	 */
	protected static final TexturePaint DEFAULT_TEXTURE = new TexturePaint(
			DEFAULT_BI, new Rectangle(0, 0, 2, 2));

	/**
	 * A subclass can override this to paint a different pattern.
	 */
	protected TexturePaint getTexturePaint() {
		return DEFAULT_TEXTURE;
	}

	public boolean interested() {
		return this.ui.isTexture();
	}
}
