/*
 * Exercises PosizioneCtrl.calcola() on the example positions under esempi/. Each position is
 * opened the same way the application opens it at start, and results are read back from the
 * Posizione fields. Several tests change an input field and calculate again on the same
 * controller, so every calcola() call must overwrite the previous results. Indicator checks go
 * through Calcolo.getIndici(), with each indicator matched by its class simple name.
 */
package controller;

import static org.junit.Assert.*;

import java.io.File;

import calcolo.Calcolo;
import calcolo.IIndice;
import modelSession.Posizione;

import org.junit.Test;

public class CalcoloTest {

	/**
	 * Resolves the example name to esempi/<name>.txt, relative to the working directory.
	 */
	static PosizioneCtrl apri(String esempio) throws Exception {
		return PosizioneCtrlTest.apri(new File("esempi/" + esempio + ".txt"));
	}

	static String v(Posizione p, String codice) {
		return p.getCampo(codice).getValue();
	}

	@Test
	public void sm13uRicaviCongruitaEIndicatori() throws Exception {
		PosizioneCtrl pc = apri("SM13U");
		Posizione p = pc.getPosizione();
		Calcolo c = pc.calcola();
		assertNotNull(c);
		for (String campo : new String[] { "RicavoStimato", "RicavoMinimo", "AliquotaMedia", "IvaDovutaStimato",
				"IvaDovutaMinimo", "ValAdd_Calcolabile", "ValAdd_ValoreCalcolato", "ValAdd_ValoreMinimo", "ValAdd_ValoreMassimo" })
			assertFalse(campo, v(p, campo).isEmpty());
		// Rounding each cluster probability can leave the eight Prob fields a little off 1000, so
		// their sum is checked with a tolerance of 2.
		int somma = 0;
		for (int i = 1; i <= 8; i++)
			somma += Integer.parseInt(v(p, "Prob" + i));
		assertEquals(1000, somma, 2);
		long stimato = Long.parseLong(v(p, "RicavoStimato"));
		assertTrue(Long.parseLong(v(p, "RicavoMinimo")) < stimato);
		// A declared F00101 one thousand above the estimate must give Congruo "0", and one
		// thousand below must give "1".
		p.getCampo("F00101").setValue(String.valueOf(stimato + 1000));
		pc.calcola();
		assertEquals("0", v(p, "Congruo"));
		p.getCampo("F00101").setValue(String.valueOf(stimato - 1000));
		pc.calcola();
		assertEquals("1", v(p, "Congruo"));
	}

	@Test
	public void sm13uNeutralizzazioneAggiRipristinaICampi() throws Exception {
		PosizioneCtrl pc = apri("SM13U_aggi");
		Posizione p = pc.getPosizione();
		String[] campi = { "A00201", "A01101", "F01601", "F01901", "F02901" };
		String[] prima = new String[campi.length];
		for (int i = 0; i < campi.length; i++)
			prima[i] = v(p, campi[i]);
		// A non-empty getValoriCampiSenzaAggi() proves the neutralization really ran, so the loop
		// below checks a real restore rather than fields that were never touched.
		Calcolo c = pc.calcola();
		assertNotNull(c);
		assertFalse(c.getValoriCampiSenzaAggi().isEmpty());
		for (int i = 0; i < campi.length; i++)
			assertEquals(campi[i], prima[i], v(p, campi[i]));
	}

	@Test
	public void td20uSimulazioneRiduzioni() throws Exception {
		PosizioneCtrl pc = apri("TD20U");
		Posizione p = pc.getPosizione();
		Calcolo c = pc.calcola();
		assertTrue(c.getCalcoloConRiduzione().isApplicabile());
		for (String campo : new String[] { "RicavoStimatoSimulato", "RicavoMinimoSimulato" })
			assertFalse(campo, p.getCampo(campo).isDefaultValue());
		// Le riduzioni riempiono X99901/X99902 per la simulazione e li azzerano al ripristino.
		assertEquals("0", v(p, "X99901"));
		assertEquals("0", v(p, "X99902"));
		// The simulation with reductions must estimate less than the ordinary calculation.
		assertTrue(Long.parseLong(v(p, "RicavoStimatoSimulato")) < Long.parseLong(v(p, "RicavoStimato")));
	}

