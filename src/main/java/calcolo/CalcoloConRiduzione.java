/*
 * Applies a reduction, chosen by the study code, to numeric fields stored as AlvirexModel objects
 * in a hashtable that the caller shares with this class. The constructor runs valutaCalcolabilita
 * at once; it sets isApplicabile and the field-code message, and for TD20U and TD32U it adds
 * fields X99901 and X99902 to that table. applicaRiduzioni then runs the branch for the code, and
 * clears isApplicabile if the branch's own condition fails. Each read through getAlvirexModelValue
 * records the field's current string in campiSalvati, and ripristina writes those strings back.
 */
package calcolo;

import beansModel.ControlloFormaleException;
import beansModel.AlvirexModel;
import beansModel.ValutaNumericModel;

import java.util.Hashtable;
import java.util.Set;

public class CalcoloConRiduzione {

	/**
	 * Set for each study handled in valutaCalcolabilita; stays null for any other code.
	 */
	private String messaggioCodiciCampoRiduzioni = null;
	private boolean isApplicabile = false;
	private String codiceStudio = null;
	/**
	 * Owned by the caller and changed in place, both by put of new fields and by setValue on
	 * existing ones.
	 */
	private Hashtable hashCampi = null;
	private Calcolo calcolo = null;
	/**
	 * Maps a field id to the string seen at its latest read, so a field read after it is written
	 * would record the written value.
	 */
	private Hashtable campiSalvati = null;

	/**
	 * Costruttore.
	 * @param codiceStudio String
	 * @param hashCampi Hashtable
	 */
	public CalcoloConRiduzione(String codiceStudio, Hashtable hashCampi, Calcolo calcolo) {
		super();
		this.codiceStudio = codiceStudio;
		campiSalvati = new Hashtable();
		this.hashCampi = hashCampi;
		this.calcolo = calcolo;

		// Must run here, so the applicability reads are recorded for ripristina and X99901/X99902
		// exist before any branch writes them.
		valutaCalcolabilita();
	}

	/**
	 * applicaRiduzioni
	 */
	public void applicaRiduzioni() {
		// The comparison ignores case; TM04U and unknown codes change nothing here.
		if(codiceStudio.equalsIgnoreCase("TD18U"))
			applicaRiduzioniTD18U();
		else if(codiceStudio.equalsIgnoreCase("TD20U"))
			applicaRiduzioniTD20U();
		else if(codiceStudio.equalsIgnoreCase("TD32U"))
			applicaRiduzioniTD32U();
		else if(codiceStudio.equalsIgnoreCase("TD35U"))
			applicaRiduzioniTD35U();
	}

	/**
	 * applicaRiduzioniTD18U
	 */
	private void applicaRiduzioniTD18U() {
		double F001 = 0, X003 = 0, duoD067D069 = 0, duoMAXValutaD066D068X004X005 = 0;

		F001 = getAlvirexModelValue("F00101");
		X003 = getAlvirexModelValue("X00301");
		duoD067D069 = getAlvirexModelValue("D06701") + getAlvirexModelValue("D06901");

		// One quota term is dropped when its divisor field is zero. For example, with D06601=0
		// only D06901/D06801*X00501 is used; with D06701=50, D06601=100, X00401=200 the first term
		// gives 100.
		if(getAlvirexModelValue("D06601") == 0)
			duoMAXValutaD066D068X004X005 = getAlvirexModelValue("D06901") / getAlvirexModelValue("D06801") * getAlvirexModelValue("X00501");
		else if(getAlvirexModelValue("D06801") == 0)
			duoMAXValutaD066D068X004X005 = getAlvirexModelValue("D06701") / getAlvirexModelValue("D06601") * getAlvirexModelValue("X00401");
		else
			duoMAXValutaD066D068X004X005 =
				getAlvirexModelValue("D06701") / getAlvirexModelValue("D06601") * getAlvirexModelValue("X00401") +
				getAlvirexModelValue("D06901") / getAlvirexModelValue("D06801") * getAlvirexModelValue("X00501");

		// The factor (100 - (max - duo)*100/max)/100 reduces to duo/max. For example, duo=60 and
		// max=100 scale F02901 from 1000 to 600.
		if(F001 < X003 && duoD067D069 < duoMAXValutaD066D068X004X005)
			setAlvirexModelValue("F02901",
				Math.round((100D - ((duoMAXValutaD066D068X004X005 - duoD067D069) * 100) / duoMAXValutaD066D068X004X005) / 100D * getAlvirexModelValue("F02901")));
		else
			isApplicabile = false;
	}

