package elsaria;

/**
 * The tuner's inductance: 8 binary-weighted inductors of 0.05 to 6.4 µH, so step i is i * 0.05 µH.
 */
public class Indu extends RelayBank {

	public static String getIndexTxt(int index) {
		return String.format("%.2f µH", index * 0.05);
	}
}
