package jaldeTia;

import beansModel.AlvirexModel;

import controlli.GericoControllo;

/**
 * Vista di un campo legata al suo AlvirexModel, con i controlli sulla modifica e lo stato di errore.
 */
public interface AlvirexView {

	/**
	 * Binds the view to its model; the controls added with add then apply to changes of that
	 * model's value.
	 */
	void setAlvirexModel(AlvirexModel model);

	void add(GericoControllo controllo);

	void remove(GericoControllo controllo);

	void removeAllListeners();

	void showErrors();

	void hideErrors();
}
