/*
 * Drives the calibration and settings pages of the running program through Swing, and checks what
 * reaches the controller and what comes back. Each test marks the controller's command log,
 * presses buttons, then waits for :CAL, :SET, :GET or :RES to arrive. getSettings clears a
 * sentinel and waits until a fresh settings record overwrites it, so later assertions read only
 * values the controller returned. The tests that change calibration, limits or CAT settings end
 * with resetAll, which presses the two-step reset and reloads, so the next test starts from the
 * defaults. All tests share one program started before the class runs.
 */
package elsaria;

import static elsaria.MainPageTest.power;
import static elsaria.Program.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** CALIB. SETTING I and SETTING II against the controller stand-in and MariaDB. */
class SettingsPagesTest {

	@BeforeAll
	static void startProgram() throws Exception {
		Program.start();
	}

	@Test
	void calibPageAsksForTheSettingsAndShowsThemWithTheLiveReadings() throws Exception {
		power(true);
		getSettings("btnCalibration");
		// Float limits show with two decimals and temperatures as plain integers, following the
		// types of the GetSettings fields.
		assertEquals(String.format("%1.2f", GetSettings.setCalSwrMax), text("formTextField_swrmax"));
		assertEquals(String.format("%1.2f", GetSettings.setCalBiasMax), text("formTextField_vbiasmax"));
		assertEquals(String.format("%1.2f", GetSettings.setCalCurrentMax), text("formTextField_currentmax"));
		assertEquals(Integer.toString(GetSettings.setCalTempMax), text("formTextField_tempampmax"));
		assertEquals(Integer.toString(GetSettings.setCalTempFanOn), text("formTextField_fanontemp"));
		assertEquals(Integer.toString(GetSettings.setCalTempFanOff), text("formTextField_fanofftemp"));
		assertEquals(Integer.toString(GetSettings.setCatBaudRate), on(Main_JFrame.comboBox_catbaudrate::getSelectedItem));
		// The CAT mode combo counts from zero while the stored mode counts from 1, so mode 3
		// selects index 2.
		assertEquals(GetSettings.setCatModus - 1, on(Main_JFrame.comboBox_catmodus::getSelectedIndex));
		// The CI-V address shows as two lowercase hex digits, so 0x5e reads "5e".
		assertEquals(String.format("%02x", GetSettings.setCatCiv), on(Main_JFrame.formTextField_civ::getText));
		// These three are live readings with power on, not settings: 50.00 supply, 3.50 bias and
		// 17.17 current offset.
		assertEquals(String.format("%1.2f", 50.0), text("formTextField_ps50v"));
		assertEquals(String.format("%1.2f", 3.5), text("formTextField_vbias"));
		assertEquals(String.format("%1.2f", 17.17), text("formTextField_currentoffset"));
		// Main.sense2 decides which forward-power field shows the 500 reading: set, calpfor gets
		// 500 and calptfor 0, otherwise the other way round.
		boolean sense2 = Main.sense2;
		assertEquals(sense2 ? "500" : "0", text("formTextField_calpfor"));
		assertEquals(sense2 ? "0" : "500", text("formTextField_calptfor"));
	}

	@Test
	void calibrationSetButtonsSendTheirCodeAndValueAndTheReadingsFollow() throws Exception {
		// With power off, Set must send nothing; this one mark covers both negative checks, so a
		// stray :CAL from either fails.
		power(false);
		int mark = mark();
		typeAndSet("formTextField_currentoffsetset", "12,5");
		assertFalse(sent(mark, ":CAL"));
		power(true);
		// An empty value sends nothing even with power on.
		typeAndSet("formTextField_ps50vset", "");
		assertFalse(sent(mark, ":CAL"));

		// The field at index i is sent with calibration code i+1.
		List<String> fields = List.of("formTextField_currentoffsetset", "formTextField_ps50vset", "formTextField_ps12vset",
				"formTextField_ps5vset", "formTextField_vbiasset", "formTextField_calpforset", "formTextField_calprefset",
				"formTextField_calptforset", "formTextField_calptrefset", "formTextField_vicomset");
		for (int code = 1; code <= 10; code++) {
			mark = mark();
			// Odd codes use a decimal point and even ones a decimal comma, so both separators must
			// parse to 12.5.
			typeAndSet(fields.get(code - 1), code % 2 == 0 ? "12,5" : "12.5");
			// The payload is the code byte, then the float as little-endian IEEE 754: 12.5 is
			// 0x41480000, so code 1 gives "0100004841" and code 10 gives "0a00004841".
			assertEquals(String.format("%02x00004841", code), received(mark, ":CAL"), fields.get(code - 1));
		}
		// The new 50 V and COM values must show in the readings; after the reset the 50 V reading
		// returns to 50.
		waitFor(() -> Main.vdc50 == 12.5f && Main.vicom == 12.5f);
		resetAll();
		waitFor(() -> Main.vdc50 == 50);
	}

