package viewWin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import view.IConstGraphics;

/**
 * Pannello dell'esito del calcolo. In alto il titolo, l'icona e la descrizione della congruita';
 * sotto due gruppi di schede:
 * <ul>
 * <li>JTabbedPane1: "Ricavi" (JPRicavi, JPIVA e, con FrmEsito(1), le riduzioni del ricavo) e
 * "Indicatori" (JPIndici);</li>
 * <li>JTabbedPane2: "Variabili" (PageVariabili), le eventuali schede della ponderazione
 * territoriale e "Gruppi omogenei" (JPGrafico).</li>
 * </ul>
 * I pannelli che EsitoCtrl riempie con GridBagConstraints hanno GridBagLayout; JPGrafico ha
 * BorderLayout. La riga 0 di PageVariabili e delle pagine della ponderazione contiene gia' il
 * titolo: le righe del controller partono da 1.
 */
public class FrmEsito extends JPanel {

	private JLabel titoloCongruenzaEsito = null;
	private JLabel imageEsito = null;
	private JLabel descImageEsito = null;
	private JLabel titoloRiduzioni = null;
	private JPanel jPRicavi = null;
	private JPanel jPIVA = null;
	private JPanel jPRicaviRiduzioni = null;
	private JPanel jPIndici = null;
	private JPanel jPGrafico = null;
	private JPanel pageVariabili = null;
	/**
	 * Slots 0 and 1 stay null until insertTabPonderazione fills them.
	 */
	private JPanel[] pageTerritorialita = new JPanel[2];
	private JTabbedPane jTabbedPane1 = null;
	private JTabbedPane jTabbedPane2 = null;

	/**
	 * Esito senza il pannello delle riduzioni.
	 */
	public FrmEsito() {
		this(0);
	}

	/**
	 * Con tipo 1 la scheda dei ricavi contiene anche il pannello delle riduzioni del ricavo.
	 */
	public FrmEsito(int tipo) {
		super();
		setName("FrmEsito");
		setLayout(new GridBagLayout());

		titoloCongruenzaEsito = new JLabel("ESITO DELLA CONGRUITA'");
		titoloCongruenzaEsito.setName("TitoloCongruenzaEsito");
		titoloCongruenzaEsito.setFont(new Font("dialog", Font.BOLD, 14));
		titoloCongruenzaEsito.setHorizontalAlignment(SwingConstants.CENTER);
		// vincoli(x, y, width, height, weighty): the title spans both columns and takes no extra
		// height.
		add(titoloCongruenzaEsito, vincoli(0, 0, 2, 1, 0));

		imageEsito = new JLabel();
		imageEsito.setName("ImageEsito");
		imageEsito.setHorizontalAlignment(SwingConstants.RIGHT);
		// Right-aligned in column 0, so the icon sits beside the description in column 1.
		add(imageEsito, vincoli(0, 1, 1, 1, 0));

		descImageEsito = new JLabel();
		descImageEsito.setName("DescImageEsito");
		descImageEsito.setFont(new Font("dialog", Font.BOLD, 14));
		add(descImageEsito, vincoli(1, 1, 1, 1, 0));

		// Scheda dei ricavi: ricavi, IVA ed eventualmente le riduzioni
		JPanel pageRicavi = new JPanel(new GridBagLayout());
		pageRicavi.setName("PageRicavi");
		jPRicavi = pannelloGriglia("JPRicavi");
		pageRicavi.add(jPRicavi, vincoli(0, 0, 1, 1, 1));
		jPIVA = pannelloGriglia("JPIVA");
		pageRicavi.add(jPIVA, vincoli(0, 1, 1, 1, 1));
		// Only tipo 1 adds the reductions; any other value builds the same form as the default.
		if (tipo == 1) {
			titoloRiduzioni = new JLabel("Riduzioni del ricavo");
			titoloRiduzioni.setName("TitoloRiduzioni");
			titoloRiduzioni.setFont(new Font("dialog", Font.BOLD, 12));
			pageRicavi.add(titoloRiduzioni, vincoli(0, 2, 1, 1, 0));
			jPRicaviRiduzioni = pannelloGriglia("JPRicaviRiduzioni");
			// Rows 0, 1 and 3 have weight 1, so the reductions panel shares extra height with
			// ricavi and IVA; its title in row 2 does not.
			pageRicavi.add(jPRicaviRiduzioni, vincoli(0, 3, 1, 1, 1));
		}

		jPIndici = pannelloGriglia("JPIndici");

		jTabbedPane1 = new JTabbedPane();
		jTabbedPane1.setName("JTabbedPane1");
		jTabbedPane1.addTab("Ricavi", pageRicavi);
		jTabbedPane1.addTab("Indicatori", scorrevole(jPIndici));
		// The two tab groups, rows 2 and 3, both have weight 1, so they split the spare height;
		// the header rows stay fixed.
		add(jTabbedPane1, vincoli(0, 2, 2, 1, 1));

		pageVariabili = pannelloGriglia("PageVariabili");
		// The title takes row 0 across two columns, so controller rows must start at row 1.
		pageVariabili.add(intestazione("TitoloVariabili", "VARIABILI DEL RICAVO"), vincoli(0, 0, 2, 1, 0));

		// BorderLayout rather than GridBagLayout: the histogram fills the whole page.
		jPGrafico = new JPanel(new BorderLayout());
		jPGrafico.setName("JPGrafico");

		jTabbedPane2 = new JTabbedPane();
		jTabbedPane2.setName("JTabbedPane2");
		jTabbedPane2.addTab("Variabili", scorrevole(pageVariabili));
		jTabbedPane2.addTab("Gruppi omogenei", scorrevole(jPGrafico));
		add(jTabbedPane2, vincoli(0, 3, 2, 1, 1));
	}

