package elsaria;

import java.nio.ByteBuffer;

/**
 * The controller's settings, as its :SET record (the reply to :GET) gives them. PutSettings sends
 * them back in the same byte order.
 */
public class GetSettings {

	public static short setCatModus;
	public static short setCatPort;
	public static int setCatBaudRate;
	public static float setCalSwrMax;
	public static float setCalBiasMax;
	public static float setCalCurrentMax;
	public static short setCalTempMax;
	public static short setCalTempFanOn;
	public static short setCalTempFanOff;
	public static short setCalPepDelay;
	public static int setCatCiv;

	/** Reads the 29 bytes that follow ":SET", little-endian. */
	public GetSettings(ByteBuffer record) {
		setCatModus = record.getShort();
		setCatPort = record.getShort();
		setCatBaudRate = record.getInt();
		setCalSwrMax = record.getFloat();
		setCalBiasMax = record.getFloat();
		setCalCurrentMax = record.getFloat();
		setCalTempMax = record.getShort();
		setCalTempFanOn = record.getShort();
		setCalTempFanOff = record.getShort();
		setCalPepDelay = record.getShort();
		setCatCiv = record.get() & 0xFF;
	}
}
