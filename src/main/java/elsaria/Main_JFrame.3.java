package elsaria;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.UIManager;

/*
 * Main window of the amplifier GUI: displayed readings, scales, status indicators
 * and calibration fields.
 */
public class Main_JFrame extends JFrame {

	private JButton btnMain;
	private JButton btn_pson;
	private JButton btnFanMaxCooling;
		
	public static JButton btnAntDwn;
	public static JButton btnAntUp;

	private JTextField textField_init;
	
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
	public  static  JFormattedTextField formTextField_ant;
	private JFormattedTextField formTextField_status;
	
	private JFormattedTextField formTextField_ps50v;
	private JFormattedTextField formTextField_ps12v;
	private JFormattedTextField formTextField_ps5v;
	private JFormattedTextField formTextField_vbias;
	private JFormattedTextField formTextField_vicom;
	private JFormattedTextField formTextField_qrg;
	
	private JFormattedTextField formTextField_qrg_main2;
	
	// Komponenten für Calibrate
	
	private JFormattedTextField formTextField_vbiasmax;

	private JFormattedTextField formTextField_currentoffset;
	private JFormattedTextField formTextField_currentmax;
	private JFormattedTextField formTextField_tempampmax;

	private JFormattedTextField formTextField_fanontemp;
	private JFormattedTextField formTextField_fanofftemp;

	public static JComboBox comboBox_antenna;

	public static JComboBox<?> comboBox_catmodus;
	public static JComboBox<?> comboBox_catport;
	public static JComboBox<?> comboBox_catbaudrate;
	public static JComboBox<?> comboBox_pepdelay;  // Peak-Envelope Power Delay Time
	
	// Calibration fields
    public JFormattedTextField formTextField_calpfor;
    public JFormattedTextField formTextField_calpref;
    public JFormattedTextField formTextField_calptfor;
    public JFormattedTextField formTextField_calptref;

    public JFormattedTextField formTextField_swrmax;
  
    /**
     * The runs of spaces position each tick value along the bar, so their lengths must change
     * together with the bar width.
     */
    public static String scala_1klog =  " 0                                                   10                                                   100                                                 1k ";
    public static String scala_2klog =  " 0                                                   20                                                   200                                                 2k ";
    
    public static String scala_100wlog = " 0                                                   1                                                    10                                                 100 ";
    public static String scala_200wlog = " 0                                                   2                                                    20                                                 200 ";
    
    public static String scala_1klin  = " 0                                    250                                     500                                    750                                  1k ";
    public static String scala_2klin  = " 0                                    500                                   1000                                  1500                                  2k ";
    
    public static String scala_100wlin = " 0                                      25                                      50                                     75                                 100 ";
    public static String scala_200wlin = " 0                                      50                                     100                                   150                                200 ";
    
    public static JLabel label1_2kw;
    public static JLabel label100_200w;
    public static JLabel lblAnt;
    public static JFormattedTextField formTextField_civ;
	
      /**
       * Refresh / Update workings
       */
      public void updateText() {

              setVisible(true);
              
          // The four kw2/lin combinations cover every case, so exactly one pair of scale labels is
          // set. Log scales step by decades (10, 100, 1k) and linear ones by quarters (250, 500,
          // 750).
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
               
              progressBar_pfor.setValue(new Integer(Main.p_forp));
              progressBar_pref.setValue(new Integer(Main.p_refp));
            
              progressBar_swr.setValue(new Integer(Main.bar_swr));
              // Thresholds: below 2.0 green, from 2.0 up to below 2.5 yellow, 2.5 and above red.
              if (Main.v_swr < 2.0)
            	  progressBar_swr.setForeground(Color.green);
              else if(Main.v_swr < 2.5)
            	  progressBar_swr.setForeground(Color.yellow);
              else
            	  progressBar_swr.setForeground(Color.red);

              formTextField_current.setText(Main.s_adc50);
			  // The current-offset field on the calibrate tab mirrors the same current reading as
			  // the main display.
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

              // sense2 decides which pair of calibration fields receives the live forward and
              // reflected readings. The other pair is shown as "0".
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
               
              formTextField_ant.setText((String)comboBox_antenna.getSelectedItem()); // Anzeige der ausgewählten Antenne
              int nrAnt = Integer.valueOf(comboBox_antenna.getSelectedIndex());
              
              // At the first antenna the up button is greyed and at the last the down button.
              // Indices outside 0..3, including -1 with nothing selected, leave label and buttons
              // unchanged.
              switch (nrAnt) {
              
              case 0:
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
              
              // Only the exact values 0, 1, 2, 4, 8 and 16 are handled. Any other value, such as a
              // combination like 3, leaves the status text and colour from the previous update.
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

              // The power button is only usable while errorState is 0. With any error it shows
              // "AMP DEACTIVATED" whatever pson says. While powered it is red and offers switching
              // off.
              if (Main.errorState==0 && Main.pson==true){
                btn_pson.setBackground(Colors.lightred);
                btn_pson.setText("AMP POWER OFF");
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
	          // The same field routing as in updateText, so both paths show identical calibration
	          // values.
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
	          
	          // "%1.2f" always prints two decimals using the default locale, e.g. 2.5 becomes
	          // "2.50", or "2,50" under a German locale.
	          formTextField_vbiasmax.setText(String.format("%1.2f",
	                                                          GetSettings.setCalBiasMax));
	          
	          formTextField_currentoffset.setText(Main.s_adc50);
	          formTextField_currentmax.setText(String.format("%1.2f",
	                  GetSettings.setCalCurrentMax));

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
	              // Items are compared as strings, e.g. a baud rate of 9600 matches the item
	              // "9600". The loop does not stop at a match, so the last equal item wins. With
	              // no match the previous selection stays.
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
	          
	          // Shows the CI-V address as at least two lowercase hex digits, e.g. 12 becomes "0c"
	          // and 148 becomes "94".
	          formTextField_civ.setText(String.format("%02x", GetSettings.setCatCiv));
	       }

private void checkAvrDude() throws ArduFlashExeption {
	
	try {
		String command = "which avrdude";
		// Runs "which avrdude" as a plain command without a shell; a non-zero exit status means
		// avrdude was not found on the PATH, and only then is an install attempted. waitFor() must
		// finish before exitValue(), which would otherwise throw for a running process.
		Process p = Runtime.getRuntime().exec(command);
		p.waitFor();
		if (p.exitValue() != 0) {
			this.installAvrDude();
		}
		
	} catch (IOException | InterruptedException e) {
		throw new ArduFlashExeption("unknown error while detecting avrdude", e);
	}
	
}

private void installAvrDude() throws ArduFlashExeption {
	try {
		// The -n flag makes sudo fail instead of prompting for a password, so this never blocks
		// waiting for input. Without password-free sudo, the non-zero exit turns into the "install
		// manually" exception.
		String command = "sudo -n apt-get update";
		Process p = Runtime.getRuntime().exec(command);
		p.waitFor();
		if (p.exitValue() != 0) {
			throw new ArduFlashExeption("error while installing avrdude. please install avrdude manually!");
		}
		// The package index is refreshed first so the install finds a current package list. The -y
		// flag answers the confirmation prompt, which nobody could answer here.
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

private void pipe(InputStream is, OutputStream os) throws IOException {
	byte[] buffer = new byte[1024];
	int n;
	// read() returns -1 only at end of stream. It may return 0 without ending it, so the loop
	// continues on 0.
	while((n = is.read(buffer)) > -1) {
		os.write(buffer, 0, n);
	}
	// The output stream is closed once the input is exhausted, so the caller must not write to it
	// afterwards. The input stream stays open.
	os.close();
}

}
