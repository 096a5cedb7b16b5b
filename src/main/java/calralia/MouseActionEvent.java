/*
 * Builds an ACTION_PERFORMED event whose source is the element and whose command is always
 * "doubleClicked", and adds the mouse point.
 */
package calralia;

import java.awt.Point;
import java.awt.event.ActionEvent;

/**
 * An action on an element (the source) by the mouse.
 */
public class MouseActionEvent extends ActionEvent {

    private Point mousePoint = null;

    /**
     * @param mousePoint the mouse point in the network view (zoomed) coordinates
     */
    public MouseActionEvent(Element source, Point mousePoint) {
        super(source, ACTION_PERFORMED, "doubleClicked");
        this.mousePoint = mousePoint;
    }

    public Point getMousePoint() {
        return mousePoint;
    }
}
