package jaldeTia;

import beansModel.ButtonModel;
import beansModel.AlvirexModel;

import controlli.GericoControllo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.plaf.UIResource;

import view.GericoViewLayout;
import view.IConstGraphics;

import viewReport.RptComponenteStampabile;
import viewReport.RptTesto;

/**
 * Questa classe rappresenta una AlvirexCheckBox, realizzata come sottoclasse di <CODE>JCheckBox</CODE> ed implementando i metodi presenti nell'interfaccia AlvirexView.
 * <BR>Crea una <CODE>AlvirexCheckBox</CODE> che non rappresenta nè testo nè icona e pertanto il metodo getText() ritornerà la stringa vuota (""), in quanto
 * non viene modificato il comportamento ereditato dalla classe <CODE>JCheckBox</CODE>(<CODE>public JCheckBox()</CODE>).
 * <BR>La casella viene disegnata dall'icona <CODE>AlvirexCheckBoxIcon</CODE>.
 */
public class AlvirexCheckBox
	extends JCheckBox
	implements AlvirexView, GericoViewLayout, RptComponenteStampabile {

	// Icona che disegna la casella, anche nello stato di errore.
	private class AlvirexCheckBoxIcon implements Icon, UIResource {
		private int larghezza = 18;
		private JToggleButton.ToggleButtonModel model = null;
		private Color coloreVisto = null;
		private Color coloreSfondoInterno = null;
		private Color coloreErrore = null;
		private Color colLinIntAltSin = null;  // Colore della linea interna alta sinistra.
		private Color colLinIntBasDes = null;  // Colore della linea interna bassa destra.
		private Color colLinEstAltSin = null;  // Colore della linea esterna alta sinistra.

		public AlvirexCheckBoxIcon() {
		}
		public AlvirexCheckBoxIcon(int larghezza) {
			super();
			this.larghezza = larghezza;
		}
		/**
		 * Ritorna l'altezza dell'icona.
		 */
		public int getIconHeight() {
			return larghezza;
		}
		/**
		 * Ritorna la larghezza dell'icona.
		 */
		public int getIconWidth() {
			return larghezza;
		}
		public void paintIcon(Component component, Graphics graphics, int x, int y) {
			// The component is assumed to be a JCheckBox whose model is a ToggleButtonModel; any
			// other model makes this cast throw ClassCastException.
			model = (JToggleButton.ToggleButtonModel)((JCheckBox)component).getModel();
			colLinIntAltSin = Color.black;
			colLinIntBasDes = new Color(206, 206, 206);
			colLinEstAltSin = new Color(132, 132, 132);

			// Everything below draws in icon-local coordinates from (0,0); the matching translate
			// back at the end must stay or later painting on the same Graphics is shifted.
			graphics.translate(x, y);
			if(model.isEnabled()) {
				coloreSfondoInterno = new Color(254, 254, 254);
				coloreVisto = Color.black;
				if(AlvirexCheckBox.this.hasFocus()) {
					graphics.setColor(Color.black);
					// The focus outline is dashed: two-pixel segments every third pixel on all
					// four edges; with the default width 18 this gives round(6.0) = 6 segments per
					// side.
					for(int passo = 0; passo < Math.round(larghezza / 3f); passo++) {
						graphics.drawLine(passo * 3, 0, passo * 3 + 1, 0);
						graphics.drawLine(larghezza - 1, passo * 3, larghezza - 1, passo * 3 + 1);
						graphics.drawLine(passo * 3, larghezza - 1, passo * 3 + 1, larghezza - 1);
						graphics.drawLine(0, passo * 3, 0, passo * 3 + 1);
					}
				}
			} else {
				// When disabled, the inner area takes the parent's background, so the box needs a
				// parent at paint time.
				coloreSfondoInterno = component.getParent().getBackground();
				coloreVisto = colLinEstAltSin;
			}
			// The error state overrides the check mark and inner top-left line colours whether or
			// not the box is enabled, so it is applied after the enabled/disabled choice.
			if(statoErrore) {
				colLinIntAltSin = coloreVisto = new Color(206, 0, 0);
				colLinIntBasDes = IConstGraphics.COLOR_ERROR;
			}

			graphics.setColor(coloreSfondoInterno);
			// Inner fill leaves a three-pixel frame on each side, e.g. a 12x12 square at (3,3) for
			// width 18.
			graphics.fillRect(3, 3, larghezza - 6, larghezza - 6);
			graphics.setColor(colLinEstAltSin);
			graphics.drawLine(1, 1, larghezza - 3, 1);
			graphics.drawLine(1, 1, 1, larghezza - 3);
			graphics.setColor(new Color(254, 254, 254));
			graphics.drawLine(1, larghezza - 2, larghezza - 2, larghezza - 2);
			graphics.drawLine(larghezza - 2, 1, larghezza - 2, larghezza - 2);
			graphics.setColor(colLinIntAltSin);
			graphics.drawLine(2, 2, larghezza - 4, 2);
			graphics.drawLine(2, 2, 2, larghezza - 4);
			graphics.setColor(colLinIntBasDes);
			graphics.drawLine(2, larghezza - 3, larghezza - 3, larghezza - 3);
			graphics.drawLine(larghezza - 3, 2, larghezza - 3, larghezza - 3);

			// The check mark is two filled wedges built from vertical lines; with width 18,
			// dimensione is 12, so the long stroke has 6 lines and the short one 4.
			if(model.isSelected()) {
				int dimensione = larghezza - 6;
				graphics.setColor(coloreVisto);
				for(int k = 0; k < dimensione / 2; k++)
					graphics.drawLine(larghezza - 5 - k, 4 + k, larghezza - 5 - k, dimensione / 3 + 3 + k);
				for(int k = 0; k < dimensione / 3; k++)
					graphics.drawLine(4 + k, (dimensione / 3) + 3 + k, 4 + k, dimensione / 3 * 2 + 2 + k);
			}
			graphics.translate(-x, -y);
		}
	}/* AlvirexCheckBoxIcon */

	// Campi.
	private Vector listaAscoltatori = new Vector();
	// Parametri di allineamento del componente.
	private int fieldAllineamentoOrizzontaleComponente = 0;
	private boolean fieldEspansioneOrizzontale = false;
	// Stato di errore.
	private boolean statoErrore = false;

	/**
	 * Every constructor calls initialize(), so any icon passed to the superclass constructor is
	 * replaced by AlvirexCheckBoxIcon.
	 */
	public AlvirexCheckBox() {
		super();
		initialize();
	}
	/**
	 * @param s java.lang.String
	 */
	public AlvirexCheckBox(String s) {
		super(s);
		initialize();
	}
	/**
	 * @param s java.lang.String
	 * @param icon javax.swing.Icon
	 */
	public AlvirexCheckBox(String s, Icon icon) {
		super(s, icon);
		initialize();
	}
	/**
	 * @param s java.lang.String
	 * @param icon javax.swing.Icon
	 * @param selected boolean
	 */
	public AlvirexCheckBox(String s, Icon icon, boolean selected) {
		super(s, icon, selected);
		initialize();
	}
	/**
	 * @param s java.lang.String
	 * @param selected boolean
	 */
	public AlvirexCheckBox(String s, boolean selected) {
		super(s, selected);
		initialize();
	}
	/**
	 * @param icon javax.swing.Icon
	 */
	public AlvirexCheckBox(Icon icon) {
		super(icon);
		initialize();
	}
	/**
	 * @param icon javax.swing.Icon
	 * @param selected boolean
	 */
	public AlvirexCheckBox(Icon icon, boolean selected) {
		super(icon, selected);
		initialize();
	}
	/**
	 * Aggiunge un controllo sulla modifica della view legata alla AlvirexModel.
	 */
	public void add(GericoControllo controllo) {
		// Duplicates are allowed; remove() drops only the first matching entry.
		listaAscoltatori.addElement(controllo);
	}
 	/**
 	 * Mantiene l'informazione sulla posizione orizzontale del componente nella rispettiva riga.
 	 */
 	public int getAllineamentoOrizzontaleComponente() {
 		return fieldAllineamentoOrizzontaleComponente;
 	}
 	/**
 	 * Mantiene l'informazione sull'espansione orizzontale del componente.
 	 */
 	public boolean getEspansioneOrizzontale() {
 		return fieldEspansioneOrizzontale;
 	}
	/**
	 * Nasconde lo stato di errore del componente.
	 */
	public void hideErrors() {
		statoErrore = false;
		repaint();
	}
	/**
	 * Imposta l'icona AlvirexCheckBoxIcon e dimensiona il componente su di essa.
	 */
	private void initialize() {
		setIcon(new AlvirexCheckBoxIcon());
		// The size equals the icon square only, so any text is not included in this initial size.
		setSize(getIcon().getIconWidth(), getIcon().getIconHeight());
	}
	/**
 	 * Rimuove dall'elenco degli ascoltatori il controllo indicato.
	 */
	public void remove(GericoControllo controllo) {
		int indexOf = listaAscoltatori.indexOf(controllo);
		if(indexOf != -1)
			listaAscoltatori.removeElementAt(indexOf);
	}
	/**
	 * Rimuove tutti i controlli.
	 */
	public void removeAllListeners() {
		listaAscoltatori.removeAllElements();
	}
 	/**
 	 * Definisce la posizione orizzontale del componente per le componenti con Layout di tipo a riga.
 	 */
 	public void setAllineamentoOrizzontaleComponente(int valore) {
 		fieldAllineamentoOrizzontaleComponente = valore;
 	}
 	/**
 	 * Definisce l'espansione orizzontale del componente per le componenti con Layout di tipo a riga.
 	 */
 	public void setEspansioneOrizzontale(boolean valore) {
 		fieldEspansioneOrizzontale = valore;
 	}
	/**
	 * Stabilisce il AlvirexModel della view.
	 */
	public void setAlvirexModel(AlvirexModel model) {
		// The argument must also be a ButtonModel, otherwise the cast throws ClassCastException.
		setModel((ButtonModel)model);
	}
	/**
	 * Visualizza lo stato di errore del componente.
	 */
	public void showErrors() {
		// Errors are shown only on an enabled box; a disabled one keeps its current state.
		if(isEnabled()) {
			statoErrore = true;
			repaint();
		}
	}
	/**
	 * Imposta testo, font e posizione dell'oggetto di stampa, se è un RptTesto.
	 * @param oggetto oggetto di stampa
	 */
	public boolean stampa(Object oggetto) {
		// Returning false tells the caller that this component does not handle the given print
		// object.
		if(!(oggetto instanceof RptTesto))
			return false;

		RptTesto testoDaStampare = (RptTesto)oggetto;
		Object paramModel = null;
		javax.swing.ButtonModel model = getModel();
		if(model instanceof AlvirexModel) {

			// The print value is cast to String below, so getPrintValue() must return a String or
			// null.
			paramModel = ((AlvirexModel)model).getPrintValue();
		}	else {

			// Without a AlvirexModel the printed text is "true" or "false".
			paramModel = String.valueOf(isSelected());
		}
		testoDaStampare.setTesto((String)paramModel);
		testoDaStampare.setFont(new Font("dialog", 0, 12));
		testoDaStampare.setPosizione(getLocation());
		return true;
	}
}
