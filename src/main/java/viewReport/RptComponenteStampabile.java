package viewReport;

/**
 * Componente che sa preparare un oggetto di stampa; false se non gestisce quell'oggetto.
 */
public interface RptComponenteStampabile {

	/**
	 * Each implementation decides which object types it accepts.
	 */
	boolean stampa(Object oggettoDiStampa);
}
