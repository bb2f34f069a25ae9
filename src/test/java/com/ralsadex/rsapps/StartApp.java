package com.ralsadex.rsapps;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, "Start"), not a test of the app: it launches the manifest's launcher
 * activity with the backend stand-in running, plays the system (every permission and the overlay
 * granted, camera frames) and follows the script named by -Dstart.script, printing each screen's
 * visible texts and saving it as target/screens/NN-Activity.png. It fails only when the app does not
 * start or a step's target is missing. Script, one step a line ("#" starts a comment):
 * type ID TEXT | click ID-or-text-or-#N | pick TEXT | drawer | key NAME | back | wait MS | scan TEXT.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		File[] old = new File("target/screens").listFiles();
		if (old != null) for (File f : old) f.delete();
		AppDriver app = new AppDriver();
		app.launch();
		app.show(0, "start");
		String script = System.getProperty("start.script", "");
		if (script.isEmpty()) return;
		int n = 0;
		for (String line : Files.readAllLines(Paths.get(script))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			app.run(line);
			app.show(++n, line);
		}
	}
}
