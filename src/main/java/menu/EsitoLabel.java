package menu;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Etichetta delle tabelle della schermata dell'esito.
 * <ul>
 * <li>con il flag: true = intestazione (grassetto), false = testo normale;</li>
 * <li>con il tipo: 2 = cella di un valore (sfondo bianco, bordo sottile, allineata a destra),
 * 3 = descrizione della territorialita' (corsivo, centrata); ogni altro tipo da' il testo
 * normale.</li>
 * </ul>
 */
public class EsitoLabel extends JLabel {

	public EsitoLabel(String font, int size, boolean flag) {
		super();
		setFont(new Font(font, flag ? Font.BOLD : Font.PLAIN, size));
	}

	public EsitoLabel(String font, int size, int tipo) {
		super();
		if (tipo == 2) {
			setFont(new Font(font, Font.PLAIN, size));
			// Without setOpaque the white background would not be painted.
			setOpaque(true);
			setBackground(Color.white);
			// The thin border and right alignment set the value cells apart from the headers.
			setBorder(BorderFactory.createLineBorder(Color.lightGray));
			setHorizontalAlignment(SwingConstants.RIGHT);
		} else if (tipo == 3) {
			setFont(new Font(font, Font.ITALIC, size));
			setHorizontalAlignment(SwingConstants.CENTER);
		} else
			setFont(new Font(font, Font.PLAIN, size));
	}
}
