/*
 * Shows each field of a single position as a form row: the code label, then an editor bound
 * directly to the field's model, so edits change the position itself. MainCtrl builds the position
 * with creaPosizione before passing it in. Calcola runs the study's calculation class and, on
 * success, pushes an EsitoCtrl with the position and the calculation on top of the stack.
 */
package controller;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import alvirex.utility.Sincronizzatore;
import beansModel.AlvirexModel;
import beansModel.ButtonModel;
import beansModel.DocumentModel;
import calcolo.Calcolo;
import common.MetodiUtili;
import jaldeTia.AlvirexCheckBox;
import jaldeTia.AlvirexProgressDialog;
import modelSession.Posizione;

/**
 * Controller della posizione: mostra i campi in un modulo, una riga per campo (codice e editor legato
 * al modello), e su "Calcola" esegue il calcolo dello studio.
 */
public class PosizioneCtrl extends Controller {

	private Posizione posizione = null;
	private JTextArea areaMessaggi = new JTextArea();

	public PosizioneCtrl(MainCtrl aOwner) {
		super(aOwner);
	}

	/**
	 * dati: all'indice 0 la posizione.
	 */
	public boolean estraiDati(Vector dati) {
		posizione = (Posizione) dati.elementAt(0);
		JPanel modulo = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(1, 4, 1, 4);
		gbc.anchor = GridBagConstraints.WEST;
		areaMessaggi.setName("Messaggi");
		areaMessaggi.setEditable(false);
		areaMessaggi.setForeground(java.awt.Color.red);
		// Read errors appear in red across both columns above the field rows, which start at gridy
		// 1.
		areaMessaggi.setText(posizione.getMessaggioErrore().toString());
		gbc.gridwidth = 2;
		modulo.add(areaMessaggi, gbc);
		gbc.gridwidth = 1;
		String[] codici = (String[]) posizione.getCampi().keySet().toArray(new String[0]);
		// Sorting gives alphabetical rows regardless of the map's iteration order.
		Arrays.sort(codici);
		for (int i = 0; i < codici.length; i++) {
			gbc.gridy = i + 1;
			gbc.gridx = 0;
			modulo.add(new JLabel(codici[i]), gbc);
			gbc.gridx = 1;
			modulo.add(creaEditor(posizione.getCampo(codici[i])), gbc);
		}
		pannelloAttivo = new JScrollPane(modulo);
		return true;
	}

	private JComponent creaEditor(AlvirexModel modello) {
		JComponent editor;
		// ButtonModel fields get a check box; every other model is cast to DocumentModel, so it
		// must be one.
		if (modello instanceof ButtonModel) {
			AlvirexCheckBox casella = new AlvirexCheckBox();
			casella.setAlvirexModel(modello);
			editor = casella;
		} else {
			// The model is the text field's document, so typing goes through DocumentModel's
			// formal check. Width is the field length capped at 20 columns: a length of 35 gives
			// 20, a length of 6 gives 6.
			JTextField campo = new JTextField((DocumentModel) modello, null, Math.min(((DocumentModel) modello).getLunghezza(), 20));
			// Write-only fields, filled by the calculation, are shown but cannot be edited.
			campo.setEditable(!modello.isOnlyWrite());
			editor = campo;
		}
		editor.setName(modello.getCode());
		return editor;
	}

	/**
	 * Crea la posizione dai valori di un file; per SD40U e SD41U il sincronizzatore dei campi e'
	 * creato prima della lettura, cosi' anche i valori letti sono copiati.
	 */
	public static Posizione creaPosizione(java.util.Hashtable valori) throws java.io.IOException {
		Posizione p = new Posizione(Posizione.chiave(valori), false);
		String studio = p.getChiave().getCodiceStudio();
		if (studio.equals("SD40U") || studio.equals("SD41U"))
			new Sincronizzatore(studio, p.getCampi());
		p.leggi(valori);
		return p;
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		if (e.getActionCommand().equals("Calcola")) {
			Calcolo calcolo = calcola();
			if (calcolo != null) {
				Vector dati = new Vector();
				dati.addElement(posizione);
				dati.addElement(calcolo);
				// EsitoCtrl receives the position at index 0 and the calculation at index 1.
				owner.aggiungiController(new EsitoCtrl(owner), dati);
			}
		} else if (e.getActionCommand().equals("Chiudi"))
			owner.rimuoviPannello();
	}

	/**
	 * Esegue il calcolo dello studio della posizione, con il dialogo di attesa; un calcolo che non
	 * arriva al risultato e' segnalato con la causa.
	 */
	public Calcolo calcola() {
		AlvirexProgressDialog progresso = new AlvirexProgressDialog("Calcolo", "Calcolo in corso...", 3);
		progresso.start();
		Calcolo calcolo = null;
		// Clears any stale exception, so the one read after the run comes only from this
		// calculation.
		MetodiUtili.getUltimaEccezione();
		posizione.formattaAreaCalcolo();
		try {
			// The class is chosen by study code: study SD40U loads calcolo.CalcoloSD40U,
			// constructed with the position. Nothing else is called before Congruo is checked, so
			// construction does the work.
			calcolo = (Calcolo) Class.forName("calcolo.Calcolo" + posizione.getChiave().getCodiceStudio())
				.getConstructor(Posizione.class).newInstance(posizione);
		} catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		}
		progresso.interrupt();
		Throwable errore = MetodiUtili.getUltimaEccezione();
		// Success needs a non-empty Congruo field; a calculation object that leaves it empty still
		// counts as failed.
		if (calcolo == null || posizione.getCampo("Congruo") == null || posizione.getCampo("Congruo").getValue().length() == 0) {
			// The cause is the message of the exception logged during the run, or blank if none
			// was logged.
			areaMessaggi.setText("Calcolo non eseguito: " + (errore == null ? "" : errore.getMessage()));
			return null;
		}
		areaMessaggi.setText("");
		return calcolo;
	}

	protected String[] menuItemsDaAttivare() {
		return new String[] { "JMenuItemCalcola", "JMenuItemChiudi" };
	}

	public Posizione getPosizione() {
		return posizione;
	}
}
