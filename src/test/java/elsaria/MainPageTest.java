/*
 * Checks the start, the main page's readings and buttons, and the conversions in Main behind them.
 * Readings come from lines typed to the controller script and are awaited with waitFor; commands
 * the program sends are found in what the script reports after a mark. Many tests call restart
 * first, because earlier tests leave changed stored choices and static fields. The pure
 * calculations run inside edt, so records handled on the event thread can't interleave with them.
 */
package elsaria;

import static elsaria.Program.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JProgressBar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start and the main page against the controller stand-in and MariaDB. */
class MainPageTest {

	@BeforeAll
	static void startProgram() throws Exception {
		Program.start();
	}

	@Test
	void startShowsItsProgressStoresTheDefaultsAndLaterShowsTheStoredChoices() throws Exception {
		assertTrue(on(Main.frame::isShowing));
		// Main.main shows ready in its last progress step only when the database is connected and
		// the port is open.
		assertEquals("ready", text("textField_init"));
		assertEquals(100, on(((JProgressBar) field("progressBar_init"))::getValue));
		// firstStart was read right after the first start on emptied tables, so these defaults
		// come from load; containsAll allows other keys, and the map is printed on failure.
		assertTrue(firstStart.entrySet().containsAll(Map.of("kw2.pressed", "false", "lin.pressed", "false",
				"sen.pressed", "false", "idx.antenna", "0").entrySet()), firstStart.toString());

		update("REPLACE INTO settings VALUES ('kw2.pressed', 'true'), ('lin.pressed', 'true'), ('sen.pressed', 'true'),"
				+ " ('tuner.installed', 'true'), ('idx.antenna', '2')",
				"REPLACE INTO antenna VALUES (0, 'Dipole'), (1, 'Beam'), (2, 'Vertical'), (3, 'Loop')");
		int mark = mark();
		// restart loads the choices as the next start would: sen.pressed sends :SE2, and
		// idx.antenna 2 selects Vertical and goes out as :AN3, the index plus one.
		restart();
		assertEquals("2 KW", on(Main_JFrame.btn1_2kw::getText));
		assertEquals("lin", on(Main_JFrame.btnlog_lin::getText));
		assertEquals("Sens 2", on(Main_JFrame.btnsensors::getText));
		assertEquals("installed", on(Main_JFrame.comboBox_tuner::getSelectedItem));
		assertEquals(Color.black, on(Main_JFrame.btnAtu::getForeground));
		assertEquals("Loop", on(Main_JFrame.formTextField_antenna4::getText));
		assertEquals("Vertical", on(Main_JFrame.comboBox_antenna::getSelectedItem));
		received(mark, ":SE2");
		received(mark, ":AN3");
	}

	@Test
	void liveReadingsShowWhileTheAmplifierIsOnAndAnErrorShowsItsStatus() throws Exception {
		power(true);
		// Log scales, up to 1000 W forward and 100 W reflected.
		edt(() -> Main.kw2 = Main.lin = false);
		type("reflected 20");
		waitFor(() -> Main.poutreflectedpeak == 20);
		edt(() -> {});
		assertEquals("500", text("formTextField_pfor_1"));
		assertEquals("20", text("formTextField_pref_1"));
		// Forward 500 of 1000 gives 1 + log10(0.5) / 3 = 0.90, so 90; reflected 20 of 100 gives 1
		// + log10(0.2) / 3 = 0.77, so 77.
		assertEquals(90, on(((JProgressBar) field("progressBar_pfor"))::getValue));
		assertEquals(77, on(((JProgressBar) field("progressBar_pref"))::getValue));
		// rho = sqrt(20 / 500) = 0.2, so the SWR is 1.2 / 0.8 = 1.5 and the bar is (1.5 − 1) × 50
		// = 25.
		assertEquals(String.format("%1.2f", 1.5), text("formTextField_swr_1"));
		assertEquals(25, on(((JProgressBar) field("progressBar_swr"))::getValue));
		assertEquals(Color.green, on(((JProgressBar) field("progressBar_swr"))::getForeground));
		assertEquals(String.format("%1.2f", 17.17), text("formTextField_current"));
		// Efficiency is 500 W divided by vdc50 × 17.17 A, times 100 and rounded.
		assertEquals("58", text("formTextField_eff"));
		assertEquals("35", text("formTextField_temp"));
		assertEquals("20", text("formTextField_band"));
		assertEquals(String.format("%,d", 14200000), text("formTextField_qrg_main2"));
		assertEquals(on(Main_JFrame.comboBox_antenna::getSelectedItem), on(Main_JFrame.formTextField_ant::getText));
		assertEquals("AMP ready", text("formTextField_status"));

		type("temp 75");
		waitFor(() -> Main.errorState == 4);
		edt(() -> {});
		assertEquals("High Temp", text("formTextField_status"));
		// Puts back normal readings, so the error is gone before the next tests.
		type("temp 35");
		type("reflected 10");
		waitFor(() -> Main.errorState == 0 && Main.poutreflectedpeak == 10);
	}