	/**
	 * applicaRiduzioniTD20U
	 */
	private void applicaRiduzioniTD20U() {
		double F001 = 0, deltaRidEreditaF012F014F013F015 = 0, tot = 0;

		F001 = getAlvirexModelValue("F00101");
		// Only F01301 is subtracted; a negative sum is floored at 0.
		deltaRidEreditaF012F014F013F015 = Math.max(getAlvirexModelValue("F01201") + getAlvirexModelValue("F01401") - getAlvirexModelValue("F01301") + getAlvirexModelValue("F01501"), 0D);

		// The constructor's check requires X00301 and F00101 to be positive, which keeps both
		// divisors non-zero when this follows a passed check.
		if(deltaRidEreditaF012F014F013F015 / F001 > (getAlvirexModelValue("X00401") / getAlvirexModelValue("X00301"))) {
			// D00501 is used as a percentage: a delta of 10000 with D00501=30 gives tot=3000.
			tot = deltaRidEreditaF012F014F013F015 * getAlvirexModelValue("D00501") / 100D;
			double sumX999011 = 0, mod = -4.5;
			// Each D field is a percentage share of tot, lowered by mod percent. For example,
			// D01801=50 on tot 3000 gives 1500 * 0.955 = 1432.5.
			sumX999011 += tot * getAlvirexModelValue("D01801") / 100D * (1 + mod / 100);
			mod = -4.5;
			sumX999011 += tot * getAlvirexModelValue("D01901") / 100D * (1 + mod / 100);
			mod = -6.7;
			sumX999011 += tot * getAlvirexModelValue("D02001") / 100D * (1 + mod / 100);
			mod = -8.2;
			sumX999011 += tot * getAlvirexModelValue("D02101") / 100D * (1 + mod / 100);
			mod = -8.5;
			sumX999011 += tot * getAlvirexModelValue("D02201") / 100D * (1 + mod / 100);
			mod = -0.3;
			sumX999011 += tot * getAlvirexModelValue("D02301") / 100D * (1 + mod / 100);
			mod = -3.8;
			sumX999011 += tot * getAlvirexModelValue("D02401") / 100D * (1 + mod / 100);
			mod = -1.8;
			sumX999011 += tot * getAlvirexModelValue("D02501") / 100D * (1 + mod / 100);

			// X99901 receives the rounded adjusted sum and X99902 receives the rounded tot.
			sumX999011 = Math.round(sumX999011);

			double sumX999012 = Math.round(tot);
			setAlvirexModelValue("X99901", sumX999011);
			setAlvirexModelValue("X99902", sumX999012);
		}
		else
			isApplicabile = false;
	}