	@Test
	public void tk19uCompensiDalQuadroGEMarginali() throws Exception {
		PosizioneCtrl pc = apri("TK19U");
		Posizione p = pc.getPosizione();
		Calcolo c = pc.calcola();
		// With quadro G the declared amount comes from G00701; it is compared within half a unit
		// because Calcolo returns it as a double.
		assertTrue(c.quadroG);
		assertEquals(Double.parseDouble(v(p, "G00701")), c.getRicavoDichiarato(), 0.5);
		assertEquals(2, c.getTerrCoerenza());
		assertFalse(v(p, "RicavoStimato").isEmpty());
		// Requesting marginality with low compensation in G00701 must set both flags and zero
		// RicavoStimato, while RicavoMinimo keeps a value.
		p.getCampo("FlagRichiestaMarginalita").setValue("1");
		p.getCampo("G00701").setValue("20000");
		pc.calcola();
		assertFalse(v(p, "FlagMarginali").isEmpty());
		assertFalse(v(p, "FlagRiduzioneTerritoriale").isEmpty());
		assertEquals("0", v(p, "RicavoStimato"));
		assertFalse(v(p, "RicavoMinimo").isEmpty());
	}

	@Test
	public void td03uQuattroIndicatori() throws Exception {
		PosizioneCtrl pc = apri("TD03U");
		Posizione p = pc.getPosizione();
		Calcolo c = pc.calcola();
		// TD03U must yield exactly four indicators, and each one writes its computed value to
		// <name>_ValoreCalcolato.
		assertEquals(4, c.getIndici().length);
		for (String ind : new String[] { "DuScorte", "MolVen", "ValAdd", "ResaCap" })
			assertFalse(ind, v(p, ind + "_ValoreCalcolato").isEmpty());
	}

	@Test
	public void studioSenzaCoefficientiDiceIlFileMancante() throws Exception {
		PosizioneCtrl pc = apri("SD41U");
		// SD41U has no coefficients file, so calcola() returns null. The loader's error text,
		// which names the missing path, must reach the Messaggi area.
		assertNull(pc.calcola());
		javax.swing.JTextArea messaggi = (javax.swing.JTextArea) FrmMainAccess.trova(pc.getPannelloAttivo(), "Messaggi");
		assertTrue(messaggi.getText(), messaggi.getText().contains("stubs/v8e1moto/SD41U.txt"));
	}

	/** Indicatore fuori dall'intervallo: non coerente; divisore nullo: non calcolabile. */
	@Test
	public void regoleDegliIndicatori() throws Exception {
		PosizioneCtrl pc = apri("TD03U");
		Calcolo c = pc.calcola();
		IIndice resaCap = indice(c, "ResaCap");
		// The expected result comes from the range itself, inclusive at both ends: a value inside
		// gives coerente() 0, and one outside gives 1.
		double valore = Double.parseDouble(resaCap.getValoreCalcolato());
		boolean dentro = valore >= Double.parseDouble(resaCap.getValoreMinimo()) && valore <= Double.parseDouble(resaCap.getValoreMassimo());
		assertEquals(dentro ? 0 : 1, resaCap.coerente());
		// Zeroing F00101 and F00201 leaves MolVen without a usable divisor, so it must report
		// calcolabile() 1 and write "1" to MolVen_Calcolabile.
		pc.getPosizione().getCampo("F00101").setValue("0");
		pc.getPosizione().getCampo("F00201").setValue("0");
		c = pc.calcola();
		IIndice molVen = indice(c, "MolVen");
		assertEquals(1, molVen.calcolabile());
		assertEquals("1", v(pc.getPosizione(), "MolVen_Calcolabile"));
	}

	/**
	 * Linear search on the indicator's class simple name. A misspelt name returns null, and the
	 * caller then fails with a NullPointerException.
	 */
	static IIndice indice(Calcolo c, String nome) {
		for (IIndice i : c.getIndici())
			if (i.getClass().getSimpleName().equals(nome))
				return i;
		return null;
	}

	@Test
	public void aliquotaIvaForzataA20() throws Exception {
		PosizioneCtrl pc = apri("SM13U");
		Posizione p = pc.getPosizione();
		// An F03301 of 900000 in SM13U makes the calculation force the VAT rate, and the rate
		// appears in AliquotaMedia as "2000".
		p.getCampo("F03301").setValue("900000");
		Calcolo c = pc.calcola();
		assertTrue(c.ivaForzata());
		assertEquals("2000", v(p, "AliquotaMedia"));
	}
}
