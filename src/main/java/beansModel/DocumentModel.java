package beansModel;

import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Modello di testo che e' un documento Swing, cosi' un JTextField lo mostra e lo modifica. Ogni
 * modifica del valore avvisa i ModelListener. Le sottoclassi stabiliscono il controllo formale.
 */
public class DocumentModel extends PlainDocument implements AlvirexModel {

	private String code;
	private int lunghezza;
	private boolean onlyWrite = false;
	private Vector ascoltatori = new Vector();
	// Durante setValue le modifiche intermedie del documento non vengono notificate.
	private boolean inImpostazione = false;

	public DocumentModel(String aCode, String valore, int aLunghezza) {
		code = aCode;
		lunghezza = aLunghezza;
		try {
			// Calls the superclass directly: the starting value skips the formal check and
			// notifies no one.
			super.insertString(0, valore == null ? "" : valore, null);
		} catch (BadLocationException e) {
		}
	}

	public String getCode() {
		return code;
	}

	public int getLunghezza() {
		return lunghezza;
	}

	public String getValue() {
		try {
			return getText(0, getLength());
		} catch (BadLocationException e) {
			return "";
		}
	}

	public void setValue(String valore) throws ControlloFormaleException {
		if (valore == null)
			valore = "";
		// The check runs before any change, so a rejected value leaves the document and its
		// listeners untouched.
		controllo(valore);
		// An unchanged value returns early, so listeners see no event.
		if (valore.equals(getValue()))
			return;
		// Remove-then-insert would otherwise fire two events, the first with the field empty. The
		// flag silences both and avvisa sends a single one afterwards.
		inImpostazione = true;
		try {
			super.remove(0, getLength());
			super.insertString(0, valore, null);
		} catch (BadLocationException e) {
		} finally {
			// Reset in finally so a failure cannot leave later keyboard edits unnotified.
			inImpostazione = false;
		}
		avvisa();
	}

	/**
	 * Controllo formale: la lunghezza; le sottoclassi aggiungono il proprio.
	 */
	protected void controllo(String valore) throws ControlloFormaleException {
		if (valore.length() > lunghezza)
			throw new ControlloFormaleException("Il campo " + code + " ammette al massimo " + lunghezza + " caratteri: " + valore);
	}

	/**
	 * Inserimento dalla tastiera: il testo che non supera il controllo formale non entra.
	 */
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		// Checks the text as it would read after the insertion. For example, inserting "5" at
		// offset 2 into "123" checks "1253".
		String nuovo = new StringBuffer(getValue()).insert(offs, str).toString();
		try {
			controllo(nuovo);
		} catch (ControlloFormaleException e) {
			// A rejected keystroke only beeps and is dropped, with no exception, so the document
			// stays as it was.
			java.awt.Toolkit.getDefaultToolkit().beep();
			return;
		}
		super.insertString(offs, str, a);
		if (!inImpostazione)
			avvisa();
	}

	public void remove(int offs, int len) throws BadLocationException {
		// Removals are never checked; only insertions go through controllo.
		super.remove(offs, len);
		if (!inImpostazione)
			avvisa();
	}

	public String getFormattedValue() {
		return getValue();
	}

	public Object getPrintValue() {
		return getFormattedValue();
	}

	public boolean isDefaultValue() {
		return getValue().length() == 0;
	}

	public void setDefaultValue() {
		try {
			setValue("");
		} catch (ControlloFormaleException e) {
		}
	}

	public boolean isOnlyWrite() {
		return onlyWrite;
	}

	public void setOnlyWrite(boolean aOnlyWrite) {
		onlyWrite = aOnlyWrite;
	}

	public void addModelListener(ModelListener l, boolean inTesta) {
		if (inTesta)
			ascoltatori.insertElementAt(l, 0);
		else
			ascoltatori.addElement(l);
	}

	protected void avvisa() {
		ModelEvent e = new ModelEvent(this);
		// Iterates over a copy so listeners may register others during notification.
		Vector copia = (Vector) ascoltatori.clone();
		for (int i = 0; i < copia.size(); i++)
			((ModelListener) copia.elementAt(i)).modelChanged(e);
	}

	/** Valore numerico del testo, 0 se vuoto o non ancora un numero completo. */
	public double doubleValue() {
		// Decimals parse too; a partial entry such as a lone "-" yields 0.
		String v = getValue().trim();
		try {
			return v.length() == 0 ? 0 : Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
