/*
 * Computes the index from several declarations via IndiceAS: the constructor passes the data up
 * and runs calcolaIndice, while the overrides supply the formula table, the formula and the
 * single-declaration class GiorTeo.
 */
package calcolo;

public class GiorTeoAS extends IndiceAS {

	public GiorTeoAS(CalcoloAS calcoloAs, double[] importiParametri) {
		super(calcoloAs, importiParametri);
		calcolaIndice();
	}

	protected void caricaTabellaFormule() {
		// The table is inherited, so it is emptied first and holds only the four entries below.
		tabellaFormule.clear();
		tabellaFormule.put("SG60U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SG60U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TG60U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TG60U" + _750, new String[] { "formula1" });
	}

	protected void formula1() throws Exception {
		try {
			// Divides the sommaMetodo totals of the two getters; a zero denominator becomes NaN or
			// infinity and lands in the catch branch.
			valoreCalcolato = sommaMetodo("getRic_ser") / sommaMetodo("getRic_alta");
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
			return Class.forName("calcolo.GiorTeo");
		} catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public String getDescrizione() {
		return "Giornate teoriche di pieno utilizzo delle strutture di base";
	}
}
