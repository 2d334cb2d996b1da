/*
 * Drives the ATU page by clicking its buttons on the event thread, then checks what the window
 * shows and the bytes that reach the controller. Those bytes are read back as hex after :TUN, two
 * digits each for L, C and K. The method before each test resets the shared database and static
 * fields to one state: antenna 0 on 20 m at 14.2 MHz, the tuner off and the atu table empty.
 */
package elsaria;

import static elsaria.Program.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The ATU page, with the tuner installed, against the controller stand-in and MariaDB. */
class AtuPageTest {

	@BeforeAll
	static void startProgram() throws Exception {
		Program.start();
	}

	/** Tuner installed and off, antenna 1 selected, on 20 m at 14.2 MHz, no tunings stored. */
	@BeforeEach
	void tunerInstalledAndOff() throws Exception {
		// REPLACE rewrites only the rows it names, so other stored choices stay; with atu empty,
		// no tuning is found until a test stores one.
		update("REPLACE INTO settings VALUES ('tuner.installed', 'true'), ('idx.antenna', '0'), ('ant20m', '0')",
				"REPLACE INTO antenna VALUES (0, 'Dipole'), (1, 'Beam'), (2, 'Vertical'), (3, 'Loop')", "DELETE FROM atu");
		// The controller script reads these lines on its standard input, and waitFor holds until a
		// :DAT record with the new band and frequency has been handled.
		type("band 20");
		type("freq 14200000");
		waitFor(() -> Main.band == 20 && Main.qrg == 14200000);
		// restart does not clear istunerused, so a tuner left on is switched off through its
		// button.
		if (Main.istunerused) click(Main_JFrame.btn_Atu);
		restart();
	}

	@Test
	void atuOnLoadsSendsAndShowsTheStoredTuningAndOffSwitchesItOff() throws Exception {
		// L 5, C 6, K 1 under the key for 14.2 MHz: the controller gets 050601, and the window
		// shows 5 × 0.05 = 0.25 µH and 6 × 10 = 60 pF.
		update("INSERT INTO atu VALUES (0, 14200000, 5, 6, 1)");
		int mark = mark();
		click(Main_JFrame.btn_Atu);
		received(mark, ":TON");
		assertEquals("050601", received(mark, ":TUN"));
		assertEquals(String.format("%.2f µH", 0.25), on(Main_JFrame.formTextField_L::getText));
		assertEquals("60 pF", on(Main_JFrame.formTextField_C::getText));
		assertEquals("K off", on(Main_JFrame.btnK::getText));
		assertEquals(Colors.lightgreen, on(Main_JFrame.btnK::getBackground));
		assertEquals(Colors.lightgreen, on(Main_JFrame.btn_Atu::getBackground));
		assertEquals(Colors.lightgreen, on(Main_JFrame.btnAtu::getBackground));
		assertEquals("stored", on(Main_JFrame.formTextField_tun::getText));

		mark = mark();
		// When switched off, the page shows the texts that Atu.set gives an installed tuner that
		// is off.
		click(Main_JFrame.btn_Atu);
		received(mark, ":TOF");
		assertEquals("ATU on", on(Main_JFrame.btn_Atu::getText));
		assertEquals(Color.YELLOW, on(Main_JFrame.btn_Atu::getBackground));
		assertEquals(UIManager.getColor("Button.background"), on(Main_JFrame.btnAtu::getBackground));
		assertEquals("off", on(Main_JFrame.formTextField_tun::getText));
		assertEquals("L off", on(Main_JFrame.formTextField_L::getText));
	}

	@Test
	void stepsSendTheNewTuningHoldAtTheEndsAndWaitForTheTuner() throws Exception {
		JButton lplus = button("panel_Atu_1", "L+"), cminus = button("panel_Atu_1", "C-");
		int mark = mark();
		click(lplus);
		// With the tuner off, a step sends nothing; sent waits half a second before it checks.
		assertFalse(sent(mark, ":TUN"));

		click(Main_JFrame.btn_Atu);
		edt(() -> {
			MySqlDb.l = 254;
			MySqlDb.c = 1;
			MySqlDb.k = 0;
		});
		mark = mark();
		click(lplus);
		// 254 + 1 = 255, which is ff; the second press holds there and sends ff again.
		assertEquals("ff0100", received(mark, ":TUN"));
		mark = mark();
		click(lplus);
		assertEquals("ff0100", received(mark, ":TUN"));
		click(cminus);
		// The first C- takes C from 1 to 0 before the mark, so this checks that the second press
		// holds at 0.
		mark = mark();
		click(cminus);
		assertEquals("ff0000", received(mark, ":TUN"));
		assertEquals(String.format("%.2f µH", 12.75), on(Main_JFrame.formTextField_L::getText));
		assertEquals("0 pF", on(Main_JFrame.formTextField_C::getText));
		mark = mark();
		click(Main_JFrame.btnK);
		assertEquals("ff0001", received(mark, ":TUN"));
		assertEquals("K off", on(Main_JFrame.btnK::getText));
	}

