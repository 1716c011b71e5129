package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Ticker;

import jimm.Jimm;

// the ticker on every screen; it is also the progress view of the outgoing tasks
public final class StatusBar extends Ticker {
    boolean blinking;
    /**
     * The text stays empty until the first update or status.
     */
    private String text = "";

    public StatusBar() {
        super("");
    }

    public void setText(String text) {
        // Nothing changes on screen until refresh.
        this.text = text;
    }

    // shows the text, marked while it blinks
    public void refresh() {
        setString(blinking ? "* " + text + " *" : text);
    }

    public void setStatus(Status status) {
        setText(Localization.get("status") + " " + status.getCode());
        refresh();
    }

    public void update(String text, int progress, Image icon, OutgoingTask task) {
        // "Sending" at 40 shows "Sending 40%", and "* Sending 40% *" while blinking.
        setText(text + " " + progress + "%");
        blinking = true;
        refresh();
    }

    // the task is no longer shown: its blink stops a second later (action 2)
    public void detach(OutgoingTask task, boolean keep) {
        Jimm.getTimer().schedule(new ActionTask(2), 1000L);
    }
}
