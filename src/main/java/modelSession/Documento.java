package modelSession;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import beansModel.AlvirexModel;
import beansModel.AlfaNumericModel;
import beansModel.ButtonModel;
import beansModel.CodFiscModel;
import beansModel.CodiceCatastaleModel;
import beansModel.ComboBoxModel;
import beansModel.ControlloFormaleException;
import beansModel.DocumentModel;
import beansModel.ListModel;
import beansModel.NumericModel;
import beansModel.RangeNumericModel;
import beansModel.ToggleButtonModel;
import beansModel.ValutaNumericModel;
import beansModel.NumericModel;
import common.IConst;
import common.MetodiUtili;
import modelEntity.MultiposizioneSet;

/**
 * Documento della dichiarazione (posizione, modello M, modello N): i campi vengono dallo schema in
 * dati/schema, una riga per campo "CODICE*TIPO*LUNGHEZZA[*Q|*O]"; Q indica una colonna del quadro
 * multiplo (una unita' per riga: B00101 la prima, B00101_2 la seconda ...), O un campo di sola scrittura.
 * Tipi: A alfanumerico, N numerico, V valuta, R numerico da 0 a 99, L lista, C tendina, B si'/no,
 * T pulsante si'/no, F codice fiscale, K codice catastale.
 */
public abstract class Documento {

	/** Chiavi di testata del file, che non sono campi quando lo schema non le ha. */
	private static final String[] CHIAVI_TESTATA = { "CodiceFiscale", "Anno", "CodiceAttivita", "Progressivo", "CodiceStudio", "TipRedd" };

	/**
	 * Holds every field by code, including the units of the multiple quadro once they are created.
	 */
	protected Hashtable campi = new Hashtable();
	/** Colonne del quadro multiplo: String[]{codice, tipo, lunghezza}. */
	private Vector colonneQuadro = new Vector();
	/** Unita' del quadro multiplo: ciascuna un Vector di AlvirexModel nell'ordine delle colonne. */
	private Vector unita = new Vector();
	protected StringBuffer messaggioErrore = new StringBuffer();
	protected Vector vecMsgErrori = new Vector();

