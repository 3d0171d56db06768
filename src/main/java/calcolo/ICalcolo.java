package calcolo;

import java.util.Vector;

/**
 * Calcolo di uno studio: le variabili dell'analisi discriminante, quelle della regressione e i
 * gruppi omogenei.
 */
public interface ICalcolo {

	/**
	 * Both calculations may throw any Exception; callers must handle it.
	 */
	Vector getAD() throws Exception;

	Vector getRegressione() throws Exception;

	String[] getDescrizioniGruppiOmogenei();
}
