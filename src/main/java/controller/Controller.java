package controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Controller di una schermata: riceve i dati da mostrare, prepara il pannello che la finestra
 * principale visualizza e gestisce i comandi del menu mentre e' attivo.
 */
public abstract class Controller implements ActionListener {

	/**
	 * Main controller, used to push and pop panels.
	 */
	protected MainCtrl owner = null;

	/** Pannello che la finestra principale mostra per questo controller. */
	protected JComponent pannelloAttivo = null;

	public Controller(MainCtrl aOwner) {
		owner = aOwner;
	}

	/**
	 * Comandi comuni a tutti i controller: nessuno, quelli globali li gestisce MainCtrl.
	 */
	public void actionPerformed(ActionEvent aActionEvent) {
	}

	/**
	 * Recepisce i dati da mostrare; false se non possono essere mostrati.
	 */
	public abstract boolean estraiDati(Vector dati);

	/**
	 * Nomi delle voci di menu da attivare mentre il controller e' attivo.
	 */
	protected abstract String[] menuItemsDaAttivare();

	/**
	 * Null until estraiDati builds it; MainCtrl shows it only after estraiDati has returned true.
	 */
	public JComponent getPannelloAttivo() {
		return pannelloAttivo;
	}
}
