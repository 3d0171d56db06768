/*
 * Starts MainCtrl the way the application does. It then checks that the dialogs it opens are owned
 * by the main frame and are disposed when finished.
 */
package controller;

import static org.junit.Assert.*;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jaldeTia.AlvirexProgressDialog;
import menu.Versione;

import org.junit.Test;

public class MainCtrlTest {

	/** Avvia il programma come fa main, sul thread degli eventi. */
	static MainCtrl avvia() throws Exception {
		// The one-element array lets the lambda hand the instance out. invokeAndWait returns only
		// after the constructor has run on the event thread.
		final MainCtrl[] m = new MainCtrl[1];
		SwingUtilities.invokeAndWait(() -> m[0] = new MainCtrl());
		return m[0];
	}

	/** Primo dialogo visibile della classe data, o null. */
	static Window dialogo(Class tipo) {
		// Window.getWindows() can list windows left by earlier tests, so only windows that are
		// showing count.
		for (Window w : Window.getWindows())
			if (tipo.isInstance(w) && w.isShowing())
				return w;
		return null;
	}

	@Test
	public void versioneDalMenuSiChiudeConOk() throws Exception {
		MainCtrl main = avvia();
		FrmMainAccess.clicca(main, "JMenuItemVersione");
		Versione v = (Versione) dialogo(Versione.class);
		assertNotNull(v);
		assertSame(MainCtrl.getFinestra(), v.getOwner());
		JButton ok = (JButton) FrmMainAccess.trova(v.getContentPane(), "BottoneOK");
		SwingUtilities.invokeAndWait(ok::doClick);
		assertFalse(v.isDisplayable());
	}

	@Test
	public void progressoSopraLaFinestraPrincipaleEPoiSparisce() throws Exception {
		avvia();
		AlvirexProgressDialog progresso = new AlvirexProgressDialog("Attendere", "Calcolo in corso", 4);
		progresso.start();
		JDialog d = null;
		// The progress dialog appears asynchronously after start(), so it is polled up to 50 times
		// at 20 ms intervals, about one second in total.
		for (int i = 0; i < 50 && d == null; i++) {
			Thread.sleep(20);
			d = (JDialog) dialogo(JDialog.class);
		}
		assertNotNull(d);
		assertSame(MainCtrl.getFinestra(), d.getOwner());
		// After join() returns, the dialog must be disposed, not just hidden.
		progresso.join();
		assertFalse(d.isDisplayable());
	}
}
