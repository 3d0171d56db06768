package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Calculator for session S46.0; the order of the elements is read by position.
 */
public class CalcoloSM46U extends Calcolo {
    
    // costruttore
    public CalcoloSM46U(Posizione posizione) {
        super(posizione);
    }
    
    // costruttore
    public CalcoloSM46U(Posizione posizione, Object[] calcoli) {
        super(posizione, calcoli);
    }
    
    /**
     * Vengono calcolati e restituiti, in un vector di double, gli elementi
     * facenti parte della "parte descrittiva" relativa ad ogni posizione 
     * della sessione S46.0.
     */
    public Vector getAD() throws Exception {
        Vector risultato = new Vector();

        try{
	        double s1 = 0.0;
	        double s2 = 0.0;
	        double s3 = 0.0;
	        
	        // numero di quadri multipli
	        int nSetQuadro = posizione.getNumeroQuadriMultipli();
	        // somme sui quadri multipli (colonne 2, 3 e 4)
	        for (int y = 0; y < nSetQuadro; y++) {
	            // Columns 2, 3 and 4 must hold numeric strings, otherwise the loop throws to the
	            // caller.
	            s1 += (new Double((String) posizione.getQuadroMultiplo(y,0).elementAt(2))).doubleValue();
	            s2 += (new Double((String) posizione.getQuadroMultiplo(y,0).elementAt(3))).doubleValue();
	            s3 += (new Double((String) posizione.getQuadroMultiplo(y,0).elementAt(4))).doubleValue();
	        }
	        
	        risultato.addElement(new Double(s1));
	        
	        risultato.addElement(new Double(s2));
	        
	        risultato.addElement(new Double(s3));
	        
	        // Scalar D and E fields follow the three column sums.
	        risultato.addElement(new Double(this.getDoubleValue("D00101")));
	        
	        risultato.addElement(new Double(this.getDoubleValue("D00201")));
	        
	        risultato.addElement(new Double(this.getDoubleValue("D00401")));
	        
	        // Sum of D00701 to D01301.
	        risultato.addElement(new Double(this.getDoubleValue("D00701") + this.getDoubleValue("D00801") + this.getDoubleValue("D00901") + this.getDoubleValue("D01001") + this.getDoubleValue("D01101") + this.getDoubleValue("D01201") + this.getDoubleValue("D01301")));
	        
	        // Sum of D01501 to D01901.
	        risultato.addElement(new Double(this.getDoubleValue("D01501") + this.getDoubleValue("D01601") + this.getDoubleValue("D01701") + this.getDoubleValue("D01801") + this.getDoubleValue("D01901")));
	        
	        risultato.addElement(new Double(this.getDoubleValue("D05203")));
	        
	        risultato.addElement(new Double(this.getDoubleValue("D05002")));
	        
	        risultato.addElement(new Double(this.getDoubleValue("D05401")));
	        
	        risultato.addElement(new Double(this.getDoubleValue("E00101")));
	        
        } catch (Exception e) {
            // Exceptions are logged and passed on to the caller.
            MetodiUtili.logEccezioni(e);
            throw e;
        }
        return risultato;
    }
    
    /**
     * Vengono calcolati e restituiti, in un vector di double, gli elementi
     * per la regressione relativi al calcolo di ogni posizione della sessione
     * S46.0.
     */
    public Vector getRegressione() throws Exception {

        Vector risultato = new Vector();
        
        try {
            // Cv
            double d = this.max(this.getDoubleValue("F01201") + this.getDoubleValue("F01401") - this.getDoubleValue("F01301"), 0.0);
            // Cv (x)
            risultato.addElement(new Double(d));
            this.setValueInAlvirexModel("Cv", d);
            addRegr(this.getModel("Cv"));

            // CostProdServSpesAcquServ 
            d = this.getDoubleValue("F01501") + this.getDoubleValue("F01601");
            // CostProdServSpesAcquServ (x)
            risultato.addElement(new Double(d));
            this.setValueInAlvirexModel("CostProdServSpesAcquServ", d);
            addRegr(this.getModel("CostProdServSpesAcquServ"));

            // SpeseLavDip
            d = this.getDoubleValue("F01901") + this.getDoubleValue("X00201") - this.getDoubleValue("X00101");
            // SpeseLavDip (x)
            risultato.addElement(new Double(d));
            this.setValueInAlvirexModel("SpeseLavDip", d);
            addRegr(this.getModel("SpeseLavDip"));
            
            // Beni
            d = this.getDoubleValue("F02901");
            
            // radice quadrata dei beni, 0 se non positivi
            if (d > 0) {
                // For example 400 becomes 20.
                d = Math.sqrt(d);
            } else {
                d = 0.0;
            }
            
            // Beni (x)
            risultato.addElement(new Double(d));
            // The model gets the raw F02901 value while the Vector holds the root.
            this.setValueInAlvirexModel("Beni", this.getDoubleValue("F02901"));
            addRegr(this.getModel("Beni"));
            
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return risultato;
        
      }
    
    /**
     * Sono restituite le descrizioni dei gruppi omogenei.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        // These comments number the groups from 0, unlike the other classes.
        String[] s = {  
                // 0
                "Grossisti specializzati nella vendita di articoli fotografici e cinematografici",
                // 1
                "Grossisti con vendita tramite telefono, fax, on line, ecc.",
                // 2
                "Grossisti con vendita prevalentemente sul territorio tramite venditori e/o agenti",
                // 3
                "Grossisti di grandi dimensioni" };
        return s;
    }
    
}
