package beansModel;

/**
 * Controllo di coerenza che non puo' essere eseguito (formula non valida).
 */
public class NonCoerenzaException extends Exception {

	/**
	 * Thrown by GericoControllo.getIstanza for a formula it cannot parse.
	 */
	public NonCoerenzaException(String messaggio) {
		super(messaggio);
	}
}
