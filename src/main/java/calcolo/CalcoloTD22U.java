/*
 * Builds the two positional Double vectors that this Calcolo subclass supplies, using inherited
 * lookups keyed by codes such as D03801. getAD turns the looked-up values into a fixed sequence of
 * analysis values. getRegressione derives regression terms, and also stores several of them with
 * setValueInAlvirexModel and registers them through addRegr. Element order is the contract with
 * anything that indexes these vectors. Neither method throws: an exception is logged with
 * MetodiUtili.logEccezioni and the vector built up to that point is returned.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD22U 
extends Calcolo
{
	//costruttore
	public CalcoloTD22U(Posizione pos)
    {
        super(pos);
    }// Fine CalcoloTD22U

	//costruttore
	public CalcoloTD22U(Posizione pos, Object[] parametriInput)
    {
        super(pos, parametriInput);
    }// Fine CalcoloTD22U
	
	
	//
	//	Restituisce le descrizioni dei gruppi omogenei
	//
	public String[] getDescrizioniGruppiOmogenei() {
		String[] descrizioni = {"Imprese che producono apparecchi di illuminazione domestica",
		                        "Imprese di piccole dimensioni che assemblano apparecchi di illuminazione domestica",
		                        "Imprese di piccole dimensioni che realizzano insegne luminose",
		                        "Imprese monocommittenti che realizzano prodotti per l'industria illuminotecnica",
		                        "Imprese di piu' grandi dimensioni che producono ed installano insegne luminose",
		                        "Imprese che assemblano apparecchi di illuminazione domestica con prevalente vendita a privati",
		                        "Imprese che producono apparecchi di illuminazione domestica e componenti/semilavorati",
		                        "Imprese di grandi dimensioni con forte propensione all'export"
		};
		return descrizioni;
	}// Fine getDescrizioniGruppiOmogenei
	
	//---------------------------------------------------------------------------------------------------------------
	// getAD
	//Inizializza il vettore contenente le AD.
	//---------------------------------------------------------------------------------------------------------------
	public Vector getAD() 
	{
		// On success the vector holds 42 Doubles: 18 lookups, a 0/1 flag at index 18, 21 more
		// lookups, the A-code total at index 40 and D04201 at index 41. Inserting or reordering an
		// element shifts every later index.
		Vector ad = new Vector();
		
		try
		{
		
			ad.addElement(new Double(getDoubleValue("D03801")));
			ad.addElement(new Double(getDoubleValue("D01701")));
			ad.addElement(new Double(getDoubleValue("C00501")));
			ad.addElement(new Double(getDoubleValue("C00301")));
			ad.addElement(new Double(getDoubleValue("D03001")));
			// B codes in this list go through getSommaUnitaLocali instead of getDoubleValue, but
			// they still keep their fixed place in the sequence.
			ad.addElement(new Double(getSommaUnitaLocali("B00701")));
			ad.addElement(new Double(getDoubleValue("D03802")));
			ad.addElement(new Double(getDoubleValue("D05701")));
			ad.addElement(new Double(getDoubleValue("D02701")));
			ad.addElement(new Double(getDoubleValue("D03401")));
			ad.addElement(new Double(getDoubleValue("D01801")));
			ad.addElement(new Double(getDoubleValue("D02001")));
			ad.addElement(new Double(getDoubleValue("E00901")));
			ad.addElement(new Double(getDoubleValue("C01201")));
			ad.addElement(new Double(getDoubleValue("C02201")));
			ad.addElement(new Double(getDoubleValue("C02001")));
			ad.addElement(new Double(getDoubleValue("D00701")));
			ad.addElement(new Double(getDoubleValue("D03201")));
		    // The comparison is exact, so only a value of exactly 1 gives 1; 0, 2 or 0.5 all give
		    // 0.
		    if(getDoubleValue("C00401") == 1) ad.addElement(new Double(1));
		    else ad.addElement(new Double(0));
			ad.addElement(new Double(getDoubleValue("E00801")));
			ad.addElement(new Double(getSommaUnitaLocali("B00501")));
			ad.addElement(new Double(getDoubleValue("D01001")));
			ad.addElement(new Double(getDoubleValue("E01001")));
			ad.addElement(new Double(getDoubleValue("D03601")));
			ad.addElement(new Double(getSommaUnitaLocali("B00801")));
			ad.addElement(new Double(getDoubleValue("E00701")));
			ad.addElement(new Double(getDoubleValue("D03702")));
			ad.addElement(new Double(getDoubleValue("C00201")));
			ad.addElement(new Double(getDoubleValue("E01301")));
			ad.addElement(new Double(getDoubleValue("D02801")));
			ad.addElement(new Double(getDoubleValue("D03301")));
			ad.addElement(new Double(getDoubleValue("D02301")));
			ad.addElement(new Double(getDoubleValue("E01101")));
			ad.addElement(new Double(getDoubleValue("D05201")));
			ad.addElement(new Double(getDoubleValue("E00101")));
			ad.addElement(new Double(getDoubleValue("D03602")));
			ad.addElement(new Double(getDoubleValue("D03701")));
			ad.addElement(new Double(getDoubleValue("D02101")));
			ad.addElement(new Double(getDoubleValue("D01601")));
			ad.addElement(new Double(getSommaUnitaLocali("B00401")));
			// A00101 to A00901 are each divided by 312, and A01001, A01101 and A01801 are added as
			// they are. The group A01202 to A01702 is summed and divided by 100 as a whole.
			// Example: A00101 = 624, A01001 = 1, A01202 = 50 and the rest 0 give 2 + 1 + 0.5 =
			// 3.5. When isCodFisc() is true the total is 1 higher, here 4.5.
			if(!isCodFisc())
			ad.addElement(new Double(
					  ((getDoubleValue("A00101"))/312) 
					+ ((getDoubleValue("A00201"))/312)
					+ ((getDoubleValue("A00301"))/312) 
					+ ((getDoubleValue("A00401"))/312)
					+ ((getDoubleValue("A00501"))/312) 
					+ ((getDoubleValue("A00601"))/312) 
					+ ((getDoubleValue("A00701"))/312)
					+ ((getDoubleValue("A00801"))/312)
					+ ((getDoubleValue("A00901"))/312)
					+ ((getDoubleValue("A01001")))
					+  (getDoubleValue("A01101"))+
					 ((getDoubleValue("A01202"))
					+ (getDoubleValue("A01302")) 
					+ (getDoubleValue("A01402"))
					+ (getDoubleValue("A01502")) +
					  (getDoubleValue("A01602"))
					+ (getDoubleValue("A01702"))
					)/100
					+ (getDoubleValue("A01801"))));
			else 
		     ad.addElement(new Double(
						1 + 
						  ((getDoubleValue("A00101"))/312) 
						+ ((getDoubleValue("A00201"))/312)
						+ ((getDoubleValue("A00301"))/312) 
						+ ((getDoubleValue("A00401"))/312)
						+ ((getDoubleValue("A00501"))/312) 
						+ ((getDoubleValue("A00601"))/312) 
						+ ((getDoubleValue("A00701"))/312)
						+ ((getDoubleValue("A00801"))/312)
						+ ((getDoubleValue("A00901"))/312)
						+ ((getDoubleValue("A01001")))
						+  (getDoubleValue("A01101"))+
						 ((getDoubleValue("A01202"))
						+ (getDoubleValue("A01302")) 
						+ (getDoubleValue("A01402"))
						+ (getDoubleValue("A01502")) +
						  (getDoubleValue("A01602"))
						+ (getDoubleValue("A01702"))
						)/100
						+ (getDoubleValue("A01801"))));
			ad.addElement(new Double(getDoubleValue("D04201")));
		}
		catch(Exception e)
		{
			// An exception ends the filling, so later positions are missing from the returned
			// vector rather than set to zero.
			MetodiUtili.logEccezioni(e); 
		}//Fine catch
		
		return ad;
		
	}//	Fine getAD
	
	//---------------------------------------------------------------------------------------------------------------
	// getRegressione
	// Ridefinisco il metodo getRegressione di classe Calcolo.
	//---------------------------------------------------------------------------------------------------------------
	public Vector getRegressione()
	{
		// Builds the regression vector for the position. Some values are also stored in the model
		// with setValueInAlvirexModel and registered with addRegr.
		Vector reg = new Vector();
		
		// On success reg holds 9 Doubles: cvProd, speseLavDip, F01601, getSociFam(8), F02901
		// raised to 0.3, 0.5, 0.6 and 0.8, and finally cvProd times C00301 over 100.
		try
		{
			//cvprod
			double cvProd = getCvProdCond();
			// Each model name gets its value set before getModel for that name is passed to
			// addRegr. CostoProdSer and Beni are registered this way but are not added to reg.
			setValueInAlvirexModel("CvProd",cvProd);
			addRegr(getModel("CvProd"));
			
			//speseLavDip
			double speseLavDip = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip",speseLavDip);
			addRegr(getModel("SpeseLavDip"));
			
			//spese acq ser
			double speseAcq = getDoubleValue("F01601");
			setValueInAlvirexModel("SpeseAcqSer",speseAcq);
			addRegr(getModel("SpeseAcqSer"));
			
			//costo prod x ser
			setValueInAlvirexModel("CostoProdSer",getDoubleValue("F01501"));
			addRegr(getModel("CostoProdSer"));
			
			reg.addElement(new Double(cvProd));
			reg.addElement(new Double(speseLavDip));
			reg.addElement(new Double(speseAcq));
			reg.addElement(new Double(getSociFam(8)));
			// Powers are taken only for a positive F02901, because Math.pow of a negative base
			// with a fractional exponent is NaN; zero or negative values give 0. Example: F02901 =
			// 10000 gives about 15.85 here, then 100, about 251.19 and about 1584.89.
			if(getDoubleValue("F02901") > 0) 
				reg.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.3)));
			else 
				reg.addElement(new Double(0));
			setValueInAlvirexModel("Beni",getDoubleValue("F02901"));
			addRegr(getModel("Beni"));
			if(getDoubleValue("F02901") > 0) 
				reg.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.5)));	
			else 
				reg.addElement(new Double(0));	
			if(getDoubleValue("F02901") > 0) 
				reg.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.6)));
			else 
				reg.addElement(new Double(0));	
			if(getDoubleValue("F02901") > 0) 
				reg.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.8)));
			else 
				reg.addElement(new Double(0));	
			// Example: cvProd = 50000 and C00301 = 40 give 20000.
			reg.addElement(new Double(cvProd * getDoubleValue("C00301") / 100));
					
		}
		catch(Exception e)
		{
			// Model values set before a failure are not undone.
			MetodiUtili.logEccezioni(e); 
		}//Fine catch
		
		return reg;
		
	}//Fine getRegressione
	
}// Fine classe
