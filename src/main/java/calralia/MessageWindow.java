/*
 * Holds a text pane for the balloon's text and the chosen hotspot corner; the text is set once, in
 * the constructor.
 */
package calralia;

import javax.swing.JTextPane;

/**
 * A text shown in a balloon at a corner (the hotspot) of an element, while the element's client
 * property "messageWindow" holds it.
 */
public class MessageWindow {

    /**
     * Corners are numbered 1 to 4; the constructor stores any int as the hotspot without checking
     * it.
     */
    public static final int HOTSPOT_TOP_LEFT = 1;
    public static final int HOTSPOT_TOP_RIGHT = 2;
    public static final int HOTSPOT_BUTTOM_LEFT = 3;
    public static final int HOTSPOT_BUTTOM_RIGHT = 4;

    private JTextPane renderer = new JTextPane();
    private int hotspot = HOTSPOT_TOP_LEFT;

    public MessageWindow(String text, int hotspot) {
        renderer.setText(text);
        this.hotspot = hotspot;
    }

    public JTextPane getRenderer() {
        return renderer;
    }

    public int getHotspot() {
        return hotspot;
    }
}
