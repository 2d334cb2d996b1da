package elsaria;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.text.JTextComponent;

/**
 * The program as its start script runs it, once for all tests: the controller and solar
 * stand-ins, then Main.main on an empty database. The tests drive the window on the event thread
 * and read what reached the controller stand-in.
 */
final class Program {

	static final int SOLAR_PORT = 18088;
	/** The settings table right after the first start. */
	static Map<String, String> firstStart;
	private static Process controller;
	private static PrintStream typed;
	private static final List<String> received = Collections.synchronizedList(new ArrayList<>());

	static synchronized void start() throws Exception {
		if (controller != null) return;
		update("DELETE FROM settings", "DELETE FROM antenna", "DELETE FROM atu");
		File home = Files.createTempDirectory("elsaria-home").toFile();
		System.setProperty("user.home", home.getPath());
		String link = new File(home, "controller").getPath();
		controller = new ProcessBuilder("python3", "stubs/controller.py", "--link", link).redirectErrorStream(true).start();
		Process solar = new ProcessBuilder("java", "stubs/SolarServer.java", String.valueOf(SOLAR_PORT))
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> { controller.destroy(); solar.destroy(); }));
		typed = new PrintStream(controller.getOutputStream(), true);
		Thread log = new Thread(() -> {
			try (BufferedReader lines = new BufferedReader(new InputStreamReader(controller.getInputStream()))) {
				for (String line; (line = lines.readLine()) != null; ) {
					if (line.startsWith("received ")) received.add(line.substring(9).trim());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		log.setDaemon(true);
		log.start();
		waitFor(() -> new File(link).exists() && solarServes());
		System.setProperty("elsaria.port", link);
		System.setProperty("elsaria.solarUrl", "http://localhost:" + SOLAR_PORT + "/solar.png");
		Thread main = new Thread(() -> {
			try {
				Main.main(new String[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		main.setDaemon(true);
		main.start();
		waitFor(() -> Main.init_fort == 100 && Main.getsettings && Main.band > 0);
		firstStart = settings();
	}

	private static boolean solarServes() {
		try (Socket socket = new Socket("localhost", SOLAR_PORT)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The program's next start, as far as the stored choices go. */
	static void restart() throws Exception {
		edt(() -> {
			Main.kw2 = Main.lin = Main.sense2 = Main.istunerinstalled = Main.getDb = false;
			Main.load();
		});
	}

	/** Waits up to ten seconds for the condition, checked on the event thread. */
	static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!on(condition::getAsBoolean)) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(50);
		}
	}

	static void edt(Runnable work) throws Exception {
		EventQueue.invokeAndWait(work);
	}

	static <T> T on(Callable<T> work) throws Exception {
		Object[] result = new Object[1];
		Exception[] failure = new Exception[1];
		EventQueue.invokeAndWait(() -> {
			try {
				result[0] = work.call();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) throw failure[0];
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	static void click(AbstractButton button) throws Exception {
		edt(button::doClick);
	}

	/** A line typed on the controller stand-in's standard input. */
	static void type(String line) {
		typed.println(line);
	}

	/** The number of commands that reached the controller so far, once those sent have arrived. */
	static int mark() throws InterruptedException {
		Thread.sleep(300);
		return received.size();
	}

	/** Waits for a command, with the hex of what follows it, to reach the controller after the mark. */
	static String received(int mark, String command) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			synchronized (received) {
				for (String line : received.subList(mark, received.size())) {
					if (line.startsWith(command)) return line.substring(command.length()).trim();
				}
			}
			assertTrue(System.currentTimeMillis() < end, command + " did not reach the controller");
			Thread.sleep(50);
		}
	}

	/** Whether a command reached the controller after the mark, within half a second. */
	static boolean sent(int mark, String command) throws Exception {
		Thread.sleep(500);
		synchronized (received) {
			return received.subList(mark, received.size()).stream().anyMatch(line -> line.startsWith(command));
		}
	}

	/** A field of the window, private ones too. */
	@SuppressWarnings("unchecked")
	static <T> T field(String name) throws Exception {
		Field field = Main_JFrame.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(Main.frame);
	}

	static String text(String name) throws Exception {
		JTextComponent component = field(name);
		return on(component::getText);
	}

	/** The button on the same line as, and to the right of, a field of the window. */
	static JButton beside(String name) throws Exception {
		Component field = field(name);
		JButton beside = null;
		for (Component c : field.getParent().getComponents()) {
			if (c instanceof JButton && Math.abs(c.getY() - field.getY()) < 5 && c.getX() > field.getX()
					&& (beside == null || c.getX() < beside.getX())) beside = (JButton) c;
		}
		return beside;
	}

	/** The buttons with this text on a page of the window, from left to right. */
	static List<JButton> buttons(String page, String text) throws Exception {
		List<JButton> buttons = new ArrayList<>();
		for (Component c : ((Container) field(page)).getComponents()) {
			if (c instanceof JButton && ((JButton) c).getText().equals(text)) buttons.add((JButton) c);
		}
		buttons.sort((a, b) -> a.getX() - b.getX());
		return buttons;
	}

	static JButton button(String page, String text) throws Exception {
		return buttons(page, text).get(0);
	}

	static Connection connect() throws SQLException {
		return DriverManager.getConnection(MySqlDb.databaseUrl, MySqlDb.user, MySqlDb.password);
	}

	static void update(String... sql) throws SQLException {
		try (Connection db = connect(); Statement statement = db.createStatement()) {
			for (String s : sql) statement.executeUpdate(s);
		}
	}

	static Map<String, String> settings() throws SQLException {
		return rows("SELECT `key`, value FROM settings");
	}

	/** The query's first two columns, as a map. */
	static Map<String, String> rows(String sql) throws SQLException {
		Map<String, String> rows = new TreeMap<>();
		try (Connection db = connect(); ResultSet rs = db.createStatement().executeQuery(sql)) {
			while (rs.next()) rows.put(rs.getString(1), rs.getString(2));
		}
		return rows;
	}
}