	/**
	 * Crea la pagina i (0 o 1) della ponderazione territoriale e la inserisce come scheda dopo
	 * "Variabili".
	 */
	public void insertTabPonderazione(int i) {
		pageTerritorialita[i] = pannelloGriglia("PageTerritorialita" + i);
		pageTerritorialita[i].add(intestazione("TitoloTerritorialita" + i, "PONDERAZIONE TERRITORIALE"), vincoli(0, 0, 2, 1, 0));
		// Index 1 + i places page 0 right after "Variabili". Call with 0 before 1: with only two
		// tabs, page 1 alone lands at index 2, after "Gruppi omogenei". Calling twice with the
		// same i adds a second tab and replaces the slot.
		jTabbedPane2.insertTab("Ponderazione territoriale " + (i + 1), null, scorrevole(pageTerritorialita[i]), null, 1 + i);
	}

	public JLabel giveTitoloCongruenzaEsito() {
		return titoloCongruenzaEsito;
	}

	public JLabel giveImageEsito() {
		return imageEsito;
	}

	public JLabel giveDescImageEsito() {
		return descImageEsito;
	}

	/** Solo con FrmEsito(1), altrimenti null. */
	public JLabel giveTitoloRiduzioni() {
		return titoloRiduzioni;
	}

	public JPanel giveJPRicavi() {
		return jPRicavi;
	}

	public JPanel giveJPIVA() {
		return jPIVA;
	}

	/** Solo con FrmEsito(1), altrimenti null. */
	public JPanel giveJPRicaviRiduzioni() {
		return jPRicaviRiduzioni;
	}

	public JPanel giveJPIndici() {
		return jPIndici;
	}

	public JPanel giveJPGrafico() {
		return jPGrafico;
	}

	public JPanel givePageVariabili() {
		return pageVariabili;
	}

	/** La pagina creata da insertTabPonderazione(i). */
	public JPanel givePageTerritorialita(int i) {
		// Null before insertTabPonderazione(i); i outside 0..1 throws
		// ArrayIndexOutOfBoundsException.
		return pageTerritorialita[i];
	}

	public JTabbedPane getJTabbedPane1() {
		return jTabbedPane1;
	}

	public JTabbedPane getJTabbedPane2() {
		return jTabbedPane2;
	}

	private JPanel pannelloGriglia(String nome) {
		JPanel pannello = new JPanel(new GridBagLayout());
		pannello.setName(nome);
		pannello.setBorder(BorderFactory.createEtchedBorder());
		return pannello;
	}

	private JScrollPane scorrevole(JComponent componente) {
		JScrollPane scroll = new JScrollPane(componente);
		// The scroll pane is named after its content, e.g. "ScrollJPIndici".
		scroll.setName("Scroll" + componente.getName());
		// No border of its own, so only the inner panel's etched border shows.
		scroll.setBorder(null);
		return scroll;
	}

	/**
	 * Titolo di pagina, con lo stile del titolo della territorialita' di EsitoCtrl.
	 */
	private JLabel intestazione(String nome, String testo) {
		JLabel titolo = new JLabel(testo);
		titolo.setName(nome);
		titolo.setOpaque(true);
		titolo.setBorder(IConstGraphics.DEFAULT_FLUSH_BORDER);
		titolo.setFont(new Font("serif", Font.BOLD, 14));
		titolo.setHorizontalAlignment(SwingConstants.CENTER);
		titolo.setBackground(SystemColor.activeCaption);
		titolo.setForeground(SystemColor.activeCaptionText);
		// Zero preferred width: the width comes from the BOTH fill of its constraints; the height
		// is fixed at 25.
		titolo.setPreferredSize(new Dimension(0, 25));
		titolo.setMinimumSize(new Dimension(0, 25));
		return titolo;
	}

	private GridBagConstraints vincoli(int x, int y, int larghezza, int altezza, double peso) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = larghezza;
		c.gridheight = altezza;
		c.fill = GridBagConstraints.BOTH;
		// Every cell stretches horizontally; peso only sets the vertical weight.
		c.weightx = 1;
		c.weighty = peso;
		c.insets = new Insets(2, 2, 2, 2);
		return c;
	}
}
