/*
 * Keeps two static maps: the default looks filled once in the static block, and the attachment
 * registrations added through registerAttachment. The typed getters simply cast what the defaults
 * map holds. Every network in the JVM reads the same maps, so a change made by one is seen by all.
 */
package calralia;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * The UI defaults: one static table, filled here. An element's client property of the same key
 * overrides a default (see G).
 */
public class TUIManager {

    private static Map defaults = new HashMap();

    //the key is an attachment name, the value {String iconURL, Integer position, Integer xOffset, Integer yOffset}
    private static Map attachments = new HashMap();

    static {
        defaults.put("animating.blink.interval", new Integer(500));
        defaults.put("custom.draw.antialias", Boolean.TRUE);
        defaults.put("custom.draw.outline.color", Color.black);
        defaults.put("custom.draw.fill.color", new Color(0, 128, 255));
        defaults.put("body.fill", Boolean.FALSE);
        defaults.put("body.color", Color.lightGray);
        defaults.put("link.width", new Integer(2));
        defaults.put("link.color", new Color(0, 128, 0));
        defaults.put("link.outline.width", new Integer(0));
        defaults.put("link.outline.color", Color.black);
        defaults.put("link.blinking", Boolean.FALSE);
        defaults.put("link.blinking.color", Color.red);
        defaults.put("link.flowing", Boolean.FALSE);
        defaults.put("link.flowing.converse", Boolean.FALSE);
        defaults.put("link.flowing.color", Color.white);
        defaults.put("link.flowing.width", new Integer(1));
        defaults.put("link.chain", Boolean.FALSE);
        defaults.put("link.texture", Boolean.FALSE);
        defaults.put("link.from.arrow", Boolean.FALSE);
        defaults.put("link.to.arrow", Boolean.FALSE);
        defaults.put("link.arrow.color", Color.darkGray);
        defaults.put("link.arrow.style", "DELTA");
        // This value is a classpath resource path, not an image.
        defaults.put("toolbar.icon.zoomtorectangle", "/resource/image/calralia/toolbar/zoomtorectangle.gif");
        defaults.put("NetworkZoomToRactangleButton_TipText", "Zoom to rectangle");
    }

    private TUIManager() {
    }

    public static Object get(String key) {
        return defaults.get(key);
    }

    public static int getInt(String key) {
        // Unboxing fails with NullPointerException for a missing key, and the cast fails with
        // ClassCastException for a key of another type: getInt("link.width") gives 2, while
        // getInt("link.color") throws.
        return ((Integer) defaults.get(key)).intValue();
    }

    public static Color getColor(String key) {
        // A key that is missing returns null, as getString does.
        return (Color) defaults.get(key);
    }

    public static String getString(String key) {
        return (String) defaults.get(key);
    }

    /**
     * Registers a named icon attachment an element shows by addAttachment(name).
     * 
     * @param position the icon's place on the element's bounds (see IconAttachment)
     */
    public static void registerAttachment(String name, String iconURL, int position, int xOffset, int yOffset) {
        // Registering a name again replaces the earlier entry; the array order is the one
        // getRegisteredAttachment returns.
        attachments.put(name, new Object[]{iconURL, new Integer(position), new Integer(xOffset), new Integer(yOffset)});
    }

    /**
     * @return {String iconURL, Integer position, Integer xOffset, Integer yOffset}, or null
     */
    public static Object[] getRegisteredAttachment(String name) {
        // The stored array itself is returned, so writing into it changes the registration.
        return (Object[]) attachments.get(name);
    }
}
