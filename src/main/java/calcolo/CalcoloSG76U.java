/*
 * Builds the ordered input values for one Posizione as a Calcolo subclass. getAD first sums
 * columns of sub-panel 0 across every multiple panel, then sets a flag from ten combo fields, then
 * adds single or summed field values, some of them percentages of D00501. getRegressione derives
 * its values in a fixed order and, for most of them, stores the value under a model name and
 * registers that model with addRegr. The vectors carry no keys, so each value is known only by its
 * position, and inserting or reordering a line shifts every later value.
 */
package calcolo;

import beansModel.ComboBoxModel;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class  CalcoloSG76U extends  Calcolo   {

	public CalcoloSG76U(Posizione posizione){
		super(posizione);
	}
	/**
	 * Same as the other constructor, but also passes the campiCalcolati array on to Calcolo.
	 */
	public CalcoloSG76U(Posizione posizione,Object campiCalcolati[]){
		super(posizione,campiCalcolati);
	}
	
	@Override
	public Vector getAD() throws Exception {
		Vector elementi = new Vector();
		
		try {
			double AD01701=0.0, AD06001=0.0, AD06201=0.0, AD06301=0.0;
			
			// Sums column values across every multiple panel, using sub-panel 0 of each; with no
			// panels the four totals stay 0.0, and a non-numeric cell throws to the caller.
			for(int i=0; i<posizione.getNumeroQuadriMultipli(); i++)
			{
				//SQUADRO 0 (mensa)
				AD01701 += Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(3)).doubleValue();
				// AD06001 takes two columns per panel, so a panel with "10" in column 4 and "2.5"
				// in column 5 adds 12.5.
				AD06001 += Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(4)).doubleValue() + Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(5)).doubleValue();
				AD06201 += Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(7)).doubleValue();
				AD06301 += Double.valueOf((String)posizione.getQuadroMultiplo(i, 0).elementAt(8)).doubleValue();
			}
			
			// These four panel totals always open the vector, in this order, ahead of the flag.
			elementi.addElement(new Double(AD01701));
			elementi.addElement(new Double(AD06001));
			elementi.addElement(new Double(AD06201));
			elementi.addElement(new Double(AD06301));
			
			
			double AD11501Bool=0.0;
			// The flag is 1.0 when any of the ten combo fields present holds 4; absent fields are
			// skipped, but a present field whose value is not an integer throws to the
			// caller.
			if( (posizione.getCampi().get("B01101")!=null && Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B01101")).getFormattedValue()) == 4)||
				(posizione.getCampi().get("B02201")!=null && Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B02201")).getFormattedValue()) == 4)||
				(posizione.getCampi().get("B03301")!=null && Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B03301")).getFormattedValue()) == 4)||
				(posizione.getCampi().get("B04401")!=null && Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B04401")).getFormattedValue()) == 4)||
				(posizione.getCampi().get("B05501")!=null && Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B05501")).getFormattedValue()) == 4)||
				(posizione.getCampi().get("B06601")!=null && Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B06601")).getFormattedValue()) == 4)||
				(posizione.getCampi().get("B07701")!=null && Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B07701")).getFormattedValue()) == 4)||
				(posizione.getCampi().get("B08801")!=null && Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B08801")).getFormattedValue()) == 4)||
				(posizione.getCampi().get("B09901")!=null && Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B09901")).getFormattedValue()) == 4)||
				(posizione.getCampi().get("B11001")!=null && Integer.parseInt(((ComboBoxModel)posizione.getCampi().get("B11001")).getFormattedValue()) == 4)
			){
				AD11501Bool=1.0;
			}
			// The flag is appended as 0.0 or 1.0 at position five, whether or not any of the combo
			// fields exist.
			elementi.addElement(new Double(AD11501Bool));
						
			// Three D fields are added together into one vector entry.
			elementi.addElement(new Double(getDoubleValue("D07701")+getDoubleValue("D07801")+getDoubleValue("D07901")));
			elementi.addElement(new Double(getDoubleValue("D08001")));
			elementi.addElement(new Double(getDoubleValue("D00101")));
			elementi.addElement(new Double(getDoubleValue("D00401")));
			elementi.addElement(new Double(getDoubleValue("D00501")));
			
			// Each of these four values is a percentage of D00501, rounded half up to a whole
			// number: D00701=33 and D00501=20 give 6.6, stored as 7.0.
			double tmp = getDoubleValue("D00701")*getDoubleValue("D00501")/100.0;
			elementi.addElement(new Double(Math.round(tmp)));
			tmp = getDoubleValue("D00801")*getDoubleValue("D00501")/100.0;
			elementi.addElement(new Double(Math.round(tmp)));
			tmp = getDoubleValue("D00901")*getDoubleValue("D00501")/100.0;
			elementi.addElement(new Double(Math.round(tmp)));
			tmp = getDoubleValue("D01101")*getDoubleValue("D00501")/100.0;
			elementi.addElement(new Double(Math.round(tmp)));
			
			elementi.addElement(new Double(getDoubleValue("D01201")));
			elementi.addElement(new Double(getDoubleValue("D01901")));
			elementi.addElement(new Double(getDoubleValue("D03001")));
			elementi.addElement(new Double(getDoubleValue("D03002")));
			elementi.addElement(new Double(getDoubleValue("D03102")));
			elementi.addElement(new Double(getDoubleValue("D03602")));
			// Four fields share one vector entry as their sum.
			elementi.addElement(new Double(getDoubleValue("D04201")+getDoubleValue("D04301")+getDoubleValue("D04401")+getDoubleValue("D04601")));
			elementi.addElement(new Double(getDoubleValue("D04801")));
			elementi.addElement(new Double(getDoubleValue("D05001")));
			elementi.addElement(new Double(getDoubleValue("D05201")));
			elementi.addElement(new Double(getDoubleValue("D05501")));
			elementi.addElement(new Double(getDoubleValue("D05601")));
			elementi.addElement(new Double(getDoubleValue("D05701")));
			elementi.addElement(new Double(getDoubleValue("D05901")));
			// The vector follows this listed order, so D05901 comes before D05801.
			elementi.addElement(new Double(getDoubleValue("D05801")));
			elementi.addElement(new Double(getDoubleValue("D06101")));
			elementi.addElement(new Double(getDoubleValue("D06601")));
			elementi.addElement(new Double(getDoubleValue("D07101")));
			elementi.addElement(new Double(getDoubleValue("E00201")));
			elementi.addElement(new Double(getDoubleValue("E00301")));
			elementi.addElement(new Double(getDoubleValue("E01501")));
			elementi.addElement(new Double(getDoubleValue("E01601")));
			elementi.addElement(new Double(getDoubleValue("E01801")));
			elementi.addElement(new Double(getDoubleValue("E02101")));
		} catch (Exception e) {
			 // A failure anywhere is logged and then rethrown, so the caller never receives a
			 // partly filled vector.
			 common.MetodiUtili.logEccezioni(e); throw e;		}
		
		return elementi;
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// Five labels in a fixed order; any caller matching them by index depends on this order.
		return new String[] {"Mense aziendali",
				"Esercizi di grandi dimensioni",
				"Servizi di ristorazione self-service",
				"Mense e fornitura di pasti preparati prevalentemente al settore scolastico",
				"Banqueting" }; 
	}

	@Override
	public Vector getRegressione() {
		Vector elementi = new Vector();
		double valore=0.0;
		try{
		// CV produzione
		valore=max(0.0,getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301"));
		elementi.addElement(new Double(valore));
		setValueInAlvirexModel("Cv",valore);
		addRegr(getModel("Cv"));
		
		//Beni strumentali
		valore=0.0;
		// The square root is taken only for a positive F02901, otherwise 0.0. Both the root and
		// the raw value go into the vector, but only the raw value is stored under "Beni".
		if (getDoubleValue("F02901") > 0)valore=Math.sqrt(getDoubleValue("F02901"));
		elementi.addElement(new Double(valore));
		elementi.addElement(new Double(getDoubleValue("F02901")));
		setValueInAlvirexModel("Beni",getDoubleValue("F02901"));
		addRegr(getModel("Beni"));
		
		//(*) Spese del lavoro dipendente = (F01901-X00101+X00201)
		valore=getDoubleValue("F01901") - getDoubleValue("X00101") + getDoubleValue("X00201");
		elementi.addElement(new Double(valore));
		setValueInAlvirexModel("SpeseLavDip",valore);
		addRegr(getModel("SpeseLavDip"));
		
		//spese per acquisti di servizi
		valore=getDoubleValue("F01601");
		elementi.addElement(new Double(valore));
		setValueInAlvirexModel("SpesAcquServ",valore);
		addRegr(getModel("SpesAcquServ"));
		
		//spese del lavoro dipendente + spese per acquisti di servizi
		valore=getDoubleValue("F01601") + getDoubleValue("F01901") - getDoubleValue("X00101") + getDoubleValue("X00201");
		elementi.addElement(new Double(valore));
		setValueInAlvirexModel("SpeseLavDipAcqServ",valore);
		addRegr(getModel("SpeseLavDipAcqServ"));
		
		
		//Numero soci previsto
		valore=0.0;
		// With A01101 at zero only two counts are added. Otherwise all three are added, less one:
		// 2, 1 and 3 give 5.
		if (getDoubleValue("A01101") == 0.0)
			valore = getDoubleValue("A00701") + getDoubleValue("A00901");
		else
			valore = getDoubleValue("A00701") + getDoubleValue("A00901") + getDoubleValue("A01101") - 1;
		// The vector keeps the double, but the model receives it cast to int, so 2.7 would become
		// 2.
		elementi.addElement(new Double(valore));
		
		//Numero di: soci di cooperative, Associati in partecipazione, soci di altre forme consortili  + coadiuvanti familiari
		setValueInAlvirexModel("SociPrevAssoPrevCollFami",(int)valore);
		addRegr(getModel("SociPrevAssoPrevCollFami"));
		
	} catch (Exception e) {
		 // Errors are logged but not rethrown: the caller gets the values added so far, and later
		 // models are left unregistered.
		 common.MetodiUtili.logEccezioni(e);
	}
		
		return elementi;
	}
}
