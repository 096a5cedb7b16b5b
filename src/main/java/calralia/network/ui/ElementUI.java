/*
 * The base look of one element in a network. It listens to the element's property changes and
 * keeps one ordered list of attachments, rebuilding part of it when "attachment" or
 * "messageWindow" changes. paint keeps its Graphics2D so that paintBorder can reuse it later.
 * paintAttachments draws the list in order, and hit tests walk the same list backwards. Subclasses
 * override paintBody, getBounds, contains and getBorderUI, and dispose must be called to detach
 * the listener.
 */
package calralia.network.ui;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import calralia.Element;
import calralia.MessageWindow;
import calralia.TUIManager;
import calralia.network.TNetwork;

/**
 * The look of one element in a network, in network (unzoomed) coordinates. It shows the icon
 * attachments named on the element (registered with TUIManager.registerAttachment) and the
 * element's "messageWindow".
 */
public class ElementUI implements Attachable {

    protected TNetwork network = null;
    protected Element element = null;
    /**
     * Holds every attachment in paint order: ones added by hand, icon ones and the message window,
     * mixed together. Later entries are painted on top.
     */
    private List attachments = new ArrayList();
    /**
     * The icon attachments currently in attachments, kept so they can be removed as a set when the
     * names change.
     */
    private List iconAttachments = new ArrayList();
    private Attachment messageAttachment = null;
    /**
     * The graphics of the last paint call, reused by paintBorder.
     */
    private Graphics2D graphics = null;
    private PropertyChangeListener listener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            String name = evt.getPropertyName();
            if ("attachment".equals(name)) {
                updateIconAttachments();
            } else if ("messageWindow".equals(name)) {
                updateMessageWindow();
            }
        }
    };

    public ElementUI(TNetwork network, Element element) {
        this.network = network;
        this.element = element;
        element.getPropertyChangeSupport().addPropertyChangeListener(listener);
        // Builds the first attachments from the element's current state; later changes arrive
        // through the listener.
        updateIconAttachments();
        updateMessageWindow();
    }

    private void updateIconAttachments() {
        // Only the icon attachments are dropped; ones added with addAttachment and the message
        // window stay in place.
        attachments.removeAll(iconAttachments);
        iconAttachments.clear();
        Iterator it = element.getAttachmentNames().iterator();
        while (it.hasNext()) {
            String name = (String) it.next();
            Object[] registered = TUIManager.getRegisteredAttachment(name);
            // Names with no registration in TUIManager are skipped without error.
            if (registered != null) {
                iconAttachments.add(new LayoutedIconAttachment(name, this, (String) registered[0],
                        ((Integer) registered[1]).intValue(), ((Integer) registered[2]).intValue(),
                        ((Integer) registered[3]).intValue()));
            }
        }
        // Rebuilt icons go to the end of the list, so they are painted above the attachments
        // already there.
        attachments.addAll(iconAttachments);
    }

    private void updateMessageWindow() {
        if (messageAttachment != null) {
            attachments.remove(messageAttachment);
            messageAttachment = null;
        }
        Object window = element.getClientProperty("messageWindow");
        if (window instanceof MessageWindow) {
            messageAttachment = new MessageWindowAttachment(this, (MessageWindow) window);
            // It is appended last, so a newly set message window paints above everything else. A
            // client property that is not a MessageWindow only removes the old one.
            attachments.add(messageAttachment);
        }
    }

    public Element getElement() {
        return element;
    }

    public TNetwork getNetwork() {
        return network;
    }

    public void paint(Graphics2D g) {
        // Kept for paintBorder, which takes no graphics argument.
        graphics = g;
        paintBody(g);
    }

    /**
     * Paints the border UI with the graphics of the current paint; the network calls it for a
     * selected element once the elements are painted.
     */
    public void paintBorder() {
        getBorderUI().paintBorder(graphics);
    }

    public void paintBody(Graphics2D g) {
    }

    public Rectangle getBounds() {
        return element.getBounds();
    }

    public boolean contains(int x, int y) {
        Rectangle bounds = getBounds();
        return bounds != null && bounds.contains(x, y);
    }

    public Point getHotspot() {
        Rectangle bounds = getBounds();
        if (bounds == null) {
            return null;
        }
        // The centre is truncated: bounds (0,0,5,5) give (2,2).
        return new Point((int) bounds.getCenterX(), (int) bounds.getCenterY());
    }

    /**
     * Called by the network for a click on the element.
     *
     * @param clickCount the click count
     * @param e the mouse event
     */
    public void performAction(int clickCount, MouseEvent e) {
    }

    public int getDefaultBorderInset() {
        return 2;
    }

    public DefaultBorderUI getBorderUI() {
        // A new border UI is made on every call, so overriding this method is enough to change the
        // selection border.
        return new DefaultBorderUI(this);
    }

    /**
     * Stops listening to the element; the network calls it when the element leaves the box.
     */
    public void dispose() {
        element.getPropertyChangeSupport().removePropertyChangeListener(listener);
    }

    public void addAttachment(Attachment attachment) {
        attachments.add(attachment);
    }

    public void removeAttachment(Attachment attachment) {
        attachments.remove(attachment);
    }

    public Iterator attachments() {
        // Returns a copy, so attachments can be added or removed while the caller iterates, for
        // example from inside paint, without a ConcurrentModificationException.
        return new ArrayList(attachments).iterator();
    }

    /**
     * The last painted (topmost) attachment containing the point, or null.
     */
    public Attachment getAttachmentAt(Point point) {
        for (int i = attachments.size() - 1; i >= 0; i--) {
            Attachment attachment = (Attachment) attachments.get(i);
            if (attachment.contains(point.x, point.y)) {
                return attachment;
            }
        }
        return null;
    }

    public void paintAttachments(Graphics2D g2d) {
        Iterator it = attachments();
        while (it.hasNext()) {
            ((Attachment) it.next()).paint(g2d);
        }
    }
}
