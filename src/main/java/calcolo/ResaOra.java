/*
 * Computes one ratio index for a declaration and flags it. At construction the instance looks up
 * the name of one of its own formula methods, keyed by study code followed by declaration model,
 * and invokes it by reflection. Each formula divides an amount (Ricavi, or G00701 less G00301 and
 * G00401) by a scaled workforce measure and stores the quotient in the inherited valoreCalcolato.
 * It then compares the quotient with the inherited min and max and raises segno, coerente or
 * calcolabile. Those flags are only ever set to 1 here, so their starting values must be in place
 * before the formula runs.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

/**
 * The only public members are the constructor and getDescrizione. The computed value and the flags
 * live in inherited fields that are filled during construction, so callers read them right after
 * new ResaOra(calcolo) returns.
 */
public class ResaOra extends Indice {

	/**
	 * Raw Hashtable from key text (study code plus the _740 or _750 constant) to the name of a
	 * zero-argument formula method. Keys built from _750 map to the _760 method names. A 740 and a
	 * 750 entry for the same code stay distinct only while _740 and _750 give different text;
	 * otherwise the later put replaces the earlier. This initializer runs after super(calcolo)
	 * returns, so the map exists before the constructor body uses it.
	 */
	private Hashtable tabellaFormule = new Hashtable();

	public ResaOra(Calcolo calcolo) {
		// The fields the formulas read, such as min, max and modelloDichiarazione, are inherited.
		// Whatever the superclass constructor leaves in them is the input to the formula chosen
		// below.
		super(calcolo);

		// The table must be filled before the lookup in the next statement; the other way round,
		// every lookup would return null and no formula would run.
		caricaTabellaFormule();

		// invoca per riflessione la formula associata a codice studio e modello di dichiarazione
		try {
			// getClass().toString() gives "class " followed by the qualified name, so substring(6)
			// strips that six-character prefix and Class.forName reloads this class. The key is
			// codiceStudio followed by modelloDichiarazione; for example "SG61A" plus the text of
			// _740 selects formula2_740. getDeclaredMethod with no parameter types matches the
			// protected zero-argument formulas, and invoke(this) runs the chosen one exactly once
			// on this instance.
			Class.forName(this.getClass().toString().substring(6)).getDeclaredMethod((String) tabellaFormule.get(new StringBuffer().append(calcolo.getCodiceStudio()).append(modelloDichiarazione).toString())).invoke(this);
		} catch (Exception e) {
			// Several failures all land here and are only logged: a key missing from the table
			// (null method name), a name with no matching method, or an exception from inside the
			// formula, which invoke delivers wrapped. The constructor still returns normally,
			// leaving valoreCalcolato and the flags as they were before the call.
			MetodiUtili.logEccezioni(e);
		}
	}

