/*
 * The contract the network uses to paint attachments, find the one under the mouse and pass clicks
 * to it.
 */
package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Something painted on top of an element (an icon, a balloon), in network coordinates.
 */
public interface Attachment {

    public void paint(Graphics2D g);

    public Rectangle getBounds();

    /**
     * ElementUI.getAttachmentAt asks this of each attachment, last added first, to pick the one
     * under a point.
     */
    public boolean contains(int x, int y);

    /**
     * Called by the network for a click on the attachment.
     *
     * @param gesture the click count
     * @param e the mouse event
     */
    public void performAction(int gesture, MouseEvent e);
}
