/*
 * Draws an off-page connector node as a diamond set inside its bounds, with a shortcut icon at its
 * lower-left corner. It also widens hit-testing to cover that icon, and on gesture 2 asks the
 * network to bring the node's source into view. paintCustomDraw sets antialiasing, draws the
 * outline, restores the earlier hint and then calls paintShortCut. contains rebuilds the icon
 * rectangle with the same placement as paintShortCut, so the drawn icon and its clickable area
 * match.
 */
package calralia.network.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;

import javax.swing.ImageIcon;

import calralia.OffPageConnector;
import calralia.base.A.B.G;
import calralia.network.TNetwork;

public class OffPageConnectorUI extends ResizableNodeUI{
	public OffPageConnectorUI(TNetwork network, OffPageConnector node) {
		super(network, node);
	}

	protected void paintCustomDraw(Graphics2D g2d) {
		super.paintCustomDraw(g2d);
		boolean antialias=G.B(this.element, "custom.draw.antialias");
		
		// Kept so the hint can be put back after drawing, because later painting uses the same
		// graphics context.
		Object old=g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        if(antialias){
        	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        }else{
        	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
        }

		int x=0;
		int y=0;
		int width=0;
		int height=0;

		Rectangle bounds=this.element.getBounds();
		
		// Shrinks each side by a quarter, so the diamond spans the middle half: a 40x20 bounds at
		// (0,0) becomes 20x10 at (10,5).
		bounds.grow(-bounds.width/4, -bounds.height/4);
		
		x=bounds.x;
		y=bounds.y;
		width=bounds.width;
		height=bounds.height;
		
		GeneralPath path = new GeneralPath();
		// Vertices are the top, left, bottom and right midpoints of the shrunk rectangle.
		path.moveTo(x+width/2, y);
		path.lineTo(x, y+height/2);
		path.lineTo(x+width/2, y+height);
		path.lineTo(x+width, y+height/2);
		path.closePath();
		
		Color outlineColor=G.J(this.element, "custom.draw.outline.color");
		g2d.setColor(outlineColor);
		g2d.draw(path);
		
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,old);

		paintShortCut(g2d);
	}
	
	protected void paintShortCut(Graphics2D g2d){
		ImageIcon icon=OffPageConnector.ICON_SHORT_CUT;
		Rectangle bounds=this.element.getBounds();
		
		int x=bounds.x;
		// The icon's bottom edge is aligned with the element's bottom edge, and its left edge with
		// the element's left edge.
		int y=bounds.y+bounds.height-icon.getIconHeight();
		g2d.drawImage(icon.getImage(), x, y, null);
	}
	
	public boolean contains(int x, int y) {
		boolean contain=super.contains(x, y);
		// The icon rectangle is tested only when the base hit-test misses.
		if(!contain){
			ImageIcon icon=OffPageConnector.ICON_SHORT_CUT;
			Rectangle bounds=this.element.getBounds();
			
			int iconX=bounds.x;
			int iconY=bounds.y+bounds.height-icon.getIconHeight();
			int iconWidth=icon.getIconWidth();
			int iconHeight=icon.getIconHeight();
			bounds=new Rectangle(iconX, iconY, iconWidth, iconHeight);
			
			contain=bounds.contains(x, y);
		}
		return contain;
	}

	public void performAction(int gesture, MouseEvent event) {
		// Only gesture 2 acts; a null node or null source does nothing.
		if(gesture==2){
			OffPageConnector node=(OffPageConnector)this.element;
			if(node!=null && node.getSource()!=null){
				this.network.ensureVisible(node.getSource());
			}
		}
	}
}
