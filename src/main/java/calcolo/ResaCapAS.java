/*
 * Capital-yield index built on IndiceAS and an array of values. The constructor passes them up and
 * calls calcolaIndice, while this class supplies the formula table and the formula bodies. The
 * table maps study code plus model suffix to a one-element array of formula names, and
 * getClassIndice names ResaCap. Each formula mirrors the ResaCap method of the same name, but
 * takes every operand from sommaMetodo, given a getter name as a string, or from sommaCampo, given
 * a field code. Results and flags follow the same rules as in ResaCap.
 */
package calcolo;

public class ResaCapAS extends IndiceAS {
	public ResaCapAS(CalcoloAS calcoloAS, double[] valori) {
		super(calcoloAS, valori);
		// Runs only after super(calcoloAS, valori) has returned, so anything the superclass
		// constructor sets up is already in place.
		calcolaIndice();
	}
		
	/**
	 * Covers a subset of ResaCap's study codes, each mapped to the same formula as there, so only
	 * formula5, formula6 and formula7 are named. Each value is a one-element String array rather
	 * than a plain name.
	 */
	protected void caricaTabellaFormule () {
		// tabellaFormule is inherited, so clear() drops any entries already in it and leaves
		// exactly the ones added below, even if this method runs more than once.
		tabellaFormule.clear();
		tabellaFormule.put("SG68U" + _740, new String[] { "formula5" });
		tabellaFormule.put("SG68U" + _750, new String[] { "formula5" });
		tabellaFormule.put("SG79U" + _740, new String[] { "formula5" });
		tabellaFormule.put("SG79U" + _750, new String[] { "formula5" });
		tabellaFormule.put("SG81U" + _740, new String[] { "formula5" });
		tabellaFormule.put("SG81U" + _750, new String[] { "formula5" });
		tabellaFormule.put("SG83U" + _740, new String[] { "formula5" });
		tabellaFormule.put("SG83U" + _750, new String[] { "formula5" });
		tabellaFormule.put("TG61A" + _740, new String[] { "formula5" });
		tabellaFormule.put("TG61A" + _750, new String[] { "formula5" });
		tabellaFormule.put("TG61F" + _740, new String[] { "formula5" });
		tabellaFormule.put("TG61F" + _750, new String[] { "formula5" });
		tabellaFormule.put("TG61H" + _740, new String[] { "formula5" });
		tabellaFormule.put("TG61H" + _750, new String[] { "formula5" });
		tabellaFormule.put("TG61B" + _740, new String[] { "formula5" });
		tabellaFormule.put("TG61B" + _750, new String[] { "formula5" });
		tabellaFormule.put("TG61C" + _740, new String[] { "formula5" });
		tabellaFormule.put("TG61C" + _750, new String[] { "formula5" });
		tabellaFormule.put("TG61E" + _740, new String[] { "formula5" });
		tabellaFormule.put("TG61E" + _750, new String[] { "formula5" });
		tabellaFormule.put("TG61D" + _740, new String[] { "formula5" });
		tabellaFormule.put("TG61D" + _750, new String[] { "formula5" });
		tabellaFormule.put("TG61G" + _740, new String[] { "formula5" });
		tabellaFormule.put("TG61G" + _750, new String[] { "formula5" });
		tabellaFormule.put("TD03U" + _740, new String[] { "formula6" });
		tabellaFormule.put("TD03U" + _750, new String[] { "formula6" });
		tabellaFormule.put("TK10U" + _740, new String[] { "formula7" });
		tabellaFormule.put("TK10U" + _750, new String[] { "formula7" });
		tabellaFormule.put("TG68U" + _740, new String[] { "formula5" });
		tabellaFormule.put("TG68U" + _750, new String[] { "formula5" });
	}
	
	protected void formula1() throws Exception {
		try {
			// Getter names are plain strings, so the compiler does not check them against
			// ResaCap's getters. Example: results of 100000 and 40000 over a stock result of 20000
			// give 3.0.
			valoreCalcolato = (sommaMetodo("getRicavi") - sommaMetodo("getCv_1")) / sommaMetodo("getStock");
			// As in ResaCap, a NaN or infinite ratio, such as any non-zero numerator over a zero
			// stock, goes to the error path.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			// Error path: result 0, not computable and not coherent, with segno unchanged.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula2() throws Exception {
		try {
			// Divisor is the getStock_Sconti result, as in ResaCap.formula2.
			valoreCalcolato = sommaMetodo("getRicavi") / sommaMetodo("getStock_Sconti");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula3 () throws Exception {
		try {
			// getValoreAggiunto over getStock, as in ResaCap.formula3.
			valoreCalcolato = sommaMetodo("getValoreAggiunto") / sommaMetodo("getStock");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula4 () throws Exception {
		try {
			// Subtracts the getCvProd_1 result, as in ResaCap.formula4.
			valoreCalcolato = (sommaMetodo("getRicavi") - sommaMetodo("getCvProd_1")) / sommaMetodo("getStock");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula5 () throws Exception {
		try {
			// The formula every mapped code uses except TD03U and TK10U.
			valoreCalcolato = sommaMetodo("getRicavi") / sommaMetodo("getStock");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula6 () throws Exception {
		try {
			// Subtracts the getCvProd2005 result, as in ResaCap.formula6.
			valoreCalcolato = (sommaMetodo("getRicavi") - sommaMetodo("getCvProd2005")) / sommaMetodo("getStock");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula7 () throws Exception {
		try {
			// sommaCampo takes field codes rather than getter names, using the same two fields as
			// ResaCap.formula7.
			valoreCalcolato = sommaCampo("G00701") / sommaCampo("G00101");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected Class getClassIndice () {
		try {
			// ResaCap is named by a literal string, so renaming or moving that class breaks this
			// lookup at run time. On failure the stack trace is printed and null is returned.
			return Class.forName("calcolo.ResaCap");	
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public String getDescrizione () {
		return "Resa del capitale";
	}
}
