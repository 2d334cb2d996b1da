package elsaria;

/**
 * The steps of one of the tuner's banks of 8 binary-weighted relays (Indu, Capa). Step i switches
 * in the relays of bit pattern i, and that pattern is the byte that :TUN sends, so each step's
 * value is its index, from 0 (all relays off) to 255 (all on).
 */
public class RelayBank {

	static final int STEPS = 256;

	/** The step that holds the value, or -1 where none does. */
	public static int getByValue(int value) {
		return value >= 0 && value < STEPS ? value : -1;
	}

	public static int indexOf(int step) {
		return step;
	}

	/** Returns the value of step index. */
	public static int setIndex(int index) {
		return index;
	}

	/** Steps up to index, holding at the last step. */
	public static int setIndexnext(int index) {
		return setIndex(Math.min(index, STEPS - 1));
	}

	/** Steps down to index, holding at the first step. */
	public static int setIndexprev(int index) {
		return setIndex(Math.max(index, 0));
	}
}
