/*
 * Opens single-position files through MainCtrl and checks the binding between the PosizioneCtrl
 * form and the Posizione model. This covers linked Z fields, checkboxes and the reporting of
 * rejected values. The static apri helper is shared with the calculation and result tests.
 */
package controller;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jaldeTia.AlvirexCheckBox;
import modelSession.Posizione;

import org.junit.Test;

public class PosizioneCtrlTest {

	/** Apre il file come all'avvio e restituisce il controller della posizione. */
	static PosizioneCtrl apri(File file) throws Exception {
		// Each call builds a new MainCtrl and opens the file on the event thread, then returns
		// whatever controller became active.
		MainCtrl main = MainCtrlTest.avvia();
		SwingUtilities.invokeAndWait(() -> main.apri(file));
		return (PosizioneCtrl) main.getControllerAttivo();
	}

	@Test
	public void apreSD41UESincronizzaICampiZ() throws Exception {
		PosizioneCtrl pc = apri(new File("esempi/SD41U.txt"));
		Posizione p = pc.getPosizione();
		assertEquals("", p.getMessaggioErrore().toString());
		assertFalse(p.getCampo("C02201").isDefaultValue());
		// C02201 is mirrored into Z00701 on load. setText alone, with no Enter or focus change,
		// must update the mirror.
		assertEquals(p.getCampo("C02201").getValue(), p.getCampo("Z00701").getValue());
		JTextField c02201 = (JTextField) FrmMainAccess.trova(pc.getPannelloAttivo(), "C02201");
		SwingUtilities.invokeAndWait(() -> c02201.setText("4321"));
		assertEquals("4321", p.getCampo("Z00701").getValue());
	}

	@Test
	public void casellaLegataAlModello() throws Exception {
		PosizioneCtrl pc = apri(new File("esempi/SM13U.txt"));
		AlvirexCheckBox euro = (AlvirexCheckBox) FrmMainAccess.trova(pc.getPannelloAttivo(), "Euro");
		String prima = pc.getPosizione().getCampo("Euro").getValue();
		// Each click must flip the model value to "1" when the box is selected and "0" when it is
		// not.
		SwingUtilities.invokeAndWait(euro::doClick);
		assertNotEquals(prima, pc.getPosizione().getCampo("Euro").getValue());
		assertEquals(euro.isSelected() ? "1" : "0", pc.getPosizione().getCampo("Euro").getValue());
	}

	@Test
	public void valoreRifiutatoSegnalato() throws Exception {
		File f = File.createTempFile("pos", ".txt");
		f.deleteOnExit();
		String testo = new String(Files.readAllBytes(new File("esempi/SM13U.txt").toPath()));
		try (FileWriter w = new FileWriter(f)) {
			// replaceFirst with F00101=\d+ turns the first numeric F00101 into a value containing
			// a letter. The loader must reject it and name the field in Messaggi.
			w.write(testo.replaceFirst("F00101=\\d+", "F00101=12a4"));
		}
		PosizioneCtrl pc = apri(f);
		JTextArea messaggi = (JTextArea) FrmMainAccess.trova(pc.getPannelloAttivo(), "Messaggi");
		assertTrue(messaggi.getText(), messaggi.getText().contains("F00101"));
	}
}
