package calralia.table.editor;

import java.awt.Point;
import java.text.ParseException;

public class LocationFormat{

    public LocationFormat() {
    }

    public static String format(Point location){
        // Point(3,-4) gives "3,-4", the form parseObject reads back.
        return new StringBuffer().append(location.x).append(",").append(location.y).toString();
    }

    /**
     * Splits at the first comma with no trimming, so "3, 4" fails. Any failure, including null
     * text, throws a ParseException.
     */
    public static Point parseObject(String text) throws ParseException{
        try{
            String xString = text.substring(0, text.indexOf(","));
            int x = Integer.valueOf(xString);
            String yString = text.substring(text.indexOf(",") + 1);
            int y = Integer.valueOf(yString);
            return new Point(x, y);
        }
        catch(Exception ex){
            throw new ParseException(text, 0);
        }
    }
}
