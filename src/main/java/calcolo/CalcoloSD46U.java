/*
 * Turns the declaration fields held by a Posizione into two positional numeric vectors for one
 * sector study, reading each field by code through getDoubleValue. getAD builds 54 indicators: the
 * efficiency indicator, then three row sums of the multiple quadro, then single fields.
 * getRegressione builds 13 regression variables and passes most of them to setValueInAlvirexModel
 * and then addRegr as it goes. Consumers read both vectors by position, so the order of the
 * addElement calls must not change; CalcoloSD46UAS rescales positions 3 to 5 of the regression
 * vector.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSD46U extends Calcolo {

	public CalcoloSD46U(Posizione p) {
		super(p);
	}

	public CalcoloSD46U(Posizione p,Object[] fglie) {
		super(p,fglie);
	}
    
    /**
     * Any exception is logged and rethrown, so the caller gets either the complete 54-element
     * vector or no vector at all.
     */
    public Vector getAD() throws Exception {
    	
    	Vector ad = new Vector();
    	
        try {
        	
            double adSommaA=0,adSommaB=0,adSommaC=0,adSommaD=0;
            
            // A. AD1 - INDICATORE SUI FATTORI DI EFFICIENZA
            
            if (((CodFiscModel) posizione.getCampo("CodiceFiscale")).isCodFisc()) {
            	
            	// With a codice fiscale the indicator starts at 1. The nine A001–A009 fields are
            	// divided by 312, so a total of 312 adds exactly 1, giving 2 here and 1 in the
            	// other branch.
            	adSommaA = 1+(getDoubleValue("A00101")+getDoubleValue("A00201")
            			     +getDoubleValue("A00301")+getDoubleValue("A00401")
            				 +getDoubleValue("A00501")+getDoubleValue("A00601")
            				 +getDoubleValue("A00701")+getDoubleValue("A00801")
            				 +getDoubleValue("A00901"))/312;
            }
            else {
            	
            	adSommaA = (getDoubleValue("A00101")+getDoubleValue("A00201")
           			       +getDoubleValue("A00301")+getDoubleValue("A00401")
           			       +getDoubleValue("A00501")+getDoubleValue("A00601")
         				   +getDoubleValue("A00701")+getDoubleValue("A00801")
         				   +getDoubleValue("A00901"))/312;
            }
            
    		// These nine fields are added at full weight, not divided by 312; A01201 = 2 raises
    		// the indicator by 2.
    		adSommaA += getDoubleValue("A01001")
    				   +getDoubleValue("A01101")+getDoubleValue("A01201")
    				   +getDoubleValue("A01301")+getDoubleValue("A01401")
				       +getDoubleValue("A01501")+getDoubleValue("A01601")
    				   +getDoubleValue("A01701")+getDoubleValue("A01801");
    		
    		ad.addElement(new Double(adSommaA));

            
            // B. AD2 - INDICATORE SULLE CARATTERISTICHE DELLE IMPRESE
    		
    		int numRigheFograd = posizione.getNumeroQuadriMultipli();

        	// Columns 4, 5 and 6 of quadro 0 are summed over every row. A blank or non-numeric
        	// string there makes Double.valueOf throw, and the exception goes to the caller. With
        	// zero rows the three sums stay 0.
        	for(int y=0;y<numRigheFograd;y++) {
    	    			
        		adSommaB += Double.valueOf((String)posizione.getQuadroMultiplo(y,0).elementAt(4)).doubleValue();
    		    			
    		    adSommaC += Double.valueOf((String)posizione.getQuadroMultiplo(y,0).elementAt(5)).doubleValue();
    		    			
    		    adSommaD += Double.valueOf((String)posizione.getQuadroMultiplo(y,0).elementAt(6)).doubleValue();

        	}
        		
			ad.addElement(new Double(adSommaB));
			ad.addElement(new Double(adSommaC));
			ad.addElement(new Double(adSommaD));
			ad.addElement(new Double(getDoubleValue("C00301")));
			ad.addElement(new Double(getDoubleValue("C00501")));
			// This is a flag, not a value: 1.0 when C00601 is exactly 3, otherwise 0.0.
			ad.addElement(new Double(getDoubleValue("C00601") == 3 ?1:0));
        	ad.addElement(new Double(getDoubleValue("C00701")));
			ad.addElement(new Double(getDoubleValue("C00801")));
			// The two fields share one position as their sum.
			ad.addElement(new Double(getDoubleValue("C01101")+getDoubleValue("C01201")));
			ad.addElement(new Double(getDoubleValue("C01301")));
			ad.addElement(new Double(getDoubleValue("C01701")));
			ad.addElement(new Double(getDoubleValue("C01801")));
			ad.addElement(new Double(getDoubleValue("C02401")));
			ad.addElement(new Double(getDoubleValue("C02901")));
			ad.addElement(new Double(getDoubleValue("C03601")));
			ad.addElement(new Double(getDoubleValue("C03701")));
			ad.addElement(new Double(getDoubleValue("C03901")));
			ad.addElement(new Double(getDoubleValue("D00501")));
			ad.addElement(new Double(getDoubleValue("D00801")));
			ad.addElement(new Double(getDoubleValue("D01001")));
			ad.addElement(new Double(getDoubleValue("D01201")));
			ad.addElement(new Double(getDoubleValue("D02001")));
			ad.addElement(new Double(getDoubleValue("D02801")));
			ad.addElement(new Double(getDoubleValue("D02802")));
			ad.addElement(new Double(getDoubleValue("D03001")));
			ad.addElement(new Double(getDoubleValue("D03002")));
			ad.addElement(new Double(getDoubleValue("D03101")));
			ad.addElement(new Double(getDoubleValue("D03301")));
			ad.addElement(new Double(getDoubleValue("D03501")));
			ad.addElement(new Double(getDoubleValue("D03601")));
			ad.addElement(new Double(getDoubleValue("D03801")));
			ad.addElement(new Double(getDoubleValue("D03802")));
			ad.addElement(new Double(getDoubleValue("D03803")));
			ad.addElement(new Double(getDoubleValue("D03901")));
			ad.addElement(new Double(getDoubleValue("D04201")));
			ad.addElement(new Double(getDoubleValue("D04401")));
			ad.addElement(new Double(getDoubleValue("D04601")));
			ad.addElement(new Double(getDoubleValue("D04602")));
			ad.addElement(new Double(getDoubleValue("D04603")));
			ad.addElement(new Double(getDoubleValue("D04701")));
			ad.addElement(new Double(getDoubleValue("D05201")));
			ad.addElement(new Double(getDoubleValue("D05401")));
			ad.addElement(new Double(getDoubleValue("D05601")));
			ad.addElement(new Double(getDoubleValue("D05801")));
			ad.addElement(new Double(getDoubleValue("D06001")));
			ad.addElement(new Double(getDoubleValue("D06201")));
			ad.addElement(new Double(getDoubleValue("D06601")));
			ad.addElement(new Double(getDoubleValue("D06801")));
			ad.addElement(new Double(getDoubleValue("E00501")));
			ad.addElement(new Double(getDoubleValue("E00901")));
			ad.addElement(new Double(getDoubleValue("E01101")));
			ad.addElement(new Double(getDoubleValue("E01201")));
			ad.addElement(new Double(getDoubleValue("E01901")));
			
        }
        catch (Exception ex) {
            MetodiUtili.logEccezioni(ex);
            throw ex;
        }
        return ad;
    }
    
    /**
     * A new array is built on each call, so a caller that changes it does not affect later calls.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        
    	String[] descrizioniGruppiOmogenei = {
				"Produzione di prodotti chimici di base",
				"Produzione di aromi e fragranze",
				"Produzione di articoli pirotecnici",
				"Produzione di materie plastiche, resine e fibre",
				"Produzione di ausiliari per industria",
				"Imprese di piccola dimensione",
				"Produzione di farmaci",
				"Produzione di prodotti chimici in conto terzi",
				"Produzione di fertilizzanti"};

        return descrizioniGruppiOmogenei;
    }
    
    /**
     * The 13 positions are VenProd, SpesAcquServ, SpeseLavDip, the Beni powers 0.6, 0.7 and 0.8,
     * the partner count, and then six revenue shares.
     */
    public Vector getRegressione() {
    	
    	Vector variabiliRegr = new Vector();
    	
    	try {
    		
			// variabili del 1° modello
    		
    		double VenProd = max(getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301"),0);
    		
        	// VenProd is F01201 + F01401 + F01501 − F01301, passed through max with 0. The shares
        	// aCol–fCol below recompute the same four-field sum without that max.
        	variabiliRegr.addElement(new Double(VenProd));
        	// Each registered variable is first stored under its name and then has the model of
        	// that name added.
        	setValueInAlvirexModel("VenProd",VenProd);
        	addRegr(getModel("VenProd"));
        	
        	double SpesAcquServ = getDoubleValue("F01601");

        	variabiliRegr.addElement(new Double(SpesAcquServ));
        	setValueInAlvirexModel("SpesAcquServ",SpesAcquServ);
        	addRegr(getModel("SpesAcquServ"));
			
			// For example, F01901 = 500, X00101 = 50 and X00201 = 20 give 470 at position 2.
			double SpeseLavDip = getDoubleValue("F01901")-getDoubleValue("X00101")+getDoubleValue("X00201");
			
        	variabiliRegr.addElement(new Double(SpeseLavDip));
        	setValueInAlvirexModel("SpeseLavDip",SpeseLavDip);
        	addRegr(getModel("SpeseLavDip"));
			
        	
			// variabili del 2° modello
        	
        	double Beni = getDoubleValue("F02901");
        	// Math.pow of a negative base with a fractional exponent yields NaN, so a non-positive
        	// Beni maps to 0. Beni = 1000 gives about 63.1.
        	double Beni06 = Beni>0?Math.pow(Beni,0.6):0;

        	variabiliRegr.addElement(new Double(Beni06));
        	// The model receives the raw Beni, not Beni^0.6. The 0.7 and 0.8 powers go into the
        	// vector only.
        	setValueInAlvirexModel("Beni",Beni);
        	addRegr(getModel("Beni"));

        	// The same guard applies here. For Beni = 1000, positions 4 and 5 are about 125.9 and
        	// 251.2.
        	double Beni07 = getDoubleValue("F02901");
        	Beni07 = Beni07>0?Math.pow(Beni07,0.7):0;

        	variabiliRegr.addElement(new Double(Beni07));

        	double Beni08 = getDoubleValue("F02901");
        	Beni08 = Beni08>0?Math.pow(Beni08,0.8):0;

        	variabiliRegr.addElement(new Double(Beni08));

        	double ColSoc = getDoubleValue("A01601");
        	// When A01601 is 0 the count is A01201 + A01401; otherwise A01601 − 1 is added. For
        	// example, 1, 2 and 3 give 5.
        	double SociPrevAssoPrevCollFami = ColSoc==0?getDoubleValue("A01201")+getDoubleValue("A01401"):getDoubleValue("A01201")+(getDoubleValue("A01401")+(ColSoc-1));

        	variabiliRegr.addElement(new Double(SociPrevAssoPrevCollFami));
        	setValueInAlvirexModel("SociPrevAssoPrevCollFami",SociPrevAssoPrevCollFami);
        	addRegr(getModel("SociPrevAssoPrevCollFami"));
        	
        	// variabili del 5° modello
        	
        	double chimInorg = getDoubleValue("D04701");
        	double chimOrg = getDoubleValue("D04801"); 
        	double sgrasDet = getDoubleValue("D05401");
        	double matPlastRes = getDoubleValue("D05601");
        	double addAus = getDoubleValue("D06601");

        	// Each share is the revenue times a percentage field / 100, so revenue 2000 with
        	// D04701 = 25 gives 500. The model stores the raw percentage, not this product.
        	double aCol = (getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301"))*(getDoubleValue("D04701")/100);
        	variabiliRegr.addElement(new Double(aCol));
        	setValueInAlvirexModel("ChimInorg",chimInorg);
        	addRegr(getModel("ChimInorg"));

        	double bCol = (getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301"))*(getDoubleValue("D04801")/100);
        	variabiliRegr.addElement(new Double(bCol));
        	setValueInAlvirexModel("ChimOrg",chimOrg);
        	addRegr(getModel("ChimOrg"));

        	// This share uses the combined percentage D04801 + D04701 and has no model. Revenue
        	// 2000 with 15 and 25 gives 800.
        	double cCol = (getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301"))*((getDoubleValue("D04801")+getDoubleValue("D04701"))/100);
        	variabiliRegr.addElement(new Double(cCol));

        	double dCol = (getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301"))*(getDoubleValue("D05401")/100);
        	variabiliRegr.addElement(new Double(dCol));
        	setValueInAlvirexModel("SgrasDet",sgrasDet);
        	addRegr(getModel("SgrasDet"));

        	double eCol = (getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301"))*(getDoubleValue("D05601")/100);
        	variabiliRegr.addElement(new Double(eCol));
        	setValueInAlvirexModel("MatPlastRes",matPlastRes);
        	addRegr(getModel("MatPlastRes"));

        	double fCol = (getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301"))*(getDoubleValue("D06601")/100);
        	variabiliRegr.addElement(new Double(fCol));
        	setValueInAlvirexModel("AddAus",addAus);
        	addRegr(getModel("AddAus"));
        	
    	}
    	catch(Exception ee) {
    		// The exception is only logged, so the caller receives the elements added before the
    		// failure and may get fewer than 13.
    		MetodiUtili.logEccezioni(ee);
    	}
    	
    	return variabiliRegr;
    }
    
}
