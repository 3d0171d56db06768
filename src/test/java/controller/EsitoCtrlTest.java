/*
 * Drives the results screen. Each test opens an example, sets fields, picks Calcola from the main
 * menu and inspects the EsitoCtrl panel by component names and label texts. Closing the result
 * must bring back the position controller, with its fields left in the calculated state.
 */
package controller;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.text.NumberFormat;

import javax.swing.JLabel;

import modelSession.Posizione;

import org.junit.Test;

public class EsitoCtrlTest {

	/** Apre l'esempio, imposta i campi dati e sceglie Calcola dal menu: il controller attivo e' l'esito. */
	static EsitoCtrl calcola(String esempio, String... campoValore) throws Exception {
		// campoValore holds field-value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException. The cast below fails if the calculation did not switch
		// the active controller to an EsitoCtrl.
		PosizioneCtrl pc = PosizioneCtrlTest.apri(new File("esempi/" + esempio + ".txt"));
		for (int i = 0; i < campoValore.length; i += 2)
			pc.getPosizione().getCampo(campoValore[i]).setValue(campoValore[i + 1]);
		FrmMainAccess.clicca(pc.owner, "JMenuItemCalcola");
		return (EsitoCtrl) pc.owner.getControllerAttivo();
	}

	static boolean contieneTesto(Container c, String testo) {
		// Depth-first search for a JLabel whose text equals testo exactly. Because && binds
		// tighter than ||, a child matches either as such a label or through a match somewhere
		// inside it.
		for (Component figlio : c.getComponents())
			if (figlio instanceof JLabel && testo.equals(((JLabel) figlio).getText())
				|| figlio instanceof Container && contieneTesto((Container) figlio, testo))
				return true;
		return false;
	}

	@Test
	public void congruoENonCongruo() throws Exception {
		EsitoCtrl esito = calcola("SM13U", "F00101", "900000");
		assertEquals("CONGRUO", esito.getCongruita());
		Container pannello = esito.getPannelloAttivo();
		// The JPIVA panel must be hidden on a congruent result and shown on a non-congruent one.
		assertFalse(FrmMainAccess.trova(pannello, "JPIVA").isVisible());
		assertNotNull(FrmMainAccess.trova(pannello, "FrmIsto"));
		assertTrue(contieneTesto(pannello, "RICAVI"));

		esito = calcola("SM13U", "F00101", "100000");
		assertEquals("NON CONGRUO", esito.getCongruita());
		pannello = esito.getPannelloAttivo();
		assertTrue(FrmMainAccess.trova(pannello, "JPIVA").isVisible());
		assertTrue(contieneTesto(pannello, "COERENTE") || contieneTesto(pannello, "NON COERENTE"));

		assertTrue(contieneTesto(calcola("TK19U").getPannelloAttivo(), "COMPENSI"));
		// Il solo segno meno, che il controllo formale lascia entrare, vale 0.
		assertEquals("CONGRUO", calcola("SM13U", "F00101", "900000", "F01901", "-").getCongruita());
	}

	/**
	 * Throws a NullPointerException when no component has that name.
	 */
	static String testo(Container c, String nome) {
		return ((JLabel) FrmMainAccess.trova(c, nome)).getText();
	}

	/** Marginali richiesti (quadro G): compensi e minimo della simulazione, puntuale e IVA a 0, l'istogramma. */
	@Test
	public void marginaliRichiesti() throws Exception {
		EsitoCtrl esito = calcola("TK19U", "FlagRichiestaMarginalita", "1", "G00701", "20000", "G00901", "20000");
		assertEquals("NON CONGRUO", esito.getCongruita());
		Container pannello = esito.getPannelloAttivo();
		// Expected texts are built with the default-locale NumberFormat and the single-space
		// padding the labels use. For example, 20000 becomes " 20.000 " under an Italian locale.
		NumberFormat nf = NumberFormat.getInstance();
		assertTrue(contieneTesto(pannello, "COMPENSI"));
		assertEquals(" " + nf.format(20000) + " ", testo(pannello, "JLRicavo40"));
		for (String puntualeEIva : new String[] { "JLRicavo42", "JLIVA51", "JLIVA52" })
			assertEquals(" 0 ", testo(pannello, puntualeEIva));
		// The minimum label is read before Chiudi so it can be compared afterwards with the
		// position's RicavoMinimo field. After closing, FlagMarginali must also be back at "0".
		String minimo = testo(pannello, "JLRicavo43");
		assertNotNull(FrmMainAccess.trova(pannello, "FrmIsto"));
		FrmMainAccess.clicca(esito.owner, "JMenuItemChiudi");
		Posizione p = ((PosizioneCtrl) esito.owner.getControllerAttivo()).getPosizione();
		assertEquals(" " + nf.format(Long.parseLong(p.getCampo("RicavoMinimo").getValue())) + " ", minimo);
		assertEquals("0", p.getCampo("FlagMarginali").getValue());
	}

	@Test
	public void pannelloRiduzioni() throws Exception {
		EsitoCtrl esito = calcola("TD20U");
		assertEquals("NON CONGRUO", esito.getCongruita());
		assertNotNull(FrmMainAccess.trova(esito.getPannelloAttivo(), "JPRicaviRiduzioni"));
	}

	@Test
	public void chiudiTornaAllaPosizione() throws Exception {
		// Chiudi on the result screen must make the PosizioneCtrl the active controller again.
		EsitoCtrl esito = calcola("SM13U");
		FrmMainAccess.clicca(esito.owner, "JMenuItemChiudi");
		assertTrue(esito.owner.getControllerAttivo() instanceof PosizioneCtrl);
	}
}
