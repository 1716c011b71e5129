/*
 * Shows an about page with a version header, total and free memory and the last recorded error,
 * and can switch to a FAQ page fetched over HTTP. The state field selects the page: -1 keeps the
 * about text and lets appendText add to it, while menu item 3 sets -2 so showContent draws the FAQ
 * instead. showContent does not load the FAQ itself: it schedules ActionTask 7, whose timer thread
 * calls fetchFaq, and fetchFaq redraws this screen in silent mode if it is still current.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import jimm.Jimm;

public final class AboutScreen extends BaseForm implements MenuListener, CommandListener
  {
      private Command backCommand;
      private ScreenBase returnScreen;
    /**
     * -1 for the about page and -2 once the FAQ page has been chosen; nothing in this class sets
     * it back to -1.
     */
    private byte state;
    /**
     * Static and shared by all instances: true while fetchFaq's load runs, so showContent does not
     * schedule a second load meanwhile.
     */
    private static boolean loadingFaq = false;
    private static StringBuffer faqText = null;
    
      public AboutScreen(ScreenBase returnScreen) {
        super(Localization.get("n0"), false);
        this.returnScreen = returnScreen;
        this.state = -1;
        initLayout();
        UiHelper.setupScreen(this);
        setListener(this);
      }
      
      public static void fetchFaq() {
        loadingFaq = true;
        faqText = null;
        faqText = new StringBuffer(TextLoader.load("http://app.vendor.example/faq.php", true));
        loadingFaq = false;
        // Redraws with silent set, so an empty result leaves the page empty instead of scheduling
        // another load and looping.
        if (Jimm.getCurrent() instanceof AboutScreen) {
         ((AboutScreen) Jimm.getCurrent()).showContent(true);
        }
      }
      
      public final void buildAboutText() {
        addText("J[i]mm 1.2.3\n", UiHelper.getFont(1), 1, -1);
        addText("app.vendor.example\n\n", UiHelper.getFont(1), 1, -1);
        addText(Localization.get("o0") + "\n-----\n" + Localization.get("G6")
            + ": "
            + MemoryStats.toKb(MemoryStats.total)
            + "kb\n"
            + Localization.get("F6")
            + ": "
            + MemoryStats.toKb(MemoryStats.free)
            + "kb\n-----\n"
            + Localization.get("L3")
            + ": "
            + (UiHelper.lastError != null ? UiHelper.lastError.toString() : ""), UiHelper.getFont(1), 0, -1);

        setCommand(UiHelper.menuCommand, 1);
        setCommand(UiHelper.closeCommand, 2);
        activate();
      }
      
      // shows the loaded FAQ text; starts loading it unless this is the callback of a finished load
      private void showContent(boolean silent) {
        // Returns at once on the about page, so the FAQ callback never alters it.
        if (state == -1)
            return;
        beginUpdate();
        clearText();
        clearCommands();
        if (faqText != null && faqText.length() > 0) {
         addText(faqText.toString(), UiHelper.getFont(1), 0, -1);
        } else {
         // Without this guard every redraw would queue another fetch; a load starts only on a
         // non-silent call while none is running.
         if (!silent && !loadingFaq) {
            addText(Localization.get("L7"), UiHelper.getFont(1), 0, -1);
            Jimm.getTimer().schedule(new ActionTask(7), 50L);
         }
        }
        backCommand = new Command(Localization.get("N6"), Command.ITEM, 1);
        setCommand(backCommand, 1);
        setCommand(UiHelper.closeCommand, 2);
        endUpdate();
      }
      
      public final void appendText(String text) {
        if (state == -1) {
         addText("\n" + text, UiHelper.getFont(1), 0, -1);
        }
      }
      
      public final void onMenuAction(MenuBuilder menu, byte command) {
        switch (command) {
        case 0:
         Jimm.show(new Alert(null, Localization.get("q0"), null, AlertType.INFO));
         return;
        case 1:
         Jimm.getTimer().schedule(new ActionTask(5), 50L);
         break;
        case 2:
         Jimm.getTimer().schedule(new ActionTask(6), 50L);
         break;
        case 3:
         state = -2;
         showContent(false);
         break;
        default:
            try {
            // Commands 4 to 9 index the six sites in order, so command 4 opens the first and 9 the
            // last; a bad index or a failing platform request is swallowed.
            String website = ByteCodec.split("app.vendor.example|web.vendor.example/app|vendor.example/skins/theme|vendor.example/status|forum.vendor.example|partner.example",
                     '|')[command - 4];
            Jimm.midlet.platformRequest("http://" + website);
         }
         catch (Exception e) {
         }
        }
        // Case 0 returned above, so its menu is not closed here.
        if (menu != null) menu.close();
      }
      
      public final void commandAction(Command c, Displayable d) {
        if (c == UiHelper.closeCommand) {
         if (returnScreen != null) {
            Jimm.show(returnScreen);
            // Cleared so that a second close goes to the main screen instead.
            returnScreen = null;
            return; } 
            Jimm.getMainScreen().activate();
         
        } else if (c == backCommand) {
         // Dropping the cached text makes showContent show the placeholder and queue a fresh load.
         faqText = null;
         showContent(false);
        } else if (c == UiHelper.menuCommand) {
         MenuBuilder menu = new MenuBuilder(this);
         menu.addItem("p0", null, (byte) 0);
         menu.addItem("N6", null, (byte) 1);
         menu.addItem("FAQ", null, (byte) 3);
         menu.addItem("O6", null, (byte) 4);
         menu.addItem("P6", null, (byte) 5);
         menu.addItem("K5", null, (byte) 6);
         menu.addItem("A5", null, (byte) 7);
         menu.addItem("63", null, (byte) 8);
         menu.addItem("55", null, (byte) 9);
         menu.addItem("c3", null, (byte) 2);

         // Routes the chosen item's byte id to onMenuAction; ids are not in display order, e.g.
         // the last item added sends 2.
         menu.listener = this;
         Jimm.show(menu);
        }
      }
  }