	/**
	 * applicaRiduzioniTD32U
	 */
	private void applicaRiduzioniTD32U() {
		double F001 = 0, deltaRidEreditaF012F014F013F015 = 0, tot = 0;

		F001 = getAlvirexModelValue("F00101");
		deltaRidEreditaF012F014F013F015 = Math.max(getAlvirexModelValue("F01201") + getAlvirexModelValue("F01401") - getAlvirexModelValue("F01301") + getAlvirexModelValue("F01501"), 0D);

		if(deltaRidEreditaF012F014F013F015 / F001 > (getAlvirexModelValue("X00401") / getAlvirexModelValue("X00301"))) {
			// Same scheme as TD20U, but based on D00601, with the share fields moved one code on
			// (D01901 to D02601) against the same mod sequence.
			tot = deltaRidEreditaF012F014F013F015 * getAlvirexModelValue("D00601") / 100D;
			double sumX999011 = 0, mod = -4.5;
			sumX999011 += tot * getAlvirexModelValue("D01901") / 100D * (1 + mod / 100);

			mod = -4.5;
			sumX999011 += tot * getAlvirexModelValue("D02001") / 100D * (1 + mod / 100);
			mod = -6.7;
			sumX999011 += tot * getAlvirexModelValue("D02101") / 100D * (1 + mod / 100);
			mod = -8.2;
			sumX999011 += tot * getAlvirexModelValue("D02201") / 100D * (1 + mod / 100);
			mod = -8.5;
			sumX999011 += tot * getAlvirexModelValue("D02301") / 100D * (1 + mod / 100);
			mod = -0.3;
			sumX999011 += tot * getAlvirexModelValue("D02401") / 100D * (1 + mod / 100);
			mod = -3.8;
			sumX999011 += tot * getAlvirexModelValue("D02501") / 100D * (1 + mod / 100);
			mod = -1.8;
			sumX999011 += tot * getAlvirexModelValue("D02601") / 100D * (1 + mod / 100);

			sumX999011 = Math.round(sumX999011);

			double sumX999012 = Math.round(tot);
			setAlvirexModelValue("X99901", sumX999011);
			setAlvirexModelValue("X99902", sumX999012);
		}
		else
			isApplicabile = false;
	}

	/**
	 * applicaRiduzioniTD35U
	 */
	private void applicaRiduzioniTD35U() {
		double F029 = 0, X003 = 0, X004 = 0, X005 = 0, F001DIVF029 = 0, X004DIVX005 = 0;

		F029 = getAlvirexModelValue("F02901");
		X003 = getAlvirexModelValue("X00301");
		X004 = getAlvirexModelValue("X00401");
		X005 = getAlvirexModelValue("X00501");
		F001DIVF029 = getAlvirexModelValue("F00101") / F029;
		X004DIVX005 = X004 / X005;
		double costanti;

		// Requires F02901 above X00501 and a turnover ratio below the X00401/X00501 ratio.
		if(X003 > 0 && F029 > X005 && F001DIVF029 < X004DIVX005) {
			// The cut is capped by X003 and by F029-X005, so F029 never falls below X005. For
			// example, ratios 2 and 1.5 give a gap of 0.25; with X003=50, F029=1000 and X005=400
			// the result is 0.25*(50/600)*1000=20.83, rounded to 21, so F029 becomes 979.
			costanti = Math.round(Math.min(Math.min((X004DIVX005 - F001DIVF029) / X004DIVX005 * (Math.min(X003, F029 - X005) / (F029 - X005)) * F029, X003), F029 - X005));
			setAlvirexModelValue("F02901", F029 - costanti);
		}
		else
			isApplicabile = false;
	}

	/**
	 * ripristina
	 */
	public void ripristina(Hashtable hashCampi) {
		// Every field read through getAlvirexModelValue is restored, including those only read,
		// because the read records its value before any change.
		for(String campo : (Set<String>)campiSalvati.keySet())
			if(hashCampi.containsKey(campo)) {
				// A field that fails the formal check prints its stack trace, and the loop goes on
				// with the remaining fields.
				try {
					((AlvirexModel)hashCampi.get(campo)).setValue((String)campiSalvati.get(campo));
				}
				catch(ControlloFormaleException exception) {
					exception.printStackTrace();
				}
			}

		// X99901/X99902 are never read, so they are not in campiSalvati; they are zeroed instead,
		// and this goes through the constructor's table, not the parameter.
		if(codiceStudio.equalsIgnoreCase("td20u") || codiceStudio.equalsIgnoreCase("td32u")) {
			setAlvirexModelValue("X99901", 0D);
			setAlvirexModelValue("X99902", 0D);
		}
	}

	/**
	 * getAlvirexModelValue
	 */
	public double getAlvirexModelValue(String idModello) {
		// A missing id or a non-numeric string throws here; the value is recorded before parsing.
		String valore = ((AlvirexModel)hashCampi.get(idModello)).getValue();
		campiSalvati.put(idModello, valore);
		return Double.parseDouble(valore);
	}

