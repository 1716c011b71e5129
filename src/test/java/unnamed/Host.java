package unnamed;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.app.Headless;

import jimm.Jimm;

// starts the MIDlet headless and in-process, once for each test class's JVM
final class Host {
    static synchronized ContactScreen start() throws Exception {
        // A null midlet means not started yet; the method is synchronized so two callers cannot
        // start it twice.
        if (Jimm.midlet == null) {
            Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--propertiesjad", "app.jad", "jimm.Jimm"});
            // the host shows the main screen on its own thread
            waitFor(() -> Jimm.getMainScreen() != null && Display.getDisplay(Jimm.midlet).getCurrent() == Jimm.getMainScreen());
        }
        return Jimm.getMainScreen();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 polls of 50 ms, about 5 seconds.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // Checked once more so a timeout fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
