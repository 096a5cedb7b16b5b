/*
 * Keeps an element's state and tells listeners about changes through one PropertyChangeSupport,
 * which TDataBox hooks into to pass events on. Client properties live in a map keyed by any
 * object. The parent link and the parent's children list are kept in step by setParent and
 * removeChild. Setters record the old value before changing it, so every event carries both old
 * and new values.
 */
package calralia;

import java.awt.Rectangle;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of every data element: an id, client properties, a parent and children, selection,
 * visibility and named attachments. Every change fires a property change whose source is the
 * element.
 */
public class Element implements Serializable {

    private Object id = null;
    private Element parent = null;
    /**
     * This is the same list the parent's setParent and removeChild edit, so it holds an element's
     * children only while their parent field points here.
     */
    private List children = new ArrayList();
    private Map clientProperties = new HashMap();
    private List attachmentNames = new ArrayList();
    private boolean selected = false;
    private boolean visible = true;
    /**
     * PropertyChangeSupport fires nothing when the old and new values are equal and both non-null.
     * For example, calling setSelected(true) twice fires only once, and putting an equal client
     * property again fires nothing.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public Element() {
    }

    public Element(Object id) {
        this.id = id;
    }

    public Object getClientProperty(Object key) {
        return clientProperties.get(key);
    }

    /**
     * Stores the value (null removes it) and fires a property change named String.valueOf(key).
     */
    public void putClientProperty(Object key, Object value) {
        // The old value is read before the map changes, so the event carries it.
        Object oldValue = clientProperties.get(key);
        if (value == null) {
            // A null value removes the key instead of storing null; getClientProperty returns null
            // in both cases.
            clientProperties.remove(key);
        } else {
            clientProperties.put(key, value);
        }
        firePropertyChange(String.valueOf(key), oldValue, value);
    }

    public PropertyChangeSupport getPropertyChangeSupport() {
        return propertyChangeSupport;
    }

    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    public Element getParent() {
        return parent;
    }

    /**
     * Leaves the old parent's children and joins the new parent's (null: no parent).
     */
    public void setParent(Element parent) {
        // The element always leaves the old parent's list, even when the new parent is the same
        // one. Re-setting the same parent therefore moves the element to the end: with children
        // [a, b], calling a.setParent(parent) gives [b, a].
        if (this.parent != null) {
            this.parent.children.remove(this);
        }
        this.parent = parent;
        // The contains check keeps an element from being listed twice under one parent.
        if (parent != null && !parent.children.contains(this)) {
            parent.children.add(this);
        }
    }

    /**
     * Returns the live list; adding to it directly does not set the child's parent.
     */
    public List getChildren() {
        return children;
    }

    public void removeChild(Element child) {
        // The parent field is cleared only when the child really was in this list.
        if (children.remove(child)) {
            child.parent = null;
        }
    }

    public void clearChildren() {
        // The children are copied to an array first, because removeChild shrinks the list during
        // the loop.
        Object[] all = children.toArray();
        for (int i = 0; i < all.length; i++) {
            removeChild((Element) all[i]);
        }
    }

    /**
     * @return true when the element has no children
     */
    public boolean isEmpty() {
        return children.isEmpty();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        boolean oldValue = this.selected;
        this.selected = selected;
        firePropertyChange("selected", Boolean.valueOf(oldValue), Boolean.valueOf(selected));
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        boolean oldValue = this.visible;
        this.visible = visible;
        firePropertyChange("visible", Boolean.valueOf(oldValue), Boolean.valueOf(visible));
    }

    /**
     * Adds a named attachment (see TUIManager.registerAttachment) and fires "attachment" with the
     * name as new value; a name already there is left alone.
     */
    public void addAttachment(String name) {
        // Names are compared with equals, so a duplicate adds nothing and fires nothing.
        if (!attachmentNames.contains(name)) {
            attachmentNames.add(name);
            firePropertyChange("attachment", null, name);
        }
    }

    /**
     * Removes a named attachment and fires "attachment" with the name as old value.
     */
    public void removeAttachment(String name) {
        // No event fires when the name was not there.
        if (attachmentNames.remove(name)) {
            firePropertyChange("attachment", name, null);
        }
    }

    /**
     * @return the attachment names, in the order they were added
     */
    public List getAttachmentNames() {
        // This is the live list, so changes made through it fire no "attachment" event.
        return attachmentNames;
    }

    /**
     * @return null: a plain element has no place
     */
    public Rectangle getBounds() {
        return null;
    }

    /**
     * @return the class name of the UI the network builds for the element, or null for none
     */
    public String getUIClassID() {
        return null;
    }
}
