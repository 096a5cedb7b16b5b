/*
 * Subclasses the network package's texture background, forwarding a texture paint, an image or an
 * image name to the superclass constructor.
 */
package calralia.background;

import java.awt.Image;
import java.awt.TexturePaint;

public class TextureBackground extends calralia.network.background.TextureBackground
{
	protected TexturePaint texture = null;
	
	public TextureBackground(TexturePaint texture) {
		super(texture);
	}
	
	public TextureBackground(Image image) {
		super(image);
	}
	
	public TextureBackground(String imageName) {
		super(imageName);
	}

	
}