	@Test
	void tuneStartsAnAutotuneWhoseResultShowsAndAPressWhileTuningStopsIt() throws Exception {
		click(Main_JFrame.btn_Atu);
		int mark = mark();
		click(Main_JFrame.btnAuto);
		// The controller script answers the autotune with a :TUN record, and handling it clears
		// istune and the Auto button's colour.
		received(mark, ":ATO");
		assertEquals(Colors.lightgreen, on(Main_JFrame.btnAuto::getBackground));
		waitFor(() -> !Main.istune);
		assertEquals(Map.of("l", 28, "c", 14, "k", 0), Map.of("l", MySqlDb.l, "c", MySqlDb.c, "k", MySqlDb.k));
		assertEquals(String.format("%.2f µH", 1.4), on(Main_JFrame.formTextField_L::getText));
		assertEquals(UIManager.getColor("Button.background"), on(Main_JFrame.btnAuto::getBackground));

		click(Main_JFrame.btnAuto);
		mark = mark();
		// The mark lies between the two presses, so :ATF must come from the press made while
		// tuning.
		click(Main_JFrame.btnAuto);
		received(mark, ":ATF");
	}

	@Test
	void storeSavesTheTuningThatComesBackWithItsFrequency() throws Exception {
		click(Main_JFrame.btn_Atu);
		edt(() -> {
			MySqlDb.l = 7;
			MySqlDb.c = 8;
			MySqlDb.k = 1;
		});
		click(button("panel_Atu_1", "Store"));
		assertEquals("7", rows("SELECT frequency, l FROM atu WHERE antenna_id = 0").get("14200000"));
		// (14250000 + 5000) / 10000 × 10000 = 14250000, a new key with no row.
		type("freq 14250000");
		waitFor(() -> Main.qrg == 14250000);
		assertEquals("No tuning stored for this antenna", on(Main_JFrame.formTextField_Tunerinfo::getText));
		edt(() -> MySqlDb.l = 30);
		int mark = mark();
		// (14203000 + 5000) / 10000 × 10000 = 14200000, so the key changes back, the stored row
		// replaces L 30 and is sent as 070801.
		type("freq 14203000");
		waitFor(() -> MySqlDb.l == 7);
		assertEquals("070801", received(mark, ":TUN"));
	}

	@Test
	void theAntennaListStoresTheChoiceSendsItAndLoadsThatAntennasTuning() throws Exception {
		update("INSERT INTO atu VALUES (1, 14200000, 9, 10, 0)");
		click(Main_JFrame.btn_Atu);
		int mark = mark();
		edt(() -> Main_JFrame.comboBox_antenna.setSelectedIndex(1));
		received(mark, ":AN2");
		assertEquals("090a00", received(mark, ":TUN"));
		assertEquals("1", settings().get("idx.antenna"));
		assertEquals("1", settings().get("ant20m"));
	}

	@Test
	void tunerResetDeletesAnAntennasTuningsOnTheSecondPress() throws Exception {
		update("INSERT INTO atu VALUES (0, 14200000, 1, 1, 1), (0, 7100000, 2, 2, 2), (1, 14200000, 3, 3, 3)");
		JButton reset = beside("formTextField_antenna1");
		click(reset);
		assertTrue(text("formTextField_infotuner").startsWith("Are you sure?"));
		assertEquals(3, rows("SELECT CONCAT(antenna_id, frequency), l FROM atu").size());
		click(reset);
		// The second press deletes both rows of antenna 0; antenna 1's row stays, keyed here as
		// the antenna and frequency joined.
		assertEquals(Map.of("114200000", "3"), rows("SELECT CONCAT(antenna_id, frequency), l FROM atu"));
	}

	@Test
	void theStoredTuningServesTheFrequenciesRoundedToItsKey() throws Exception {
		update("INSERT INTO atu VALUES (0, 14200000, 4, 4, 0)");
		click(Main_JFrame.btn_Atu);
		edt(() -> {
			// Running inside edt keeps :DAT records from changing qrg between the steps, and
			// atu_qrg 0 forces a read: 14204999 + 5000 rounds down to 14200000.
			Main.qrg = 14204999;
			Main.atu_qrg = 0;
			Atu.set();
			assertEquals(14200000, Main.atu_qrg);
			assertTrue(Main.isatuready);
			Main.qrg = 14195000;
			// 14195000 + 5000 = 14200000, the same key, so nothing is read and the tuning stays.
			Atu.set();
			assertTrue(Main.isatuready);
			Main.qrg = 14205000;
			// 14205000 + 5000 = 14210000, a new key with no row.
			Atu.set();
			assertEquals(14210000, Main.atu_qrg);
			assertFalse(Main.isatuready);
		});
	}
}
