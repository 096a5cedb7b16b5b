/*
 * Supplies the mouse modes a TNetwork installs. Both extend MouseMode, which listens for mouse and
 * motion events on the network's canvas and converts points from zoomed canvas pixels to network
 * coordinates. The default mode carries state from mousePressed through mouseDragged to
 * mouseReleased: the press point, the nodes to move and their starting locations. The
 * zoom-to-rectangle mode keeps its drag in the canvas's dragRect, which the canvas paints. Each
 * factory call returns a fresh instance and ignores its network argument; the network is bound
 * only when install runs.
 */
package calralia.network;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import calralia.Element;
import calralia.Node;
import calralia.network.ui.Attachment;
import calralia.network.ui.ElementUI;

/**
 * The interaction modes a network offers.
 */
public class InteractionModeFactory {

    /**
     * The default mode: a press selects the element under the mouse (with selection mode 2,
     * Ctrl adds it to the selection; on empty space the selection is cleared); dragging moves
     * the selected nodes that every movable filter allows; a click on an attachment or an element
     * calls its performAction(clickCount, event), and a double click on an element fires the
     * network's double-click listeners.
     */
    public static InteractionMode getDefaultMode(TNetwork network) {
        return new DefaultMode();
    }

    /**
     * Drag a rectangle: on release the view zooms so the rectangle fills it.
     */
    public static InteractionMode getZoomToRectMode(TNetwork network) {
        return new ZoomToRectMode();
    }

    private abstract static class MouseMode extends MouseAdapter implements InteractionMode {
        /**
         * This is set by install and not cleared by uninstall. Every listener reads it, so a mode
         * must be installed before it receives events.
         */
        protected TNetwork network = null;

        public void install(TNetwork network) {
            this.network = network;
            network.getRenderer().addMouseListener(this);
            network.getRenderer().addMouseMotionListener(this);
        }

        public void uninstall(TNetwork network) {
            network.getRenderer().removeMouseListener(this);
            network.getRenderer().removeMouseMotionListener(this);
        }

        /** The mouse point in network coordinates. */
        protected Point toNetwork(MouseEvent e) {
            double zoom = network.getZoom();
            // Flooring maps a pixel to the network unit that contains it. At zoom 2, x 25 gives
            // 12, and x -1 gives -1 rather than 0.
            return new Point((int) Math.floor(e.getX() / zoom), (int) Math.floor(e.getY() / zoom));
        }
    }

    private static class DefaultMode extends MouseMode {
        /**
         * pressPoint is non-null only from a press on an element until the release. moving and
         * startLocations run in parallel: index i holds a node and that node's location at the
         * press.
         */
        private Point pressPoint = null;
        private List moving = new ArrayList();
        private List startLocations = new ArrayList();

        /** The topmost UI whose element contains the point, or null. */
        private ElementUI getUIAt(Point p) {
            List uis = network.getPaintedUIs();
            // The list is walked backwards, so the element painted last, which is on top, wins the
            // hit.
            for (int i = uis.size() - 1; i >= 0; i--) {
                ElementUI ui = (ElementUI) uis.get(i);
                if (ui.contains(p.x, p.y)) {
                    return ui;
                }
            }
            return null;
        }

        private Attachment getAttachmentAt(Point p) {
            List uis = network.getPaintedUIs();
            // Attachments are searched top-down the same way, ahead of any element hit.
            for (int i = uis.size() - 1; i >= 0; i--) {
                Attachment attachment = ((ElementUI) uis.get(i)).getAttachmentAt(p);
                if (attachment != null) {
                    return attachment;
                }
            }
            return null;
        }

        public void mousePressed(MouseEvent e) {
            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            // The canvas takes keyboard focus on any left press, even one on empty space.
            network.getRenderer().requestFocusInWindow();
            Point p = toNetwork(e);
            // State is reset first, so a press on an attachment or on empty space leaves no drag
            // to run.
            pressPoint = null;
            moving.clear();
            startLocations.clear();
            // A press on an attachment neither selects nor starts a drag; mouseClicked handles it.
            if (getAttachmentAt(p) != null) {
                return;
            }
            ElementUI ui = getUIAt(p);
            // Ctrl adds to the selection only in selection mode 2; any other mode ignores it.
            boolean adding = network.getSelectionMode() == 2 && (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0;
            if (ui == null) {
                if (!adding) {
                    network.getDataBox().getSelectionModel().clearSelection();
                }
                return;
            }
            Element element = ui.getElement();
            // Pressing an element that is already selected keeps the whole selection, so several
            // selected nodes can be dragged together.
            if (!element.isSelected()) {
                if (!adding) {
                    network.getDataBox().getSelectionModel().clearSelection();
                }
                element.setSelected(true);
            }
            // pressPoint is set even when the pressed element is not a Node, so dragging it still
            // moves the other selected movable nodes.
            pressPoint = p;
            // Every selected Node that the filters allow is collected, not only the pressed one.
            // Other selected elements are not moved.
            Iterator it = network.getDataBox().getAllElements().iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (o instanceof Node && ((Node) o).isSelected() && network.isMovable((Node) o)) {
                    Node node = (Node) o;
                    moving.add(node);
                    startLocations.add(new Point2D.Double(node.getX(), node.getY()));
                }
            }
        }

