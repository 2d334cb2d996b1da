package javax.xml.bind;

public class DatatypeConverter {

	/**
	 * Always returns null; callers get no hex text.
	 */
	public static String printHexBinary(byte[] settingBytes) {
		return null;
	}

}
