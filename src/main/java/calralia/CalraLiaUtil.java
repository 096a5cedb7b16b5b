/*
 * Gathers static helpers used across the library: GZIP-compressed Java serialization with a
 * class-prefix filter when reading back, built icons of a shaded ball or box, a cache of image
 * icons keyed by URL, and a few small wrappers over AWT and java.util. Helpers share no state,
 * apart from the icon map and one Random.
 */
package calralia;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Window;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.ImageIcon;

/**
 * Static helpers shared by the library.
 */
public class CalraLiaUtil {

    //the key is an image url, the value is an ImageIcon
    private static Map/*<String,ImageIcon>*/ imageIcons = new HashMap();

    /**
     * A single Random is used by every getRandomInt call.
     */
    private static Random random = new Random();

    private CalraLiaUtil() {
    }

    public static Integer valueOf(int value) {
        return new Integer(value);
    }

    /**
     * Java serialization of the object, compressed by GZIP.
     */
    public static byte[] toByteByGZIP(Object object) throws IOException {
        // The GZIP stream writes its trailer only on close, so close() must come before
        // toByteArray(); without it the returned bytes would be cut short and could not be read
        // back.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(bytes));
        out.writeObject(object);
        out.close();
        return bytes.toByteArray();
    }

    /**
     * The object read back from the bytes of toByteByGZIP. A class whose name starts with none of
     * acceptedClassPrefixes is refused with an InvalidClassException before anything of it is made;
     * an array is judged by its element class, and primitives pass.
     */
    public static Object toObjectByGZIP(byte[] data, final String[] acceptedClassPrefixes) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new GZIPInputStream(new ByteArrayInputStream(data))) {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // The default resolution runs first, and only the class it returns is then checked
                // against the prefixes.
                Class type = super.resolveClass(desc);
                Class component = type;
                // Arrays are unwrapped down to their element type: for example String[][] is
                // judged as java.lang.String.
                while (component.isArray()) {
                    component = component.getComponentType();
                }
                // Primitive element types always pass, so int[] or byte[] need no prefix.
                boolean accepted = component.isPrimitive();
                // The loop stops at the first matching prefix. An empty prefix array therefore
                // refuses every non-primitive class. Reading back an Element, for example, also
                // needs prefixes that accept java.util.ArrayList, java.util.HashMap and
                // java.beans.PropertyChangeSupport, because its fields hold those.
                for (int i = 0; i < acceptedClassPrefixes.length && !accepted; i++) {
                    accepted = component.getName().startsWith(acceptedClassPrefixes[i]);
                }
                if (!accepted) {
                    throw new InvalidClassException(desc.getName(), "not an accepted class");
                }
                return type;
            }
        };
        // The stream is closed in finally, so it is released even when readObject throws,
        // including the InvalidClassException from the filter.
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    public static Stroke createStroke(int width) {
        return new BasicStroke(width);
    }

    /**
     * A width x height icon of a ball lit from its upper left: the gradient colour fading into the
     * fill colour, outlined with the outline colour. A null colour leaves its part out.
     */
    public static ImageIcon createBallIcon(int width, int height, Color gradientColor, Color fillColor, Color outlineColor) {
        Paint paint = fillColor;
        // The gradient is used only when both colours are given. A gradient colour with a null
        // fill colour gives a null paint and so no fill at all.
        if (gradientColor != null && fillColor != null) {
            // The light centre sits at a third of the width and height, and the radius is two
            // thirds of the larger side: a 12 by 12 icon has its centre at (4, 4) and a radius of
            // 8.
            paint = new RadialGradientPaint(new Point2D.Float(width / 3f, height / 3f), Math.max(width, height) * 2 / 3f,
                    new float[]{0f, 1f}, new Color[]{gradientColor, fillColor});
        }
        // The shape is drawn one pixel smaller than the image so that the outline's right and
        // bottom edges fall inside the image.
        return createIcon(new Ellipse2D.Float(0, 0, width - 1, height - 1), width, height, paint, outlineColor);
    }

    /**
     * A width x height icon of a box shaded from the gradient colour at its upper left to the fill
     * colour at its lower right, outlined with the outline colour. A null colour leaves its part out.
     */
    public static ImageIcon createRectIcon(int width, int height, Color gradientColor, Color fillColor, Color outlineColor) {
        Paint paint = fillColor;
        if (gradientColor != null && fillColor != null) {
            // The gradient runs along the diagonal from (0, 0) to (width, height).
            paint = new GradientPaint(0, 0, gradientColor, width, height, fillColor);
        }
        return createIcon(new Rectangle2D.Float(0, 0, width - 1, height - 1), width, height, paint, outlineColor);
    }

    private static ImageIcon createIcon(Shape shape, int width, int height, Paint paint, Color outlineColor) {
        // An ARGB image keeps the parts outside the shape transparent, such as the corners around
        // a ball.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = image.createGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (paint != null) {
            g2d.setPaint(paint);
            g2d.fill(shape);
        }
        if (outlineColor != null) {
            g2d.setColor(outlineColor);
            g2d.draw(shape);
        }
        g2d.dispose();
        return new ImageIcon(image);
    }

    /**
     * Registering a URL that is already present replaces its icon.
     */
    public static void registerImageIcon(String url, ImageIcon icon) {
        imageIcons.put(url, icon);
    }

    /**
     * Tells whether a URL is registered at all, which getImageIcon alone cannot do, since it also
     * returns null for an unregistered URL.
     */
    public static boolean isImageIconCached(String url) {
        return imageIcons.containsKey(url);
    }

    public static ImageIcon getImageIcon(String url) {
        return (ImageIcon) imageIcons.get(url);
    }

    /**
     * The name of the changed property; an element's client property change is named by its key's
     * toString().
     */
    public static String getPropertyName(PropertyChangeEvent evt) {
        return evt.getPropertyName();
    }

    public static void centerWindow(Window window) {
        window.setLocationRelativeTo(null);
    }

    /**
     * A random int in [0, n).
     */
    public static int getRandomInt(int n) {
        // Random.nextInt throws IllegalArgumentException when n is zero or negative.
        return random.nextInt(n);
    }

}