	@Test
	void kw2AndLinChangeTheScalesAndBarsAndAreStored() throws Exception {
		power(true);
		// Loads the stored choices, then switches both off where they are on, so the test starts
		// at log 1 kW, where 500 W gives 90.
		restart();
		if (Main.kw2) click(Main_JFrame.btn1_2kw);
		if (Main.lin) click(Main_JFrame.btnlog_lin);
		waitFor(() -> Main.p_forp == 90);
		click(Main_JFrame.btn1_2kw);
		assertEquals(Main_JFrame.scala_2klog, on(Main_JFrame.label1_2kw::getText));
		assertEquals(Main_JFrame.scala_200wlog, on(Main_JFrame.label100_200w::getText));
		// 500 of 2000 on log: 1 + log10(0.25) / 3 = 0.80.
		waitFor(() -> Main.p_forp == 80);
		click(Main_JFrame.btnlog_lin);
		assertEquals(Main_JFrame.scala_2klin, on(Main_JFrame.label1_2kw::getText));
		assertEquals(Main_JFrame.scala_200wlin, on(Main_JFrame.label100_200w::getText));
		// Linear: 500 / 2000 gives 25.
		waitFor(() -> Main.p_forp == 25);
		assertEquals("true", settings().get("kw2.pressed"));
		assertEquals("true", settings().get("lin.pressed"));
		restart();
		assertEquals("2 KW", on(Main_JFrame.btn1_2kw::getText));
		assertEquals("lin", on(Main_JFrame.btnlog_lin::getText));
		waitFor(() -> Main.p_forp == 25);
	}

	@Test
	void sensorChoiceIsStoredAndReachesTheController() throws Exception {
		restart();
		int mark = mark();
		click(Main_JFrame.btnsensors);
		// Read after the click, so the expected command and stored value follow the new state.
		String next = Main.sense2 ? "true" : "false";
		received(mark, Main.sense2 ? ":SE2" : ":SE1");
		assertEquals(next, settings().get("sen.pressed"));
		mark = mark();
		click(Main_JFrame.btnsensors);
		received(mark, Main.sense2 ? ":SE2" : ":SE1");
	}

	@Test
	void powerAndFanReachTheControllerAndTheButtonsFollowItsState() throws Exception {
		power(true);
		assertEquals("AMP POWER OFF", on(((JButton) field("btn_pson"))::getText));
		power(false);
		assertEquals("AMP POWER ON", on(((JButton) field("btn_pson"))::getText));
		JButton fan = field("btnFanMaxCooling");
		int mark = mark();
		click(fan);
		received(mark, ":FON");
		// fanon comes back in the controller's :DAT record, not from the click itself.
		waitFor(() -> Main.fanon);
		assertEquals("FAN max. cooling", on(fan::getText));
		click(fan);
		waitFor(() -> !Main.fanon);
		assertEquals("FAN automatic", on(fan::getText));
	}

	@Test
	void antennaArrowsStepTheSelectionSendItAndStoreItForTheBand() throws Exception {
		update("REPLACE INTO antenna VALUES (0, 'Dipole'), (1, 'Beam'), (2, 'Vertical'), (3, 'Loop')");
		restart();
		edt(() -> Main_JFrame.comboBox_antenna.setSelectedIndex(1));
		int mark = mark();
		// Down moves to the next index, 1 to 2, which is sent as :AN3 and stored for 20 m and as
		// the default.
		click(Main_JFrame.btnAntDwn);
		assertEquals(2, on(Main_JFrame.comboBox_antenna::getSelectedIndex));
		received(mark, ":AN3");
		assertEquals("2", settings().get("ant20m"));
		assertEquals("2", settings().get("idx.antenna"));
		mark = mark();
		click(Main_JFrame.btnAntUp);
		click(Main_JFrame.btnAntUp);
		assertEquals(0, on(Main_JFrame.comboBox_antenna::getSelectedIndex));
		received(mark, ":AN1");
		assertEquals("0", settings().get("ant20m"));
		click(Main_JFrame.btnAntUp);
		// A further press up holds at the first antenna.
		assertEquals(0, on(Main_JFrame.comboBox_antenna::getSelectedIndex));
	}

