package viewWin;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import common.MetodiUtili;

/**
 * Finestra principale: il menu e, al centro, il pannello del controller attivo.
 */
public class FrmMain extends JFrame {

	private JMenuBar barraMenu = new JMenuBar();
	private JMenu menuFile = new JMenu("File");
	private JMenu menuAiuto = new JMenu("?");
	private ActionListener ascoltatore = null;

	/** Voci attive solo se il controller attivo le elenca. */
	private java.util.Vector vociContestuali = new java.util.Vector();

	public FrmMain(ActionListener aAscoltatore) {
		super("Studi di settore");
		ascoltatore = aAscoltatore;
		// Closing the window disposes the frame rather than only hiding it.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Items added with contestuale false stay enabled for good. Only Calcola, Salva and Chiudi
		// wait for attivaMenu.
		aggiungiVoce(menuFile, "JMenuItemApriPosizione", "Apri posizione...", "ApriPosizione", false);
		aggiungiVoce(menuFile, "JMenuItemApriMultiposizione", "Apri multiposizione...", "ApriMultiposizione", false);
		aggiungiVoce(menuFile, "JMenuItemCalcola", "Calcola", "Calcola", true);
		aggiungiVoce(menuFile, "JMenuItemSalva", "Salva", "Salva", true);
		aggiungiVoce(menuFile, "JMenuItemChiudi", "Chiudi", "Chiudi", true);
		menuFile.addSeparator();
		aggiungiVoce(menuFile, "JMenuItemEsci", "Esci", "Esci", false);
		aggiungiVoce(menuAiuto, "JMenuItemVersione", "Versione", "Versione", false);
		barraMenu.add(menuFile);
		barraMenu.add(menuAiuto);
		setJMenuBar(barraMenu);
		getContentPane().setLayout(new BorderLayout());
		setSize(900, 700);
		// The size is set first because the centred position is computed from getSize().
		setLocation(MetodiUtili.centraFinestra(getSize()));
	}

	/**
	 * Aggiunge al menu una voce con nome e comando; le voci contestuali si attivano con attivaMenu.
	 */
	public JMenuItem aggiungiVoce(JMenu menu, String nome, String testo, String comando, boolean contestuale) {
		JMenuItem voce = new JMenuItem(testo);
		// getVoce and attivaMenu look items up by this name, not by their text, so names must be
		// unique across the whole bar.
		voce.setName(nome);
		voce.setActionCommand(comando);
		// Every item shares the one listener, which tells them apart by action command.
		voce.addActionListener(ascoltatore);
		menu.add(voce);
		if (contestuale) {
			vociContestuali.addElement(voce);
			voce.setEnabled(false);
		}
		return voce;
	}

	/**
	 * Restituisce la voce di menu con il nome dato, o null.
	 */
	public JMenuItem getVoce(String nome) {
		// Only the direct items of each top menu are searched. Items inside submenus are not
		// found.
		for (int m = 0; m < barraMenu.getMenuCount(); m++)
			for (int i = 0; i < barraMenu.getMenu(m).getItemCount(); i++) {
				JMenuItem voce = barraMenu.getMenu(m).getItem(i);
				// getItem gives null for a separator, so the null check is needed.
				if (voce != null && nome.equals(voce.getName()))
					return voce;
			}
		return null;
	}

	/**
	 * Attiva le voci contestuali elencate e disattiva le altre.
	 */
	public void attivaMenu(String[] nomi) {
		// A null array throws NullPointerException, and an empty array disables every contextual
		// item. Listed names that are not contextual have no effect.
		java.util.List elenco = java.util.Arrays.asList(nomi);
		for (int i = 0; i < vociContestuali.size(); i++) {
			JMenuItem voce = (JMenuItem) vociContestuali.elementAt(i);
			voce.setEnabled(elenco.contains(voce.getName()));
		}
	}

	/**
	 * Mostra il pannello al centro della finestra, al posto del precedente.
	 */
	public void impostaPannello(JComponent pannello) {
		// A null panel leaves the centre empty.
		getContentPane().removeAll();
		if (pannello != null)
			getContentPane().add(pannello, BorderLayout.CENTER);
		// validate lays out the new child after a change to a visible container, and repaint
		// clears what the old panel drew.
		getContentPane().validate();
		getContentPane().repaint();
	}
}
