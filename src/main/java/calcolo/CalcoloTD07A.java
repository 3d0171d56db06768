/*
 * Builds the input vectors for one calculation over a Posizione, reading each figure by field code
 * through the inherited getDoubleValue. getAD returns a fixed-order vector of indicator values.
 * getRegressione returns the regression variables and also pushes several of them into the model,
 * each through setValueInAlvirexModel followed by addRegr(getModel(...)). Both methods pass any
 * exception to MetodiUtili.logEccezioni and return whatever had been appended so far, so a caller
 * can receive a shorter vector. Results are read by position, so the order of the appends is part
 * of the contract.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD07A extends Calcolo {

	public CalcoloTD07A(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTD07A(Posizione posizione, Object[] anniStudio) {
		super(posizione, anniStudio);
	}

	/**
	 * A new array is built on every call, so a caller can modify it without affecting later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String[] ret = {"Produttori in conto terzi di calze da donna",
				"Produttori di calze da uomo con marchio proprio",
				"Produttori in conto proprio di piu' grandi dimensioni",
				"Produttori in conto proprio con ciclo di produzione completo",
				"Tessitori in conto terzi con forte dipendenza dal committente principale",
				"Produttori in conto terzi specializzati nelle fasi finali del ciclo di produzione"};
		return ret;
	}	

	public Vector getAD() {
		Vector ret = new Vector();
		try
		{
			// The first element adds eight A fields, each divided by 312, to nine A fields taken
			// as they are. When isCodFisc() is true the sum starts from 1 instead of 0. For
			// example, A00101 = 624 with every other field 0 gives 2, or 3 under isCodFisc().
			if (!isCodFisc())
				ret.addElement(new Double((getDoubleValue("A00101") / 312) +
						(getDoubleValue("A00201") / 312) +
						(getDoubleValue("A00301") / 312) +
						(getDoubleValue("A00401") / 312) +
						(getDoubleValue("A00501") / 312) +
						(getDoubleValue("A00601") / 312) +
						(getDoubleValue("A00701") / 312) +
						(getDoubleValue("A00801") / 312) +
						getDoubleValue("A00901") +
						getDoubleValue("A01001") +
						getDoubleValue("A01101") +
						getDoubleValue("A01201") +
						getDoubleValue("A01301") +
						getDoubleValue("A01401") +
						getDoubleValue("A01501") +
						getDoubleValue("A01601") +
						getDoubleValue("A01701")));
			else
				ret.addElement(new Double(1 + (getDoubleValue("A00101") / 312) +
						(getDoubleValue("A00201") / 312) +
						(getDoubleValue("A00301") / 312) +
						(getDoubleValue("A00401") / 312) +
						(getDoubleValue("A00501") / 312) +
						(getDoubleValue("A00601") / 312) +
						(getDoubleValue("A00701") / 312) +
						(getDoubleValue("A00801") / 312) +
						getDoubleValue("A00901") +
						getDoubleValue("A01001") +
						getDoubleValue("A01101") +
						getDoubleValue("A01201") +
						getDoubleValue("A01301") +
						getDoubleValue("A01401") +
						getDoubleValue("A01501") +
						getDoubleValue("A01601") +
						getDoubleValue("A01701")));
			ret.addElement(new Double(getDoubleValue("C00201")));
			ret.addElement(new Double(getDoubleValue("C00401")));
			// C00601 is expanded into two 0/1 flags, one for code 1 and one for code 2. Any other
			// value, 0 included, gives two zeros.
			if (getDoubleValue("C00601") == 1)
				ret.addElement(new Double(1));
			else
				ret.addElement(new Double(0));
			if (getDoubleValue("C00601") == 2)
				ret.addElement(new Double(1));
			else
				ret.addElement(new Double(0));
			ret.addElement(new Double(getDoubleValue("C00701")));
			ret.addElement(new Double(getDoubleValue("C00801")));
			ret.addElement(new Double(getDoubleValue("C00901")));
			// Two more flags: the first is 1 when C01201 is 1 or 2, the second is 1 when either
			// C01301 or C01401 equals 1.
			if (getDoubleValue("C01201") == 1 ||
					getDoubleValue("C01201") == 2)
				ret.addElement(new Double(1));
			else
				ret.addElement(new Double(0));
			if (getDoubleValue("C01301") == 1 ||
					getDoubleValue("C01401") == 1)
				ret.addElement(new Double(1));
			else
				ret.addElement(new Double(0));
			ret.addElement(new Double(getDoubleValue("C01501")));
			ret.addElement(new Double(getDoubleValue("C01701")));
			ret.addElement(new Double(getDoubleValue("C02401")));
			// From here each D and E field is appended in turn. Inserting or removing an entry
			// shifts every later position.
			ret.addElement(new Double(getDoubleValue("D00501")));
			ret.addElement(new Double(getDoubleValue("D00701")));
			ret.addElement(new Double(getDoubleValue("D03401")));
			ret.addElement(new Double(getDoubleValue("D03501")));
			ret.addElement(new Double(getDoubleValue("D03502")));
			ret.addElement(new Double(getDoubleValue("D04701")));
			ret.addElement(new Double(getDoubleValue("D04801")));
			ret.addElement(new Double(getDoubleValue("D05101")));
			ret.addElement(new Double(getDoubleValue("D05102")));
			ret.addElement(new Double(getDoubleValue("D05103")));
			ret.addElement(new Double(getDoubleValue("D05501")));
			ret.addElement(new Double(getDoubleValue("D05502")));
			ret.addElement(new Double(getDoubleValue("D05503")));
			ret.addElement(new Double(getDoubleValue("D06201")));
			ret.addElement(new Double(getDoubleValue("D06202")));
			ret.addElement(new Double(getDoubleValue("D06203")));
			ret.addElement(new Double(getDoubleValue("D06301")));
			ret.addElement(new Double(getDoubleValue("D06302")));
			ret.addElement(new Double(getDoubleValue("D06303")));
			// A single flag that is 1 when any of D04601, D04501 or D05001 equals 1.
			if (getDoubleValue("D04601") ==1 ||
					getDoubleValue("D04501") ==1 ||
					getDoubleValue("D05001") ==1 )
				ret.addElement(new Double(1));
			else
				ret.addElement(new Double(0));
			ret.addElement(new Double(getDoubleValue("D06601")));
			ret.addElement(new Double(getDoubleValue("D06801")));
			ret.addElement(new Double(getDoubleValue("E00501")));
			ret.addElement(new Double(getDoubleValue("E02401")));
		}
		catch (Exception e)
		{
			// The exception is logged and not rethrown, so the caller gets a partially filled
			// vector.
			MetodiUtili.logEccezioni(e);
		}
		return ret;
	}

	public Vector getRegressione() {
		Vector ret = new Vector();
		try
		{
			// riparto is D07101 / X00401 only when D07101 is below X00401 and F00101 is below
			// X00301; otherwise it is 1. For example, D07101 = 6 and X00401 = 12, with F00101
			// below X00301, give 0.5. It scales Var2 and the F02901 power terms below.
			double riparto = 0;
			if ( getDoubleValue("D07101") < getDoubleValue("X00401") &&
					getDoubleValue("F00101") < getDoubleValue("X00301"))
				riparto = getDoubleValue("D07101") / getDoubleValue("X00401");
			else
				riparto = 1;
			double intIP = 0;
			// intIP is D07101 * 1000 / F02901. It stays 0 when F02901 is not positive, which
			// avoids a division by zero.
			if (getDoubleValue("F02901")>0)
				intIP = getDoubleValue("D07101") * 1000 / getDoubleValue("F02901");			
			// Each model value is written with setValueInAlvirexModel before the entry of the same
			// name is registered with addRegr.
			setValueInAlvirexModel("Var1", getDoubleValue("D07101"));
			addRegr(getModel("Var1"));
			double spLavDip = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", spLavDip);
			addRegr(getModel("SpeseLavDip"));
			double F029PowerCMO = 0;
			if (getDoubleValue("F02901")>0)
				F029PowerCMO = Math.sqrt(getDoubleValue("F02901"));
			double Var2 = getSommaUnitaLocali("B00401") * riparto;
			setValueInAlvirexModel("Var2", Var2);
			addRegr(getModel("Var2"));
			// getCvProdCond() has to be appended first, because the next append reads element 0
			// back to cap it at 40000.
			ret.addElement(new Double(getCvProdCond())); // CvProdCond
			setValueInAlvirexModel("CvProd", getCvProdCond());
			addRegr(getModel("CvProd"));
			ret.addElement(new Double(Math.min(((Double) ret.elementAt(0)).doubleValue(), 40000.0)));  // CvProdCond40k
			ret.addElement(new Double(spLavDip)); // SpeseLavDip
			ret.addElement(new Double(getDoubleValue("F01601"))); // SpeseAcqSer
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
			addRegr(getModel("SpeseAcqSer"));
			if (getDoubleValue("F02901")>0)
				ret.addElement(new Double(Math.sqrt(getDoubleValue("F02901")) * riparto)); // BeniSQRT
			else
				ret.addElement(new Double(0));
			// The model receives F02901 unscaled, while the vector entries derived from it are
			// multiplied by riparto.
			setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
			addRegr(getModel("Beni"));
			if (getDoubleValue("F02901")>0)
				ret.addElement(new Double(Math.pow(getDoubleValue("F02901"), 0.6) * riparto));
			else
				ret.addElement(new Double(0));
			double cvElast07Cos = 0;
			if (getDoubleValue("F02901")>0)
				cvElast07Cos = Math.pow(getDoubleValue("F02901"), 0.7);
			ret.addElement(new Double(cvElast07Cos * riparto));
			// Below an intIP of 250, the square-root term is scaled linearly from 0; at 250 and
			// above it is taken whole. For example, F02901 = 1,000,000 and D07101 = 150 give intIP
			// 150, so the entry is 1000 * 150 / 250 = 600.
			if (intIP < 250)
				ret.addElement(new Double(F029PowerCMO * intIP / 250.0)); // CMOPowerGradIP
			else
				ret.addElement(new Double(F029PowerCMO));
			// The same ramp applies to the 0.7 power with a threshold of 1500, so at intIP 150 it
			// keeps one tenth.
			if (intIP < 1500)
				ret.addElement(new Double(cvElast07Cos * intIP / 1500.0)); // CDVPowerGradIP
			else
				ret.addElement(new Double(cvElast07Cos));
			// getColNew, getSociNew and getSociFam are each called twice with argument 1, once for
			// the vector and once for the model.
			ret.addElement(new Double(getColNew(1))); //ColNew
			setValueInAlvirexModel("ColNew", getColNew(1));
			addRegr(getModel("ColNew"));
			ret.addElement(new Double(getSociNew(1))); // NewPerc
			setValueInAlvirexModel("SociNewPerc", getSociNew(1));
			addRegr(getModel("SociNewPerc"));
			ret.addElement(new Double(getSociFam(1))); // FamPerc
			setValueInAlvirexModel("SociFamPerc", getSociFam(1));
			addRegr(getModel("SociFamPerc"));
			// Var2 is appended last, after the SociFam entry, even though the model received it
			// earlier.
			ret.addElement(new Double(Var2)); // Var2
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		return ret;
	}	
}
