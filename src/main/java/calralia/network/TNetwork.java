/*
 * Binds a TDataBox to a scrollable NetworkCanvas. UIs are built lazily for each element and cached
 * in uis. Listeners on the box drop a removed element's UI. On any box event, or on a location,
 * size or orthogonal-direction change of an element, they reset every link's path and relayout, so
 * links follow their nodes. The zoomer's listener relayouts on every zoom change. The constructor
 * ends by installing the default interaction mode, which needs the canvas to be in place already.
 */
package calralia.network;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;

import calralia.Element;
import calralia.MouseActionEvent;
import calralia.MovableFilter;
import calralia.TDataBox;
import calralia.ZoomListener;
import calralia.network.background.NetworkBackground;
import calralia.network.layout.StraightLinkLayouter;
import calralia.network.ui.ArrowPainter;
import calralia.network.ui.DefaultArrowPainter;
import calralia.network.ui.ElementUI;
import calralia.network.ui.LinkUI;
import calralia.network.zoom.AbstractZoomer;
import calralia.network.zoom.DefaultZoomer;

/**
 * A network view: a scroll pane around a NetworkCanvas that shows the elements of its TDataBox.
 * Element bounds are network coordinates; the canvas paints them scaled by the zoom.
 */
public class TNetwork extends JScrollPane {

    private TDataBox dataBox = new TDataBox();
    /**
     * Field initializers run in order, so the box exists before the canvas, and both exist before
     * the constructor body adds its listeners.
     */
    private NetworkCanvas canvas = new NetworkCanvas(this);
    /**
     * Maps each element to its ElementUI. Entries are added only by getElementUI and removed on
     * elementRemoved or when the generator changes.
     */
    private Map uis = new HashMap();
    private List doubleClickedListeners = new ArrayList();
    private List movableFilters = new ArrayList();
    /**
     * 1 or 2; see setSelectionMode.
     */
    private int selectionMode = 1;
    private InteractionMode interactionMode = null;
    private DefaultZoomer zoomer = new DefaultZoomer();
    private ArrowPainter arrowPainter = new DefaultArrowPainter();
    private LinkLayouter linkLayouter = new StraightLinkLayouter();
    /**
     * When null, UIs come only from each element's UI class ID.
     */
    private ElementUIGenerator elementUIGenerator = null;
    private ShapeFactory shapeFactory = null;
    private GradientFactory gradientFactory = null;
    private NetworkBackground networkBackground = null;

