/*
 * Timer task with three modes fixed by its constructor: a screen refresher (action 1), a numbered
 * job, or a progress tracker for an OutgoingTask when action stays -1. Numbered actions run
 * through one switch and return after a single pass unless they cancel the task. In tracker mode
 * each run pushes the task's status and progress to its owner's progress view, then detaches and
 * stops for async or repeatable tasks. The cancelled and done flags make any later run return at
 * once.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import jimm.Jimm;

// runs a numbered action, refreshes a screen, or follows the progress of an outgoing task
public final class ActionTask extends TimerTask
  { private ScreenBase screen; private int action = -1;
      private OutgoingTask task;
      private boolean done = false;
      private boolean cancelled = false;
      /**
       * Set by recordStartTime and read by action 4; -1 means never set, which fails the time
       * check.
       */
      private static long lastActivityTime = -1L;
      
      public ActionTask(ScreenBase ref) {
         screen = ref;
     action = 1;
      }
      
      public ActionTask(OutgoingTask ref) {
         task = ref;
      }
      
      public ActionTask(int action) {
         this.action = action;
      }
      
      public final boolean cancel() {
     // The flag is set first so a run that is already queued or under way returns at its next
     // check.
     cancelled = true; return super.cancel(); 
      }
      
      public final OutgoingTask getTask() {
         return this.task;
      }
      
      public static void recordStartTime() {
         lastActivityTime = System.currentTimeMillis();
      }
      
      public final void run() {
         if (done || cancelled) {
            return;
         }

       if (action != -1) {
         switch (action) {
            case 1: {
               // Keeps refreshing while this screen is shown, or while any contact list screen is;
               // otherwise the task cancels itself so a repeating schedule stops.
               if (Utils.isCurrent(screen)
                  || (screen instanceof ContactListScreen && Jimm.getCurrent() instanceof ContactListScreen)) {
                  screen.refresh();
                  return;
               }
               cancel();
               return;
           }
            case 2: {
               Jimm.getStatusBar().blinking = false;
               Jimm.getStatusBar().refresh();
               return;
           }

           case 3: {
               Jimm.getStatusBar().setText(Localization.get("G3"));
               Jimm.showAlert(UiHelper.statusAlert(Jimm.getStatus().getCode()), Jimm.getStatus().getScreen());
               Jimm.getStatusBar().refresh();
               cancel();
               return;
           }
            case 4: {
               // Example: recordStartTime at 0 ms and a run at 30000 ms passes; the start time is
               // not changed here, so later runs keep passing until it is recorded again.
               if (lastActivityTime > 0L
                  && System.currentTimeMillis() - lastActivityTime >= 30000L && Settings.isEnabled(22)
                  && Jimm.getMainScreen().isOnline()) {
                  Jimm.getStatusBar().setStatus(Jimm.getStatus());
               }
               if (StatusChecker.isDue()) {
                  Jimm.getCurrentContact().checkStatus();
               }
               if (Runtime.getRuntime().freeMemory() < 30000L) {
                  System.gc();
               }
               ListScreen.onTimer();
               return;
           }
            case 5: {
               UiHelper.showMessage(TextLoader.load("http://app.vendor.example/last.ls", false));
               return;
           }
            case 6: {
               boolean lookUp = true;
               // Option 2 of the current contact supplies the index and the value 38 turns the
               // lookup off; on a HistoryScreen the index is its last row instead, and an empty
               // list turns it off.
               if (Jimm.getCurrentContact().getOption((byte) 2) == 38) {
                  lookUp = false;
               }
               int index = Jimm.getCurrentContact().getOption((byte) 2);
               if (Jimm.getCurrent() instanceof HistoryScreen) {
                  lookUp = true;
                  HistoryScreen screen = (HistoryScreen) Jimm.getCurrent();
                  index = screen.list.getCount() - 1;
                  if (index == -1) {
                     lookUp = false;
                  }
               }
               Jimm.show(new Alert(null, lookUp ? TextLoader.getMessage(2) : TextLoader.getMessage(3), null, AlertType.INFO));
               if (lookUp) {
                  TextLoader loader = new TextLoader(index);
                  String version = loader.text;
                  // Results of one character or less, and the marker <no_date>, are dropped
                  // without further notice.
                  if (version.length() > 1 && !version.equals("<no_date>")) {
                     Object current = Jimm.getCurrent();
                     if (current instanceof HistoryScreen) {
                        ((HistoryScreen) Jimm.getCurrent()).jumpTo(version, loader.position);
                     } else if (current instanceof ScreenWrapper) {
                        Object base = ((ScreenWrapper) current).screen;
                        if (base instanceof HistoryScreen) {
                           ((HistoryScreen) base).jumpTo(version, loader.position);
                           ((ScreenWrapper) current).sendEvent(1048577, 1);
                        } else {
                           ((ScreenWrapper) current).sendEvent(1048577, 1);
                           UiHelper.showUpdateInfo(version);
                        }
                     } else {
                        UiHelper.showUpdateInfo(version);
                     }
                  }
               }
               return;
           }
            case 7: {
               // Runs on the timer's background thread, so the FAQ load in fetchFaq stays off the
               // thread that scheduled it.
               AboutScreen.fetchFaq();
               return;
           }
            case 8: {
                Settings.apply();
                try {
                Thread.sleep(10L);
                } catch(Exception e) {}
               Jimm.getCurrentContact().disconnect();
           }
               break;
         }
         return;
      }

         String result;
         if ((result = this.task.getStatusText()) == null) {
            result = Localization.get("L7");
         }
         // Checked again so a cancel or abort that arrives while the status text is read skips the
         // update.
         if (done || cancelled) {
        return; } 
         this.task.getOwner().getProgressView().update(result, this.task.getProgress(), null, this.task);
         // Async tasks are detached with state 1 after one update, as TextMessageTask is;
         // repeatable tasks also set done and get state 3; any other task stays attached and is
         // updated on each run.
         if (this.task.isAsync()) {
            this.task.getOwner().getProgressView().detach(this.task, false);
            this.task.setState(1);
            cancel();
         } else if (this.task.isRepeatable()) {
            done = true;
            this.task.getOwner().getProgressView().detach(this.task, false);
            this.task.setState(3);
            cancel();
         }
      }
      
      public final boolean abortTask() {
         // Works in any mode, but only a tracked task gets state 2 and is detached; the result is
         // always true.
         cancel();
         if (task != null) {
            task.setState(2);
            this.task.getOwner().getProgressView().detach(this.task, false);
         }
         return true;
      }
  }
