/*
 * Builds the descriptive vector and the regression vector of doubles for one position of session
 * S45.0, reading named fields through getDoubleValue and, in getAD, the multiple quadri of the
 * Posizione. getAD chooses the A fields for one element according to the CodiceFiscale field, and
 * rethrows after logging. getRegressione logs and swallows errors. It registers each variable with
 * setValueInAlvirexModel followed by addRegr(getModel(...)), and builds the last variable from two
 * earlier ones. No territorial grouping is done here.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSM45U extends Calcolo {
    
    // costruttore
    public CalcoloSM45U(Posizione posizione) {
        super(posizione);
    }
    
    // costruttore
    public CalcoloSM45U(Posizione posizione, Object[] calcoli) {
        super(posizione, calcoli);
    }
    
    /**
     * Vengono calcolati e restituiti, in un vector di double, gli elementi
     * facenti parte della "parte descrittiva" relativa ad ogni posizione 
     * della sessione S45.0.
     */
    public Vector getAD() throws Exception {
        // Elements are identified only by position: 0 to 10 are D fields, 11 is the A sum, 12 is
        // D01601, 13 to 17 mix quadri sums with B and D fields, and 18 is the column 3 sum.
        Vector risultato = new Vector();
        
        try {
            double d = 0.0;
            double d1= 0.0;
            
            d = this.getDoubleValue("D01001") + this.getDoubleValue("D01201") + this.getDoubleValue("D01401");
            risultato.addElement(new Double(d));
            
            risultato.addElement(new Double(this.getDoubleValue("D03001")));
            
            // D01301, D01601 and D02001 are counted inside this sum and also added alone as later
            // elements.
            d = this.getDoubleValue("D00901") + this.getDoubleValue("D01301") + this.getDoubleValue("D01601") + this.getDoubleValue("D02001");
            risultato.addElement(new Double(d));
            
            risultato.addElement(new Double(this.getDoubleValue("D02901")));
            
            risultato.addElement(new Double(this.getDoubleValue("D02601")));
            
            risultato.addElement(new Double(this.getDoubleValue("D02101")));
            
            risultato.addElement(new Double(this.getDoubleValue("D02401")));
            
            risultato.addElement(new Double(this.getDoubleValue("D01301")));
            
            risultato.addElement(new Double(this.getDoubleValue("D02501")));
            
            risultato.addElement(new Double(this.getDoubleValue("D03601")));
            
            risultato.addElement(new Double(this.getDoubleValue("D02701")));
            
            // somma A00101-A00401 divisa per 312
            d1 = (this.getDoubleValue("A00101") + this.getDoubleValue("A00201") + this.getDoubleValue("A00301") + this.getDoubleValue("A00401")) / 312;
            // test codice fiscale
            // CODICE FISCALE
            if (((CodFiscModel) posizione.getCampo("CodiceFiscale")).isCodFisc()) {
                // The codice fiscale branch adds a fixed 1 and A00701. The partita IVA branch
                // instead adds A01101 and A01201. E.g. all A fields zero with the scaled sum 2
                // gives 3 here and 2 there.
                d = 1 + this.getDoubleValue("A00501") + this.getDoubleValue("A00601") + this.getDoubleValue("A00701") + this.getDoubleValue("A00801") + this.getDoubleValue("A00901") + this.getDoubleValue("A01001") + this.getDoubleValue("A01301") + d1;
            // PARTITA IVA
            } else {
                d = this.getDoubleValue("A00501") + this.getDoubleValue("A00601") + this.getDoubleValue("A00801") + this.getDoubleValue("A00901") + this.getDoubleValue("A01001") + this.getDoubleValue("A01101") + this.getDoubleValue("A01201") + this.getDoubleValue("A01301") + d1;
            }
            risultato.addElement(new Double(d));
            
            risultato.addElement(new Double(this.getDoubleValue("D01601")));
            
            // somme sui quadri multipli (colonne 3, 4 e 6)
            double s1 = 0.0;
            double s2 = 0.0;
            double s3 = 0.0;
            // numero di quadri multipli
            int nSetQuadro = posizione.getNumeroQuadriMultipli();
            for (int y = 0; y < nSetQuadro; y++) {
                // Each column must hold a numeric string; a bad value throws to the
                // caller.
                s1 += (new Double((String) posizione.getQuadroMultiplo(y,0).elementAt(3))).doubleValue();
                s2 += (new Double((String) posizione.getQuadroMultiplo(y,0).elementAt(4))).doubleValue();
                s3 += (new Double((String) posizione.getQuadroMultiplo(y,0).elementAt(6))).doubleValue();
            }
            // d1 and d are reused: the column 6 sum plus B14301 becomes element 13, and the column
            // 4 sum plus B14101 becomes element 17.
            d1 = s3 + this.getDoubleValue("B14301");
            d = s2 + this.getDoubleValue("B14101");
            
            risultato.addElement(new Double(d1));
            risultato.addElement(new Double(this.getDoubleValue("D06103")));
            risultato.addElement(new Double(this.getDoubleValue("D02001")));
            risultato.addElement(new Double(this.getDoubleValue("D03101")));
            
            risultato.addElement(new Double(d));
            
            risultato.addElement(new Double(s1));
            
        } catch (Exception e) {
            // Logged and passed on to the caller.
            MetodiUtili.logEccezioni(e);
            throw e;
        }
        
        
        return risultato;
        
        
    }
    
    /**
     * Vengono calcolati e restituiti, in un vector di double, gli elementi
     * per la regressione relativi al calcolo di ogni posizione della sessione
     * S45.0.
     */
    public Vector getRegressione() {
        // Errors are only logged, so a failure returns the elements added so far and leaves later
        // model variables unset.
        Vector risultato = new Vector();
        
        try {
            // SociAssoColl
            double d = 0.0;
            // test A01101
            if (this.getDoubleValue("A01101") == 0) {
                d = this.getDoubleValue("A00701") + this.getDoubleValue("A00901");
            } else {
                d = this.getDoubleValue("A00701") + this.getDoubleValue("A00901") + this.getDoubleValue("A01101") - 1;
            }
            // SociAssoColl (x)
            risultato.addElement(new Double(d));
            this.setValueInAlvirexModel("SociAssoColl", (int) d);
            addRegr(this.getModel("SociAssoColl"));
            
            // CostoProdServSpesAcquServ
            double d1 = this.getDoubleValue("F01501") + this.getDoubleValue("F01601");
            // CostoProdServSpesAcquServ (x)    
            risultato.addElement(new Double(d1));
            this.setValueInAlvirexModel("CostoProdServSpesAcquServ", d1);
            addRegr(this.getModel("CostoProdServSpesAcquServ"));
            
            // SpeseLavDip
            double d2 = this.getDoubleValue("F01901") + this.getDoubleValue("X00201") - this.getDoubleValue("X00101");
            // SpeseLavDip (x)
            risultato.addElement(new Double(d2));
            this.setValueInAlvirexModel("SpeseLavDip", d2);
            addRegr(this.getModel("SpeseLavDip"));
            
            // Beni
            d = this.getDoubleValue("F02901");
            // Beni (x)
            risultato.addElement(new Double(d));
            
            this.setValueInAlvirexModel("Beni", d);
            addRegr(this.getModel("Beni"));
            
            // Cv             
            d = this.max(this.getDoubleValue("F01201") + this.getDoubleValue("F01401") - this.getDoubleValue("F01301"), 0.0);
            // Cv (x)
            risultato.addElement(new Double(d));
            this.setValueInAlvirexModel("Cv", d);
            addRegr(this.getModel("Cv"));
            
            // Cv limitato a 10000
            risultato.addElement(new Double(this.min(10000.0, d)));
            
            // Cv limitato a 21000
            risultato.addElement(new Double(this.min(21000.0, d)));
            
            // SpeseLavDipSpeseAcqServ
            double d3 = d2 + d1;
            risultato.addElement(new Double(d3));
            this.setValueInAlvirexModel("SpeseLavDipSpeseAcqServ", d3);
            addRegr(this.getModel("SpeseLavDipSpeseAcqServ"));
            
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        
        return risultato;
        
    }
    
    /**
     * Sono restituite le descrizioni dei gruppi omogenei.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        // Five descriptions; group n in the comments is at index n − 1.
        String[] s = {  
                // 1
                "Commercianti specializzati nella vendita di mobili usati",
                // 2
                "Commercianti di antiquariato di piccole dimensioni",
                // 3
                "Commercianti di antiquariato con offerta di servizi accessori",
                // 4
                "Commercianti - riparatori di mobili usati",
                // 5
                "Commercianti despecializzati" };
        return s;
    }
    
}
