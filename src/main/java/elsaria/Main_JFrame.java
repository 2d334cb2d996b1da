package elsaria;
import java.awt.EventQueue;
import java.io.File;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;

/**
 * Main window of the program. Many controls are public static, so they are shared by every
 * instance of the frame, but main creates only one.
 */
public class Main_JFrame extends JFrame {
	
	private JPanel contentPane_back;

	private JPanel panel_Main_1;
	private JPanel panel_Main_2;
	public static JPanel panel_Atu_1;
	private JPanel panel_Solar;
	private JPanel panel_Calibration;
	private JPanel panel_Settings;
	private JPanel panel_Off;
	private JPanel panel_Update_1;
	private JLabel lblNewLabel;
	private JButton btnMain;
	public static JButton btnAtu;
	public static JButton btn_Atu;
	public static JButton btnK;
	private JButton btnSolar;
	private JButton btnCalibration;
	private JButton btnSettings;
	private JButton btnOff;
	private JButton btn_pson;
	private JButton btnFanMaxCooling;
	private JButton btn_updateardu;

	//Buttons Band- & Mode-Selection
	public static JButton btn1_2kw;
	public static JButton btnlog_lin;
	public static JButton btnsensors;
	public static JButton btnAuto;
	public static JButton btnAntDwn;
	public static JButton btnAntUp;

	private static final String solarUrl = "https://www.hamqsl.com/solar101vhfper.php"; 
	private JLabel lblSolarData;	
	private JTextField textField;
	private JTextField textField_1;
	private JTextField textField_2;
	private JTextField textField_init;
	
	//Fortschrittsanzeigen
	private JProgressBar progressBar_pfor;
	private JProgressBar progressBar_pref;
	private JProgressBar progressBar_swr;
	private JProgressBar progressBar_init;

	private JFormattedTextField formTextField_pfor_1;
	private JFormattedTextField formTextField_pref_1;
	private JFormattedTextField formTextField_swr_1;	
	private JFormattedTextField formTextField_current;
	private JFormattedTextField formTextField_eff;
	private JFormattedTextField formTextField_temp;
	
	private JFormattedTextField formTextField_band;
	public static JFormattedTextField formTextField_ant;
	public static JFormattedTextField formTextField_tun;

	private JFormattedTextField formTextField_status;
	
	//Panel Calibraition
	private JFormattedTextField formTextField_ps50v;
	private JFormattedTextField formTextField_ps12v;
	private JFormattedTextField formTextField_ps5v;
	private JFormattedTextField formTextField_vbias;
	private JFormattedTextField formTextField_vicom;
	private JFormattedTextField formTextField_qrg;
	private JFormattedTextField formTextField_qrg_main2;
	private JFormattedTextField formTextField_vbiasmax;
	private JFormattedTextField formTextField_currentoffset;
	private JFormattedTextField formTextField_currentmax;
	private JFormattedTextField formTextField_tempampmax;
	private JFormattedTextField formTextField_fanontemp;
	private JFormattedTextField formTextField_fanofftemp;	
	private JFormattedTextField formTextField_ps50vset;
	private JFormattedTextField formTextField_ps12vset;
	private JFormattedTextField formTextField_ps5vset;
	private JFormattedTextField formTextField_vbiasset;
	private JFormattedTextField formTextField_vicomset;
	private JFormattedTextField formTextField_vbiasmaxset;
	private JFormattedTextField formTextField_currentmaxset;
	private JFormattedTextField formTextField_tempampmaxset;
	private JFormattedTextField formTextField_fanontempset;
	private JFormattedTextField formTextField_fanofftempset;
	
	//Panel Settings
	private JFormattedTextField formTextField_infotuner;
	private JTextArea textArea_resetdefault;
	public static JFormattedTextField formTextField_antenna1;
	public static JFormattedTextField formTextField_antenna2;
	public static JFormattedTextField formTextField_antenna3;
	public static JFormattedTextField formTextField_antenna4;
	public static JFormattedTextField formTextField_Tunerinfo;
	public static JFormattedTextField formTextField_L;
	public static JFormattedTextField formTextField_C;
	
	private JTextField txtMainSettings;
	
	private JTextField txtPsv;
	private JTextField txtPsv_1;
	private JTextField txtPsv_2;
	private JTextField txtVbias;
	private JTextField txtVbiasMax;
	private JTextField txtCurrentOffset;
	private JTextField txtCurrentMax;
	private JTextField txtTempAmpMax;
	private JTextField txtFanOnTemp;
	private JTextField txtFanOffTemp;
	private JTextField txtV;
	private JTextField textField_3;
	private JTextField textField_4;
	private JTextField textField_5;
	private JTextField textField_6;
	private JTextField txtA;
	private JTextField textField_7;
	private JTextField txtc;
	private JTextField textField_8;
	private JTextField textField_9;
	//Textfelder der ComboBoxen der Mainpanels
	private JTextField txtPepDelayms;
	private JTextField txtCatBaudRate;
	private JTextField txtCatPort;
	private JTextField txtCatModus;
	private JTextField txtAutostart;
	private JTextField txtAntenna_3;	
	private JTextField txtAntenna_2;
	private JTextField txtAntenna_1;
	private JTextField txtTuner;
	
