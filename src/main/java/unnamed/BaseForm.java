/*
 * Builds a form from text lines and up to three commands held in numbered slots. initLayout must
 * run before setCommand or clearCommands, since it creates the slot array. Between beginUpdate and
 * endUpdate, addText collects lines and endUpdate appends them in order; outside that window each
 * line is appended at once.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import jimm.Jimm;

// a form of text lines, with its commands kept in numbered slots
public class BaseForm extends Form {
    private Command[] commands;
    // the lines added since beginUpdate, appended together by endUpdate
    private Vector pending;

    public BaseForm(String title, boolean unused) {
        super(title);
    }

    public final void initLayout() {
        commands = new Command[3];
    }

    // align 1 centres the text, 0 sets it left; no image is shown
    public final void addText(String text, Font font, int align, int image) {
        StringItem item = new StringItem(null, text);
        item.setFont(font);
        item.setLayout((align == 1 ? Item.LAYOUT_CENTER : Item.LAYOUT_LEFT) | Item.LAYOUT_NEWLINE_AFTER);
        if (pending != null) {
            pending.addElement(item);
        } else {
            append(item);
        }
    }

    public final void setCommand(Command command, int slot) {
        // A slot holds one command: setting slot 1 twice leaves only the second command on the
        // form.
        if (commands[slot] != null) {
            removeCommand(commands[slot]);
        }
        commands[slot] = command;
        addCommand(command);
    }

    public final void clearText() {
        // Removes the appended items only; lines still pending stay for endUpdate.
        deleteAll();
    }

    public final void clearCommands() {
        for (int i = 0; i < commands.length; i++) {
            if (commands[i] != null) {
                removeCommand(commands[i]);
                commands[i] = null;
            }
        }
    }

    public final void beginUpdate() {
        pending = new Vector();
    }

    public final void endUpdate() {
        // endUpdate needs a preceding beginUpdate, or pending is null here.
        for (int i = 0; i < pending.size(); i++) {
            append((Item) pending.elementAt(i));
        }
        // Cleared so that later addText calls append directly again.
        pending = null;
    }

    public final void activate() {
        Jimm.show(this);
    }

    public final void setListener(CommandListener listener) {
        setCommandListener(listener);
    }
}