	@Test
	void limitSetButtonsSendTheSettingsThatComeBackAfterGet() throws Exception {
		Map<String, String> typed = Map.of("formTextField_swrmaxset", "2,5", "formTextField_vbiasmaxset", "4.5",
				"formTextField_currentmaxset", "25,5", "formTextField_tempampmaxset", "65,7",
				"formTextField_fanontempset", "50", "formTextField_fanofftempset", "40");
		for (Map.Entry<String, String> limit : typed.entrySet()) {
			int mark = mark();
			typeAndSet(limit.getKey(), limit.getValue());
			// Waiting for each :SET keeps the six sends apart; the payload is checked only through
			// the :GET that follows.
			received(mark, ":SET");
		}
		getSettings("btnCalibration");
		// Compared as maps, so a failure shows all three limits; comma and point inputs give the
		// same floats.
		assertEquals(Map.of("swr", 2.5f, "bias", 4.5f, "current", 25.5f), Map.of("swr", GetSettings.setCalSwrMax,
				"bias", GetSettings.setCalBiasMax, "current", GetSettings.setCalCurrentMax));
		// The fraction of "65,7" is dropped, so the temperature limit reads 65.
		assertEquals("65", text("formTextField_tempampmax"));
		assertEquals("50", text("formTextField_fanontemp"));
		assertEquals("40", text("formTextField_fanofftemp"));
		assertEquals(String.format("%1.2f", 2.5), text("formTextField_swrmax"));
		resetAll();
	}

	@Test
	void resetAllToDefaultsAsksFirstThenResetsTheController() throws Exception {
		// 70 is set first so that reading 60 later proves the reset changed something.
		typeAndSet("formTextField_tempampmaxset", "70");
		getSettings("btnCalibration");
		assertEquals("70", text("formTextField_tempampmax"));
		JButton reset = button("panel_Calibration", "Reset all to defaults");
		int mark = mark();
		click(reset);
		// The first press only shows the confirmation text and must not send :RES; the second
		// press sends it.
		assertTrue(text("textArea_resetdefault").contains("ARE YOU SURE?"));
		assertFalse(sent(mark, ":RES"));
		click(reset);
		received(mark, ":RES");
		getSettings("btnSettings");
		// After the reset the defaults are 60 for the temperature limit and 3.00 for SWR.
		assertEquals("60", text("formTextField_tempampmax"));
		assertEquals(String.format("%1.2f", 3.0), text("formTextField_swrmax"));
	}

	@Test
	void leftSaveSendsTheCatSettingsWhichComeBackAfterGet() throws Exception {
		edt(() -> {
			Main_JFrame.comboBox_catmodus.setSelectedIndex(2);
			Main_JFrame.comboBox_catport.setSelectedIndex(1);
			Main_JFrame.comboBox_catbaudrate.setSelectedIndex(4);
			Main_JFrame.comboBox_pepdelay.setSelectedIndex(3);
			Main_JFrame.formTextField_civ.setText("5e");
		});
		int mark = mark();
		click(button("panel_Settings", "Save"));
		// The :SET payload is read back with GetSettings as a little-endian record, the same way a
		// controller reply is parsed.
		ByteBuffer written = ByteBuffer.wrap(HexFormat.of().parseHex(received(mark, ":SET"))).order(ByteOrder.LITTLE_ENDIAN);
		new GetSettings(written);
		// Mode and port are the selected indices plus one, baud index 4 is 19200, delay index 3 is
		// 200, and the CI-V text "5e" is 0x5e.
		assertEquals(List.of(3, 2, 19200, 200, 0x5e), List.of((int) GetSettings.setCatModus, (int) GetSettings.setCatPort,
				GetSettings.setCatBaudRate, (int) GetSettings.setCalPepDelay, GetSettings.setCatCiv));

		// The fields are changed locally, so the checks after :GET pass only if the saved values
		// came back from the controller.
		edt(() -> {
			Main_JFrame.comboBox_catmodus.setSelectedIndex(0);
			Main_JFrame.formTextField_civ.setText("");
		});
		getSettings("btnSettings");
		assertEquals(2, on(Main_JFrame.comboBox_catmodus::getSelectedIndex));
		assertEquals(1, on(Main_JFrame.comboBox_catport::getSelectedIndex));
		assertEquals("19200", on(Main_JFrame.comboBox_catbaudrate::getSelectedItem));
		assertEquals("200", on(Main_JFrame.comboBox_pepdelay::getSelectedItem));
		assertEquals("5e", on(Main_JFrame.formTextField_civ::getText));
		resetAll();
	}

