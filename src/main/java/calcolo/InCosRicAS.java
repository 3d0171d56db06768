/*
 * Computes the cost-to-revenue index from several declarations through IndiceAS: the constructor
 * passes the data up and runs calcolaIndice, and this class supplies the key-to-formula table, six
 * formulas built on sommaMetodo and sommaCampo, and the counterpart class InCosRic. Each formula
 * follows the same flow as its single-declaration twin: NaN or infinity becomes an
 * ArithmeticException that zeroes the value and sets calcolabile and coerente; otherwise segno
 * flags a negative result and coerente one outside min..max.
 */
package calcolo;

public class InCosRicAS extends IndiceAS {

	public InCosRicAS(CalcoloAS calcoloAs, double[] importiParametri) {
		super(calcoloAs, importiParametri);
		calcolaIndice();
	}

	protected void caricaTabellaFormule() {
		// The inherited table is emptied so only the entries below are present; each value is a
		// one-element array holding the method name.
		tabellaFormule.clear();
		tabellaFormule.put("TG44U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TG44U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TG31U" + _740, new String[] { "formula2" });
		tabellaFormule.put("TG31U" + _750, new String[] { "formula2" });
		tabellaFormule.put("TG34U" + _740, new String[] { "formula3" });
		tabellaFormule.put("TG34U" + _750, new String[] { "formula3" });
		tabellaFormule.put("TG67U" + _740, new String[] { "formula3" });
		tabellaFormule.put("TG67U" + _750, new String[] { "formula3" });
		tabellaFormule.put("SG96U" + _740, new String[] { "formula2" });
		tabellaFormule.put("SG96U" + _750, new String[] { "formula2" });
		tabellaFormule.put("TG75U" + _740, new String[] { "formula4" });
		tabellaFormule.put("TG75U" + _750, new String[] { "formula4" });
		
		tabellaFormule.put("TG46U" + _740, new String[] { "formula2" });
		tabellaFormule.put("TG46U" + _750, new String[] { "formula2" });
		tabellaFormule.put("TG33U" + _740, new String[] { "formula2" });
		tabellaFormule.put("TG33U" + _750, new String[] { "formula2" });
		// SG57U is mapped here to formula5, the labour-cost ratio that InLavRic and InLavRicAS
		// also compute.
		tabellaFormule.put("SG57U" + _740, new String[] { "formula5" });
		tabellaFormule.put("SG57U" + _750, new String[] { "formula5" });
		tabellaFormule.put("TG60U" + _740, new String[] { "formula2" });
		tabellaFormule.put("TG60U" + _750, new String[] { "formula2" });
		tabellaFormule.put("TG72B" + _740, new String[] { "formula6" });
		tabellaFormule.put("TG72B" + _750, new String[] { "formula6" });
	}

	protected void formula1() throws Exception {
		try {
			// Getter totals come from sommaMetodo and field totals from sommaCampo; e.g. 20000 +
			// 3000 + 2000 on 50000 gives 50.
			valoreCalcolato = (sommaMetodo("getCv_1") + sommaCampo("F01501") + sommaCampo("F01601")) * 100.0 / sommaMetodo("getRicavi");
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
			valoreCalcolato = (sommaMetodo("getCvProd2005") + sommaCampo("F01601")) * 100.0 / sommaMetodo("getRicavi");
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
			// No factor 100, so the result is a fraction, e.g. 35000 on 100000 gives 0.35, and is
			// compared with min and max on that scale.
			valoreCalcolato = (sommaMetodo("getCvProd2005") + sommaCampo("F01601")) / sommaMetodo("getRicavi");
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
			// Checked before dividing because a negative total would give a finite quotient that
			// the NaN/infinity test would not reject.
			if (sommaMetodo("getRicaviEdilizia") <= 0)
				throw new ArithmeticException();
			valoreCalcolato = ((sommaMetodo("getCvProd_1") + sommaCampo("F00602") - sommaCampo("F00702")) / sommaMetodo("getRicaviEdilizia"));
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

	protected void formula5() throws Exception {
		try {
			// Labour cost as a percentage of revenue: 25000 on 100000 gives 25.
			valoreCalcolato = sommaMetodo("getSpeseLavDip") * 100.0 / sommaMetodo("getRicavi");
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
			// Unlike formula2 the denominator is the sum of F00101 and D01401; if it is zero the
			// result is NaN or infinite and goes to the catch.
			valoreCalcolato = (sommaMetodo("getCvProd2005") + sommaCampo("F01601")) * 100 / (sommaCampo("F00101") + sommaCampo("D01401"));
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

	protected Class getClassIndice() {
		try {
			return Class.forName("calcolo.InCosRic");
		} catch (ClassNotFoundException ex) {
			// A missing class is reported by printing the stack trace and returns null.
			ex.printStackTrace();
			return null;
		}
	}

	public String getDescrizione() {
		return "Incidenza dei costi sui ricavi";
	}
}
