/*
 * Builds the ordered input values for one Posizione as a Calcolo subclass. getAD computes D-field
 * percentages of D00901 or D01001, rounded. It also adds values that count only when D00901 or
 * D01001 is positive, a column total over the multiple panels, and a flag that needs activity code
 * 61200. getRegressione clamps or combines F and A fields, storing most values under model names
 * and registering them with addRegr.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class  CalcoloSG77U extends  Calcolo   {
	
	public CalcoloSG77U(Posizione posizione){
		super(posizione);
	}
	public CalcoloSG77U(Posizione posizione,Object campiCalcolati[]){
		super(posizione,campiCalcolati);
	}
	@Override
	public Vector getAD() throws Exception {
		Vector<Double> elementi = new Vector<Double>();
		
		try {
	
			double d03501=0.0,  d1201d2701=0.0;
			
			double d1301d0901=0.0;
			// The sum of two products is used only by the flag below. With D01301=2, D00901=3,
			// D02601=0, D01001=5 it gives 6.
			d1301d0901 = getDoubleValue("D01301")*getDoubleValue("D00901") + getDoubleValue("D02601")*getDoubleValue("D01001");
			
			 double d01401=0.0, d01501=0.0, d02001=0.0, d02601=0.0, d02701=0.0, d02801=0.0, d03101=0.0, d5601=0.0;
			 d5601=getDoubleValue("D05601");
			 
			// Percentages of D00901, rounded half up: D00901=12 and D01401=25 give 3.0.
			d01401=getDoubleValue("D00901")*getDoubleValue("D01401")/100;
			d01401=Math.round(d01401);
			d01501=getDoubleValue("D00901")*getDoubleValue("D01501")/100;
			d01501=Math.round(d01501);
			// D02001 is kept only when D00901 is positive; otherwise it is 0.0.
			d02001=(getDoubleValue("D00901")>0?getDoubleValue("D02001"):0.0);
				
			// These four are percentages of D01001, rounded the same way.
			d02601=getDoubleValue("D01001")*getDoubleValue("D02601")/100;
			d02601=Math.round(d02601);
			d02701=getDoubleValue("D01001")*getDoubleValue("D02701")/100;
			d02701=Math.round(d02701);
			d02801=getDoubleValue("D01001")*getDoubleValue("D02801")/100;
			d02801=Math.round(d02801);
			d03101=getDoubleValue("D01001")*getDoubleValue("D03101")/100;
			d03101=Math.round(d03101);	 
			
			// D03501 is likewise gated on D01001 being positive.
			d03501=(getDoubleValue("D01001")>0?getDoubleValue("D03501"):0);
			d1201d2701=getDoubleValue("D04902");
			
		double d6301=getDoubleValue("D06301");
		 double d6501=getDoubleValue("D06501");
		
		 // Vector order: A00301, D00501, D01201, then the computed values in declaration order,
		 // then the E fields.
		 elementi.add(new Double(getDoubleValue("A00301")));
		 elementi.add(new Double(getDoubleValue("D00501")));
		 elementi.add(new Double(getDoubleValue("D01201")));
		 elementi.add(new Double(d01401));
		 elementi.add(new Double(d01501));
		 elementi.add(new Double(d02001));
		 elementi.add(new Double(d02601));
		 elementi.add(new Double(d02701));
		 elementi.add(new Double(d02801));
		 elementi.add(new Double(d03101));
		 elementi.add(new Double(d03501));
		 elementi.add(new Double(d1201d2701));
		 elementi.add(new Double(d6301));
		 elementi.add(new Double(d6501));
		 
		 elementi.add(new Double(getDoubleValue("E00201")));
		 elementi.add(new Double(getDoubleValue("E00401")));
		 elementi.add(new Double(getDoubleValue("E00602")));

		//QUADRO C
		double  C01=0.0;
		// Column 1 of sub-panel 0 is summed over all panels, giving 0.0 when there are none. A
		// non-numeric cell throws and reaches the catch below.
		for( int k=0; k<posizione.getNumeroQuadriMultipli();k++)
		{
			C01 +=  Double.valueOf((String)posizione.getQuadroMultiplo(k, 0).elementAt(1)).doubleValue() ;
		}
		elementi.add(new Double(C01));
		
		//Flag: Trattamento ad hoc
		double AD36=0.0;
		// The activity code is compared after trimming and ignoring case. The flag needs the
		// summed products above zero: products 5 and -8 give -3, so the flag stays 0.0.
		if (getValue("CodiceAttivita").trim().equalsIgnoreCase("61200") && (d1301d0901>0) ) AD36=1.0;
		
		elementi.add(new Double(AD36));
		
		// D05601 counts when either product alone is positive, unlike the flag above, which tests
		// their sum.
		double tmp=((getDoubleValue("D00901")*getDoubleValue("D01301")) >0 || ((getDoubleValue("D01001")*getDoubleValue("D02601")) >0) ) ? d5601 : 0.0; 
		elementi.add(new Double(tmp));
		// The same either-product test gates D06201.
		tmp=((getDoubleValue("D00901")*getDoubleValue("D01301")) >0 || ((getDoubleValue("D01001")*getDoubleValue("D02601")) >0) ) ? getDoubleValue("D06201") : 0.0;
		
		elementi.add(new Double(tmp));
			
		} catch (Exception e) {
			 common.MetodiUtili.logEccezioni(e);
			 // The error is logged and rethrown, so no partial vector is returned.
			 throw e;		
		}
		
		return elementi;
	}


	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// Six labels in a fixed order.
		return new String[] 
				{
			"Imprese di trasporto di linea di passeggeri",
			"Imprese di trasporto non di linea di merci",
			"Altre imprese operanti nei trasporti marittimi",
			"Imprese di trasporto non di linea di merci in acque interne",
			"Imprese di medio-grandi dimensioni che svolgono attivita' ausiliarie ai trasporti marittimi di merci e passeggeri", 
			"Imprese di trasporto non di linea di passeggeri"
				}; 
	}

	@Override
	public Vector getRegressione() throws Exception {
		Vector elementi = new Vector();
		 
		try{
			
		//Costi variabili di produzione previsti
			double valore = max((getDoubleValue("F01201") + getDoubleValue("F01401") + getDoubleValue("F01501") - getDoubleValue("F01301")),0);
			elementi.addElement(new Double(valore));
			  
			setValueInAlvirexModel("CvProd",valore);
			addRegr(getModel("CvProd"));
			
			
			//<spesa acq servizi >
			valore=getDoubleValue("F01601");
			elementi.addElement(new Double(valore));
			setValueInAlvirexModel("SpesAcquServ",valore);
			addRegr(getModel("SpesAcquServ"));
		
			//Costi variab  - D06401
			valore = max((getDoubleValue("F01201") + getDoubleValue("F01401") + getDoubleValue("F01501") - getDoubleValue("F01301")-getDoubleValue("D06401")),0);
			elementi.addElement(new Double(valore));
			setValueInAlvirexModel("CvCarb",valore);
			addRegr(getModel("CvCarb"));
			
			//Spese del lavoro dipendente			
			valore=getDoubleValue("F01901") - getDoubleValue("X00101") + getDoubleValue("X00201");
			elementi.addElement(new Double(valore));
			setValueInAlvirexModel("SpeseLavDip",valore);
			addRegr(getModel("SpeseLavDip"));
			
			//Numero soci previsto
			valore=0.0;
			// With A01501 zero, two counts are added; otherwise all three are added, less one.
			if (getDoubleValue("A01501") == 0.0)
				valore = getDoubleValue("A01101") + getDoubleValue("A01301");
			else
				valore = getDoubleValue("A01101") + getDoubleValue("A01301") + getDoubleValue("A01501") - 1;
			elementi.addElement(new Double(valore));
					
			// The model gets the count truncated to int, while the vector keeps the double.
			setValueInAlvirexModel("SociAsso",(int)valore);
			addRegr(getModel("SociAsso"));
			
			//Beni strumentali
			valore=getDoubleValue("F02901");
			elementi.addElement(new Double(valore));
			setValueInAlvirexModel("Beni",valore);
			addRegr(getModel("Beni"));
			
		//Radice quadrata dei beni strumentali
			  valore=0.0;
			// The root of a positive F02901 is added to the vector only; no model is set for it.
			if (getDoubleValue("F02901") > 0)valore=Math.sqrt(getDoubleValue("F02901"));
			elementi.addElement(new Double(valore));
			
		//	<carburanti (D06401)>	
			valore=getDoubleValue("D06401");
			elementi.addElement(new Double(valore));
			setValueInAlvirexModel("Carburanti",valore);	
			addRegr(getModel("Carburanti"));
		
	} catch (Exception e) {
		 // Errors are logged and swallowed despite the throws clause, so the caller receives
		 // whatever entries were added before the failure.
		 common.MetodiUtili.logEccezioni(e);
	}
		return elementi;
	}
}
