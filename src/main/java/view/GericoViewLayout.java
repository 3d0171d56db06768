package view;

/**
 * Indicazioni di impaginazione per le componenti con layout di tipo a riga.
 */
public interface GericoViewLayout {

	int getAllineamentoOrizzontaleComponente();

	void setAllineamentoOrizzontaleComponente(int valore);

	boolean getEspansioneOrizzontale();

	void setEspansioneOrizzontale(boolean valore);
}
