/*
 * Subclasses the network package's image background; each constructor forwards its image or image
 * URL, and the optional resizable flag, unchanged to the matching superclass constructor.
 */
package calralia.background;

import java.awt.Image;

public class ImageBackground extends calralia.network.background.ImageBackground{

    public ImageBackground(){}
    
    public ImageBackground(String imageURL){
        super(imageURL);
    }
    
    public ImageBackground(String imageURL, boolean resizable){
        super(imageURL, resizable);
    }

    public ImageBackground(Image image, boolean resizable){
        super(image, resizable);
    }

    public ImageBackground(Image image){
        super(image);
    }


}
