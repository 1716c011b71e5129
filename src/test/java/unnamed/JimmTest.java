/*
 * Checks the state right after start: the main screen is current and offline, and both its title
 * and the current contact carry the first account's id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import jimm.Jimm;

public class JimmTest {
    @Test
    public void startShowsTheFirstAccountOffline() throws Exception {
        ContactScreen main = Host.start();
        assertEquals("123456789", main.getTitle());
        assertEquals("123456789", Jimm.getCurrentContact().getId());
        assertFalse(main.isOnline());
        assertSame(main, Jimm.getCurrent());
    }
}
