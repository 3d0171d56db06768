package controller;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.SwingUtilities;

import menu.Versione;
import viewWin.FrmMain;

/**
 * Avvio del programma: apre la finestra principale e tiene la pila dei controller aperti; il
 * pannello del controller in cima alla pila riempie la finestra.
 */
public class MainCtrl implements ActionListener {

	private static FrmMain finestra = null;

	private Vector vecController = new Vector();

	public MainCtrl() {
		finestra = new FrmMain(this);
		aggiungiController(new BenvenutoCtrl(this), new Vector());
		finestra.setVisible(true);
	}

	/**
	 * Avvia il programma; un argomento facoltativo e' il file da aprire subito.
	 */
	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MainCtrl main = new MainCtrl();
				if (args.length > 0)
					main.apri(new java.io.File(args[0]));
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
		if (vecController.size() > 1)
			vecController.removeElementAt(vecController.size() - 1);
		mostraAttivo();
	}

	public Controller getControllerAttivo() {
		return (Controller) vecController.lastElement();
	}

	private void mostraAttivo() {
		Controller attivo = getControllerAttivo();
		finestra.impostaPannello(attivo.pannelloAttivo);
		finestra.attivaMenu(attivo.menuItemsDaAttivare());
	}

	/**
	 * Apre un file dato all'avvio.
	 */
	public void apri(java.io.File file) {
	}

	/**
	 * I comandi globali del menu sono gestiti qui, gli altri passano al controller attivo.
	 */
	public void actionPerformed(ActionEvent e) {
		String comando = e.getActionCommand();
		if (comando.equals("Versione"))
			new Versione(finestra, false);
		else if (comando.equals("Esci"))
			System.exit(0);
		else
			getControllerAttivo().actionPerformed(e);
	}
}
