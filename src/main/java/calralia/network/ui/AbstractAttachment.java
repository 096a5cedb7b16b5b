/*
 * Holds the owning ElementUI and its element for subclasses; the element is read once from the UI
 * at construction and not looked up again.
 */
package calralia.network.ui;

import calralia.Element;

/**
 * Base of the attachments: keeps the UI and the element it belongs to.
 */
public abstract class AbstractAttachment implements Attachment {

    protected ElementUI ui = null;
    protected Element element = null;

    public AbstractAttachment(ElementUI ui) {
        this.ui = ui;
        this.element = ui.getElement();
    }
}
