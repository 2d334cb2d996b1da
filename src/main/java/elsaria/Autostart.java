package elsaria;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;

/**
 * Makes the program start, or no longer start, with the user's desktop session: an XDG autostart
 * entry in the user's configuration folder that runs this program's jar.
 */
public class Autostart {

	static File entry() {
		String config = System.getenv("XDG_CONFIG_HOME");
		File folder = config == null || config.isEmpty() ? new File(System.getProperty("user.home"), ".config") : new File(config);
		return new File(folder, "autostart/elsaria.desktop");
	}

	public static void setAutostart(boolean auto) {
		File entry = entry();
		if (!auto) {
			entry.delete();
			return;
		}
		try {
			File jar = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			entry.getParentFile().mkdirs();
			Files.writeString(entry.toPath(), "[Desktop Entry]\nType=Application\nName=elsaria\nExec=java -jar \"" + jar.getPath() + "\"\n");
		} catch (IOException | URISyntaxException e) {
			e.printStackTrace();
		}
	}
}
