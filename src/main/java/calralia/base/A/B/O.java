/*
 * Resolves an icon path in a fixed order: first the CalraLiaUtil image cache, then a class-path
 * resource, then a file on disk. Class.getResource reads a path without a leading slash as
 * relative to this class's package.
 */
package calralia.base.A.B;

import java.io.File;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import calralia.CalraLiaUtil;

/**
 * Icons by URL.
 */
public class O {

    /**
     * @return the icon registered in CalraLiaUtil under the url, else the class-path resource,
     *         else the file; null if none
     */
    public static Icon F(String url) {
        if (url == null) {
            return null;
        }
        if (CalraLiaUtil.isImageIconCached(url)) {
            return CalraLiaUtil.getImageIcon(url);
        }
        URL resource = O.class.getResource(url);
        if (resource != null) {
            return new ImageIcon(resource);
        }
        // isFile is false for directories and missing paths, and both of those fall through to
        // null.
        if (new File(url).isFile()) {
            return new ImageIcon(url);
        }
        return null;
    }
}
