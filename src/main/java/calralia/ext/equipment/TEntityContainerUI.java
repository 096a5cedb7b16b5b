/*
 * Paints an entity container as a raised frame around a sunken entity area, with optional grid
 * lines through cell centers and row and column labels in the frame. paintBody derives the entity
 * area from the container insets and records where each drawn label landed. The label hit-tests
 * read those recorded bounds after scaling points back by the network zoom. contains gives hits
 * only on the frame.
 */
package calralia.ext.equipment;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import calralia.CalraLiaUtil;
import calralia.network.TNetwork;
import calralia.network.ui.RackUI;

/**
 * Used to draw the content of an<code>TEntityContainer</code>.
 * <p>
 * It will draws:<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;1. the container background and border<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;2. grid line<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;3. column label and row label
 * <p>
 * To customize graph, use its general appearance
 * properties, and also you can customize it by overwriting it.
 * <table border=1 cellpadding=0 cellspacing=0 width="" id="AutoNumber2">
 * 	<tr>
 * 		<td align=left valign=top width="25%">Property Name</td>
 * 		<td align=left valign=top width="75%">Description</td>
 * 	</tr>
 * 	<tr>
 * 		<td align=left valign=top width="25%">bodyFill</td>
 * 		<td align=left valign=top width="75%">To fill the
 * 		background of the container.</td>
 * 	</tr>
 * </table>
 * 
 * @see calralia.ext.equipment.TEntityContainer
 */
