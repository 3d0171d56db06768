package viewWin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.NumberFormat;

import javax.swing.JPanel;

import modelSession.Esito;

/**
 * Istogramma dei gruppi omogenei: una barra per gruppo, alta quanto la probabilita' di
 * appartenenza, con la percentuale sopra e il numero del gruppo sotto; sotto le barre la legenda
 * con le descrizioni dei gruppi.
 */
public class FrmIsto extends JPanel {

	private static final int ALTEZZA_GRAFICO = 150;
	private static final int RIGA = 16;
	private static final int MARGINE = 20;

	private Esito.myCluster[] cluster = new Esito.myCluster[0];

	public FrmIsto(int numeroCluster) {
		super();
		setName("FrmIsto");
		setBackground(Color.white);
		// 50 pixels per group, at least 300 wide. Four groups: max(300, 240) = 300 wide, 150 + 60
		// + 80 = 290 high. The height leaves one row per legend line plus the row of bar numbers.
		setPreferredSize(new Dimension(
			Math.max(300, numeroCluster * 50 + 2 * MARGINE),
			ALTEZZA_GRAFICO + 3 * MARGINE + (numeroCluster + 1) * RIGA));
	}

	/**
	 * Imposta i gruppi da disegnare.
	 */
	public void creaCluster(Esito.myCluster[] aCluster) {
		cluster = aCluster;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Nothing is drawn until creaCluster passes at least one group.
		if (cluster.length == 0)
			return;

		g.setFont(new Font("dialog", Font.PLAIN, 11));
		FontMetrics fm = g.getFontMetrics();
		NumberFormat nf = NumberFormat.getPercentInstance();
		// Values are fractions 0..1: 0.125 formats as 12.5% (separator per locale).
		nf.setMaximumFractionDigits(1);

		// The axis line sits one text row plus the chart height below the top margin.
		int base = MARGINE + RIGA + ALTEZZA_GRAFICO;
		// Integer division: with many groups the slot shrinks toward 0.
		int larghezza = (getWidth() - 2 * MARGINE) / cluster.length;
		// Bars take two thirds of their slot, never under 4 pixels.
		int barra = Math.max(4, larghezza * 2 / 3);

		g.setColor(Color.black);
		g.drawLine(MARGINE, base, getWidth() - MARGINE, base);

		for (int i = 0; i < cluster.length; i++) {
			int x = MARGINE + i * larghezza + (larghezza - barra) / 2;
			// Probability 0.25 gives 37.5, rounded to a 38-pixel bar.
			int altezza = (int) Math.round(cluster[i].mioValore * ALTEZZA_GRAFICO);

			g.setColor(new Color(0, 0, 128));
			g.fillRect(x, base - altezza, barra, altezza);

			g.setColor(Color.black);
			String percentuale = nf.format(cluster[i].mioValore);
			// The percentage is drawn 3 pixels above the bar top, centred on the bar.
			g.drawString(percentuale, x + (barra - fm.stringWidth(percentuale)) / 2, base - altezza - 3);
			String numero = String.valueOf(i + 1);
			g.drawString(numero, x + (barra - fm.stringWidth(numero)) / 2, base + RIGA);
		}

		// Legenda: numero del gruppo e descrizione
		int y = base + RIGA + MARGINE;
		// The legend starts one row plus a margin below the axis, one line per group in bar order.
		for (int i = 0; i < cluster.length; i++) {
			g.drawString((i + 1) + " - " + cluster[i].miaDescrizione, MARGINE, y + i * RIGA);
		}
	}
}