        public void mouseDragged(MouseEvent e) {
            if (pressPoint == null) {
                return;
            }
            double zoom = network.getZoom();
            // The offset is in unzoomed units, measured from the floored press point. A press at
            // pixel 25 dragged to 65 at zoom 2 gives 32.5 - 12 = 20.5, which rounds to 21.
            double dx = e.getX() / zoom - pressPoint.x;
            double dy = e.getY() / zoom - pressPoint.y;
            dx = Math.round(dx);
            dy = Math.round(dy);
            for (int i = 0; i < moving.size(); i++) {
                Node node = (Node) moving.get(i);
                Point2D.Double start = (Point2D.Double) startLocations.get(i);
                // Each node moves from its press-time location, not its last one, so rounding
                // never builds up over a drag.
                node.setLocation(new Point2D.Double(start.x + dx, start.y + dy));
            }
        }

        public void mouseReleased(MouseEvent e) {
            // Clearing ends the drag, so dragging again without a new press moves nothing.
            pressPoint = null;
            moving.clear();
            startLocations.clear();
        }

        public void mouseClicked(MouseEvent e) {
            if (!SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            Point p = toNetwork(e);
            Attachment attachment = getAttachmentAt(p);
            if (attachment != null) {
                // An attachment under the point takes the click, and the element beneath it gets
                // nothing.
                attachment.performAction(e.getClickCount(), e);
                return;
            }
            ElementUI ui = getUIAt(p);
            if (ui != null) {
                // performAction runs for every click count, so a double click calls it with 1 and
                // then with 2 before the listeners hear of it.
                ui.performAction(e.getClickCount(), e);
                if (e.getClickCount() == 2) {
                    // The listeners get the raw canvas point in zoomed pixels, not in network
                    // coordinates.
                    network.fireElementDoubleClicked(ui.getElement(), e.getPoint());
                }
            }
        }
    }

    private static class ZoomToRectMode extends MouseMode {
        /**
         * The press point is kept in canvas pixels and is not scaled by the zoom. Any mouse button
         * starts a drag in this mode.
         */
        private Point start = null;

        public void mousePressed(MouseEvent e) {
            start = e.getPoint();
        }

        public void mouseDragged(MouseEvent e) {
            if (start == null) {
                return;
            }
            NetworkCanvas canvas = network.getRenderer();
            // Rectangle(Point) starts empty at the press point, and add stretches it to the drag
            // point in any direction.
            Rectangle r = new Rectangle(start);
            r.add(e.getPoint());
            Rectangle old = canvas.dragRect;
            canvas.dragRect = r;
            if (old != null) {
                // Repainting the union of the old and new rectangles erases the previous outline.
                // The extra pixels cover the stroke at the edges.
                r = r.union(old);
            }
            canvas.repaint(r.x - 1, r.y - 1, r.width + 3, r.height + 3);
        }

        public void mouseReleased(MouseEvent e) {
            NetworkCanvas canvas = network.getRenderer();
            Rectangle r = canvas.dragRect;
            // dragRect is cleared before the size check, so the outline disappears even when no
            // zoom follows.
            canvas.dragRect = null;
            start = null;
            canvas.repaint();
            // A drag under 3 pixels in either direction, or a press with no drag, counts as a
            // click and does not zoom.
            if (r == null || r.width < 3 || r.height < 3) {
                return;
            }
            double zoom = network.getZoom();
            // The viewport's visible size is used, with the canvas's visible rectangle as a
            // fallback while the viewport has no width yet.
            Rectangle view = network.getViewport().getExtentSize().width > 0
                    ? new Rectangle(network.getViewport().getExtentSize()) : canvas.getVisibleRect();
            // The tighter of the two ratios is used, so the whole rectangle fits. A view of
            // 800x600 and a drag of 200x100 at zoom 1 gives min(4, 6) = 4.
            double newZoom = zoom * Math.min(view.getWidth() / r.width, view.getHeight() / r.height);
            network.setZoom(newZoom);
            // Canvas pixels scale by this factor, so the dragged rectangle in old pixels maps to r
            // * factor in new ones.
            double factor = newZoom / zoom;
            // Layout is forced now so the canvas already has its larger preferred size when
            // scrollRectToVisible runs.
            canvas.revalidate();
            network.validate();
            canvas.scrollRectToVisible(new Rectangle((int) (r.x * factor), (int) (r.y * factor),
                    (int) (r.width * factor), (int) (r.height * factor)));
        }
    }
}