    public TNetwork() {
        setViewportView(canvas);
        dataBox.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                if ("elementRemoved".equals(evt.getPropertyName())) {
                    // The removed element comes as the event's old value. Dropping its entry means
                    // that a re-added element gets a fresh UI.
                    ElementUI ui = (ElementUI) uis.remove(evt.getOldValue());
                    if (ui != null) {
                        ui.dispose();
                    }
                }
                // Every box event, not only a removal, resets all link paths and relayouts.
                resetLinkPaths();
                canvas.revalidate();
                canvas.repaint();
            }
        });
        dataBox.addElementPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                String name = evt.getPropertyName();
                // Only these properties change geometry; any other property just repaints.
                if ("location".equals(name) || "size".equals(name) || "linkOrthogonalDirection".equals(name)) {
                    resetLinkPaths();
                    canvas.revalidate();
                }
                canvas.repaint();
            }
        });
        zoomer.addZoomListener(new ZoomListener() {
            public void zoomChanged(double oldValue, double newValue) {
                canvas.revalidate();
                canvas.repaint();
            }
        });
        setInteractionMode(InteractionModeFactory.getDefaultMode(this));
    }

    private void resetLinkPaths() {
        // A snapshot is iterated, so the loop is unaffected if uis changes while paths reset.
        Iterator it = new ArrayList(uis.values()).iterator();
        while (it.hasNext()) {
            Object ui = it.next();
            if (ui instanceof LinkUI) {
                ((LinkUI) ui).resetPath();
            }
        }
    }

    public TDataBox getDataBox() {
        return dataBox;
    }

    public NetworkCanvas getRenderer() {
        return canvas;
    }

    /**
     * The UI of an element of the box, built on first use: by the ElementUIGenerator when it gives
     * one, else by the public constructor (TNetwork, X) of the class getUIClassID() names. Null for
     * an element outside the box or without a UI.
     */
    public ElementUI getElementUI(Element element) {
        // Membership is checked first, so no UI is built or cached for an element outside the box.
        if (element == null || !dataBox.contains(element)) {
            return null;
        }
        ElementUI ui = (ElementUI) uis.get(element);
        if (ui == null) {
            ui = createElementUI(element);
            // A null UI is not cached, so creation is tried again on every call for that element.
            if (ui != null) {
                uis.put(element, ui);
            }
        }
        return ui;
    }

    private ElementUI createElementUI(Element element) {
        if (elementUIGenerator != null) {
            // A null from the generator falls through to the class-ID lookup.
            ElementUI ui = elementUIGenerator.generator(this, element);
            if (ui != null) {
                return ui;
            }
        }
        String id = element.getUIClassID();
        if (id == null) {
            return null;
        }
        try {
            Constructor[] constructors = Class.forName(id).getConstructors();
            for (int i = 0; i < constructors.length; i++) {
                Class[] types = constructors[i].getParameterTypes();
                // The first public constructor wins whose first parameter accepts a TNetwork and
                // whose second accepts this element. A Trail's ID names TrailUI, so TrailUI needs
                // such a constructor whose second type Trail fits.
                if (types.length == 2 && types[0].isAssignableFrom(TNetwork.class) && types[1].isInstance(element)) {
                    return (ElementUI) constructors[i].newInstance(new Object[] { this, element });
                }
            }
        } catch (Exception e) {
            // A failure to load the class or construct the UI is printed and yields null, so the
            // element is neither painted nor hit.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The UIs of the visible elements in paint order: links first, then the others, each in box
     * order.
     */
    List getPaintedUIs() {
        // Links come first, so nodes are painted over link ends and are hit first, because
        // DefaultMode searches from the end.
        List links = new ArrayList();
        List others = new ArrayList();
        Iterator it = dataBox.getAllElements().iterator();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            // Invisible elements get no UI built here and are neither painted nor hit.
            if (!element.isVisible()) {
                continue;
            }
            ElementUI ui = getElementUI(element);
            if (ui instanceof LinkUI) {
                links.add(ui);
            } else if (ui != null) {
                others.add(ui);
            }
        }
        links.addAll(others);
        return links;
    }

    public void addElementDoubleClickedActionListener(ActionListener l) {
        doubleClickedListeners.add(l);
    }

    /**
     * Tells the double-click listeners, in the order added.
     *
     * @param element the element double-clicked
     * @param mousePoint the mouse point in zoomed view coordinates
     */
    public void fireElementDoubleClicked(Element element, Point mousePoint) {
        MouseActionEvent event = new MouseActionEvent(element, mousePoint);
        // A copy is iterated, so a listener may add listeners during the call.
        Iterator it = new ArrayList(doubleClickedListeners).iterator();
        while (it.hasNext()) {
            ((ActionListener) it.next()).actionPerformed(event);
        }
    }

    public void clearMovableFilters() {
        movableFilters.clear();
    }

    public void addMovableFilter(MovableFilter filter) {
        movableFilters.add(filter);
    }

    /**
     * True when every movable filter allows the element to move.
     */
    public boolean isMovable(Element element) {
        // With no filters, every element is movable.
        Iterator it = movableFilters.iterator();
        while (it.hasNext()) {
            if (!((MovableFilter) it.next()).isMovable(element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param selectionMode 1: one element at a time; 2: Ctrl-click adds to the selection
     */
    public void setSelectionMode(int selectionMode) {
        // The value is not checked. DefaultMode treats anything other than 2 like 1.
        this.selectionMode = selectionMode;
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setInteractionMode(InteractionMode mode) {
        if (interactionMode != null) {
            // The old mode is uninstalled before the switch, so its listeners stop first. A null
            // mode leaves no mouse behaviour.
            interactionMode.uninstall(this);
        }
        interactionMode = mode;
        if (mode != null) {
            mode.install(this);
        }
    }

    public AbstractZoomer getZoomer() {
        return zoomer;
    }

    public double getZoom() {
        return zoomer.getZoom();
    }

    public void setZoom(double zoom) {
        // When the zoomer reports the change, the listener added in the constructor relayouts and
        // repaints.
        zoomer.setZoom(zoom);
    }

    /**
     * Scrolls the view so the element shows.
     */
    public void ensureVisible(Element element) {
        ElementUI ui = getElementUI(element);
        Rectangle r = ui == null ? null : ui.getBounds();
        if (r == null) {
            return;
        }
        double zoom = getZoom();
        // Layout is forced so the canvas has its current zoomed size before scrolling.
        canvas.revalidate();
        validate();
        // The bounds are scaled to canvas pixels: (100, 40, 30, 20) at zoom 1.5 gives (150, 60,
        // 45, 30).
        canvas.scrollRectToVisible(new Rectangle((int) (r.x * zoom), (int) (r.y * zoom),
                (int) Math.ceil(r.width * zoom), (int) Math.ceil(r.height * zoom)));
    }

    public ArrowPainter getArrowPainter() {
        return arrowPainter;
    }

    public LinkLayouter getLinkLayouter() {
        return linkLayouter;
    }

    /**
     * Sets the generator asked first for each element's UI; the UIs built so far are dropped.
     */
    public void setElementUIGenerator(ElementUIGenerator generator) {
        // The old UIs are disposed and dropped, so each element gets a new UI from this generator
        // on its next getElementUI.
        this.elementUIGenerator = generator;
        Iterator it = uis.values().iterator();
        while (it.hasNext()) {
            ((ElementUI) it.next()).dispose();
        }
        uis.clear();
        canvas.repaint();
    }

    public void setShapeFactory(ShapeFactory shapeFactory) {
        // The factory is only stored, and the canvas repaints; the UIs already built are kept.
        this.shapeFactory = shapeFactory;
        canvas.repaint();
    }

    public ShapeFactory getShapeFactory() {
        return shapeFactory;
    }

    public void setGradientFactory(GradientFactory gradientFactory) {
        this.gradientFactory = gradientFactory;
        canvas.repaint();
    }

    public GradientFactory getGradientFactory() {
        return gradientFactory;
    }

    public void setNetworkBackground(NetworkBackground background) {
        this.networkBackground = background;
        canvas.repaint();
    }

    public NetworkBackground getNetworkBackground() {
        return networkBackground;
    }
}
