package elsaria;

/**
 * The tuner's capacitance: 8 binary-weighted capacitors of 10 to 1280 pF, so step i is i * 10 pF.
 */
public class Capa extends RelayBank {

	public static String getIndexTxt(int index) {
		return (index * 10) + " pF";
	}
}
