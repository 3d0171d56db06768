package controller;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import viewWin.FrmMain;

/** Aiuti dei test: clic sulle voci del menu principale e ricerca di componenti per nome. */
public class FrmMainAccess {

	public static void clicca(MainCtrl main, String voce) throws Exception {
		JMenuItem item = ((FrmMain) MainCtrl.getFinestra()).getVoce(voce);
		// invokeAndWait runs the click on the event thread and returns only after the listeners
		// finish. Calling it from the event thread itself throws an Error.
		SwingUtilities.invokeAndWait(item::doClick);
	}

	/**
	 * Depth-first search that returns the first component with this name, or null.
	 */
	public static Component trova(Container c, String nome) {
		for (Component figlio : c.getComponents()) {
			if (nome.equals(figlio.getName()))
				return figlio;
			if (figlio instanceof Container) {
				Component r = trova((Container) figlio, nome);
				if (r != null)
					return r;
			}
		}
		return null;
	}
}
