/*
 * Computes the labour-cost-to-revenue index across several declarations via IndiceAS: the
 * constructor passes the data up and runs calcolaIndice, while this class supplies a two-entry
 * formula table, formula1 and the counterpart class InLavRic.
 */
package calcolo;

public class InLavRicAS extends IndiceAS {

	public InLavRicAS(CalcoloAS calcoloAs, double[] importiParametri) {
		super(calcoloAs, importiParametri);
		calcolaIndice();
	}

	protected void caricaTabellaFormule() {
		// The inherited table is cleared first so only SG57U is mapped.
		tabellaFormule.clear();
		tabellaFormule.put("SG57U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SG57U" + _750, new String[] { "formula1" });
	}

	protected void formula1() throws Exception {
		try {
			// Same percentage as InLavRic.formula1, but over sommaMetodo totals for the two
			// getters.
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

	protected Class getClassIndice() {
		try {
			return Class.forName("calcolo.InLavRic");
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public String getDescrizione() {
		return "Incidenza del costo del lavoro sui ricavi";
	}

}
