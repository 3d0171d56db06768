package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Single-year index. The constructor finds the formula for the study and model, then runs it
 * through reflection.
 */
public class MolRic extends Indice {

	private Hashtable tabellaFormule = new Hashtable ();

	public MolRic (Calcolo c) {

		super (c);

		caricaTabellaFormule ();

		try {
			// Class.toString() gives "class calcolo.MolRic", so substring(6) strips the "class "
			// prefix to leave the name that forName needs.
			Class cl = Class.forName (this.getClass ().toString ().substring (6));
			// If a study/model pair has no entry, the lookup gives null and the call fails. The
			// exception is only logged, so the index keeps whatever values it started with.
			Method met = cl.getDeclaredMethod ((String) tabellaFormule.get (c.getCodiceStudio () + modelloDichiarazione));

			met.invoke (this);

		} catch (Exception e) {

			MetodiUtili.logEccezioni (e);

		}

	} // Fine metodo costruttore

	// carica la tabella contenente le formule realive a tutti gli studi di settore previsti
	private void caricaTabellaFormule () {

		/**
		 * la nomenclatura dei metodi delle formule e' del tipo: formulaN_YYY dove:
		 *	- N	= se indice di riferimento
		 *	- YYY = software
		 */

		// Studi di settore

		tabellaFormule.put ("SG40U" + _740, "formula1_740");
		// Both declaration models point to the same method, so the 750 model reuses the 740
		// formulas.
		tabellaFormule.put ("SG40U" + _750, "formula1_740");	// uguale al 740
		tabellaFormule.put ("SG82U" + _740, "formula2_740");
		tabellaFormule.put ("SG82U" + _750, "formula2_740");	// uguale al 740
		tabellaFormule.put ("SG52U" + _740, "formula2_740");
		tabellaFormule.put ("SG52U" + _750, "formula2_740");
		tabellaFormule.put ("SG38U" + _740, "formula2_740");
		tabellaFormule.put ("SG38U" + _750, "formula2_740");	// uguale al 740
		tabellaFormule.put ("SG78U" + _740, "formula2_740");
		tabellaFormule.put ("SG78U" + _750, "formula2_740");	// uguale al 740
		tabellaFormule.put ("SG55U" + _740, "formula2_740");
		tabellaFormule.put ("SG55U" + _750, "formula2_740");	// uguale al 740

		// Trasporti

		tabellaFormule.put ("TG66U" + _740, "formula3_740");
		tabellaFormule.put ("TG66U" + _750, "formula3_740");	// uguale al 740
		tabellaFormule.put ("SG57U" + _740, "formula3_740");
		tabellaFormule.put ("SG57U" + _750, "formula3_740");	// uguale al 740
		tabellaFormule.put ("TG55U" + _740, "formula3_740");
		tabellaFormule.put ("TG55U" + _750, "formula3_740");	// uguale al 740

	} // Fine metodo caricaTabellaFormule ()

	/**
	 * Studi di settore
	 */
	protected void formula1_740 () throws Exception {

		try {

			// bisogna controllare che i ricavi da edilizia siano superiori a zero
			if (getRicaviEdilizia() > 0) {

				// The edilizia formula uses only construction revenue, both as the base and as the
				// divisor. For example, with a numerator of 40 and revenue of 160, the result is
				// 25.
				valoreCalcolato = (getRicaviEdilizia() - getCv_1() - getDoubleValue("F00602") +
								   getDoubleValue("F00702") - getDoubleValue("F01501") -
								   getDoubleValue("F01601") - getSpeseLavDip()) * 100 /
								   getRicaviEdilizia();

				// Double division does not throw, so NaN or Infinity is raised here to reach the
				// zero fallback.
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				/**
				 * verifico che il risultato sia positivo
				 */
				if (valoreCalcolato < 0)
					segno = 1;

				// An out-of-range value is flagged but is not replaced.
				if (valoreCalcolato < min || valoreCalcolato > max)
					coerente = 1;

			}
			else {

				// With no positive construction revenue, the index is reported as 0, not
				// computable and not consistent. This is the same outcome as an arithmetic
				// failure.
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

			// For example, a value added of 80, minus 30 for staff costs, over revenue of 200
			// gives 25 (percent).
			valoreCalcolato = (getValoreAggiunto() - getSpeseLavDip()) * 100 /
			getRicavi();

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

			// The Trasporti studies use the getValoreAggiunto2005 variant of value added. Apart
			// from that, the formula is the same as formula2_740.
			valoreCalcolato = (getValoreAggiunto2005() - getSpeseLavDip()) * 100 /
							   getRicavi();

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

	public String getDescrizione () {

		return "Margine operativo lordo sui ricavi (in %)";

	}

} // Fine classe MolRic
