package beansModel;

import java.util.EventListener;

/**
 * Ascoltatore delle modifiche del valore di un AlvirexModel.
 */
public interface ModelListener extends EventListener {

	/**
	 * Called after the value has changed, in list order: listeners added with inTesta come first.
	 */
	void modelChanged(ModelEvent e);
}
