/*
 * Computes gross operating margin on revenue, in percent, from values totalled by the inherited
 * sommaMetodo and sommaCampo. The constructor passes its arguments to IndiceAS and then calls
 * calcolaIndice. caricaTabellaFormule maps each study code to one of three formula methods. Each
 * of those methods writes valoreCalcolato and the inherited segno, coerente and calcolabile flags.
 * getClassIndice links the class to calcolo.MolRic.
 */
package calcolo;

public class MolRicAS extends IndiceAS {

	public MolRicAS (CalcoloAS calcoloAS, double[] anniAltriStudi) {

		super (calcoloAS, anniAltriStudi);
		calcolaIndice ();

	}

	protected void caricaTabellaFormule () {

		tabellaFormule.clear ();

		// Studi di settore
		tabellaFormule.put ("SG38U" + _740, new String[] { "formula2_740" });
		// Each study maps its _740 and _750 keys to the same single-name array; only SG40U uses
		// formula1_740, which works on the getRicaviEdilizia total.
		tabellaFormule.put ("SG38U" + _750, new String[] { "formula2_740" });
		tabellaFormule.put ("SG40U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put ("SG40U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put ("SG52U" + _740, new String[] { "formula2_740" });
		tabellaFormule.put ("SG52U" + _750, new String[] { "formula2_740" });
		tabellaFormule.put ("SG55U" + _740, new String[] { "formula2_740" });
		tabellaFormule.put ("SG55U" + _750, new String[] { "formula2_740" });
		tabellaFormule.put ("SG78U" + _740, new String[] { "formula2_740" });
		tabellaFormule.put ("SG78U" + _750, new String[] { "formula2_740" });
		tabellaFormule.put ("SG82U" + _740, new String[] { "formula2_740" });
		tabellaFormule.put ("SG82U" + _750, new String[] { "formula2_740" });

		// Trasporti
		tabellaFormule.put ("TG66U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put ("TG66U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put ("SG57U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put ("SG57U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put ("TG55U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put ("TG55U" + _750, new String[] { "formula3_740" });

	} // Fine metodo caricaTabellaFormule ()

	/**
	 * Studi di settore
	 */
	protected void formula1_740 () throws Exception {

		try {

			// bisogna controllare che i ricavi da edilizia siano superiori a zero
			if (sommaMetodo("getRicaviEdilizia") > 0) {

				// Construction revenue minus getCv_1, F00602, F01501, F01601 and staff costs, plus
				// F00702, as a percentage of construction revenue: with revenue 200, getCv_1 80,
				// staff costs 60 and the fields at 0, (200-80-60)*100/200 = 30.
				valoreCalcolato = (sommaMetodo("getRicaviEdilizia") - sommaMetodo("getCv_1") -
								   sommaCampo("F00602") + sommaCampo("F00702") -
								   sommaCampo("F01501") - sommaCampo("F01601") - sommaMetodo("getSpeseLavDip")) *
								   100 / sommaMetodo("getRicaviEdilizia");

				// Double division by zero yields Infinity or NaN instead of throwing, so this
				// check sends that case to the catch path.
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				/**
				 * verifico che il risultato sia positivo
				 */
				if (valoreCalcolato < 0)
					segno = 1;

				if (valoreCalcolato < min || valoreCalcolato > max)
					coerente = 1;

			}
			else {

				// A construction revenue of zero or less makes the index not computable, and this
				// case is handled without dividing.
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;

			}

		} catch (ArithmeticException ae) {

			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;

		}

	}

	/**
	 * Studi di settore
	 */
	protected void formula2_740 () throws Exception {

		try {

			// Value added less staff costs as a percentage of revenue: (500-300)*100/1000 gives
			// 20.
			valoreCalcolato = (sommaMetodo("getValoreAggiunto") - sommaMetodo("getSpeseLavDip")) * 100 /
							   sommaMetodo("getRicavi");

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			/**
			 * verifico che il risultato sia positivo
			 */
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

	/**
	 * Trasporti
	 */
	protected void formula3_740 () throws Exception {

		try {

			// Same as formula2_740 but with the getValoreAggiunto2005 total as value added, for
			// the transport studies.
			valoreCalcolato = (sommaMetodo("getValoreAggiunto2005") - sommaMetodo("getSpeseLavDip")) *
							   100 / sommaMetodo("getRicavi");

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			/**
			 * verifico che il risultato sia positivo
			 */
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

	@Override
	protected Class getClassIndice() {

		try {

			return Class.forName("calcolo.MolRic");

		} catch (ClassNotFoundException e) {

			// If calcolo.MolRic cannot be loaded, the stack trace is printed and null is returned.
			e.printStackTrace();
			return null;

		}

	}

	public String getDescrizione () {

		return "Margine operativo lordo sui ricavi (in %)";

	}

} // Fine classe MolRicAS
