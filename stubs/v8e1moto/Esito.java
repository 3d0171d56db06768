/*
 * Sostituto (stand-in) del motore econometrico v8e1moto: il motore vero e' codice esterno che non
 * si puo' avere. Questa classe ne riproduce solo i membri che il programma chiama.
 */
package v8e1moto;

import java.util.Vector;

/**
 * Risultato di un calcolo del motore: ricavi dichiarato, atteso e minimo, aliquota IVA media,
 * IVA dovuta e probabilita' di appartenenza ai cluster.
 */
public class Esito {

	private double ricavoDichiarato;
	private double ricavoAtteso;
	private double ricavoMinimo;
	private double aliquotaMedia;
	private boolean ivaForzata20;
	private double ivaDovuta;
	private double ivaDovutaMax;
	private Vector vettoreCluster = new Vector();

	public void setRicavoDichiarato(double ricavoDichiarato) {
		this.ricavoDichiarato = ricavoDichiarato;
	}

	public double getRicavoDichiarato() {
		return ricavoDichiarato;
	}

	public void setRicavoAtteso(double ricavoAtteso) {
		this.ricavoAtteso = ricavoAtteso;
	}

	public double getRicavoAtteso() {
		return ricavoAtteso;
	}

	public void setRicavoMinimo(double ricavoMinimo) {
		this.ricavoMinimo = ricavoMinimo;
	}

	public double getRicavoMinimo() {
		return ricavoMinimo;
	}

	public void setAliquotaMedia(double aliquotaMedia) {
		this.aliquotaMedia = aliquotaMedia;
	}

	public double getAliquotaMedia() {
		return aliquotaMedia;
	}

	/**
	 * Vero quando l'aliquota media e' stata forzata al 20%.
	 */
	public void setIVAForzata20(boolean ivaForzata20) {
		this.ivaForzata20 = ivaForzata20;
	}

	public void setIvaDovuta(double ivaDovuta) {
		this.ivaDovuta = ivaDovuta;
	}

	public double getIvaDovuta() {
		return ivaDovuta;
	}

	public void setIvaDovutaMax(double ivaDovutaMax) {
		this.ivaDovutaMax = ivaDovutaMax;
	}

	public double getIvaDovutaMax() {
		return ivaDovutaMax;
	}

	/**
	 * Un String[] per cluster, nell'ordine dei gruppi omogenei: [0] il numero del cluster (da 1),
	 * [1] la percentuale di appartenenza al decimo, come testo con il punto ("33.3", "0.0", "100.0").
	 * Il Vector e' riempito da Motore.calcola().
	 */
	public Vector getVettoreCluster() {
		return vettoreCluster;
	}
}
