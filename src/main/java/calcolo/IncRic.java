/*
 * Computes a revenue-incidence index for a single declaration: the constructor maps six study
 * codes, each with both form models, to four formula methods and calls the match reflectively on
 * this object. The formulas all divide getCv_1 plus F01501 (formula3 also adds F01601) by a
 * revenue figure, then apply the shared NaN/infinity, sign and min..max checks.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

public class IncRic extends Indice {
	private Hashtable tabellaFormule = new Hashtable();

	public IncRic(Calcolo calcolo) {
		super(calcolo);

		/*
		 * Carico le formule per la determinazione dell'indice
		 * 
		 * Utilizzo i metodi da formula a formula3
		 */
		caricaTabellaFormule();
		
		// Richiamo il metodo opportuno
		try {
			// Strips the "class " prefix that Class.toString adds, leaving the full name for
			// Class.forName.
			String classe = getClass().toString().substring(6);
			String key = calcolo.getCodiceStudio() + modelloDichiarazione;
			Class.forName(classe).getDeclaredMethod(((String) tabellaFormule.get(key)), (Class[]) null).invoke(this, (Object[]) null);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule() {
		// Method names must match declared methods exactly; an absent key gives a null name and
		// the reflective call fails into the logged catch.
		tabellaFormule.put("SG33U" + _740, "formula");
		tabellaFormule.put("SG33U" + _750, "formula");
		tabellaFormule.put("SG34U" + _740, "formula");
		tabellaFormule.put("SG34U" + _750, "formula");
		tabellaFormule.put("SG75U" + _740, "formula1");
		tabellaFormule.put("SG75U" + _750, "formula1");
		tabellaFormule.put("SG85U" + _740, "formula2");
		tabellaFormule.put("SG85U" + _750, "formula2");
		tabellaFormule.put("SG48U" + _740, "formula2");
		tabellaFormule.put("SG48U" + _750, "formula2");
		tabellaFormule.put("SG95U" + _740, "formula3");
		tabellaFormule.put("SG95U" + _750, "formula3");
	}

	protected void formula() throws Exception {
		try {
			// Percentage form: 18000 + 2000 on 80000 gives 25.
			valoreCalcolato = (getCv_1() + getDoubleValue("F01501")) * 100.0 / getRicavi();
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

	protected void formula1() throws Exception {
		try {
			// Fraction over getRicaviEdilizia instead of ricavi, without the factor 100: 20000 on
			// 80000 gives 0.25.
			valoreCalcolato = (getCv_1() + getDoubleValue("F01501")) / getRicaviEdilizia();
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

	protected void formula2() throws Exception {
		try {
			// Same numerator as formula but no factor 100, so 20000 on 80000 gives 0.25.
			valoreCalcolato = (getCv_1() + getDoubleValue("F01501")) / getRicavi();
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

	protected void formula3() throws Exception {
		try {
			// Adds F01601 to the numerator: 18000 + 2000 + 4000 on 80000 gives 0.3.
			valoreCalcolato = (getCv_1() + getDoubleValue("F01501") + getDoubleValue("F01601")) / getRicavi();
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
		return "Incidenza sui ricavi";
	}

}