	/**
	 * Aggiunge i campi dello schema dati/schema/nome.txt; uno schema mancante va nel messaggio di errore.
	 */
	protected void caricaSchema(String nome) {
		String file = IConst.ALVIREX_DATI + "schema/" + nome + ".txt";
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			String riga;
			while ((riga = in.readLine()) != null) {
				riga = riga.trim();
				if (riga.length() == 0 || riga.startsWith("#"))
					continue;
				StringTokenizer st = new StringTokenizer(riga, "*");
				// A row needs at least three fields, and the length must be an integer. Otherwise
				// an unchecked exception escapes, because only IOException is caught.
				String[] col = { st.nextToken(), st.nextToken(), st.nextToken() };
				String flag = st.hasMoreTokens() ? st.nextToken() : "";
				// A Q column creates no field here; its units are built on demand in
				// getCampoOUnita.
				if (flag.equals("Q"))
					colonneQuadro.addElement(col);
				else {
					AlvirexModel m = creaModello(col[0], col[1], Integer.parseInt(col[2]));
					if (flag.equals("O"))
						impostaSolaScrittura(m);
					campi.put(col[0], m);
				}
			}
		} catch (IOException e) {
			// A missing schema does not throw; the fields loaded so far stay.
			aggiungiErrore("File mancante: " + file);
		}
	}

	private static void impostaSolaScrittura(AlvirexModel m) {
		// The O flag is only valid on types whose model is a DocumentModel or a ButtonModel; any
		// other model fails the cast.
		if (m instanceof DocumentModel)
			((DocumentModel) m).setOnlyWrite(true);
		else
			((ButtonModel) m).setOnlyWrite(true);
	}

	private static AlvirexModel creaModello(String codice, String tipo, int lunghezza) {
		// Only the first character of the type counts, and an unknown type becomes alphanumeric.
		switch (tipo.charAt(0)) {
		case 'N': return new NumericModel(codice, "", lunghezza);
		case 'V': return new ValutaNumericModel(codice, "", lunghezza);
		case 'R': return new RangeNumericModel(codice, "", lunghezza, 0, 99);
		case 'L': return new ListModel(codice, "", lunghezza);
		case 'C': return new ComboBoxModel(codice, "", lunghezza);
		// Yes/no fields take no length and start at "0".
		case 'B': return new ButtonModel(codice, "0");
		case 'T': return new ToggleButtonModel(codice, "0");
		case 'F': return new CodFiscModel(codice, "", lunghezza);
		case 'K': return new CodiceCatastaleModel(codice, "", lunghezza);
		default: return new AlfaNumericModel(codice, "", lunghezza);
		}
	}

	protected void aggiungiErrore(String messaggio) {
		messaggioErrore.append(messaggio).append(IConst.LINE_SEPARATOR);
		vecMsgErrori.addElement(messaggio);
	}

	/**
	 * Carica i valori (codice -> valore); un valore rifiutato o un codice assente dallo schema vanno
	 * nel messaggio di errore. False se c'e' stato un errore.
	 */
	public boolean leggi(Hashtable valori) {
		// Errors are counted from here, so errors from earlier calls do not make this call return
		// false.
		int errori = vecMsgErrori.size();
		for (Enumeration e = valori.keys(); e.hasMoreElements();) {
			String codice = (String) e.nextElement();
			AlvirexModel m = getCampoOUnita(codice);
			if (m == null) {
				// Header keys are skipped without an error when the schema has no field for them.
				if (!java.util.Arrays.asList(CHIAVI_TESTATA).contains(codice))
					aggiungiErrore("Campo sconosciuto: " + codice);
				continue;
			}
			try {
				m.setValue((String) valori.get(codice));
			} catch (ControlloFormaleException ex) {
				aggiungiErrore(ex.getMessage());
			}
		}
		return vecMsgErrori.size() == errori;
	}

	/**
	 * Il campo, creando l'unita' del quadro multiplo se il codice e' di una sua colonna.
	 */
	private AlvirexModel getCampoOUnita(String codice) {
		// An existing field is returned first, so a plain field whose code contains '_' is never
		// taken for a quadro column.
		if (campi.get(codice) != null)
			return (AlvirexModel) campi.get(codice);
		// "B00101_3" gives base "B00101" and unit 3, and "B00101" gives unit 1. A suffix that is
		// not a number makes the code unknown.
		int sep = codice.lastIndexOf('_');
		String base = sep > 0 ? codice.substring(0, sep) : codice;
		int numero = 1;
		try {
			if (sep > 0)
				numero = Integer.parseInt(codice.substring(sep + 1));
		} catch (NumberFormatException e) {
			return null;
		}
		for (int c = 0; c < colonneQuadro.size(); c++)
			if (((String[]) colonneQuadro.elementAt(c))[0].equals(base) && numero >= 1) {
				// Missing units are created in order: asking for _3 on an empty quadro builds
				// units 1, 2 and 3.
				while (unita.size() < numero)
					aggiungiUnita();
				return (AlvirexModel) campi.get(codice);
			}
		return null;
	}

	private void aggiungiUnita() {
		Vector modelli = new Vector();
		// The first unit uses the bare codes; the next ones add _2, _3 and so on, as in the
		// schema.
		String suffisso = unita.isEmpty() ? "" : "_" + (unita.size() + 1);
		for (int c = 0; c < colonneQuadro.size(); c++) {
			String[] col = (String[]) colonneQuadro.elementAt(c);
			AlvirexModel m = creaModello(col[0] + suffisso, col[1], Integer.parseInt(col[2]));
			modelli.addElement(m);
			campi.put(m.getCode(), m);
		}
		unita.addElement(modelli);
	}

	public AlvirexModel getCampo(String codice) {
		return (AlvirexModel) campi.get(codice);
	}

	/** La tabella viva codice -> AlvirexModel. */
	public Hashtable getCampi() {
		return campi;
	}

	public int getNumeroQuadriMultipli() {
		return unita.size();
	}

	/**
	 * Una riga dell'unita' i del quadro multiplo: 0 i valori, 2 i codici, 5 i modelli; vuota altrimenti.
	 */
	public Vector getQuadroMultiplo(int i, int riga) {
		Vector risultato = new Vector();
		// An index past the last unit gives an empty row instead of an error.
		if (i >= unita.size())
			return risultato;
		Vector modelli = (Vector) unita.elementAt(i);
		for (int c = 0; c < modelli.size(); c++) {
			AlvirexModel m = (AlvirexModel) modelli.elementAt(c);
			if (riga == 0)
				risultato.addElement(m.getValue());
			else if (riga == 2)
				risultato.addElement(m.getCode());
			else if (riga == 5)
				risultato.addElement(m);
		}
		return risultato;
	}

	public StringBuffer getMessaggioErrore() {
		return messaggioErrore;
	}

	public Vector getVecMsgErrori() {
		return vecMsgErrori;
	}

	/** Valori dei campi di ingresso fotografati da salvaDatiOld: codice -> valore. */
	private Hashtable datiOld = new Hashtable();

	/**
	 * Controlli del documento: i controlli formali dei valori li fa leggi (setValue); il documento e'
	 * valido se non ha errori (getMessaggioErrore, getVecMsgErrori).
	 */
	public boolean eseguiControlliDocumento() {
		return vecMsgErrori.isEmpty();
	}

	/**
	 * Fotografa i valori dei campi di ingresso (non di sola scrittura), che il calcolo della
	 * multiposizione modifica.
	 */
	public void salvaDatiOld() {
		// Each call replaces the previous snapshot.
		datiOld = new Hashtable();
		for (Enumeration e = campi.elements(); e.hasMoreElements();) {
			AlvirexModel m = (AlvirexModel) e.nextElement();
			if (!m.isOnlyWrite())
				datiOld.put(m.getCode(), m.getValue());
		}
	}

	/** Rimette i valori fotografati da salvaDatiOld. */
	public void ripristinaDatiOld() {
		for (Enumeration e = datiOld.keys(); e.hasMoreElements();) {
			String codice = (String) e.nextElement();
			try {
				// A value now rejected is skipped without any message.
				getCampo(codice).setValue((String) datiOld.get(codice));
			} catch (ControlloFormaleException ex) {
			}
		}
	}

	/**
	 * Record posizionale: i valori di tutti i campi in ordine di codice, ciascuno lungo quanto il
	 * campo (1 per i si'/no); i numeri allineati a destra con zeri, il resto a sinistra con spazi.
	 */
	public StringBuffer getRecordPosizionale() {
		// Codes are sorted as strings, so the offset of every value depends on the code order.
		// Adding a field shifts all the fields after it.
		Vector codici = new Vector(campi.keySet());
		java.util.Collections.sort(codici);
		StringBuffer record = new StringBuffer();
		for (int i = 0; i < codici.size(); i++) {
			AlvirexModel m = getCampo((String) codici.elementAt(i));
			if (m instanceof NumericModel)
				record.append(MetodiUtili.formattaStringa(m.getValue(), ((DocumentModel) m).getLunghezza(), 0, '0'));
			else if (m instanceof DocumentModel)
				record.append(MetodiUtili.formattaStringa(m.getValue(), ((DocumentModel) m).getLunghezza(), 1, ' '));
			else
				record.append(m.getValue());
		}
		return record;
	}

	/** Righe di chiave scritte in testa al file salvato: {codice, valore}. */
	protected abstract String[][] getTestata();

	/**
	 * Nome del file del documento in dati/archivio: la classe e i valori della testata uniti da '_',
	 * per esempio "ModelloM_RSSMRA80A01H501U_2006.txt".
	 */
	public String getNomeFile() {
		// The simple class name, without the package.
		StringBuffer nome = new StringBuffer(getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1));
		String[][] testata = getTestata();
		for (int i = 0; i < testata.length; i++)
			nome.append('_').append(testata[i][1]);
		return nome.append(".txt").toString();
	}

	/**
	 * Salva il documento in dati/archivio/getNomeFile(), nella forma del file di posizione: le righe
	 * della testata e poi i campi compilati, "CODICE=valore" in ordine di codice.
	 */
	public void salva() {
		new File(MultiposizioneSet.ARCHIVIO).mkdirs();
		String[][] testata = getTestata();
		Vector codici = new Vector(campi.keySet());
		java.util.Collections.sort(codici);
		try (PrintWriter out = new PrintWriter(new FileWriter(MultiposizioneSet.ARCHIVIO + getNomeFile()))) {
			for (int i = 0; i < testata.length; i++) {
				out.println(testata[i][0] + "=" + testata[i][1]);
				// Header codes are removed so that they are not written again among the fields.
				codici.removeElement(testata[i][0]);
			}
			for (int i = 0; i < codici.size(); i++) {
				AlvirexModel m = getCampo((String) codici.elementAt(i));
				// Empty values are not written, so on reload those fields keep their defaults.
				if (m.getValue().length() > 0)
					out.println(m.getCode() + "=" + m.getValue());
			}
			// PrintWriter hides write errors, and checkError is the only way to detect them.
			if (out.checkError())
				throw new IOException("Scrittura non riuscita: " + MultiposizioneSet.ARCHIVIO + getNomeFile());
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Legge un file "CODICE=valore"; le righe "[nome]" aprono una nuova sezione. Restituisce le
	 * sezioni, ciascuna una Hashtable codice -> valore.
	 */
	public static Vector leggiFile(File file) throws IOException {
		Vector sezioni = new Vector();
		Hashtable sezione = new Hashtable();
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			String riga;
			while ((riga = in.readLine()) != null) {
				riga = riga.trim();
				// A "[...]" line closes the current section. An empty section is dropped, so the
				// result never holds an empty table.
				if (riga.startsWith("[")) {
					if (!sezione.isEmpty())
						sezioni.addElement(sezione);
					sezione = new Hashtable();
				} else if (riga.indexOf('=') > 0 && !riga.startsWith("#"))
					sezione.put(riga.substring(0, riga.indexOf('=')).trim(), riga.substring(riga.indexOf('=') + 1).trim());
			}
		}
		// The last section has no closing line, so it is added after the loop.
		if (!sezione.isEmpty())
			sezioni.addElement(sezione);
		return sezioni;
	}
}
