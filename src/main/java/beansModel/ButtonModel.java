/*
 * Wraps a Swing toggle button model as a yes/no field whose string value is "1" when selected and
 * "0" otherwise, so a check box can edit it directly. Changes made through setValue,
 * setDefaultValue or the button itself all pass through setSelected, which notifies listeners only
 * when the state actually flips.
 */
package beansModel;

import java.util.Vector;

import javax.swing.JToggleButton;

/**
 * Campo si'/no mostrato come casella di spunta: valore "1" se selezionato, "0" altrimenti.
 */
public class ButtonModel extends JToggleButton.ToggleButtonModel implements AlvirexModel {

	private String code;
	private boolean onlyWrite = false;
	private Vector ascoltatori = new Vector();

	public ButtonModel(String aCode, String valore) {
		code = aCode;
		// Calls the superclass directly, so the initial value notifies nobody; any value other
		// than "1", null included, starts unselected.
		super.setSelected("1".equals(valore));
	}

	public String getCode() {
		return code;
	}

	public String getValue() {
		return isSelected() ? "1" : "0";
	}

	public void setValue(String valore) throws ControlloFormaleException {
		// Null, empty and "0" all clear the box; anything else, such as "2", is rejected and
		// leaves the selection unchanged.
		if (valore == null || valore.length() == 0 || valore.equals("0"))
			setSelected(false);
		else if (valore.equals("1"))
			setSelected(true);
		else
			throw new ControlloFormaleException("Il campo " + code + " ammette solo 0 o 1: " + valore);
	}

	public void setSelected(boolean b) {
		boolean prima = isSelected();
		super.setSelected(b);
		if (prima != b) {
			ModelEvent e = new ModelEvent(this);
			// Notifies over a copy, so a listener that registers another during the callback does
			// not change this loop.
			Vector copia = (Vector) ascoltatori.clone();
			for (int i = 0; i < copia.size(); i++)
				((ModelListener) copia.elementAt(i)).modelChanged(e);
		}
	}

	public String getFormattedValue() {
		return getValue();
	}

	public Object getPrintValue() {
		return isSelected() ? "X" : "";
	}

	public boolean isDefaultValue() {
		return !isSelected();
	}

	public void setDefaultValue() {
		setSelected(false);
	}

	public boolean isOnlyWrite() {
		return onlyWrite;
	}

	public void setOnlyWrite(boolean aOnlyWrite) {
		onlyWrite = aOnlyWrite;
	}

	/**
	 * A head insertion goes before every listener already registered, so the most recent inTesta
	 * listener is notified first.
	 */
	public void addModelListener(ModelListener l, boolean inTesta) {
		if (inTesta)
			ascoltatori.insertElementAt(l, 0);
		else
			ascoltatori.addElement(l);
	}

	public double doubleValue() {
		return isSelected() ? 1 : 0;
	}
}
