/*
 * Builds ordered vectors of Doubles from a Posizione's field values for one calculation model, and
 * supplies twelve group descriptions. getAD mostly copies fields read with getDoubleValue and unit
 * totals from getSommaUnitaLocali. It also turns eight D fields into percentage shares of a common
 * total T, with a fallback when T is not positive. getRegressione combines CvProd, F01601, F12 and
 * powers of F02901 into regressors, registering models through setValueInAlvirexModel and addRegr
 * as it goes. Both methods log any exception through MetodiUtili.logEccezioni and return the
 * partly filled vector; elements carry no labels, so order alone tells them apart.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD04A extends Calcolo {
	
	public CalcoloTD04A(Posizione p) {
		super(p);
	}
    
	public CalcoloTD04A(Posizione p, Object[] oo) {
		super(p, oo);
	}
	   
	/**
	 * Builds a fresh twelve-entry array on every call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String gruppiOmogeneiDescrizione[] = {"Estrattori di tufo", 
				"Imprese estrattive che operano in conto terzi",
				"Estrattori di granito",
				"Estrattori di sabbie silicee e non silicee", 
				"Imprese che estraggono e lavorano materiali per coperture e rivestimenti", 
				"Imprese che estraggono e lavorano calcare", 
				"Imprese di grandi dimensioni che estraggono marmo",
				"Imprese di grandi dimensioni che estraggono e lavorano ghiaia e sabbia", 
				"Imprese di piccole dimensioni che estraggono marmo",
				"Imprese specializzate nell'estrazione e lavorazione del porfido", 
				"Imprese di piccole dimensioni che estraggono e lavorano in conto proprio materiali diversi",
				"Imprese di piccole dimensioni che estraggono e producono ghiaia e sabbie"};

		return gruppiOmogeneiDescrizione;
	}
	
	/**
	 * Returns 65 Doubles when nothing throws: the A total, three unit totals, seven C fields,
	 * D00201, eight shares, 25 further D fields and 20 E fields.
	 */
	public Vector getAD() {
		
		Vector vRet = new Vector();

		try {

			// T sums the 17 fields from D00401 to D02001 and is the denominator of the shares
			// below. Nine of them (D00401 to D00801, D01101, D01701, D01801, D02001) count toward
			// T but get no share of their own.
			double T = getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00701") + getDoubleValue("D00801")
					+ getDoubleValue("D00901") + getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301")
					+ getDoubleValue("D01401") + getDoubleValue("D01501") + getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801")
					+ getDoubleValue("D01901") + getDoubleValue("D02001");
			
			// The A fields are summed first and the total is then divided by 312; unlike
			// CalcoloTD03U there is no isCodFisc() increment and no A00901 or later terms.
			// Example: fields summing to 936 give 3.
			vRet.addElement(new Double(( getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801") ) /312));

			// These three values are totals across local units.
			vRet.addElement(new Double(getSommaUnitaLocali("B00501")));
			vRet.addElement(new Double(getSommaUnitaLocali("B00601")));
			vRet.addElement(new Double(getSommaUnitaLocali("B00801")));

			vRet.addElement(new Double(getDoubleValue("C00101")));
			vRet.addElement(new Double(getDoubleValue("C00201")));
			vRet.addElement(new Double(getDoubleValue("C00501")));
			vRet.addElement(new Double(getDoubleValue("C01001")));
			vRet.addElement(new Double(getDoubleValue("C01101")));
			vRet.addElement(new Double(getDoubleValue("C01401")));
			vRet.addElement(new Double(getDoubleValue("C01701")));

			vRet.addElement(new Double(getDoubleValue("D00201")));
			
			// Each share block works the same way. With T > 0, the ..01 field becomes a percentage
			// of T. Otherwise the matching ..02 field is taken as is, but only when it is positive
			// and D00101 equals exactly 100; in every other case the element is 0. Example: T =
			// 200 and D00901 = 50 give 25; T = 0, D00902 = 40 and D00101 = 100 give 40.
			if (T > 0)
				vRet.addElement(new Double(getDoubleValue("D00901") / T * 100));
			else if (T <= 0 && getDoubleValue("D00902") > 0 && getDoubleValue("D00101") == 100)
					vRet.addElement(new Double(getDoubleValue("D00902")));
			else
				vRet.addElement(new Double(0));
				
			if (T > 0)
				vRet.addElement(new Double(getDoubleValue("D01001") / T * 100));
			else if (T <= 0 && getDoubleValue("D01002") > 0 && getDoubleValue("D00101") == 100)
				vRet.addElement(new Double(getDoubleValue("D01002")));
			else
				vRet.addElement(new Double(0));
				
			if (T > 0)
				vRet.addElement(new Double(getDoubleValue("D01201") / T * 100));
			else if (T <= 0 && getDoubleValue("D01202") > 0 && getDoubleValue("D00101") == 100)
				vRet.addElement(new Double(getDoubleValue("D01202")));
			else
				vRet.addElement(new Double(0));
				
			if (T > 0)
				vRet.addElement(new Double(getDoubleValue("D01301") / T * 100));
			else if (T <= 0 && getDoubleValue("D01302") > 0 && getDoubleValue("D00101") == 100)
				vRet.addElement(new Double(getDoubleValue("D01302")));
			else
				vRet.addElement(new Double(0));
				
			if (T > 0)
				vRet.addElement(new Double(getDoubleValue("D01401") / T * 100));
			else if (T <= 0 && getDoubleValue("D01402") > 0 && getDoubleValue("D00101") == 100)
				vRet.addElement(new Double(getDoubleValue("D01402")));
			else
				vRet.addElement(new Double(0));
				
			if (T > 0)
				vRet.addElement(new Double(getDoubleValue("D01501") / T * 100));
			else if (T <= 0 && getDoubleValue("D01502") > 0 && getDoubleValue("D00101") == 100)
				vRet.addElement(new Double(getDoubleValue("D01502")));
			else
				vRet.addElement(new Double(0));
				
			if (T > 0)
				vRet.addElement(new Double(getDoubleValue("D01601") / T * 100));
			else if (T <= 0 && getDoubleValue("D01602") > 0 && getDoubleValue("D00101") == 100)
				vRet.addElement(new Double(getDoubleValue("D01602")));
			else
				vRet.addElement(new Double(0));
				
			// The eighth share skips D01701 and D01801 and uses D01901 paired with D01902.
			if (T > 0)
				vRet.addElement(new Double(getDoubleValue("D01901") / T * 100));
			else if (T <= 0 && getDoubleValue("D01902") > 0 && getDoubleValue("D00101") == 100)
				vRet.addElement(new Double(getDoubleValue("D01902")));
			else
				vRet.addElement(new Double(0));

			// Direct copies follow in a fixed order (D02501 before D02401); inserting or removing
			// one shifts every later position.
			vRet.addElement(new Double(getDoubleValue("D02501")));
			vRet.addElement(new Double(getDoubleValue("D02401")));
			vRet.addElement(new Double(getDoubleValue("D02701")));
			vRet.addElement(new Double(getDoubleValue("D02801")));
			vRet.addElement(new Double(getDoubleValue("D02901")));
			vRet.addElement(new Double(getDoubleValue("D03001")));
			vRet.addElement(new Double(getDoubleValue("D03101")));
			vRet.addElement(new Double(getDoubleValue("D03201")));
			vRet.addElement(new Double(getDoubleValue("D03501")));
			vRet.addElement(new Double(getDoubleValue("D03601")));
			vRet.addElement(new Double(getDoubleValue("D03701")));
			vRet.addElement(new Double(getDoubleValue("D03801")));
			vRet.addElement(new Double(getDoubleValue("D03901")));
			vRet.addElement(new Double(getDoubleValue("D04301")));
			vRet.addElement(new Double(getDoubleValue("D04401")));
			vRet.addElement(new Double(getDoubleValue("D04501")));
			vRet.addElement(new Double(getDoubleValue("D04701")));
			vRet.addElement(new Double(getDoubleValue("D04801")));
			vRet.addElement(new Double(getDoubleValue("D05101")));
			vRet.addElement(new Double(getDoubleValue("D05201")));
			vRet.addElement(new Double(getDoubleValue("D05701")));
			vRet.addElement(new Double(getDoubleValue("D06001")));
			vRet.addElement(new Double(getDoubleValue("D07601")));
			vRet.addElement(new Double(getDoubleValue("D07701")));
			vRet.addElement(new Double(getDoubleValue("D07801")));

			vRet.addElement(new Double(getDoubleValue("E00101")));
			vRet.addElement(new Double(getDoubleValue("E00201")));
			vRet.addElement(new Double(getDoubleValue("E00501")));
			vRet.addElement(new Double(getDoubleValue("E00801")));
			vRet.addElement(new Double(getDoubleValue("E00901")));
			vRet.addElement(new Double(getDoubleValue("E01001")));
			vRet.addElement(new Double(getDoubleValue("E01101")));
			vRet.addElement(new Double(getDoubleValue("E01401")));
			vRet.addElement(new Double(getDoubleValue("E01501")));
			vRet.addElement(new Double(getDoubleValue("E01601")));
			vRet.addElement(new Double(getDoubleValue("E01701")));
			vRet.addElement(new Double(getDoubleValue("E01901")));
			vRet.addElement(new Double(getDoubleValue("E02001")));
			vRet.addElement(new Double(getDoubleValue("E02101")));
			vRet.addElement(new Double(getDoubleValue("E02201")));
			vRet.addElement(new Double(getDoubleValue("E02701")));
			vRet.addElement(new Double(getDoubleValue("E02801")));
			vRet.addElement(new Double(getDoubleValue("E02901")));
			vRet.addElement(new Double(getDoubleValue("E03001")));
			vRet.addElement(new Double(getDoubleValue("E03301")));
		} catch (Exception e) {
			// A failure stops the vector at the last element added before it.
			MetodiUtili.logEccezioni(e);
		}
		return vRet;
	}

	/**
	 * Returns twelve Doubles when nothing throws: CvProd, F01601, F12, two products built from
	 * element 0, their sum, then F02901 raised to 0.5, 0.3, 0.7, 0.8, 0.6 and 0.4.
	 */
	public Vector getRegressione() {
		Vector vX = new Vector();

		try {
			
			// F12 is stored into the "SpeseLavDip" model before anything is appended, so an
			// exception here returns an empty vector.
			double F12 = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", F12);
			addRegr(this.getModel("SpeseLavDip"));		
			
			vX.addElement(new Double(getCvProdCond()));
			setValueInAlvirexModel("CvProd", getCvProdCond());
			addRegr(this.getModel("CvProd"));		

			vX.addElement(new Double(getDoubleValue("F01601")));
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601")); 
			addRegr(this.getModel("SpeseAcqSer"));
			
			vX.addElement(new Double(F12));

			// Elements 3 and 4 read element 0 by index, so CvProd must stay first. Each multiplies
			// it by the D04301 to D04901 total taken as a percentage, then by D06601 or D06701
			// taken as a percentage. Example: element 0 = 1000, total 50 and D06601 = 20 give 1000
			// × 0.5 × 0.2 = 100.
			vX.addElement(new Double(((Double) vX.elementAt(0)).doubleValue() *
						          ((getDoubleValue("D04301") + getDoubleValue("D04401") + getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901")) / 100) *
										getDoubleValue("D06601") / 100));
			vX.addElement(new Double(((Double) vX.elementAt(0)).doubleValue() *
							((getDoubleValue("D04301") + getDoubleValue("D04401") + getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801") + getDoubleValue("D04901")) / 100) *
										getDoubleValue("D06701") / 100));
			// Element 5 reads elements 3 and 4 by index, so adding anything before them changes
			// what gets summed.
			vX.addElement(new Double( ((Double) vX.elementAt(3)).doubleValue()+((Double) vX.elementAt(4)).doubleValue()) );

			// A non-positive F02901 gives 0 for every power term, which keeps Math.pow from
			// returning NaN on a negative base. Example: F02901 = 10000 gives 100 for the square
			// root.
			if (getDoubleValue("F02901") > 0)
				vX.addElement(new Double(Math.pow(getDoubleValue("F02901"), (double) 5 / 10)));
			else
				vX.addElement(new Double(0));
			
			// "Beni" is registered between the first and second power terms, so a failure in it
			// leaves seven elements.
			setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
		    addRegr(this.getModel("Beni"));
			
			// With F02901 = 10000, the remaining terms are about 15.85, 631, 1585, 251 and 39.8
			// for exponents 0.3, 0.7, 0.8, 0.6 and 0.4.
			if (getDoubleValue("F02901") > 0)
				vX.addElement(new Double(Math.pow(getDoubleValue("F02901"), (double) 3 / 10)));
			else
				vX.addElement(new Double(0));

			if (getDoubleValue("F02901") > 0)
				vX.addElement(new Double(Math.pow(getDoubleValue("F02901"), (double) 7 / 10)));
			else
				vX.addElement(new Double(0));

			if (getDoubleValue("F02901") > 0)
				vX.addElement(new Double(Math.pow(getDoubleValue("F02901"), (double) 8 / 10)));
			else
				vX.addElement(new Double(0));

			if (getDoubleValue("F02901") > 0)
				vX.addElement(new Double(Math.pow(getDoubleValue("F02901"), (double) 6 / 10)));
			else
				vX.addElement(new Double(0));

			if (getDoubleValue("F02901") > 0)
				vX.addElement(new Double(Math.pow(getDoubleValue("F02901"), (double) 4 / 10)));
			else
				vX.addElement(new Double(0));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		// After a logged failure the vector may hold fewer than twelve elements.
		return vX;
	}

}
