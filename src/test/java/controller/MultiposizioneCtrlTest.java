/*
 * Tests MultiposizioneCtrl on esempi/multiposizione.txt, optionally rewritten into a temporary
 * copy. The tests go through the Calcola and Salva menu commands and read each outcome from the
 * Esito text area. Saving writes into dati/archivio, so that state persists between runs.
 */
package controller;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class MultiposizioneCtrlTest {

	static final String ESEMPIO = "esempi/multiposizione.txt";

	/** Apre il file (l'esempio con le sostituzioni date) come all'avvio. */
	static MultiposizioneCtrl apri(String... daA) throws Exception {
		// daA holds from-to pairs applied with String.replace, which is literal and replaces every
		// occurrence. A from-text that is absent from the example leaves the file unchanged,
		// without any error.
		String testo = new String(Files.readAllBytes(new File(ESEMPIO).toPath()));
		for (int i = 0; i < daA.length; i += 2)
			testo = testo.replace(daA[i], daA[i + 1]);
		// The copy is a temporary file removed when the JVM exits, so the example file itself is
		// never altered.
		File f = File.createTempFile("multi", ".txt");
		f.deleteOnExit();
		try (FileWriter w = new FileWriter(f)) {
			w.write(testo);
		}
		MainCtrl main = MainCtrlTest.avvia();
		SwingUtilities.invokeAndWait(() -> main.apri(f));
		return (MultiposizioneCtrl) main.getControllerAttivo();
	}

	static String comando(MultiposizioneCtrl mc, String voce) throws Exception {
		FrmMainAccess.clicca(mc.owner, voce);
		return ((JTextArea) FrmMainAccess.trova(mc.getPannelloAttivo(), "Esito")).getText();
	}

	@Test
	public void apreCalcolaEMostraLEsito() throws Exception {
		MultiposizioneCtrl mc = apri();
		assertEquals(2, mc.getMultiposizione().getPosizioni().size());
		String esito = comando(mc, "JMenuItemCalcola");
		assertTrue(mc.getMultiposizione().isCalcolata());
		assertTrue(esito, esito.contains("Ricavo Stimato") && esito.contains("Ricavo Minimo"));
		assertTrue(esito, esito.contains("TD03U") && esito.contains("TD20U"));
		assertTrue(esito, esito.contains("Congrua"));
		assertTrue(esito, esito.contains("Indicatori comuni") && esito.contains("Durata delle scorte"));
		assertTrue(mc.getMultiposizione().getCalcoloAS().getRicavoStimato() > 0);
	}

	@Test
	public void salvaERisalvaUnaSolaCopia() throws Exception {
		MultiposizioneCtrl mc = apri();
		comando(mc, "JMenuItemSalva");
		comando(mc, "JMenuItemSalva");
		// The archive key is the codice fiscale and the year joined by *. The Modello M file name
		// uses _ instead, so a key A*B gives ModelloM_A_B.txt.
		String chiave = mc.getMultiposizione().getChiave().getCodiceFiscale() + "*" + mc.getMultiposizione().getChiave().getAnno();
		// Saving twice must replace the archive line rather than append a second one, leaving
		// exactly one line that starts with the key.
		long righe = Files.readAllLines(new File("dati/archivio/multiposizioni.txt").toPath()).stream()
			.filter(r -> r.startsWith(chiave)).count();
		assertEquals(1, righe);
		assertTrue(new File("dati/archivio/ModelloM_" + chiave.replace('*', '_') + ".txt").exists());
	}

	@Test
	public void ricavoDiversoDalModelloMNonCalcola() throws Exception {
		// Lowering M00103 to 900000 makes the Modello M revenue differ from the positions. Nothing
		// is calculated, and the esito must explain why.
		MultiposizioneCtrl mc = apri("M00103=920000", "M00103=900000");
		String esito = comando(mc, "JMenuItemCalcola");
		assertFalse(mc.getMultiposizione().isCalcolata());
		assertTrue(esito, esito.contains("Il ricavo riportato su Modello M non coincide"));
	}

	/** Le regole della multiposizione: il limite dei ricavi e i campi F08-F11 senza RICAG. */
	@Test
	public void limiteRicaviERicag() throws Exception {
		// Raising M00103 and F00101 together keeps them consistent but pushes revenue past the
		// limit quoted in the message.
		String esito = comando(apri("M00103=920000", "M00103=5900000", "F00101=920000", "F00101=5900000"), "JMenuItemCalcola");
		assertTrue(esito, esito.contains("5.164.569 euro"));
		// A non-zero F00801 in the example is enough to trigger the RICAG rule.
		esito = comando(apri("F00801=0", "F00801=1000"), "JMenuItemCalcola");
		assertTrue(esito, esito.contains("in cui non e' presente RICAG non devono essere digitati"));
	}
}
