/*
 * Supplies the TD24U variant of Calcolo, building two positional Double vectors from values looked
 * up by code. getAD builds 30 analysis values (29 when C00301 is negative), including two derived
 * flags and a band. getRegressione builds 10 regression terms from getCvProdCond, F02901 and
 * expense values, and stores several of them with setValueInAlvirexModel and registers them
 * through addRegr. Exceptions are logged with MetodiUtili.logEccezioni and the partly built vector
 * is returned, so element order is the contract with any reader.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD24U 
extends Calcolo
{
	//costruttore
	public CalcoloTD24U(Posizione pos)
    {
        super(pos);
    }// Fine calcoloTD24U

	//costruttore
	public CalcoloTD24U(Posizione pos, Object[] parametriInput)
    {
        super(pos, parametriInput);
    }// Fine calcoloTD24U
	
	//
	//	Restituisce le descrizioni dei gruppi omogenei
	//
	public String[] getDescrizioniGruppiOmogenei() {
		String[] descrizioni = {"Laboratori di pellicceria con commercializzazione di prodotti di terzi",
		                        "Laboratori di pellicceria operanti in conto terzi caratterizzati dalla monocommittenza",
		                        "Laboratori specializzati nella produzione di capi su misura",
		                        "Piccoli laboratori di servizi e riparazioni",
		                        "Pelliccerie",
		                        "Aziende operanti in conto terzi con ciclo produttivo parziale",
		                        "Aziende di piu' grandi dimensioni",
		                        "Esercizi commerciali di piccole dimensioni specializzati nella prestazione di servizi vari",
		                        "Laboratori di pellicceria in conto terzi a ciclo integrato"
		};
		return descrizioni;
	}// Fine getDescrizioniGruppiOmogenei

	//---------------------------------------------------------------------------------------------------------------
	// getAD
	// Inizializza il vettore delle aree di analisi
	//---------------------------------------------------------------------------------------------------------------
	public Vector getAD() 
	{
		// Layout on success: 0 is the A00101 to A00901 total, 1 and 2 the B sums, 3 to 9 C
		// lookups, 10 to 25 D lookups, 26 the C00501 flag, 27 C00601, 28 the threshold flag and 29
		// the C00301 band.
		Vector ad = new Vector();
		
		try
		{

			// The whole sum is divided by 312 once. Example: A00101 = 312 and A00201 = 624 give 3.
			ad.addElement(new Double((getDoubleValue("A00101") 
					+ getDoubleValue("A00201")
					+ getDoubleValue("A00301") 
					+ getDoubleValue("A00401")
					+ getDoubleValue("A00501") 
					+ getDoubleValue("A00601") 
					+ getDoubleValue("A00701")
					+ getDoubleValue("A00801")
					+ getDoubleValue("A00901"))/312));
			ad.addElement(new Double(getSommaUnitaLocali("B00401")));
			ad.addElement(new Double(getSommaUnitaLocali("B00501")));
			ad.addElement(new Double(getDoubleValue("C00201")));
			ad.addElement(new Double(getDoubleValue("C00301")));
			ad.addElement(new Double(getDoubleValue("C00401")));
			ad.addElement(new Double(getDoubleValue("C01301")));
			ad.addElement(new Double(getDoubleValue("C01401")));
			ad.addElement(new Double(getDoubleValue("C01701")));
			ad.addElement(new Double(getDoubleValue("C01801")));
			ad.addElement(new Double(getDoubleValue("D00401")));
			ad.addElement(new Double(getDoubleValue("D00701")));
			ad.addElement(new Double(getDoubleValue("D00801")));
			ad.addElement(new Double(getDoubleValue("D00901")));
			ad.addElement(new Double(getDoubleValue("D01001")));
			ad.addElement(new Double(getDoubleValue("D01101")));
			ad.addElement(new Double(getDoubleValue("D01201")));
			ad.addElement(new Double(getDoubleValue("D01301")));
			ad.addElement(new Double(getDoubleValue("D01401")));
			ad.addElement(new Double(getDoubleValue("D01501")));
			ad.addElement(new Double(getDoubleValue("D01901")));
			ad.addElement(new Double(getDoubleValue("D02001")));
			ad.addElement(new Double(getDoubleValue("D02201")));
			ad.addElement(new Double(getDoubleValue("D02301")));
			ad.addElement(new Double(getDoubleValue("D02401")));
			ad.addElement(new Double(getDoubleValue("D02501")));
			if(getDoubleValue("C00501") == 1) ad.addElement(new Double(1));
			else ad.addElement(new Double(0));
			ad.addElement(new Double(getDoubleValue("C00601")));
			// Both C00201 and C00601 must be at least 80: values 80 and 90 give 1, but 79.9 and
			// 100 give 0. Bands for C00301: 0 gives 0, above 0 up to 25 gives 1, above 25 up to 60
			// gives 2, and above 60 gives 3, so 25 gives 1 and 25.5 gives 2. A negative value
			// matches no branch and adds nothing.
			if(getDoubleValue("C00201") >= 80 && getDoubleValue("C00601") >= 80) ad.addElement(new Double(1));
			else ad.addElement(new Double(0));
			
			//fascia di C00301
			if(getDoubleValue("C00301") == 0) ad.addElement(new Double(0));
			else
			if(getDoubleValue("C00301") > 0 && getDoubleValue("C00301") <= 25) ad.addElement(new Double(1));
			else
			if(getDoubleValue("C00301") > 25 && getDoubleValue("C00301") <= 60) ad.addElement(new Double(2));
			else
			if(getDoubleValue("C00301") > 60)  ad.addElement(new Double(3));
	
		}
		catch(Exception e)
		{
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
		// On success reg holds 10 Doubles: cvProd, log10 of cvProd, F02901 to 0.5, log10 of
		// F02901, F02901 to 0.3 and 0.4, speseLavDip, F01601, getSociFam(8) and the B00401 sum.
		Vector reg = new Vector();
		
		try
		{
			//cvprod
			double cvProd = getCvProdCond();
			setValueInAlvirexModel("CvProd",cvProd);
			addRegr(getModel("CvProd"));
			
			//speseLavDip
			double speseLavDip = calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip",speseLavDip);
			addRegr(getModel("SpeseLavDip"));
			
			//costo prod x ser
			setValueInAlvirexModel("CostoProdSer",getDoubleValue("F01501"));
			addRegr(getModel("CostoProdSer"));
			
			//patr
			setValueInAlvirexModel("Beni",getDoubleValue("F02901"));
			addRegr(getModel("Beni"));
			
			reg.addElement(new Double(cvProd));
			// log10 is applied only above 1; values of 1 or less, including 0 and negatives, give
			// 0.
			if(cvProd > 1)
			  reg.addElement(new Double(log10(cvProd)));
			else 
			{
			  reg.addElement(new Double(0));
			
			}
			// The base must be positive, because Math.pow with a negative base and a fractional
			// exponent is NaN. Example: F02901 = 10000 gives 100 here, then about 15.85 for 0.3
			// and about 39.81 for 0.4.
			if(getDoubleValue("F02901") > 0) 
			   reg.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.5)));
			else 
			{
			  reg.addElement(new Double(0));
			
			}
			if(getDoubleValue("F02901") > 1) 
			  reg.addElement(new Double(log10(getDoubleValue("F02901"))));
			else 
			{
			  reg.addElement(new Double(0));
			}
			if(getDoubleValue("F02901") > 0) 
				reg.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.3)));
			else 
			{
			  reg.addElement(new Double(0));
			}
			
			if(getDoubleValue("F02901") > 0)
			 reg.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.4)));
			else
			{
			  reg.addElement(new Double(0));
			}
			
			reg.addElement(new Double(speseLavDip));
			reg.addElement(new Double(getDoubleValue("F01601")));
			
			//spese acq ser
			setValueInAlvirexModel("SpeseAcqSer",getDoubleValue("F01601"));
			// Registration order is CvProd, SpeseLavDip, CostoProdSer, Beni and then SpeseAcqSer,
			// even though F01601 is already in reg by this point.
			addRegr(getModel("SpeseAcqSer"));
			
			reg.addElement(new Double(getSociFam(8)));
			reg.addElement(new Double(getSommaUnitaLocali("B00401")));
		}
		catch(Exception e)
		{
			// Model values set before a failure are not undone.
			MetodiUtili.logEccezioni(e); 
		}//Fine catch
		
		return reg;
		
	}//Fine getRegressione
	
}// Fine classe