public class TEntityContainerUI extends RackUI {
	/**
	 * How far the entity area reaches past the insets on each side; grid lines start one GAP
	 * inside it.
	 */
	public static final int GAP = 5;
	/**
	 * Narrower labels are widened to this for hit-testing and centered within it when drawn.
	 */
	public static final double MIN_LABEL_WIDTH = 12;
	private static final Font LABEL_FONT = new Font("Dialog", Font.PLAIN, 9);
	private static Stroke GRID_LINE_DASH_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_BEVEL, 0, new float[] { 2, 1 }, 0);
	/**
	 * Bounds of the labels drawn in the last paintBody, in unzoomed coordinates; each paint clears
	 * and refills them.
	 */
	private Vector rowLabelBounds = new Vector();
	private Vector columnLabelBounds = new Vector();

	public TEntityContainerUI(TNetwork network, TEntityContainer container) {
		super(network, container);
	}

	protected Rectangle getEntityAreaRect() {
		Rectangle rect = getElement().getBounds();
		Insets insets = ((TEntityContainer) getElement()).getContainerInsets();

		// Example: bounds (0,0,200,100) and insets top 20, left 30, bottom 10, right 10 give
		// (25,15,170,80).
		return new Rectangle(rect.x + insets.left - GAP, rect.y + insets.top - GAP, rect.width
				- insets.left - insets.right + (2 * GAP), rect.height - insets.top - insets.bottom
				+ (2 * GAP));
	}

	public void paintBody(Graphics2D g) {
		TEntityContainer container = (TEntityContainer) getElement();
		Insets insets = container.getContainerInsets();
		Rectangle bounds = getElement().getBounds();
		Rectangle entityAreaBounds = getEntityAreaRect();

		Area area = new Area(bounds);
		area.subtract(new Area(entityAreaBounds));

		Color frameColor = container.getContainerBorderColor();
		if (container.isSelected()) {
			frameColor = container.getContainerSelectedBorderColor();
		}

		if (isBodyFill()) {
			g.setColor(container.getContainerSelectedFillColor());
			g.fill(entityAreaBounds);
			g.setColor(frameColor);
			g.fill(area);
		}

		// A raised bevel on the outer bounds and a sunken one on the entity area are drawn whether
		// or not the body is filled.
		g.draw3DRect(bounds.x, bounds.y, bounds.width, bounds.height, true);
		g.draw3DRect(entityAreaBounds.x, entityAreaBounds.y, entityAreaBounds.width, entityAreaBounds.height, false);

		// paint grid line
		if (container.isContainerGridLine()) {

			if (container.isContainerGridLineDash()) {
				g.setStroke(GRID_LINE_DASH_STROKE);
			} else {
				g.setStroke(CalraLiaUtil.createStroke(1));
			}

			g.setColor(container.getContainerGridLineColor());
			for (int row = 0; row < container.getRowCount(); row++) {
				int x1 = entityAreaBounds.x + 1;
				// Through the row's cell center plus one: area y 15, entity height 20, row gap 4
				// and no offset give row 1 y = 15+5+10+24+1 = 55.
				int y1 = entityAreaBounds.y + GAP + (container.getEntityHeight() / 2)
						+ (row * (container.getEntityHeight() + container.getRowGap())) + 1;
				y1 += container.getEntityYOffset(row);
				int x2 = entityAreaBounds.x + entityAreaBounds.width - 1;
				int y2 = y1;

				// Lines with an end outside the entity area, such as rows past its bottom, are
				// skipped.
				if (entityAreaBounds.contains(x1, y1) && entityAreaBounds.contains(x2, y2)) {
					g.drawLine(x1, y1, x2, y2);
				}
			}

			g.setColor(container.getContainerGridLineColor());
			for (int column = 0; column < container.getColumnCount(); column++) {
				int x1 = entityAreaBounds.x + GAP + (container.getEntityWidth() / 2)
						+ (column * (container.getEntityWidth() + container.getColumnGap()));
				x1 += container.getEntityXOffset(column);
				int y1 = entityAreaBounds.y + 1;
				int x2 = x1;
				int y2 = entityAreaBounds.y + entityAreaBounds.height - 1;

				if (entityAreaBounds.contains(x1, y1) && entityAreaBounds.contains(x2, y2)) {
					g.drawLine(x1, y1, x2, y2);
				}
			}
		}

		g.setFont(LABEL_FONT);

		rowLabelBounds.clear();
		for (int row = 0; row < container.getRowCount(); row++) {
			double x = bounds.x;
			double y = bounds.y + insets.top + (LABEL_FONT.getSize() / 2) + (container.getEntityHeight() / 2)
					+ (row * (container.getEntityHeight() + container.getRowGap()));
			y += container.getEntityYOffset(row);
			String text = container.getRowLabel(row);
			if (text != null) {
				Rectangle2D textBounds = g.getFontMetrics().getStringBounds(text, g);
				double textOffset = 0;
				// A 6-wide label becomes 12 wide and is drawn 3 pixels in, centered in its
				// recorded bounds.
				if (textBounds.getWidth() < MIN_LABEL_WIDTH) {
					textOffset = (MIN_LABEL_WIDTH - textBounds.getWidth()) / 2;
					textBounds.setRect(textBounds.getX(), textBounds.getY(), MIN_LABEL_WIDTH, textBounds.getHeight());
				}

				// Centers the label in the left inset less GAP: insets.left 30 and a 12-wide label
				// give x = bounds.x + 7.5.
				x = x + ((insets.left - GAP - textBounds.getWidth()) / 2) + 1;
				// Labels whose baseline is within one font size of the bottom are neither drawn
				// nor recorded, so recorded indexes count only drawn labels.
				if (y < (bounds.y + bounds.height - LABEL_FONT.getSize())) {
					textBounds.setRect(x, y - LABEL_FONT.getSize(), textBounds.getWidth(), textBounds.getHeight());
					rowLabelBounds.addElement(textBounds);
					g.setColor(Color.black);
					g.drawString(text, (int) (x + textOffset), (int) y);
				}
			}
		}

		columnLabelBounds.clear();
		for (int column = 0; column < container.getColumnCount(); column++) {
			double x = bounds.x + insets.left + (LABEL_FONT.getSize() / 2)
					+ (column * (container.getEntityWidth() + container.getColumnGap()));
			double y = bounds.y + LABEL_FONT.getSize();
			String text = container.getColumnLabel(column);
			if (text != null) {
				Rectangle2D textBounds = g.getFontMetrics().getStringBounds(text, g);
				x += (container.getEntityWidth() - textBounds.getWidth()) / 2;
				x = x - 2;
				x += container.getEntityXOffset(column);
				// Centers the baseline in the top inset and moves it 2 up: insets.top 20 gives
				// (20-9)/2 = 5 by integer division, so y = bounds.y + 12.
				y += ((insets.top - LABEL_FONT.getSize()) / 2);
				y -= 2;

				double textOffset = 0;

				// x moves left by the whole-pixel part of the offset and the text is drawn at x
				// plus the offset, so the text stays put while the recorded bounds widen to 12.
				if (textBounds.getWidth() < MIN_LABEL_WIDTH) {
					textOffset = (MIN_LABEL_WIDTH - textBounds.getWidth()) / 2;
					x -= (int) textOffset;
					textBounds.setRect(textBounds.getX(), textBounds.getY(), MIN_LABEL_WIDTH, textBounds.getHeight());
				}

				// Labels starting within 10 pixels of the right edge are neither drawn nor
				// recorded.
				if (x < (bounds.x + bounds.width - 10)) {
					textBounds.setRect(x, y - LABEL_FONT.getSize(), textBounds.getWidth(), textBounds.getHeight());
					columnLabelBounds.addElement(textBounds);
					g.setColor(Color.black);
					g.drawString(text, (int) (x + textOffset), (int) y);
				}
			}

		}
		
	}

	/**
	 * Returns the position of the recorded row label that contains the point, or -1. Dividing by
	 * the zoom matches the unzoomed bounds stored at paint time, and before any paint the result
	 * is -1.
	 */
	public int getRowLabelPhysicalAt(double x, double y) {
		x = x / network.getZoom();
		y = y / network.getZoom();
		for (int i = 0; i < rowLabelBounds.size(); i++) {
			Rectangle2D bounds = (Rectangle2D) rowLabelBounds.get(i);
			if (bounds.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	public int getColumnLabelPhysicalAt(double x, double y) {
		x = x / network.getZoom();
		y = y / network.getZoom();
		for (int i = 0; i < columnLabelBounds.size(); i++) {
			Rectangle2D bounds = (Rectangle2D) columnLabelBounds.get(i);
			if (bounds.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	public void paintBorder() {
		// no separate border is painted
	}

	/**
	 * Points inside the entity area return false, leaving them to the entities placed there.
	 */
	public boolean contains(int x, int y) {
		if (super.contains(x, y)) {
			Rectangle entityArea = getEntityAreaRect();
			return !entityArea.contains(x, y);
		} else {
			return false;
		}
	}
}
