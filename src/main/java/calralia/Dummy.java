/*
 * Adds nothing to Element, so its UI class id stays null and it gets no UI.
 */
package calralia;

/**
 * An element that is never shown: it only groups others.
 */
public class Dummy extends Element {

    public Dummy() {
    }

    public Dummy(Object id) {
        super(id);
    }
}
