package elsaria;

import java.awt.Color;

/**
 * Colours of the status text and the buttons.
 */
public class Colors {
	public static final Color green = new Color(0, 255, 127);
	public static final Color lightred = new Color(255, 96, 96);
	public static final Color lightgreen = new Color(144, 238, 144);
	public static final Color iceblue = new Color(160, 220, 255);
}
