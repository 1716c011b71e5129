/*
 * Lists the keys of the current account's open chats and drives that account from its commands.
 * Connect and disconnect go to the Contact; send opens a text box whose text becomes a
 * TextMessageTask and a history line; the others open the account list, the about text or the
 * history, or quit. The command set follows the online flag, which Contact changes through
 * setOnlineMode and setOfflineMode. One listener serves both this list and the text box, told
 * apart by the Displayable passed in.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import jimm.Jimm;

// the main screen: the current account's open chats and its commands
public final class ContactScreen extends ListScreen implements CommandListener {
    static final Command connectCommand = new Command(Localization.get("connect"), Command.SCREEN, 1);
    static final Command disconnectCommand = new Command(Localization.get("disconnect"), Command.SCREEN, 1);
    static final Command sendCommand = new Command(Localization.get("send"), Command.OK, 2);
    static final Command accountsCommand = new Command(Localization.get("accounts"), Command.SCREEN, 3);
    static final Command aboutCommand = new Command(Localization.get("about"), Command.SCREEN, 4);
    static final Command historyCommand = new Command(Localization.get("history"), Command.SCREEN, 5);
    static final Command exitCommand = new Command(Localization.get("exit"), Command.EXIT, 6);
    private TextBox textBox;

    public ContactScreen(Contact contact) {
        super(contact.id);
        setContact(contact);
        addCommand(accountsCommand);
        addCommand(aboutCommand);
        addCommand(historyCommand);
        addCommand(exitCommand);
        setCommandListener(this);
        // A new screen starts offline, so connect is the only state command shown.
        setOfflineMode();
    }

    public void setOnlineMode() {
        online = true;
        updateCommands();
    }

    public void setOfflineMode() {
        online = false;
        updateCommands();
    }

    public void rebuild() {
        refresh();
    }

    public void updateTitle() {
        setTitle(contact.id);
    }

    public void updateCommands() {
        // Removing a command that is not present has no effect, so all three are cleared before
        // the right ones are added, whatever the previous mode.
        removeCommand(connectCommand);
        removeCommand(disconnectCommand);
        removeCommand(sendCommand);
        if (online) {
            addCommand(disconnectCommand);
            addCommand(sendCommand);
        } else {
            addCommand(connectCommand);
        }
    }

    public void commandAction(Command c, Displayable d) {
        ActionTask.recordStartTime();
        // Checked first because the text box reuses sendCommand; otherwise its send would open
        // another text box.
        if (d == textBox) {
            // the text box sends its text, or is left
            if (c == sendCommand) {
                String text = textBox.getString();
                contact.start(new TextMessageTask(text));
                // The history is created with the first sent text.
                if (contact.history == null) {
                    contact.history = new HistoryScreen();
                }
                contact.history.add(text);
            }
            // Both send and close return here, which also restarts the refresh task.
            activate();
        } else if (c == connectCommand) {
            contact.connect();
        } else if (c == disconnectCommand) {
            contact.disconnect();
        } else if (c == sendCommand) {
            // Each send opens a new box, limited to 255 characters.
            textBox = new TextBox(Localization.get("send"), "", 255, TextField.ANY);
            textBox.addCommand(sendCommand);
            textBox.addCommand(UiHelper.closeCommand);
            textBox.setCommandListener(this);
            Jimm.show(textBox);
        } else if (c == accountsCommand) {
            ChatRegistry.showListScreen(this);
        } else if (c == aboutCommand) {
            new AboutScreen(this).buildAboutText();
        } else if (c == historyCommand) {
            if (contact.history != null) {
                Jimm.show(contact.history);
            }
        } else if (c == exitCommand) {
            // destroyApp disconnects every account and stops the timer before the MIDlet reports
            // itself destroyed.
            Jimm.midlet.destroyApp(true);
            Jimm.midlet.notifyDestroyed();
        } else if (c == List.SELECT_COMMAND && getSelectedIndex() >= 0) {
            contact.openChat(getString(getSelectedIndex()));
        }
    }
}
