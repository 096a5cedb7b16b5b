/*
 * Builds a sample two-sided equipment and shows it in a NetworkPane inside a frame. The ports
 * method turns a row and column count, a port type and a colour into a striped grid container of
 * TPort entities with fixed cell sizes and gaps. The main method runs on the Swing event thread
 * and gives the front side one port grid plus a row of six cards, and the rear side two port grids
 * of other types. It then puts both sides into a TEquipment and wraps that in the NetworkPane the
 * frame shows.
 */
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import calralia.ext.equipment.EntityType;
import calralia.ext.equipment.NetworkPane;
import calralia.ext.equipment.TCard;
import calralia.ext.equipment.TEntity;
import calralia.ext.equipment.TEntityContainer;
import calralia.ext.equipment.TEquipment;
import calralia.ext.equipment.TPort;
import calralia.ext.equipment.TSide;
import calralia.ext.equipment.TSideDirection;

/**
 * An equipment of two sides with port containers, shown in a NetworkPane.
 * Build the classes (mvn -q compile), then: java -cp target/classes example/EquipmentExample.java
 * Double-click a port for the "Port View", a row or column label to select it.
 */
public class EquipmentExample {

    static TEntityContainer ports(int rows, int columns, EntityType type, Color color) {
        TEntity[][] entities = new TEntity[rows][columns];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // Cells where row plus column leaves 3 modulo 7 stay null, so the grid has
                // scattered holes: for example row 0, column 3 and row 1, column 2 and row 4,
                // column 6.
                if ((row + column) % 7 != 3) {
                    entities[row][column] = new TPort(type);
                    // Even rows take the given colour and odd rows its darker() shade, giving
                    // horizontal stripes.
                    entities[row][column].putCustomDrawFillColor(row % 2 == 0 ? color : color.darker());
                }
            }
        }
        TEntityContainer container = new TEntityContainer();
        container.setEntities(entities);
        container.resetLabels();
        // A double-ball port is given twice the width of the other types, 28 instead of 14, while
        // every type keeps a height of 14.
        container.setEntityWidth(type == EntityType.DOUBLE_BALL_ENTITY ? 28 : 14);
        container.setEntityHeight(14);
        container.setRowGap(4);
        container.setColumnGap(6);
        container.putContainerGridLine(true);
        return container;
    }

    public static void main(String[] args) {
        // Swing components are built and shown on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                TSide front = new TSide(TSideDirection.FRONT_SIDE);
                TEntityContainer cards = new TEntityContainer();
                // One row of six card slots, each filled with its own TCard.
                TEntity[][] slots = new TEntity[1][6];
                for (int i = 0; i < slots[0].length; i++) {
                    slots[0][i] = new TCard();
                }
                cards.setEntities(slots);
                cards.resetLabels();
                cards.setEntityWidth(24);
                cards.setEntityHeight(60);
                cards.setColumnGap(4);
                // Only the card container is marked not movable; the port containers keep whatever
                // default TEntityContainer has.
                cards.setContainerMovable(false);
                front.setEntityContainers(new TEntityContainer[] {
                        ports(6, 8, EntityType.SINGLE_BALL_ENTITY, new Color(0, 160, 60)), cards });

                TSide rear = new TSide(TSideDirection.REAR_SIDE);
                rear.setEntityContainers(new TEntityContainer[] {
                        ports(4, 6, EntityType.DOUBLE_BALL_ENTITY, new Color(0, 90, 200)),
                        ports(5, 5, EntityType.CONCENTRIC_BALL_ENTITY, new Color(220, 120, 0)) });

                TEquipment equipment = new TEquipment();
                equipment.setSides(new TSide[] { front, rear });

                JFrame frame = new JFrame("Equipment");
                // Closing the frame ends the whole JVM.
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(new NetworkPane(equipment));
                frame.setSize(700, 400);
                // A null reference component centres the frame on the screen.
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            }
        });
    }
}
