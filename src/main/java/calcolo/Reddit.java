/*
 * Computes a ratio of getRicaviEdilizia over a cost-based denominator, with one formula for each
 * cost variant. The constructor fills a table that maps study code plus declaration model to
 * formula6, formula7 or formula8, so both models of a study share one formula. It then runs the
 * chosen no-argument method by reflection. Each formula stores its result in the inherited
 * valoreCalcolato and sets the segno, calcolabile and coerente flags. When a guard fails or the
 * division is not finite, it falls back to 0 with calcolabile and coerente set to 1.
 */
package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class Reddit extends Indice {
	private Hashtable tabellaFormule = new Hashtable();

	public Reddit(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try {
			// substring(6) drops the "class " prefix of Class.toString(). The table must be loaded
			// before this lookup, and an unmapped key or a formula error is only logged.
			String nomeClasse = this.getClass().toString().substring(6);
			Class c = Class.forName(nomeClasse);
			Method m = c.getDeclaredMethod((String) tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione), null);
			m.invoke(this, null);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule() {
		tabellaFormule.put("SG71U" + _740, "formula6");
		tabellaFormule.put("SG71U" + _750, "formula6");
		tabellaFormule.put("SG69U" + _740, "formula7");
		tabellaFormule.put("SG69U" + _750, "formula7");
		tabellaFormule.put("TG50U" + _740, "formula8");
		tabellaFormule.put("TG50U" + _750, "formula8");
	}

	protected void formula1() throws Exception {
		try {
			// Negative revenue or a negative denominator is rejected before dividing. A zero
			// denominator passes this guard and is caught after the division as Infinity or NaN.
			// Example: revenue 1000, costs 400 and art60 100 give 1000 / 500 = 2.0.
			if (getRicaviEdilizia() < 0 || (getCostiAnnui_SG69A() + getArt60Comma5()) < 0)
				throw new ArithmeticException();

			valoreCalcolato = getRicaviEdilizia() / (getCostiAnnui_SG69A() + getArt60Comma5());
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			if (valoreCalcolato < 0)
				segno = 1;
			// Values outside [min, max] stay in valoreCalcolato but are flagged through coerente.
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}


	/**
	 * Same guard and division as formula1, with getCostiAnnui_SG69B as the cost term.
	 */
	protected void formula2() throws Exception {
		try {
			if (getRicaviEdilizia() < 0 || (getCostiAnnui_SG69B() + getArt60Comma5()) < 0)
				throw new ArithmeticException();

			valoreCalcolato = getRicaviEdilizia() / (getCostiAnnui_SG69B() + getArt60Comma5());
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
	 * formula3, formula4 and formula5 differ from formula1 only in the cost getter: SG69C, SG69D
	 * and SG69E.
	 */
	protected void formula3() throws Exception {
		try {
			if (getRicaviEdilizia() < 0 || (getCostiAnnui_SG69C() + getArt60Comma5()) < 0)
				throw new ArithmeticException();

			valoreCalcolato = getRicaviEdilizia() / (getCostiAnnui_SG69C() + getArt60Comma5());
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

	protected void formula4() throws Exception {
		try {
			if (getRicaviEdilizia() < 0 || (getCostiAnnui_SG69D() + getArt60Comma5()) < 0)
				throw new ArithmeticException();

			valoreCalcolato = getRicaviEdilizia() / (getCostiAnnui_SG69D() + getArt60Comma5());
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

	protected void formula5() throws Exception {
		try {
			if (getRicaviEdilizia() < 0 || (getCostiAnnui_SG69E() + getArt60Comma5()) < 0)
				throw new ArithmeticException();

			valoreCalcolato = getRicaviEdilizia() / (getCostiAnnui_SG69E() + getArt60Comma5());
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
	 * Chosen for SG71U keys; the denominator is getCostiAnnui_SG71U plus getArt60Comma5.
	 */
	protected void formula6() throws Exception {
		try {
			if (getRicaviEdilizia() < 0 || (getCostiAnnui_SG71U() + getArt60Comma5()) < 0)
				throw new ArithmeticException();

			valoreCalcolato = getRicaviEdilizia() / (getCostiAnnui_SG71U() + getArt60Comma5());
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
	 * Chosen for SG69U keys; unlike the others, it pairs getCostiAnnui_SG69U with
	 * getArt60Comma5_SG69U.
	 */
	protected void formula7() throws Exception {
		try {
			if (getRicaviEdilizia() < 0 || (getCostiAnnui_SG69U() + getArt60Comma5_SG69U()) < 0)
				throw new ArithmeticException();

			valoreCalcolato = getRicaviEdilizia() / (getCostiAnnui_SG69U() + getArt60Comma5_SG69U());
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
			// Azio is the denominator: getCv_1 plus F01501, F00602 and F01601, minus F00702, plus
			// calcolo.calcolaAbbattimentoF12().
			double Azio = getCv_1() + getDoubleValue("F01501") + getDoubleValue("F00602") - getDoubleValue("F00702")
					+ getDoubleValue("F01601") + calcolo.calcolaAbbattimentoF12();
			// Revenue must be strictly positive here, while Azio only has to be nonzero, so a
			// negative Azio is allowed. Example: revenue 500 and Azio -250 give -2.0, which sets
			// segno.
			if (getRicaviEdilizia() <= 0 || Azio == 0)
				throw new ArithmeticException();

			valoreCalcolato = getRicaviEdilizia() / Azio;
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

	public String getDescrizione() {
		return "Redditivita'";
	}
}
