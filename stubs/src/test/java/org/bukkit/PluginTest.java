package org.bukkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Starts the stand-in server in a new folder with the plug-in of the test class path, as the console starts it. */
public abstract class PluginTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream shown = new ByteArrayOutputStream();
	protected Server server;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(shown, true, StandardCharsets.UTF_8));
		server = new Server(folder.getRoot());
		server.load(getClass().getClassLoader());
	}

	/** What the server printed since the last typed lines. */
	protected String shown() {
		return shown.toString(StandardCharsets.UTF_8);
	}

	/** Types the lines, and gives what they printed. */
	protected String type(String... lines) {
		shown.reset();
		for (String line : lines) {
			server.type(line);
		}
		return shown();
	}

	/** A file in the plug-in's data folder. */
	protected File data(String plugin, String file) {
		return new File(folder.getRoot(), "plugins/" + plugin + "/" + file);
	}
}
