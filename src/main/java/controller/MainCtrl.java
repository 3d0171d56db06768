package controller;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import common.MetodiUtili;
import modelSession.Documento;

import menu.Versione;
import viewWin.FrmMain;

/**
 * Avvio del programma: apre la finestra principale e tiene la pila dei controller aperti; il
 * pannello del controller in cima alla pila riempie la finestra.
 */
public class MainCtrl implements ActionListener {

	/**
	 * Static so getFinestra serves dialogs without a MainCtrl reference; each new MainCtrl
	 * replaces it.
	 */
	private static FrmMain finestra = null;

	private Vector vecController = new Vector();

	public MainCtrl() {
		finestra = new FrmMain(this);
		// The welcome controller is the bottom of the stack; rimuoviPannello and apri never remove
		// it.
		aggiungiController(new BenvenutoCtrl(this), new Vector());
		finestra.setVisible(true);
	}

	/**
	 * Avvia il programma; un argomento facoltativo e' il file da aprire subito.
	 */
	public static void main(final String[] args) {
		// Builds the Swing interface on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MainCtrl main = new MainCtrl();
				if (args.length > 0)
					main.apri(new File(args[0]));
			}
		});
	}

	public static Frame getFinestra() {
		return finestra;
	}

	public Vector getVecController() {
		return vecController;
	}

	/**
	 * Passa i dati al controller e, se li accetta, lo mette in cima alla pila e ne mostra il pannello.
	 */
	public boolean aggiungiController(Controller controller, Vector dati) {
		// A refused controller is never pushed, so the current panel stays on screen.
		if (!controller.estraiDati(dati))
			return false;
		vecController.addElement(controller);
		mostraAttivo();
		return true;
	}

	/**
	 * Chiude il controller attivo e mostra quello sottostante.
	 */
	public void rimuoviPannello() {
		// Keeps at least the welcome controller; with only that one left, the call just redisplays
		// it.
		if (vecController.size() > 1)
			vecController.removeElementAt(vecController.size() - 1);
		mostraAttivo();
	}

	public Controller getControllerAttivo() {
		// Never empty after construction, because the bottom entry always stays.
		return (Controller) vecController.lastElement();
	}

	private void mostraAttivo() {
		Controller attivo = getControllerAttivo();
		finestra.impostaPannello(attivo.pannelloAttivo);
		finestra.attivaMenu(attivo.menuItemsDaAttivare());
	}

	/**
	 * Apre un file di posizione (o di multiposizione, a sezioni) al posto di quello aperto.
	 */
	public void apri(File file) {
		try {
			// The file is read first, so a read failure leaves the open controllers in place.
			Vector sezioni = Documento.leggiFile(file);
			// Drops everything above the welcome screen before pushing the new controller.
			while (vecController.size() > 1)
				vecController.removeElementAt(vecController.size() - 1);
			Vector dati = new Vector();
			// More than one section means a multiposition. Zero sections throws at elementAt and
			// ends in the dialog below.
			if (sezioni.size() > 1) {
				dati.addElement(MultiposizioneCtrl.apri(sezioni));
				aggiungiController(new MultiposizioneCtrl(this), dati);
			} else {
				dati.addElement(PosizioneCtrl.creaPosizione((Hashtable) sezioni.elementAt(0)));
				aggiungiController(new PosizioneCtrl(this), dati);
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			JOptionPane.showMessageDialog(finestra, "Impossibile aprire " + file + ": " + e.getMessage());
		}
	}

	/**
	 * I comandi globali del menu sono gestiti qui, gli altri passano al controller attivo.
	 */
	public void actionPerformed(ActionEvent e) {
		String comando = e.getActionCommand();
		// "Apri" is matched by prefix, so every open command shares the one chooser.
		if (comando.equals("Versione"))
			new Versione(finestra, false);
		else if (comando.startsWith("Apri")) {
			// The chooser starts in the "esempi" folder, relative to the working directory.
			JFileChooser scelta = new JFileChooser("esempi");
			if (scelta.showOpenDialog(finestra) == JFileChooser.APPROVE_OPTION)
				apri(scelta.getSelectedFile());
		} else if (comando.equals("Esci"))
			System.exit(0);
		else
			getControllerAttivo().actionPerformed(e);
	}
}
