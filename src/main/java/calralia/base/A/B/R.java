package calralia.base.A.B;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class R {

    /**
     * @return the window that holds the component (the component itself if it is one), or null
     */
    public static Window B(Component component) {
        if (component == null || component instanceof Window) {
            return (Window) component;
        }
        return SwingUtilities.getWindowAncestor(component);
    }
}
