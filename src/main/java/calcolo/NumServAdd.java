/*
 * Divides the sum of fields D02901, D03001 and D03101 by getNumAdd2005 to compute an index. The
 * constructor fills a table keyed by study code plus declaration model. It then runs the named
 * no-argument method by reflection and leaves the outcome in the inherited valoreCalcolato, segno,
 * calcolabile and coerente fields.
 */
package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class NumServAdd extends Indice {
	private Hashtable tabellaFormule = new Hashtable();

	public NumServAdd(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try {
			// Class.toString() is "class " plus the qualified name, so substring(6) keeps only the
			// name. A key missing from the table or a failing formula ends in an exception that is
			// logged, not thrown.
			String nomeClasse = this.getClass().toString().substring(6);
			Class c = Class.forName(nomeClasse);
			Method m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione), null);
			m.invoke(this, null);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule() {
		tabellaFormule.put("TG55U" + _740, "formula1_740");
		tabellaFormule.put("TG55U" + _750, "formula1_750");
	}

	protected void formula1_740() throws Exception {
		try {
			valoreCalcolato = (getDoubleValue("D02901") + getDoubleValue("D03001") + getDoubleValue("D03101")) / getNumAdd2005(5,3);
			// Double division by zero yields Infinity or NaN rather than throwing, so this rethrow
			// sends it to the fallback below.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	protected void formula1_750() throws Exception {
		try {
			valoreCalcolato = (getDoubleValue("D02901") + getDoubleValue("D03001") + getDoubleValue("D03101")) / getNumAdd2005(6,3);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	public String getDescrizione() {
		return "Numero di servizi per addetto";
	}
}
