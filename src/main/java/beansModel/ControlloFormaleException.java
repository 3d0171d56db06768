package beansModel;

/**
 * Valore che non supera il controllo formale del campo.
 */
public class ControlloFormaleException extends Exception {

	/**
	 * Callers put the field code and the rejected value in the message.
	 */
	public ControlloFormaleException(String messaggio) {
		super(messaggio);
	}
}
