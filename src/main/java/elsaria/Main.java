package elsaria;

import java.awt.EventQueue;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

import javax.swing.UIManager;

import com.fazecast.jSerialComm.SerialPort;

/**
 * Starts the program and holds the state that the window and the other classes share. main opens
 * the window, the serial link to the controller board and the database, then reads the
 * controller's records for as long as the program runs (the protocol is written down at the top
 * of stubs/controller.py). The database and window work that a record starts runs on the Swing
 * event thread, as the button handlers' does.
 */
public class Main {

	/** The controller firmware that this program goes with: the flash handler names the hex file after it. */
	public static String version = "2.2.9";
	/** The controller's firmware, from its :VER record: "0" until known. */
	public static String major_ardu = "0", minor_ardu = "0", release_ardu = "0";

	/** The controller's port: flashPort is the one that the flash handler closes before avrdude runs. */
	public static SerialPort arduinoPort, flashPort;
	/** The machine's serial ports, for the update page. */
	public static String[] serports = new String[0];
	public static int nrserports;

	// Lists of the Settings II combo boxes
	public static String[] cat_mod = { "Kenwood CAT", "YAESU CAT", "ICOM CAT", "BCD Band Select", "ICOM Band-Volt." };
	public static String[] cat_port = { "1", "2" };
	public static String[] cat_baud = { "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200" };
	public static String[] pep_delay = { "0", "50", "100", "200", "500", "1000" };
	public static String[] en_disable = { "enabled", "disabled" };
	public static String[] tuner = { "installed", "not installed" };

	// The choices stored in the database, and the state of the program
	public static boolean kw2, lin, sense2, istunerinstalled, istunerused, istune, isatuready, getDb, getsettings;
	public static String setSen = ":SE1";
	public static String[] ant123 = new String[4];
	/** The atu table's frequency key of the tuning loaded; 0 makes Atu.set read it again. */
	public static int atu_qrg;
	/** The start's progress, shown in the window. */
	public static String status = "starting";
	public static int init_fort;

	// The controller's readings, from its last :DAT record
	public static float poutforwardpeak, poutreflectedpeak, vdc50, vdc12, vdc5, vbias, vicom, adc50, temp;
	public static short band;
	public static int qrg, errorState;
	public static boolean pson, fanon;

	// What updateText shows of them
	public static String ftp_for, ftp_ref, s_vswr, s_eff, s_adc50, s_temp, s_vdc50, s_vdc12, s_vdc5, s_vbias, s_vicom, s_qrg;
	public static String ftv_swr = String.format("%1.2f", 1.0);
	public static double v_swr;
	public static int p_forp, p_refp, bar_swr;

	static Main_JFrame frame;

	public static void main(String[] args) throws Exception {
		texts();
		EventQueue.invokeAndWait(() -> frame = new Main_JFrame());
		progress("opening the controller's port", 25);
		arduinoPort = SerialPort.getCommPort(System.getProperty("elsaria.port", "/dev/ttyACM0"));
		arduinoPort.setComPortParameters(115200, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
		arduinoPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_BLOCKING, 0, 0);
		arduinoPort.openPort();
		flashPort = arduinoPort;
		SerialPort[] ports = SerialPort.getCommPorts();
		serports = new String[ports.length];
		for (nrserports = 0; nrserports < ports.length; nrserports++) {
			serports[nrserports] = ports[nrserports].getSystemPortName();
		}
		progress("connecting the database", 50);
		EventQueue.invokeAndWait(Main::load);
		progress("reading the controller's settings", 75);
		arduinoPort.writeBytes(":GET".getBytes(), 4);
		progress(!getDb ? "database not connected" : arduinoPort.isOpen() ? "ready" : "controller not connected", 100);
		while (true) {
			try {
				read(arduinoPort.getInputStream());
			} catch (IOException e) {
				// The port is closed, as it is while the controller is flashed: try again.
				Thread.sleep(100);
			}
		}
	}

	static void progress(String text, int percent) {
		status = text;
		init_fort = percent;
		EventQueue.invokeLater(frame::updateText);
	}

