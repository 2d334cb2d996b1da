package elsaria;

import java.awt.Color;

/**
 * Colours the K button after K changes: green while K is on (MySqlDb.k 1), yellow while off.
 */
public class Konoff {

	public static void setcolor() {
		Main_JFrame.btnK.setBackground(MySqlDb.k == 1 ? Colors.lightgreen : Color.YELLOW);
	}
}
