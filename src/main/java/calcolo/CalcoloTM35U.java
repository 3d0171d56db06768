/*
 * Builds, for one Posizione, a table of eleven group labels, an ordered indicator vector from
 * getAD and an ordered regression vector from getRegressione. Both vector methods read values by
 * code through getDoubleValue and base-class helpers, and append one Double per slot in a fixed
 * order, so a value is identified by its position. CalcoloTM35UAS rescales indices 1 to 4 of the
 * regression vector. Any exception is logged and the part of the vector built so far is returned,
 * so a failure yields a shorter vector.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM35U extends Calcolo {

  public CalcoloTM35U(Posizione posizione) {
    super(posizione);
  }
  
  public CalcoloTM35U(Posizione posizione, Object[] infoGenerali) {
    super(posizione, infoGenerali);
  }
  
  /**
   * Each call builds a new array, so a caller can change it without affecting later calls.
   */
  public String[] getDescrizioniGruppiOmogenei() {
    String[] descrizioniGruppiOmogenei = new String[11];
    descrizioniGruppiOmogenei[0] = "Erboristerie che commercializzano articoli prodotti da terzi con marchio commerciale del punto vendita";
    descrizioniGruppiOmogenei[1] = "Erboristerie di grandi dimensioni";
    descrizioniGruppiOmogenei[2] = "Erboristerie di medie dimensioni";
    descrizioniGruppiOmogenei[3] = "Erboristerie di piccole dimensioni";
    descrizioniGruppiOmogenei[4] = "Catene di erboristerie";
    descrizioniGruppiOmogenei[5] = "Erboristerie con offerta prevalente di prodotti di alimentazione naturale e/o biologica";
    descrizioniGruppiOmogenei[6] = "Erboristerie in franchising o affiliate";
    descrizioniGruppiOmogenei[7] = "Erboristerie specializzate in erbe, piante officinali e derivati da piante officinali";
    descrizioniGruppiOmogenei[8] = "Erboristerie con vendita di prodotti di propria produzione in laboratorio";
    descrizioniGruppiOmogenei[9] = "Erboristerie specializzate in cosmesi naturale e derivati da piante officinali";
    descrizioniGruppiOmogenei[10] = "Punti vendita localizzati in super/ipermercato o in centro commerciale al dettaglio";
    return descrizioniGruppiOmogenei;
  }

  /**
   * Returns eighteen values when nothing fails. Each slot after the index gets either its value or
   * 0, so positions never shift with the number of local units: indices 1-4 are single-unit
   * values, 5-7 are multi-unit sums, 8 is a flag and 9-17 come from D and E codes.
   */
  public Vector getAD() {
    Vector situazioneAD = new Vector();
    double indiceAbbattimentoCF = 0;
    try {
      // With isCodFisc true, the result is 1.0 plus the A00101-A00401 sum over 312, plus A00501,
      // plus the A00702-A01002 sum over 100. Otherwise there is no 1.0 term, A00802-A01202 form
      // the sum over 100, and A01301 is added. Example for the second branch: the first four codes
      // summing to 156, with all others 0, give 0.5.
      if (isCodFisc()) {
        indiceAbbattimentoCF = 1.0 + (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
                             + getDoubleValue("A00501") + (getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")) / 100.0;
      }
      else {
        indiceAbbattimentoCF = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
                             + getDoubleValue("A00501") + (getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202")) / 100.0
                             + getDoubleValue("A01301");
      }
      double unitaLocali = getUnitaLocaliCompilate(new String[]{"B00501"});
      // The index is floored at 1.0, so the 0.5 above is stored as 1.0.
      if (indiceAbbattimentoCF < 1.0) situazioneAD.addElement(new Double(1.0));
      else                            situazioneAD.addElement(new Double(indiceAbbattimentoCF));
      // The unit count is compared as a double. Exactly 1 takes these plain values, more than 1
      // takes the sums below, and 0 leaves all seven slots at 0.
      if (unitaLocali == 1.0) situazioneAD.addElement(new Double(getDoubleValue("B00501")));
      else                    situazioneAD.addElement(new Double(0));
      if (unitaLocali == 1.0) situazioneAD.addElement(new Double(getDoubleValue("B00601")));
      else                    situazioneAD.addElement(new Double(0));
      if (unitaLocali == 1.0) situazioneAD.addElement(new Double(getDoubleValue("B00801")));
      else                    situazioneAD.addElement(new Double(0));
      if (unitaLocali == 1.0) situazioneAD.addElement(new Double(getDoubleValue("B00901")));
      else                    situazioneAD.addElement(new Double(0));
      if (unitaLocali >  1.0) situazioneAD.addElement(new Double(getSommaCondizionataUnitaLocali("B00501","B00501")));
      else                    situazioneAD.addElement(new Double(0));
      if (unitaLocali >  1.0) situazioneAD.addElement(new Double(getSommaCondizionataUnitaLocali("B00601","B00501")));
      else                    situazioneAD.addElement(new Double(0));
      if (unitaLocali >  1.0) situazioneAD.addElement(new Double(getSommaCondizionataUnitaLocali("B00801","B00501")));
      else                    situazioneAD.addElement(new Double(0));
      // The flag is 1 only for a single unit where B01301 is 2 or 3, or where B01401 is positive
      // while D02301 is 0.
      if ((unitaLocali == 1.0) && ((getDoubleValue("B01301") == 2) || (getDoubleValue("B01301") == 3) || (((getDoubleValue("B01401") > 0) && (getDoubleValue("D02301") == 0)))))
        situazioneAD.addElement(new Double(1));
      else
        situazioneAD.addElement(new Double(0));
      if ((unitaLocali == 1.0) && (getDoubleValue("D02301") != 1.0))
        situazioneAD.addElement(new Double(getDoubleValue("B01401")));
      else
        situazioneAD.addElement(new Double(0));
      situazioneAD.addElement(new Double((getDoubleValue("D00101") * getDoubleValue("D00201")) / 100));
      situazioneAD.addElement(new Double((getDoubleValue("D00201") * getDoubleValue("D00301")) / 100));
      situazioneAD.addElement(new Double( getDoubleValue("D00401")));
      situazioneAD.addElement(new Double( getDoubleValue("D01701")));
      // D01801 is scaled by what remains of 100 after D00101-D00401. For example, D01801 at 50,
      // with those four summing to 60, gives 50 * 40 / 100 = 20.
      situazioneAD.addElement(new Double( (getDoubleValue("D01801") * (100 - (getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D00301") + getDoubleValue("D00401")))) / 100));
      situazioneAD.addElement(new Double( getDoubleValue("D02301")));
      situazioneAD.addElement(new Double( getDoubleValue("D02501")));
      situazioneAD.addElement(new Double( getDoubleValue("E00201") + getDoubleValue("E00301") + getDoubleValue("E00401") + getDoubleValue("E00501") + getDoubleValue("E00601")));
    } 
    catch (Exception e) {
          MetodiUtili.logEccezioni(e);
    }
    return situazioneAD;
  }
  
  /**
   * Returns sixteen values when nothing fails. Index 0 is cvCond and indices 1-4 are cvCond capped
   * at 25000, 35000, 40000 and 65000. Cost sums, F02901, three counts, a territorial share and
   * three percentage parts of cvCond follow.
   */
  public Vector getRegressione() {
    Vector regressione = new Vector();
    double indiceAbbattimentoCF, cvCond;
    try {
      // This array goes to impostaTerrPonderata first and is read again at indices 2 and 4, so it
      // needs at least five entries.
      double[] clusterTerritoriali = getClustersTerritoriali("comtr.txt", new String[]{"B00101"}, false, false);
      impostaTerrPonderata(clusterTerritoriali);
      cvCond = getCvCond();
      // Each setValueInAlvirexModel is paired with addRegr on the model of the same name.
      this.setValueInAlvirexModel("Cv", cvCond);
      this.addRegr(getModel("Cv"));
      indiceAbbattimentoCF = calcolaAbbattimentoF12();
      this.setValueInAlvirexModel("SpeseLavDip", indiceAbbattimentoCF);
      this.addRegr(getModel("SpeseLavDip"));
      regressione.addElement(new Double(cvCond));
      regressione.addElement(new Double(Math.min(cvCond,25000)));
      regressione.addElement(new Double(Math.min(cvCond,35000)));
      regressione.addElement(new Double(Math.min(cvCond,40000)));
      regressione.addElement(new Double(Math.min(cvCond,65000)));
      regressione.addElement(new Double(getDoubleValue("F01501") + getDoubleValue("F01601")));
      this.setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
      this.addRegr(getModel("SpeseAcqSer"));
      this.setValueInAlvirexModel("CostoProdSer", getDoubleValue("F01501"));
      this.addRegr(getModel("CostoProdSer"));
      regressione.addElement(new Double(indiceAbbattimentoCF));
      regressione.addElement(new Double(getDoubleValue("F01501") + indiceAbbattimentoCF + getDoubleValue("F01601")));
      regressione.addElement(new Double(getDoubleValue("F02901")));
      this.setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
      this.addRegr(getModel("Beni"));
      regressione.addElement(new Double(getSociNew(3)));
      regressione.addElement(new Double(getColNew(3)));
      regressione.addElement(new Double(getSociFam(3)));
      // The unit check guards the division. For example, cvCond 100000, with cluster entries 2 and
      // 4 summing to 1 and two units, gives 50000; zero units stores 0.
      if (getUnitaLocaliCompilate(new String[]{"B00101"}) > 0) regressione.addElement(new Double(cvCond * (clusterTerritoriali[2] + clusterTerritoriali[4])/ getUnitaLocaliCompilate(new String[]{"B00101"})));
      else regressione.addElement(new Double(0));
      // Dividing by 100 applies D00201 as a percentage: cvCond 100000 with D00201 at 30 gives
      // 30000. The next two lines do the same for D00301 and D01001.
      regressione.addElement(new Double(cvCond * getDoubleValue("D00201") / 100));
      regressione.addElement(new Double(cvCond * getDoubleValue("D00301") / 100));
      regressione.addElement(new Double(cvCond * getDoubleValue("D01001") / 100));
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return regressione;
  }

}
