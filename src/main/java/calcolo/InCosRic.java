/*
 * Computes the cost-to-revenue index for a single declaration: the constructor maps each study
 * code plus form model to one of five formula methods and invokes the match by reflection on this
 * object. Every formula shares one pattern: compute a value, turn NaN or infinity into an
 * ArithmeticException, set segno when negative and coerente when outside min..max, and on the
 * exception zero the value and set calcolabile and coerente.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

public class InCosRic extends Indice {
	private Hashtable tabellaFormule = new Hashtable();

	public InCosRic(Calcolo calcolo) {
		super(calcolo);

		/*
		 * Carico le formule per la determinazione dell'indice
		 * 
		 * Utilizzo i metodi formula1 in poi
		 */
		caricaTabellaFormule();

		// Richiamo il metodo opportuno
		try {
			String classe = getClass().toString().substring(6);
			// Both parts must match an entry; with no match the lookup returns null,
			// getDeclaredMethod throws NullPointerException, and the catch below only logs it, so
			// no formula runs.
			String key = calcolo.getCodiceStudio() + modelloDichiarazione;
			// Exceptions thrown inside a formula reach this catch wrapped in
			// InvocationTargetException.
			Class.forName(classe).getDeclaredMethod(((String) tabellaFormule.get(key)), (Class[]) null).invoke(this, (Object[]) null);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule() {
		tabellaFormule.put("TG44U" + _740, "formula1");
		tabellaFormule.put("TG44U" + _750, "formula1");
		tabellaFormule.put("TG31U" + _740, "formula2");
		tabellaFormule.put("TG31U" + _750, "formula2");
		tabellaFormule.put("TG34U" + _740, "formula3");
		tabellaFormule.put("TG34U" + _750, "formula3");
		tabellaFormule.put("TG67U" + _740, "formula3");
		tabellaFormule.put("TG67U" + _750, "formula3");
		tabellaFormule.put("SG96U" + _740, "formula2");
		tabellaFormule.put("SG96U" + _750, "formula2");
		tabellaFormule.put("TG75U" + _740, "formula4");
		tabellaFormule.put("TG75U" + _750, "formula4");
		tabellaFormule.put("TG33U" + _740, "formula2");
		tabellaFormule.put("TG33U" + _750, "formula2");
		
		tabellaFormule.put("TG72B" + _740, "formula6");
		tabellaFormule.put("TG72B" + _750, "formula6");
		tabellaFormule.put("TG46U" + _740, "formula2");
		tabellaFormule.put("TG46U" + _750, "formula2");
		tabellaFormule.put("TG60U" + _740, "formula2");
		tabellaFormule.put("TG60U" + _750, "formula2");
	}

	protected void formula1() throws Exception {
		try {
			valoreCalcolato = (getCv_1() + getDoubleValue("F01501") + getDoubleValue("F01601")) * 100.0 / getRicavi();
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
			// Percentage: F01601 added to the production cost, times 100, over ricavi; e.g. 30000
			// + 5000 on 100000 gives 35.
			valoreCalcolato = (getCvProd2005() + getDoubleValue("F01601")) * 100.0 / getRicavi();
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
			// Same numerator as formula2 but without the factor 100, so the result is a fraction:
			// 35000 on 100000 gives 0.35, and that value is compared with min and max as it is.
			valoreCalcolato = (getCvProd2005() + getDoubleValue("F01601")) / getRicavi();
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

	protected void formula4() throws Exception {
		try {
			// A negative denominator would give a finite value that the NaN/infinity test lets
			// through, so non-positive construction revenue is sent to the not-computable branch
			// up front.
			if (getRicaviEdilizia() <= 0)
				throw new ArithmeticException();
			// F00702 is subtracted from the numerator; e.g. (40000 + 2000 - 1000) / 82000 = 0.5.
			valoreCalcolato = ((getCvProd_1() + getDoubleValue("F00602") - getDoubleValue("F00702")) / getRicaviEdilizia());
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
	
	protected void formula6() throws Exception {
		try {
			// The denominator is the sum of F00101 and D01401 rather than ricavi; if both are zero
			// the quotient is NaN or infinite and is caught.
			valoreCalcolato = (getCvProd2005() + getDoubleValue("F01601")) * 100.0 / (getDoubleValue("F00101") + getDoubleValue("D01401"));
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
		return "Incidenza dei costi sui ricavi";
	}

}
