/*
 * Computes the labour-cost-to-revenue index for a single declaration: the constructor maps study
 * SG57U, for either form model, to formula1 and invokes it by reflection on this object, so any
 * other study code finds no method and the resulting exception is only logged.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

public class InLavRic extends Indice {
	private Hashtable tabellaFormule = new Hashtable();

	public InLavRic(Calcolo calcolo) {
		super(calcolo);

		/*
		 * Carico le formule per la determinazione dell'indice
		 * 
		 * Utilizzo i metodi formula1
		 */
		caricaTabellaFormule();
		
		// Richiamo il metodo opportuno
		try {
			String classe = getClass().toString().substring(6);
			String key = calcolo.getCodiceStudio() + modelloDichiarazione;
			Class.forName(classe).getDeclaredMethod(((String) tabellaFormule.get(key)), (Class[]) null).invoke(this, (Object[]) null);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule() {
		tabellaFormule.put("SG57U" + _740, "formula1");
		tabellaFormule.put("SG57U" + _750, "formula1");
	}

	protected void formula1() throws Exception {
		try {
			// Example: 25000 of labour cost on 100000 of revenue gives 25; zero revenue yields
			// infinity or NaN and the index becomes not computable.
			valoreCalcolato = getSpeseLavDip() * 100.0 / getRicavi();
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	public String getDescrizione() {
		return "Incidenza del costo del lavoro sui ricavi";
	}
}