	@Test
	void civAddressTextBecomesOneByteAndShowsAsTwoHexDigits() throws Exception {
		// Two hex digits make one byte, in either case: "94" becomes 0x94, which is negative as a
		// Java byte, and "0C" becomes 12.
		assertEquals((byte) 0x94, PutSettings.hexStringToByteArray("94")[0]);
		assertEquals(12, PutSettings.hexStringToByteArray("0C")[0]);
		// A hand-built 29-byte little-endian record: two shorts of 1, the int 9600, and the CI-V
		// byte 12 at offset 28, with the rest zero.
		ByteBuffer record = ByteBuffer.allocate(29).order(ByteOrder.LITTLE_ENDIAN);
		record.putShort((short) 1).putShort((short) 1).putInt(9600).position(28);
		record.put((byte) 12).rewind();
		edt(() -> {
			new GetSettings(record);
			// updateCalSet copies the parsed record into the page, which must format 12 as "0c".
			Main.frame.updateCalSet("test");
		});
		assertEquals("0c", on(Main_JFrame.formTextField_civ::getText));
		// Reloading from the controller replaces the hand-built values for the later tests.
		getSettings("btnCalibration");
	}

	@Test
	void rightSaveStoresTunerAndAntennasAndMakesOrRemovesTheAutostartEntry() throws Exception {
		JButton save = buttons("panel_Settings", "Save").get(1);
		JPanel page = field("panel_Settings");
		// Exactly one component may sit at (718, 145) on the settings page, so controls stacked
		// there fail the test.
		assertEquals(1, on(() -> Arrays.stream(page.getComponents()).filter(c -> c.getX() == 718 && c.getY() == 145).count()));
		File entry = Autostart.entry();
		edt(() -> {
			Main_JFrame.comboBox_tuner.setSelectedItem("not installed");
			Main_JFrame.comboBox_autostart.setSelectedItem("enabled");
			Main_JFrame.formTextField_antenna1.setText("Yagi");
			Main_JFrame.formTextField_antenna2.setText("Beam");
			Main_JFrame.formTextField_antenna3.setText("Vertical");
			Main_JFrame.formTextField_antenna4.setText("Loop");
		});
		click(save);
		// The tuner choice is stored as "true" or "false" under tuner.installed; the antennas go
		// to the antenna table with ids 0 to 3 and feed the antenna combo.
		assertEquals("false", settings().get("tuner.installed"));
		assertEquals(Map.of("0", "Yagi", "1", "Beam", "2", "Vertical", "3", "Loop"), rows("SELECT id, name FROM antenna"));
		assertEquals("Yagi", on(() -> Main_JFrame.comboBox_antenna.getItemAt(0)));
		// Enabling autostart writes an entry file whose Exec line launches the jar.
		assertTrue(Files.readString(entry.toPath()).contains("Exec=java -jar"));
		// Without a tuner, the ATU button is grey and clicking it leaves the ATU panel hidden.
		assertEquals(Color.lightGray, on(Main_JFrame.btnAtu::getForeground));
		click(Main_JFrame.btnAtu);
		assertFalse(on(Main_JFrame.panel_Atu_1::isVisible));
		// After a restart the tuner choice is read back from storage.
		restart();
		assertEquals("not installed", on(Main_JFrame.comboBox_tuner::getSelectedItem));

		edt(() -> {
			Main_JFrame.comboBox_tuner.setSelectedItem("installed");
			Main_JFrame.comboBox_autostart.setSelectedItem("disabled");
		});
		click(save);
		assertEquals("true", settings().get("tuner.installed"));
		// Disabling autostart deletes the entry file.
		assertFalse(entry.exists());
		click(Main_JFrame.btnAtu);
		assertTrue(on(Main_JFrame.panel_Atu_1::isVisible));
		// Showing the ATU panel hides the main panel.
		assertFalse(on(((JPanel) field("panel_Main_2"))::isVisible));
	}

	/** Types into a field and presses the Set button beside it. */
	static void typeAndSet(String field, String value) throws Exception {
		// The Set button is found beside the field before its text changes.
		JButton set = beside(field);
		edt(() -> {
			try {
				((javax.swing.text.JTextComponent) field(field)).setText(value);
			} catch (Exception e) {
				// A lookup failure inside the event-thread lambda is rethrown as an AssertionError
				// so it fails the test.
				throw new AssertionError(e);
			}
		});
		click(set);
	}

	/** Opens a page that sends :GET and waits for the controller's settings. */
	static void getSettings(String page) throws Exception {
		// -1 works as a sentinel: it is set on the event thread before the click, and only a newly
		// parsed settings record replaces it, so the wait cannot pass on stale values.
		edt(() -> GetSettings.setCalTempMax = -1);
		int mark = mark();
		click(field(page));
		received(mark, ":GET");
		waitFor(() -> GetSettings.setCalTempMax != -1);
	}

	/** Reset all to defaults, both presses. */
	static void resetAll() throws Exception {
		JButton reset = button("panel_Calibration", "Reset all to defaults");
		click(field("btnCalibration"));
		// The first press asks for confirmation and the second sends :RES.
		click(reset);
		click(reset);
		// Reloading leaves GetSettings holding the defaults.
		getSettings("btnCalibration");
	}
}