	// codice studio + modello -> nome del metodo della formula
	private void caricaTabellaFormule() {
		// 740
		tabellaFormule.put(new StringBuffer().append("SG33U").append(_740).toString(), "formula1_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG33U").append(_750).toString(), "formula1_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG34U").append(_740).toString(), "formula1_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG34U").append(_750).toString(), "formula1_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG51U").append(_740).toString(), "formula1_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG51U").append(_750).toString(), "formula1_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG70U").append(_740).toString(), "formula1_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG70U").append(_750).toString(), "formula1_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG73B").append(_740).toString(), "formula9_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG73B").append(_750).toString(), "formula9_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG61A").append(_740).toString(), "formula2_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG61A").append(_750).toString(), "formula2_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG61B").append(_740).toString(), "formula2_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG61B").append(_750).toString(), "formula2_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG61C").append(_740).toString(), "formula2_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG61C").append(_750).toString(), "formula2_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG61D").append(_740).toString(), "formula2_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG61D").append(_750).toString(), "formula2_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG61E").append(_740).toString(), "formula2_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG61E").append(_750).toString(), "formula2_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG61F").append(_740).toString(), "formula2_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG61F").append(_750).toString(), "formula2_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG61G").append(_740).toString(), "formula2_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG61G").append(_750).toString(), "formula2_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG61H").append(_740).toString(), "formula2_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG61H").append(_750).toString(), "formula2_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TG68U").append(_740).toString(), "formula4_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TG68U").append(_750).toString(), "formula4_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG56U").append(_740).toString(), "formula3_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG56U").append(_750).toString(), "formula3_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG74U").append(_740).toString(), "formula5_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG74U").append(_750).toString(), "formula5_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK01U").append(_740).toString(), "formula6_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK01U").append(_750).toString(), "formula6_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK02U").append(_740).toString(), "formula6_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK02U").append(_750).toString(), "formula6_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK03U").append(_740).toString(), "formula6_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK03U").append(_750).toString(), "formula6_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK04U").append(_740).toString(), "formula6_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK04U").append(_750).toString(), "formula6_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK05U").append(_740).toString(), "formula6_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK05U").append(_750).toString(), "formula6_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK06U").append(_740).toString(), "formula6_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK06U").append(_750).toString(), "formula6_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK08U").append(_740).toString(), "formula7_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK08U").append(_750).toString(), "formula7_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK16U").append(_740).toString(), "formula8_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK16U").append(_750).toString(), "formula8_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK17U").append(_740).toString(), "formula6_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK17U").append(_750).toString(), "formula6_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK18U").append(_740).toString(), "formula6_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK18U").append(_750).toString(), "formula6_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK19U").append(_740).toString(), "formula8_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK19U").append(_750).toString(), "formula8_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK20U").append(_740).toString(), "formula6_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK20U").append(_750).toString(), "formula6_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK21U").append(_740).toString(), "formula8_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK21U").append(_750).toString(), "formula8_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK10U").append(_740).toString(), "formula6_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK10U").append(_750).toString(), "formula6_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK22U").append(_740).toString(), "formula6_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK22U").append(_750).toString(), "formula6_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG82U").append(_740).toString(), "formula10_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG82U").append(_750).toString(), "formula10_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK23U").append(_740).toString(), "formula11_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK23U").append(_750).toString(), "formula11_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK25U").append(_740).toString(), "formula12_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK25U").append(_750).toString(), "formula12_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK24U").append(_740).toString(), "formula15_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK24U").append(_750).toString(), "formula15_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG87U").append(_740).toString(), "formula13_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG87U").append(_750).toString(), "formula13_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG53U").append(_740).toString(), "formula14_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG53U").append(_750).toString(), "formula14_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG41U").append(_740).toString(), "formula17_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG41U").append(_750).toString(), "formula17_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK26U").append(_740).toString(), "formula16_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK26U").append(_750).toString(), "formula16_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG91U").append(_740).toString(), "formula18_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG91U").append(_750).toString(), "formula18_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG93U").append(_740).toString(), "formula19_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG93U").append(_750).toString(), "formula19_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SG94U").append(_740).toString(), "formula6E_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SG94U").append(_750).toString(), "formula6E_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK27U").append(_740).toString(), "formula6E_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK27U").append(_750).toString(), "formula6E_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK04U").append(_740).toString(), "formula20_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK04U").append(_750).toString(), "formula20_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK18U").append(_740).toString(), "formula20_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK18U").append(_750).toString(), "formula20_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TG74U").append(_740).toString(), "formula21_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TG74U").append(_750).toString(), "formula21_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK20U").append(_740).toString(), "formula20_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK20U").append(_750).toString(), "formula20_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK08U").append(_740).toString(), "formula22_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK08U").append(_750).toString(), "formula22_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK01U").append(_740).toString(), "formula20_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK01U").append(_750).toString(), "formula20_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK05U").append(_740).toString(), "formula20_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK05U").append(_750).toString(), "formula20_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK21U").append(_740).toString(), "formula23_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK21U").append(_750).toString(), "formula23_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK16U").append(_740).toString(), "formula20_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK16U").append(_750).toString(), "formula20_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK03U").append(_740).toString(), "formula20_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK03U").append(_750).toString(), "formula20_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("SK29U").append(_740).toString(), "formula23_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("SK29U").append(_750).toString(), "formula23_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK02U").append(_740).toString(), "formula20_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK02U").append(_750).toString(), "formula20_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK17U").append(_740).toString(), "formula20_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK17U").append(_750).toString(), "formula20_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK56U").append(_740).toString(), "formula20_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK56U").append(_750).toString(), "formula20_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK06U").append(_740).toString(), "formula20_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK06U").append(_750).toString(), "formula20_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK10U").append(_740).toString(), "formula20_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK10U").append(_750).toString(), "formula20_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK19U").append(_740).toString(), "formula23_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK19U").append(_750).toString(), "formula23_760");
		// 740
		tabellaFormule.put(new StringBuffer().append("TK22U").append(_740).toString(), "formula23_740");
		// 760
		tabellaFormule.put(new StringBuffer().append("TK22U").append(_750).toString(), "formula23_760");
	}

	// Ricavi/312/8/numero addetti
	// 7.40
	protected void formula1_740() throws Exception {
		// Reached through the table for SG33U, SG34U, SG51U and SG70U with the 740 key. The
		// divisor is getNumAdd740_17() times 312 times 8, which is the worker count times 2,496.
		try {
			// Example: Ricavi 249,600 with 1 worker gives 249,600 / 2,496 = 100 before rescaling.
			valoreCalcolato = getRicavi() / (getNumAdd740_17() * 312 * 8);
			// In floating point, a zero divisor does not throw: it gives Infinity for non-zero
			// Ricavi and NaN for zero Ricavi. This check turns both into the ArithmeticException
			// handled below. An integer division by zero would throw the same exception itself and
			// reach the same catch.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			// Value and both bounds are divided by the same positive constant, so the range test
			// below gives the same verdict it would give on unscaled numbers; the example's 100
			// becomes about 51.65. min and max change in place, so a formula must run only once
			// per instance, which the constructor's single invoke ensures.
			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			// The bounds are inclusive: a value exactly equal to min or max counts as in range.
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			// Failure path: the value is forced to 0 and calcolabile and coerente are raised.
			// segno keeps whatever it held before.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			// The bounds are rescaled here too, so callers see them on the same scale whether the
			// computation succeeded or not.
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// Ricavi/312/8/numero addetti
	// 7.60 / 7.50
	protected void formula1_760() throws Exception {
		// Reached for the same four study codes with the _750 key. It differs from formula1_740
		// only in taking the worker count from getNumAdd750760_17().
		try {
			// Example: Ricavi 249,600 with 2 workers gives 249,600 / 4,992 = 50, which becomes
			// about 25.82 after the 1.93627 step.
			valoreCalcolato = getRicavi() / (getNumAdd750760_17() * 312 * 8);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			// As in the 740 variant, a failed computation still rescales min and max so their
			// scale never depends on which path ran.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SG82U)
	// 7.40
	protected void formula10_740() throws Exception {
		// Mapped only from SG82U. This formula has no 1.93627 step, so the value, min and max all
		// stay on their original scale.
		try {
			// Only tipoReddito 2 assigns a value. For any other tipoReddito, valoreCalcolato keeps
			// what it held before this call, and the NaN, sign and range checks below run on that
			// earlier value.
			if (calcolo.tipoReddito == 2) {
				// 40 * 45 = 1,800, so the divisor is 1,800 per worker. Example: G00701 90,000,
				// G00301 10,000, G00401 8,000 and 2 workers give 72,000 / 3,600 = 20.
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd740_SG82U() * 40 * 45);
			}

			// A zero worker count turns the quotient into NaN or Infinity, and this converts that
			// into the catch below.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			// Because min and max were never rescaled here, the failure path leaves them alone,
			// unlike the formulas that divide by 1.93627.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SG82U)
	// 7.60 / 7.50
	protected void formula10_760() throws Exception {
		// Reached for SG82U with the _750 key. It matches formula10_740 except that workers are
		// counted by getNumAdd750760_SG82U().
		try {
			// For other income types nothing is assigned, exactly as in the 740 variant.
			if (calcolo.tipoReddito == 2) {
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd750760_SG82U() * 40 * 45);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SK23U)
	// 7.40
	protected void formula11_740() throws Exception {
		// Mapped only from SK23U. It has the same tipoReddito 2 guard and unscaled result as
		// formula10, with the SK23U worker count.
		try {
			if (calcolo.tipoReddito == 2) {
				// A negative numerator gives a negative result. For example, G00701 5,000 against
				// G00301 plus G00401 of 7,000 with 1 worker gives -2,000 / 1,800 ≈ -1.11, which
				// sets segno, and sets coerente whenever min is above it.
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd740_SK23U() * 40 * 45);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SK23U)
	// 7.60 / 7.50
	protected void formula11_760() throws Exception {
		// The 750/760 counterpart for SK23U; only the worker-count method differs from
		// formula11_740.
		try {
			if (calcolo.tipoReddito == 2) {
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd750760_SK23U() * 40 * 45);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			// On failure segno is not reset, so a flag raised earlier stays raised.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SK25U)
	// 7.40
	protected void formula12_740() throws Exception {
		// Mapped only from SK25U. There is no tipoReddito test here, so the G-field ratio is
		// computed for every income type.
		try {
			// If getNumAdd740_SK25U() returns 0, the divisor is 0 and the result is NaN or
			// Infinity, caught by the check that follows.
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd740_SK25U() * 40 * 45);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SK25U)
	// 7.60 / 7.50
	protected void formula12_760() throws Exception {
		// The 750/760 counterpart for SK25U using getNumAdd750760_SK25U(); it also has no
		// tipoReddito guard.
		try {
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd750760_SK25U() * 40 * 45);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SG87U)
	// 7.40
	protected void formula13_740() throws Exception {
		// Mapped only from SG87U. A value is computed only for tipoReddito 2, with no rescaling,
		// and the worker-count method receives the literal 2.
		try {
			if (calcolo.tipoReddito == 2) {
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd740_16_SG87U(2) * 40 * 45);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SG87U)
	// 7.60/7.50
	protected void formula13_760() throws Exception {
		// The 750/760 counterpart for SG87U using getNumAdd750760_16_SG87U(2), with the same guard
		// and no rescaling.
		try {
			if (calcolo.tipoReddito == 2) {
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd750760_16_SG87U(2) * 40 * 45);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			// The failure path sets the value to 0 and raises calcolabile and coerente; segno
			// keeps its earlier value.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SG53U)
	// 7.40
	protected void formula14_740() throws Exception {
		// Mapped only from SG53U. It has the same shape as formula13: guarded by tipoReddito 2,
		// unscaled, with the worker counter given 2.
		try {
			if (calcolo.tipoReddito == 2) {
				// Example: a numerator of 54,000 with 3 workers gives 54,000 / 5,400 = 10, which
				// is in range only if min ≤ 10 ≤ max.
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd740_16_SG53U(2) * 40 * 45);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SG53U)
	// 7.60 / 7.50
	protected void formula14_760() throws Exception {
		// The 750/760 counterpart for SG53U; only the worker-count method differs.
		try {
			if (calcolo.tipoReddito == 2) {
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd750760_16_SG53U(2) * 40 * 45);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SK24U)
	// 7.40
	protected void formula15_740() throws Exception {
		// Mapped only from SK24U. It is computed regardless of tipoReddito and left unscaled.
		try {
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd740_SK24U() * 40 * 45);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SK24U)
	// 7.60 / 7.50
	protected void formula15_760() throws Exception {
		// The 750/760 counterpart for SK24U, also without a tipoReddito guard.
		try {
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd750760_SK24U() * 40 * 45);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SK26U)
	// 7.40
	protected void formula16_740() throws Exception {
		// Mapped only from SK26U. A value is computed only when tipoReddito is 2; otherwise the
		// earlier valoreCalcolato goes through the checks.
		try {
			if (calcolo.tipoReddito == 2) {
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd740_SK26U() * 40 * 45);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SK26U)
	// 7.60 / 7.50
	protected void formula16_760() throws Exception {
		// The 750/760 counterpart for SK26U with the same tipoReddito 2 guard.
		try {
			if (calcolo.tipoReddito == 2) {
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd750760_SK26U() * 40 * 45);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SG41U)
	// 7.40
	protected void formula17_740() throws Exception {
		// Mapped from SG41U with the 740 key. This variant has no tipoReddito test, so the G-field
		// ratio is computed for every income type, and the worker counter receives 2.
		try {
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd740_17_SG41U(2) * 40 * 45);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SG41U)
	// 7.60 / 7.50
	protected void formula17_760() throws Exception {
		// The 750/760 variant for SG41U assigns a value only when tipoReddito is 2. For other
		// income types its result rests on the prior valoreCalcolato, whereas the 740 variant
		// always computes.
		try {
			if (calcolo.tipoReddito == 2) {
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd750760_17_SG41U(2) * 40 * 45);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SG91U)
	// 7.40
	protected void formula18_740() throws Exception {
		// Mapped only from SG91U. It is guarded by tipoReddito 2, unscaled, and counts workers
		// with getNumAdd740_SG91U().
		try {
			if (calcolo.tipoReddito == 2) {
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd740_SG91U() * 40 * 45);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SG91U)
	// 7.60 / 7.50
	protected void formula18_760() throws Exception {
		// The 750/760 counterpart for SG91U with the same guard.
		try {
			if (calcolo.tipoReddito == 2) {
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd750760_SG91U() * 40 * 45);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SG93U)
	// 7.40
	protected void formula19_740() throws Exception {
		// Mapped only from SG93U. It is computed for every income type and left unscaled.
		try {
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd740_SG93U() * 40 * 45);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00301 - G00401)/40/45/numero addetti (SG93U)
	// 7.60 / 7.50
	protected void formula19_760() throws Exception {
		// The 750/760 counterpart for SG93U, likewise without a tipoReddito guard.
		try {
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - getDoubleValue("G00401")) / (getNumAdd750760_SG93U() * 40 * 45);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// Ricavi/312/8/numero addetti
	// 7.40
	protected void formula2_740() throws Exception {
		// Shared by the eight study codes SG61A to SG61H with the 740 key. The arithmetic is that
		// of formula1_740, including the 1.93627 rescaling of value and bounds, with
		// getNumAdd740_SG61() as the worker count.
		try {
			valoreCalcolato = getRicavi() / (getNumAdd740_SG61() * 312 * 8);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			// The value must be rescaled together with min and max, before the comparison, so that
			// all three share one scale.
			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// Ricavi/312/8/numero addetti
	// 7.60 / 7.50
	protected void formula2_760() throws Exception {
		// The 750/760 variant for SG61A to SG61H; its worker count comes from
		// getNumAdd750760_13().
		try {
			valoreCalcolato = getRicavi() / (getNumAdd750760_13() * 312 * 8);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			// The failed path still rescales the bounds below, keeping them consistent with the
			// success path.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// tipoReddito 2: (G00701 - G00401 - G00301)/40/45/numero addetti, altrimenti Ricavi/312/8/numero addetti (SG56U)
	// 7.40
	protected void formula3_740() throws Exception {
		// Mapped only from SG56U. Both branches assign a value, so unlike the G-only formulas the
		// result never depends on an earlier valoreCalcolato.
		try {
			if (calcolo.tipoReddito == 2) {
				// With tipoReddito 2 the numerator is G00701 less G00401 and G00301 over 1,800 per
				// worker, with the counter given 2. Any other value takes the Ricavi branch, with
				// the counter given 1.
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (getNumAdd740_13_SG56U(2) * 40 * 45);
			} else {
				// Example: Ricavi 499,200 with 2 workers gives 499,200 / 4,992 = 100, which the
				// step below turns into about 51.65.
				valoreCalcolato = getRicavi() / (getNumAdd740_13_SG56U(1) * 312 * 8);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			// Both branches are rescaled together with min and max, so the bounds stay comparable
			// whichever branch ran.
			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// tipoReddito 2: (G00701 - G00401 - G00301)/40/45/numero addetti, altrimenti Ricavi/312/8/numero addetti (SG56U)
	// 7.60 / 7.50
	protected void formula3_760() throws Exception {
		// The 750/760 counterpart for SG56U; branch rules and rescaling are as in formula3_740.
		try {
			if (calcolo.tipoReddito == 2) {
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (getNumAdd750760_13_SG56U(2) * 40 * 45);
			} else {
				valoreCalcolato = getRicavi() / (getNumAdd750760_13_SG56U(1) * 312 * 8);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// Ricavi/312/8/numero addetti
	// 7.40
	protected void formula4_740() throws Exception {
		// Mapped only from TG68U. Only the Ricavi ratio exists and there is no 1.93627 step, so
		// value, min and max keep their original scale.
		try {
			// getNumAdd2005 receives 5 and 1 here; the 760 variant passes 6 and 1, and that is the
			// only difference between the two.
			valoreCalcolato = getRicavi() / (getNumAdd2005(5, 1) * 312 * 8);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// Ricavi/312/8/numero addetti
	// 7.60 / 7.50
	protected void formula4_760() throws Exception {
		// The 750/760 counterpart for TG68U. Example: Ricavi 124,800 with a count of 1 gives
		// 124,800 / 2,496 = 50, left unscaled.
		try {
			valoreCalcolato = getRicavi() / (getNumAdd2005(6, 1) * 312 * 8);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// tipoReddito 2: (G00701 - G00401 - G00301)/40/45/numero addetti, altrimenti Ricavi/312/8/numero addetti (SG74U)
	// 7.40
	protected void formula5_740() throws Exception {
		// Mapped only from SG74U. It has the same two-branch shape as formula3, using the SG74U
		// counters with argument 2 or 1, and both branches are rescaled.
		try {
			if (calcolo.tipoReddito == 2) {
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (getNumAdd740_13_SG74U(2) * 40 * 45);
			} else {
				valoreCalcolato = getRicavi() / (getNumAdd740_13_SG74U(1) * 312 * 8);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// tipoReddito 2: (G00701 - G00401 - G00301)/40/45/numero addetti, altrimenti Ricavi/312/8/numero addetti (SG74U)
	// 7.60 / 7.50
	protected void formula5_760() throws Exception {
		// The 750/760 counterpart for SG74U; tipoReddito selects the branch as in the 740 variant.
		try {
			if (calcolo.tipoReddito == 2) {
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (getNumAdd750760_13_SG74U(2) * 40 * 45);
			} else {
				valoreCalcolato = getRicavi() / (getNumAdd750760_13_SG74U(1) * 312 * 8);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// (G00701 - G00401 - G00301)/(1800*((A00101 + A00201)/312 + fattore correttivo))
	// 7.40
	protected void formula6_740() throws Exception {
		// Shared by eleven SK study codes: SK01U to SK06U, SK10U, SK17U, SK18U, SK20U and SK22U.
		// Instead of a worker count, the divisor is built from fields A00101 and A00201 plus
		// fattoreCorrettivoProf740().
		try {
			// Example: A00101 312 and A00201 156 give 468 / 312 = 1.5, and with a correction of
			// 0.5 the divisore is 2.0. If the sum comes to 0, the division below gives NaN or
			// Infinity and goes to the catch.
			double divisore = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf740();
			// Continuing the example, a numerator of 36,000 gives 36,000 / (1,800 * 2.0) = 10
			// before rescaling, and about 5.16 after.
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (1800 * divisore);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			// Rescaled like formula1: value and both bounds together, before the comparison.
			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// (G00701 - G00401 - G00301)/(1800*((A00101 + A00201)/312 + fattore correttivo * A00501))
	// 7.60/7.50
	protected void formula6_760() throws Exception {
		// The 750/760 variant multiplies the correction by A00501 before adding it, so an A00501
		// of 0 drops the correction entirely. Example: A00101 624, A00201 0, correction 0.5 and
		// A00501 2 give 2 + 1 = 3.
		try {
			double divisore = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00501");
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (1800 * divisore);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			// Bounds are rescaled even on failure, as in every formula that divides by 1.93627.
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// (G00701 - G00401 - G00301)/(1800*((A00101 + A00201)/312 + fattore correttivo))
	// 7.40
	protected void formula6E_740() throws Exception {
		// Mapped from SG94U and SK27U. The arithmetic matches formula6_740, but there is no
		// 1.93627 step, so with the same inputs as that example the result stays 10 and min and
		// max are untouched.
		try {
			double divisore = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf740();
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (1800 * divisore);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00401 - G00301)/(1800*((A00101 + A00201)/312 + fattore correttivo * A00501))
	// 7.60/7.50
	protected void formula6E_760() throws Exception {
		// The 750/760 counterpart of formula6E: the correction is weighted by A00501, with no
		// rescaling.
		try {
			double divisore = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00501");
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (1800 * divisore);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			// Since nothing was rescaled, the failure path only resets the value and raises the
			// two flags.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// tipoReddito 2: max(0, Ricavi - G00401 - G00301)/40/45/numero addetti, altrimenti Ricavi/312/8/numero addetti (SK08U)
	// 7.40
	protected void formula7_740() throws Exception {
		// Mapped only from SK08U. Both branches assign, and both are rescaled along with min and
		// max.
		try {
			if (calcolo.tipoReddito == 2) {
				// max(0.0, …) is a method call, separate from the max field that holds the upper
				// bound; Java keeps the two names apart. With the numerator floored at 0 as the
				// comment above describes, costs of 12,000 against Ricavi of 10,000 give 0 rather
				// than a negative value.
				valoreCalcolato = max(0.0, getRicavi() - getDoubleValue("G00401") - getDoubleValue("G00301")) / (getNumAddProf740_SK08U(2) * 40 * 45);
			} else {
				// Other income types use Ricavi with no floor, over 2,496 per worker, with the
				// counter given 1.
				valoreCalcolato = getRicavi() / (getNumAddProf740_SK08U(1) * 312 * 8);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// tipoReddito 2: max(0, Ricavi - G00401 - G00301)/40/45/numero addetti, altrimenti Ricavi/312/8/numero addetti (SK08U)
	// 7.60/7.50
	protected void formula7_760() throws Exception {
		try {
			if (calcolo.tipoReddito == 2) {
				// The 750/760 variant for SK08U, with the same floor on the numerator in the
				// tipoReddito 2 branch.
				valoreCalcolato = max(0.0, getRicavi() - getDoubleValue("G00401") - getDoubleValue("G00301")) / (getNumAddProf750760_SK08U(2) * 40 * 45);
			} else {
				valoreCalcolato = getRicavi() / (getNumAddProf750760_SK08U(1) * 312 * 8);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// tipoReddito 2: (G00701 - G00401 - G00301)/(1800*divisore), altrimenti Ricavi/312/8/numero addetti
	// 7.40
	protected void formula8_740() throws Exception {
		// Shared by SK16U, SK19U and SK21U. For tipoReddito 2 it uses formula6's A-field divisor;
		// for other income types it uses a plain Ricavi-per-worker ratio.
		try {
			if (calcolo.tipoReddito == 2) {
				// This divisore is local to the branch and is computed only for tipoReddito 2.
				double divisore = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf740();
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (1800 * divisore);
			} else {
				// getNumAddProf740() takes no argument, unlike the SK08U counter in formula7.
				valoreCalcolato = getRicavi() / (getNumAddProf740() * 312 * 8);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			// Both branches are rescaled together with the bounds.
			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// tipoReddito 2: (G00701 - G00401 - G00301)/(1800*divisore), altrimenti Ricavi/312/8/numero addetti
	// 7.60/7.50
	protected void formula8_760() throws Exception {
		// The 750/760 counterpart. Its tipoReddito 2 divisor weights the correction by A00501, and
		// the other branch counts workers with getNumAddProf750760().
		try {
			if (calcolo.tipoReddito == 2) {
				double divisore = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00501");
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (1800 * divisore);
			} else {
				valoreCalcolato = getRicavi() / (getNumAddProf750760() * 312 * 8);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// tipoReddito 2: (G00701 - G00401 - G00301)/40/45/numero addetti, altrimenti Ricavi/312/8/numero addetti (SG73B)
	// 7.40
	protected void formula9_740() throws Exception {
		// Mapped only from SG73B. It has two branches, both rescaled, with the same shape as
		// formula3 and formula5.
		try {
			if (calcolo.tipoReddito == 2) {
				// Example: G00701 60,000 less 6,000 and 0 with 3 workers gives 54,000 / 5,400 =
				// 10, which becomes about 5.16 after rescaling.
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (getNumAdd740_SG73B(2) * 40 * 45);
			} else {
				valoreCalcolato = getRicavi() / (getNumAdd740_SG73B(1) * 312 * 8);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// tipoReddito 2: (G00701 - G00401 - G00301)/40/45/numero addetti, altrimenti Ricavi/312/8/numero addetti (SG73B)
	// 7.60 / 7.50
	protected void formula9_760() throws Exception {
		// The 750/760 counterpart for SG73B, counting workers with getNumAdd750760_SG73B.
		try {
			if (calcolo.tipoReddito == 2) {
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (getNumAdd750760_SG73B(2) * 40 * 45);
			} else {
				valoreCalcolato = getRicavi() / (getNumAdd750760_SG73B(1) * 312 * 8);
			}

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	// (G00701 - G00401 - G00301)/(2400*((A00101 + A00201)/312 + fattore correttivo))
	// 7.40
	protected void formula20_740() throws Exception {
		// Used by twelve TK study codes: TK01U to TK06U, TK10U, TK16U to TK18U, TK20U and TK56U.
		// The structure is formula6E's, but with 2,400 instead of 1,800 as the multiplier and no
		// rescaling.
		try {
			// The trailing * 1 leaves the correction unchanged; in the 760 variant A00501 takes
			// that place. Example: divisore 1.5 and numerator 36,000 give 36,000 / 3,600 = 10.
			double divisore = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf740() * 1;
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (2400 * divisore);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00401 - G00301)/(2400*((A00101 + A00201)/312 + fattore correttivo * A00501))
	// 7.60/7.50
	protected void formula20_760() throws Exception {
		// The 750/760 counterpart: correction weighted by A00501, multiplier 2,400, no rescaling.
		try {
			double divisore = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00501");
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (2400 * divisore);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			// The failure path leaves min and max as they were, since this formula never rescales
			// them.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// (G00701 - G00401 - G00301)/(1800*((A00101 + A00201 + A00301)/312 + fattore correttivo))
	// 7.40
	protected void formula21_740() throws Exception {
		// Mapped only from TG74U. It adds A00301 to the A-field sum and uses 1,800 as multiplier,
		// with no rescaling.
		try {
			// Example: A00101, A00201 and A00301 of 312 each give 936 / 312 = 3, to which the
			// correction is added.
			double divisore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312 + fattoreCorrettivoProf740() * 1;
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (1800 * divisore);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00401 - G00301)/(1800*((A00101 + A00201 + A00301)/312 + fattore correttivo * A00601))
	// 7.60/7.50
	protected void formula21_760() throws Exception {
		// The 750/760 counterpart for TG74U; here the correction is weighted by A00601 rather than
		// A00501.
		try {
			double divisore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00601");
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (1800 * divisore);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00401 - G00301)/(2400*((A00101 + A00201 + A00301)/312 + fattore correttivo))
	// 7.40
	protected void formula22_740() throws Exception {
		// Mapped only from TK08U. It is like formula21, with the A00301 term, but uses 2,400 as
		// multiplier.
		try {
			double divisore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312 + fattoreCorrettivoProf740() * 1;
			// Example: a divisore of 3 and a numerator of 72,000 give 72,000 / 7,200 = 10, left
			// unscaled.
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (2400 * divisore);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00401 - G00301)/(2400*((A00101 + A00201 + A00301)/312 + fattore correttivo * A00601))
	// 7.60 / 7.50
	protected void formula22_760() throws Exception {
		// The 750/760 counterpart for TK08U, with the correction weighted by A00601.
		try {
			double divisore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00601");
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (2400 * divisore);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00401 - G00301)/(1800*((A00101 + A00201)/312 + fattore correttivo))
	// 7.40
	protected void formula23_740() throws Exception {
		// Used by TK21U, SK29U, TK19U and TK22U. The computation is term for term that of
		// formula6E_740: 1,800 times the A00101/A00201 divisor plus the 740 correction, with no
		// rescaling.
		try {
			double divisore = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf740();
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (1800 * divisore);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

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

	// (G00701 - G00401 - G00301)/(1800*((A00101 + A00201)/312 + fattore correttivo * A00501))
	// 7.60 / 7.50
	protected void formula23_760() throws Exception {
		// The 750/760 counterpart, matching formula6E_760 term for term.
		try {
			double divisore = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00501");
			valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00401") - getDoubleValue("G00301")) / (1800 * divisore);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			// As in every formula here, a failure zeroes the value and raises calcolabile and
			// coerente, leaving segno as it was.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * A fixed label for this index; it is the same whichever formula ran.
	 */
	public String getDescrizione() {
		return "Resa oraria";
	}

}
