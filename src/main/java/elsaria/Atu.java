package elsaria;

/**
 * The tuning (MySqlDb.l, c, k) for the selected antenna and the controller's frequency, shown on
 * the ATU page and on the main page.
 */
public class Atu {

	/**
	 * Tuning step in Hz: the atu table's frequency key is the frequency rounded to it, so one
	 * stored tuning serves the frequencies within 5 kHz of its key.
	 */
	static final int STEP = 10000;

	/**
	 * Gets atucontrol data for qrg from database, where the key differs from Main.atu_qrg, and
	 * shows it.
	 */
	public static void set() {
		if (!Main.istunerinstalled || !Main.istunerused) {
			Main_JFrame.formTextField_Tunerinfo.setText(Main.istunerinstalled ? "Tuner off" : "Tuner not installed");
			Main_JFrame.formTextField_tun.setText(Main.istunerinstalled ? "off" : "not installed");
			Main_JFrame.formTextField_L.setText("L off");
			Main_JFrame.formTextField_C.setText("C off");
			return;
		}
		int key = (Main.qrg + STEP / 2) / STEP * STEP;
		if (key != Main.atu_qrg && Main.getDb) {
			Main.atu_qrg = key;
			MySqlDb.getAtu(Main.isatuready);
		}
		Main_JFrame.formTextField_Tunerinfo.setText(Main.isatuready ? "Stored tuning for this antenna" : "No tuning stored for this antenna");
		Main_JFrame.formTextField_tun.setText(Main.isatuready ? "stored" : "not stored");
		show();
	}

	/** Shows L, C and K, the K button naming the state that a press switches to. */
	static void show() {
		Main_JFrame.formTextField_L.setText(Indu.getIndexTxt(MySqlDb.l));
		Main_JFrame.formTextField_C.setText(Capa.getIndexTxt(MySqlDb.c));
		Main_JFrame.btnK.setText(MySqlDb.k == 1 ? "K off" : "K on");
		Konoff.setcolor();
	}
}
