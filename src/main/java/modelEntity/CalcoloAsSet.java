package modelEntity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;

import common.IConst;

/**
 * Coefficienti con cui il calcolo della multiposizione ripartisce tra gli studi i valori del
 * modello N, da dati/coefficientiAS.txt; una riga per studio:
 * <code>STUDIO*N25*N26*N27*N28*MAGAZZINO*VENDUTO*CV</code>
 * <br>colonne 1-4: pesi dei righi contabili N25 (F01501), N26 (F02901), N27 (F01901, la colonna 3
 * pesa anche il personale N01-N19), N28 (F01601); 5: peso di esistenze e rimanenze N20/N22;
 * 6: peso del costo del venduto N24; 7: "CV" o "CVPROD" (costo del venduto con la produzione di servizi F01501).
 */
public class CalcoloAsSet {

	private String[][] righe;

	/**
	 * Le righe dei coefficienti degli studi, nell'ordine dei codici.
	 * @throws IOException se il file manca o non ha uno degli studi
	 */
	public CalcoloAsSet(String[] codiciStudio) throws IOException {
		Hashtable tabella = new Hashtable();
		try (BufferedReader in = new BufferedReader(new FileReader(IConst.ALVIREX_DATI + "coefficientiAS.txt"))) {
			String riga;
			while ((riga = in.readLine()) != null) {
				// StringTokenizer skips empty fields between two '*', so a row with an empty
				// column shifts the later columns left.
				StringTokenizer st = new StringTokenizer(riga.trim(), "*");
				String[] colonne = new String[st.countTokens()];
				for (int i = 0; i < colonne.length; i++)
					colonne[i] = st.nextToken().trim();
				// Blank lines give no tokens and are skipped. A later row for the same code
				// replaces an earlier one. Codes are uppercased, so the lookup ignores case.
				if (colonne.length > 0)
					tabella.put(colonne[0].toUpperCase(), colonne);
			}
		}
		// Rows follow the order of codiciStudio, and the first code without a row stops
		// construction with the exception.
		righe = new String[codiciStudio.length][];
		for (int i = 0; i < codiciStudio.length; i++) {
			righe[i] = (String[]) tabella.get(codiciStudio[i].toUpperCase());
			if (righe[i] == null)
				throw new IOException("Coefficienti della multiposizione mancanti per lo studio " + codiciStudio[i]);
		}
	}

	/** La riga dello studio i-esimo: [0] il codice, [1..7] i coefficienti e CV/CVPROD. */
	public String[] getRigaCoefficenti(int i) {
		// The index i is the position of the study in the codes given to the constructor.
		return righe[i];
	}
}
