/*
 * A serializable named value whose toString is its name. Two values are equal only when they are
 * the same instance, since equals is not overridden.
 */
package calralia.base.enumerable;

import java.io.Serializable;

/**
 * A named constant; subclasses list their values as static fields.
 */
public class DefaultEnumerable implements Serializable {

    private String name = null;

    public DefaultEnumerable(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
