/*
 * Computes one index for a single declaration when constructed: a map from study code plus form
 * model to a method name picks the formula, which reflection then calls on this object. The
 * formula sets valoreCalcolato and the segno, calcolabile and coerente flags; lookup or call
 * failures are only logged.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

public class GiorTeo extends Indice {
	private Hashtable tabellaFormule = new Hashtable();

	public GiorTeo(Calcolo calcolo) {
		super(calcolo);

		/*
		 * Carico le formule per la determinazione dell'indice
		 * 
		 * Utilizzo il metodo formula1
		 */
		caricaTabellaFormule();
		
		// Richiamo il metodo opportuno
		try {
			// Class.toString yields "class " plus the full name, so dropping six characters gives
			// a name Class.forName accepts.
			String classe = getClass().toString().substring(6);
			String key = calcolo.getCodiceStudio() + modelloDichiarazione;
			Class.forName(classe).getDeclaredMethod(((String) tabellaFormule.get(key)), (Class[]) null).invoke(this, (Object[]) null);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule() {
		tabellaFormule.put("SG60U" + _740, "formula1");
		tabellaFormule.put("SG60U" + _750, "formula1");
		tabellaFormule.put("TG60U" + _740, "formula1");
		tabellaFormule.put("TG60U" + _750, "formula1");
	}

	protected void formula1() throws Exception {
		try {
			// Example: ricavi 200000 with the three fields summing to 50 gives 100000, and divided
			// by 400 that yields 250; a zero divisor gives infinity or NaN and so the
			// not-computable branch.
			valoreCalcolato = (getRicavi() * (getDoubleValue("D00201") + getDoubleValue("D00301") + getDoubleValue("D00401")) / 100.0) / calcolaGiorTeo_TG60U();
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
		return "Giornate teoriche di pieno utilizzo delle strutture di base";
	}

}
