/*
 * Computes the sector-study input values for one Posizione. getAD builds a vector of counts and
 * amounts from the A, C and D fields, and getRegressione builds the regression variables.
 * getRegressione also registers several of those variables in the model by name through
 * setValueInAlvirexModel and addRegr. Both methods read fields through the inherited
 * getDoubleValue. getAD resets the codMerc table and then calls sommaVarCode, which fills it by
 * summing D-frame amounts per goods code; the order of addElement calls fixes each value's index
 * in the returned vectors.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG61F extends Calcolo
{

	/**
	 * Row prefixes of the D frame: sommaVarCode appends "01" to read a goods code and "02" to read
	 * its amount, so D003 gives D00301 and D00302.
	 */
	private static final String[] SETTMERC = {"D001","D002","D003","D004","D005","D006","D007","D008","D009","D010"};
	/**
	 * Running totals per goods code, keyed by Double; getAD replaces it with an empty table on
	 * each call, so sommaVarCode must run after that reset.
	 */
	private Hashtable codMerc;
	
	public CalcoloTG61F(Posizione posizione)
	{

		super(posizione);
	}

	public CalcoloTG61F(Posizione posizione, Object[] varCalc)
	{
		super(posizione,varCalc);
	}

	@Override
	public Vector getAD() throws Exception
	{
		Vector y = new Vector();
		// Reset here so totals from an earlier call are not added again by sommaVarCode.
		codMerc = new Hashtable();

		try
		{
			//TOTALE AD
			double a00S= 0;

			//DETTAGLIO AD
			//A1
			double a001= getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") 
					+ getDoubleValue("A00401");
			y.addElement(new Double(a001));

			//A2
			double a002;
				// When isCodFisc holds, the count starts at 1 and includes A00701 but leaves out
				// A01101 and A01201; otherwise those two are added and A00701 is left out.
				if(((CodFiscModel)posizione.getCampo("CodiceFiscale")).isCodFisc())
				{
					a002=1+ getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") 
							+ getDoubleValue("A00801") + getDoubleValue("A00901") + getDoubleValue("A01001")
							+ getDoubleValue("A01301");
				}
				else
					a002= getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00801") 
						+ getDoubleValue("A00901") + getDoubleValue("A01001") + getDoubleValue("A01101")
					+ getDoubleValue("A01201") + getDoubleValue("A01301");
			y.addElement(new Double(a002));


			//A3
			double a003m1= 0; 
			double a003m2=0;
			// Sums the first two columns of every multiple frame; a non-numeric cell throws, and
			// the catch logs it and passes it on.
			for(int i=0; i<posizione.getNumeroQuadriMultipli();i++)
			{
				a003m1+=Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(0));
				a003m2+=Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(1));
			}
			// Both column sums are appended, so this section adds two entries to y.
			y.addElement(new Double(a003m1));
			y.addElement(new Double(a003m2));

			//C.1 QUADRO C
			double c00301= getDoubleValue("C00301");
			y.addElement(new Double(c00301));

			double c00401= getDoubleValue("C00401");
			y.addElement(new Double(c00401));

			double c01001= getDoubleValue("C01001");
			y.addElement(new Double(c01001));

			double c01101= getDoubleValue("C01101");
			y.addElement(new Double(c01101));

			double c014= 0;
			double c01402=0;
			// The percentage is only computed when the five column-02 values sum above zero, which
			// avoids dividing by zero; otherwise 0 is appended. Example: C01302..C01702 summing to
			// 200 with C01402 = 50 gives 50 / 200 × 100 = 25.
			if((getDoubleValue("C01302")+getDoubleValue("C01402")+getDoubleValue("C01502")
				+getDoubleValue("C01602")+getDoubleValue("C01702"))>0)
			{
				c01402= getDoubleValue("C01402");
				c014=  (c01402/(getDoubleValue("C01302")+getDoubleValue("C01402")+getDoubleValue("C01502")
				+getDoubleValue("C01602")+getDoubleValue("C01702")))*100;
			}

			y.addElement(new Double(c014));

			double c01901= getDoubleValue("C01901");
			y.addElement(new Double(c01901));

			double c02001= getDoubleValue("C02001");
			y.addElement(new Double(c02001));

			double c02501= getDoubleValue("C02501");
			y.addElement(new Double(c02501));

			//C.2 QUADRI D
			Hashtable codMerc= sommaVarCode();

			// Lookups work with a fresh Double because Double.equals and hashCode compare the
			// value, so new Double(34) finds the entry stored under 34.0; an absent code appends
			// 0.
			if(codMerc.get(new Double(34))!=null)
				y.addElement(codMerc.get(new Double(34)));
			else	
				y.addElement(new Double(0));

			if(codMerc.get(new Double(331))!=null)
				y.addElement(codMerc.get(new Double(331)));
			else 
				y.addElement(new Double(0));

			// Sums the totals for codes 15 and 16, counting only those present in the table.
			double d021=0;
			if(codMerc.get(new Double(15))!=null)
				d021+=((Double)codMerc.get(new Double(15))).doubleValue();
			if(codMerc.get(new Double(16))!=null)
				d021+=((Double)codMerc.get(new Double(16))).doubleValue();

			y.addElement(new Double(d021));

			double d022=0;
			if(codMerc.get(new Double(313))!=null)
				d022+=((Double)codMerc.get(new Double(313))).doubleValue();
			if(codMerc.get(new Double(316))!=null)
				d022+=((Double)codMerc.get(new Double(316))).doubleValue();

			y.addElement(new Double(d022));

			double d031=0;
			if(codMerc.get(new Double(17))!=null)
				d031+=((Double)codMerc.get(new Double(17))).doubleValue();
			if(codMerc.get(new Double(22))!=null)
				d031+=((Double)codMerc.get(new Double(22))).doubleValue();

			y.addElement(new Double(d031));

			//DETTAGLI PER VARIBILI STUDI SETTORE	  
			double d01801= getDoubleValue("D01801");
			y.addElement(new Double(d01801));

			double e00201= getDoubleValue("E00201");
			y.addElement(new Double(e00201));

			return y;
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
			// The exception is rethrown after logging, so callers get no partial vector.
			throw e;
		}
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[]{	
				"Agenti di consorzio agrario di piu' grandi dimensioni",
				"Agenti di consorzio agrario",
				"Agenti plurimandatari con focalizzazione dell'offerta sul comparto tessile",
				"Agenzie di rappresentanze del comparto tessile",
				"Agenti con focalizzazione dell'offerta sul comparto frutta",
				"Commissionari del comparto frutta",
				"Agenti del comparto piante fiori e giardinaggio",
				"Agenti monomandatari del comparto alimenti zootecnici "+
				"fertilizzanti ed antiparassitari",
				"Agenti plurimandatari comparto alimenti zootecnici "+
				"fertilizzanti ed antiparassitari"
		};
	}

	@Override
	public Vector getRegressione() throws Exception
	{
		Vector z = new Vector();
		try
		{
			// Total of C01301..C01701; the capped variants below are derived from it.
			double c32501= getDoubleValue("C01301")+getDoubleValue("C01401")+getDoubleValue("C01501")
			+ getDoubleValue("C01601")+getDoubleValue("C01701");
			z.addElement(new Double(c32501));
			this.setValueInAlvirexModel("VolTotVenIndGrossAgCommAzCommAzServ",c32501);
			addRegr(getModel("VolTotVenIndGrossAgCommAzCommAzServ"));

			// F01301 is subtracted while the other F values are added.
			double cvCostoProd=getDoubleValue("F01201")
						-getDoubleValue("F01301")+getDoubleValue("F01401")
						+ getDoubleValue("F01501")
						+ getDoubleValue("F01601");
			z.addElement(new Double(cvCostoProd));
			this.setValueInAlvirexModel("CvCostoProdServSpesAcquServ",cvCostoProd);
			addRegr(getModel("CvCostoProdServSpesAcquServ"));

			double speseLavDip=getDoubleValue("F01901")
					-getDoubleValue("X00101")+getDoubleValue("X00201")
					;
			z.addElement(new Double(speseLavDip));
			this.setValueInAlvirexModel("SpeseLavDip",speseLavDip);
			addRegr(getModel("SpeseLavDip"));


			// Equals cvCostoProd plus speseLavDip, computed again from the same fields.
			double cvCostoProdCumul=  getDoubleValue("F01201")-getDoubleValue("F01301")
						+ getDoubleValue("F01401") + getDoubleValue("F01501")
						+ getDoubleValue("F01901") - getDoubleValue("X00101") + getDoubleValue("X00201")
						+ getDoubleValue("F01601");
			z.addElement(new Double(cvCostoProdCumul));
			this.setValueInAlvirexModel("CvCostoProdServSpesAcquServSpesLavDip",cvCostoProdCumul);
			addRegr(getModel("CvCostoProdServSpesAcquServSpesLavDip"));

			//DETTAGLI PER VARIBILI STUDI SETTORE
			double account;

			// When A01101 is 0 nothing is added for it; otherwise A01101 − 1 is added. The max
			// clamps A00701 − X00301 at zero. Example: A00901 = 2, A01101 = 3, A00701 = 1, X00301
			// = 4 gives 2 + 2 + 0 = 4.
			if(getDoubleValue("A01101")==0)
				account = getDoubleValue("A00901")
				+ max((getDoubleValue("A00701") - getDoubleValue("X00301")),0d); 
			else
				account= getDoubleValue("A00901") + getDoubleValue("A01101") -1
				+ max((getDoubleValue("A00701") - getDoubleValue("X00301"))           
						,0d); 
			z.addElement(new Double(account));
			this.setValueInAlvirexModel("SociPrevAssoPrevColl",account);
			addRegr(getModel("SociPrevAssoPrevColl"));


			// C04001..C04701 are summed as a percentage and applied to the total capped at 800000.
			// Example: a total of 1,000,000 and percentages summing to 30 give 800000 × 30 / 100 =
			// 240000.
			double quotaVendite1=min(c32501,800000)* (
					getDoubleValue("C04001")+getDoubleValue("C04101")
					+ getDoubleValue("C04201")+ getDoubleValue("C04301")
					+ getDoubleValue("C04401")+ getDoubleValue("C04501")+ getDoubleValue("C04601")
					+ getDoubleValue("C04701"))/100;

			z.addElement(new Double(quotaVendite1));


			// Capped copies of the total; each min leaves values below its cap unchanged.
			double c32501_2M=min(c32501,2000000); 
			z.addElement(new Double(c32501_2M));

			double c32501_800k=min(c32501,800000); 
			z.addElement(new Double(c32501_800k));

			double c32501_1_75m=min(c32501,1750000); 
			z.addElement(new Double(c32501_1_75m));

			double c32501_3m=min(c32501,3000000);
			z.addElement(new Double(c32501_3m));

			double c32501_1_2M=min(c32501,1200000); 
			z.addElement(new Double(c32501_1_2M));

			double quotaVendite1_1_2M =c32501_1_2M* (
					getDoubleValue("C04001")+getDoubleValue("C04101")
					+ getDoubleValue("C04201")+ getDoubleValue("C04301")
					+ getDoubleValue("C04401")+ getDoubleValue("C04501")+ getDoubleValue("C04601")
					+ getDoubleValue("C04701"))/100;

			z.addElement(new Double(quotaVendite1_1_2M));
		}
		catch (Exception e)
		{
			// Unlike getAD, the error is only logged, and z is returned holding the entries added
			// before the failure.
			MetodiUtili.logEccezioni(e);
		}
		return z;
	}

	/**
	 * Adds each D row's amount to the total for its code, skipping rows whose code is 0. Example:
	 * D001 with code 34 and amount 100, and D004 with code 34 and amount 50, leave 34.0 mapped to
	 * 150.0. Any exception stops the loop silently, and the table built so far is returned.
	 */
	private Hashtable sommaVarCode()
	{
		try
		{
			for (int i=0;i<SETTMERC.length;i++)
		    {	
				double cod = getDoubleValue(SETTMERC[i]+"01");

				if(cod!= 0)
				{
					double accumula=codMerc.containsKey(new Double(cod))?((Double)codMerc.get(new Double(cod))).doubleValue():0;	      
					codMerc.put(new Double(cod),new Double(accumula+getDoubleValue(SETTMERC[i]+"02")));
				}
			}
		}
		catch (Exception e) 
		{ }
		return codMerc;
	}
	
}
