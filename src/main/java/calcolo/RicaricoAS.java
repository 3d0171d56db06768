/*
 * Computes a ratio of summed revenues to a summed cost figure, choosing which cost figure to use
 * from a code key. The constructor passes as and dati to IndiceAS and then calls the inherited
 * calcolaIndice. caricaTabellaFormule fills the inherited tabellaFormule with keys made of a code
 * plus _740 or _750, each mapped to the name of one formulaN method declared here. Every formula
 * method writes the shared inherited fields valoreCalcolato, segno, coerente and calcolabile, and
 * reads the inherited min and max bounds.
 */
package calcolo;

/**
 * Ricarico <b>AS</b>
 * Trattasi del rapporto tra ricavi globali e il relativo costo del venduto.
 */
public class RicaricoAS extends IndiceAS {

	
	/**
	 * Java runs the super constructor to completion before calcolaIndice, so whatever IndiceAS
	 * sets up from as and dati is already in place when the calculation starts.
	 */
	public RicaricoAS(CalcoloAS as, double[] dati) {
		super(as, dati);
		calcolaIndice();
	}

	protected void caricaTabellaFormule() {

		// Clearing first means a second load rebuilds the table from scratch instead of keeping
		// entries from an earlier call; put on an existing key would keep only the later value.
		tabellaFormule.clear();
		// Every code below is registered twice, once with _740 and once with _750, and both
		// suffixes map to the same formula, so a code gives one result whichever suffix is in the
		// key. Each value is a one-element array holding a method name; SD24A, SG76U and TD12U use
		// formula2.
		tabellaFormule.put("SD24A" + _740, new String[] { "formula2" });
		tabellaFormule.put("SD24A" + _750, new String[] { "formula2" });
		tabellaFormule.put("SG76U" + _740, new String[] { "formula2" });
		tabellaFormule.put("SG76U" + _750, new String[] { "formula2" });
		// Most codes map to formula1, the plain revenues over getCv_1 ratio; only the entries
		// naming formula2, formula4 or formula5 differ.
		tabellaFormule.put("SM11A" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM11A" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM12U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM12U" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM14U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM14U" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM15B" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM15B" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM17U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM17U" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM18A" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM18A" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM21A" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM21A" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM21B" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM21B" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM21C" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM21C" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM21D" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM21D" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM21E" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM21E" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM21F" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM21F" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM25A" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM25A" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM25B" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM25B" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM26U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM26U" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM30U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM30U" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM32U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM32U" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM35U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM35U" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM39U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM39U" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM40B" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM40B" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM42U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM42U" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM43U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM43U" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM44U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM44U" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM45U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM45U" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM47U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM47U" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM48U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM48U" + _750, new String[] { "formula1" });
		tabellaFormule.put("SM86U" + _740, new String[] { "formula1" });
		tabellaFormule.put("SM86U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TD12U" + _740, new String[] { "formula2" });
		tabellaFormule.put("TD12U" + _750, new String[] { "formula2" });
		tabellaFormule.put("TM01U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM01U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM02U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM02U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM03A" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM03A" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM03B" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM03B" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM03C" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM03C" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM03D" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM03D" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM05U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM05U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM06A" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM06A" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM06B" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM06B" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM07U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM07U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM08U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM08U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM09A" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM09A" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM09B" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM09B" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM10U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM10U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM15A" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM15A" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM16U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM16U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM19U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM19U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM20U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM20U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM27A" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM27A" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM27B" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM27B" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM28U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM28U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM29U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM29U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM40A" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM40A" + _750, new String[] { "formula1" });
		// TM04U is the only code here mapped to formula5, which subtracts field D05401 from the
		// cost before dividing.
		tabellaFormule.put("TM04U" + _740, new String[] { "formula5" });
		tabellaFormule.put("TM04U" + _750, new String[] { "formula5" });
		// TD01U, TD02U, TG36U and TG37U map to formula4, which divides by getCvProd2005 instead of
		// getCv_1.
		tabellaFormule.put("TD01U" + _740, new String[] { "formula4" });
		tabellaFormule.put("TD01U" + _750, new String[] { "formula4" });
		tabellaFormule.put("TD02U" + _740, new String[] { "formula4" });
		tabellaFormule.put("TD02U" + _750, new String[] { "formula4" });
		tabellaFormule.put("TG36U" + _740, new String[] { "formula4" });
		tabellaFormule.put("TG36U" + _750, new String[] { "formula4" });
		tabellaFormule.put("TG37U" + _740, new String[] { "formula4" });
		tabellaFormule.put("TG37U" + _750, new String[] { "formula4" });
		tabellaFormule.put("TM35U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM35U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM21C" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM21C" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM21D" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM21D" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM21E" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM21E" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM30U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM30U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM21B" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM21B" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM21A" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM21A" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM18B" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM18B" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM32U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM32U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM17U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM17U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM15B" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM15B" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM11U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM11U" + _750, new String[] { "formula1" });
		tabellaFormule.put("TM12U" + _740, new String[] { "formula1" });
		tabellaFormule.put("TM12U" + _750, new String[] { "formula1" });
	}

	/**
	 * Double division in Java never throws, so the NaN and infinity test is what turns a zero or
	 * invalid denominator into the not-calculable path. Only ArithmeticException is caught; any
	 * other exception raised by sommaMetodo leaves the method through the throws clause.
	 */
	protected void formula1() throws Exception {
		try {
			// Example: revenues 150 over cost 100 gives 1.5; revenues 150 over cost 0 gives
			// Infinity, and 0 over 0 gives NaN, both of which fall into the catch block.
			valoreCalcolato = sommaMetodo("getRicavi") / sommaMetodo("getCv_1");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			// A negative ratio only sets segno; the range test still runs, so a negative value can
			// also mark coerente. These methods only ever set flags to 1 and never reset them to
			// 0.
			if(valoreCalcolato < 0)
				segno = 1;
			// Bounds are exclusive of failure: with min 1 and max 3, a ratio of exactly 1.0 or 3.0
			// passes, while 3.5 sets coerente to 1.
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		}
		catch (ArithmeticException ex) {
			// On failure the result is forced to 0 and both calcolabile and coerente are set to 1,
			// so callers see a ratio that could not be computed as also out of range.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same steps and flag rules as formula1; only the denominator changes.
	 */
	protected void formula2() throws Exception {
		try {
			// Divides revenues by getCvProd_1. Example: 200 over 160 gives 1.25.
			valoreCalcolato = sommaMetodo("getRicavi") / sommaMetodo("getCvProd_1");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		}
		catch (ArithmeticException ex) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Same steps as formula1, with field D03801 taken off the cost first; no key in the table
	 * built above names this method.
	 */
	protected void formula3() throws Exception {
		try {
			// Example: cost 120 minus D03801 of 20 gives 100, so revenues 150 yield 1.5. If the
			// field equals the cost the denominator is 0 and the catch path runs.
			valoreCalcolato = sommaMetodo("getRicavi") / (sommaMetodo("getCv_1") -  sommaCampo("D03801"));
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		}
		catch (ArithmeticException ex) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Same steps and flag rules as formula1, dividing by getCvProd2005; example: 90 over 60 gives
	 * 1.5.
	 */
	protected void formula4() throws Exception {
		try {
			valoreCalcolato = sommaMetodo("getRicavi") / sommaMetodo("getCvProd2005");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		}
		catch (ArithmeticException ex) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Same steps as formula3 but subtracts field D05401 instead of D03801.
	 */
	protected void formula5() throws Exception {
		try {
			// Example: cost 80 minus D05401 of 30 gives 50, so revenues 100 yield 2.0. A field
			// larger than the cost makes the denominator negative, so segno is set.
			valoreCalcolato = sommaMetodo("getRicavi") / (sommaMetodo("getCv_1") - sommaCampo("D05401"));
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		}
		catch (ArithmeticException ex) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Looks up calcolo.Ricarico by name at run time; if that class cannot be loaded the stack
	 * trace is printed and null is returned, so callers must handle a null class.
	 */
	protected Class getClassIndice() {
		try {
			return Class.forName("calcolo.Ricarico");
		}
		catch (ClassNotFoundException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the fixed label "Ricarico", the same base name as the class loaded by
	 * getClassIndice.
	 */
	public String getDescrizione() {
		return "Ricarico";
	}
}
