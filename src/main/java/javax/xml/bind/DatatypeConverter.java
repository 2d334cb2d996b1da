package javax.xml.bind;

public class DatatypeConverter {

	/**
	 * Always returns null; callers get no hex text.
	 */
	public static String printHexBinary11(byte[] settingBytes) {
		return null;
	}

}
