package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * La sottoclasse implementa il calcolo relativo agli agenti di assicurazioni.
 */
public class CalcoloSG91U extends Calcolo {

  /**
   * Costruttore che richiama quello della classe base.
   *
   * @param posizione la posizione da elaborare
   */
  public CalcoloSG91U(Posizione posizione) {
    super(posizione);
  }

  /**
   * Costruttore che richiama quello della classe base.
   *
   * @param posizione la posizione da elaborare
   * @param costoStuidiEProva parametri aggiuntivi passati alla classe base
   */
  public CalcoloSG91U(Posizione posizione, Object[] costoStuidiEProva) {
    super(posizione, costoStuidiEProva);
  }


  /**
   * Definisce le variabili utilizzate nei
   * gruppi omogenei.
   *
   * @return array delle variabili iniziali per gruppi omogenei
   */
  @Override
  public Vector getAD() {

    int quadri;
    // The order of the elements is the contract with the homogeneous-group model: each position
    // matches one variable, so inserting or removing an entry shifts every later variable.
    Vector<Double> ad = new Vector<Double>();

    // numero di periti
    try {

      // C00001 B00001 A00001  Numero di periti
      ad.addElement(new Double(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+
        getDoubleValue("A00401") + getDoubleValue("A00501")+getDoubleValue("A00601")));

      // numero di mandanti
      quadri = posizione.getNumeroQuadriMultipli();
      double sommaDipendenti = 0;
      for (int u = 0; u < quadri; u++) {
        // Each multiple-section row contributes the string at column 3 of its first entry, parsed
        // as a number; a non-numeric or null value is logged and that row adds nothing.
        try {
          sommaDipendenti += Double.valueOf((String) posizione.getQuadroMultiplo(u, 0).elementAt(3)).doubleValue();
        } catch (Exception e) {
          MetodiUtili.logEccezioni(e);
        }
      }
      // C00002 B00002 A00002  Numero di mandanti (computati senza duplicare le imprese di cui si ricevono due o più mandati)
      ad.addElement(new Double(sommaDipendenti));

      // C00003 B00003  Perito rivalutatore
      ad.addElement(new Double(getDoubleValue("D00101")));

      // C00004 B00013  Perito danni automobilistici
      ad.addElement(new Double(getDoubleValue("D00201")));

      // C00005 B00023  Perito danni visite medico-legali
      ad.addElement(new Double(getDoubleValue("D00301")));

      // C00006 B00033  Perito danni ai fabbricati
      ad.addElement(new Double(getDoubleValue("D00401")));

      // C00007 B00043  Perito globale
      if (getDoubleValue("D00501") == 1 || getDoubleValue("D00701") == 1) {
        // Global appraiser is forced to the flag 1 when either D00501 or D00701 equals exactly 1,
        // so the two sources never add up to 2.
        ad.addElement(new Double(1));
      } else {
        ad.addElement(new Double(0));
      }

      // C00008 B00048  Perito di polizze globali
      ad.addElement(new Double(getDoubleValue("D00801")));

      // D00901 is counted three times, once for each appraiser type that is flagged; with all
      // three flags at 1 the same value appears in three consecutive positions.
      if (getDoubleValue("D00101") == 1) {
        ad.addElement(new Double(getDoubleValue("D00901"))); //Peritaggi rivalutatori
      } else {
        ad.addElement(new Double(0));
      }

      if (getDoubleValue("D00301") == 1) {
        ad.addElement(new Double(getDoubleValue("D00901"))); //Peritaggi sinistri malus
      } else {
        ad.addElement(new Double(0));
      }

      if (getDoubleValue("D00201") == 1) {
        ad.addElement(new Double(getDoubleValue("D00901"))); //Peritaggi  bonus malus
      } else {
        ad.addElement(new Double(0));
      }

      // C00009 B00058  Polizze di assicurazione stipulate
      ad.addElement(new Double(getDoubleValue("D01001")));

      // C00011 B00078  Polizze della società mandante
      ad.addElement(new Double(getDoubleValue("D01201")));

      // C00014 B00108
      ad.addElement(new Double(getDoubleValue("D01501")));

      // C00016 B00128  Numero di incarichi per liquidazione danni (comprese anticipazioni)
      ad.addElement(new Double(getDoubleValue("D01701")));

      // C00019 B00158  Totale degli incarichi ricevuti
      ad.addElement(new Double(getDoubleValue("D02001")));

      // C00020 B00168  Valore assicurazione dei rischi peritati
      ad.addElement(new Double(getDoubleValue("D02101")));

      // C00021 B00178  Incarichi ricevuti da agenzie o compagnie
      double sommaDA = getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D01901") +
        getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201");
      // This sum includes D01701 and D02001, which also appear on their own in earlier positions,
      // so those quantities weigh twice in the vector.
      ad.addElement(new Double(sommaDA));

      // C00022 B00188  Numero di pratiche gestite in un anno
      ad.addElement(new Double(getDoubleValue("D02601")));

      // C00023 B00198  Numero di pratiche gestite che non si sono concluse nell’anno solare
      ad.addElement(new Double(getDoubleValue("D02701")));

      // C00024 B00218  Numero di incarichi per bonus-malus atipici
      double sommaDD = (getDoubleValue("D02801") + getDoubleValue("D02901") + getDoubleValue("D03001") +
        getDoubleValue("D03101") + getDoubleValue("D03201") + getDoubleValue("D03301") +
        getDoubleValue("D03401") + getDoubleValue("D03501") + getDoubleValue("D03601") + getDoubleValue("D03701"));
      ad.addElement(new Double(sommaDD));

      // C00025 B00228  Numero di incarichi per danni a terzi
      double sommaDE = getDoubleValue("D03801") + getDoubleValue("D03901") + getDoubleValue("D04001") +
        getDoubleValue("D04101") + getDoubleValue("D04201") + getDoubleValue("D04301") +
        getDoubleValue("D04401") + getDoubleValue("D04501") + getDoubleValue("D04601") +
        getDoubleValue("D04701") + getDoubleValue("D04801");
      ad.addElement(new Double(sommaDE));

      // C00026 B00338  Numero di impegni per convegni
      ad.addElement(new Double(getDoubleValue("D05701")));

      // C00027 B00368   Numero di impegni per docenze
      ad.addElement(new Double(getDoubleValue("D06101")));

      // C00031 B00488  Numero di sinistri in media gestiti in un anno
      ad.addElement(new Double(getDoubleValue("D06701")));

      // C00032 B00538  Spese complessive per auto
      ad.addElement(new Double(getDoubleValue("D08101")));

      // C00041 B00578  Spese complessive di hardware
      ad.addElement(new Double(getDoubleValue("D08201")));

      // C00033 B00588   Spese complessive di software
      ad.addElement(new Double(getDoubleValue("D08301")));

      // C00034 B00598   Spese complessive per la  sede
      ad.addElement(new Double(getDoubleValue("D08401")));

      // C00035 B00608   Spese complessive per retribuzioni personale dipendente
      ad.addElement(new Double(getDoubleValue("D08501")));

      // C00036 B00618   Spese per affiliazioni
      ad.addElement(new Double(getDoubleValue("D08601")));

      // C00037 B00638   Spese di collaboratori esterni
      ad.addElement(new Double(getDoubleValue("D08801")));

      // C00038 B00789   Totale addebiti subiti nell’anno
      ad.addElement(new Double(getDoubleValue("E00701")));

      return ad;
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    // Reached only after an exception: the vector is shorter than expected and callers indexing by
    // position may read the wrong variable or go out of range.
    return ad; // in caso di errore restituisce i valori raccolti fin qui
  }

  /**
   * Restituisce l'array delle descrizioni dei gruppi omogenei.
   *
   * @return la descrizione del gruppo omogeneo
   */
  @Override
  public String[] getDescrizioniGruppiOmogenei() {
    // The array index is the homogeneous-group number used elsewhere, so the order of these
    // descriptions must not change.
    return new String[] {
            "Agenti assicurativi con struttura",
            "Subagenti assicurativi",
            "Grandi agenzie di assicurazioni",
            "Broker assicurativi",
            "Periti-liquidatori e liquidatori delle assicurazioni",
            "Agenti assicurativi senza struttura",
            "Periti delle assicurazioni"};
  }

  /**
   * Restituisce la regressione per gli agenti assicurativi.
   *
   * @return valori della regressione del soggetto elaborato
   */
  @Override
  public Vector getRegressione() {

    Vector<Double> regressione = new Vector<Double>();
    // correzione and lnext are declared but never read in this method.
    double correzione = 0, vb, v, co, lnext=0;
    try {
      // età prima iscrizione previdenza
      double eta = max(0, new Double(posizione.getChiave().getAnno()-1).doubleValue() - getDoubleValue("AnnoIscriz"));
      // The max above already rules out negatives; values over 50 are treated as unknown and reset
      // to 0, which counts as newly enrolled in the checks below.
      if (eta > 50 || eta < 0)
        eta =  0;

      // Type 2 builds the short vector of one income model, every other type builds the longer one
      // of the other model; the two have different lengths and meanings per position.
      if (this.tipoReddito == 2) {

        // 1)  Redditi da lavoro dipendente, collaborazione e ben. estero dichiarati ai fini IRPEF
        double Dlav = getDoubleValue("G00201") + getDoubleValue("G00301") + getDoubleValue("G00401");
        regressione.addElement(new Double(Dlav));
        setValueInAlvirexModel("LavDipCollTer", Dlav);
        // Every value stored with setValueInAlvirexModel is also registered with addRegr right
        // after, so the model name passed to getModel must match the one just set.
        this.addRegr(getModel("LavDipCollTer"));

        // 3)
        v = getDoubleValue("G00501") + getDoubleValue("G00601");
        regressione.addElement(new Double(v));
        setValueInAlvirexModel("ConsAltSp", v);
        this.addRegr(getModel("ConsAltSp"));

        // 5) soci ricavati dalla percentuale di possesso
        v = getDoubleValue("A00902");
        // A00902 above 100 becomes extra partners: 300 gives 300 / 100 - 1 = 2; 100 or less gives
        // 0.
        if (v > 100)
          v = v / 100 - 1;
        else
          v = 0;
        regressione.addElement(new Double(v));
        setValueInAlvirexModel("Soci", v);
        this.addRegr(getModel("Soci"));

        vb = getDoubleValue("G00101");
        if (vb > 0)
          v = Math.sqrt(vb);
        else
          v = 0;
        regressione.addElement(new Double(v));
        // The model receives the raw value vb, while the regression gets its square root; for
        // example, 400 stores 400 and adds 20.
        setValueInAlvirexModel("BeniStr", vb);
        this.addRegr(getModel("BeniStr"));

//         11) bonus-malus            merito
           if (getDoubleValue("D07001") + getDoubleValue("D07101") + getDoubleValue("D07201") == 0 &&
               getDoubleValue("D07301") + getDoubleValue("D07401") > 0)
             regressione.addElement(new Double(v));
           else
             regressione.addElement(new Double(0));

//         12)  Beni strumentali ai fini professionali -merito
           if (vb > 0)
             co = Math.pow(vb,0.9);
           else
             co = 0;

           // vb raised to 0.9 is reused for the bonus-malus term and the seniority term that
           // follow, so both read this value of co.
           regressione.addElement(new Double(co));

//           13)   Beni strumentali ai fini professionali
//               metodo merito e bonus -malus
             if (getDoubleValue("D07001") + getDoubleValue("D07101") + getDoubleValue("D07201") == 0 &&
                 getDoubleValue("D07301") + getDoubleValue("D07401") > 0)
               regressione.addElement(new Double(co));
             else
               regressione.addElement(new Double(0));

             // The seniority term applies only within 5 years of enrollment, which includes an age
             // reset to 0 above.
             if(eta <= 5)
               regressione.addElement(new Double(co));
             else{
               regressione.addElement(new Double(0.));
             }

//           14)      Pratiche aperte al 31.12  per polizze pro
               v = getDoubleValue("D02701");
               regressione.addElement(new Double(v));
               setValueInAlvirexModel("NumPolPro", v);
               this.addRegr(getModel("NumPolPro"));

//         16)  Incarichi per polizze pro
               v =   getDoubleValue("D02801") + getDoubleValue("D02901") + getDoubleValue("D03001") +
                   getDoubleValue("D03101") + getDoubleValue("D03201") + getDoubleValue("D03301") +
                   getDoubleValue("D03401") + getDoubleValue("D03501") + getDoubleValue("D03601") +
                   getDoubleValue("D03701");
               regressione.addElement(new Double(v));
               setValueInAlvirexModel("NumIncPerPro", v);
               this.addRegr(getModel("NumIncPerPro"));

//         17)   Incarichi per polizze liq
               v = getDoubleValue("D03801") + getDoubleValue("D03901") + getDoubleValue("D04001") +
                   getDoubleValue("D04101") + getDoubleValue("D04201") + getDoubleValue("D04301") +
                   getDoubleValue("D04401") + getDoubleValue("D04501") + getDoubleValue("D04601") +
                   getDoubleValue("D04701") + getDoubleValue("D04801");
               regressione.addElement(new Double(v));
               setValueInAlvirexModel("NumIncLiq", v);
               this.addRegr(getModel("NumIncLiq"));

    } else {
        //(7)
        v = max(getDoubleValue("F01201") + getDoubleValue("F01401") +
                    getDoubleValue("F01501") - getDoubleValue("F01301"),
                    0) + getDoubleValue("F01601");
        regressione.addElement(new Double(v));
        setValueInAlvirexModel("VenProdSer", v);
        this.addRegr(getModel("VenProdSer"));

//        (8)
                  v = max(getDoubleValue("F01201") + getDoubleValue("F01401") +
                          getDoubleValue("F01501") -getDoubleValue("F01301") + getDoubleValue("F01601")- getDoubleValue("D08201") ,
                          0);
        regressione.addElement(new Double(v));
        setValueInAlvirexModel("VenProdSerProvv", v);
        this.addRegr(getModel("VenProdSerProvv"));

        //(7b)
                  v = max(getDoubleValue("F01201") + getDoubleValue("F01401") +
                          getDoubleValue("F01501") -getDoubleValue("F01301"), 0) + (getDoubleValue("F01901") -
                                         getDoubleValue("X00101") + getDoubleValue("X00201") + getDoubleValue("F01601"));
        regressione.addElement(new Double(v));
        setValueInAlvirexModel("VenProdSerDip", v);
        this.addRegr(getModel("VenProdSerDip"));

         // When A01401 is above zero, one of those people is removed from the count: A01401 = 3
         // adds 2.
         if (getDoubleValue("A01401") == 0)
           v = getDoubleValue("A01201") + getDoubleValue("A01001");
         else
           v =  getDoubleValue("A01201") + (getDoubleValue("A01401") - 1.) + getDoubleValue("A01001");
        regressione.addElement(new Double(v));
        setValueInAlvirexModel("AssSociColl", v);
        this.addRegr(getModel("AssSociColl"));


        //          (8a)  //coll dip
         if (getDoubleValue("A01401") == 0)
           v = getDoubleValue("A01201");
         else
           v = getDoubleValue("A01201") + (getDoubleValue("A01401") - 1.) ;
        regressione.addElement(new Double(v));
        setValueInAlvirexModel("SociAss", v);
        this.addRegr(getModel("SociAss"));

//         (8b)
        v = getDoubleValue("A01001");
        regressione.addElement(new Double(v));
        setValueInAlvirexModel("CollFam", v);
        this.addRegr(getModel("CollFam"));

//         (9)  merito
         v = getDoubleValue("F01901") -
                   getDoubleValue("X00101") +
                   getDoubleValue("X00201");
        regressione.addElement(new Double(v));
        setValueInAlvirexModel("SpLavDip", v);
        this.addRegr(getModel("SpLavDip"));

//         (10)
        double beni = getDoubleValue("F02901");
        // Math.sqrt of a negative value is NaN; the check below keeps NaN out of this entry, but
        // vb is still NaN when used in the later terms (15) and (16).
        vb= Math.sqrt(beni);
        if (beni > 0)
          regressione.addElement(new Double(vb));
        else
          regressione.addElement(new Double(0.0));
        // The raw F02901 goes to the model, while the regression holds its square root and the
        // 0.6, 0.8 and 0.9 powers.
        setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
        this.addRegr(getModel("Beni"));
         //         (11)
         if (beni > 0)
           regressione.addElement(new Double(Math.pow(beni, 0.6)));
         else
           regressione.addElement(new Double(0));
         //         (12)
         if (beni > 0)
           co = Math.pow(beni,0.8);
         else
           co = 0;
        regressione.addElement(new Double(co));
        //         (13)   : beni * merito x bon mal
        if (getDoubleValue("D07001") + getDoubleValue("D07101") +
            getDoubleValue("D07201") == 0 &&
            getDoubleValue("D07301") + getDoubleValue("D07401") > 0)
          regressione.addElement(new Double(co));
        else
          regressione.addElement(new Double(0));

         //         (14)
         if (beni > 0){
           // co is overwritten with the 0.9 power here, after the 0.8 power was already used in
           // term (13).
           co = Math.pow(beni,0.9);
           regressione.addElement(new Double(co));
         }
         else
           regressione.addElement(new Double(0));
         //         (15)
         if (getDoubleValue("D07001") + getDoubleValue("D07101") +
             getDoubleValue("D07201") == 0 &&
             getDoubleValue("D07301") + getDoubleValue("D07401") > 0)
           regressione.addElement(new Double(vb));
         else
           regressione.addElement(new Double(0));

          // 16)
         if (eta <= 10)
           regressione.addElement(new Double(vb));
         else
           regressione.addElement(new Double(0));


          // 17)
          v = getDoubleValue("D02601");
          regressione.addElement(new Double(v));
        setValueInAlvirexModel("NumPol", v);
        this.addRegr(getModel("NumPol"));

//           18)
           v = getDoubleValue("D02701");
           regressione.addElement(new Double(v));
        setValueInAlvirexModel("NumPolAtt", v);
        this.addRegr(getModel("NumPolAtt"));

//           (19)
        v = getDoubleValue("D08201");
        regressione.addElement(new Double(v));

        setValueInAlvirexModel("SpProvv", v);
        this.addRegr(getModel("SpProvv"));

//           (20)
         v = getDoubleValue("D02801") + getDoubleValue("D02901") + getDoubleValue("D03001") +
             getDoubleValue("D03101") + getDoubleValue("D03201") + getDoubleValue("D03301") +
             getDoubleValue("D03401") + getDoubleValue("D03501") + getDoubleValue("D03601") +
             getDoubleValue("D03701");
         regressione.addElement(new Double(v));
        setValueInAlvirexModel("NumInc", v);
        this.addRegr(getModel("NumInc"));

    }

    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    // After an exception the vector holds only the entries added before the failure.
    return regressione;
  }

  /**
   * Restituisce i valori della regressione che dipendono
   * dagli anni trascorsi dall'iscrizione; gli altri valori sono nulli.
   *
   * @return i valori della regressione legati all'età di iscrizione
   */
  public Vector getRegressioneEtaP() {
    Vector<Double> regressione = new Vector<Double>();
    double correzione = 0;
    double co = 0;
    try {
      double eta = 0;
      // Seniority is computed only when the tax code is recognized as valid; otherwise eta stays 0
      // and counts as recent enrollment.
      if( (((CodFiscModel) posizione.getCampo("CodiceFiscale")).isCodFisc())){
      // età prima iscrizione previdenza
      eta = max(0, new Double( posizione.getChiave().getAnno()-1).doubleValue() - this.
          getDoubleValue("AnnoIscriz"));
      }
      if (eta > 50)
        eta = 0;

    // Every position holds 0 except the seniority-dependent one, so the length and order must
    // match the getRegressione vector of the same income type.
    if (this.tipoReddito == 2) {

        //1)
        regressione.addElement(new Double(0));
//2)
        regressione.addElement(new Double(0));
//3)
        regressione.addElement(new Double(0));
//4)
        regressione.addElement(new Double(0));
//5)
        regressione.addElement(new Double(0));
//6)
        regressione.addElement(new Double(0));
//7)
        regressione.addElement(new Double(0));
//8)
        co = getDoubleValue("G00101");
        if (co > 0)
          co = Math.pow(co,0.9);
        else
          co = 0;

        if(eta <= 5)
          regressione.addElement(new Double(co));
        else
          regressione.addElement(new Double(0.));
//11)
         regressione.addElement(new Double(0));
//        12)
         regressione.addElement(new Double(0));
//       13)
               regressione.addElement(new Double(0));

        } else {
        //1)
        regressione.addElement(new Double(0));
//2)
        regressione.addElement(new Double(0));
//3)
        regressione.addElement(new Double(0));
//4)
        regressione.addElement(new Double(0));
//5)
        regressione.addElement(new Double(0));
//6)
        regressione.addElement(new Double(0));
//7)
        regressione.addElement(new Double(0));
//8)
        regressione.addElement(new Double(0));
//9)
         regressione.addElement(new Double(0));
//        10)
         regressione.addElement(new Double(0));
//        11)
         regressione.addElement(new Double(0));
//        12)
         regressione.addElement(new Double(0));
//        13)
         regressione.addElement(new Double(0));

//           14)
         co = getDoubleValue("F02901");
         // A negative F02901 gives NaN here, and unlike getRegressione it is not filtered out.
         co= Math.sqrt(co);
         if (eta <= 10)
           regressione.addElement(new Double(co));
         else
           regressione.addElement(new Double(0.));
//
         regressione.addElement(new Double(0));
//         (15) annullato
         regressione.addElement(new Double(0));

//         (24)
         regressione.addElement(new Double(0));

//         (25)
          regressione.addElement(new Double(0));
    }
      } catch (Exception e) {
        MetodiUtili.logEccezioni(e);
      }
      return regressione;
    }

}
