/*
 * Computes the same ratio as NumServAdd, with the same field codes and getNumAdd2005 arguments,
 * but reads each value through sommaCampo and sommaMetodo. The constructor passes calcolo and
 * percentuali up and then calls calcolaIndice. The table here pairs each key with a method name
 * and a second string, and getClassIndice names NumServAdd.
 */
package calcolo;

public class NumServAddAS extends IndiceAS {
	
	public NumServAddAS(CalcoloAS calcolo, double[] percentuali) {
		super(calcolo,percentuali);
		calcolaIndice();
	}

	protected void caricaTabellaFormule() {
		tabellaFormule.put("TG55U" + _740,
				new String[] { "formula1_740",
					"getNumAdd2005(PF, A03)" });
		tabellaFormule.put("TG55U" + _750,
				new String[] { "formula1_750",
					"getNumAdd2005(PNF, A03)" });
	}
	
	protected void formula1_740() throws Exception {
		try {
			valoreCalcolato = (sommaCampo("D02901") + sommaCampo("D03001") + sommaCampo("D03101")) / 
				sommaMetodo("getNumAdd2005", new Object []{new Integer(5),new Integer(3)});			
			// Infinity or NaN from a zero denominator is turned into the not-computable fallback:
			// value 0, with calcolabile and coerente set to 1.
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
			valoreCalcolato = (sommaCampo("D02901") + sommaCampo("D03001") + sommaCampo("D03101")) / 
				sommaMetodo("getNumAdd2005", new Object []{new Integer(6),new Integer(3)});		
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
	/**
	 * Returns null after printing the stack trace if the class cannot be loaded.
	 */
	protected Class getClassIndice() {
		try {
			return Class.forName("calcolo.NumServAdd");
		} catch(ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getDescrizione() {
		return "Numero di servizi per addetto";
	}
}
