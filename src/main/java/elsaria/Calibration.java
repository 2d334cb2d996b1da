package elsaria;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Sends the calibration of one reading to the controller: ":CAL", the reading's code (see the Set
 * buttons in Main_JFrame) and the value measured for it as a little-endian float.
 */
public class Calibration {

	public Calibration(byte code, float value) {
		ByteBuffer buffer = ByteBuffer.allocate(9);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(":CAL".getBytes());
		buffer.put(code);
		buffer.putFloat(value);
		Main.arduinoPort.writeBytes(buffer.array(), 9);
	}
}
