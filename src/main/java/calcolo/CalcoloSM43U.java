/*
 * Builds the input vectors for this sector's calculation from the Posizione fields. getAD finds
 * the largest of fifteen D values and turns it into a damping factor. It applies that factor to
 * six A- and B-derived slots, then appends nineteen raw D values, for 25 slots in all.
 * getRegressione starts from a non-negative Cv and derives capped, cluster-gated and weighted
 * variants from it. It writes most values into the Alvirex model through setValueInAlvirexModel
 * and addRegr, and the territorial cluster through addTerr. Exceptions are logged and the partly
 * filled vector is returned.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelEntity.CalcoloSet;

import modelSession.Posizione;

public class CalcoloSM43U extends Calcolo
{
	public CalcoloSM43U(Posizione pos)
	{
		super(pos);
	}

	public CalcoloSM43U(Posizione pos,Object[] regs)
	{
		super(pos,regs);
	}

	public Vector getAD()
	{
		Vector AD = new Vector();
		try
		{
			double media = 0.0;
			double somma = 0.0;
			Vector valUPA;
			valUPA = new Vector();
			valUPA.addElement(new Double(getDoubleValue("D00101")));
			valUPA.addElement(new Double(getDoubleValue("D00201")));
			valUPA.addElement(new Double(getDoubleValue("D00301")));
			valUPA.addElement(new Double(getDoubleValue("D00401")));
			valUPA.addElement(new Double(getDoubleValue("D00501")));
			valUPA.addElement(new Double(getDoubleValue("D00601")));
			valUPA.addElement(new Double(getDoubleValue("D00701")));
			valUPA.addElement(new Double(getDoubleValue("D00801")));
			valUPA.addElement(new Double(getDoubleValue("D01001")));
			valUPA.addElement(new Double(getDoubleValue("D01101")));
			valUPA.addElement(new Double(getDoubleValue("D01201")));
			valUPA.addElement(new Double(getDoubleValue("D01301")));
			valUPA.addElement(new Double(getDoubleValue("D01401")));
			valUPA.addElement(new Double(getDoubleValue("D01501")));
			valUPA.addElement(new Double(getDoubleValue("D01601")));

			// getMaxValue picks the largest of these fifteen values; D00901 is not among them,
			// although it is appended raw later.
			double valoreMax = MetodiUtili.getMaxValue(valUPA);

			// Squared complement of the maximum over 100. A maximum of 40 gives 0.6 squared, which
			// is 0.36; a maximum of 100 gives 0, which zeroes the first six slots.
			double newUPA = Math.pow(1-(valoreMax/100),2);

			// The four A fields are summed and divided by 312, so a total of 624 gives 2 before
			// damping.
			media = (getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312;
			AD.addElement(new Double(media*newUPA));
			// The CodiceFiscale field decides which A fields are counted; the cast requires it to
			// hold a CodFiscModel.
			if(((CodFiscModel)posizione.getCampo("CodiceFiscale")).isCodFisc())
			{
					somma = getDoubleValue("A00501")+getDoubleValue("A00701")+getDoubleValue("A00901");
			}
			else
			{
				// In this branch A01301 takes the place of A00701, and A01101 adds itself less one
				// only when positive, so 3 adds 2.
				somma = getDoubleValue("A00501")+getDoubleValue("A00901")+getDoubleValue("A01301");

				if(getDoubleValue("A01101")>0)
				{
					somma += getDoubleValue("A01101")-1;
				}
			}
			AD.addElement(new Double(somma*newUPA));
			AD.addElement(new Double(getDoubleValue("B00501")*newUPA));
			AD.addElement(new Double(getDoubleValue("B00601")*newUPA));
			AD.addElement(new Double((getDoubleValue("B00801")+getDoubleValue("B01301"))*newUPA));
			AD.addElement(new Double(getDoubleValue("B00901")*newUPA));
			// From here the D values are appended without damping, in a fixed slot order.
			AD.addElement(new Double(getDoubleValue("D00101")));
			AD.addElement(new Double(getDoubleValue("D00201")));
			AD.addElement(new Double(getDoubleValue("D00301")));
			AD.addElement(new Double(getDoubleValue("D00401")));
			AD.addElement(new Double(getDoubleValue("D00501")));
			AD.addElement(new Double(getDoubleValue("D00601")));
			AD.addElement(new Double(getDoubleValue("D00701")));
			AD.addElement(new Double(getDoubleValue("D00801")));
			AD.addElement(new Double(getDoubleValue("D00901")));
			AD.addElement(new Double(getDoubleValue("D01001")));
			AD.addElement(new Double(getDoubleValue("D01101")));
			AD.addElement(new Double(getDoubleValue("D01201")));
			AD.addElement(new Double(getDoubleValue("D01301")));
			AD.addElement(new Double(getDoubleValue("D01401")));
			AD.addElement(new Double(getDoubleValue("D01501")));
			AD.addElement(new Double(getDoubleValue("D01601")));
			AD.addElement(new Double(getDoubleValue("D01901")));
			AD.addElement(new Double(getDoubleValue("D02501")));
			AD.addElement(new Double(getDoubleValue("D04802")));
		}
		catch(Exception e)
		{
			common.MetodiUtili.logEccezioni(e);
		}
		return AD;
	}

	public String[] getDescrizioniGruppiOmogenei()
	{
		String[] descGruppiOmogenei = {"Esercizi specializzati nella vendita di trattori",
									"Esercizi specializzati nella vendita di mangimi",
									"Esercizi di piccole dimensioni specializzati nella vendita di macchine e attrezzature per il giardinaggio nuove",
									"Esercizi specializzati nella vendita di prodotti per l'agricoltura e per il giardinaggio",
									"Esercizi di grandi dimensioni specializzati nella vendita di macchine e attrezzature per il giardinaggio nuove",
									"Punti vendita despecializzati di grandi dimensioni",
									"Esercizi specializzati nella vendita di macchine e attrezzature per l'agricoltura",
									"Esercizi specializzati nella vendita di concimi, fertilizzanti, diserbanti, anticrittogamici, antiparassitari, insetticidi, disinfestanti e affini"}; 

		return descGruppiOmogenei;
	}

	public Vector getRegressione()
	{
		Vector ret = new Vector();
		try
		{
			// Clamped at zero; every later Cv-based slot derives from this value.
			double cv = max(getDoubleValue("F01201")+getDoubleValue("F01401")-getDoubleValue("F01301"),0);
			ret.addElement(new Double(cv));
			setValueInAlvirexModel("Cv",cv);
			addRegr(getModel("Cv"));

			int territorialita = CalcoloSet.getClusterTerritoriale("comtr.txt",getValue("B00201"));
			setValueInAlvirexModel("Territorialita",territorialita);
			addTerr(getModel("Territorialita"));
			// Slot 1 repeats Cv only for clusters 1 and 4; any other cluster from comtr.txt gives
			// 0.
			double val = ((territorialita==1)||(territorialita==4)) ? cv : 0;
			ret.addElement(new Double(val));
			// Caps on Cv: with Cv 110000 these slots are 95000 and 110000.
			ret.addElement(new Double(min(95000,cv)));
			ret.addElement(new Double(min(125000,cv)));
			// D01101 and D01801 weight Cv as hundredths, so Cv 200000 with D01101 at 30 gives
			// 60000.
			val = cv*(getDoubleValue("D01101")/100);
			ret.addElement(new Double(val));
			setValueInAlvirexModel("CostoVendSem",val);
			addRegr(getModel("CostoVendSem"));
			val = cv*(getDoubleValue("D01801")/100);
			ret.addElement(new Double(val));
			setValueInAlvirexModel("CostoVendCliPriv",val);
			addRegr(getModel("CostoVendCliPriv"));
			val = getDoubleValue("F01501")+getDoubleValue("F01601");
			ret.addElement(new Double(val));
			setValueInAlvirexModel("CostoProdServSpesAcquServ",val);
			addRegr(getModel("CostoProdServSpesAcquServ"));
			// F01901 is adjusted by adding X00201 and subtracting X00101.
			val = getDoubleValue("F01901")+getDoubleValue("X00201")-getDoubleValue("X00101");
			ret.addElement(new Double(val));
			setValueInAlvirexModel("SpeseLavDip",val);
			addRegr(getModel("SpeseLavDip"));
			val = getDoubleValue("F02901");
			ret.addElement(new Double(val));
			setValueInAlvirexModel("Beni",val);
			addRegr(getModel("Beni"));
			// A01101 contributes itself less one only when it is non-zero, and the model receives
			// the int-truncated count.
			if(getDoubleValue("A01101")==0.0)
				val = getDoubleValue("A00701")+getDoubleValue("A00901");
			else
				val = getDoubleValue("A00701")+getDoubleValue("A00901")+getDoubleValue("A01101")-1;
			ret.addElement(new Double(val));
			setValueInAlvirexModel("SociAssoColl",(int)val);
			addRegr(getModel("SociAssoColl"));
			val = getDoubleValue("B00501");
			ret.addElement(new Double(val));
			setValueInAlvirexModel("SupLocVen",(int)val);
			addRegr(getModel("SupLocVen"));
		}
		catch(Exception e)
		{
			common.MetodiUtili.logEccezioni(e);
		}
		return ret;
	}
}
