package calralia;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Holds shared constants; the private constructor keeps it from being instantiated.
 */
public class CalraLiaConst {

    public static final Stroke BASIC_STROKE = new BasicStroke(1);

    private CalraLiaConst() {
    }
}
