/*
 * Wraps the network package's color background, passing an optional color straight to it.
 */
package calralia.background;

import java.awt.Color;

public class ColorBackground extends calralia.network.background.ColorBackground{

    public ColorBackground(){}
    
    public ColorBackground(Color color){
        super(color);
    }

}
