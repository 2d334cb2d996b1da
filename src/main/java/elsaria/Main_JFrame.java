/*
 * Builds a fixed 1280 by 720 Swing control surface for an amplifier and its tuner: a background
 * panel with a title and a bottom row of navigation buttons, plus page panels stacked in the same
 * null-layout area, of which each navigation handler shows one page and hides the rest. Button
 * handlers change shared static state in Main, MySqlDb and GetSettings, persist choices through
 * MySqlDb, and write four-character commands starting with a colon to Main.arduinoPort. Values
 * flow back to the screen through updateText and updateCalSet, which copy strings and numbers from
 * Main and GetSettings into the widgets. Widgets other classes need are public static fields.
 */
package elsaria;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import javax.imageio.ImageIO;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class Main_JFrame extends JFrame {
	
	/**
	 * Root pane with a null layout: every page panel below is placed by absolute pixel bounds
	 * inside it, so moving or resizing one page means editing its setBounds call and checking the
	 * pages it overlaps.
	 */
	private JPanel contentPane_back;

	/**
	 * panel_Main_1 holds the forward, reflected and SWR meters in the top strip (y 56 to 269);
	 * panel_Main_2 and panel_Atu_1 share the strip below it and are shown one at a time. The
	 * solar, calibration, settings, update and off pages each cover both strips at once (height
	 * 523), so each is shown only with both main panels hidden.
	 */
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
	/**
	 * btnAtu is the ATU navigation button along the bottom, btn_Atu is the tuner on/off toggle
	 * inside panel_Atu_1, and btnK flips MySqlDb.k; being public static lets code outside this
	 * class reach all three.
	 */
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
	/**
	 * The meter-mode buttons btn1_2kw, btnlog_lin and btnsensors show their state only through
	 * label text and background, while their handlers decide by reading Main.kw2, Main.lin and
	 * Main.sense2. btnAuto is the TUNE button, and btnAntDwn and btnAntUp step the selection of
	 * comboBox_antenna.
	 */
	public static JButton btnlog_lin;
	public static JButton btnsensors;
	public static JButton btnAuto;
	public static JButton btnAntDwn;
	public static JButton btnAntUp;

	/**
	 * Read once when the class loads, from the system property elsaria.solarUrl with a built-in
	 * default; the constructor and the SOLAR handler both fetch the solar-page image from this one
	 * address, so a -Delsaria.solarUrl=... launch option redirects both.
	 */
	private static final String solarUrl = System.getProperty("elsaria.solarUrl", "https://www.hamqsl.com/solar101vhfper.php");
	private JLabel lblSolarData;	
	/**
	 * textField, textField_1 and textField_2 are the colored bands under the SWR bar;
	 * textField_init shows Main.status above progressBar_init on the second main panel.
	 */
	private JTextField textField;
	private JTextField textField_1;
	private JTextField textField_2;
	private JTextField textField_init;
	
	//Fortschrittsanzeigen
	private JProgressBar progressBar_pfor;
	private JProgressBar progressBar_pref;
	private JProgressBar progressBar_swr;
	private JProgressBar progressBar_init;

	/**
	 * Large readouts on the main pages; updateText overwrites them with strings Main already
	 * formatted (ftp_for, ftp_ref, s_vswr, s_adc50, s_eff, s_temp), so number formatting for these
	 * displays happens before the text reaches the fields.
	 */
	private JFormattedTextField formTextField_pfor_1;
	private JFormattedTextField formTextField_pref_1;
	private JFormattedTextField formTextField_swr_1;	
	private JFormattedTextField formTextField_current;
	private JFormattedTextField formTextField_eff;
	private JFormattedTextField formTextField_temp;
	
	/**
	 * The band field receives Integer.toString(Main.band), and formTextField_ant mirrors the
	 * selected item of comboBox_antenna; both are refreshed in updateText.
	 */
	private JFormattedTextField formTextField_band;
	public static JFormattedTextField formTextField_ant;
	public static JFormattedTextField formTextField_tun;

	/**
	 * Status line whose text and color updateText picks from Main.errorState; only at construction
	 * does it show Main.status.
	 */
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
	/**
	 * Message area for the two-press reset confirmation on the calibration page; it is emptied and
	 * set back to dark gray each time that page is opened.
	 */
	private JTextArea textArea_resetdefault;
	/**
	 * Antenna names typed on the settings page; the right Save button calls MySqlDb.putAntennas,
	 * and the tuner reset messages quote the current text of these fields.
	 */
	public static JFormattedTextField formTextField_antenna1;
	public static JFormattedTextField formTextField_antenna2;
	public static JFormattedTextField formTextField_antenna3;
	public static JFormattedTextField formTextField_antenna4;
	public static JFormattedTextField formTextField_Tunerinfo;
	/**
	 * formTextField_L and formTextField_C show the text Indu and Capa return for the current
	 * MySqlDb.l and MySqlDb.c after each L or C step; they start as L off and C off.
	 */
	public static JFormattedTextField formTextField_L;
	public static JFormattedTextField formTextField_C;
	
	/**
	 * Caption-only text fields; no handler reads them back.
	 */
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
	 * Index 0 to 3 of comboBox_antenna is the antenna choice; handlers map index n to the command
	 * :AN followed by n+1, e.g. index 2 to :AN3, and store the index as a decimal string through
	 * MySqlDb.
	 */
	public static JComboBox comboBox_antenna;
	/**
	 * The settings combos are filled from arrays in Main; updateCalSet selects their entries from
	 * GetSettings values, by index for CAT mode and port and by matching item text for baud rate
	 * and PEP delay.
	 */
	public static JComboBox<?> comboBox_catmodus;
	public static JComboBox<?> comboBox_catport;
	public static JComboBox<?> comboBox_catbaudrate;
	public static JComboBox<?> comboBox_pepdelay;
	public static JComboBox<?> comboBox_autostart;
	public static JComboBox<?> comboBox_tuner;
	/**
	 * os.name captured per instance; the OS tests compare its first five characters with Linux,
	 * e.g. Linux matches, while Windows 10 yields Windo and takes the non-Linux branch.
	 */
	private String operatingSystem = System.getProperty("os.name");
	
	private JTextField txtHz;
	
	public static Autostart Autostart_2;
	
    /**
     * Two-press confirmation flags: the first press of a reset button sets its flag and shows a
     * warning, the second clears it and performs the reset. Opening the calibration page clears
     * isresetalltodefaults and opening the settings page clears the four antenna flags, so leaving
     * a page cancels a pending confirmation.
     */
    private static boolean isresetant1=false;
    private static boolean isresetant2=false;
    private static boolean isresetant3=false;
    private static boolean isresetant4=false;
    private static boolean isresetalltodefaults=false;
	
	//Calibration - Panels
	private JTextPane txtpnCalpfor;
	/**
	 * Unlike the calibration fields above, these are public instance fields.
	 * formTextField_currentoffsetset is created near the end of the constructor, after its Set
	 * handler is built; this works because the handler reads the field only when clicked, after
	 * construction has finished.
	 */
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
	 * Each scale string is padded with spaces so its marks sit over the 680-pixel bars at the
	 * 11-point bold font set on the labels: the log strings put 0, one decade, two decades and
	 * full scale at roughly thirds (e.g. 0, 20, 200, 2k), the linear ones put five marks at
	 * quarters (e.g. 0, 500, 1000, 1500, 2k). Changing the font or the bar width moves the marks
	 * away from the bar positions they label.
	 */
	public static String scala_2klog = 
	" 0                                                   20                                                   200                                                 2k ";
	public static String scala_100wlog = 
	" 0                                                   1                                                    10                                                 100 ";
	public static String scala_200wlog = 
	" 0                                                   2                                                    20                                                 200 ";
	
	public static String scala_1klin = 
	" 0                                    250                                     500                                    750                                  1k ";
	public static String scala_2klin = 
	" 0                                    500                                   1000                                  1500                                  2k ";
	public static String scala_100wlin = 
	" 0                                      25                                      50                                     75                                 100 ";
	public static String scala_200wlin = 
	" 0                                      50                                     100                                   150                                200 ";
	
	/**
	 * label1_2kw is the scale under the forward bar and label100_200w the one under the reflected
	 * bar, whose full scale is a tenth of the forward one (1k with 100, 2k with 200); lblAnt is
	 * relabeled Ant1: to Ant4: by updateText.
	 */
	public static JLabel label1_2kw;
	public static JLabel label100_200w;
	public static JLabel lblAnt;
	
	private JScrollPane listPane;		
	/**
	 * list_1 lists serial port names taken from Main.serports on the update page, and list shows
	 * each output line of a flashing run.
	 */
	private JList list_1;
	// Error List	
	private JList list;
	private JTextField txtError;
	private JTextField txtArduinoVersion;
	private JTextField txtIcomCivAddr;
	/**
	 * Holds the CI-V address as two lowercase hex digits, written by updateCalSet from
	 * GetSettings.setCatCiv with %02x.
	 */
	public static JFormattedTextField formTextField_civ;
	private JTextField txtHex;
	private JTextField txtVicom;
	private JTextField textField_13;
	
	/**
	 * Static and assigned only on the Linux path of the flash handler; the non-Linux command
	 * builds its file name inline instead.
	 */
	private static File hexFile;
	private JTextField txtAntenna_4;
	
	
	/**
	 * Launch the application.
	 */

	
	public static void main(String[] args) {
		
		// Swing components must be created on the event dispatch thread, so construction is queued
		// there with invokeLater and main returns at once; the JVM keeps running while the frame
		// is displayable.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {


					Main_JFrame frame = new Main_JFrame();


					// The constructor already ends with setVisible(true), so size, maximized
					// state, pack and always-on-top are applied to a frame that is already on
					// screen, in that order.
					frame.setSize(1280, 720);
					frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
					frame.pack(); 
					frame.setVisible(true);
					frame.setAlwaysOnTop(true);					
									
				} catch (Exception e) {
					e.printStackTrace();
					
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */

	public Main_JFrame() {
		// The constructor builds every page, wires every handler and ends by showing the frame;
		// main runs it on the event dispatch thread. Full-screen exclusive mode is used only when
		// the default screen supports it and os.name starts with Linux; otherwise the frame takes
		// the screen size, stays decorated and cannot be resized.
		GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
	    if(gd.isFullScreenSupported() && "Linux".equals(operatingSystem.substring(0,5))){
	    	gd.setFullScreenWindow(this);
	    }
	    else{
		  setSize(Toolkit.getDefaultToolkit().getScreenSize());
		  setUndecorated(false);
		  setResizable(false);
	    }

		// The first solar image is loaded synchronously through ImageIcon while the frame is being
		// built, so a slow or unreachable server delays start-up; a malformed address is only
		// printed. The image is scaled to 1200 by 386 pixels, the same size the SOLAR handler uses
		// when it loads the image again.
		ImageIcon solarImage = null;
		try {
			solarImage = new ImageIcon(new URL(solarUrl));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		solarImage.getImage().flush();
		Image scaled = solarImage.getImage().getScaledInstance(1200, 386, java.awt.Image.SCALE_SMOOTH);
		ImageIcon newscale = new ImageIcon(scaled);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Minimum and maximum size are both 1280 by 720, the canvas all the absolute bounds below
		// are laid out for; the bottom button row, for example, ends at y 670.
		setMinimumSize(new Dimension(1280, 720));
		setMaximumSize(new Dimension(1280, 720));
		setBounds(0, 0, 1280, 720);
		this.setExtendedState(JFrame.MAXIMIZED_BOTH); 
		contentPane_back = new JPanel();
		contentPane_back.setBackground(Color.DARK_GRAY);
		contentPane_back.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane_back);
		contentPane_back.setLayout(null);
		// listModel holds the serial port names shown in list_1 and listModel1 the avrdude output
		// shown in list; both are locals, captured by the update-page handlers.
		DefaultListModel<String> listModel = new DefaultListModel<String>();
		DefaultListModel<String> listModel1 = new DefaultListModel<String>();


		panel_Main_1 = new JPanel();
		panel_Main_1.setBackground(Color.DARK_GRAY);
		panel_Main_1.setBounds(10, 56, 1240, 213);
		contentPane_back.add(panel_Main_1);
		panel_Main_1.setLayout(null);




		progressBar_pfor = new JProgressBar();
		progressBar_pfor.setValue(Main.p_forp);
		progressBar_pfor.setForeground(Color.GREEN);
		progressBar_pfor.setBackground(Color.DARK_GRAY);
		progressBar_pfor.setBounds(180, 11, 680, 40);
		panel_Main_1.add(progressBar_pfor);


		progressBar_pref = new JProgressBar(0,100);
		progressBar_pref.setValue(Main.p_refp);
		progressBar_pref.setForeground(Color.GREEN);
		progressBar_pref.setBackground(Color.DARK_GRAY);
		progressBar_pref.setBounds(180, 76, 680, 40);
		panel_Main_1.add(progressBar_pref);


		progressBar_swr = new JProgressBar();
		progressBar_swr.setValue(Main.bar_swr);
		progressBar_swr.setBackground(Color.DARK_GRAY);
		progressBar_swr.setBounds(180, 138, 680, 40); 
		panel_Main_1.add(progressBar_swr);

		// Starts with the 1 kW logarithmic scale; the mode handlers and updateText replace it
		// according to Main.kw2 and Main.lin.
		label1_2kw = new JLabel(scala_1klog);
		label1_2kw.setFont(new Font("Tahoma", Font.BOLD, 11));
		label1_2kw.setHorizontalTextPosition(SwingConstants.LEFT);
		label1_2kw.setHorizontalAlignment(SwingConstants.LEFT);
		label1_2kw.setForeground(Color.WHITE);
		label1_2kw.setBounds(180, 51, 680, 14);
		panel_Main_1.add(label1_2kw);

		label100_200w = new JLabel(" 0                                                    1                                                    10                                                 100 ");
		label100_200w.setFont(new Font("Tahoma", Font.BOLD, 11));
		label100_200w.setHorizontalTextPosition(SwingConstants.LEFT);
		label100_200w.setHorizontalAlignment(SwingConstants.LEFT);
		label100_200w.setForeground(Color.WHITE);
		label100_200w.setBounds(180, 115, 680, 14);
		panel_Main_1.add(label100_200w);

		textField = new JTextField();
		textField.setEditable(false);
		textField.setColumns(10);
		textField.setCaretColor(Color.BLACK);
		textField.setBorder(null);
		textField.setBackground(Color.GREEN);
		// The three bands split the 680-pixel SWR bar at x 180: green 340 pixels to x 520, yellow
		// 170 to x 690, red 170 to x 860. On the 1 to 3 scale below them that is SWR 1 to 2, 2 to
		// 2.5 and 2.5 to 3, the same limits updateText uses to color the bar itself.
		textField.setBounds(180, 176, 340, 6);
		panel_Main_1.add(textField);

		textField_1 = new JTextField();
		textField_1.setEditable(false);
		textField_1.setColumns(10);
		textField_1.setBorder(null);
		textField_1.setBackground(Color.YELLOW);
		textField_1.setBounds(520, 176, 170, 6);
		panel_Main_1.add(textField_1);

		textField_2 = new JTextField();
		textField_2.setEditable(false);
		textField_2.setColumns(10);
		textField_2.setBorder(null);
		textField_2.setBackground(Color.RED);
		textField_2.setBounds(690, 176, 170, 6);
		panel_Main_1.add(textField_2);

		// The SWR scale runs from 1 to 3 across 680 pixels, with 1.5, 2 and 2.5 at the quarter
		// marks, so each 0.5 of SWR is 170 pixels; for the bar to line up, Main.bar_swr must be
		// the percent of that span, e.g. SWR 2.0 gives 50.
		JLabel label_2 = new JLabel(" 1                                      1.5                                     2                                       2.5                                    3 " );
		label_2.setFont(new Font("Tahoma", Font.BOLD, 11));
		label_2.setHorizontalTextPosition(SwingConstants.LEFT);
		label_2.setHorizontalAlignment(SwingConstants.LEFT);
		label_2.setForeground(Color.WHITE);
		label_2.setBounds(180, 184, 680, 14);
		panel_Main_1.add(label_2);





		JLabel label_3 = new JLabel("PFor");
		label_3.setForeground(new Color(0, 255, 127));
		label_3.setFont(new Font("Tahoma", Font.BOLD, 40));
		label_3.setBounds(20, 11, 142, 50);
		panel_Main_1.add(label_3);

		JLabel label_4 = new JLabel("PRef");
		label_4.setForeground(new Color(0, 255, 127));
		label_4.setFont(new Font("Tahoma", Font.BOLD, 40));
		label_4.setBounds(20, 76, 142, 40);
		panel_Main_1.add(label_4);

		JLabel label_5 = new JLabel("SWR");
		label_5.setForeground(new Color(0, 255, 127));
		label_5.setFont(new Font("Tahoma", Font.BOLD, 40));
		label_5.setBounds(20, 138, 142, 50);
		panel_Main_1.add(label_5);

		// Constructed with Main.ftp_for as its value and then given the text 0, so the field shows
		// 0 until the first updateText.
		formTextField_pfor_1 = new JFormattedTextField(Main.ftp_for);
		formTextField_pfor_1.setText("0");
		formTextField_pfor_1.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_pfor_1.setForeground(new Color(0, 255, 127));
		formTextField_pfor_1.setFont(new Font("Tahoma", Font.BOLD, 40));
		formTextField_pfor_1.setBorder(null);
		formTextField_pfor_1.setBackground(Color.DARK_GRAY);
		formTextField_pfor_1.setBounds(870, 11, 132, 50);
		panel_Main_1.add(formTextField_pfor_1);

		JLabel label_6 = new JLabel("W");
		label_6.setForeground(new Color(0, 255, 127));
		label_6.setFont(new Font("Tahoma", Font.BOLD, 40));
		label_6.setBounds(1020, 11, 50, 50);
		panel_Main_1.add(label_6);

		formTextField_pref_1 = new JFormattedTextField(Main.ftp_ref);
		formTextField_pref_1.setText("0");
		formTextField_pref_1.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_pref_1.setForeground(new Color(0, 255, 127));
		formTextField_pref_1.setFont(new Font("Tahoma", Font.BOLD, 40));
		formTextField_pref_1.setBorder(null);
		formTextField_pref_1.setBackground(Color.DARK_GRAY);
		formTextField_pref_1.setBounds(870, 76, 132, 50);
		panel_Main_1.add(formTextField_pref_1);

		JLabel label_7 = new JLabel("W");
		label_7.setForeground(new Color(0, 255, 127));
		label_7.setFont(new Font("Tahoma", Font.BOLD, 40));
		label_7.setBounds(1020, 76, 50, 50);
		panel_Main_1.add(label_7);

		formTextField_swr_1 = new JFormattedTextField(Main.ftv_swr);
		// Initial text uses a decimal comma, like the other start-up readouts on these pages.
		formTextField_swr_1.setText("1,00");
		formTextField_swr_1.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_swr_1.setForeground(new Color(0, 255, 127));
		formTextField_swr_1.setFont(new Font("Tahoma", Font.BOLD, 40));
		formTextField_swr_1.setEditable(false);
		formTextField_swr_1.setBorder(null);
		formTextField_swr_1.setBackground(Color.DARK_GRAY);
		formTextField_swr_1.setBounds(870, 138, 159, 50);
		panel_Main_1.add(formTextField_swr_1);

		btn1_2kw = new JButton("1 KW");
		btn1_2kw.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Toggles full scale between 1 kW and 2 kW: when Main.kw2 is false it becomes
				// true, the button turns light gray and reads 2 KW, and 'true' in single quotes
				// goes to MySqlDb.changeKw2Pressed; the else arm reverses all three. Each arm then
				// picks the forward and reflected scale labels from the new Main.kw2 and the
				// unchanged Main.lin. Example: kw2 false and lin true; one press gives kw2 true,
				// scala_2klin over the forward bar and scala_200wlin over the reflected bar.
				if (!(Main.kw2==true)){
					btn1_2kw.setBackground(Color.lightGray);
					btn1_2kw.setText( "2 KW");
					Main.kw2=true;
					// A failed database write is only printed: Main.kw2 and the button have
					// already changed, so the display and the stored setting can disagree until
					// the next successful write.
					try {
						MySqlDb.changeKw2Pressed("'true'"); //switch to kw2 mode
					}
					catch(SQLException e){
						e.printStackTrace();
					}

					// Only one of the four tests can be true; with Main.kw2 just set to true this
					// arm always ends in one of the last two branches, chosen by Main.lin. The
					// same selection appears in the other arm, the log/lin handler and updateText,
					// so a new scale has to be added in all of them.
					if (((Main.kw2==false)) && ((Main.lin==false))){
						label1_2kw.setText( scala_1klog );
						label100_200w.setText( scala_100wlog );
					}
					else if (((Main.kw2==false)) && ((Main.lin==true))){
						label1_2kw.setText( scala_1klin );
						label100_200w.setText( scala_100wlin );
					}
					else if (((Main.kw2==true)) && ((Main.lin==false))){
						label1_2kw.setText( scala_2klog );
						label100_200w.setText( scala_200wlog );
					}		
					else if (((Main.kw2==true)) && ((Main.lin==true))){
						label1_2kw.setText( scala_2klin);
						label100_200w.setText( scala_200wlin );
					}
				}
				else {
					// The Button.background color from UIManager restores the look-and-feel
					// default that marks the off state; the on state is light gray.
					btn1_2kw.setBackground(UIManager.getColor("Button.background"));
					btn1_2kw.setText( "1 KW" );
					Main.kw2 =false;
					try {
						MySqlDb.changeKw2Pressed("'false'"); //switch to kw1 mode
					}
					catch(SQLException e){
						e.printStackTrace();
					}
					if ((Main.kw2==false) && ((Main.lin==false))){
						label1_2kw.setText( scala_1klog );
						label100_200w.setText( scala_100wlog );
					}
					else if (((Main.kw2==false)) && ((Main.lin==true))){
						label1_2kw.setText( scala_1klin );
						label100_200w.setText( scala_100wlin );
					}
					else if (((Main.kw2==true)) && ((Main.lin==false))){
						label1_2kw.setText( scala_2klog );
						label100_200w.setText( scala_200wlog );
					}				
					else if (((Main.kw2==true)) && ((Main.lin==true))){
						label1_2kw.setText( scala_2klin);
						label100_200w.setText( scala_200wlin );
					}
				}
			}
		});
		btn1_2kw.setFont(new Font("Tahoma", Font.BOLD, 30));
		btn1_2kw.setBounds(1075, 11, 153, 54);
		panel_Main_1.add(btn1_2kw);

		btnlog_lin = new JButton("log");
		btnlog_lin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Mirror of the power-range handler for the log/lin axis: flips Main.lin, stores
				// it as 'true' or 'false' through MySqlDb.changeLinPressed, relabels the button
				// and picks both scale labels again. Example: with kw2 true and lin false, a press
				// sets lin true and shows scala_2klin and scala_200wlin.
				if (!(Main.lin==true)){
					btnlog_lin.setBackground(Color.lightGray);
					btnlog_lin.setText("lin");
					Main.lin =true;
					try {
						MySqlDb.changeLinPressed("'true'"); //switch to lin mode
					}
					catch(SQLException e){
						e.printStackTrace();
					}
					if (((Main.kw2==false)) && ((Main.lin==false))){
						label1_2kw.setText( scala_1klog );
						label100_200w.setText( scala_100wlog );
					}
					else if (((Main.kw2==false)) && ((Main.lin==true))){
						label1_2kw.setText( scala_1klin );
						label100_200w.setText( scala_100wlin );
					}
					else if (((Main.kw2==true)) && ((Main.lin==false))){
						label1_2kw.setText( scala_2klog );
						label100_200w.setText( scala_200wlog );
					}					
					else if (((Main.kw2==true)) && ((Main.lin==true))){
						label1_2kw.setText( scala_2klin);
						label100_200w.setText( scala_200wlin );
					}
				}
				else {
					btnlog_lin.setBackground(UIManager.getColor("Button.background"));
					btnlog_lin.setText("log");
					Main.lin =false;
					try {
						MySqlDb.changeLinPressed("'false'"); //switch to log mode
					}
					catch(SQLException e){
						e.printStackTrace();
					}
					if (((Main.kw2==false)) && ((Main.lin==false))){
						label1_2kw.setText( scala_1klog );
						label100_200w.setText( scala_100wlog );
					}
					else if (((Main.kw2==false)) && ((Main.lin==true))){
						label1_2kw.setText( scala_1klin );
						label100_200w.setText( scala_100wlin );
					}
					else if (((Main.kw2==true)) && ((Main.lin==false))){
						label1_2kw.setText( scala_2klog );
						label100_200w.setText( scala_200wlog );
					}					
					else if (((Main.kw2==true)) && ((Main.lin==true))){
						label1_2kw.setText( scala_2klin);
						label100_200w.setText( scala_200wlin );
					}
				}
			}
		});
		btnlog_lin.setFont(new Font("Tahoma", Font.BOLD, 30));
		btnlog_lin.setBounds(1075, 76, 153, 54);
		panel_Main_1.add(btnlog_lin);

		btnsensors = new JButton("Sens 1");
		btnsensors.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				
				
				
				// Switches between the two power sensors: flips Main.sense2, stores it through
				// MySqlDb.changeSenPressed, puts :SE2 or :SE1 into Main.setSen and writes it to
				// the Arduino port. The same flag decides which calibration readout pair
				// updateText and updateCalSet fill with live power.
				if (!(Main.sense2==true)){

					btnsensors.setBackground(Color.lightGray);
					btnsensors.setText( "Sens 2" );
					Main.sense2 =true;
					try {
						MySqlDb.changeSenPressed("'true'"); //switch to sense2 mode
					}
					catch(SQLException e){
						e.printStackTrace();
					}
					Main.setSen= ":SE2";
					// writeBytes gets a length of 4, matching the four characters of every command
					// sent from this class. The 100 ms sleep that follows runs on the event
					// dispatch thread, so the window does not respond for that time.
					Main.arduinoPort.writeBytes(Main.setSen.getBytes(), 4);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
				else {
					btnsensors.setBackground(UIManager.getColor("Button.background"));
					btnsensors.setText( "Sens 1" );
					Main.sense2 =false;
					try {
						MySqlDb.changeSenPressed("'false'"); //switch to sens1 mode
					}
					catch(SQLException e){
						e.printStackTrace();
					}
					Main.setSen= ":SE1";
					Main.arduinoPort.writeBytes(Main.setSen.getBytes(), 4);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		btnsensors.setFont(new Font("Tahoma", Font.BOLD, 30));
		btnsensors.setBounds(1075, 138, 153, 54);
		panel_Main_1.add(btnsensors);


		
		panel_Main_2 = new JPanel();
		panel_Main_2.setBounds(10, 269, 1240, 312);
		contentPane_back.add(panel_Main_2);
		panel_Main_2.setBackground(Color.DARK_GRAY);
		panel_Main_2.setLayout(null);


		// Shows Main.status only at construction; updateText then replaces it with the message for
		// Main.errorState.
		formTextField_status = new JFormattedTextField();
		formTextField_status.setBounds(410, 165, 818, 50);
		panel_Main_2.add(formTextField_status);
		formTextField_status.setText(Main.status);
		formTextField_status.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_status.setForeground(new Color(0, 255, 127));
		formTextField_status.setFont(new Font("Tahoma", Font.BOLD, 40));
		formTextField_status.setEditable(false);
		formTextField_status.setBorder(null);
		formTextField_status.setBackground(Color.DARK_GRAY);

		
		formTextField_tun = new JFormattedTextField();
		formTextField_tun.setBounds(861, 110, 367, 50);
		panel_Main_2.add(formTextField_tun);
		formTextField_tun.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_tun.setForeground(new Color(0, 255, 127));
		formTextField_tun.setFont(new Font("Tahoma", Font.BOLD, 40));
		formTextField_tun.setEditable(false);
		formTextField_tun.setBorder(null);
		formTextField_tun.setBackground(Color.DARK_GRAY);

		formTextField_ant = new JFormattedTextField();
		formTextField_ant.setBounds(676, 0, 330, 50);
		panel_Main_2.add(formTextField_ant);
		formTextField_ant.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_ant.setForeground(new Color(0, 255, 127));
		formTextField_ant.setFont(new Font("Tahoma", Font.BOLD, 40));
		formTextField_ant.setEditable(false);
		formTextField_ant.setBorder(null);
		formTextField_ant.setBackground(Color.DARK_GRAY);
		
		// Shows Main.band as a plain integer in front of the m label, e.g. 20 when Main.band is
		// 20; it reads 0 until the first updateText.
		formTextField_band = new JFormattedTextField();
		formTextField_band.setBounds(675, 55, 100, 50);
		panel_Main_2.add(formTextField_band);
		formTextField_band.setText("0");
		formTextField_band.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_band.setForeground(new Color(0, 255, 127));
		formTextField_band.setFont(new Font("Tahoma", Font.BOLD, 40));
		formTextField_band.setEditable(false);
		formTextField_band.setBorder(null);
		formTextField_band.setBackground(Color.DARK_GRAY);
	
		JLabel label_18 = new JLabel("m");
		label_18.setBounds(785, 55, 70, 50);
		panel_Main_2.add(label_18);
		label_18.setHorizontalAlignment(SwingConstants.LEFT);
		label_18.setForeground(new Color(0, 255, 127));
		label_18.setFont(new Font("Tahoma", Font.BOLD, 40));

		formTextField_temp = new JFormattedTextField();
		formTextField_temp.setBounds(350, 110, 104, 50);
		panel_Main_2.add(formTextField_temp);
		formTextField_temp.setText("0");
		formTextField_temp.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_temp.setForeground(new Color(0, 255, 127));
		formTextField_temp.setFont(new Font("Tahoma", Font.BOLD, 40));
		formTextField_temp.setEditable(false);
		formTextField_temp.setBorder(null);
		formTextField_temp.setBackground(Color.DARK_GRAY);

		JLabel label_17 = new JLabel("\u00B0C");
		label_17.setBounds(454, 110, 60, 50);
		panel_Main_2.add(label_17);
		label_17.setHorizontalAlignment(SwingConstants.TRAILING);
		label_17.setForeground(new Color(0, 255, 127));
		label_17.setFont(new Font("Tahoma", Font.BOLD, 40));


		formTextField_eff = new JFormattedTextField();
		formTextField_eff.setBounds(310, 55, 144, 50);
		panel_Main_2.add(formTextField_eff);
		formTextField_eff.setText("---");
		formTextField_eff.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_eff.setForeground(new Color(0, 255, 127));
		formTextField_eff.setFont(new Font("Tahoma", Font.BOLD, 40));
		formTextField_eff.setEditable(false);
		formTextField_eff.setBorder(null);
		formTextField_eff.setBackground(Color.DARK_GRAY);

		JLabel label_16 = new JLabel("%");
		label_16.setBounds(454, 55, 60, 50);
		panel_Main_2.add(label_16);
		label_16.setHorizontalAlignment(SwingConstants.TRAILING);
		label_16.setForeground(new Color(0, 255, 127));
		label_16.setFont(new Font("Tahoma", Font.BOLD, 40));

		JLabel label_15 = new JLabel("A");
		label_15.setBounds(454, 0, 60, 50);
		panel_Main_2.add(label_15);
		label_15.setHorizontalAlignment(SwingConstants.TRAILING);
		label_15.setForeground(new Color(0, 255, 127));
		label_15.setFont(new Font("Tahoma", Font.BOLD, 40));

		formTextField_current = new JFormattedTextField();
		formTextField_current.setBounds(312, 0, 142, 50);
		panel_Main_2.add(formTextField_current);
		formTextField_current.setText("0");
		formTextField_current.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_current.setForeground(new Color(0, 255, 127));
		formTextField_current.setFont(new Font("Tahoma", Font.BOLD, 40));
		formTextField_current.setEditable(false);
		formTextField_current.setBorder(null);
		formTextField_current.setBackground(Color.DARK_GRAY);

		JLabel lblCurrent = new JLabel("Current:");
		lblCurrent.setBounds(12, 0, 290, 50);
		panel_Main_2.add(lblCurrent);
		lblCurrent.setForeground(new Color(0, 255, 127));
		lblCurrent.setFont(new Font("Tahoma", Font.BOLD, 40));

		JLabel lblEfficiency = new JLabel("Efficiency:");
		lblEfficiency.setBounds(12, 55, 290, 50);
		panel_Main_2.add(lblEfficiency);
		lblEfficiency.setForeground(new Color(0, 255, 127));
		lblEfficiency.setFont(new Font("Tahoma", Font.BOLD, 40));

		JLabel lblTemperature = new JLabel("Temperature:");
		lblTemperature.setBounds(12, 110, 325, 50);
		panel_Main_2.add(lblTemperature);
		lblTemperature.setForeground(new Color(0, 255, 127));
		lblTemperature.setFont(new Font("Tahoma", Font.BOLD, 40));
		
		JLabel lblBand = new JLabel("Band:");
		lblBand.setBounds(550, 55, 150, 50);
		panel_Main_2.add(lblBand);
		lblBand.setForeground(new Color(0, 255, 127));
		lblBand.setFont(new Font("Tahoma", Font.BOLD, 40));

		
		lblAnt = new JLabel("Ant:");
		lblAnt.setBounds(550, 0, 126, 50);
		panel_Main_2.add(lblAnt);
		lblAnt.setForeground(new Color(0, 255, 127));
		lblAnt.setFont(new Font("Tahoma", Font.BOLD, 40));

		
		JLabel label_13 = new JLabel("Tuner:");
		label_13.setBounds(550, 110, 195, 50);
		panel_Main_2.add(label_13);
		label_13.setForeground(new Color(0, 255, 127));
		label_13.setFont(new Font("Tahoma", Font.BOLD, 40));

		JLabel label_14 = new JLabel("Status:");
		label_14.setBounds(12, 165, 195, 50);
		panel_Main_2.add(label_14);
		label_14.setForeground(new Color(0, 255, 127));
		label_14.setFont(new Font("Tahoma", Font.BOLD, 40));



		btn_pson = new JButton("AMP DEACTIVATED");
		btn_pson.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Chooses the command from the current Main.pson: :PON when it is false, :POF when
				// true. The handler changes neither Main.pson nor the button; updateText derives
				// the label, the colors and the MAIN button color from Main.pson and
				// Main.errorState, so the button changes only once Main.pson does.
				if (!(Main.pson==true)){
					Main.arduinoPort.writeBytes(":PON".getBytes(), 4);
				}
				else{
					Main.arduinoPort.writeBytes(":POF".getBytes(), 4);
				}
			}
		});

		btn_pson.setBackground(UIManager.getColor("Button.background"));
		btn_pson.setFont(new Font("Tahoma", Font.BOLD, 30));
		btn_pson.setBounds(0, 221, 410, 80);
		panel_Main_2.add(btn_pson);

		btnFanMaxCooling = new JButton("FAN automatic");
		btnFanMaxCooling.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Same pattern as the power button: :FON when Main.fanon is false, :FOF when true,
				// with label and color left to updateText, which shows FAN automatic for fanon
				// false and FAN max. cooling for true.
				if (!(Main.fanon==true)){
					Main.arduinoPort.writeBytes(":FON".getBytes(), 4);
				}
				else{
					Main.arduinoPort.writeBytes(":FOF".getBytes(), 4);
				}
			}
		});
		btnFanMaxCooling.setBackground(UIManager.getColor("Button.background"));
		btnFanMaxCooling.setFont(new Font("Tahoma", Font.BOLD, 30));
		btnFanMaxCooling.setBounds(833, 221, 407, 80);
		panel_Main_2.add(btnFanMaxCooling);

		textField_init = new JTextField();
		textField_init.setForeground(Color.LIGHT_GRAY);
		textField_init.setBorder(null);
		textField_init.setFont(new Font("Tahoma", Font.PLAIN, 18));
		textField_init.setHorizontalAlignment(SwingConstants.CENTER);
		textField_init.setBackground(Color.DARK_GRAY);
		textField_init.setBounds(420, 221, 400, 39);
		panel_Main_2.add(textField_init);
		textField_init.setColumns(10);

		// No border and light-gray fill; updateText sets it from Main.init_fort next to the
		// Main.status text above it.
		progressBar_init = new JProgressBar();
		progressBar_init.setBorderPainted(false);
		progressBar_init.setForeground(Color.LIGHT_GRAY);
		progressBar_init.setBackground(Color.DARK_GRAY);
		progressBar_init.setBounds(420, 287, 400, 14);
		panel_Main_2.add(progressBar_init);

		// Both frequency fields, this one and formTextField_qrg on the ATU page, receive the same
		// Main.s_qrg string in updateText.
		formTextField_qrg_main2 = new JFormattedTextField();
		formTextField_qrg_main2.setText("0");
		formTextField_qrg_main2.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_qrg_main2.setForeground(new Color(0, 255, 127));
		formTextField_qrg_main2.setFont(new Font("Tahoma", Font.BOLD, 40));
		formTextField_qrg_main2.setBorder(null);
		formTextField_qrg_main2.setBackground(Color.DARK_GRAY);
		formTextField_qrg_main2.setBounds(890, 55, 271, 50);
		panel_Main_2.add(formTextField_qrg_main2);

		JLabel txtHz_main2 = new JLabel("Hz");
		txtHz_main2.setHorizontalAlignment(SwingConstants.TRAILING);
		txtHz_main2.setForeground(new Color(0, 255, 127));
		txtHz_main2.setFont(new Font("Tahoma", Font.BOLD, 40));
		txtHz_main2.setBounds(1159, 55, 60, 50);
		panel_Main_2.add(txtHz_main2);

		btnAntDwn = new JButton("»");
		btnAntDwn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				//set index of comboBox_antenna to the next antenna
				int nrAntd = comboBox_antenna.getSelectedIndex();
				switch (nrAntd)
				{
				case 0: {
					comboBox_antenna.setSelectedIndex(1);
					try {MySqlDb.changeIdxAntenna("1");} catch (SQLException e) {e.printStackTrace();} 			//set antenna as used in database
					try {MySqlDb.changeBandAnt(Main.band,"1");;} catch (SQLException e) {e.printStackTrace();}		//change database vor actual band and antenna value
					break;
				}
				case 1:	{
					comboBox_antenna.setSelectedIndex(2);
					try {MySqlDb.changeIdxAntenna("2");} catch (SQLException e) {e.printStackTrace();} 			//set antenna as used in database
					try {MySqlDb.changeBandAnt(Main.band,"2");;} catch (SQLException e) {e.printStackTrace();}		//change database vor actual band and antenna value
					break;
				}
				case 2:	{
					comboBox_antenna.setSelectedIndex(3);
					try {MySqlDb.changeIdxAntenna("3");} catch (SQLException e) {e.printStackTrace();} 			//set antenna as used in database
					try {MySqlDb.changeBandAnt(Main.band,"3");;} catch (SQLException e) {e.printStackTrace();}		//change database vor actual band and antenna value
					break;
				}
				case 3:	{
					comboBox_antenna.setSelectedIndex(4);
					try {MySqlDb.changeIdxAntenna("4");} catch (SQLException e) {e.printStackTrace();} 			//set antenna as used in database
					try {MySqlDb.changeBandAnt(Main.band,"4");;} catch (SQLException e) {e.printStackTrace();}		//change database vor actual band and antenna value
					break;
				}
				}
				// send the selected antenna to the controller
				String getAnt = "    ";		
				int  nrAnt = comboBox_antenna.getSelectedIndex();
				switch (nrAnt) {
				case 0:  getAnt = ":AN1";			
				break;
				case 1:  getAnt = ":AN2";			
				break;
				case 2:  getAnt = ":AN3";			
				break;
				case 3:  getAnt = ":AN4";			
				break;
				}
				Main.arduinoPort.writeBytes(getAnt.getBytes(), 4);

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		btnAntDwn.setFont(new Font("Tahoma", Font.BOLD, 40));
		btnAntDwn.setBounds(1128, 0, 100, 50);
		panel_Main_2.add(btnAntDwn);

		btnAntUp = new JButton("«");
		btnAntUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {


				//set index of comboBox_antenna to the previous antenna
				int nrAntu = comboBox_antenna.getSelectedIndex();
				switch (nrAntu)
				{
				case 1: {
					comboBox_antenna.setSelectedIndex(0);
					try {MySqlDb.changeIdxAntenna("0");} catch (SQLException e) {e.printStackTrace();} 			//set antenna as used in database
					try {MySqlDb.changeBandAnt(Main.band,"0");;} catch (SQLException e) {e.printStackTrace();}		//change database vor actual band and antenna value
					break;
				}
				case 2:	{
					comboBox_antenna.setSelectedIndex(1);
					try {MySqlDb.changeIdxAntenna("1");} catch (SQLException e) {e.printStackTrace();} 			//set antenna as used in database
					try {MySqlDb.changeBandAnt(Main.band,"1");;} catch (SQLException e) {e.printStackTrace();}		//change database vor actual band and antenna value
					break;
				}
				case 3:	{
					comboBox_antenna.setSelectedIndex(2);
					try {MySqlDb.changeIdxAntenna("2");} catch (SQLException e) {e.printStackTrace();} 			//set antenna as used in database
					try {MySqlDb.changeBandAnt(Main.band,"2");;} catch (SQLException e) {e.printStackTrace();}		//change database vor actual band and antenna value
					break;
				}
				case 4:	{
					comboBox_antenna.setSelectedIndex(3);
					try {MySqlDb.changeIdxAntenna("2");} catch (SQLException e) {e.printStackTrace();} 			//set antenna as used in database
					try {MySqlDb.changeBandAnt(Main.band,"3");;} catch (SQLException e) {e.printStackTrace();}		//change database vor actual band and antenna value
					break;
				}
				}
				// send the selected antenna to the controller
				String getAnt = "    ";		
				int  nrAnt = comboBox_antenna.getSelectedIndex();
				switch (nrAnt) {
				case 0:  getAnt = ":AN1";			
				break;
				case 1:  getAnt = ":AN2";			
				break;
				case 2:  getAnt = ":AN3";			
				break;
				case 3:  getAnt = ":AN4";			
				break;
				}
				Main.arduinoPort.writeBytes(getAnt.getBytes(), 4);

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		btnAntUp.setFont(new Font("Tahoma", Font.BOLD, 40));
		btnAntUp.setBounds(1016, 0, 100, 50);
		panel_Main_2.add(btnAntUp);

		JTextPane textPane = new JTextPane();
		textPane.setBounds(1064, 0, 7, 22);
		panel_Main_2.add(textPane);


		
		panel_Atu_1 = new JPanel();
		panel_Atu_1.setBounds(10, 267, 1240, 312);
		contentPane_back.add(panel_Atu_1);
		panel_Atu_1.setBackground(Color.DARK_GRAY);
		panel_Atu_1.setLayout(null);
		panel_Atu_1.setVisible(false);


		JLabel lblNewLabel_1 = new JLabel("Antenna:");
		lblNewLabel_1.setFont(new Font("Tahoma", Font.BOLD, 24));
		lblNewLabel_1.setBackground(Color.DARK_GRAY);
		lblNewLabel_1.setForeground(new Color(0, 255, 127));
		lblNewLabel_1.setBounds(10, 5, 604, 40);
		panel_Atu_1.add(lblNewLabel_1);

		JButton btnLplus = new JButton("L+");
		btnLplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Acts only while the tuner is in use and Main.band is above 0. It finds the Indu
				// position of the value in MySqlDb.l, sets Indu to that position, asks
				// Indu.setIndexnext for the value one position further, maps that value back to a
				// position, and stores the value Indu.setIndex returns in MySqlDb.l; the text Indu
				// gives for it goes into formTextField_L. PutAtu is constructed last, after
				// MySqlDb.l holds the new value.
				if (Main.istunerused && Main.band>0){
					//set index of IndexL
					int index=Indu.indexOf(Indu.getByValue(MySqlDb.l));
					Indu.getByValue(MySqlDb.l);
					Indu.setIndex(index);
					Indu.getIndexTxt(Indu.indexOf(Indu.getByValue(MySqlDb.l)));
					int nextl = Indu.setIndexnext(index+1);
					int indexl = Indu.indexOf(Indu.getByValue(nextl));
					int rell=Indu.setIndex( indexl);
					MySqlDb.l=(rell);
					String ltextl = Indu.getIndexTxt(Indu.indexOf(Indu.getByValue( rell)));
					formTextField_L.setText(ltextl);
					new PutAtu();
				}
			}
		});
		btnLplus.setFont(new Font("Tahoma", Font.BOLD, 24));
		btnLplus.setBounds(624, 30, 200, 60);
		panel_Atu_1.add(btnLplus);

		JButton btnLminus = new JButton("L-");
		btnLminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same sequence as L+, but the neighbor comes from Indu.setIndexprev(index - 1),
				// so each press moves MySqlDb.l one position back; what happens at the first
				// position is decided inside Indu.
				if (Main.istunerused && Main.band>0){
					//set index of IndexL
					int index=Indu.indexOf(Indu.getByValue(MySqlDb.l));
					Indu.getByValue(MySqlDb.l);
					Indu.setIndex(index);
					Indu.getIndexTxt(Indu.indexOf(Indu.getByValue(MySqlDb.l)));
					int nextl = Indu.setIndexprev(index-1);
					int indexl = Indu.indexOf(Indu.getByValue(nextl));
					int rell=Indu.setIndex( indexl);
					MySqlDb.l=(rell);
					String ltextl = Indu.getIndexTxt(Indu.indexOf(Indu.getByValue( rell)));
					formTextField_L.setText(ltextl);
					new PutAtu();
				}
			}
		});
		btnLminus.setFont(new Font("Tahoma", Font.BOLD, 24));
		btnLminus.setBounds(624, 230, 200, 60);
		panel_Atu_1.add(btnLminus);

		formTextField_L = new JFormattedTextField();
		formTextField_L.setHorizontalAlignment(SwingConstants.CENTER);
		formTextField_L.setFont(new Font("Tahoma", Font.BOLD, 30));
		formTextField_L.setText("L off");
		formTextField_L.setForeground(Color.YELLOW);
		formTextField_L.setBackground(Color.DARK_GRAY);
		formTextField_L.setBounds(624, 120, 200, 80);
		panel_Atu_1.add(formTextField_L);



		JButton btnCplus = new JButton("C+");
		btnCplus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The C counterpart of L+: the same lookup, step and store run on Capa and
				// MySqlDb.c, and the resulting text goes to formTextField_C before PutAtu is
				// constructed.
				if (Main.istunerused && Main.band>0) {
					//set index of IndexC
					int index=Capa.indexOf(Capa.getByValue(MySqlDb.c));
					Capa.getByValue(MySqlDb.c);
					Capa.setIndex(index);
					Capa.getIndexTxt(Capa.indexOf(Capa.getByValue(MySqlDb.c)));
					int nextc = Capa.setIndexnext(index+1);
					int indexc = Capa.indexOf(Capa.getByValue(nextc));
					int relc=Capa.setIndex( indexc);
					MySqlDb.c=(relc);
					String ltextc = Capa.getIndexTxt(Capa.indexOf(Capa.getByValue( relc)));
					formTextField_C.setText(ltextc);
					new PutAtu();
				};				 
			}
		});
		btnCplus.setFont(new Font("Tahoma", Font.BOLD, 24));
		btnCplus.setBounds(1040, 30, 200, 60);
		panel_Atu_1.add(btnCplus);

		JButton btnCminus = new JButton("C-");
		btnCminus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Steps MySqlDb.c back one position through Capa.setIndexprev, as L- does for
				// MySqlDb.l.
				if (Main.istunerused && Main.band>0){
					//set index of IndexC
					int index=Capa.indexOf(Capa.getByValue(MySqlDb.c));
					Capa.getByValue(MySqlDb.c);
					Capa.setIndex(index);
					Capa.getIndexTxt(Capa.indexOf(Capa.getByValue(MySqlDb.c)));
					int nextc = Capa.setIndexprev(index-1);
					int indexc = Capa.indexOf(Capa.getByValue(nextc));
					int relc=Capa.setIndex( indexc);
					MySqlDb.c=(relc);
					String ltextc = Capa.getIndexTxt(Capa.indexOf(Capa.getByValue( relc)));
					formTextField_C.setText(ltextc);
					new PutAtu();
				};				 
			}
		});
		btnCminus.setFont(new Font("Tahoma", Font.BOLD, 24));
		btnCminus.setBounds(1040, 230, 200, 60);
		panel_Atu_1.add(btnCminus);

		formTextField_C = new JFormattedTextField();
		formTextField_C.setText("C off");
		formTextField_C.setHorizontalAlignment(SwingConstants.CENTER);
		formTextField_C.setForeground(Color.YELLOW);
		formTextField_C.setFont(new Font("Tahoma", Font.BOLD, 30));
		formTextField_C.setBackground(Color.DARK_GRAY);
		formTextField_C.setBounds(1040, 120, 200, 80);
		panel_Atu_1.add(formTextField_C);

		btnK = new JButton("K off");
		btnK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if ( Main.istunerused && Main.band>0){
					// Flips MySqlDb.k between 1 and 0 when the tuner is in use and a band is set.
					// The label is the inverse of the new value: going from 1 to 0 shows K on, and
					// any other value becomes 1 and shows K off. Konoff.setcolor and then PutAtu
					// run after the change.
					if (MySqlDb.k==1) { //k is on
						btnK.setText("K on"); 
						MySqlDb.k=0;
					}
					else {		//k is off
						btnK.setText("K off"); 
						MySqlDb.k=1;
					}
					Konoff.setcolor();
					new PutAtu();
				}				
			}
		});
		btnK.setBackground(Color.YELLOW);
		btnK.setFont(new Font("Tahoma", Font.BOLD, 24));
		btnK.setBounds(832, 30, 200, 60);
		panel_Atu_1.add(btnK);

		btn_Atu = new JButton("ATU on");
		btn_Atu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Works only when Main.band is above 0. Switching off clears Main.istunerused
				// before Atu.set, ends a tune run by clearing Main.istune and resetting the TUNE
				// button color, and sends :TOF. Switching on sets Main.istunerused, sends :TON,
				// zeroes Main.atu_qrg, calls Atu.set, waits 100 ms and constructs PutAtu. The
				// button reads ATU off while the tuner is on.
				if (Main.band>0) {
					if (Main.istunerused){ //tuner was on

						Main.istunerused=false;
						Atu.set(); //show the tuner off
						Main.istune=false;
						btnAuto.setBackground(UIManager.getColor("Button.background"));
						btn_Atu.setText("ATU on");	//switch to tuner off
						Main.arduinoPort.writeBytes(":TOF".getBytes(), 4); //switch tuner off
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					else{ //tuner was off
						Main.istunerused=true;
						btn_Atu.setText("ATU off");	//switch to tuner on
						Main.arduinoPort.writeBytes(":TON".getBytes(), 4); //switch tuner on
						Main.atu_qrg=0; 
						Atu.set(); //get atucontrol data for qrg from database
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						new PutAtu(); //put atu data from database to arduino
					}
					// After either branch the K label comes from MySqlDb.k with the same inverse
					// mapping as the K button: 1 shows K off, anything else K on.
					if (MySqlDb.k==1) {
						btnK.setText("K off");
					}
					else {
						btnK.setText("K on");
					}
					Atuonoff.setcolor();		//change colors of btnAtu and btnK in depending the setting of istunerused and k
					Konoff.setcolor();
				}	
			}
		}); 
		btn_Atu.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_Atu.setBackground(Color.YELLOW);
		btn_Atu.setBounds(832, 230, 200, 60);
		panel_Atu_1.add(btn_Atu);



		JButton btn_storeatu = new JButton("Store");
		btn_storeatu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Only with the tuner in use and a band set. The two arms differ only in the flag
				// passed to MySqlDb.putAtu, which equals Main.isatuready; each then zeroes
				// Main.atu_qrg, reloads through Atu.set, constructs PutAtu and refreshes the
				// screen with updateText. A SQLException from putAtu skips the reload and refresh,
				// but Atuonoff.setcolor still runs.
				if (Main.istunerused && Main.band>0){ //only for tuner on
					if (Main.isatuready==true){
						try {
							MySqlDb.putAtu(true); //put result to database
							Main.atu_qrg=0; //enable reading Atu from database
							Atu.set(); //get atucontrol data for qrg from database
							new PutAtu(); //put atu values from database to arduino
							updateText();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					else {
						try {
							MySqlDb.putAtu(false);//put result to database
							Main.atu_qrg=0; //enable reading Atu from database
							Atu.set(); //get atucontrol data for qrg from database
							new PutAtu();//put atu values from database to arduino
							updateText();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					Atuonoff.setcolor();
				}
			}
		});
		btn_storeatu.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_storeatu.setBounds(10, 230, 596, 60);
		panel_Atu_1.add(btn_storeatu);

		comboBox_antenna = new JComboBox();
		comboBox_antenna.addActionListener(new ActionListener() {
			@SuppressWarnings("deprecation")
			public void actionPerformed(ActionEvent arg0) {

				// Runs on every selection change and whenever setSelectedIndex is called, which
				// includes the » and « handlers. With Main.getDb set it stores the index, stores
				// the band-to-antenna mapping for Main.band, sends :AN1 to :AN4 for index 0 to 3
				// and waits 100 ms. Example: choosing the third entry stores 2 and sends :AN3.
				int nrAntc = comboBox_antenna.getSelectedIndex();
				if (Main.getDb) {	//only if we are connected to the DB
					try {MySqlDb.changeIdxAntenna(String.valueOf(nrAntc));} catch (SQLException e) {e.printStackTrace();} 			//set antenna as used in database
					String getAnt = "    ";		
					int  nrAnt = comboBox_antenna.getSelectedIndex();	//read the actual antenna choice
					switch (nrAnt) {
					case 0:  getAnt = ":AN1";	
					try {MySqlDb.changeBandAnt(Main.band,"0");;} catch (SQLException e) {e.printStackTrace();}		//change database vor actual band and antenna value
					break;
					case 1:  getAnt = ":AN2";     
					try {MySqlDb.changeBandAnt(Main.band,"1");;} catch (SQLException e) {e.printStackTrace();}		//change database vor actual band and antenna value
					break;
					case 2:  getAnt = ":AN3";
					try {MySqlDb.changeBandAnt(Main.band,"2");;} catch (SQLException e) {e.printStackTrace();}		//change database vor actual band and antenna value
					break;
					case 3:  getAnt = ":AN4";
					try {MySqlDb.changeBandAnt(Main.band,"3");;} catch (SQLException e) {e.printStackTrace();}		//change database vor actual band and antenna value
					break;
					}
					// send the antenna choice over the serial port

					Main.arduinoPort.writeBytes(getAnt.getBytes(), 4);

					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}
				// These three steps run even when Main.getDb is false, so a selection made without
				// a database connection still reloads tuner data and refreshes the whole display.
				Main.atu_qrg=0; //enable reading Atu from database
				Atu.set(); //get atucontrol data for qrg from database
				new PutAtu(); //put atu values from database to arduino
				updateText();
			}
		});
		comboBox_antenna.setFont(new Font("Tahoma", Font.BOLD, 24));
		comboBox_antenna.setBounds(10, 50, 603, 40);
		panel_Atu_1.add(comboBox_antenna);

		formTextField_qrg = new JFormattedTextField();
		formTextField_qrg.setBackground(Color.DARK_GRAY);
		formTextField_qrg.setFont(new Font("Tahoma", Font.BOLD, 36));
		formTextField_qrg.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_qrg.setForeground(new Color(0, 255, 127));
		formTextField_qrg.setBorder(null);
		formTextField_qrg.setText("0.000.000");
		formTextField_qrg.setBounds(100, 100, 301, 40);

		panel_Atu_1.add(formTextField_qrg);

		txtHz = new JTextField();
		txtHz.setFont(new Font("Tahoma", Font.BOLD, 36));
		txtHz.setHorizontalAlignment(SwingConstants.CENTER);
		txtHz.setForeground(new Color(0, 255, 127));
		txtHz.setBackground(Color.DARK_GRAY);
		txtHz.setBorder(null);
		txtHz.setText("Hz");
		txtHz.setBounds(413, 100, 86, 40);
		panel_Atu_1.add(txtHz);
		txtHz.setColumns(10);

		btnAuto = new JButton("TUNE");
		btnAuto.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Starts a tune run only when the tuner is in use, installed and not already
				// tuning: Main.istune becomes true, the button turns light green and :ATO is sent.
				// Every other press, including one with the tuner off or not installed, sends
				// :ATF, clears Main.istune and restores the default color, so the same button also
				// stops a run.
				if (Main.istunerused && Main.istunerinstalled && ((Main.istune==false)))  { 

					Main.istune=true;
					btnAuto.setBackground(Colors.lightgreen);

					Main.arduinoPort.writeBytes(":ATO".getBytes(), 4); // send start autotune process
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}					
				else {
					Main.istune=false;
					Main.arduinoPort.writeBytes(":ATF".getBytes(), 4); // send stop autotune process
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}  
					btnAuto.setBackground(UIManager.getColor("Button.background"));
				}

			}
		});
		btnAuto.setForeground(Color.BLACK);
		btnAuto.setFont(new Font("Tahoma", Font.BOLD, 24));
		btnAuto.setBounds(836, 120, 196, 80);
		panel_Atu_1.add(btnAuto);

		formTextField_Tunerinfo = new JFormattedTextField();
		formTextField_Tunerinfo.setHorizontalAlignment(SwingConstants.CENTER);
		formTextField_Tunerinfo.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_Tunerinfo.setText("Tuner not installed");
		formTextField_Tunerinfo.setForeground(Color.YELLOW);
		formTextField_Tunerinfo.setBorder(null);
		formTextField_Tunerinfo.setBackground(Color.DARK_GRAY);
		formTextField_Tunerinfo.setBounds(10, 150, 600, 60);
		panel_Atu_1.add(formTextField_Tunerinfo);
		// Hidden again here; the ATU page appears only through the ATU navigation handler, and
		// only when Main.istunerinstalled is true.
		panel_Atu_1.setVisible(false);
		
		panel_Solar = new JPanel();
		panel_Solar.setBounds(10, 56, 1240, 523);
		contentPane_back.add(panel_Solar);
		panel_Solar.setBackground(Color.DARK_GRAY);
		panel_Solar.setLayout(null);
		// The solar page is visible at start-up and both main panels are hidden, so the first
		// screen is the image loaded above until a navigation button is pressed.
		panel_Solar.setVisible(true);
		panel_Main_1.setVisible(false);
		panel_Main_2.setVisible(false);

		lblSolarData = new JLabel(newscale);
		lblSolarData.setBounds(10, 11, 1220, 500);
		panel_Solar.add(lblSolarData);

		panel_Solar.setVisible(true); 
		
		panel_Calibration = new JPanel();
		panel_Calibration.setBounds(10, 55, 1240, 523);
		contentPane_back.add(panel_Calibration);
		panel_Calibration.setBackground(Color.DARK_GRAY);
		panel_Calibration.setLayout(null);
		panel_Calibration.setVisible(false);

		txtPsv = new JTextField();
		txtPsv.setBorder(null);
		txtPsv.setForeground(new Color(0, 255, 127));
		txtPsv.setBackground(Color.DARK_GRAY);
		txtPsv.setText("PS 50V");
		txtPsv.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtPsv.setBounds(12, 60, 186, 30);
		panel_Calibration.add(txtPsv);
		txtPsv.setColumns(10);

		txtMainSettings = new JTextField();
		txtMainSettings.setBorder(null);
		txtMainSettings.setBounds(0, 5, 1240, 28);
		txtMainSettings.setBackground(Color.DARK_GRAY);
		txtMainSettings.setHorizontalAlignment(SwingConstants.CENTER);
		txtMainSettings.setForeground(Color.LIGHT_GRAY);
		txtMainSettings.setText("Calibration     &      Settings I");
		txtMainSettings.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 24));
		panel_Calibration.add(txtMainSettings);
		txtMainSettings.setColumns(10);

		txtPsv_1 = new JTextField();
		txtPsv_1.setText("PS 12V");
		txtPsv_1.setForeground(new Color(0, 255, 127));
		txtPsv_1.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtPsv_1.setColumns(10);
		txtPsv_1.setBorder(null);
		txtPsv_1.setBackground(Color.DARK_GRAY);
		txtPsv_1.setBounds(12, 101, 186, 30);
		panel_Calibration.add(txtPsv_1);

		txtPsv_2 = new JTextField();
		txtPsv_2.setText("PS 5V");
		txtPsv_2.setForeground(new Color(0, 255, 127));
		txtPsv_2.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtPsv_2.setColumns(10);
		txtPsv_2.setBorder(null);
		txtPsv_2.setBackground(Color.DARK_GRAY);
		txtPsv_2.setBounds(12, 142, 186, 30);
		panel_Calibration.add(txtPsv_2);

		txtVbias = new JTextField();
		txtVbias.setText("VBIAS");
		txtVbias.setForeground(new Color(0, 255, 127));
		txtVbias.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtVbias.setColumns(10);
		txtVbias.setBorder(null);
		txtVbias.setBackground(Color.DARK_GRAY);
		txtVbias.setBounds(12, 183, 186, 30);
		panel_Calibration.add(txtVbias);

		txtVbiasMax = new JTextField();
		txtVbiasMax.setText("VBIAS max.");
		txtVbiasMax.setForeground(new Color(0, 255, 127));
		txtVbiasMax.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtVbiasMax.setColumns(10);
		txtVbiasMax.setBorder(null);
		txtVbiasMax.setBackground(Color.DARK_GRAY);
		txtVbiasMax.setBounds(648, 143, 186, 30);
		panel_Calibration.add(txtVbiasMax);

		txtCurrentOffset = new JTextField();
		txtCurrentOffset.setText("Current (50V)");
		txtCurrentOffset.setForeground(new Color(0, 255, 127));
		txtCurrentOffset.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtCurrentOffset.setColumns(10);
		txtCurrentOffset.setBorder(null);
		txtCurrentOffset.setBackground(Color.DARK_GRAY);
		txtCurrentOffset.setBounds(12, 267, 186, 30);
		panel_Calibration.add(txtCurrentOffset);

		txtCurrentMax = new JTextField();
		txtCurrentMax.setText("Current max.");
		txtCurrentMax.setForeground(new Color(0, 255, 127));
		txtCurrentMax.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtCurrentMax.setColumns(10);
		txtCurrentMax.setBorder(null);
		txtCurrentMax.setBackground(Color.DARK_GRAY);
		txtCurrentMax.setBounds(648, 101, 186, 30);
		panel_Calibration.add(txtCurrentMax);

		txtTempAmpMax = new JTextField();
		txtTempAmpMax.setText("Temp AMP max.");
		txtTempAmpMax.setForeground(new Color(0, 255, 127));
		txtTempAmpMax.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtTempAmpMax.setColumns(10);
		txtTempAmpMax.setBorder(null);
		txtTempAmpMax.setBackground(Color.DARK_GRAY);
		txtTempAmpMax.setBounds(648, 185, 230, 30);
		panel_Calibration.add(txtTempAmpMax);

		txtFanOnTemp = new JTextField();
		txtFanOnTemp.setText("Fan on Temp.");
		txtFanOnTemp.setForeground(new Color(0, 255, 127));
		txtFanOnTemp.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtFanOnTemp.setColumns(10);
		txtFanOnTemp.setBorder(null);
		txtFanOnTemp.setBackground(Color.DARK_GRAY);
		txtFanOnTemp.setBounds(648, 225, 186, 30);
		panel_Calibration.add(txtFanOnTemp);

		txtFanOffTemp = new JTextField();
		txtFanOffTemp.setText("Fan off Temp.");
		txtFanOffTemp.setForeground(new Color(0, 255, 127));
		txtFanOffTemp.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtFanOffTemp.setColumns(10);
		txtFanOffTemp.setBorder(null);
		txtFanOffTemp.setBackground(Color.DARK_GRAY);
		txtFanOffTemp.setBounds(646, 265, 186, 30);
		panel_Calibration.add(txtFanOffTemp);

		// Readouts start at 0,00 with a decimal comma; updateText replaces them with Main.s_vdc50,
		// s_vdc12, s_vdc5, s_vbias and s_vicom.
		formTextField_ps50v = new JFormattedTextField();
		formTextField_ps50v.setText("0,00");
		formTextField_ps50v.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_ps50v.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_ps50v.setBorder(null);
		formTextField_ps50v.setForeground(new Color(0, 255, 127));
		formTextField_ps50v.setBackground(Color.DARK_GRAY);
		formTextField_ps50v.setBounds(190, 60, 130, 30);
		panel_Calibration.add(formTextField_ps50v);

		formTextField_ps12v = new JFormattedTextField();
		formTextField_ps12v.setText("0,00");
		formTextField_ps12v.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_ps12v.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_ps12v.setBorder(null);
		formTextField_ps12v.setForeground(new Color(0, 255, 127));
		formTextField_ps12v.setBackground(Color.DARK_GRAY);
		formTextField_ps12v.setBounds(170, 101, 150, 30);
		panel_Calibration.add(formTextField_ps12v);

		formTextField_ps5v = new JFormattedTextField();
		formTextField_ps5v.setText("0,00");
		formTextField_ps5v.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_ps5v.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_ps5v.setBorder(null);
		formTextField_ps5v.setForeground(new Color(0, 255, 127));
		formTextField_ps5v.setBackground(Color.DARK_GRAY);
		formTextField_ps5v.setBounds(170, 142, 150, 30);
		panel_Calibration.add(formTextField_ps5v);

		formTextField_vbias = new JFormattedTextField();
		formTextField_vbias.setText("0,00");
		formTextField_vbias.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_vbias.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_vbias.setBorder(null);
		formTextField_vbias.setForeground(new Color(0, 255, 127));
		formTextField_vbias.setBackground(Color.DARK_GRAY);
		formTextField_vbias.setBounds(170, 183, 150, 30);
		panel_Calibration.add(formTextField_vbias);

		// Constructed with a String value rather than given text afterwards; updateCalSet later
		// overwrites it with GetSettings.setCalBiasMax formatted to two decimals.
		formTextField_vbiasmax = new JFormattedTextField("0,00");
		formTextField_vbiasmax.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_vbiasmax.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_vbiasmax.setBorder(null);
		formTextField_vbiasmax.setForeground(new Color(0, 255, 127));
		formTextField_vbiasmax.setBackground(Color.DARK_GRAY);
		formTextField_vbiasmax.setBounds(818, 143, 150, 30);
		panel_Calibration.add(formTextField_vbiasmax);

		formTextField_currentoffset = new JFormattedTextField("0,00");
		formTextField_currentoffset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_currentoffset.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_currentoffset.setBorder(null);
		formTextField_currentoffset.setForeground(new Color(0, 255, 127));
		formTextField_currentoffset.setBackground(Color.DARK_GRAY);
		formTextField_currentoffset.setBounds(190, 266, 130, 30);
		panel_Calibration.add(formTextField_currentoffset);

		formTextField_currentmax = new JFormattedTextField("0,00");
		formTextField_currentmax.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_currentmax.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_currentmax.setBorder(null);
		formTextField_currentmax.setForeground(new Color(0, 255, 127));
		formTextField_currentmax.setBackground(Color.DARK_GRAY);
		formTextField_currentmax.setBounds(818, 101, 150, 30);
		panel_Calibration.add(formTextField_currentmax);

		formTextField_tempampmax = new JFormattedTextField("0");
		formTextField_tempampmax.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_tempampmax.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_tempampmax.setBorder(null);
		formTextField_tempampmax.setForeground(new Color(0, 255, 127));
		formTextField_tempampmax.setBackground(Color.DARK_GRAY);
		formTextField_tempampmax.setBounds(890, 187, 78, 30);
		panel_Calibration.add(formTextField_tempampmax);

		formTextField_fanontemp = new JFormattedTextField("0");
		formTextField_fanontemp.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_fanontemp.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_fanontemp.setBorder(null);
		formTextField_fanontemp.setForeground(new Color(0, 255, 127));
		formTextField_fanontemp.setBackground(Color.DARK_GRAY);
		formTextField_fanontemp.setBounds(890, 224, 78, 30);
		panel_Calibration.add(formTextField_fanontemp);

		formTextField_fanofftemp = new JFormattedTextField("0");
		formTextField_fanofftemp.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_fanofftemp.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_fanofftemp.setBorder(null);
		formTextField_fanofftemp.setForeground(new Color(0, 255, 127));
		formTextField_fanofftemp.setBackground(Color.DARK_GRAY);
		formTextField_fanofftemp.setBounds(888, 265, 78, 30);
		panel_Calibration.add(formTextField_fanofftemp);

		// Input fields are white with dark text, unlike the displays; each is read and emptied by
		// the Set button in the same row to its right.
		formTextField_ps50vset = new JFormattedTextField();
		formTextField_ps50vset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_ps50vset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_ps50vset.setForeground(Color.DARK_GRAY);
		formTextField_ps50vset.setBackground(Color.WHITE);
		formTextField_ps50vset.setBounds(370, 60, 100, 30);
		panel_Calibration.add(formTextField_ps50vset);

		txtV = new JTextField();
		txtV.setHorizontalAlignment(SwingConstants.TRAILING);
		txtV.setText("V");
		txtV.setForeground(new Color(0, 255, 127));
		txtV.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtV.setColumns(10);
		txtV.setBorder(null);
		txtV.setBackground(Color.DARK_GRAY);
		txtV.setBounds(330, 60, 30, 30);
		panel_Calibration.add(txtV);

		textField_3 = new JTextField();
		textField_3.setText("V");
		textField_3.setHorizontalAlignment(SwingConstants.TRAILING);
		textField_3.setForeground(new Color(0, 255, 127));
		textField_3.setFont(new Font("Tahoma", Font.BOLD, 24));
		textField_3.setColumns(10);
		textField_3.setBorder(null);
		textField_3.setBackground(Color.DARK_GRAY);
		textField_3.setBounds(330, 101, 30, 30);
		panel_Calibration.add(textField_3);

		textField_4 = new JTextField();
		textField_4.setText("V");
		textField_4.setHorizontalAlignment(SwingConstants.TRAILING);
		textField_4.setForeground(new Color(0, 255, 127));
		textField_4.setFont(new Font("Tahoma", Font.BOLD, 24));
		textField_4.setColumns(10);
		textField_4.setBorder(null);
		textField_4.setBackground(Color.DARK_GRAY);
		textField_4.setBounds(330, 142, 30, 30);
		panel_Calibration.add(textField_4);

		textField_5 = new JTextField();
		textField_5.setText("V");
		textField_5.setHorizontalAlignment(SwingConstants.TRAILING);
		textField_5.setForeground(new Color(0, 255, 127));
		textField_5.setFont(new Font("Tahoma", Font.BOLD, 24));
		textField_5.setColumns(10);
		textField_5.setBorder(null);
		textField_5.setBackground(Color.DARK_GRAY);
		textField_5.setBounds(330, 183, 30, 30);
		panel_Calibration.add(textField_5);

		textField_6 = new JTextField();
		textField_6.setText("V");
		textField_6.setHorizontalAlignment(SwingConstants.TRAILING);
		textField_6.setForeground(new Color(0, 255, 127));
		textField_6.setFont(new Font("Tahoma", Font.BOLD, 24));
		textField_6.setColumns(10);
		textField_6.setBorder(null);
		textField_6.setBackground(Color.DARK_GRAY);
		textField_6.setBounds(978, 143, 30, 30);
		panel_Calibration.add(textField_6);

		txtA = new JTextField();
		txtA.setText("A");
		txtA.setHorizontalAlignment(SwingConstants.TRAILING);
		txtA.setForeground(new Color(0, 255, 127));
		txtA.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtA.setColumns(10);
		txtA.setBorder(null);
		txtA.setBackground(Color.DARK_GRAY);
		txtA.setBounds(328, 266, 30, 30);
		panel_Calibration.add(txtA);

		textField_7 = new JTextField();
		textField_7.setText("A");
		textField_7.setHorizontalAlignment(SwingConstants.TRAILING);
		textField_7.setForeground(new Color(0, 255, 127));
		textField_7.setFont(new Font("Tahoma", Font.BOLD, 24));
		textField_7.setColumns(10);
		textField_7.setBorder(null);
		textField_7.setBackground(Color.DARK_GRAY);
		textField_7.setBounds(978, 101, 30, 30);
		panel_Calibration.add(textField_7);

		txtc = new JTextField();
		txtc.setText("\u00B0C");
		txtc.setHorizontalAlignment(SwingConstants.TRAILING);
		txtc.setForeground(new Color(0, 255, 127));
		txtc.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtc.setColumns(10);
		txtc.setBorder(null);
		txtc.setBackground(Color.DARK_GRAY);
		txtc.setBounds(978, 185, 30, 30);
		panel_Calibration.add(txtc);

		textField_8 = new JTextField();
		textField_8.setText("\u00B0C");
		textField_8.setHorizontalAlignment(SwingConstants.TRAILING);
		textField_8.setForeground(new Color(0, 255, 127));
		textField_8.setFont(new Font("Tahoma", Font.BOLD, 24));
		textField_8.setColumns(10);
		textField_8.setBorder(null);
		textField_8.setBackground(Color.DARK_GRAY);
		textField_8.setBounds(978, 224, 30, 30);
		panel_Calibration.add(textField_8);

		textField_9 = new JTextField();
		textField_9.setText("\u00B0C");
		textField_9.setHorizontalAlignment(SwingConstants.TRAILING);
		textField_9.setForeground(new Color(0, 255, 127));
		textField_9.setFont(new Font("Tahoma", Font.BOLD, 24));
		textField_9.setColumns(10);
		textField_9.setBorder(null);
		textField_9.setBackground(Color.DARK_GRAY);
		textField_9.setBounds(976, 265, 30, 30);
		panel_Calibration.add(textField_9);

		formTextField_ps12vset = new JFormattedTextField();
		formTextField_ps12vset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_ps12vset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_ps12vset.setForeground(Color.DARK_GRAY);
		formTextField_ps12vset.setBackground(Color.WHITE);
		formTextField_ps12vset.setBounds(370, 101, 100, 30);
		panel_Calibration.add(formTextField_ps12vset);

		formTextField_ps5vset = new JFormattedTextField();
		formTextField_ps5vset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_ps5vset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_ps5vset.setForeground(Color.DARK_GRAY);
		formTextField_ps5vset.setBackground(Color.WHITE);
		formTextField_ps5vset.setBounds(370, 142, 100, 30);
		panel_Calibration.add(formTextField_ps5vset);

		formTextField_vbiasset = new JFormattedTextField();
		formTextField_vbiasset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_vbiasset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_vbiasset.setForeground(Color.DARK_GRAY);
		formTextField_vbiasset.setBackground(Color.WHITE);
		formTextField_vbiasset.setBounds(370, 183, 100, 30);
		panel_Calibration.add(formTextField_vbiasset);

		formTextField_vbiasmaxset = new JFormattedTextField();
		formTextField_vbiasmaxset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_vbiasmaxset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_vbiasmaxset.setForeground(Color.DARK_GRAY);
		formTextField_vbiasmaxset.setBackground(Color.WHITE);
		formTextField_vbiasmaxset.setBounds(1018, 143, 100, 30);
		panel_Calibration.add(formTextField_vbiasmaxset);

		formTextField_currentmaxset = new JFormattedTextField();
		formTextField_currentmaxset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_currentmaxset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_currentmaxset.setForeground(Color.DARK_GRAY);
		formTextField_currentmaxset.setBackground(Color.WHITE);
		formTextField_currentmaxset.setBounds(1018, 101, 100, 30);
		panel_Calibration.add(formTextField_currentmaxset);

		formTextField_tempampmaxset = new JFormattedTextField();
		formTextField_tempampmaxset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_tempampmaxset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_tempampmaxset.setForeground(Color.DARK_GRAY);
		formTextField_tempampmaxset.setBackground(Color.WHITE);
		formTextField_tempampmaxset.setBounds(1018, 185, 100, 30);
		panel_Calibration.add(formTextField_tempampmaxset);

		formTextField_fanontempset = new JFormattedTextField();
		formTextField_fanontempset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_fanontempset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_fanontempset.setForeground(Color.DARK_GRAY);
		formTextField_fanontempset.setBackground(Color.WHITE);
		formTextField_fanontempset.setBounds(1018, 224, 100, 30);
		panel_Calibration.add(formTextField_fanontempset);

		formTextField_fanofftempset = new JFormattedTextField();
		formTextField_fanofftempset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_fanofftempset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_fanofftempset.setForeground(Color.DARK_GRAY);
		formTextField_fanofftempset.setBackground(Color.WHITE);
		formTextField_fanofftempset.setBounds(1018, 265, 100, 30);
		panel_Calibration.add(formTextField_fanofftempset);

		JButton btn_resettodefault = new JButton("Reset all to defaults");
		btn_resettodefault.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Needs two presses: the first sets isresetalltodefaults and shows the warning;
				// the second clears it, shows the done message and writes :RES, but only when
				// Main.getsettings is true, while the message appears either way. Opening the
				// calibration page clears the flag and the text, so one press followed by leaving
				// the page cancels.
				if (!(isresetalltodefaults==true)){
					isresetalltodefaults=true;
					textArea_resetdefault.setText(" ARE YOU SURE? Then press the button again! \n If NO, then exit this Panel!");
					textArea_resetdefault.setBackground(Color.red);
				}
				else if 
				((isresetalltodefaults==true)) {
					isresetalltodefaults=false;
					textArea_resetdefault.setText("\n All Calibrations are set to defaults");
					textArea_resetdefault.setBackground(Color.red);
					if (Main.getsettings){
						Main.arduinoPort.writeBytes(":RES".getBytes(), 4);
					}
				}
			}
		});
		btn_resettodefault.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_resettodefault.setBounds(12, 470, 568, 42);
		panel_Calibration.add(btn_resettodefault);

		JButton btn_ps50vset = new JButton("Set");
		btn_ps50vset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Acts only while Main.vdc50 is nonzero. A decimal comma becomes a point, so 49,8
				// turns into 49.8 for Float.parseFloat; empty input does nothing. Text that is
				// still not a number makes parseFloat throw NumberFormatException out of the
				// listener, and the field keeps its text.
				if (!(Main.vdc50==0)){

					String input = formTextField_ps50vset.getText();
					input =input.replace(',', '.');
					if (input != null && !input.isEmpty()) {
						// Calibration is constructed with a selector byte and the entered value;
						// in this class 1 is the current offset, 2 to 4 the 50 V, 12 V and 5 V
						// supplies, 5 VBIAS, 6 and 7 forward and reflected for Sens2, 8 and 9
						// forward and reflected for Sens1, and 10 VICOM.
						new  Calibration((byte) 2,Float.parseFloat(input));	
						formTextField_ps50vset.setText("");
					} 

				}				
			}
		});
		btn_ps50vset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_ps50vset.setBounds(480, 60, 100, 30);
		panel_Calibration.add(btn_ps50vset);

		JButton btn_ps12vset = new JButton("Set");
		btn_ps12vset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same pattern as the 50 V button, guarded by Main.vdc12 and sent with selector 3;
				// the 5 V and VBIAS buttons below use Main.vdc5 and Main.vbias with selectors 4
				// and 5.
				if (!(Main.vdc12==0)){
					String input = formTextField_ps12vset.getText();
					input =input.replace(',', '.');	
					if (input != null && !input.isEmpty()) {
						new  Calibration((byte) 3,Float.parseFloat(input));	
						formTextField_ps12vset.setText("");
					} 
				}
			}
		});
		btn_ps12vset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_ps12vset.setBounds(480, 101, 100, 30);
		panel_Calibration.add(btn_ps12vset);

		JButton btn_ps5vset = new JButton("Set");
		btn_ps5vset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!(Main.vdc5==0)){
					String input = formTextField_ps5vset.getText();
					input =input.replace(',', '.');	
					if (input != null && !input.isEmpty()) {
						new  Calibration((byte) 4,Float.parseFloat(input));	
						formTextField_ps5vset.setText("");
					} 
				}
			}
		});
		btn_ps5vset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_ps5vset.setBounds(480, 142, 100, 30);
		panel_Calibration.add(btn_ps5vset);

		JButton btn_vbiasset = new JButton("Set");
		btn_vbiasset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!(Main.vbias==0)){
					String input = formTextField_vbiasset.getText();
					input =input.replace(',', '.');	
					if (input != null && !input.isEmpty()) {
						new  Calibration((byte) 5,Float.parseFloat(input));	
						formTextField_vbiasset.setText("");
					} 
				}
			}
		});
		btn_vbiasset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_vbiasset.setBounds(480, 183, 100, 30);
		panel_Calibration.add(btn_vbiasset);


		JButton btn_vbiasmaxset = new JButton("Set");
		btn_vbiasmaxset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The limit settings (VBIAS max, current max, temperature max, fan on and off, SWR
				// max) have no live-reading guard: the parsed value goes straight into its
				// GetSettings field and PutSettings is constructed at once. The display field is
				// not refreshed here; updateCalSet shows the stored value the next time it runs.
				String input = formTextField_vbiasmaxset.getText();
				input =input.replace(',', '.');	
				if (input != null && !input.isEmpty()) {

					GetSettings.setCalBiasMax= Float.parseFloat(input);
					formTextField_vbiasmaxset.setText("");
					try
					{
						// PutSettings is constructed for its side effects and declares
						// InterruptedException, which is only printed here.
						new PutSettings();
					}catch (InterruptedException e1){
						e1.printStackTrace();
					}
				} 
			}
		});
		btn_vbiasmaxset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_vbiasmaxset.setBounds(1128, 143, 100, 30);
		panel_Calibration.add(btn_vbiasmaxset);

		JButton btn_currentoffsetset = new JButton("Set");
		btn_currentoffsetset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!(Main.adc50==0)){

					String input = formTextField_currentoffsetset.getText();
					input =input.replace(',', '.');
					if (input != null && !input.isEmpty()) {
						new  Calibration((byte) 1,Float.parseFloat(input));	
						formTextField_currentoffsetset.setText("");
					} 
				}
			}
		});
		btn_currentoffsetset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_currentoffsetset.setBounds(480, 263, 100, 30);
		panel_Calibration.add(btn_currentoffsetset);

		JButton btn_currentmaxset = new JButton("Set");
		btn_currentmaxset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String input = formTextField_currentmaxset.getText();
				input =input.replace(',', '.');	
				if (input != null && !input.isEmpty()) {
					GetSettings.setCalCurrentMax= Float.parseFloat(input);
					formTextField_currentmaxset.setText("");
					try
					{
						new PutSettings();
					}catch (InterruptedException e1){
						e1.printStackTrace();
					}
				} 
			}
		});
		btn_currentmaxset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_currentmaxset.setBounds(1128, 101, 100, 30);
		panel_Calibration.add(btn_currentmaxset);

		JButton btn_tempampmaxset = new JButton("Set");
		btn_tempampmaxset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String input = formTextField_tempampmaxset.getText();
				input =input.replace(',', '.');	
				if (input != null && !input.isEmpty()) {
					// Parsed as float, then cast to short: the fraction is dropped toward zero, so
					// 45,7 becomes 45 and -3,9 becomes -3, and a value beyond the short range
					// wraps, e.g. 40000 becomes -25536. The fan on and fan off buttons below apply
					// the same cast.
					GetSettings.setCalTempMax= (short) Float.parseFloat(input);
					formTextField_tempampmaxset.setText("");
					try
					{
						new PutSettings();
					}catch (InterruptedException e1){
						e1.printStackTrace();
					}
				} 
			}
		});
		btn_tempampmaxset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_tempampmaxset.setBounds(1128, 185, 100, 30);
		panel_Calibration.add(btn_tempampmaxset);

		JButton btn_fanontempset = new JButton("Set");
		btn_fanontempset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String input = formTextField_fanontempset.getText();
				input =input.replace(',', '.');	
				if (input != null && !input.isEmpty()) {
					GetSettings.setCalTempFanOn = (short) Float.parseFloat(input);
					formTextField_fanontempset.setText("");
					try
					{
						new PutSettings();
					}catch (InterruptedException e1){
						e1.printStackTrace();
					}
				} 
			}
		});
		btn_fanontempset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_fanontempset.setBounds(1128, 224, 100, 30);
		panel_Calibration.add(btn_fanontempset);

		JButton btn_fanofftempset = new JButton("Set");
		btn_fanofftempset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String input = formTextField_fanofftempset.getText();
				input =input.replace(',', '.');	
				if (input != null && !input.isEmpty()) {
					GetSettings.setCalTempFanOff= (short) Float.parseFloat(input);
					formTextField_fanofftempset.setText("");
					try
					{
						new PutSettings();
					}catch (InterruptedException e1){
						e1.printStackTrace();
					}
				} 
			}
		});
		btn_fanofftempset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_fanofftempset.setBounds(1128, 265, 100, 30);
		panel_Calibration.add(btn_fanofftempset);


		// The calibration rows are labeled by sensor: CalPTfor and CalPTref belong to Sens1,
		// CalPfor and CalPref to Sens2. updateText and updateCalSet show live forward and
		// reflected power in the pair of the active sensor, chosen by Main.sense2, and 0 in the
		// other pair.
		txtpnCalpfor = new JTextPane();
		txtpnCalpfor.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtpnCalpfor.setText("CalPfor Sens2");
		txtpnCalpfor.setForeground(new Color(0, 255, 127));
		txtpnCalpfor.setBackground(Color.DARK_GRAY);
		txtpnCalpfor.setBounds(12, 390, 209, 30);
		panel_Calibration.add(txtpnCalpfor);

		formTextField_calpfor = new JFormattedTextField();
		formTextField_calpfor.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_calpfor.setForeground(new Color(0, 255, 127));
		formTextField_calpfor.setText("0");
		formTextField_calpfor.setBorder(null);
		formTextField_calpfor.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_calpfor.setBackground(Color.DARK_GRAY);
		formTextField_calpfor.setBounds(210, 390, 110, 30);
		panel_Calibration.add(formTextField_calpfor);

		formTextField_calpforset = new JFormattedTextField();
		formTextField_calpforset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_calpforset.setForeground(Color.DARK_GRAY);
		formTextField_calpforset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_calpforset.setBackground(Color.WHITE);
		formTextField_calpforset.setBounds(370, 387, 100, 30);
		panel_Calibration.add(formTextField_calpforset);

		JButton btn_calpforset = new JButton("Set");
		btn_calpforset.setForeground(UIManager.getColor("Button.foreground"));
		btn_calpforset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Forward calibrations for either sensor need a nonzero Main.poutforwardpeak;
				// otherwise the press does nothing and the typed value stays in the field.
				if (!(Main.poutforwardpeak==0)){

					String input = formTextField_calpforset.getText();
					input =input.replace(',', '.');
					if (input != null && !input.isEmpty()) {
						new  Calibration((byte) 6,Float.parseFloat(input));	
						formTextField_calpforset.setText(""); 
					} 
				}				
			}
		});
		btn_calpforset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_calpforset.setBounds(482, 387, 100, 30);
		panel_Calibration.add(btn_calpforset);

		JTextPane txtpnCalpref = new JTextPane();
		txtpnCalpref.setText("CalPref Sens2");
		txtpnCalpref.setForeground(new Color(0, 255, 127));
		txtpnCalpref.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtpnCalpref.setBackground(Color.DARK_GRAY);
		txtpnCalpref.setBounds(12, 431, 209, 30);
		panel_Calibration.add(txtpnCalpref);

		JTextPane txtpnCalptfor = new JTextPane();
		txtpnCalptfor.setText("CalPTfor Sens1");
		txtpnCalptfor.setForeground(new Color(0, 255, 127));
		txtpnCalptfor.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtpnCalptfor.setBackground(Color.DARK_GRAY);
		txtpnCalptfor.setBounds(12, 308, 209, 30);
		panel_Calibration.add(txtpnCalptfor);

		JTextPane txtpnCalptref = new JTextPane();
		txtpnCalptref.setText("CalPTref Sens1");
		txtpnCalptref.setForeground(new Color(0, 255, 127));
		txtpnCalptref.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtpnCalptref.setBackground(Color.DARK_GRAY);
		txtpnCalptref.setBounds(12, 349, 209, 30);
		panel_Calibration.add(txtpnCalptref);

		formTextField_calpref = new JFormattedTextField();
		formTextField_calpref.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_calpref.setForeground(new Color(0, 255, 127));
		formTextField_calpref.setText("0,0");
		formTextField_calpref.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_calpref.setBorder(null);
		formTextField_calpref.setBackground(Color.DARK_GRAY);
		formTextField_calpref.setBounds(210, 431, 110, 30);
		panel_Calibration.add(formTextField_calpref);

		formTextField_calptfor = new JFormattedTextField();
		formTextField_calptfor.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_calptfor.setText("0");
		formTextField_calptfor.setForeground(new Color(0, 255, 127));
		formTextField_calptfor.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_calptfor.setBorder(null);
		formTextField_calptfor.setBackground(Color.DARK_GRAY);
		formTextField_calptfor.setBounds(210, 308, 110, 30);
		panel_Calibration.add(formTextField_calptfor);

		formTextField_calptref = new JFormattedTextField();
		formTextField_calptref.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_calptref.setText("0,0");
		formTextField_calptref.setForeground(new Color(0, 255, 127));
		formTextField_calptref.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_calptref.setBorder(null);
		formTextField_calptref.setBackground(Color.DARK_GRAY);
		formTextField_calptref.setBounds(210, 349, 110, 30);
		panel_Calibration.add(formTextField_calptref);

		formTextField_calprefset = new JFormattedTextField();
		formTextField_calprefset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_calprefset.setForeground(Color.DARK_GRAY);
		formTextField_calprefset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_calprefset.setBackground(Color.WHITE);
		formTextField_calprefset.setBounds(370, 428, 100, 30);
		panel_Calibration.add(formTextField_calprefset);

		formTextField_calptforset = new JFormattedTextField();
		formTextField_calptforset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_calptforset.setForeground(Color.DARK_GRAY);
		formTextField_calptforset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_calptforset.setBackground(Color.WHITE);
		formTextField_calptforset.setBounds(370, 305, 100, 30);
		panel_Calibration.add(formTextField_calptforset);

		formTextField_calptrefset = new JFormattedTextField();
		formTextField_calptrefset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_calptrefset.setForeground(Color.DARK_GRAY);
		formTextField_calptrefset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_calptrefset.setBackground(Color.WHITE);
		formTextField_calptrefset.setBounds(370, 346, 100, 30);
		panel_Calibration.add(formTextField_calptrefset);

		JButton btn_calprefset = new JButton("Set");
		btn_calprefset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Reflected calibrations for either sensor need a nonzero Main.poutreflectedpeak;
				// with no reflected reading the press does nothing and the typed value stays.
				if (!(Main.poutreflectedpeak==0)){

					String input = formTextField_calprefset.getText();
					input =input.replace(',', '.');
					if (input != null && !input.isEmpty()) {
						new  Calibration((byte) 7,Float.parseFloat(input));	
						formTextField_calprefset.setText(""); 
					} 
				}				
			}
		});
		btn_calprefset.setForeground(UIManager.getColor("Button.foreground"));
		btn_calprefset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_calprefset.setBounds(482, 428, 100, 30);
		panel_Calibration.add(btn_calprefset);

		JButton btn_calptforset = new JButton("Set");
		btn_calptforset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (!(Main.poutforwardpeak==0)){

					String input = formTextField_calptforset.getText();
					input =input.replace(',', '.');
					if (input != null && !input.isEmpty()) {
						new  Calibration((byte) 8,Float.parseFloat(input));	
						formTextField_calptforset.setText(""); 
					} 
				}				
			}
		});
		btn_calptforset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_calptforset.setBounds(482, 305, 100, 30);
		panel_Calibration.add(btn_calptforset);

		JButton btn_calptrefset = new JButton("Set");
		btn_calptrefset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!(Main.poutreflectedpeak==0)){

					String input = formTextField_calptrefset.getText();
					input =input.replace(',', '.');
					if (input != null && !input.isEmpty()) {
						new  Calibration((byte) 9,Float.parseFloat(input));	
						formTextField_calptrefset.setText(""); 
					} 
				}				
			}
		});
		btn_calptrefset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_calptrefset.setBounds(480, 346, 100, 30);
		panel_Calibration.add(btn_calptrefset);

		JTextPane txtpnSwrMax = new JTextPane();
		txtpnSwrMax.setText("SWR max.");
		txtpnSwrMax.setForeground(new Color(0, 255, 127));
		txtpnSwrMax.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtpnSwrMax.setBackground(Color.DARK_GRAY);
		txtpnSwrMax.setBounds(646, 60, 186, 30);
		panel_Calibration.add(txtpnSwrMax);

		formTextField_swrmax = new JFormattedTextField();
		formTextField_swrmax.setText("0,00");
		formTextField_swrmax.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_swrmax.setForeground(new Color(0, 255, 127));
		formTextField_swrmax.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_swrmax.setBorder(null);
		formTextField_swrmax.setBackground(Color.DARK_GRAY);
		formTextField_swrmax.setBounds(836, 60, 130, 30);
		panel_Calibration.add(formTextField_swrmax);

		formTextField_swrmaxset = new JFormattedTextField();
		formTextField_swrmaxset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_swrmaxset.setForeground(Color.DARK_GRAY);
		formTextField_swrmaxset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_swrmaxset.setBackground(Color.WHITE);
		formTextField_swrmaxset.setBounds(1016, 60, 100, 30);
		panel_Calibration.add(formTextField_swrmaxset);

		JButton btn_swrmaxset = new JButton("Set");
		btn_swrmaxset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String input = formTextField_swrmaxset.getText();
				input =input.replace(',', '.');	
				if (input != null && !input.isEmpty()) {
					// Stored as a float in GetSettings.setCalSwrMax and shown by updateCalSet with
					// two decimals, e.g. 2,5 entered becomes 2.5 and is displayed as 2.50 or 2,50
					// depending on the locale.
					GetSettings.setCalSwrMax = Float.parseFloat(input);
					formTextField_swrmaxset.setText("");
					try
					{
						new PutSettings();
					}catch (InterruptedException e1){
						e1.printStackTrace();
					}
				} 
			}
		});
		btn_swrmaxset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_swrmaxset.setBounds(1128, 60, 100, 30);
		panel_Calibration.add(btn_swrmaxset);

		// Created here, after its Set handler was built; the handler reads it only when clicked.
		formTextField_currentoffsetset = new JFormattedTextField();
		formTextField_currentoffsetset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_currentoffsetset.setForeground(Color.DARK_GRAY);
		formTextField_currentoffsetset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_currentoffsetset.setBackground(Color.WHITE);
		formTextField_currentoffsetset.setBounds(370, 263, 100, 30);
		panel_Calibration.add(formTextField_currentoffsetset);

		txtW = new JTextField();
		txtW.setText("W");
		txtW.setHorizontalAlignment(SwingConstants.TRAILING);
		txtW.setForeground(new Color(0, 255, 127));
		txtW.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtW.setColumns(10);
		txtW.setBorder(null);
		txtW.setBackground(Color.DARK_GRAY);
		txtW.setBounds(330, 390, 30, 30);
		panel_Calibration.add(txtW);

		textField_10 = new JTextField();
		textField_10.setText("W");
		textField_10.setHorizontalAlignment(SwingConstants.TRAILING);
		textField_10.setForeground(new Color(0, 255, 127));
		textField_10.setFont(new Font("Tahoma", Font.BOLD, 24));
		textField_10.setColumns(10);
		textField_10.setBorder(null);
		textField_10.setBackground(Color.DARK_GRAY);
		textField_10.setBounds(330, 431, 30, 30);
		panel_Calibration.add(textField_10);

		textField_11 = new JTextField();
		textField_11.setText("W");
		textField_11.setHorizontalAlignment(SwingConstants.TRAILING);
		textField_11.setForeground(new Color(0, 255, 127));
		textField_11.setFont(new Font("Tahoma", Font.BOLD, 24));
		textField_11.setColumns(10);
		textField_11.setBorder(null);
		textField_11.setBackground(Color.DARK_GRAY);
		textField_11.setBounds(330, 308, 30, 30);
		panel_Calibration.add(textField_11);

		textField_12 = new JTextField();
		textField_12.setText("W");
		textField_12.setHorizontalAlignment(SwingConstants.TRAILING);
		textField_12.setForeground(new Color(0, 255, 127));
		textField_12.setFont(new Font("Tahoma", Font.BOLD, 24));
		textField_12.setColumns(10);
		textField_12.setBorder(null);
		textField_12.setBackground(Color.DARK_GRAY);
		textField_12.setBounds(330, 349, 30, 30);
		panel_Calibration.add(textField_12);

		txtVicom = new JTextField();
		txtVicom.setText("VICOM");
		txtVicom.setForeground(new Color(0, 255, 127));
		txtVicom.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtVicom.setColumns(10);
		txtVicom.setBorder(null);
		txtVicom.setBackground(Color.DARK_GRAY);
		txtVicom.setBounds(12, 225, 186, 30);
		panel_Calibration.add(txtVicom);

		formTextField_vicom = new JFormattedTextField();
		formTextField_vicom.setText("0,00");
		formTextField_vicom.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_vicom.setForeground(new Color(0, 255, 127));
		formTextField_vicom.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_vicom.setBorder(null);
		formTextField_vicom.setBackground(Color.DARK_GRAY);
		formTextField_vicom.setBounds(170, 225, 150, 30);
		panel_Calibration.add(formTextField_vicom);

		textField_13 = new JTextField();
		textField_13.setText("V");
		textField_13.setHorizontalAlignment(SwingConstants.TRAILING);
		textField_13.setForeground(new Color(0, 255, 127));
		textField_13.setFont(new Font("Tahoma", Font.BOLD, 24));
		textField_13.setColumns(10);
		textField_13.setBorder(null);
		textField_13.setBackground(Color.DARK_GRAY);
		textField_13.setBounds(330, 227, 30, 30);
		panel_Calibration.add(textField_13);

		formTextField_vicomset = new JFormattedTextField();
		formTextField_vicomset.setHorizontalAlignment(SwingConstants.TRAILING);
		formTextField_vicomset.setForeground(Color.DARK_GRAY);
		formTextField_vicomset.setFont(new Font("Tahoma", Font.PLAIN, 24));
		formTextField_vicomset.setBackground(Color.WHITE);
		formTextField_vicomset.setBounds(370, 225, 100, 30);
		panel_Calibration.add(formTextField_vicomset);

		JButton btn_vicomset = new JButton("Set");
		btn_vicomset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Guarded by a nonzero Main.vicom and sent as selector 10; like the supply
				// buttons, it accepts a decimal comma.
				if (!(Main.vicom==0)){

					String input = formTextField_vicomset.getText();
					input =input.replace(',', '.');
					if (input != null && !input.isEmpty()) {
						new  Calibration((byte) 10,Float.parseFloat(input));	
						formTextField_vicomset.setText("");
					} 
				}
			}
		});
		btn_vicomset.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_vicomset.setBounds(480, 226, 100, 30);
		panel_Calibration.add(btn_vicomset);

		textArea_resetdefault = new JTextArea();
		textArea_resetdefault.setForeground(Color.WHITE);
		textArea_resetdefault.setFont(new Font("Tahoma", Font.BOLD, 20));
		textArea_resetdefault.setBorder(null);
		textArea_resetdefault.setBackground(Color.DARK_GRAY);
		textArea_resetdefault.setBounds(660, 452, 580, 60);
		panel_Calibration.add(textArea_resetdefault);
		panel_Calibration.setVisible(false);

		panel_Calibration.setVisible(false);
		
		panel_Settings = new JPanel();
		panel_Settings.setBounds(10, 56, 1240, 523);
		contentPane_back.add(panel_Settings);
		panel_Settings.setBackground(Color.DARK_GRAY);
		panel_Settings.setLayout(null);
		panel_Settings.setVisible(false);

		JButton btn_saveleft = new JButton("Save");
		btn_saveleft.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			    // Constructs PutSettings and nothing else; the handler itself reads none of the
			    // CAT, baud rate or PEP delay combo boxes in this column.
			    try 
                { 
                new PutSettings();
                } 
                catch (InterruptedException e)
                { 
                e.printStackTrace(); 
                }
			}
		});
		btn_saveleft.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_saveleft.setBounds(253, 342, 259, 50);
		panel_Settings.add(btn_saveleft);

		JButton btn_saveright = new JButton("Save");
		btn_saveright.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Saves the right-hand column in four steps: tuner installed state, antenna names,
				// a refresh of the calibration and CAT displays through updateCalSet, then the
				// autostart choice. For installed, Main.istunerinstalled becomes true, 'true' is
				// stored through MySqlDb.changeAtuInstalled and the ATU navigation text turns
				// black; for not installed the flag is cleared, 'false' is stored, and the ATU
				// button is grayed with its default background.
				if (comboBox_tuner.getSelectedItem()=="installed") {
					Main.istunerinstalled=true;
					try {
						MySqlDb.changeAtuInstalled("'true'");
						// The flag is set both before and inside the try; when the database write
						// fails, the flag has still changed and only the color change of btnAtu is
						// skipped.
						Main.istunerinstalled=true;
						btnAtu.setForeground(Color.black);
					}
					catch(SQLException e){
						e.printStackTrace();
					}
				}
				else if (comboBox_tuner.getSelectedItem()=="not installed")
				{
					Main.istunerinstalled=false;
					try {
						MySqlDb.changeAtuInstalled("'false'");
						Main.istunerinstalled=false;
						btnAtu.setForeground(Color.lightGray);
						btnAtu.setBackground(UIManager.getColor("Button.background"));
					}
					catch(SQLException e){
						e.printStackTrace();
					}
				}
				try {MySqlDb.putAntennas();} catch (SQLException e) {e.printStackTrace();} 			//put antennanames from settings into database
				Atuonoff.setcolor();		//change colors of btnAtu and btnK in depending the setting of istunerused and k
				updateCalSet("btn_saveright");

				// Autostart.setAutostart runs last; a selection that is neither enabled nor
				// disabled changes nothing.
				if (comboBox_autostart.getSelectedItem()=="enabled") {
					Autostart.setAutostart(true);
					
				}
				else if (comboBox_autostart.getSelectedItem()=="disabled")
				{
					Autostart.setAutostart(false);			
				}

			}
		}); 


		btn_saveright.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_saveright.setBounds(718, 342, 270, 50);
		panel_Settings.add(btn_saveright);

		txtPepDelayms = new JTextField();
		txtPepDelayms.setBorder(null);
		txtPepDelayms.setForeground(new Color(0, 255, 127));
		txtPepDelayms.setBackground(Color.DARK_GRAY);
		txtPepDelayms.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtPepDelayms.setText("PEP delay (ms)");
		txtPepDelayms.setBounds(12, 248, 222, 40);
		panel_Settings.add(txtPepDelayms);
		txtPepDelayms.setColumns(10);

		txtCatBaudRate = new JTextField();
		txtCatBaudRate.setBorder(null);
		txtCatBaudRate.setText("CAT Baud rate");
		txtCatBaudRate.setForeground(new Color(0, 255, 127));
		txtCatBaudRate.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtCatBaudRate.setColumns(10);
		txtCatBaudRate.setBackground(Color.DARK_GRAY);
		txtCatBaudRate.setBounds(12, 196, 190, 40);
		panel_Settings.add(txtCatBaudRate);

		txtCatPort = new JTextField();
		txtCatPort.setBorder(null);
		txtCatPort.setText("CAT Port");
		txtCatPort.setForeground(new Color(0, 255, 127));
		txtCatPort.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtCatPort.setColumns(10);
		txtCatPort.setBackground(Color.DARK_GRAY);
		txtCatPort.setBounds(12, 147, 190, 40);
		panel_Settings.add(txtCatPort);

		txtCatModus = new JTextField();
		txtCatModus.setBorder(null);
		txtCatModus.setText("CAT Modus");
		txtCatModus.setForeground(new Color(0, 255, 127));
		txtCatModus.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtCatModus.setColumns(10);
		txtCatModus.setBackground(Color.DARK_GRAY);
		txtCatModus.setBounds(12, 45, 190, 40);
		panel_Settings.add(txtCatModus);

		comboBox_catmodus = new JComboBox(Main.cat_mod);
		comboBox_catmodus.setModel(new DefaultComboBoxModel(Main.cat_mod));
		comboBox_catmodus.setFont(new Font("Tahoma", Font.BOLD, 24));
		comboBox_catmodus.setBounds(253, 45, 259, 40);
		panel_Settings.add(comboBox_catmodus);

		// The CAT, PEP delay, autostart and tuner combos take their entries from arrays in Main;
		// their initial selection is whatever entry comes first until updateCalSet selects from
		// GetSettings.
		comboBox_catport = new JComboBox(Main.cat_port);

		comboBox_catport.setFont(new Font("Tahoma", Font.BOLD, 24));
		comboBox_catport.setBounds(253, 147, 259, 40);
		panel_Settings.add(comboBox_catport);

		comboBox_catbaudrate = new JComboBox(Main.cat_baud);
		comboBox_catbaudrate.setFont(new Font("Tahoma", Font.BOLD, 24));
		comboBox_catbaudrate.setBounds(253, 196, 259, 40);
		panel_Settings.add(comboBox_catbaudrate);

		comboBox_pepdelay = new JComboBox(Main.pep_delay);
		comboBox_pepdelay.setFont(new Font("Tahoma", Font.BOLD, 24));
		comboBox_pepdelay.setBounds(253, 247, 259, 40);
		panel_Settings.add(comboBox_pepdelay);

		txtAutostart = new JTextField();
		txtAutostart.setBorder(null);
		txtAutostart.setText("Autostart");
		txtAutostart.setForeground(new Color(0, 255, 127));
		txtAutostart.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtAutostart.setColumns(10);
		txtAutostart.setBackground(Color.DARK_GRAY);
		txtAutostart.setBounds(558, 293, 150, 40);
		panel_Settings.add(txtAutostart);

		txtAntenna_3 = new JTextField();
		txtAntenna_3.setBorder(null);
		txtAntenna_3.setText("Antenna 3");
		txtAntenna_3.setForeground(new Color(0, 255, 127));
		txtAntenna_3.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtAntenna_3.setColumns(10);
		txtAntenna_3.setBackground(Color.DARK_GRAY);
		txtAntenna_3.setBounds(558, 147, 150, 40);
		panel_Settings.add(txtAntenna_3);

		txtAntenna_2 = new JTextField();
		txtAntenna_2.setBorder(null);
		txtAntenna_2.setText("Antenna 2");
		txtAntenna_2.setForeground(new Color(0, 255, 127));
		txtAntenna_2.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtAntenna_2.setColumns(10);
		txtAntenna_2.setBackground(Color.DARK_GRAY);
		txtAntenna_2.setBounds(558, 96, 150, 40);
		panel_Settings.add(txtAntenna_2);

		txtAntenna_1 = new JTextField();
		txtAntenna_1.setBorder(null);
		txtAntenna_1.setText("Antenna 1");
		txtAntenna_1.setForeground(new Color(0, 255, 127));
		txtAntenna_1.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtAntenna_1.setColumns(10);
		txtAntenna_1.setBackground(Color.DARK_GRAY);
		txtAntenna_1.setBounds(558, 45, 150, 40);
		panel_Settings.add(txtAntenna_1);

		txtTuner = new JTextField();
		txtTuner.setBorder(null);
		txtTuner.setText("Tuner");
		txtTuner.setForeground(new Color(0, 255, 127));
		txtTuner.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtTuner.setColumns(10);
		txtTuner.setBackground(Color.DARK_GRAY);
		txtTuner.setBounds(558, 242, 150, 40);
		panel_Settings.add(txtTuner);


		// The right Save handler compares the selections with the strings enabled, disabled,
		// installed and not installed, so Main.en_disable and Main.tuner must hold entries with
		// exactly that text.
		comboBox_autostart = new JComboBox(Main.en_disable);

		comboBox_autostart.setFont(new Font("Tahoma", Font.BOLD, 24));
		comboBox_autostart.setBounds(718, 293, 270, 40);
		panel_Settings.add(comboBox_autostart);

		comboBox_tuner = new JComboBox(Main.tuner);
		comboBox_tuner.setFont(new Font("Tahoma", Font.BOLD, 24));
		comboBox_tuner.setBounds(718, 242, 270, 40);
		panel_Settings.add(comboBox_tuner);

		formTextField_antenna1 = new JFormattedTextField();
		formTextField_antenna1.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_antenna1.setBorder(null);
		formTextField_antenna1.setBounds(718, 45, 270, 40);
		panel_Settings.add(formTextField_antenna1);

		formTextField_antenna2 = new JFormattedTextField();
		formTextField_antenna2.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_antenna2.setBorder(null);
		formTextField_antenna2.setBounds(718, 96, 270, 40);
		panel_Settings.add(formTextField_antenna2);

		formTextField_antenna3 = new JFormattedTextField();
		formTextField_antenna3.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_antenna3.setBorder(null);
		formTextField_antenna3.setBounds(718, 145, 270, 40);
		panel_Settings.add(formTextField_antenna3);

		JButton btn_tunerresetant1 = new JButton("Tuner reset");
		btn_tunerresetant1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Two-press reset for the tuner data of one antenna: the first press sets
				// isresetant1 and shows the warning, the second clears the flag, names the antenna
				// from formTextField_antenna1 in the message and calls MySqlDb.resetAtu. The
				// message is shown before the database call, so it appears even if that call
				// fails.
				if (!(isresetant1==true)){
					isresetant1=true;
					formTextField_infotuner.setText("Are you sure? Then press the button again! - If NO, then exit this panel!");
					formTextField_infotuner.setBackground(Color.red);
				}
				else if 
				((isresetant1==true)){
					isresetant1=false;
					formTextField_infotuner.setText("All Tuner-Data for "+ formTextField_antenna1.getText() +" deleted!");
					formTextField_infotuner.setBackground(Color.red);			
					// resetAtu takes the zero-based antenna number: the first button passes 0 and
					// the fourth passes 3, the same numbering as the indices of comboBox_antenna.
					try {MySqlDb.resetAtu(0);} catch (SQLException e) {e.printStackTrace();}      //0= new Tuner Parameter for Antenna 1	
				}
			}
		});
		btn_tunerresetant1.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_tunerresetant1.setBounds(998, 45, 230, 40);
		panel_Settings.add(btn_tunerresetant1);

		JButton btn_tunerresetant2 = new JButton("Tuner reset");
		btn_tunerresetant2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!(isresetant2==true)){
					isresetant2=true;
					formTextField_infotuner.setText("Are you sure? Then press the button again! - If NO, then exit this panel!");
					formTextField_infotuner.setBackground(Color.red);
				}
				else if 
				((isresetant2==true)){
					isresetant2=false;
					formTextField_infotuner.setText("All Tuner-Data for "+ formTextField_antenna2.getText() +" deleted!");
					formTextField_infotuner.setBackground(Color.red);			
					try {MySqlDb.resetAtu(1);} catch (SQLException e1) {e1.printStackTrace();}      //1= new Tuner Parameter for Antenna 2						
				}
			}
		});
		btn_tunerresetant2.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_tunerresetant2.setBounds(998, 96, 230, 40);
		panel_Settings.add(btn_tunerresetant2);

		JButton btn_tunerresetant3 = new JButton("Tuner reset");
		btn_tunerresetant3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!(isresetant3==true)){
					isresetant3=true;
					formTextField_infotuner.setText("Are you sure? Then press the button again! - If NO, then exit this panel!");
					formTextField_infotuner.setBackground(Color.red);

				}
				else if 
				((isresetant3==true)){
					isresetant3=false;
					formTextField_infotuner.setText("All Tuner-Data for "+ formTextField_antenna3.getText() +" deleted!");
					formTextField_infotuner.setBackground(Color.red);			
					try {MySqlDb.resetAtu(2);} catch (SQLException e2) {e2.printStackTrace();}      //2= new Tuner Parameter for Antenna 3						
				}
			}
		});
		btn_tunerresetant3.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_tunerresetant3.setBounds(998, 145, 230, 40);
		panel_Settings.add(btn_tunerresetant3);

		JButton btn_tunerresetant4 = new JButton("Tuner reset");
		btn_tunerresetant4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!(isresetant4==true)){
					isresetant4=true;
					formTextField_infotuner.setText("Are you sure? Then press the button again! - If NO, then exit this panel!");
					formTextField_infotuner.setBackground(Color.red);
				}
				else if 
				((isresetant4==true)) {
					isresetant4=false;
					formTextField_infotuner.setText("All Tuner-Data for "+ formTextField_antenna4.getText() +" deleted!");
					formTextField_infotuner.setBackground(Color.red);			
					try {MySqlDb.resetAtu(3);} catch (SQLException e2) {e2.printStackTrace();}      //3= new Tuner Parameter for Antenna 4						
				}
			}
		});
		btn_tunerresetant4.setFont(new Font("Tahoma", Font.BOLD, 24));
		btn_tunerresetant4.setBounds(998, 194, 230, 40);
		panel_Settings.add(btn_tunerresetant4);

		JLabel lblNewLabel_2 = new JLabel("Settings II");
		lblNewLabel_2.setBackground(Color.DARK_GRAY);
		lblNewLabel_2.setForeground(Color.LIGHT_GRAY);
		lblNewLabel_2.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 24));
		lblNewLabel_2.setHorizontalAlignment(SwingConstants.CENTER);
		lblNewLabel_2.setBounds(0, 5, 1240, 28);
		panel_Settings.add(lblNewLabel_2);

		// Shared message line for all four tuner reset buttons; the settings navigation handler
		// empties it and sets it back to dark gray.
		formTextField_infotuner = new JFormattedTextField();
		formTextField_infotuner.setHorizontalAlignment(SwingConstants.CENTER);
		formTextField_infotuner.setForeground(Color.WHITE);
		formTextField_infotuner.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_infotuner.setBorder(null);
		formTextField_infotuner.setBackground(Color.DARK_GRAY);
		formTextField_infotuner.setBounds(10, 435, 1220, 60);
		panel_Settings.add(formTextField_infotuner);

		txtIcomCivAddr = new JTextField();
		txtIcomCivAddr.setText("ICOM CI-V addr.");
		txtIcomCivAddr.setForeground(new Color(0, 255, 127));
		txtIcomCivAddr.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtIcomCivAddr.setColumns(10);
		txtIcomCivAddr.setBorder(null);
		txtIcomCivAddr.setBackground(Color.DARK_GRAY);
		txtIcomCivAddr.setBounds(12, 97, 222, 40);
		panel_Settings.add(txtIcomCivAddr);

		formTextField_civ = new JFormattedTextField();
		formTextField_civ.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_civ.setBorder(null);
		formTextField_civ.setBounds(253, 95, 50, 40);
		panel_Settings.add(formTextField_civ);

		txtHex = new JTextField();
		txtHex.setText("( hex )");
		txtHex.setForeground(new Color(0, 255, 127));
		txtHex.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtHex.setColumns(10);
		txtHex.setBorder(null);
		txtHex.setBackground(Color.DARK_GRAY);
		txtHex.setBounds(315, 95, 190, 40);
		panel_Settings.add(txtHex);

		txtAntenna_4 = new JTextField();
		txtAntenna_4.setText("Antenna 4");
		txtAntenna_4.setForeground(new Color(0, 255, 127));
		txtAntenna_4.setFont(new Font("Tahoma", Font.BOLD, 24));
		txtAntenna_4.setColumns(10);
		txtAntenna_4.setBorder(null);
		txtAntenna_4.setBackground(Color.DARK_GRAY);
		txtAntenna_4.setBounds(558, 194, 150, 40);
		panel_Settings.add(txtAntenna_4);

		formTextField_antenna4 = new JFormattedTextField();
		formTextField_antenna4.setFont(new Font("Tahoma", Font.BOLD, 24));
		formTextField_antenna4.setBorder(null);
		formTextField_antenna4.setBounds(718, 194, 270, 40);
		panel_Settings.add(formTextField_antenna4);
		panel_Settings.setVisible(false);
		panel_Settings.setVisible(false);
		
		panel_Update_1 = new JPanel();
		panel_Update_1.setBackground(Color.DARK_GRAY);
		panel_Update_1.setBounds(10, 56, 1240, 523);
		contentPane_back.add(panel_Update_1);
		panel_Update_1.setLayout(null);
		panel_Update_1.setVisible(false);

		txtUpdateControllerarduino = new JTextField();
		txtUpdateControllerarduino.setBounds(0, 5, 1240, 28);
		txtUpdateControllerarduino.setBorder(null);
		txtUpdateControllerarduino.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 24));
		txtUpdateControllerarduino.setHorizontalAlignment(SwingConstants.CENTER);
		txtUpdateControllerarduino.setForeground(Color.LIGHT_GRAY);
		txtUpdateControllerarduino.setBackground(Color.DARK_GRAY);
		txtUpdateControllerarduino.setText("Update Controller (Arduino)");
		panel_Update_1.add(txtUpdateControllerarduino);
		txtUpdateControllerarduino.setColumns(10);

		txtSelectSerielPort = new JTextField();
		txtSelectSerielPort.setBounds(70, 90, 200, 28);
		txtSelectSerielPort.setBorder(null);
		txtSelectSerielPort.setBackground(Color.DARK_GRAY);
		txtSelectSerielPort.setForeground(new Color(0, 255, 127));
		txtSelectSerielPort.setFont(new Font("Tahoma", Font.BOLD, 18));
		txtSelectSerielPort.setHorizontalAlignment(SwingConstants.CENTER);
		txtSelectSerielPort.setText("select a serial port");
		panel_Update_1.add(txtSelectSerielPort);
		txtSelectSerielPort.setColumns(10);

		btn_updateardu = new JButton("<html><center>flash<br>Controller</html>");
		btn_updateardu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Flashes new firmware onto the controller in one blocking run. Without a selected
				// port it only shows a hint. Otherwise it sends :FLB, waits a second, clears the
				// log, builds the port path and avrdude command for the host OS, closes
				// Main.flashPort if set, runs avrdude, copies its output into the log and reports
				// the exit code, then reopens Main.arduinoPort and sends :FLE. The reopen and :FLE
				// happen even after a failed or unstarted run.
				if (list_1.getSelectedValue() == null) {
					txtError.setForeground(Colors.lightred);
					txtError.setText("select a serial port");
					return;
				}
				// :FLB goes out over the still-open Arduino port, and the one-second sleep passes
				// before avrdude is started.
				Main.arduinoPort.writeBytes(":FLB".getBytes(), 4);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				listModel1.clear();
				String flashport;
				// On Linux the selected name gets /dev/ in front, e.g. ttyACM0 becomes
				// /dev/ttyACM0; on other systems the name is used as listed.
				if ("Linux".equals(operatingSystem.substring(0,5))){
					flashport="/dev/"+ list_1.getSelectedValue();		//flashport		selected arduino port
					// The hex file name is built from Main.version, so a file with exactly that
					// name must exist in the folder the Linux command below points to.
					hexFile = new File("DPAMP_V"+ Main.version+".ino.mega.hex");
					if (!(hexFile.toString().endsWith(".ino.mega.hex"))) hexFile=null;
				}
				else {
					flashport=(String) list_1.getSelectedValue();					//flashport		selected arduino port
				}

				String flashCommand = "";
				//for closing arduinoPort while flashing
				if (Main.flashPort != null) Main.flashPort.closePort(); 

				// A failure to find or install avrdude is only printed; the command is still built
				// and run, and a missing program then shows up as the start error below.
				if ("Linux".equals(operatingSystem.substring(0,5))){
					try {
						checkAvrDude();
					} catch (ArduFlashExeption e) {

						e.printStackTrace();
					}
					// avrdude options: -p atmega2560 selects the target part, -c wiring the
					// programmer type, -P the port, -b 115200 the baud rate, -D skips the chip
					// erase, -V skips verification, and -U flash:w:file:i writes the file to flash
					// as Intel hex. Because the whole string is later split on single spaces,
					// neither the port name nor the file path may contain a space.
					flashCommand = "sudo avrdude -v -patmega2560 -cwiring -P "+ flashport + " -b 115200 -D -V -Uflash:w:" + "/home/pi/Downloads/" + hexFile +":i"; //put it in home/pi/Downloads folder
				}
				else { //for windows
					// The non-Linux command names the hex file relative to the working directory,
					// so avrdude must be on the PATH and the file must sit where the program was
					// started.
					flashCommand = "avrdude -v -patmega2560 -cwiring -P "+ flashport + " -b 115200 -D -V -Uflash:w:" + "DPAMP_V"+ Main.version+".ino.mega.hex" +"\"" +":i";
				}

				Process p = null;

				try {
					// Merging stderr into stdout lets one reader see all output. If the process
					// cannot be started, p stays null, the error text is shown, and the code skips
					// straight to reopening the Arduino port.
					p = new ProcessBuilder(flashCommand.split(" ")).redirectErrorStream(true).start(); //execute command line
				} catch (IOException e1) {
					e1.printStackTrace();
					txtError.setForeground(Colors.lightred);
					txtError.setText("avrdude could not be started");
				}

				if (p != null) try {
					// stderr comes in the same stream as stdout, and its lines go to the log list
					// as they are read, so that a full pipe can't stall avrdude.
					BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));

					String line;

					// try (br) closes the reader, and with it the process output, when the loop
					// ends or a read fails; each line gets a newline appended before it is added
					// to listModel1.
					try (br) {
						while ((line = br.readLine()) != null) {
							listModel1.addElement(line +"\n");
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

					// waitFor is reached only after the output stream has ended, so the exit code
					// is read once avrdude has finished; any nonzero code is shown as is and 0
					// shows the success text. The whole run happens on the event dispatch thread,
					// so the log list and status line repaint only after the handler returns.
					p.waitFor();
					int rc = p.exitValue(); //return codes nicht eindeutig
					if (!(rc==0)) {
						txtError.setForeground(Colors.lightred);
						txtError.setText("avrdude return code " + rc);		
					}
					else {
						txtError.setForeground(Colors.green);
						txtError.setText("Controller (Arduino) successful flashed");
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				//Arduinoport muss nach flashvorgang neu eröffnet werden!
				Main.arduinoPort.openPort();
				// :FLE is sent once the port is open again, followed by the usual 100 ms pause.
				Main.arduinoPort.writeBytes(":FLE".getBytes(), 4);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		btn_updateardu.setFont(new Font("Tahoma", Font.BOLD, 18));
		btn_updateardu.setBounds(70, 424, 200, 60);
		panel_Update_1.add(btn_updateardu);

		JScrollPane listPane_1 = new JScrollPane();
		listPane_1.setFont(new Font("Tahoma", Font.BOLD, 18));
		listPane_1.setBounds(70, 130, 200, 270);
		panel_Update_1.add(listPane_1);

		txtError = new JTextField();
		txtError.setForeground(Color.RED);
		txtError.setFont(new Font("Tahoma", Font.BOLD, 18));
		txtError.setColumns(10);
		txtError.setBorder(null);
		txtError.setBackground(Color.DARK_GRAY);
		txtError.setBounds(300, 90, 870, 28);
		panel_Update_1.add(txtError);

		txtArduinoVersion = new JTextField();
		txtArduinoVersion.setFont(new Font("Tahoma", Font.BOLD, 18));
		txtArduinoVersion.setBorder(null);
		txtArduinoVersion.setBackground(Color.DARK_GRAY);
		txtArduinoVersion.setForeground(new Color(0, 255, 127));
		txtArduinoVersion.setHorizontalAlignment(SwingConstants.CENTER);
		txtArduinoVersion.setText("Arduino Version: unknown");
		txtArduinoVersion.setBounds(339, 40, 575, 38);
		panel_Update_1.add(txtArduinoVersion);
		txtArduinoVersion.setColumns(10);

		list_1 = new JList(listModel);
		list_1.setBounds(73, 130, 197, 251);
		listPane_1.setViewportView(list_1);
		list_1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list_1.setFont(new Font("Tahoma", Font.BOLD, 18));

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(300, 130, 870, 270);
		panel_Update_1.add(scrollPane);
		list = new JList(listModel1);
		list.setFont(new Font("Tahoma", Font.PLAIN, 14));
		scrollPane.setViewportView(list);
		panel_Update_1.setVisible(false);
		panel_Update_1.setVisible(false);
		
		panel_Off = new JPanel();
		panel_Off.setBounds(10, 56, 1240, 523);
		contentPane_back.add(panel_Off);
		panel_Off.setBackground(Color.DARK_GRAY);
		panel_Off.setLayout(null);
		panel_Off.setVisible(false);

		JButton btn_shut = new JButton("<html><center>AMP<br><center>SHUTDOWN</html>");
		btn_shut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Picks a shutdown command from os.name: Linux in the first five characters, or
				// exactly Mac OS X, gives shutdown -h now; names starting with Windows give
				// shutdown.exe -s -t 0. Runtime.exec splits the string on whitespace and starts it
				// without a shell, and the handler does not wait for it.
				String shutdownCommand;
				String operatingSystem = System.getProperty("os.name");

				if ("Linux".equals(operatingSystem.substring(0,5)) || "Mac OS X".equals(operatingSystem)) {
					shutdownCommand = "shutdown -h now";
				}
				else if ("Windows".equals(operatingSystem.substring(0,7))) {
					shutdownCommand = "shutdown.exe -s -t 0";
				}
				else {
					// On any other OS this RuntimeException propagates out of the listener, so
					// neither the shutdown nor System.exit happens.
					throw new RuntimeException("Unsupported operating system.");
				}
				try{
					Runtime.getRuntime().exec(shutdownCommand);
				} catch(IOException e1){
					e1.printStackTrace();
				}
				// System.exit runs whether or not the shutdown command could be started.
				System.exit(0);
			}
		});
		btn_shut.setFont(new Font("Tahoma", Font.BOLD, 30));
		btn_shut.setBounds(84, 411, 250, 100);
		panel_Off.add(btn_shut);

		JButton btn_exit = new JButton("<html><center>EXIT to<br><center>SYSTEM</html>");
		btn_exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		btn_exit.setFont(new Font("Tahoma", Font.BOLD, 30));
		btn_exit.setBounds(912, 411, 250, 100);
		panel_Off.add(btn_exit);

		JLabel lblOmsErdetEure = new JLabel("OM's erdet eure Geräte, bevor sie euch erden !!!");
		lblOmsErdetEure.setForeground(Color.YELLOW);
		lblOmsErdetEure.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 30));
		lblOmsErdetEure.setHorizontalAlignment(SwingConstants.CENTER);
		lblOmsErdetEure.setHorizontalTextPosition(SwingConstants.CENTER);
		lblOmsErdetEure.setBounds(0, 12, 1240, 68);
		panel_Off.add(lblOmsErdetEure);

		JTextPane txtpnDieseSoftwareWurde = new JTextPane();
		txtpnDieseSoftwareWurde.setFont(new Font("Arial Black", Font.ITALIC, 18));
		txtpnDieseSoftwareWurde.setForeground(Color.ORANGE);
		txtpnDieseSoftwareWurde.setText("Diese Software wurde als Alternativ-Software für den DPAMP-Power-Amplifier von N1CALL komplett neu entwickelt und für den Betrieb auf einem Raspberry Pi angepasst.\r\n\r\nDie Software ist frei für alle HAM's. Eine kommerzielle Nutzung wird hiermit ausdrücklich ausgeschlossen.\r\n\r\nFür eventuell auftretende Schäden bei der Nutzung dieser Software übernehme ich keine Haftung.\r\n\r\nvy 73, N0CALL");
		txtpnDieseSoftwareWurde.setBackground(Color.DARK_GRAY);
		txtpnDieseSoftwareWurde.setBounds(212, 92, 822, 292);
		panel_Off.add(txtpnDieseSoftwareWurde);

		JButton btn_update = new JButton("<html><center>UPDATE<br>CONTROLLER</html>");
		btn_update.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Shows only the update page and refills the port list from Main.serports on each
				// press, so ports that appeared since the last visit are listed; the previous
				// selection in list_1 is lost by the clear.
				panel_Off.setVisible(false);
				panel_Main_1.setVisible(false);

				panel_Main_2.setVisible(false);
				panel_Atu_1.setVisible(false);

				panel_Solar.setVisible(false);
				panel_Calibration.setVisible(false);
				panel_Settings.setVisible(false);
				panel_Update_1.setVisible(true);
				listModel.clear();
				int i=0;
				// Only the first Main.nrserports entries are listed, so that count must not exceed
				// the length of Main.serports.
				while(i < Main.nrserports) {
					listModel.addElement(Main.serports[i++]);
				}
				if (!(Main.major_ardu=="0")) txtArduinoVersion.setText("Arduino Version: " +Main.major_ardu + "."+ Main.minor_ardu+ "." + Main.release_ardu);

			}
		});
		btn_update.setActionCommand("UPDATE CONTROLLER");
		btn_update.setFont(new Font("Tahoma", Font.BOLD, 30));
		btn_update.setBounds(498, 411, 250, 100);
		panel_Off.add(btn_update);

		panel_Off.setVisible(false);

		// Added to contentPane_back after every page panel, so it has the highest index and is
		// painted beneath them; it spans the whole canvas and carries the title and the navigation
		// buttons in the strips the pages leave free, the top 56 pixels and the row from y 590.
		JPanel panel_back = new JPanel();
		panel_back.setBackground(Color.DARK_GRAY);
		panel_back.setBounds(0, 0, 1264, 681);
		contentPane_back.add(panel_back);
		panel_back.setLayout(null);
		panel_back.setVisible(true);

		lblNewLabel = new JLabel("DPAMP-CONTROLLER - Ver. 2.2.9 by N0CALL"); 
		lblNewLabel.setBounds(0, 6, 1264, 49);
		panel_back.add(lblNewLabel);
		lblNewLabel.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 40));
		lblNewLabel.setForeground(new Color(100, 149, 237));
		lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		lblNewLabel.setVisible(true);

		btnMain = new JButton("MAIN");
		btnMain.setBounds(12, 590, 207, 80);
		panel_back.add(btnMain);
		btnMain.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Shows both main panels and hides everything else, including panel_Atu_1, so MAIN
				// always returns to the meter view even when the tuner page was open.
				panel_Atu_1.setVisible(false);

				panel_Solar.setVisible(false);
				panel_Calibration.setVisible(false);
				panel_Settings.setVisible(false);
				panel_Update_1.setVisible(false);
				panel_Off.setVisible(false);
				panel_Main_1.setVisible(true);

				panel_Main_2.setVisible(true);
			}
		});
		btnMain.setFont(new Font("Tahoma", Font.BOLD, 30));
		btnMain.setVisible(true);


		btnAtu = new JButton("ATU");
		btnAtu.setBounds(219, 590, 207, 80);
		panel_back.add(btnAtu);
		btnAtu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {


				// With a tuner installed the ATU page replaces panel_Main_2 under the meters;
				// otherwise the button behaves like MAIN. The meters in panel_Main_1 stay visible
				// in both cases.
				if (Main.istunerinstalled){
					panel_Main_2.setVisible(false);
					panel_Atu_1.setVisible(true);
				}
				else{
					panel_Atu_1.setVisible(false);
					panel_Main_2.setVisible(true);
				}

				panel_Solar.setVisible(false);
				panel_Calibration.setVisible(false);
				panel_Settings.setVisible(false);
				panel_Off.setVisible(false);
				panel_Update_1.setVisible(false);
				panel_Main_1.setVisible(true);
				// :FRE is sent on every press of ATU, whether or not a tuner is installed,
				// followed by a 100 ms pause.
				Main.arduinoPort.writeBytes(":FRE".getBytes(), 4);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				
			}}
		});                                                                                          
		btnAtu.setFont(new Font("Tahoma", Font.BOLD, 30));
		btnAtu.setVisible(true);


		btnCalibration = new JButton("<html><center>CALIB. <br><center>SETTING I</html>");
		btnCalibration.setBounds(633, 590, 207, 80);
		panel_back.add(btnCalibration);
		btnCalibration.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Every visit to the calibration page starts with empty inputs, a cleared reset
				// confirmation and, when Main.getsettings is true, a :GET request. The inputs for
				// CalPfor and CalPref are not among those emptied, so their text survives a visit.
				formTextField_ps50vset.setText("");
				formTextField_ps12vset.setText("");
				formTextField_ps5vset.setText("");
				formTextField_vbiasset.setText("");
				formTextField_vbiasmaxset.setText("");
				formTextField_currentoffsetset.setText("");
				formTextField_currentmaxset.setText("");
				formTextField_tempampmaxset.setText("");
				formTextField_fanontempset.setText("");
				formTextField_fanofftempset.setText("");
				formTextField_calptforset.setText("");
				formTextField_calptrefset.setText("");
				formTextField_swrmaxset.setText("");

				panel_Main_1.setVisible(false);
				panel_Main_2.setVisible(false);
				panel_Atu_1.setVisible(false);
				panel_Solar.setVisible(false);
				panel_Settings.setVisible(false);
				panel_Update_1.setVisible(false);
				panel_Off.setVisible(false);
				panel_Calibration.setVisible(true);
				isresetalltodefaults=false;
				textArea_resetdefault.setText("");
				textArea_resetdefault.setBackground(Color.darkGray);
				// :GET is written only when Main.getsettings is true; the settings page sends the
				// same request under the same condition.
				if (Main.getsettings){
					Main.arduinoPort.writeBytes(":GET".getBytes(), 4);
				}
			}       
		});
		btnCalibration.setFont(new Font("Tahoma", Font.BOLD, 30));
		btnCalibration.setVisible(true);


		btnSolar = new JButton("SOLAR");
		btnSolar.setBounds(426, 590, 207, 80);
		panel_back.add(btnSolar);
		btnSolar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				panel_Main_1.setVisible(false);
				panel_Main_2.setVisible(false);
				panel_Atu_1.setVisible(false);

				panel_Calibration.setVisible(false);
				panel_Settings.setVisible(false);
				panel_Update_1.setVisible(false);
				panel_Off.setVisible(false);

				// Unlike the constructor, this fetch sets a browser-style User-Agent header and a
				// 5 second read timeout, then decodes the stream with ImageIO. On an IOException
				// only the stack trace is printed and panel_Solar stays hidden, so the page area
				// is empty, since every other page was hidden above.
				try {
					URL url = new URL(solarUrl);
					URLConnection conn = url.openConnection();
					conn.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.79 Safari/537.36 Edge/14.14393");
					conn.setReadTimeout(5000);// 5 second timeout
					InputStream in = conn.getInputStream();
					Image solarImage1 = ImageIO.read( in );
					in.close();
					Image scaled = solarImage1.getScaledInstance(1200, 386, java.awt.Image.SCALE_SMOOTH);
					ImageIcon newscale1 = new ImageIcon(scaled);
					lblSolarData.setIcon( newscale1 );
					// The old label is removed and a new one built at the same bounds with the new
					// image, so lblSolarData always refers to the label currently on the panel.
					panel_Solar.remove(lblSolarData);
					lblSolarData = new JLabel(newscale1);
					lblSolarData.setBounds(10, 11, 1220, 500);
					panel_Solar.add(lblSolarData);
					lblSolarData.repaint();
					lblSolarData.setVisible(true);
					panel_Solar.setVisible(true);
				} catch (MalformedURLException e2) {
					e2.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			}
		});
		btnSolar.setFont(new Font("Tahoma", Font.BOLD, 30));
		btnSolar.setVisible(true);


		btnSettings = new JButton("<html><center>SETTING<br><center>II</html>");
		btnSettings.setBounds(840, 590, 207, 80);
		panel_back.add(btnSettings);
		btnSettings.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				panel_Main_1.setVisible(false);
				panel_Main_2.setVisible(false);
				panel_Atu_1.setVisible(false);
				panel_Solar.setVisible(false);
				panel_Calibration.setVisible(false);

				panel_Update_1.setVisible(false);
				panel_Off.setVisible(false);
				panel_Settings.setVisible(true);
				// Opening the settings page cancels any pending tuner reset on all four antennas
				// and clears the message line.
				isresetant1=false;
				isresetant2=false;
				isresetant3=false;
				isresetant4=false;
				formTextField_infotuner.setText("");
				formTextField_infotuner.setBackground(Color.darkGray);

				if (Main.getsettings){
					Main.arduinoPort.writeBytes(":GET".getBytes(), 4);
				}}
		});
		btnSettings.setFont(new Font("Tahoma", Font.BOLD, 30));
		btnSettings.setVisible(true);

		btnOff = new JButton("<html><center>OFF<br><center>INFO</html>");
		btnOff.setBounds(1047, 590, 207, 80);
		panel_back.add(btnOff); 
		btnOff.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Shows only the off page, which holds the shutdown, update and exit buttons.
				panel_Main_1.setVisible(false);
				panel_Main_2.setVisible(false);
				panel_Atu_1.setVisible(false);
				panel_Solar.setVisible(false);
				panel_Calibration.setVisible(false);
				panel_Settings.setVisible(false);
				panel_Update_1.setVisible(false);
				panel_Off.setVisible(true);

			}
		});
		btnOff.setFont(new Font("Tahoma", Font.BOLD, 30));

		// The constructor ends by showing the frame, so the later setVisible call in main finds it
		// already visible.
		contentPane_back.setVisible(true);
		this.setVisible(true);   
	}

      /**
       * Refresh / Update workings
       */
      public void updateText() {

              // Copies the current values from Main into every display on all pages, visible or
              // not, and reapplies the scale labels, SWR bar color, antenna labels, status text
              // and the power and fan button states. It calls setVisible(true) at both ends. It
              // touches Swing components, so it belongs on the event dispatch thread; a caller on
              // another thread should hand it over with EventQueue.invokeLater.
              setVisible(true);
              
          // Same four-way scale choice as the mode buttons, nested here; exactly one case matches
          // any pair of Main.kw2 and Main.lin.
          if (Main.kw2==false && Main.lin == false) {
          	label1_2kw.setText(scala_1klog);
              label100_200w.setText(scala_100wlog);
            } else {
            if (Main.kw2==false && Main.lin == true) {
            	label1_2kw.setText(scala_1klin);
            	label100_200w.setText(scala_100wlin);
                  } else {
	              if (Main.kw2 == true && Main.lin == false) {
	              	label1_2kw.setText(scala_2klog);
	                  label100_200w.setText(scala_200wlog);
	                  } else {
			              if (Main.kw2 == true && Main.lin == true) {
			              	label1_2kw.setText(scala_2klin);
			                  label100_200w.setText(scala_200wlin);
			                  }
	                  }
            	}
          	}  

              textField_init.setText(Main.status);
              progressBar_init.setValue(Main.init_fort);
              
              formTextField_pfor_1.setText(Main.ftp_for);
              formTextField_pref_1.setText(Main.ftp_ref);
              
              formTextField_swr_1.setText(Main.s_vswr);
               
              progressBar_pfor.setValue(Main.p_forp);
              progressBar_pref.setValue(Main.p_refp);
            
              progressBar_swr.setValue(Main.bar_swr);
              // Bar color uses the same limits as the colored bands under the bar: below 2.0
              // green, from 2.0 to under 2.5 yellow, 2.5 and above red. Example: Main.v_swr 2.3
              // fails the first test and passes the second, so the bar turns yellow.
              if (Main.v_swr < 2.0)
            	  progressBar_swr.setForeground(Color.green);
              else if(Main.v_swr < 2.5)
            	  progressBar_swr.setForeground(Color.yellow);
              else
            	  progressBar_swr.setForeground(Color.red);

              formTextField_current.setText(Main.s_adc50);
			  // The measured current also fills the current-offset display on the calibration
			  // page, so that display follows live current; updateCalSet writes the same
			  // Main.s_adc50 there.
			  formTextField_currentoffset.setText(Main.s_adc50); 
              formTextField_eff.setText(Main.s_eff);
              formTextField_temp.setText(Main.s_temp);

              formTextField_band.setText(Integer.toString(Main.band));
              
              formTextField_ps50v.setText(Main.s_vdc50);
              formTextField_ps12v.setText(Main.s_vdc12);
              formTextField_ps5v.setText(Main.s_vdc5);
              formTextField_vbias.setText(Main.s_vbias);
              formTextField_vicom.setText(Main.s_vicom);
              formTextField_qrg.setText(Main.s_qrg);
              formTextField_qrg_main2.setText(Main.s_qrg);

              // With Sens1 active the live forward and reflected strings go to the CalPT pair and
              // the Sens2 pair shows 0; with Sens2 active it is the other way round.
              if (!Main.sense2) {
                  formTextField_calptfor.setText(Main.ftp_for);
                  formTextField_calptref.setText(Main.ftp_ref);
                formTextField_calpfor.setText("0");
                formTextField_calpref.setText("0");
              } else {
                formTextField_calpfor.setText(Main.ftp_for);
                formTextField_calpref.setText(Main.ftp_ref);
                formTextField_calptfor.setText("0");
                formTextField_calptref.setText("0");
              }
               
              // The selected item is cast to String, so the antenna combo must hold strings; with
              // nothing selected the cast gives null and the field is emptied.
              formTextField_ant.setText((String)comboBox_antenna.getSelectedItem()); // Anzeige der ausgewählten Antenne
              int nrAnt = comboBox_antenna.getSelectedIndex();
              
              switch (nrAnt) {
              
              case 0:
            	// The arrow at the end of the range is grayed: at index 0 the « button, which
            	// steps back, and at index 3 the » button, which steps forward; indices 1 and 2
            	// restore both to the default color.
            	lblAnt.setText("Ant1:");
      			btnAntUp.setBackground(Color.LIGHT_GRAY);
      			btnAntDwn.setBackground(UIManager.getColor("Button.background"));
              	break;
                  
              case 1:
              	lblAnt.setText("Ant2:");
      			btnAntDwn.setBackground(UIManager.getColor("Button.background"));
      			btnAntUp.setBackground(UIManager.getColor("Button.background"));
              	break;
              	
              case 2:
              	lblAnt.setText("Ant3:");
      			btnAntUp.setBackground(UIManager.getColor("Button.background"));
      			btnAntDwn.setBackground(UIManager.getColor("Button.background"));
              	break;
              
              case 3:
              	lblAnt.setText("Ant4:");
              	btnAntUp.setBackground(UIManager.getColor("Button.background"));
              	btnAntDwn.setBackground(Color.LIGHT_GRAY);
              	break;
              }
              
              // Each case matches one exact value of Main.errorState; the values handled are 0, 1,
              // 2, 4, 8 and 16. Any other value, such as the sum 3, falls to default and leaves
              // the previous text and color in place.
              switch (Main.errorState) {
              case 0:
                  formTextField_status.setText("AMP ready");
                  formTextField_status.setForeground(Colors.green);
                break;
              case 1:
                  formTextField_status.setText("High Current");
                  formTextField_status.setForeground(Colors.lightred);
                break;
              case 2:
                  formTextField_status.setText("High BIAS");
                  formTextField_status.setForeground(Colors.lightred);
                break;
              case 4:
                  formTextField_status.setText("High Temp");
                  formTextField_status.setForeground(Colors.lightred);
                break;
              case 8:
                formTextField_status.setText("No Band Data");
                formTextField_status.setForeground(Colors.lightred);
              break;
              case 16:
                formTextField_status.setText("High VSWR");
                formTextField_status.setForeground(Colors.lightred);
              break;
              default:
                  break;
                }

              // Three button states. errorState 0 with Main.pson true: red AMP POWER OFF and a
              // green MAIN button. errorState 0 with pson false: green AMP POWER ON and a default
              // MAIN button. Any error: gray AMP DEACTIVATED on the default background and a red
              // MAIN button, whatever Main.pson is.
              if (Main.errorState==0 && Main.pson==true){
                btn_pson.setBackground(Colors.lightred);
                btn_pson.setText("AMP POWER OFF");
                btn_pson.setForeground(Color.black);
            	btnMain.setBackground(Colors.lightgreen);

              } else {
            	if (Main.errorState==0 && Main.pson==false){
                    btn_pson.setBackground(Colors.lightgreen);
                    btn_pson.setText("AMP POWER ON");
                    btn_pson.setForeground(Color.black);
                    btnMain.setBackground(UIManager.getColor("Button.background"));
            	} else{
                    btn_pson.setBackground(UIManager.getColor("Button.background"));
                    btn_pson.setText("AMP DEACTIVATED");
                    btn_pson.setForeground(Color.LIGHT_GRAY);
                    btnMain.setBackground(Colors.lightred);
                  
                	}  
            	}
                      
              // The fan button shows the current mode rather than the action: green FAN automatic
              // while Main.fanon is false, ice blue FAN max. cooling while it is true.
              if (Main.fanon == false) {
            	btnFanMaxCooling.setBackground(Colors.lightgreen);
            	btnFanMaxCooling.setText("FAN automatic");
                } else {
            	btnFanMaxCooling.setBackground(Colors.iceblue);
            	btnFanMaxCooling.setText("FAN max. cooling");
              }

      setVisible(true);
    }

	  public void updateCalSet(String ucs) {
	          // Refreshes the calibration and CAT displays from Main and GetSettings. The sensor
	          // split matches updateText. CAT mode and port are stored counting from 1 and mapped
	          // to combo indices by subtracting one, so a stored 1 selects the first entry and a
	          // stored 0 gives -1, which clears the selection. Baud rate and PEP delay are matched
	          // by item text.
	          if (!Main.sense2) {
				  formTextField_calptfor.setText(Main.ftp_for);
				  formTextField_calptref.setText(Main.ftp_ref);
				formTextField_calpfor.setText("0");
				formTextField_calpref.setText("0"); 
	          }  else {
	            formTextField_calpfor.setText(Main.ftp_for);
	            formTextField_calpref.setText(Main.ftp_ref);
	            formTextField_calptfor.setText("0");
	            formTextField_calptref.setText("0");
	          }
			
	          // Nun müssen die Ausgabefelder aktualisiert werden.
	         
		      // ****  Calibrate-TAB – Parameter und Offsets ***
	          
	          formTextField_swrmax.setText(String.format("%1.2f",
	                                                       GetSettings.setCalSwrMax));
	          
	          // %1.2f prints two decimals in the default locale, e.g. 2.5 becomes 2.50, or 2,50
	          // where the locale uses a decimal comma.
	          formTextField_vbiasmax.setText(String.format("%1.2f",
	                                                          GetSettings.setCalBiasMax));
	          
	          formTextField_currentoffset.setText(Main.s_adc50);
	          formTextField_currentmax.setText(String.format("%1.2f",
	                  GetSettings.setCalCurrentMax));

	          // The temperature limits are shown as whole numbers with Integer.toString, matching
	          // the cast to short applied when they are set, e.g. a stored 60 shows as 60.
	          formTextField_tempampmax.setText(Integer.toString(GetSettings.setCalTempMax));
	          
	          formTextField_fanontemp.setText(Integer.toString(GetSettings.setCalTempFanOn));
	          formTextField_fanofftemp.setText(Integer.toString(GetSettings.setCalTempFanOff));
			  
	          // ****  CAT-TAB – Parameter ***
	          
	          // setCatModus zählt ab 1, der ComboBox-Index ab 0. Daher muss hier eine -1 ausgeführt werden
	          comboBox_catmodus.setSelectedIndex((GetSettings.setCatModus)-1);
	          
	          // analog direkt die Verwendung des Eintrags in der Variable
	          comboBox_catport.setSelectedIndex(GetSettings.setCatPort-1);

	          // Mit "Durchwischen" - nicht ganz sauber, aber funktioniert.

	          for (int i=0;i < comboBox_catbaudrate.getItemCount();i++) 
	               {
	              // Compares each entry with the decimal text of GetSettings.setCatBaudRate, e.g.
	              // 9600 with 9600, and selects the index that matches; equals only matches String
	              // entries, and with no match the selection stays as it was.
	              if (comboBox_catbaudrate.getItemAt(i).equals(Integer.toString(GetSettings.setCatBaudRate)))
	                   {
	               comboBox_catbaudrate.setSelectedIndex(i);
	               }
	          }

	          // Falls nicht in ComboBox-Liste vorhanden, wird dieser Wert nicht aktualisiert
                      
	          for (int i=0;i < comboBox_pepdelay.getItemCount();i++) 
	               {
	              if (comboBox_pepdelay.getItemAt(i).equals(Integer.toString(GetSettings.setCalPepDelay)))
	                   {
	               comboBox_pepdelay.setSelectedIndex(i);
	               }
	          }
	          
	          // %02x gives two lowercase hex digits with a leading zero, e.g. 148 becomes 94 and 5
	          // becomes 05; a value above 255 prints more than two digits.
	          formTextField_civ.setText(String.format("%02x", GetSettings.setCatCiv));
	       }

