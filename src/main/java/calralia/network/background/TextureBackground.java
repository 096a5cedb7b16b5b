/*
 * Converts an image, or a name resolved through ImageBackground.toImage, into a TexturePaint whose
 * tiles are anchored at canvas (0,0), then fills the visible rectangle with it. A null or unsized
 * image leaves the texture null, and painting does nothing.
 */
package calralia.network.background;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * Fills the view with a texture, tiled from the canvas origin.
 */
public class TextureBackground implements NetworkBackground {

    protected TexturePaint texture = null;

    public TextureBackground(TexturePaint texture) {
        this.texture = texture;
    }

    public TextureBackground(Image image) {
        this.texture = toTexture(image);
    }

    public TextureBackground(String imageName) {
        this(ImageBackground.toImage(imageName));
    }

    private static TexturePaint toTexture(Image image) {
        // A width or height of -1 means the image size is not known yet, so no tile can be made
        // from it.
        if (image == null || image.getWidth(null) <= 0 || image.getHeight(null) <= 0) {
            return null;
        }
        // TexturePaint needs a BufferedImage, so the image is copied into an ARGB buffer of its
        // own size, which keeps its transparency.
        BufferedImage tile = new BufferedImage(image.getWidth(null), image.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = tile.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return new TexturePaint(tile, new Rectangle(0, 0, tile.getWidth(), tile.getHeight()));
    }

    public void paint(Graphics2D g, Rectangle view) {
        if (texture == null) {
            return;
        }
        g.setPaint(texture);
        g.fill(view);
    }
}
