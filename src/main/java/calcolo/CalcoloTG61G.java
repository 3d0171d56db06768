/*
 * Computes the sector-study input values for one Posizione. getAD builds a vector of counts, C
 * amounts and D-frame totals for selected goods codes. getRegressione builds the regression
 * variables, including capped sales totals and a start-up cost share that shrinks with years of
 * activity, and registers several of them in the model through setValueInAlvirexModel and addRegr.
 * getAD empties the codMerc table and then calls sommaVarCode to fill it, so the totals reflect
 * only the current call. The order of addElement calls sets each value's index in the returned
 * vectors.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG61G extends Calcolo
{

	private static final String[] SETTMERC = {"D001","D002","D003","D004","D005","D006","D007","D008","D009","D010"};
	/**
	 * Per-code totals keyed by Double; the field starts empty and getAD replaces it before each
	 * fill.
	 */
	private Hashtable codMerc = new Hashtable();

	public CalcoloTG61G(Posizione posizione)
	{

		super(posizione);
	}

	public CalcoloTG61G(Posizione posizione, Object[] varCalc)
	{
		super(posizione,varCalc);
	}

	@Override
	public Vector getAD() throws Exception
	{
		Vector y = new Vector();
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
			// With isCodFisc true the count starts at 1 and includes A00701; otherwise A00701 is
			// left out and A01101 and A01201 are added instead.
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
			// Only the first column of each multiple frame is summed; a non-numeric cell throws,
			// and the catch logs it and rethrows it.
			for(int i=0; i<posizione.getNumeroQuadriMultipli();i++)
				a003m1+=Double.valueOf((String)posizione.getQuadroMultiplo(i,0).elementAt(0));
			
			y.addElement(new Double(a003m1));

			//C.1 QUADRO C
			double c00301= getDoubleValue("C00301");
			y.addElement(new Double(c00301));

			double c00401= getDoubleValue("C00401");
			y.addElement(new Double(c00401));
			
			//C.2 QUADRI D
			Hashtable codMerc= sommaVarCode();
			
			double d01201=0;
			// Double keys match by value, so new Double(223) finds the total stored as 223.0; an
			// absent code leaves the entry at 0.
			if(codMerc.containsKey(new Double(223))) 
			     d01201= (((Double)codMerc.get(new Double(223))).doubleValue());
			     
			y.addElement(new Double(d01201));
			
			//prodotti raffinati di petrolio
			int[] var = {224,226,228};
			
			double d01202=0;
			
			// Adds the totals of codes 224, 226 and 228, skipping any code that is absent.
			for(int i=0;i<var.length;i++)
			  if(codMerc.containsKey(new Double(var[i]))) 
			    d01202+= (((Double)codMerc.get(new Double(var[i]))).doubleValue());
			
			y.addElement(new Double(d01202));

			// Codes 262, 265, 267, 269, 270 and 272 each get their own entry, appended in that
			// order.
			double d010301=0;
			if(codMerc.containsKey(new Double(262)))
				d010301= (((Double)codMerc.get(new Double(262))).doubleValue());
						
			y.addElement(new Double(d010301));
			
			double d010302=0;
			if(codMerc.containsKey(new Double(265)))
				d010302= (((Double)codMerc.get(new Double(265))).doubleValue());
			
			y.addElement(new Double(d010302));
			
			double d010303=0;
			if(codMerc.containsKey(new Double(267)))
				d010303= (((Double)codMerc.get(new Double(267))).doubleValue());
			
			y.addElement(new Double(d010303));
			
			double d010304=0;
			if(codMerc.containsKey(new Double(269)))
				d010304= (((Double)codMerc.get(new Double(269))).doubleValue());
			
			y.addElement(new Double(d010304));
			
			double d010305=0;
			if(codMerc.containsKey(new Double(270)))
				d010305= (((Double)codMerc.get(new Double(270))).doubleValue());
			
			y.addElement(new Double(d010305));
			
			double d010306=0;
			if(codMerc.containsKey(new Double(272)))
				d010306= (((Double)codMerc.get(new Double(272))).doubleValue());
			
			y.addElement(new Double(d010306));
			
			double d04001=0;
			if(codMerc.containsKey(new Double(331)))
			  d04001= (((Double)codMerc.get(new Double(331))).doubleValue());

			y.addElement(new Double(d04001));

			//DETTAGLI PER VARIBILI STUDI SETTORE
			double d01801= getDoubleValue("D01801");
			y.addElement(new Double(d01801));

			double d01901= getDoubleValue("D01901");
			y.addElement(new Double(d01901));

			return y;
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
			// Rethrown after logging, so no partial vector reaches the caller.
			throw e;
		}
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[]{	"Agenti plurimandatari del comparto dei prodotti siderurgici e metallurgici",
				"Agenti monomandatari dei comparti dei gas compressi e liquefatti, dei prodotti "+
				"siderurgici e dei prodotti metallurgici",
				"Agenti plurimandatari del comparto degli oli industriali",
				"Agenti monomandatari del comparto degli oli industriali",
				"Agenti plurimandatari con offerta focalizzata sul comparto dei prodotti chimici",
				"Agenti monomandatari con offerta focalizzata sul comparto dei prodotti chimici",
				"Agenti del comparto dei combustibili e oli",
				"Agenti del comparto dei coloranti vernici e smalti",
				"Agenzie di rappresentanze con offerta focalizzata sul comparto dei prodotti chimici",
				"Agenti del comparto dei detersivi candeggianti combustibili"  
		};
	}

	@Override
	public Vector getRegressione() throws Exception
	{
		Vector z = new Vector();
		try
		{
			
			//DETTAGLI PER VARIBILI STUDI SETTORE
			double account;
			
			// A01101 adds nothing when it is 0 and A01101 − 1 otherwise; max keeps A00701 − X00301
			// from going below zero. Example: A00901 = 2, A01101 = 3, A00701 = 1, X00301 = 4 gives
			// 2 + 2 + 0 = 4.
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

			
			// The sum of the cvCostoProd and speseLavDip terms, computed again from the same
			// inputs.
			double cvCostoProdCumul=  (getDoubleValue("F01201")
									- getDoubleValue("F01301")
									+ getDoubleValue("F01401")
									+ getDoubleValue("F01501"))
									+ (getDoubleValue("F01901")
									- getDoubleValue("X00101")
									+ getDoubleValue("X00201"))
									+ getDoubleValue("F01601");
			
			
			z.addElement(new Double(cvCostoProdCumul));
			this.setValueInAlvirexModel("CvCostoProdServSpesAcquServSpesLavDip",cvCostoProdCumul);
			addRegr(getModel("CvCostoProdServSpesAcquServSpesLavDip"));


			// Total of C01301..C01701; the entries that follow cap it at several levels.
			double c32501= getDoubleValue("C01301")+getDoubleValue("C01401")+getDoubleValue("C01501")
			+ getDoubleValue("C01601")+getDoubleValue("C01701");
			z.addElement(new Double(c32501));
			this.setValueInAlvirexModel("VolTotVenIndGrossAgCommAzCommAzServ",c32501);
			addRegr(getModel("VolTotVenIndGrossAgCommAzCommAzServ"));
	   
			// Each min keeps the total when it is below the cap. For example, a total of 500000
			// stays 500000 here but becomes 380000 at the next cap.
			double c32501_350k=min(c32501,350000); 
			z.addElement(new Double(c32501_350k));	
			
			double c32501_380k=min(c32501,380000); 
			z.addElement(new Double(c32501_380k));	
			
			double c32501_700k=min(c32501,700000); 
			z.addElement(new Double(c32501_700k));
			
			double c32501_820k=min(c32501,820000); 
			z.addElement(new Double(c32501_820k));
			
			double c32501_870k=min(c32501,870000); 
			z.addElement(new Double(c32501_870k));
			
			double c32501_1_2M=min(c32501,1200000);
			z.addElement(new Double(c32501_1_2M));
			
			double c32501_1_7M=min(c32501,1700000); 
			z.addElement(new Double(c32501_1_7M));
			
			double c32501_3M=min(c32501,3000000);
			z.addElement(new Double(c32501_3M));
			
			double c32501_3_6M=min(c32501,3600000);
			z.addElement(new Double(c32501_3_6M));
			
		    // The percentages C04001..C04701 are applied to the total capped at 380000. Example: a
		    // total of 1,000,000 and percentages summing to 25 give 380000 × 25 / 100 = 95000.
		    double c32501_380k_2=c32501_380k*(getDoubleValue("C04001")+getDoubleValue("C04101")
				+ getDoubleValue("C04201")+ getDoubleValue("C04301")
				+ getDoubleValue("C04401")+ getDoubleValue("C04501")+ getDoubleValue("C04601")
				+ getDoubleValue("C04701"))/100;
		    
		    z.addElement(new Double(c32501_380k_2));
		    
			double quotaEta=0;

			// anni di attivita' calcolati dall'anno di inizio (C00201)
			int etaProf2= (int)max(0,new Double(posizione.getChiave().getAnno()-1)- getDoubleValue("C00201"));
			// Cases 0 and 1 take the full F01501 + F01601, and cases 2 to 5 take 0.8, 0.6, 0.4 and
			// 0.2 of it. A value of 6 or more matches no case and leaves quotaEta at 0.
			switch(etaProf2)
			{
			case 0:
			case 1: quotaEta= getDoubleValue("F01501")+ getDoubleValue("F01601"); 
				break;
			case 2: quotaEta= 0.8*(getDoubleValue("F01501")+ getDoubleValue("F01601")); 
				break;
			case 3: quotaEta= 0.6*(getDoubleValue("F01501")+ getDoubleValue("F01601")); 
				break;
			case 4: quotaEta= 0.4*(getDoubleValue("F01501")+ getDoubleValue("F01601")); 
				break;
			case 5: quotaEta= 0.2*(getDoubleValue("F01501")+ getDoubleValue("F01601")); 
				break;
			}

			z.addElement(new Double(quotaEta));

			// The model receives etaProf2 itself; quotaEta is only appended to z.
			this.setValueInAlvirexModel("EtaProf",etaProf2);
			addRegr(getModel("EtaProf"));
		
			}
		catch (Exception e)
		{
			// The error is only logged, and z is returned with the entries added before the
			// failure.
			MetodiUtili.logEccezioni(e);
		}
		return z;
	}

	/**
	 * Adds each D row's amount to the total for its code, skipping rows whose code is 0. Example:
	 * two rows with code 262 and amounts 40 and 60 leave 262.0 mapped to 100.0. Any exception ends
	 * the loop silently, and the table built so far is returned.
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