/**
 * Runs which avrdude; a nonzero exit status, meaning the program was not found on the PATH, leads
 * to installAvrDude. An IOException or interruption is wrapped in ArduFlashExeption with the cause
 * kept, which the flash handler only prints.
 */
private void checkAvrDude() throws ArduFlashExeption {
	
	try {
		String command = "which avrdude";
		Process p = Runtime.getRuntime().exec(command);
		p.waitFor();
		if (p.exitValue() != 0) {
			this.installAvrDude();
		}
		
	} catch (IOException | InterruptedException e) {
		throw new ArduFlashExeption("unknown error while detecting avrdude", e);
	}
	
}

/**
 * Runs apt-get update and then apt-get -y install avrdude, each through sudo -n so that sudo fails
 * at once instead of prompting when it would need a password. Either step exiting nonzero stops
 * with the manual-install message, so the install is skipped when the update fails.
 */
private void installAvrDude() throws ArduFlashExeption {
	try {
		String command = "sudo -n apt-get update";
		Process p = Runtime.getRuntime().exec(command);
		p.waitFor();
		if (p.exitValue() != 0) {
			throw new ArduFlashExeption("error while installing avrdude. please install avrdude manually!");
		}
		command = "sudo -n apt-get -y install avrdude";
		p = Runtime.getRuntime().exec(command);
		p.waitFor();
		if (p.exitValue() != 0) {
			throw new ArduFlashExeption("error while installing avrdude. please install avrdude manually!");
		}
	} catch (IOException | InterruptedException e) {
		throw new ArduFlashExeption("unknown error wile installing avrdude", e);
	}
}

/**
 * Copies is into os in chunks of up to 1024 bytes until read returns -1 at end of stream, then
 * closes os; is is left open for the caller to close.
 */
private void pipe(InputStream is, OutputStream os) throws IOException {
	byte[] buffer = new byte[1024];
	int n;
	while((n = is.read(buffer)) > -1) {
		os.write(buffer, 0, n);
	}
	os.close();
}

}
