/*
 * Checks account switching through the accounts list and ChatRegistry.selectContact, and that
 * running ActionTask 8 keeps the configured id while dropping an added one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Test;

import jimm.Jimm;

public class AccountsTest {
    @Test
    public void theListSwitchesAccountsAndIgnoresOtherIndexes() throws Exception {
        ContactScreen main = Host.start();
        main.commandAction(ContactScreen.accountsCommand, main);
        ShowListTask list = (ShowListTask) Jimm.getCurrent();
        list.setSelectedIndex(1, true);
        list.commandAction(List.SELECT_COMMAND, list);
        assertEquals("987654321", main.getTitle());
        assertSame(ChatRegistry.get("987654321"), Jimm.getCurrentContact());
        assertSame(main, Jimm.getCurrent());

        // Index 2 leaves the current contact as it was.
        ChatRegistry.selectContact(2);
        assertEquals("987654321", Jimm.getCurrentContact().getId());

        // Switching back to index 0 also removes 987654321 from the registry.
        ChatRegistry.selectContact(0);
        assertEquals("123456789", main.getTitle());
        assertFalse(ChatRegistry.contains("987654321"));
    }

    /**
     * Fails after 20 seconds rather than hanging if the task blocks.
     */
    @Test(timeout = 20000)
    public void applyingTheSettingsDropsUnconfiguredIds() throws Exception {
        Host.start();
        ChatRegistry.put(new Contact("555"));
        // The empty-id contact is added too, but only the two ids below are checked.
        ChatRegistry.put(new Contact(""));
        new ActionTask(8).run();
        assertFalse(ChatRegistry.contains("555"));
        assertTrue(ChatRegistry.contains("123456789"));
    }
}