	/**
	 * setAlvirexModelValue
	 */
	private boolean setAlvirexModelValue(String idModello, double valore) {
		AlvirexModel gm = (AlvirexModel)hashCampi.get(idModello);
		try {
			// The cast truncates toward zero, so 979.7 is stored as "979". A formal-check failure
			// returns false, and the callers in this class ignore the result.
			gm.setValue(String.valueOf((long)valore));
		}
		catch(ControlloFormaleException exception) {
			return false;
		}
		return true;
	}

	/**
	 * valutaCalcolabilita
	 */
	private void valutaCalcolabilita() {
		if(codiceStudio.equalsIgnoreCase("TD18U")) {
			messaggioCodiciCampoRiduzioni = " (X03, X04, X05)";

			if(getAlvirexModelValue("X00301") + getAlvirexModelValue("X00401") + getAlvirexModelValue("X00501") > 0
				&& getAlvirexModelValue("D06601") + getAlvirexModelValue("D06801") > 0)
				isApplicabile = true;
			else
				isApplicabile = false;
		}
		else if(codiceStudio.equalsIgnoreCase("TD20U")) {
			// These replace any existing entries with these ids.
			ValutaNumericModel x999011 = new ValutaNumericModel("X99901", "", 11);
			hashCampi.put("X99901", x999011);
			ValutaNumericModel x999012 = new ValutaNumericModel("X99902", "", 11);
			hashCampi.put("X99902", x999012);

			messaggioCodiciCampoRiduzioni = " (X03, X04)";
			if(getAlvirexModelValue("X00301") > 0 && getAlvirexModelValue("F00101") > 0 && getAlvirexModelValue("D00501") > 0)
				isApplicabile = true;
			else
				isApplicabile = false;
		}
		else if(codiceStudio.equalsIgnoreCase("TD32U")) {
			ValutaNumericModel x999011 = new ValutaNumericModel("X99901", "", 11);
			hashCampi.put("X99901", x999011);
			ValutaNumericModel x999012 = new ValutaNumericModel("X99902", "", 11);
			hashCampi.put("X99902", x999012);

			messaggioCodiciCampoRiduzioni = " (X03, X04)";
			if(getAlvirexModelValue("X00301") > 0 && getAlvirexModelValue("F00101") > 0 && getAlvirexModelValue("D00601") > 0)
				isApplicabile = true;
			else
				isApplicabile = false;
		}
		else if(codiceStudio.equalsIgnoreCase("TD35U")) {
			messaggioCodiciCampoRiduzioni = " (X03, X04, X05)";

			if(getAlvirexModelValue("X00501") > 0 && getAlvirexModelValue("F02901") > 0)
				isApplicabile = true;
			else
				isApplicabile = false;
		}
		else if(codiceStudio.equalsIgnoreCase("TM04U")) {
			messaggioCodiciCampoRiduzioni = " (X03, X04, X05)";
			// The default of -1, kept when getAbbSconto throws, makes the study not applicable.
			double abbSconto = -1;
			try {
				abbSconto = calcolo.getAbbSconto();
			}
			catch(Exception exception) {}

			if(abbSconto <= 0) {
				isApplicabile = false;
				return;
			}
			// Unlike TD18U, the sum also includes X00302.
			if(getAlvirexModelValue("X00301") + getAlvirexModelValue("X00302") + getAlvirexModelValue("X00401") + getAlvirexModelValue("X00501") > 0)
				isApplicabile = true;
			else
				isApplicabile = false;
		}
	}

	/**
	 * isApplicabile
	 */
	public boolean isApplicabile() {
		return isApplicabile;
	}
	/**
	 * Lets a caller override the value computed by the constructor or cleared by applicaRiduzioni.
	 */
	public void setIsApplicabile(boolean argomento) {
		isApplicabile = argomento;
	}
	public String getCodiciCampoRiduzioni() {
		return messaggioCodiciCampoRiduzioni;
	}
}
