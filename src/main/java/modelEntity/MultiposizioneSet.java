package modelEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import common.IConst;
import common.MetodiUtili;

import modelSession.ChiaveAnnotazione;

/**
 * Archivio delle multiposizioni salvate: il file dati/archivio/multiposizioni.txt ha una riga per
 * multiposizione, con le colonne separate da '|':
 * <code>CF*anno|eliminata|studioM|studioN|fileM*fileN|studio*progressivo*file,...|esito|ricavo</code>
 * <br>eliminata e' "1" per una multiposizione segnata come eliminata (i suoi file si cancellano alla
 * prossima verifica), "0" altrimenti; esito "0" coerente, "1" non coerente o non calcolata, "2" senza
 * indicatori; ricavo il ricavo dichiarato. I documenti (modelli M, N e posizioni) sono file
 * "CODICE=valore" nella stessa cartella, indicati per nome.
 */
public class MultiposizioneSet {

	/** Cartella dell'archivio. */
	public static final String ARCHIVIO = IConst.ALVIREX_DATI + "archivio/";
	private static final String FILE = ARCHIVIO + "multiposizioni.txt";

	/**
	 * While this is null, the lookups match no row, and cancellaRiga rewrites the file unchanged.
	 */
	private String chiaveRicerca = null;

	/** True se la multiposizione con chiave "CF*anno" e' segnata come eliminata. */
	public boolean isMultiposizioneEliminata(String chiave) {
		RigaAnnotazioneSet riga = trova(chiave);
		return riga != null && riga.isEliminata();
	}

	/** La multiposizione su cui operano cancellaRiga e cancellaMultiposizioneEliminata. */
	public void setChiaveRicerca(ChiaveAnnotazione chiave) {
		chiaveRicerca = chiave.getChiaveArchivio();
	}

	/** Se la multiposizione cercata e' segnata come eliminata, cancella i suoi file e la sua riga. */
	public void cancellaMultiposizioneEliminata() {
		RigaAnnotazioneSet riga = trova(chiaveRicerca);
		// Only a row marked "1" is removed; a row that is still active keeps its files.
		if (riga == null || !riga.isEliminata())
			return;
		// The documents are deleted before the row. A document that is already gone does not stop
		// the removal of the row.
		eliminaFile(riga.getNomeFileModelloM());
		eliminaFile(riga.getNomeFileModelloN());
		String[] posizioni = riga.getPosizioni();
		for (int i = 0; posizioni != null && i < posizioni.length; i++)
			eliminaFile(posizioni[i].substring(posizioni[i].lastIndexOf('*') + 1));
		cancellaRiga();
	}

	/** True se la multiposizione e' in archivio e non e' segnata come eliminata. */
	public boolean isMutiposizionePresente(ChiaveAnnotazione chiave) {
		RigaAnnotazioneSet riga = trova(chiave.getChiaveArchivio());
		return riga != null && !riga.isEliminata();
	}

	/** La riga della multiposizione, null se non e' in archivio. */
	public RigaAnnotazioneSet getAnnotazione(ChiaveAnnotazione chiave) {
		return trova(chiave.getChiaveArchivio());
	}

	/** Cancella un documento dell'archivio. */
	public void eliminaFile(String nomeFile) {
		// The result of delete is ignored, so a missing file is not an error.
		new File(ARCHIVIO + nomeFile).delete();
	}

	/** Toglie la riga della multiposizione cercata. */
	public void cancellaRiga() {
		// The whole file is read and rewritten for each change.
		scriviRighe(righeSenza(chiaveRicerca));
	}

	/**
	 * Scrive la riga della multiposizione, al posto di quella con la stessa chiave.
	 * @param dpListe "fileM*fileN" (fileN " " senza modello N)
	 * @param posiz "studio*progressivo*file" per posizione, null se non ce ne sono
	 * @param datiRiga {esito, ricavo}
	 */
	public void setRigaAnnotazione(String chiavePadre, String studioM, String studioN, String dpListe, String[] posiz, String[] datiRiga) {
		StringBuffer posizioni = new StringBuffer();
		for (int i = 0; posiz != null && i < posiz.length; i++)
			posizioni.append(i == 0 ? "" : ",").append(posiz[i]);
		// The old row is dropped and the new one appended, so a key never appears twice, an
		// updated row moves to the end, and the eliminated flag is reset to "0".
		Vector righe = righeSenza(chiavePadre);
		righe.addElement(chiavePadre + "|0|" + studioM + "|" + studioN + "|" + dpListe + "|" + posizioni + "|" + datiRiga[0] + "|" + datiRiga[1]);
		scriviRighe(righe);
	}

	/**
	 * Every lookup rereads the file, and the first row with the key wins.
	 */
	private RigaAnnotazioneSet trova(String chiave) {
		Vector righe = leggiRighe();
		for (int i = 0; i < righe.size(); i++) {
			RigaAnnotazioneSet riga = new RigaAnnotazioneSet((String) righe.elementAt(i));
			if (riga.getChiave().equals(chiave))
				return riga;
		}
		return null;
	}

	private Vector righeSenza(String chiave) {
		Vector righe = leggiRighe();
		// The loop walks backwards so that removing an element does not skip the one after it.
		for (int i = righe.size() - 1; i >= 0; i--)
			if (new RigaAnnotazioneSet((String) righe.elementAt(i)).getChiave().equals(chiave))
				righe.removeElementAt(i);
		return righe;
	}

	/** Le righe del file; nessuna se il file non c'e' ancora. */
	private Vector leggiRighe() {
		Vector righe = new Vector();
		// A missing file means an empty archive, and the first scriviRighe creates it.
		if (!new File(FILE).exists())
			return righe;
		try (BufferedReader in = new BufferedReader(new FileReader(FILE))) {
			String riga;
			// Blank lines are dropped here, so they disappear at the next rewrite.
			while ((riga = in.readLine()) != null)
				if (riga.trim().length() > 0)
					righe.addElement(riga);
		} catch (IOException e) {
			// On a read error the rows read so far are returned.
			MetodiUtili.logEccezioni(e);
		}
		return righe;
	}

	private void scriviRighe(Vector righe) {
		// The folder is created so that the first write in a new installation does not fail.
		new File(ARCHIVIO).mkdirs();
		try (PrintWriter out = new PrintWriter(new FileWriter(FILE))) {
			for (int i = 0; i < righe.size(); i++)
				out.println(righe.elementAt(i));
			// PrintWriter swallows IOExceptions, and checkError is the only way to see a failed
			// write.
			if (out.checkError())
				throw new IOException("Scrittura non riuscita: " + FILE);
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			// Unlike reads, a failed write reaches the caller as an unchecked exception.
			throw new RuntimeException(e);
		}
	}
}
