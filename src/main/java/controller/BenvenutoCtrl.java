package controller;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Schermata di benvenuto: il primo controller della pila, mostrato a finestra vuota.
 */
public class BenvenutoCtrl extends Controller {

	public BenvenutoCtrl(MainCtrl aOwner) {
		super(aOwner);
	}

	public boolean estraiDati(Vector dati) {
		// Ignores dati and always accepts, so this stays as the stack's bottom entry.
		pannelloAttivo = new JLabel("Aprire una posizione o una multiposizione dal menu File", SwingConstants.CENTER);
		return true;
	}

	protected String[] menuItemsDaAttivare() {
		// No menu items are enabled while this panel is shown.
		return new String[0];
	}
}
