/*
 * Lists the account ids it is given, with a close command. Selecting a row passes its index, which
 * matches the position in ids, to ChatRegistry.selectContact; any other command shows the screen
 * it was opened from again.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import jimm.Jimm;

// the list of configured accounts; selecting one switches the main screen to it
public final class ShowListTask extends List implements CommandListener {
    private final ScreenBase back;

    public ShowListTask(ScreenBase back, String[] ids) {
        super(Localization.get("accounts"), List.IMPLICIT, ids, null);
        this.back = back;
        addCommand(UiHelper.closeCommand);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND) {
            ChatRegistry.selectContact(getSelectedIndex());
        } else {
            Jimm.show(back);
        }
    }
}
