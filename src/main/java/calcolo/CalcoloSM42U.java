/*
 * Builds two numeric input vectors for this sector's calculation from the fields of the Posizione
 * given to the constructor. getAD reads D fields into a fixed 19-slot vector. getRegressione
 * derives 11 regressors; for most of them it also writes the value into the Alvirex model and
 * registers that model with addRegr, while the territorial cluster goes through addTerr. Both
 * methods log any exception and return the vector filled up to that point, so a failure yields a
 * shorter vector.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelEntity.CalcoloSet;

import modelSession.Posizione;

public class CalcoloSM42U extends Calcolo
{
	public CalcoloSM42U(Posizione pos)
	{
		super(pos);
	}

	public CalcoloSM42U(Posizione pos,Object[] regs)
	{
		super(pos,regs);
	}


	/**
	 * Slots are positional, so inserting or reordering entries shifts every later slot.
	 */
	public Vector getAD() throws Exception
	{
		Vector AD = new Vector();

		try
		{
			double somma = 0.0;

			AD.addElement(new Double(getDoubleValue("D00401")));
			somma = getDoubleValue("D01101")+getDoubleValue("D01201")+getDoubleValue("D01301")+getDoubleValue("D01401");
			// Slots 1 to 3 are sums of field groups, while D01201, D01901 and D01801 also appear
			// later as single slots.
			AD.addElement(new Double(somma));
			somma = getDoubleValue("D01801")+getDoubleValue("D01901")+getDoubleValue("D02001")+getDoubleValue("D02101");
			AD.addElement(new Double(somma));
			somma = getDoubleValue("D03201")+getDoubleValue("D03301");
			AD.addElement(new Double(somma));

			AD.addElement(new Double(getDoubleValue("D01501")));
			AD.addElement(new Double(getDoubleValue("D02901")));
			AD.addElement(new Double(getDoubleValue("D01001")));

			AD.addElement(new Double(getDoubleValue("D01201")));
			AD.addElement(new Double(getDoubleValue("D01701")));

			AD.addElement(new Double(getDoubleValue("D01601")));
			AD.addElement(new Double(getDoubleValue("D00501")));
			AD.addElement(new Double(getDoubleValue("D00901")));
			AD.addElement(new Double(getDoubleValue("D01901")));

			AD.addElement(new Double(getDoubleValue("D00801")));

			AD.addElement(new Double(getDoubleValue("D00101")));
			AD.addElement(new Double(getDoubleValue("D03001")));
			AD.addElement(new Double(getDoubleValue("D00301")));
			AD.addElement(new Double(getDoubleValue("D00201")));

			AD.addElement(new Double(getDoubleValue("D01801")));
		}
		catch(Exception e)
		{
			common.MetodiUtili.logEccezioni(e);
		}

		return AD;
	}

	public String[] getDescrizioniGruppiOmogenei()
	{		
		String[] descGruppiOmogenei = {"Ortopedie specializzate nelle lavorazioni",
									"Commercianti al dettaglio di ausili uditivi",
									"Ortopedie rivolte alle strutture sanitarie pubbliche e private",
									"Punti vendita al dettaglio di articoli medicali ed ortopedici generalisti",
									"Punti vendita al dettaglio di articoli medicali ed ortopedici tradizionali"};

		return descGruppiOmogenei;
	}

	public Vector getRegressione() throws Exception
	{
		Vector ret = new Vector();
		try
		{
			double val;
			// Adds A00701 and A00901, plus A01101 less one when A01101 is non-zero; values 2, 1
			// and 3 give 5.
			if(getDoubleValue("A01101")==0.0)
				val = getDoubleValue("A00701")+getDoubleValue("A00901");
			else
				val = getDoubleValue("A00701")+getDoubleValue("A00901")+getDoubleValue("A01101")-1;
			ret.addElement(new Double(val));
			// The model receives the value truncated to int, while the vector keeps the double.
			setValueInAlvirexModel("SociAssoColl",(int)val);
			addRegr(getModel("SociAssoColl"));
			val = getDoubleValue("F01501")+getDoubleValue("F01601");
			ret.addElement(new Double(val));
			setValueInAlvirexModel("CostProdServSpesAcquServ",val);
			addRegr(getModel("CostProdServSpesAcquServ"));
			val = getDoubleValue("F02901");
			ret.addElement(new Double(val));
			setValueInAlvirexModel("Beni",val);
			addRegr(getModel("Beni"));
			val = getDoubleValue("F01901")-getDoubleValue("X00101")+getDoubleValue("X00201");
			ret.addElement(new Double(val));
			setValueInAlvirexModel("SpeseLavDip",val);
			addRegr(getModel("SpeseLavDip"));
			// Clamped at zero: 50000 plus 10000 minus 70000 gives -10000, which is stored as 0.
			val = max(getDoubleValue("F01201")+getDoubleValue("F01401")-getDoubleValue("F01301"),0);
			ret.addElement(new Double(val));
			setValueInAlvirexModel("Cv",val);
			addRegr(getModel("Cv"));
			// Three capped copies of Cv follow; with Cv 100000 they are 60000, 100000 and 100000.
			ret.addElement(new Double(min(val,60000)));
			ret.addElement(new Double(min(val,190000)));
			ret.addElement(new Double(min(val,200000)));
			// The cluster is looked up in comtr.txt using the B00201 value.
			int cluster = CalcoloSet.getClusterTerritoriale("comtr.txt",getValue("B00201"));
			setValueInAlvirexModel("Territorialita",cluster);
			addTerr(getModel("Territorialita"));
			// val still holds Cv here. Only cluster 5 yields a non-zero slot, Cv capped at 75000,
			// so Cv 100000 gives 75000 there and 0 for any other cluster.
			val = (cluster==5) ? min(val,75000) : 0;
			ret.addElement(new Double(val));
			val = getDoubleValue("B00501");
			ret.addElement(new Double(val));
			setValueInAlvirexModel("SupLocVen",(int)val);
			addRegr(getModel("SupLocVen"));

			// Sum of three B fields, passed to the model as an int like SupLocVen.
			val = getDoubleValue("B00801")+getDoubleValue("B00901")+getDoubleValue("B01601");
			ret.addElement(new Double(val));
			setValueInAlvirexModel("SupLocLab",(int)val);
			addRegr(getModel("SupLocLab"));
		}			
		catch(Exception e)
		{
			common.MetodiUtili.logEccezioni(e);
		}
		return ret;
	}
}
