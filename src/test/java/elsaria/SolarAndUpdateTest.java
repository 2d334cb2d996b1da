/*
 * Checks the solar page image and the controller update page of the running program. The solar
 * checks paint the shown icon into an image and test its width and one background pixel, so they
 * pass whatever time the solar server draws. The flash test selects a port, waits for :FLB and
 * :FLE around the avrdude run, and checks the return code and output. It then sends power readings
 * to show the readings go on after flashing.
 */
package elsaria;

import static elsaria.Program.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** The SOLAR page against the solar stand-in, and the controller update page. */
class SolarAndUpdateTest {

	@BeforeAll
	static void startProgram() throws Exception {
		Program.start();
	}

	@Test
	void solarPageShowsTheStandInsImageAtTheStartAndAfterSolar() throws Exception {
		Icon atStart = on(((JLabel) field("lblSolarData"))::getIcon);
		assertStandInsImage(atStart);
		click(field("btnSolar"));
		Icon fetched = on(((JLabel) field("lblSolarData"))::getIcon);
		// A different icon object shows the Solar button fetched the image again.
		assertNotSame(atStart, fetched);
		assertStandInsImage(fetched);
		assertTrue(on(((JPanel) field("panel_Solar"))::isVisible));
	}

	private static void assertStandInsImage(Icon icon) {
		// The server draws 600×193, so a width of 1200 means the icon is shown at twice that size,
		// and it is painted into 1200×386.
		assertEquals(1200, icon.getIconWidth());
		BufferedImage image = new BufferedImage(1200, 386, BufferedImage.TYPE_INT_RGB);
		icon.paintIcon(null, image.getGraphics(), 0, 0);
		// Pixel (3,3) lies in the background filled with Color(10, 20, 60), which is 0x0a143c, and
		// the alpha byte is masked off.
		assertEquals(0x0a143c, image.getRGB(3, 3) & 0xffffff);
	}

	@Test
	@Timeout(60)
	void flashRunsAvrdudeBetweenFlbAndFleAndTheReadingsGoOn() throws Exception {
		MainPageTest.power(true);
		click(button("panel_Off", "<html><center>UPDATE<br>CONTROLLER</html>"));
		JList<?> ports = field("list_1");
		assertEquals(Main.nrserports, on(ports.getModel()::getSize));
		assertEquals("Arduino Version: 2.2.9", on(((JTextField) field("txtArduinoVersion"))::getText));

		edt(() -> ports.setSelectedIndex(0));
		int mark = mark();
		click(field("btn_updateardu"));
		received(mark, ":FLB");
		received(mark, ":FLE");
		// The run must end with a nonzero return code shown as text.
		assertTrue(on(((JTextField) field("txtError"))::getText).matches("avrdude return code [1-9][0-9]*"));
		JList<?> output = field("list");
		String shown = on(() -> output.getModel().toString());
		assertTrue(shown.contains("avrdude: Version"));
		// src/test/bin/sudo writes more than a pipe holds before avrdude runs.
		assertTrue(shown.contains("writing flash block 2999"));
		// Two different power values check that readings still arrive after the flash.
		type("power 600");
		waitFor(() -> Main.poutforwardpeak == 600);
		type("power 500");
		waitFor(() -> Main.poutforwardpeak == 500);
	}
}
