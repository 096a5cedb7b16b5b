/*
 * Paints by building one 18 by 10 ARGB tile in the constructor and handing every paint request to
 * a TexturePaint made from that tile. The tile holds a single hexagon outline plus the edge that
 * links it to its right-hand neighbour, so repeated tiles form a continuous honeycomb. Only the
 * colour given at construction is kept, for getColor.
 */
package calralia;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

/**
 * A honeycomb pattern in one colour, painted through a TexturePaint of one hexagon tile.
 */
public class BeehivePaint implements Paint {

    /**
     * The hexagon spans x 0 to 12 and its joining edge spans x 12 to 18, so the tile is 18 wide;
     * the tile is 10 high, the hexagon's full height.
     */
    private static final int TILE_WIDTH = 18;
    private static final int TILE_HEIGHT = 10;

    private Color color = null;
    private TexturePaint texture = null;

    public BeehivePaint(Color color) {
        this.color = color;
        BufferedImage tile = new BufferedImage(TILE_WIDTH, TILE_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = tile.createGraphics();
        // Antialiasing softens the slanted sides; pixels the outline never touches stay fully
        // transparent in the ARGB tile.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(color);
        // a flat-topped hexagon, and the edge joining it to the next one on the right
        GeneralPath hexagon = new GeneralPath();
        hexagon.moveTo(0, 5);
        hexagon.lineTo(3, 0);
        hexagon.lineTo(9, 0);
        hexagon.lineTo(12, 5);
        hexagon.lineTo(9, 10);
        hexagon.lineTo(3, 10);
        hexagon.closePath();
        // The joining edge ends at x 18, which is x 0 of the next tile, meeting that tile's left
        // corner at y 5.
        hexagon.moveTo(12, 5);
        hexagon.lineTo(18, 5);
        g2d.draw(hexagon);
        g2d.dispose();
        // The anchor rectangle sits at the origin, so the pattern repeats every 18 by 10 user
        // units counted from (0, 0), whatever shape is being filled.
        texture = new TexturePaint(tile, new Rectangle(0, 0, TILE_WIDTH, TILE_HEIGHT));
    }

    public Color getColor() {
        return color;
    }

    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds,
            AffineTransform xform, RenderingHints hints) {
        return texture.createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    public int getTransparency() {
        // The TexturePaint takes its transparency from the tile's ARGB colour model, so the result
        // is TRANSLUCENT.
        return texture.getTransparency();
    }
}
