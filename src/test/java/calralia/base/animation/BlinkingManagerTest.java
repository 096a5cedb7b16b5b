/*
 * Drives the shared BlinkingManager singleton with fake lamps that record the manager's blinking
 * flag on each blink() call. It checks that a second registration and a second unregistration both
 * return false. It also checks that a lamp not in blinking state was not blinked, that registered
 * lamps see the same alternating flags in step, and that an unregistered lamp gets no more blinks.
 */
package calralia.base.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class BlinkingManagerTest {

    static class Lamp implements Blinkable {
        /**
         * Read by the manager through isInBlinkingState. The idle lamp, with false, shows such a
         * lamp is left alone.
         */
        boolean blinking;
        /**
         * A Vector, so that additions from the manager's thread and size reads from the test
         * thread are each synchronized.
         */
        Vector flags = new Vector();

        Lamp(boolean blinking) {
            this.blinking = blinking;
        }

        public boolean isInBlinkingState() {
            return blinking;
        }

        public boolean isInDarkState() {
            return false;
        }

        public void blink() {
            flags.add(Boolean.valueOf(BlinkingManager.isBlinkingFlag()));
        }
    }

    private void waitForBlinks(Lamp lamp, int count) throws InterruptedException {
        // Polls for up to four seconds and then asserts, so a stalled manager fails the test
        // instead of hanging it.
        long end = System.currentTimeMillis() + 4000;
        while (lamp.flags.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(lamp.flags.size() >= count);
    }

    @Test
    public void registeredLampsBlinkInStepUntilUnregistered() throws Exception {
        BlinkingManager manager = BlinkingManager.getInstance();
        Lamp a = new Lamp(true);
        Lamp b = new Lamp(true);
        Lamp idle = new Lamp(false);
        assertTrue(manager.register(a));
        assertFalse(manager.register(a));
        manager.register(idle);
        manager.register(b);
        waitForBlinks(b, 2);
        assertEquals(0, idle.flags.size());
        synchronized (manager) {
            // first is how many blinks a had before b joined. From there on, a's flags must match
            // b's one for one while the manager's monitor is held.
            int first = a.flags.size() - b.flags.size();
            for (int i = 0; i < b.flags.size(); i++) {
                assertEquals(a.flags.get(first + i), b.flags.get(i));
            }
            // Two consecutive blinks see opposite flags.
            assertFalse(b.flags.get(0).equals(b.flags.get(1)));
            assertTrue(manager.unregister(a));
        }
        // Once a is unregistered, its count must stay fixed while b blinks at least once more.
        int blinks = a.flags.size();
        waitForBlinks(b, b.flags.size() + 1);
        assertEquals(blinks, a.flags.size());
        assertFalse(manager.unregister(a));
        manager.unregister(b);
        manager.unregister(idle);
    }
}
