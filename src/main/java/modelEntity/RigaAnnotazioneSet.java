package modelEntity;

/**
 * Una riga dell'archivio delle multiposizioni (vedi MultiposizioneSet):
 * <code>CF*anno|eliminata|studioM|studioN|fileM*fileN|studio*progressivo*file,...|esito|ricavo</code>
 */
public class RigaAnnotazioneSet {

	private String[] colonne;

	public RigaAnnotazioneSet(String riga) {
		// Limit -1 keeps trailing empty columns, so an empty posizioni column is "" and the
		// indexes stay valid.
		colonne = riga.split("\\|", -1);
	}

	/** La chiave "CF*anno". */
	public String getChiave() {
		return colonne[0];
	}

	/** True se la multiposizione e' segnata come eliminata ("1" nella seconda colonna). */
	public boolean isEliminata() {
		return colonne[1].equals("1");
	}

	public String getNomeFileModelloM() {
		// The column must hold a '*'; without one, substring(0, -1) throws.
		return colonne[4].substring(0, colonne[4].indexOf('*'));
	}

	/** Il file del modello N, " " se la multiposizione non ne ha. */
	public String getNomeFileModelloN() {
		// Without a '*' this returns the whole column.
		return colonne[4].substring(colonne[4].indexOf('*') + 1);
	}

	/** Le posizioni "studio*progressivo*file"; null se non ce ne sono. */
	public String[] getPosizioni() {
		return colonne[5].length() == 0 ? null : colonne[5].split(",");
	}
}