	@Test
	void aBandChangeSelectsTheAntennaStoredForThatBand() throws Exception {
		update("REPLACE INTO antenna VALUES (0, 'Dipole'), (1, 'Beam'), (2, 'Vertical'), (3, 'Loop')");
		restart();
		// Stored after restart, so the selection must come from the band change and not from load.
		update("REPLACE INTO settings VALUES ('ant40m', '3'), ('ant20m', '1')");
		int mark = mark();
		type("band 40");
		// The band change in a :DAT record looks up the antenna stored for 40 m; going back to 20
		// m leaves the band where the other tests expect it.
		waitFor(() -> Main_JFrame.comboBox_antenna.getSelectedIndex() == 3);
		received(mark, ":AN4");
		type("band 20");
		waitFor(() -> Main_JFrame.comboBox_antenna.getSelectedIndex() == 1);
	}

	@Test
	void scalePercentagesFollowDecadesForLogAndQuartersForLin() throws Exception {
		edt(() -> {
			// Log: 5 of 1000 is under full / 100 = 10, so 5 / 1000 × 100 / 3 = 0.167 gives 17; 10
			// gives 1 + log10(0.01) / 3 = 0.33; 20 of 200 gives 0.67; 2500 of 2000 is clipped to
			// 100.
			Main.lin = false;
			assertEquals(0, Main.percent(0, 1000));
			assertEquals(17, Main.percent(5, 1000));
			assertEquals(33, Main.percent(10, 1000));
			assertEquals(67, Main.percent(20, 200));
			assertEquals(100, Main.percent(2500, 2000));
			Main.lin = true;
			assertEquals(25, Main.percent(250, 1000));
			assertEquals(75, Main.percent(150, 200));
			assertEquals(100, Main.percent(300, 200));
		});
	}

	@Test
	void swrAndEfficiencyTexts() throws Exception {
		edt(() -> {
			// No forward power gives 1; 25 of 100 gives rho 0.5 and 1.5 / 0.5 = 3; equal powers
			// cap rho at 0.98, so 1.98 / 0.02 = 99.
			assertEquals(1, Main.swr(0, 5));
			assertEquals(3, Main.swr(100, 25), 1e-9);
			assertEquals(99, Main.swr(100, 100), 1e-9);
			// Saved and put back afterwards, so the later checks of the live readings see the
			// controller's values.
			float forward = Main.poutforwardpeak, reflected = Main.poutreflectedpeak, vdc50 = Main.vdc50;
			Main.poutforwardpeak = 100;
			Main.poutreflectedpeak = 25;
			Main.vdc50 = 0;
			Main.texts();
			assertEquals(String.format("%1.2f", 3.0), Main.s_vswr);
			// (3 − 1) × 50 = 100, the top of the bar.
			assertEquals(100, Main.bar_swr);
			assertEquals("---", Main.s_eff);
			Main.vdc50 = 50;
			Main.adc50 = 4;
			Main.texts();
			// 100 / (50 × 4) × 100 = 50.
			assertEquals("50", Main.s_eff);
			Main.poutforwardpeak = forward;
			Main.poutreflectedpeak = reflected;
			Main.vdc50 = vdc50;
		});
	}

	@Test
	void aRecordIsFoundAfterNoiseAndReadWhole() throws Exception {
		ByteBuffer bytes = ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN);
		// The noise ":XY:V" is skipped as the four-byte window slides; the first :VER carries its
		// three bytes, the second only one, 17 bytes in all.
		bytes.put(":XY:V".getBytes()).put(":VER".getBytes()).put(new byte[] { 7, 8, 9 }).put(":VER".getBytes()).put((byte) 1);
		// readFully runs out inside the cut record, so read ends with EOFException after it has
		// queued the whole record.
		assertThrows(EOFException.class, () -> Main.read(new ByteArrayInputStream(bytes.array())));
		// The record was queued with invokeLater, and an empty task waits until it has run.
		edt(() -> {});
		assertEquals("7.8.9", Main.major_ardu + "." + Main.minor_ardu + "." + Main.release_ardu);
		// Sets the version back to 2.2.9, matching Main.version.
		edt(() -> Main.record(":VER", ByteBuffer.wrap(new byte[] { 2, 2, 9 })));
	}

	/** Switches the amplifier on or off and waits until the controller says so. */
	static void power(boolean on) throws Exception {
		if (Main.pson != on) click(field("btn_pson"));
		// The controller reports 500 W forward while on and 0 while off, so this also waits for
		// its readings to follow.
		waitFor(() -> Main.pson == on && Main.poutforwardpeak == (on ? 500 : 0));
	}
}
