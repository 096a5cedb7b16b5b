/*
 * Holds zoom listeners and notifies each in list order when a subclass fires a change from an old
 * zoom value to a new one.
 */
package calralia.network.zoom;

import java.util.Iterator;
import java.util.Vector;

import calralia.ZoomListener;

public abstract class AbstractZoomer implements Zoomer{

   private Vector listeners = new Vector();

   public void addZoomListener( ZoomListener l ){
      // Re-adding a listener already present moves it to the end rather than registering it twice.
      if (l != null && listeners.contains(l))
         listeners.remove(l);
      listeners.addElement(l);
   }

   public void removeZoomListener( ZoomListener l ){
      if (l != null)
         listeners.remove(l);
   }

   protected void fireZoomChangeEvent(double oldValue, double newValue){
      Iterator it = listeners.iterator();
      while (it.hasNext()) {
        ZoomListener l = (ZoomListener) it.next();
        l.zoomChanged(oldValue, newValue);
      }
   }

}
