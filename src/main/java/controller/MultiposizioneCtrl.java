/*
 * Builds a multi-position from the sections of a read file and shows it as monospaced text in a
 * scroll pane. MainCtrl calls the static apri first and passes the result as element 0 of the data
 * to estraiDati. Afterwards the Calcola and Salva commands replace the text with the calculation
 * outcome or a save notice. Each is followed by the accumulated error messages, and Chiudi returns
 * to the controller below.
 */
package controller;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import calcolo.IndiceAS;
import common.IConst;
import jaldeTia.AlvirexProgressDialog;
import modelSession.ChiaveAnnotazione;
import modelSession.Multiposizione;
import modelSession.Posizione;
import modelSession.StrutturaMultiposizione;

/**
 * Controller della multiposizione: mostra come testo gli errori di lettura, l'esito del calcolo
 * ("Calcola") e quello del salvataggio in archivio ("Salva").
 */
public class MultiposizioneCtrl extends Controller {

	private Multiposizione multiposizione = null;
	private JTextArea areaTesto = new JTextArea();

	public MultiposizioneCtrl(MainCtrl aOwner) {
		super(aOwner);
	}

	/**
	 * Apre la multiposizione dalle sezioni di un file: [0] modello M, [1] modello N, poi una per studio.
	 */
	public static Multiposizione apri(Vector sezioni) throws IOException {
		// One structure per section; for example, a file with five sections yields an M, an N and
		// three studies of type "S".
		StrutturaMultiposizione[] mP = new StrutturaMultiposizione[sezioni.size()];
		for (int i = 0; i < mP.length; i++) {
			Hashtable valori = (Hashtable) sezioni.elementAt(i);
			// Sections 0 and 1 are keyed by CodiceFiscale and Anno. A missing or non-numeric Anno
			// throws, and MainCtrl.apri reports that as a failed open.
			if (i < 2)
				mP[i] = new StrutturaMultiposizione(new ChiaveAnnotazione((String) valori.get("CodiceFiscale"),
					Integer.parseInt((String) valori.get("Anno"))), valori, i == 0 ? "M" : "N");
			else
				mP[i] = new StrutturaMultiposizione(Posizione.chiave(valori), valori, "S");
		}
		Multiposizione multiposizione = new Multiposizione();
		multiposizione.apri(mP);
		return multiposizione;
	}

	/**
	 * dati: all'indice 0 la multiposizione aperta.
	 */
	public boolean estraiDati(Vector dati) {
		multiposizione = (Multiposizione) dati.elementAt(0);
		areaTesto.setName("Esito");
		areaTesto.setEditable(false);
		areaTesto.setFont(new java.awt.Font("monospaced", java.awt.Font.PLAIN, 12));
		// The header shows fiscal code, year and study count, followed by any error message
		// collected while opening.
		areaTesto.setText("Multiposizione " + multiposizione.getChiave().getCodiceFiscale() + " " + multiposizione.getChiave().getAnno()
			+ ": " + multiposizione.getPosizioni().size() + " studi" + IConst.LINE_SEPARATOR + multiposizione.getMessaggioErrore());
		pannelloAttivo = new JScrollPane(areaTesto);
		return true;
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		if (e.getActionCommand().equals("Calcola")) {
			// isCalcolata is read only after calcola, so the text reflects this attempt.
			multiposizione.calcola();
			if (multiposizione.isCalcolata()) {
				areaTesto.setText(multiposizione.getEsito().toString());
				mostraIndiciComuni();
			} else
				areaTesto.setText("Non calcolata" + IConst.LINE_SEPARATOR);
			// Errors are appended after either outcome, below the result or the "Non calcolata"
			// line.
			mostraErrori();
		} else if (e.getActionCommand().equals("Salva")) {
			// The dialog is shown around the save, which runs on this thread, and is stopped with
			// interrupt once salvaInterattivo returns.
			AlvirexProgressDialog progresso = new AlvirexProgressDialog("Salvataggio", "Salvataggio in corso...", 3);
			progresso.start();
			multiposizione.salvaInterattivo();
			progresso.interrupt();
			areaTesto.setText("Multiposizione salvata in archivio" + IConst.LINE_SEPARATOR);
			mostraErrori();
		} else if (e.getActionCommand().equals("Chiudi"))
			owner.rimuoviPannello();
	}

	/**
	 * Gli indicatori comuni agli studi, con valore, minimo, massimo (in centesimi come nell'esito) e coerenza.
	 */
	private void mostraIndiciComuni() {
		IndiceAS[] indici = multiposizione.getCalcoloAS().getIndici();
		areaTesto.append("*************************** Indicatori comuni **********************" + IConst.LINE_SEPARATOR);
		// A null array skips the loop. Values are strings in hundredths, so "1250" prints as 12.5.
		// A non-computable indicator (calcolabile 1) is labelled as such whatever its coherence
		// value; otherwise coerente 0 means coherent.
		for (int i = 0; indici != null && i < indici.length; i++)
			areaTesto.append(indici[i].getDescrizione() + " " + Double.parseDouble(indici[i].getValoreCalcolato()) / 100
				+ " [" + Double.parseDouble(indici[i].getValoreMinimo()) / 100 + " - " + Double.parseDouble(indici[i].getValoreMassimo()) / 100
				+ "] " + (indici[i].calcolabile() == 1 ? "NON CALCOLABILE" : indici[i].coerente() == 0 ? "COERENTE" : "NON COERENTE")
				+ IConst.LINE_SEPARATOR);
	}

	private void mostraErrori() {
		Vector errori = multiposizione.getVettMessaggioErrore();
		for (int i = 0; i < errori.size(); i++)
			areaTesto.append(errori.elementAt(i) + IConst.LINE_SEPARATOR);
	}

	/**
	 * Menu items enabled while this controller is on top of the stack.
	 */
	protected String[] menuItemsDaAttivare() {
		return new String[] { "JMenuItemCalcola", "JMenuItemSalva", "JMenuItemChiudi" };
	}

	public Multiposizione getMultiposizione() {
		return multiposizione;
	}
}
