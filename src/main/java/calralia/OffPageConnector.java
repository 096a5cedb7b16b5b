/*
 * Keeps the element it stands for in a "source" field that fires a change event when set; its UI
 * class id names OffPageConnectorUI.
 */
package calralia;

import javax.swing.ImageIcon;

/**
 * A custom drawn node standing for an element elsewhere in the network: its source.
 */
public class OffPageConnector extends Node {

    /**
     * Loaded from the classpath once, when the class is initialised, and shared by every
     * connector.
     */
    public static ImageIcon ICON_SHORT_CUT = new ImageIcon(OffPageConnector.class.getResource("/resource/image/calralia/shortcut.gif"));

    private Element source = null;

    public OffPageConnector() {
    }

    public Element getSource() {
        return source;
    }

    public void setSource(Element source) {
        Element oldValue = this.source;
        this.source = source;
        firePropertyChange("source", oldValue, source);
    }

    public String getUIClassID() {
        return "calralia.network.ui.OffPageConnectorUI";
    }
}
