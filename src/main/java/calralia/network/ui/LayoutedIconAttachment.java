package calralia.network.ui;

import javax.swing.Icon;

import calralia.base.A.B.O;

/**
 * Icon attachment whose position relative to the element UI is given by
 * a position value and x and y offsets.
 */
public class LayoutedIconAttachment extends IconAttachment {

    protected String name = null;
    protected String iconURL = null;
    protected Icon icon =null;

    /**
     * Constructor with icon name.
     * 
     * @param name icon name
     * @param elementUI ui related to icon
     */
    public LayoutedIconAttachment(String name, ElementUI elementUI) {
        this(name, elementUI, (String) null);
    }

    /**
     * Constructor with icon name.
     * 
     * @param name icon name
     * @param elementUI ui related to icon
     * @param iconURL icon url for creating a Icon object
     */
    public LayoutedIconAttachment(String name, ElementUI elementUI, String iconURL) {
        // Defaults are side -1 with zero x and y offsets.
        this(name, elementUI, iconURL, -1, 0, 0);
    }

    /**
     * Constructor with icon name.
     * 
     * @param name icon name
     * @param elementUI ui related to icon
     * @param icon attaching icon
     */
    public LayoutedIconAttachment(String name, ElementUI elementUI, Icon icon) {
        this(name, elementUI, icon, -1, 0, 0);
    }

    /**
     * Construction.
     * 
     * @param name icon name
     * @param elementUI ui related to icon
     * @param iconURL icon url for creating a Icon object
     * @param side icon position relative to the element UI
     * @param xDistance distance of X-axis from reference point.
     * @param yDistance distance of Y-axis from reference point.
     */
    public LayoutedIconAttachment(
            String name, ElementUI elementUI, String iconURL,
            int side, int xDistance, int yDistance) {
        // Leaves icon null, so getIcon looks the URL up again on every call.
        super(elementUI);
        this.name = name;
        this.iconURL = iconURL;
        setPosition(side);
        setXOffset(xDistance);
        setYOffset(yDistance);
    }

    /**
     * Construction.
     * 
     * @param name icon name
     * @param elementUI ui related to icon
     * @param icon attaching icon
     * @param side icon position relative to the element UI
     * @param xDistance distance of X-axis from reference point.
     * @param yDistance distance of Y-axis from reference point.
     */
    public LayoutedIconAttachment(
            String name, ElementUI elementUI, Icon icon,
            int side, int xDistance, int yDistance) {
        // Leaves iconURL null, so getIconURL returns null for this attachment.
        super(elementUI);
        this.name = name;
        this.icon = icon;
        setPosition(side);
        setXOffset(xDistance);
        setYOffset(yDistance);
    }

    /**
     * @return the name property of icon
     */
    public String getName() {
        return name;
    }

    /**
     * @return the icon related to this attachment
     */
    @Override
    public Icon getIcon() {
    	// An explicit icon takes priority over the URL.
    	if(icon != null){
    		return icon;
    	}
        return O.F(iconURL);
    }

    /**
     * @return URL path of icon
     */
    public String getIconURL() {
        return iconURL;
    }
}
