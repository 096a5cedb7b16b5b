/*
 * Turns an image, given directly or looked up from a string through O.F, into a background drawn
 * at the view's top-left corner. The image is either scaled to the view or drawn once at its
 * natural size.
 */
package calralia.network.background;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import calralia.base.A.B.O;

/**
 * Paints an image behind the elements: stretched over the view when resizable, else once at the
 * view's origin in its own size.
 */
public class ImageBackground implements NetworkBackground {

    protected Image image = null;
    protected boolean resizable = false;

    public ImageBackground() {
    }

    public ImageBackground(String imageURL) {
        this(imageURL, false);
    }

    public ImageBackground(String imageURL, boolean resizable) {
        this(toImage(imageURL), resizable);
    }

    public ImageBackground(Image image) {
        this(image, false);
    }

    public ImageBackground(Image image, boolean resizable) {
        this.image = image;
        this.resizable = resizable;
    }

    /**
     * Only an ImageIcon answer yields an image. Any other Icon, or null, gives null, and paint
     * then draws nothing.
     */
    static Image toImage(String url) {
        Icon icon = O.F(url);
        if (icon instanceof ImageIcon) {
            return ((ImageIcon) icon).getImage();
        }
        return null;
    }

    public void paint(Graphics2D g, Rectangle view) {
        if (image == null) {
            return;
        }
        if (resizable) {
            // Scales the image to exactly the view's width and height, ignoring its aspect ratio.
            // With the null observer, no repaint is requested while the image loads.
            g.drawImage(image, view.x, view.y, view.width, view.height, null);
        } else {
            g.drawImage(image, view.x, view.y, null);
        }
    }
}
