/*
 * Each TEntity describes its drawing as an image URL, and this test checks that an image for that
 * URL is already cached at the entity's width. It also checks that the entity's icon is that same
 * cached icon. Pixel checks read exact colours or the alpha byte at chosen points of the rendered
 * image. URL comparisons show that a new fill, type or size gives a new URL, while equal settings
 * on two entities give the same URL. A null entity type is rejected with NullPointerException and
 * leaves the old type in place.
 */
package calralia.ext.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

import calralia.CalraLiaUtil;

public class EntityImageTest {

    private static final Color FILL = new Color(200, 30, 60);

    /** the entity's registered image */
    private BufferedImage image(TEntity entity) {
        String url = entity.getImage();
        // The URL must be cached before anything is painted, and the entity must hand out that
        // very icon object.
        assertTrue(CalraLiaUtil.isImageIconCached(url));
        assertSame(CalraLiaUtil.getImageIcon(url), entity.getImageIcon());
        BufferedImage image = (BufferedImage) CalraLiaUtil.getImageIcon(url).getImage();
        // Only the width is checked here; callers check the height where it matters.
        assertEquals(entity.getWidth(), image.getWidth());
        return image;
    }

    private void assertPixel(Color expected, BufferedImage image, int x, int y) {
        // Compares full ARGB values, so the pixel must be opaque as well as exactly the colour.
        assertEquals(expected.getRGB(), image.getRGB(x, y));
    }

    private TEntity entity(EntityType type, int width, int height) {
        // TPort serves as a concrete TEntity whose type comes from the constructor.
        TEntity entity = new TPort(type);
        entity.setSize(width, height);
        entity.setFillColor(FILL);
        return entity;
    }

    @Test
    public void eachTypeIsPaintedInItsFillColour() {
        BufferedImage single = image(entity(EntityType.SINGLE_BALL_ENTITY, 20, 20));
        assertPixel(FILL, single, 10, 10);
        // >>> 24 extracts the alpha byte, so 0 means the pixel at (1, 1), outside the ball, is
        // fully transparent.
        assertEquals(0, single.getRGB(1, 1) >>> 24);

        BufferedImage pair = image(entity(EntityType.DOUBLE_BALL_ENTITY, 28, 14));
        assertPixel(FILL, pair, 7, 7);
        assertPixel(FILL, pair, 20, 7);
        // The 28 x 14 pair has filled pixels near x 7 and x 20. (14, 2), between them near the
        // top, is transparent.
        assertEquals(0, pair.getRGB(14, 2) >>> 24);

        BufferedImage concentric = image(entity(EntityType.CONCENTRIC_BALL_ENTITY, 20, 20));
        assertPixel(FILL, concentric, 10, 10);
        // Six pixels below the centre, the concentric entity paints black rather than the fill.
        assertPixel(Color.black, concentric, 10, 16);

        // A TCard reports RECTANGLE_ENTITY without being given a type. With no fill colour set, it
        // paints gray at both the centre and near the corner.
        TEntity card = new TCard();
        card.setSize(20, 10);
        BufferedImage rectangle = image(card);
        assertSame(EntityType.RECTANGLE_ENTITY, card.getEntityType());
        assertPixel(Color.gray, rectangle, 10, 5);
        assertPixel(Color.gray, rectangle, 2, 2);
    }

    @Test
    public void newColourTypeOrSizeGivesNewImage() {
        TEntity entity = entity(EntityType.SINGLE_BALL_ENTITY, 20, 20);
        String url = entity.getImage();
        entity.setFillColor(Color.green);
        assertFalse(url.equals(entity.getImage()));
        assertPixel(Color.green, image(entity), 10, 10);

        url = entity.getImage();
        entity.setEntityType(EntityType.RECTANGLE_ENTITY);
        // The type is written into the URL. A rectangle fills out to the corner, so (2, 2) takes
        // the green fill.
        assertTrue(entity.getImage().indexOf("type=Rectangle") > 0);
        assertPixel(Color.green, image(entity), 2, 2);

        url = entity.getImage();
        entity.setSize(30, 12);
        assertFalse(url.equals(entity.getImage()));
        assertEquals(12, image(entity).getHeight());
        TEntity twin = new TPort(EntityType.RECTANGLE_ENTITY);
        twin.setFillColor(Color.green);
        twin.setSize(30, 12);
        // Two entities with the same type, colour and size get equal URLs, so image() returns the
        // same cached icon for both.
        assertEquals(entity.getImage(), twin.getImage());
        entity.putCustomDrawOutlineColor(Color.blue);
        // An outline colour also changes the image, painting blue at (1, 1) near the edge.
        assertPixel(Color.blue, image(entity), 1, 1);
    }

    @Test
    public void nullEntityTypeIsRejected() {
        try {
            // The cast selects the TPort(EntityType) constructor for a null argument.
            new TPort((EntityType) null);
            fail();
        } catch (NullPointerException expected) {
        }
        TEntity entity = new TPort("id", EntityType.DOUBLE_BALL_ENTITY);
        try {
            entity.setEntityType(null);
            fail();
        } catch (NullPointerException expected) {
        }
        // The failed setEntityType left the previous type in place.
        assertSame(EntityType.DOUBLE_BALL_ENTITY, entity.getEntityType());
    }
}
