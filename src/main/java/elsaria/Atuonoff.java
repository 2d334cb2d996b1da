package elsaria;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * Colours the ATU on/off button and the ATU navigation button after the tuner is switched on or
 * off, installed or removed.
 */
public class Atuonoff {

	public static void setcolor() {
		Main_JFrame.btn_Atu.setBackground(Main.istunerused ? Colors.lightgreen : Color.YELLOW);
		Main_JFrame.btnAtu.setBackground(Main.istunerused ? Colors.lightgreen : UIManager.getColor("Button.background"));
		Main_JFrame.btnAtu.setForeground(Main.istunerinstalled ? Color.black : Color.lightGray);
	}
}
