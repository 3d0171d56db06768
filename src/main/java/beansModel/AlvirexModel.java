package beansModel;

/**
 * Modello di un campo della dichiarazione: codice, valore come stringa e controllo formale.
 */
public interface AlvirexModel {

	/**
	 * Code that identifies the field among the document's fields, the key used in the field
	 * tables.
	 */
	String getCode();

	String getValue();

	/**
	 * Imposta il valore; un valore che non supera il controllo formale del modello e' rifiutato.
	 */
	void setValue(String valore) throws ControlloFormaleException;

	/** Valore da mostrare. */
	String getFormattedValue();

	/** Valore da stampare. */
	Object getPrintValue();

	/** True quando il campo ha ancora il valore di partenza (vuoto). */
	boolean isDefaultValue();

	/**
	 * Restores the starting value. Listeners are notified only if the value actually changes,
	 * since both ButtonModel and DocumentModel skip unchanged values.
	 */
	void setDefaultValue();

	/** True per i campi di sola scrittura, che il calcolo riempie. */
	boolean isOnlyWrite();

	/**
	 * Registra un ascoltatore delle modifiche del valore; con inTesta e' avvisato prima degli altri.
	 */
	void addModelListener(ModelListener l, boolean inTesta);
}
