/*
 * Looks up an element's display setting by key. The element's own client property wins, and the
 * TUIManager default is the fallback. J casts the result to Color and B reads it as a Boolean.
 */
package calralia.base.A.B;

import java.awt.Color;

import calralia.Element;
import calralia.TUIManager;

/**
 * Reads an element's look: its client property of the key, else the TUIManager default.
 */
public class G {

    public static Color J(Element element, String key) {
        return (Color) A(element, key);
    }

    public static Object A(Element element, String key) {
        Object value = element.getClientProperty(key);
        if (value == null) {
            value = TUIManager.get(key);
        }
        return value;
    }

    /**
     * @return false when neither the element nor TUIManager holds the key
     */
    public static boolean B(Element element, String key) {
        Object value = A(element, key);
        // A non-null value that is not a Boolean throws ClassCastException.
        return value != null && ((Boolean) value).booleanValue();
    }
}