	/**
	 * Connects the database and shows the stored choices. getIdxAntenna stores the defaults at the
	 * first start, so getAntennas runs again after it when it found no antennas before.
	 */
	static void load() {
		try {
			MySqlDb.connect();
			MySqlDb.isAtuInstalled("'tuner.installed'");
			MySqlDb.isKw2Pressed("'kw2.pressed'");
			MySqlDb.isLinPressed("'lin.pressed'");
			MySqlDb.isSenPressed("'sen.pressed'");
			MySqlDb.getAntennas();
			getDb = true;
			MySqlDb.getIdxAntenna("'idx.antenna'");
			if (Main_JFrame.comboBox_antenna.getItemCount() == 0) {
				MySqlDb.getAntennas();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		setSen = sense2 ? ":SE2" : ":SE1";
		arduinoPort.writeBytes(setSen.getBytes(), 4);
		Atuonoff.setcolor();
		Atu.set();
	}

	/** Length of what follows each record's name, or -1 where the name is none of the controller's. */
	static int length(String name) {
		switch (name) {
		case ":DAT": return 45;
		case ":SET": return 29;
		case ":VER":
		case ":TUN": return 3;
		default: return -1;
		}
	}

	/** Reads the controller's records until the stream ends, each handled on the event thread. */
	static void read(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		byte[] name = new byte[4];
		while (true) {
			// The last four bytes read: a record starts where they are a record's name.
			System.arraycopy(name, 1, name, 0, 3);
			name[3] = data.readByte();
			String type = new String(name, StandardCharsets.US_ASCII);
			int length = length(type);
			if (length >= 0) {
				byte[] payload = new byte[length];
				data.readFully(payload);
				EventQueue.invokeLater(() -> record(type, ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN)));
			}
		}
	}

	static void record(String type, ByteBuffer data) {
		switch (type) {
		case ":DAT":
			short oldBand = band;
			int oldQrg = qrg;
			readings(data);
			texts();
			if (band != oldBand && getDb) {
				try {
					MySqlDb.getBandAnt(band, String.valueOf(Main_JFrame.comboBox_antenna.getSelectedIndex()));
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			if (qrg != oldQrg && istunerused) {
				int key = atu_qrg;
				Atu.set();
				if (atu_qrg != key) new PutAtu();
			}
			frame.updateText();
			break;
		case ":SET":
			new GetSettings(data);
			getsettings = true;
			frame.updateCalSet(type);
			break;
		case ":VER":
			major_ardu = String.valueOf(data.get());
			minor_ardu = String.valueOf(data.get());
			release_ardu = String.valueOf(data.get());
			break;
		case ":TUN":
			MySqlDb.l = data.get() & 0xFF;
			MySqlDb.c = data.get() & 0xFF;
			MySqlDb.k = data.get() & 0xFF;
			istune = false;
			Main_JFrame.btnAuto.setBackground(UIManager.getColor("Button.background"));
			Atu.show();
			break;
		}
	}

	static void readings(ByteBuffer data) {
		poutforwardpeak = data.getFloat();
		poutreflectedpeak = data.getFloat();
		vdc50 = data.getFloat();
		vdc12 = data.getFloat();
		vdc5 = data.getFloat();
		vbias = data.getFloat();
		vicom = data.getFloat();
		adc50 = data.getFloat();
		temp = data.getFloat();
		band = data.getShort();
		qrg = data.getInt();
		errorState = data.get() & 0xFF;
		pson = data.get() != 0;
		fanon = data.get() != 0;
	}

	/** Works out what updateText shows, on the scales that kw2 and lin select. */
	static void texts() {
		ftp_for = String.format("%.0f", poutforwardpeak);
		ftp_ref = String.format("%.0f", poutreflectedpeak);
		p_forp = percent(poutforwardpeak, kw2 ? 2000 : 1000);
		p_refp = percent(poutreflectedpeak, kw2 ? 200 : 100);
		v_swr = swr(poutforwardpeak, poutreflectedpeak);
		s_vswr = String.format("%1.2f", v_swr);
		bar_swr = (int) Math.round(Math.min(100, (v_swr - 1) * 50));
		float input = vdc50 * adc50;
		s_eff = input > 0 ? String.format("%.0f", poutforwardpeak / input * 100) : "---";
		s_adc50 = String.format("%1.2f", adc50);
		s_temp = String.format("%.0f", temp);
		s_vdc50 = String.format("%1.2f", vdc50);
		s_vdc12 = String.format("%1.2f", vdc12);
		s_vdc5 = String.format("%1.2f", vdc5);
		s_vbias = String.format("%1.2f", vbias);
		s_vicom = String.format("%1.2f", vicom);
		s_qrg = String.format("%,d", qrg);
	}

	/**
	 * The bar's percentage for power on a scale up to full: in quarters for lin; for log, 0 to
	 * full / 100 on the first third, then a decade a third.
	 */
	static int percent(float power, float full) {
		double part = lin ? power / full : power < full / 100 ? power / full * 100 / 3 : 1 + Math.log10(power / full) / 3;
		return (int) Math.round(Math.max(0, Math.min(1, part)) * 100);
	}

	/** The SWR from forward and reflected power: 1 without forward power, 99 at most. */
	static double swr(float forward, float reflected) {
		if (forward <= 0) return 1;
		double rho = Math.min(Math.sqrt(reflected / forward), 0.98);
		return (1 + rho) / (1 - rho);
	}
}
