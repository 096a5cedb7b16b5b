/*
 * Holds the shown elements in a list, and has two kinds of listener. When an element is added, one
 * shared relay listener is attached to its PropertyChangeSupport, so every change that element
 * fires reaches the element listeners. When the element is removed, the relay is detached. The
 * box's own support announces additions and removals, and the selection model reads the element
 * list back through getAllElements.
 */
package calralia;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * The network's model: the elements shown, in insertion order. Its own listeners hear
 * "elementAdded" (new value the element) and "elementRemoved" (old value the element); element
 * property listeners hear the changes of every element while it is in the box.
 */
public class TDataBox {

    private List elements = new ArrayList();
    private List elementListeners = new ArrayList();
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private SelectionModel selectionModel = new SelectionModel(this);
    /**
     * One instance serves every element, so removePropertyChangeListener can find it again. The
     * listener list is copied before dispatch, so a listener added during an event does not
     * disturb the loop.
     */
    private PropertyChangeListener relay = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            Object[] listeners = elementListeners.toArray();
            for (int i = 0; i < listeners.length; i++) {
                ((PropertyChangeListener) listeners[i]).propertyChange(evt);
            }
        }
    };

    public TDataBox() {
    }

    /**
     * Adds the element; one already in the box is left alone.
     */
    public void addElement(Element element) {
        // Element does not override equals, so contains compares identity. The check also keeps
        // the relay from being attached twice.
        if (element == null || elements.contains(element)) {
            return;
        }
        elements.add(element);
        element.getPropertyChangeSupport().addPropertyChangeListener(relay);
        propertyChangeSupport.firePropertyChange("elementAdded", null, element);
    }

    /**
     * Removes the element, then its descendants, as addElementWithDescendant brings them in; one
     * not in the box (null too) is left alone.
     */
    public void removeElement(Element element) {
        // Descendants are visited only through elements that were in the box. If A is in the box,
        // its child B is not, and B's child C is, then removing A leaves C in the box.
        if (!elements.remove(element)) {
            return;
        }
        element.getPropertyChangeSupport().removePropertyChangeListener(relay);
        // The element's own "elementRemoved" fires before any of its children's, so parents are
        // announced first.
        propertyChangeSupport.firePropertyChange("elementRemoved", element, null);
        Object[] children = element.getChildren().toArray();
        for (int i = 0; i < children.length; i++) {
            removeElement((Element) children[i]);
        }
    }

    public boolean contains(Element element) {
        return elements.contains(element);
    }

    /**
     * Adds the element, then its descendants, depth first.
     */
    public void addElementWithDescendant(Element element) {
        addElement(element);
        // The recursion goes on even when addElement skipped an element already in the box, so its
        // children missing from the box are still added.
        Object[] children = element.getChildren().toArray();
        for (int i = 0; i < children.length; i++) {
            addElementWithDescendant((Element) children[i]);
        }
    }

    /**
     * @return a copy of the elements, in box order
     */
    public List getAllElements() {
        return new ArrayList(elements);
    }

    public SelectionModel getSelectionModel() {
        return selectionModel;
    }

    public void addElementPropertyChangeListener(PropertyChangeListener listener) {
        // Duplicates are not checked, so a listener added twice hears each change twice.
        elementListeners.add(listener);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }
}