	/**
	 * This combo box is a raw type, while the others use a wildcard, so their item type is not
	 * checked when they are read.
	 */
	public static JComboBox comboBox_antenna;
	public static JComboBox<?> comboBox_catmodus;
	public static JComboBox<?> comboBox_catport;
	public static JComboBox<?> comboBox_catbaudrate;
	public static JComboBox<?> comboBox_pepdelay;
	public static JComboBox<?> comboBox_autostart;
	public static JComboBox<?> comboBox_tuner;
	/**
	 * Read once, when the frame is built. The value does not change while the program runs.
	 */
	private String operatingSystem = System.getProperty("os.name");
	
	private JTextField txtHz;
	
	public static Autostart Autostart_2;
	
    /**
     * These reset flags are static and start as false, so they are shared by all frames rather
     * than held per window.
     */
    private static boolean isresetant1=false;
    private static boolean isresetant2=false;
    private static boolean isresetant3=false;
    private static boolean isresetant4=false;
    private static boolean isresetalltodefaults=false;
	
	//Calibration - Panels
	private JTextPane txtpnCalpfor;
	public JFormattedTextField formTextField_currentoffsetset;
	public JFormattedTextField formTextField_calpfor;
	public JFormattedTextField formTextField_calpref;
	public JFormattedTextField formTextField_calptfor;
	public JFormattedTextField formTextField_calptref;
	public JFormattedTextField formTextField_swrmaxset;
	public JFormattedTextField formTextField_swrmax;
	public JFormattedTextField formTextField_calpforset;
	public JFormattedTextField formTextField_calprefset;
	public JFormattedTextField formTextField_calptforset;
	public JFormattedTextField formTextField_calptrefset;
	public JFormattedTextField formTextField_swrmaxsetset;
	private JTextField txtW;
	private JTextField textField_10;
	private JTextField textField_11;
	private JTextField textField_12;
	
	// Panel Update Arduino & Firmware
	private JTextField txtUpdateControllerarduino;
	private JTextField txtSelectSerielPort;
	
	// Scale labels, logarithmic and linear

	public static String scala_1klog = 
	" 0                                                   10                                                   100                                                 1k ";
	/**
	 * This is the same layout as the 1k log scale with every value doubled (20, 200, 2k), for the
	 * 2 kW range.
	 */
	public static String scala_2klog = 
	" 0                                                   20                                                   200                                                 2k ";
	/**
	 * The low-power log scales use the same spacing as the kW ones, one tenth of the 1k values: 1,
	 * 10, 100.
	 */
	public static String scala_100wlog = 
	" 0                                                   1                                                    10                                                 100 ";
	public static String scala_200wlog = 
	" 0                                                   2                                                    20                                                 200 ";
	
	/**
	 * The linear scales mark quarter steps. For 1k that is 250, 500, 750, and the 2k scale uses
	 * 500, 1000, 1500. The spacing differs from the log scales, so each string is paired with its
	 * own mode.
	 */
	public static String scala_1klin = 
	" 0                                    250                                     500                                    750                                  1k ";
	public static String scala_2klin = 
	" 0                                    500                                   1000                                  1500                                  2k ";
	public static String scala_100wlin = 
	" 0                                      25                                      50                                     75                                 100 ";
	public static String scala_200wlin = 
	" 0                                      50                                     100                                   150                                200 ";
	
	public static JLabel label1_2kw;
	public static JLabel label100_200w;
	public static JLabel lblAnt;
	
	private JScrollPane listPane;		
	private JList list_1;
	// Error List	
	private JList list;
	private JTextField txtError;
	private JTextField txtArduinoVersion;
	private JTextField txtIcomCivAddr;
	public static JFormattedTextField formTextField_civ;
	private JTextField txtHex;
	private JTextField txtVicom;
	private JTextField textField_13;
	
	private static File jarFile;
	private JTextField txtAntenna_4;
	
	
	/**
	 * Launch the application.
	 */

	
	public static void main(String[] args) {
		
		// The frame is built and shown on the Swing event dispatch thread, because Swing
		// components must be created and changed there.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {


					Main_JFrame frame = new Main_JFrame();


					frame.setSize(1280, 720);
					// The extended state asks the window manager to maximise the window. The size
					// set above is the size the window returns to when it is restored.
					frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
					// pack() recomputes the size from the layout's preferred sizes after the size
					// and state calls above.
					frame.pack(); 
					frame.setVisible(true);
					// This keeps the window above other application windows once it is visible.
					frame.setAlwaysOnTop(true);					
									
				} catch (Exception e) {
					// If the constructor throws, the stack trace is printed and no frame is shown.
					// The launch thread ends, but nothing else stops the program.
					e.printStackTrace();
					
				}
			}
		});
	}
}
