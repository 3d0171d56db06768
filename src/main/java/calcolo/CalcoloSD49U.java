/*
 * Builds two positional vectors for a sector study from the fields of a Posizione, read by code
 * through getDoubleValue. getAD yields 16 indicators and getRegressione six regression variables.
 * Each registered variable is stored with setValueInAlvirexModel before addRegr adds its model.
 * The three Beni transforms sit at positions 3 to 5, which CalcoloSD49UAS rescales, so their order
 * must not change.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSD49U extends Calcolo {

	public CalcoloSD49U(Posizione p) {
		super(p);
	}

	public CalcoloSD49U(Posizione p,Object[] fglie) {
		super(p,fglie);
	}
	    
    /**
     * Builds the AD vector in positional order. Any exception is logged and passed on
     * to the caller.
     */
    public Vector getAD() throws Exception {
    	
    	Vector ad = new Vector();
    	
        try {
        	
            double adSumA=0;
            
            // A. AD1 - INDICATORE SUI FATTORI DI EFFICIENZA
            
            if (((CodFiscModel) posizione.getCampo("CodiceFiscale")).isCodFisc()) {
            	
            	// A codice fiscale adds 1. The nine A001–A009 fields are divided by 312, so a
            	// total of 156 adds 0.5.
            	adSumA = 1+(getDoubleValue("A00101")+getDoubleValue("A00201")
            			     +getDoubleValue("A00301")+getDoubleValue("A00401")
            				 +getDoubleValue("A00501")+getDoubleValue("A00601")
            				 +getDoubleValue("A00701")+getDoubleValue("A00801")
            				 +getDoubleValue("A00901"))/312;
            }
            else {
            	
            	adSumA = (getDoubleValue("A00101")+getDoubleValue("A00201")
           			       +getDoubleValue("A00301")+getDoubleValue("A00401")
           			       +getDoubleValue("A00501")+getDoubleValue("A00601")
         				   +getDoubleValue("A00701")+getDoubleValue("A00801")
         				   +getDoubleValue("A00901"))/312;
            }
            
            // These nine fields are added undivided.
            adSumA += getDoubleValue("A01001")
    				   +getDoubleValue("A01101")+getDoubleValue("A01201")
    				   +getDoubleValue("A01301")+getDoubleValue("A01401")
				       +getDoubleValue("A01501")+getDoubleValue("A01601")
    				   +getDoubleValue("A01701")+getDoubleValue("A01801");
    		
    		ad.addElement(new Double(adSumA));
    		
            // B. AD2 - INDICATORE SULLE CARATTERISTICHE DELLE IMPRESE
    		
    		int numRigheFograd = posizione.getNumeroQuadriMultipli();

    		double adSumAB=0,adSumAD=0;
        	
        	// Columns 2 and 3 of quadro 0 are summed over all rows. A non-numeric string throws,
        	// and the exception is passed on to the caller.
        	for(int y=0;y<numRigheFograd;y++) {
    	    			
        		adSumAB += Double.valueOf((String)posizione.getQuadroMultiplo(y,0).elementAt(2)).doubleValue();
    		    			
    		    adSumAD += Double.valueOf((String)posizione.getQuadroMultiplo(y,0).elementAt(3)).doubleValue();
        		
        	}
        	
        	// Positions 1 and 2 are the column sums; each stays 0.0 when there are no rows.
        	ad.addElement(new Double(adSumAB));
        	ad.addElement(new Double(adSumAD));
			// This is a flag: 1.0 only when C01301 equals 4, otherwise 0.0.
			double niche = getDoubleValue("C01301")==4?1:0;
			ad.addElement(new Double(niche));
			ad.addElement(new Double(getDoubleValue("C01701")));
			ad.addElement(new Double(getDoubleValue("C02401")));	
			ad.addElement(new Double(getDoubleValue("D00301")));	
			ad.addElement(new Double(getDoubleValue("D00501")));	
			ad.addElement(new Double(getDoubleValue("D00601")));	
			// Two fields merge into one position here, and again at D02901 + D03001.
			ad.addElement(new Double(getDoubleValue("D00701")+getDoubleValue("D00801")));	
			ad.addElement(new Double(getDoubleValue("D01001")));	
			ad.addElement(new Double(getDoubleValue("D02101")));	
			ad.addElement(new Double(getDoubleValue("D02401")));	
			ad.addElement(new Double(getDoubleValue("D02801")));	
			ad.addElement(new Double(getDoubleValue("D02901")+getDoubleValue("D03001")));	
			ad.addElement(new Double(getDoubleValue("D03101")));	
			
        }
        catch (Exception ex) {
            MetodiUtili.logEccezioni(ex);
            throw ex;
        }
        return ad;
    }
    
    public String[] getDescrizioniGruppiOmogenei() {
        
    	String[] descrizioniGruppiOmogenei = {
				"Imprese di piu' grandi dimensioni specializzate nella produzione di materassi a molle",
				"Laboratori artigianali specializzati nella rigenerazione dei materassi in lana",
				"Produttori di materassi e componenti prevalentemente in poliuretano e in lattice",
				"Imprese di piccole dimensioni specializzate nella produzione di materassi a molle"};

        return descrizioniGruppiOmogenei;
    }
    
    /**
     * Returns CV, SpeseLavDipAcqSer, the partner count and three Beni transforms, in that order.
     * Exceptions are only logged, so a failure leaves a shorter vector.
     */
    public Vector getRegressione() {
    	
    	Vector variabiliRegr = new Vector();
    	
    	try {
    		
        	double CV = max(getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301"),0);
        	
        	variabiliRegr.addElement(new Double(CV));
        	setValueInAlvirexModel("CV",CV);
        	addRegr(getModel("CV"));
        	
        	// For example, 500 + 20 − 50 + 100 gives 570.
        	double SpeseLavDipAcqSer = getDoubleValue("F01901")+getDoubleValue("X00201")-getDoubleValue("X00101")+getDoubleValue("F01601");
        	
        	variabiliRegr.addElement(new Double(SpeseLavDipAcqSer));
        	setValueInAlvirexModel("SpeseLavDipAcqSer",SpeseLavDipAcqSer);
        	addRegr(getModel("SpeseLavDipAcqSer"));
        	
        	// A01601 − 1 is added only when A01601 is nonzero, so A01201 = 1, A01401 = 2 and
        	// A01601 = 3 give 5.
        	double CollSoc = getDoubleValue("A01601")==0?getDoubleValue("A01201")+getDoubleValue("A01401"):getDoubleValue("A01201")+getDoubleValue("A01401")+getDoubleValue("A01601")-1;
        	
        	variabiliRegr.addElement(new Double(CollSoc));
        	// The value is stored and registered under the name CollSociAss, not under the local
        	// variable's name.
        	setValueInAlvirexModel("CollSociAss",CollSoc);
        	addRegr(getModel("CollSociAss"));
        	
        	// The square root is taken only for a positive Beni, otherwise 0; Beni = 100 puts 10
        	// at position 3.
        	double Beni = getDoubleValue("F02901")>0?Math.sqrt(getDoubleValue("F02901")):0;
        	
        	variabiliRegr.addElement(new Double(Beni));
        	// The model stores the raw F02901, not its square root. The 0.3 and 0.6 powers at
        	// positions 4 and 5 have no model.
        	setValueInAlvirexModel("Beni",getDoubleValue("F02901"));
        	addRegr(getModel("Beni"));
        	
    		double Beni03 = getDoubleValue("F02901")>0?Math.pow(getDoubleValue("F02901"),0.3):0;

    		variabiliRegr.addElement(new Double(Beni03));

    		double Beni06 = getDoubleValue("F02901")>0?Math.pow(getDoubleValue("F02901"),0.6):0;

    		variabiliRegr.addElement(new Double(Beni06));

    	}
    	catch(Exception ee) {
    		MetodiUtili.logEccezioni(ee);
    	}
    	
    	return variabiliRegr;
    }
    
}
