package beansModel;

import java.util.EventObject;

/**
 * Evento di modifica del valore di un AlvirexModel; la sorgente e' il modello.
 */
public class ModelEvent extends EventObject {

	/**
	 * Listeners can cast getSource() back to AlvirexModel.
	 */
	public ModelEvent(AlvirexModel sorgente) {
		super(sorgente);
	}
}
