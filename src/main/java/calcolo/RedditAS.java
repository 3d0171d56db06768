/*
 * Evaluates Reddit-style formulas 6 to 8 with values obtained through sommaMetodo and sommaCampo.
 * Its table maps SG69U keys to formula7 and TG50U keys to formula8 for both models. The
 * constructor passes its arguments up and then calls calcolaIndice, and getClassIndice names
 * Reddit.
 */
package calcolo;

public class RedditAS extends IndiceAS {

	public RedditAS(CalcoloAS calcolo, double[] percentuali) {
		super(calcolo,percentuali);
		calcolaIndice();
	}
	
	protected void caricaTabellaFormule() {
		// Clearing first drops any entries already present, so only these four keys remain mapped.
		tabellaFormule.clear();
		tabellaFormule.put("SG69U" + _740, 
				new String[] { "formula7" });
		tabellaFormule.put("SG69U" + _750,
				new String[] { "formula7" });
		tabellaFormule.put("TG50U" + _740,
				new String[] { "formula8" });
		tabellaFormule.put("TG50U" + _750,
				new String[] { "formula8" });
	}

	protected void formula6() throws Exception {
		try {
			// Negative revenue or a negative denominator is rejected before dividing. Each
			// sommaMetodo value is requested again for the division itself.
			if (sommaMetodo("getRicaviEdilizia") < 0
				|| (sommaMetodo("getCostiAnnui_SG71U") + sommaMetodo("getArt60Comma5")) < 0)
				throw new ArithmeticException();

			valoreCalcolato = sommaMetodo("getRicaviEdilizia") / (sommaMetodo("getCostiAnnui_SG71U") + sommaMetodo("getArt60Comma5"));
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

	protected void formula7() throws Exception {
		try {
			if (sommaMetodo("getRicaviEdilizia") < 0
				|| (sommaMetodo("getCostiAnnui_SG69U") + sommaMetodo("getArt60Comma5_SG69U")) < 0)
				throw new ArithmeticException();

			valoreCalcolato = sommaMetodo("getRicaviEdilizia") / (sommaMetodo("getCostiAnnui_SG69U") + sommaMetodo("getArt60Comma5_SG69U"));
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

	protected void formula8() throws Exception {
		try {
			double Bezio = 0;
			// Azio starts as F01901 + X00201 - X00101 and then gets the getCv_1, F01501, F00602,
			// F00702 and F01601 terms. In Reddit.formula8, calcolaAbbattimentoF12 stands where
			// this starting value is.
			double Azio = sommaCampo("F01901") +sommaCampo("X00201")-sommaCampo("X00101");
			Azio = sommaMetodo("getCv_1") + sommaCampo("F01501") + sommaCampo("F00602") - sommaCampo("F00702")+ sommaCampo("F01601")+Azio;
			// Revenue must be positive and Azio nonzero; a negative Azio gives a negative ratio
			// and sets segno.
			if (sommaMetodo("getRicaviEdilizia") <= 0 || Azio == 0)
				throw new ArithmeticException();

			valoreCalcolato = sommaMetodo("getRicaviEdilizia") / Azio;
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
	 * Returns null after printing the stack trace if calcolo.Reddit cannot be loaded.
	 */
	protected Class getClassIndice() {
		try {
			return Class.forName("calcolo.Reddit");
		} catch(ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	public String getDescrizione() {
		return "Redditivita'";
	}
}
