package modelEntity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import common.IConst;
import common.MetodiUtili;

/**
 * Accesso ai file di dati del calcolo: tabelle territoriali, distribuzioni ventiliche e trace.
 * <p>
 * Tabelle territoriali (dati/&lt;file&gt;), una riga per comune, come dati/poptk.txt:
 * <code>comune*sigla provincia*cluster*codice catastale</code>; il cluster parte da 1.
 * <p>
 * Distribuzioni ventiliche (dati/ventili/&lt;CODICE&gt;.txt, per il quadro G degli studi con doppio
 * quadro contabile dati/ventili/&lt;CODICE&gt;_prof.txt), una riga per indicatore, cluster e tipo modello:
 * <code>Indicatore*cluster*tipoModello*minimo*massimo</code>, con minimo e massimo nell'unita'
 * dell'indicatore.
 */
public class CalcoloSet {

	/**
	 * Cluster comunale del codice catastale nella tabella dati/fileName, -1 se il codice manca.
	 */
	public static int getClusterTerritoriale(String fileName, String codice) {
		return leggiCluster(IConst.ALVIREX_DATI + fileName, codice, false);
	}

	/**
	 * Cluster provinciale nella tabella dati/fileName: il codice e' un codice catastale oppure la sigla
	 * della provincia; -1 se manca.
	 */
	public static int getClusterProvincia(String fileName, String codice) {
		return leggiCluster(IConst.ALVIREX_DATI + fileName, codice, true);
	}

	/**
	 * Cluster regionale del codice catastale; il percorso comprende gia' la cartella. -1 se il codice manca.
	 */
	public static int getClusterRegionale(String pathWithDir, String codice) {
		return leggiCluster(pathWithDir, codice, false);
	}

	/**
	 * Legge la tabella territoriale e ritorna il cluster della prima riga con il codice catastale
	 * (o, se ancheSigla, con la sigla della provincia) uguale al codice; -1 se non c'e'.
	 */
	private static int leggiCluster(String path, String codice, boolean ancheSigla) {
		try (BufferedReader in = new BufferedReader(new FileReader(path))) {
			String riga;
			while ((riga = in.readLine()) != null) {
				// Every row needs four fields. A shorter row, or a cluster that is not a number,
				// throws an unchecked exception that this method does not catch.
				StringTokenizer st = new StringTokenizer(riga, "*");
				st.nextToken();
				String sigla = st.nextToken().trim();
				int cluster = Integer.parseInt(st.nextToken().trim());
				String codiceCatastale = st.nextToken().trim();
				// The code is trimmed and compared ignoring case, and the first matching row wins.
				// With ancheSigla a sigla such as "RM" matches the first comune of that province.
				if (codiceCatastale.equalsIgnoreCase(codice.trim()) || (ancheSigla && sigla.equalsIgnoreCase(codice.trim())))
					return cluster;
			}
		} catch (IOException e) {
			// A missing or unreadable file is only logged, so the caller gets -1, the same as for
			// an unknown code.
			MetodiUtili.logEccezioni(e);
		}
		return -1;
	}

	/**
	 * Distribuzioni ventiliche dello studio: chiave "Indicatore*cluster*tipoModello", valore
	 * double[]{minimo, massimo}. Tabella vuota se il file manca.
	 */
	public static Hashtable leggiVentili(String codiceStudio) {
		return leggiFileVentili(IConst.ALVIREX_DATI + "ventili/" + codiceStudio + ".txt");
	}

	/**
	 * Come leggiVentili, per i compensi (quadro G) degli studi con doppio quadro contabile.
	 */
	public static Hashtable leggiVentiliProf(String codiceStudio) {
		return leggiFileVentili(IConst.ALVIREX_DATI + "ventili/" + codiceStudio + "_prof.txt");
	}

	private static Hashtable leggiFileVentili(String path) {
		Hashtable ventili = new Hashtable();
		try (BufferedReader in = new BufferedReader(new FileReader(path))) {
			String riga;
			while ((riga = in.readLine()) != null) {
				StringTokenizer st = new StringTokenizer(riga, "*");
				// The key joins the first three fields, trimmed, with '*', for example "X*2*1". If
				// a key repeats, the later row wins.
				String chiave = st.nextToken().trim() + "*" + st.nextToken().trim() + "*" + st.nextToken().trim();
				double min = Double.parseDouble(st.nextToken().trim());
				double max = Double.parseDouble(st.nextToken().trim());
				ventili.put(chiave, new double[] { min, max });
			}
		} catch (IOException e) {
			// On a read error the rows read so far stay in the table, which is empty when the file
			// is missing.
			MetodiUtili.logEccezioni(e);
		}
		return ventili;
	}

	/**
	 * Scrive le righe (un elemento per riga) nel file; se append le aggiunge in fondo.
	 */
	public static void scriviTrace(Vector righe, String path, boolean append) {
		// With append false the file is truncated first. Each element is written through its
		// toString.
		try (PrintWriter out = new PrintWriter(new FileWriter(path, append))) {
			for (int i = 0; i < righe.size(); i++)
				out.println(righe.elementAt(i));
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * Aggiunge in fondo al file una riga con gli elementi separati da ';' (foglio di calcolo).
	 */
	public static void scriviCalcoloTrace(Vector righe, String path) {
		// For the elements 1, "a" and 2.5 the line is "1;a;2.5". A ';' inside an element is not
		// escaped.
		StringBuffer riga = new StringBuffer();
		for (int i = 0; i < righe.size(); i++) {
			if (i > 0)
				riga.append(';');
			riga.append(righe.elementAt(i));
		}
		// This method always appends, one line per call.
		try (PrintWriter out = new PrintWriter(new FileWriter(path, true))) {
			out.println(riga);
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
		}
	}
}
