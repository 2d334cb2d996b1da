package elsaria;

/**
 * Thrown when avrdude, which flashes the controller, can't be found or installed.
 */
public class ArduFlashExeption extends Exception {

	public ArduFlashExeption(String message) {
		super(message);
	}

	public ArduFlashExeption(String message, Throwable cause) {
		super(message, cause);
	}
}
