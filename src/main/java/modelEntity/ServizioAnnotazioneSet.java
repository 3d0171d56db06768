package modelEntity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import common.IConst;
import common.MetodiUtili;

/**
 * Tabella dei codici degli indicatori comuni della multiposizione, da dati/codiciindici.txt; una
 * riga per indicatore e formula: <code>Classe_formula*codice</code>, dove Classe e' il nome
 * della classe dell'indicatore senza "AS" (DuScorte) e formula quella comune agli studi (formula2).
 */
public class ServizioAnnotazioneSet {

	private Hashtable codiciIndici = null;

	/** Chiave "Classe_formula" -> codice dell'indicatore; vuota se il file manca. */
	public Hashtable getCodiciIndici() {
		// The file is read only on the first call. Later calls return the same table, even when
		// the file was missing then.
		if (codiciIndici == null) {
			codiciIndici = new Hashtable();
			try (BufferedReader in = new BufferedReader(new FileReader(IConst.ALVIREX_DATI + "codiciindici.txt"))) {
				String riga;
				while ((riga = in.readLine()) != null) {
					StringTokenizer st = new StringTokenizer(riga, "*");
					// Only rows with exactly two fields are kept; any other row is skipped without
					// an error.
					if (st.countTokens() == 2)
						codiciIndici.put(st.nextToken().trim(), st.nextToken().trim());
				}
			} catch (IOException e) {
				MetodiUtili.logEccezioni(e);
			}
		}
		return codiciIndici;
	}
}
