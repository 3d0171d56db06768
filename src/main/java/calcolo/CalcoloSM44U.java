/*
 * Builds, for one position of session S44.0, the descriptive vector and the regression vector of
 * doubles. It reads named fields through getDoubleValue and the multiple quadri of the Posizione.
 * getAD picks some A fields according to the CodiceFiscale field. getRegressione computes Cv once
 * and reuses it for capped copies and percentage shares. Each regression variable is written with
 * setValueInAlvirexModel and then registered with addRegr(getModel(...)), and impostaTerrPonderata
 * runs last. getClustersTerritoriali counts quadri per territorial group and caches the counts in
 * clustersTerritoriali, so the first call fixes them for the instance.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelEntity.CalcoloSet;

import modelSession.Posizione;

public class CalcoloSM44U extends Calcolo {
    
    // costruttore
    public CalcoloSM44U(Posizione posizione) {
        super(posizione);
    }
    
    // costruttore
    public CalcoloSM44U(Posizione posizione, Object[] calcoli) {
        super(posizione, calcoli);
    }
    
    /**
     * Vengono calcolati e restituiti, in un vector di double, gli elementi
     * facenti parte della "parte descrittiva" relativa ad ogni posizione 
     * della sessione S44.0.
     */
    public Vector getAD() throws Exception {
        // Elements carry no labels, so the order in which they are added is the only way to tell
        // them apart; adding or moving one shifts the index of every later element.
        Vector risultato = new Vector();
        
        try {
            double d = 0.0;
            
            // componente A0
            d = this.getDoubleValue("A00101") + this.getDoubleValue("A00201") + 
                this.getDoubleValue("A00301") + this.getDoubleValue("A00401");
            risultato.addElement(new Double(d));
            
            // componente A5
            // test codice fiscale
            if (((CodFiscModel) posizione.getCampo("CodiceFiscale")).isCodFisc()) {
                // codice fiscale
                d = this.getDoubleValue("A00501") + this.getDoubleValue("A00701") +
                    this.getDoubleValue("A00901");
            } else {
                // partita iva
                d = this.getDoubleValue("A00501") + this.getDoubleValue("A00901") +
                    this.getDoubleValue("A01301");
                // A01101 counts only above zero and one less than its value, e.g. A00501 = 1,
                // A00901 = 2, A01301 = 0, A01101 = 3 gives 1 + 2 + 0 + 2 = 5.
                if (this.getDoubleValue("A01101") > 0)
                    d = d + this.getDoubleValue("A01101") - 1;
            }
            risultato.addElement(new Double(d));
            
            // somme sui quadri multipli (colonne 3, 4 e 6)
            double d1 = 0.0;
            double d2 = 0.0;
            double d3 = 0.0;
            // numero di quadri multipli
            int nSetQuadro = posizione.getNumeroQuadriMultipli();
            for (int y = 0; y < nSetQuadro; y++) {
                // Columns hold numeric strings; a blank or non-numeric cell throws, and the catch
                // logs it and passes it on.
                d1 += (new Double((String) posizione.getQuadroMultiplo(y,0).elementAt(3))).doubleValue();
                d2 += (new Double((String) posizione.getQuadroMultiplo(y,0).elementAt(4))).doubleValue();
                d3 += (new Double((String) posizione.getQuadroMultiplo(y,0).elementAt(6))).doubleValue();
            }
            risultato.addElement(new Double(d1));
            risultato.addElement(new Double(d2));
            risultato.addElement(new Double(d3));
            
            d = this.getDoubleValue("D05601") + this.getDoubleValue("D05701") +
                this.getDoubleValue("D05801");
            risultato.addElement(new Double(d));
            
            // D00101 solo se D02501 e D02601 sono entrambi nulli
            if (this.getDoubleValue("D02501") != 0 || this.getDoubleValue("D02601") != 0) d = 0.0;
            else d = this.getDoubleValue("D00101");
            risultato.addElement(new Double(d));
                
            // D00201 solo se D02501 e D02601 sono entrambi nulli
            if (this.getDoubleValue("D02501") != 0 || this.getDoubleValue("D02601") != 0) d = 0.0;
            else d = this.getDoubleValue("D00201");
            risultato.addElement(new Double(d));
            
            // D00101 solo se D02501 o D02601 vale 1
            if (this.getDoubleValue("D02501") != 1 && this.getDoubleValue("D02601") != 1) d = 0.0;
            else d = this.getDoubleValue("D00101");
            risultato.addElement(new Double(d));
                
            // D00201 solo se D02501 o D02601 vale 1
            if (this.getDoubleValue("D02501") != 1 && this.getDoubleValue("D02601") != 1) d = 0.0;
            else d = this.getDoubleValue("D00201");
            risultato.addElement(new Double(d));
            
            // From here each field is copied as read, in this fixed order.
            risultato.addElement(new Double(this.getDoubleValue("D00301")));
            
            risultato.addElement(new Double(this.getDoubleValue("D00401")));
            
            risultato.addElement(new Double(this.getDoubleValue("D00601")));
            
            risultato.addElement(new Double(this.getDoubleValue("D00701")));
        
            risultato.addElement(new Double(this.getDoubleValue("D00801")));
        
            risultato.addElement(new Double(this.getDoubleValue("D00901")));
        
            risultato.addElement(new Double(this.getDoubleValue("D01001")));
        
            risultato.addElement(new Double(this.getDoubleValue("D01901")));
        
            risultato.addElement(new Double(this.getDoubleValue("D02001")));
        
            risultato.addElement(new Double(this.getDoubleValue("D02101")));
        
            risultato.addElement(new Double(this.getDoubleValue("D02301")));
        
            risultato.addElement(new Double(this.getDoubleValue("D02501")));
        
            risultato.addElement(new Double(this.getDoubleValue("D02601")));
        
            risultato.addElement(new Double(this.getDoubleValue("D04201")));
            
            // D04201 x D04601
            d = this.getDoubleValue("D04201") * this.getDoubleValue("D04601");
            risultato.addElement(new Double(d));

        } catch (Exception e) {
            // On any exception the error is logged and passed on to the caller.
            MetodiUtili.logEccezioni(e);
            throw e;
        }
        
        return risultato;
    
    }
    
    /**
     * Vengono calcolati e restituiti, in un vector di double, gli elementi
     * per la regressione relativi al calcolo di ogni posizione della sessione
     * S44.0.
     */
    public Vector getRegressione() {
        // Unlike getAD, exceptions are logged and not rethrown. After a failure the caller gets
        // only the elements added before it, and later model variables stay unset.
        Vector risultato = new Vector();
        
        try {
        
            // Cv     
            double d = this.max(this.getDoubleValue("F01201") + this.getDoubleValue("F01401") - this.getDoubleValue("F01301"), 0.0);
            risultato.addElement(new Double(d));
            this.setValueInAlvirexModel("Cv", d);
            addRegr(this.getModel("Cv"));
            double cv = d;
            
            String s = "";
            double nQuadri = this.posizione.getNumeroQuadriMultipli();
            
            // clustersTerritoriali[0]+clustersTerritoriali[3]
            double d1 = ((this.getClustersTerritoriali()[0]+this.getClustersTerritoriali()[3]));
            
            // Cv x territorialità rivisitata
            d1 = (nQuadri > 0) ? d*d1/nQuadri : 0;
            
            // Cvt rivisitato
            risultato.addElement(new Double(d1));
            
            // Lav(m44u0)
            // Cv limitato a 105000
            d = this.min(105000.0, cv);
            risultato.addElement(new Double(d));
            
            // Lav(m44u1)
            // Cv limitato a 220000
            double d2 = this.min(220000.0, cv);
            risultato.addElement(new Double(d2));
                
            // Lav(m44u2)
            // Cv limitato a 330000
            double d3 = this.min(330000.0, cv);
            risultato.addElement(new Double(d3));
                
            // Lav(m44u3)
            // Cv limitato a 620000
            double d4 = this.min(620000.0, cv);
            risultato.addElement(new Double(d4));
            
            // AssoSociColl
            d = (this.getDoubleValue("A01101") == 0) ? 
                this.getDoubleValue("A00701") + this.getDoubleValue("A00901") : 
                this.getDoubleValue("A00701") + this.getDoubleValue("A00901") + this.getDoubleValue("A01101") - 1;
            risultato.addElement(new Double(d));
            this.setValueInAlvirexModel("AssoSociColl", (int) d);
            addRegr(this.getModel("AssoSociColl"));
            
            // CostoProdServSpesAcquServ
            d = this.getDoubleValue("F01501") + this.getDoubleValue("F01601");
            risultato.addElement(new Double(d));
            this.setValueInAlvirexModel("CostoProdServSpesAcquServ", d);
            addRegr(this.getModel("CostoProdServSpesAcquServ"));
            
            // Beni
            double xb = this.getDoubleValue("F02901");
            // Beni = RADQ(Beni)
            // test xb
            if (xb > 0) d = Math.sqrt(xb);
            else d = 0;
            risultato.addElement(new Double(d));
            this.setValueInAlvirexModel("Beni", xb);
            addRegr(this.getModel("Beni"));
            
            // SpeseLavDip
            double xl = this.getDoubleValue("F01901");
            double db = this.getDoubleValue("X00201");
            double dl = this.getDoubleValue("X00101");
            // Not clamped, so a large X00101 makes this element negative.
            d = xl + db - dl;
            risultato.addElement(new Double(d));
            this.setValueInAlvirexModel("SpeseLavDip", d);
            addRegr(this.getModel("SpeseLavDip"));
            
                /*
                    CvFotocopiatrici = Cv*D00701 / 100
                */
                
                d = (this.getDoubleValue("D00701") * cv) / 100; 
                risultato.addElement(new Double(d));
                this.setValueInAlvirexModel("CvFotocopiatrici", d);
                this.addRegr(this.getModel("CvFotocopiatrici"));
                
                /*
                    CvServizi = Cv*D02301 / 100
                */
                
                d = (this.getDoubleValue("D02301") * cv) / 100; 
                risultato.addElement(new Double(d));
                this.setValueInAlvirexModel("CvServizi", d);
                this.addRegr(this.getModel("CvServizi"));
                
                /*
                    CvSoftware = Cv*D00201 / 100
                */
                
                d = (this.getDoubleValue("D00201") * cv) / 100; 
                risultato.addElement(new Double(d));
                this.setValueInAlvirexModel("CvSoftware", d);
                this.addRegr(this.getModel("CvSoftware"));
            
                // Reached only when no earlier step threw, since the catch skips it.
                this.impostaTerrPonderata();
                
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        
        return risultato;
        
    }
    
    /**
     * Sono restituiti, per ciascuno dei sette gruppi territoriali, i numeri
     * dei quadri della posizione appartenenti al gruppo.
     */
    public double[] getClustersTerritoriali() {
        // Computed on first call and then returned from the field, so quadri changed later on the
        // same instance are not recounted.
        if (clustersTerritoriali == null) {
            
            String s = "";
            // inizializzazioni
            double cluster11 = 0, cluster12 = 0, cluster21 = 0, cluster22 = 0;
            double cluster31 = 0, cluster32 = 0, cluster33 = 0;
            
            // numero di quadri
            int nSetQuadro = this.posizione.getNumeroQuadriMultipli();
            
            for (int y = 0; y < nSetQuadro; y++) {
                // codice comune del quadro
                String codComuneTitolare = (String) this.posizione.getQuadroMultiplo(y,0).elementAt(1);
                
                // codice comune vuoto: quadro ignorato
                if (codComuneTitolare == "" || codComuneTitolare.trim().equals("")) {
                    continue;
                }
                
                // cluster di appartenenza (cfr comtr.txt)
                int cluster = CalcoloSet.getClusterTerritoriale("comtr.txt", codComuneTitolare);
                
                if (cluster == 1) cluster11++;
                if (cluster == 2) cluster12++;
                if (cluster == 3) cluster21++;
                if (cluster == 4) cluster22++;
                if (cluster == 5) cluster31++;
                if (cluster == 6) cluster32++;
                if (cluster == 7) cluster33++;
                
            }
            
            // conteggi per i gruppi territoriali 1-7
            double[] array = { cluster11, cluster12, cluster21, cluster22, cluster31, cluster32, cluster33 }; 
            this.clustersTerritoriali = array;
        }
        
        return clustersTerritoriali;
        
    }
    
    /**
     * Sono restituite le descrizioni dei gruppi omogenei.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        
        // Six descriptions; the group numbers in the comments start at 1, so group n is at index n
        // − 1.
        String[] s = {  // 1
                        "Esercizi commerciali multispecializzati di dimensioni medio-grandi", 
                        // 2
                        "Piccoli esercizi commerciali specializzati nella vendita di computer e software", 
                        // 3
                        "Esercizi commerciali in franchising di grandi dimensioni " + 
                        "con assortimento focalizzato sulla vendita di prodotti informatici", 
                        // 4
                        "Piccoli esercizi commerciali specializzati " + 
                        "nella vendita di macchine per ufficio", 
                        // 5
                        "Esercizi commerciali di dimensioni medio-piccole " + 
                        "specializzati nella vendita di computer e software " +
                        "con prestazione di servizi informatici", 
                        // 6
                        "Grandi esercizi commerciali con assortimento focalizzato sui mobili per ufficio" };
        
        return s;
        
    }
    
}
