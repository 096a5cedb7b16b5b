/*
 * Has no selection state of its own: it reads and writes each element's selected flag in its data
 * box.
 */
package calralia;

import java.util.List;

/**
 * The selection of a data box's elements.
 */
public class SelectionModel {

    private TDataBox dataBox = null;

    public SelectionModel(TDataBox dataBox) {
        this.dataBox = dataBox;
    }

    /**
     * Unselects every element of the box.
     */
    public void clearSelection() {
        // getAllElements returns a copy, so listeners that change the box while "selected" events
        // fire do not disturb this loop. Elements that were not selected fire nothing.
        List elements = dataBox.getAllElements();
        for (int i = 0; i < elements.size(); i++) {
            ((Element) elements.get(i)).setSelected(false);
        }
    }
}
